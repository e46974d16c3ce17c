/*
 * Node of MyParticLinkedList holding a jPCT object plus per-particle state; Particulas uses id as
 * the applied texture type, dt as accumulated age, and z as emission depth.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;

public class MyParticLinkedListNode {
	public float x, y, z, forcax, forcay;
	public int id;
	public Object3D value = null;
	public Object3D gloom;
	public MyParticLinkedListNode next = null;
	public float dt = 0;

	public int valoraux = 0;
	public boolean aux = false;

	public MyParticLinkedListNode(Object3D value) {
		forcax = forcay = 0;
		this.value = value;
	}

	public MyParticLinkedListNode(Object3D value, MyParticLinkedListNode next) {
		forcax = forcay = 0;
		this.value = value;
		this.next = next;
	}
}
