/*
 * Keeps ten free lists of prebuilt collision bodies, one per platform kind, tagged with the ids
 * from Platforms. init builds each shape's boxes through RigidBodyUtils and files six bodies per
 * kind. getShape takes one out of the matching list and makes its object visible; freeShape hides
 * it and files it back by its id. getShape and freeShape map each id to the same list, including
 * tunnel4 to lista7free and tunnel1 to lista6free, so a body always returns to the list it came
 * from.
 */
package cysalia.marcelo.skyfrontier2.utils;

import cysalia.marcelo.skyfrontier2.globalvalues.Platforms;

public class PoolRigidBody {
  private static MyRBLinkedList lista1free = new MyRBLinkedList();
  private static MyRBLinkedList lista2free = new MyRBLinkedList();
  private static MyRBLinkedList lista3free = new MyRBLinkedList();
  private static MyRBLinkedList lista4free = new MyRBLinkedList();
  private static MyRBLinkedList lista5free = new MyRBLinkedList();
  private static MyRBLinkedList lista6free = new MyRBLinkedList();
  private static MyRBLinkedList lista7free = new MyRBLinkedList();
  private static MyRBLinkedList lista8free = new MyRBLinkedList();
  private static MyRBLinkedList lista9free = new MyRBLinkedList();
  private static MyRBLinkedList lista10free = new MyRBLinkedList();

  /**
   * Each group starts with RigidBodyUtils.reset, describes its shape with one to three addBox
   * calls, and then reads getRBAtual six times. Each body gets its id and goes through freeShape,
   * so it starts hidden. Below, A is alturablocos, B is alturablocos2, W is largurablocos and t is
   * tambase.
   */
  public static void init() {
    RigidBodyUtils.reset();
    RigidBodyUtils.addBox(SpriteAux.largurablocos, SpriteAux.alturablocos, SpriteAux.comprimentoblocos, 0, 0, 0);
    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.plat1;
      freeShape(r);
    }

