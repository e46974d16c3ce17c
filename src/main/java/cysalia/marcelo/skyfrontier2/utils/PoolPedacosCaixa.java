/*
 * Pools small flying box-fragment sprites and drives one explosion object. init fills the free
 * list with six hidden sprites and sets up the explosion clone. emite moves a node from the free
 * list, or a newly built sprite, onto the active list; processa ages and moves active nodes and
 * returns old ones to the free list; reset returns all of them at once. init must run before
 * explode or refreshShader, because both use expls.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

import cysalia.marcelo.skyfrontier2.game.MRenderer;

public class PoolPedacosCaixa {
  private static MyParticLinkedList listafree = new MyParticLinkedList();
  private static MyParticLinkedList listaativa = new MyParticLinkedList();

  /**
   * Flipped after every emite, so consecutive fragments drift in opposite x directions.
   */
  private static float lastsig = 1.0f;

  public static void init() {
    //init das particulas de explosao
    int tamlistainicial = 6;
    for (int i = 0; i < tamlistainicial; ++i)
      listafree.insert_Nodebeginning(criaParticula());
    expls = ManejaModelos.expls.cloneObject();
    MRenderer.world_expls.addObject(expls);
    expls.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
    expls.setShader(MRenderer.myShaderExpls);
    expls.setTransparency(2);
    expls.setVisibility(false);
    expls.setTexture("exp3");
    expls.setTextureMatrix(new Matrix());

  }

  public static void reset() {
    listaativa.reset();
    MyParticLinkedListNode partic = listaativa.getAndRemoveFirst();
    while (partic != null) {
      partic.value.setVisibility(false);
      listafree.insert_Nodebeginning(partic);
      partic = listaativa.getAndRemoveFirst();
    }
  }

  public static void emite(float x, float y, float z) {
    MyParticLinkedListNode partic;
    // When the free list is empty a new sprite is built, so the pool grows instead of refusing an
    // emission.
    if (listafree.size > 0)
      partic = listafree.getAndRemoveFirst();
    else
      partic = criaParticula();
    Object3D p = partic.value;
    p.clearTranslation();
    p.translate(x, y - 3, z);
    p.setVisibility(true);
    // forcax has magnitude in [2.5, 5). forcay is 9 plus up to 3 with the current sign, so it
    // falls in 9..12 on one emission and 6..9 on the next.
    partic.forcax = (float) (lastsig * 2.5f * (1 + Math.random()));
    partic.forcay = (float) (9.0 + lastsig * 3.0f * Math.random());
    lastsig *= -1;
    p.rotateY((float) (Math.random() * Math.PI));
    p.rotateZ((float) (Math.random() * Math.PI));
    p.rotateX((float) (Math.random() * Math.PI));
    partic.dt = 0.0f;
    p.setTransparency(10);
    listaativa.insert_Nodebeginning(partic);
  }

  public static void processa(float dt) {
    if (listaativa.size > 0) {
      listaativa.reset();
      MyParticLinkedListNode partic = listaativa.getNextNode();
      while (partic != null) {
        partic.dt += dt;
        Object3D p = partic.value;
        // Motion is proportional to dt, at 1/300 of the force per unit of dt. Each axis turns by
        // pi per 1000 units of dt.
        p.translate(partic.forcax * dt / 300.0f, -(dt * partic.forcay / 300.0f), 0);
        p.rotateY((float) (dt * Math.PI / 1000.0));
        p.rotateZ((float) (dt * Math.PI / 1000.0));
        p.rotateX((float) (dt * Math.PI / 1000.0));

        // At age 300 this gives (1-0.3)^2 = 0.49, so the scale is 0.49 and the transparency is 4.
        // The clamp only applies when the age is zero or less.
        float scale = 1 - partic.dt / 1000.0f;
        scale *= scale;
        if (scale >= 1.0f)
          scale = 1.0f;
        p.setScale(scale);
        p.setTransparency((int) (10 * scale));

        // forcay drops by scale once per call rather than per unit of dt, so the vertical drift
        // changes faster when calls are more frequent.
        partic.forcay -= scale;
        // Retires a fragment at age 600, where the scale is 0.16. It is hidden and restored to
        // scale 1. It is then taken off the active list through the list's cursor and put back on
        // the free list, and the loop goes on with getNextNode.
        if (partic.dt >= 600.0f) {
          partic.dt = 0;
          p.clearTranslation();
          p.setVisibility(false);
          p.setScale(1);
          listaativa.remove_atual();
          listafree.insert_Nodebeginning(partic);

        }
        partic = listaativa.getNextNode();
      }

    }
  }

  /**
   * Builds a hidden 3x3 sprite in world_chama with culling off and the fragment texture. It is
   * wrapped in a node that holds its forces and age.
   */
  private static MyParticLinkedListNode criaParticula() {
    Object3D partic = SpriteAux.criaSprite(3, 3, false);
    partic.setCulling(false);
    partic.setShader(MRenderer.myMiniParticGloomShader);
    partic.setTransparency(10);
    MRenderer.world_chama.addObject(partic);
    partic.setVisibility(false);
    partic.setTexture("caixa_ped");
    //particula voadora...
    return new MyParticLinkedListNode(partic);
  }

  //explode -- mostra a explosao
  public static Object3D expls;
  public static float dtaux4 = 0.0f;
  public static int animJ = 0;
  public static int animI = 0;

  /**
   * Places the explosion at (x, y-3, z+2.5) with a fresh rotation about Y of x*0.001*pi. For
   * example, x=500 turns it by pi/2.
   */
  public static void explode(float x, float y, float z) {
    dtaux4 = 0.0f;
    animJ = 0;
    animI = 0;
    expls.setVisibility(true);
    expls.clearTranslation();
    expls.translate(x, y, z);
    expls.translate(0, -3, 2.5f);
    expls.clearRotation();
    expls.rotateY((float) (x * 0.001 * Math.PI));
    expls.setScale(1.2f);
  }

  /**
   * Reapplies the current shader objects to expls and to every pooled sprite, whether active or
   * free. The final resets leave both list cursors at the start for the next traversal.
   */
  public static void refreshShader() {

    expls.setShader(MRenderer.myShaderExpls);

    listaativa.reset();
    MyParticLinkedListNode partic = listaativa.getNextNode();
    while (partic != null) {
      partic.value.setShader(MRenderer.myMiniParticGloomShader);
      partic = listaativa.getNextNode();
    }

    listafree.reset();
    partic = listafree.getNextNode();
    while (partic != null) {
      partic.value.setShader(MRenderer.myMiniParticGloomShader);
      partic = listafree.getNextNode();
    }

    listaativa.reset();
    listafree.reset();
  }

}
