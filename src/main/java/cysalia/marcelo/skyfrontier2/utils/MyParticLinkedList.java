/*
 * Singly linked list of particle nodes with one built-in cursor (atual, atual_ant, percorrendo),
 * so callers can remove nodes while walking the list. After reset, the first getNext or
 * getNextNode returns root, and each later call advances one node. remove_atual unlinks the cursor
 * node and moves the cursor back to its predecessor, so the next call returns the node that
 * followed. size counts the linked nodes; getFirst returns null when it is zero.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;

// Singly linked list of particle nodes with an internal traversal cursor
public class MyParticLinkedList {
	public int size = 0;
	private boolean percorrendo = false;
	private MyParticLinkedListNode root = null;
	private MyParticLinkedListNode atual = root;
	private MyParticLinkedListNode atual_ant = null;

	public MyParticLinkedList() {
		size = 0;
	}

	/**
	 * Links the new node before the cursor node, or makes it root when the cursor has no
	 * predecessor.
	 */
	public void insert_beforeThisNode(Object3D value) {
		MyParticLinkedListNode tmp = new MyParticLinkedListNode(value, atual);
		if (atual_ant != null)
			atual_ant.next = tmp;
		else
			root = tmp;
		size++;
	}

	public void insert_beginning(Object3D value) {
		MyParticLinkedListNode tmp = new MyParticLinkedListNode(value, root);
		root = tmp;
		size++;
	}

	public void insert_Nodebeginning(MyParticLinkedListNode value) {
		value.next = root;
		root = value;
		size++;
	}

	public void reset() {
		atual_ant = null;
		atual = root;
		percorrendo = false;
	}

	public MyParticLinkedListNode getFirst() {
		return (size > 0 ? root : null);
	}

	public Object3D getNext() {
		Object3D d = null;
		if (size > 0) {
			if (percorrendo) {
				if (atual != null) {
					atual_ant = atual;
					atual = atual.next;
					if (atual != null)
						d = atual.value;
				}
			} else {
				percorrendo = true;
				atual_ant = null;
				atual = root;
				if (atual != null)
					d = atual.value;
			}
		}
		return d;
	}

	public MyParticLinkedListNode getNextNode() {
		MyParticLinkedListNode node = null;
		if (size > 0) {
			if (percorrendo) {
				if (atual != null) {
					atual_ant = atual;
					atual = atual.next;
					if (atual != null)
						node = atual;
				}
			} else {
				percorrendo = true;
				atual_ant = null;
				atual = root;
				if (atual != null)
					node = atual;
			}
		}
		return node;
	}

	/**
	 * The cursor must be on a node returned by the last getNext or getNextNode. When that node is
	 * root, percorrendo is cleared, so the next call starts again at the new root.
	 */
	public void remove_atual() {
		if (atual_ant != null) {
			atual_ant.next = atual.next;
			atual = atual_ant;
		} else {
			root = atual.next;
			atual_ant = null;
			percorrendo = false;
		}
		size--;
	}

	/**
	 * Clears the traversal state, so any walk in progress restarts at the new root.
	 */
	public MyParticLinkedListNode getAndRemoveFirst() {
		MyParticLinkedListNode res = root;
		if (size > 0) {
			root = root.next;
			atual_ant = null;
			percorrendo = false;
			size--;
		}
		return res;
	}

	public void clear() {
		this.reset();
		Object3D p = this.getNext();
		while (p != null) {
			this.remove_atual();
			p = this.getNext();
		}
		size = 0;
	}
}