    //alta1
    RigidBodyUtils.reset();
    float half_alturaY = (SpriteAux.alturablocos + SpriteAux.alturablocos2) / 2.0f;
    // The box has height A+B and centre -B/2, so its +y face stays at A/2 like plat1's and it
    // reaches B further toward -y. For example, A=2 and B=4 give a span of -5..1, where plat1
    // spans -1..1.
    RigidBodyUtils.addBox(SpriteAux.largurablocos, SpriteAux.alturablocos + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, 0, -half_alturaY + SpriteAux.alturablocos / 2.0f, 0);
    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.plat_alto1;
      freeShape(r);

    }

    //alta2

    RigidBodyUtils.reset();
    // The box has height A+2B and centre -B, so it keeps the +y face at A/2 and reaches 2B further
    // toward -y than plat1.
    half_alturaY = (SpriteAux.alturablocos + 2 * SpriteAux.alturablocos2) / 2f;
    RigidBodyUtils.addBox(SpriteAux.largurablocos, SpriteAux.alturablocos + 2 * SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, 0, -half_alturaY + SpriteAux.alturablocos / 2f, 0);
    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.plat_alto2;
      freeShape(r);

    }

    //tunnel2
    RigidBodyUtils.reset();
    float larguraX;
    float larguraY;
    float alturaLado;
    // The base slab and the side walls of the tunnel shapes are one fourteenth of the block width
    // thick.
    float tambase = SpriteAux.largurablocos / 14.0f;
    RigidBodyUtils.reset();
    larguraY = tambase;
    larguraX = SpriteAux.largurablocos;
    half_alturaY = SpriteAux.alturablocos + SpriteAux.alturablocos2;
    // The slab is t thick with centre -(A+B) + (A+t)/2, so its -y face is at -A/2-B, the same as
    // the alta1 box's bottom.
    RigidBodyUtils.addBox(larguraX, larguraY, SpriteAux.comprimentoblocos, 0, -half_alturaY + (SpriteAux.alturablocos + larguraY) / 2f, 0);
    larguraX = tambase;
    half_alturaY = (SpriteAux.alturablocos + SpriteAux.alturablocos2) / 2.0f;
    alturaLado = SpriteAux.alturablocos;
    // The wall is t wide with x centre (W-t)/2, so its outer face lies flush with the block edge
    // at W/2. Its y span, centre -B/2 and height A+B, matches the alta1 box.
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (SpriteAux.largurablocos - larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);
    alturaLado = SpriteAux.alturablocos;
    // This wall mirrors the previous one at -x.
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (-SpriteAux.largurablocos + larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);

    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.tunnel2;
      freeShape(r);

    }

    //tunnel3
    RigidBodyUtils.reset();
    float alturaTotal = SpriteAux.alturablocos + 2 * SpriteAux.alturablocos2;
    // The slab height is A+B-t, with centre -(A+2B)/2 - A - t. For example, A=2, B=4 and t=1 give
    // height 5 centred at y=-8. The two walls that follow are the same as in tunnel2.
    larguraY = alturaTotal - SpriteAux.alturablocos2 - tambase;
    larguraX = SpriteAux.largurablocos;
    half_alturaY = (SpriteAux.alturablocos + 2 * SpriteAux.alturablocos2) / 2f;
    RigidBodyUtils.addBox(larguraX, larguraY, SpriteAux.comprimentoblocos, 0, -half_alturaY - SpriteAux.alturablocos - tambase, 0);
    larguraX = tambase;
    half_alturaY = (SpriteAux.alturablocos + SpriteAux.alturablocos2) / 2.0f;
    alturaLado = SpriteAux.alturablocos;
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (SpriteAux.largurablocos - larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);
    alturaLado = SpriteAux.alturablocos;
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (-SpriteAux.largurablocos + larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);

    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.tunnel3;
      freeShape(r);

    }

    //tunnel4
    RigidBodyUtils.reset();
    alturaTotal = SpriteAux.alturablocos + 3 * SpriteAux.alturablocos2;
    // Same scheme as tunnel3 with 3B in place of 2B. The height is A+2B-t, with centre -(A+3B)/2 -
    // A - t.
    larguraY = alturaTotal - SpriteAux.alturablocos2 - tambase;
    larguraX = SpriteAux.largurablocos;
    half_alturaY = (SpriteAux.alturablocos + 3 * SpriteAux.alturablocos2) / 2f;
    RigidBodyUtils.addBox(larguraX, larguraY, SpriteAux.comprimentoblocos, 0, -half_alturaY - SpriteAux.alturablocos - tambase, 0);
    larguraX = tambase;
    half_alturaY = (SpriteAux.alturablocos + SpriteAux.alturablocos2) / 2.0f;
    alturaLado = SpriteAux.alturablocos;
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (SpriteAux.largurablocos - larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);
    alturaLado = SpriteAux.alturablocos;
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (-SpriteAux.largurablocos + larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);

    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.tunnel4;
      freeShape(r);

    }

    //tunnel1
    RigidBodyUtils.reset();
    larguraY = tambase;
    larguraX = SpriteAux.largurablocos;
    half_alturaY = SpriteAux.alturablocos + SpriteAux.alturablocos2;
    RigidBodyUtils.addBox(larguraX, larguraY, SpriteAux.comprimentoblocos, 0, -half_alturaY + (SpriteAux.alturablocos + larguraY) / 2f, 0);
    // Same slab and walls as tunnel2, but each wall is t+0.5 wide. Its centre moves inward with
    // it, so the outer face still sits at ±W/2.
    larguraX = tambase + 0.5f;
    half_alturaY = (SpriteAux.alturablocos + SpriteAux.alturablocos2) / 2.0f;
    alturaLado = SpriteAux.alturablocos;
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (SpriteAux.largurablocos - larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);
    alturaLado = SpriteAux.alturablocos;
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (-SpriteAux.largurablocos + larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);

    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.tunnel1;
      freeShape(r);

    }

    //tunnel merged c
    //tunnel carapaca
    RigidBodyUtils.reset();
    larguraY = tambase;
    larguraX = SpriteAux.largurablocos;
    half_alturaY = SpriteAux.alturablocos + SpriteAux.alturablocos2;
    // This shape has only the base slab, with no side walls.
    RigidBodyUtils.addBox(larguraX, larguraY, SpriteAux.comprimentoblocos, 0, -half_alturaY + (SpriteAux.alturablocos + larguraY) / 2f, 0);

    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.tunnel_merged_c;
      freeShape(r);

    }

    //tunnel merged d
    RigidBodyUtils.reset();
    larguraY = tambase;
    larguraX = SpriteAux.largurablocos;
    half_alturaY = SpriteAux.alturablocos + SpriteAux.alturablocos2;
    RigidBodyUtils.addBox(larguraX, larguraY, SpriteAux.comprimentoblocos, 0, -half_alturaY + (SpriteAux.alturablocos + larguraY) / 2f, 0);
    larguraX = tambase;
    half_alturaY = (SpriteAux.alturablocos + SpriteAux.alturablocos2) / 2.0f;
    alturaLado = SpriteAux.alturablocos;
    // The slab plus only the +x wall.
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (SpriteAux.largurablocos - larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);

    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.tunnel_merged_d;
      freeShape(r);

    }

    //tunnel merged e
    RigidBodyUtils.reset();
    larguraY = tambase;
    larguraX = SpriteAux.largurablocos;
    half_alturaY = SpriteAux.alturablocos + SpriteAux.alturablocos2;
    RigidBodyUtils.addBox(larguraX, larguraY, SpriteAux.comprimentoblocos, 0, -half_alturaY + (SpriteAux.alturablocos + larguraY) / 2f, 0);
    larguraX = tambase;
    half_alturaY = (SpriteAux.alturablocos + SpriteAux.alturablocos2) / 2.0f;
    alturaLado = SpriteAux.alturablocos;
    // The slab plus only the -x wall.
    RigidBodyUtils.addBox(larguraX, alturaLado + SpriteAux.alturablocos2, SpriteAux.comprimentoblocos, (-SpriteAux.largurablocos + larguraX) / 2f, -half_alturaY + SpriteAux.alturablocos / 2f, 0);

    for (int i = 0; i < 6; i++) {
      RigidBody r = RigidBodyUtils.getRBAtual();
      r.id = Platforms.tunnel_merged_e;
      freeShape(r);

    }

  }

  /**
   * Returns null when id is 0 or matches no platform kind. The res check means an empty list also
   * yields null instead of building a new body. Only a body that is actually handed out is made
   * visible.
   */
  public static RigidBody getShape(int id) {
    RigidBody res = null;
    if (id != 0) {
      if (id == Platforms.plat1) {
        res = lista1free.getAndRemoveFirst();
      } else if (id == Platforms.plat_alto1) {
        res = lista2free.getAndRemoveFirst();
      } else if (id == Platforms.plat_alto2) {
        res = lista3free.getAndRemoveFirst();
      } else if (id == Platforms.tunnel2) {
        res = lista4free.getAndRemoveFirst();
      } else if (id == Platforms.tunnel3) {
        res = lista5free.getAndRemoveFirst();
      } else if (id == Platforms.tunnel4) {
        res = lista7free.getAndRemoveFirst();
      } else if (id == Platforms.tunnel1) {
        res = lista6free.getAndRemoveFirst();
      } else if (id == Platforms.tunnel_merged_c) {
        res = lista8free.getAndRemoveFirst();
      } else if (id == Platforms.tunnel_merged_d) {
        res = lista9free.getAndRemoveFirst();
      } else if (id == Platforms.tunnel_merged_e) {
        res = lista10free.getAndRemoveFirst();
      }

      if (res != null)
        res.obj.setVisibility(true);
    }
    return res;
  }

  /**
   * A null body is ignored. A body whose id matches no kind is still hidden but is not stored in
   * any list.
   */
  public static void freeShape(RigidBody rb) {
    if (rb != null) {
      int id = rb.id;
      rb.obj.setVisibility(false);

      if (id == Platforms.plat1) {
        lista1free.insert_beginning(rb);
      } else if (id == Platforms.plat_alto1) {
        lista2free.insert_beginning(rb);
      } else if (id == Platforms.plat_alto2) {
        lista3free.insert_beginning(rb);
      } else if (id == Platforms.tunnel2) {
        lista4free.insert_beginning(rb);
      } else if (id == Platforms.tunnel3) {
        lista5free.insert_beginning(rb);
      } else if (id == Platforms.tunnel4) {
        lista7free.insert_beginning(rb);
      } else if (id == Platforms.tunnel1) {
        lista6free.insert_beginning(rb);
      } else if (id == Platforms.tunnel_merged_c) {
        lista8free.insert_beginning(rb);
      } else if (id == Platforms.tunnel_merged_d) {
        lista9free.insert_beginning(rb);
      } else if (id == Platforms.tunnel_merged_e) {
        lista10free.insert_beginning(rb);
      }
    }
  }
}
