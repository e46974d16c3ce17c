/*
 * Pools up to 60 sprite particles in MRenderer.particWorld through two lists: init preallocates 60
 * into the free list, and emite moves one into the active list. Each processa call ages the active
 * particles, moves them down and fades them out, then returns expired ones to the free list. The
 * free list is refilled by reset and by expiry.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;

import cysalia.marcelo.skyfrontier2.game.MRenderer;

public class Particulas {
	private static MyParticLinkedList listafree = new MyParticLinkedList();
	private static MyParticLinkedList listaativa = new MyParticLinkedList();

	public static void init() {
		for (int i = 0; i < 60; i++)
			listafree.insert_Nodebeginning(criaParticula());
	}

	public static void reset() {
		listaativa.reset();
		MyParticLinkedListNode partic = listaativa.getAndRemoveFirst();
		while (partic != null) {
			partic.dt = 0;
			partic.value.setVisibility(false);
			listafree.insert_Nodebeginning(partic);
			partic = listaativa.getAndRemoveFirst();
		}

	}

	/**
	 * Returns false without emitting when 60 are active. Fresh nodes have id 0 and texture 1,
	 * which already match type 0, so a texture is applied only when the requested type differs
	 * from the one the node last had.
	 */
	public static boolean emite(float x, float y, float z, int tipo) {
		boolean res = true;
		if (listaativa.size < 60) {
			MyParticLinkedListNode partic;
			if (listafree.size > 0)
				partic = listafree.getAndRemoveFirst();
			else
				partic = criaParticula();

			Object3D p = partic.value;
			p.clearTranslation();
			p.translate(x, y, z);
			p.setVisibility(true);
			p.setTransparency(10);
			partic.z = z;
			if (partic.id != tipo) {
				partic.id = tipo;
				if (partic.id == 0)
					setTexture(partic.value, 1);
				else
					setTexture(partic.value, 2);
				partic.value.touch();
			}

			listaativa.insert_Nodebeginning(partic);
		} else
			res = false;

		return res;
	}

	/**
	 * Ages are summed in the units of dt. The fade starts after 50: at age 150, t is 0.5 and
	 * transparency 5. At 250 the particle is hidden and moved to the free list. The mid-walk
	 * removal relies on the cursor stepping back. The result is true if any particle was active at
	 * the start.
	 */
	public static boolean processa(float dt) {
		boolean res = false;
		if (listaativa.size > 0) {
			res = true;
			listaativa.reset();
			MyParticLinkedListNode partic = listaativa.getNextNode();
			while (partic != null) {
				partic.dt += dt;
				Object3D p = partic.value;

				if (partic.dt > 50) {
					float t = 1 - ((partic.dt - 50) / 200f);
					if (t >= 0)
						p.setTransparency((int) (10f * t));
				}

				p.translate(0, -dt / 150f, 0);
				if (partic.dt >= 250) {
					partic.dt = 0;
					p.clearTranslation();
					p.setVisibility(false);

					listaativa.remove_atual();
					listafree.insert_Nodebeginning(partic);
				}

				partic = listaativa.getNextNode();
			}

		}
		return res;
	}

	/**
	 * Selects a quarter-sized cell of the stuff atlas: type 1 uses column 3, row 0 (u 0.75 to 1, v
	 * 0 to 0.25), and type 2 uses column 2, row 2.
	 */
	private static void setTexture(Object3D obj, int qual) {
		int linha = 0;
		int col = 3;

		if (qual == 2) {
			linha = 2;
			col = 2;
		}
		SpriteAux.setTextureQuad(obj, "stuff", (col) * .25f, (linha) * .25f, (col + 1) * .25f, (linha) * .25f, (col + 1) * .25f, (linha + 1) * .25f, (col) * .25f, .25f
				* (linha + 1));
	}

	private static MyParticLinkedListNode criaParticula() {
		Object3D partic = SpriteAux.criaSprite(2, 2, false);
		partic.setTransparency(10);

		partic.setShader(MRenderer.myParticShader);
		MRenderer.particWorld.addObject(partic);
		partic.setVisibility(false);

		setTexture(partic, 1);

		partic.build(false);

		return new MyParticLinkedListNode(partic);
	}

	/**
	 * Reapplies the current particle shader to pooled particles in both lists, then resets both
	 * cursors.
	 */
	public static void refreshShader() {
		MyParticLinkedListNode partic;


		listaativa.reset();
		partic = listaativa.getNextNode();
		while (partic != null) {
			partic.value.setShader(MRenderer.myParticShader);;
			partic = listaativa.getNextNode();
		}

		listafree.reset();
		partic = listafree.getNextNode();
		while (partic != null) {
			partic.value.setShader(MRenderer.myParticShader);;
			partic = listafree.getNextNode();
		}
		
		listaativa.reset();
		listafree.reset();

	}

}
