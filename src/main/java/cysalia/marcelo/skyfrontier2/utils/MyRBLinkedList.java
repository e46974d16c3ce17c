/*
 * Intrusive singly linked list of RigidBody objects: each body's own next field forms the chain.
 * Inserting rewrites rb.next, so a body belongs to one chain at a time. A built-in cursor lets
 * callers remove the current body mid-walk: remove_atual steps the cursor back to the predecessor,
 * or restarts the walk when root is removed, so the next getNext returns the following body.
 */
package cysalia.marcelo.skyfrontier2.utils;

// Singly linked list of rigid bodies with an internal traversal cursor
public class MyRBLinkedList
{
	public int size = 0;
	private boolean percorrendo = false;
	private RigidBody root = null;
	private RigidBody atual = root;
	private RigidBody atual_ant = null;

	public MyRBLinkedList()
	{
		size = 0;
	}

	public void insert_beforeThisNode(RigidBody rb)
	{
		rb.next = atual;
		if (atual_ant != null)
			atual_ant.next = rb;
		else
			root = rb;
		size++;
	}

	public void insert_beginning(RigidBody rb)
	{
		rb.next = root;
		root = rb;
		size++;
	}

	public void reset()
	{
		atual_ant = null;
		atual = root;
		percorrendo = false;
	}

	public RigidBody getFirst()
	{
		return (size > 0 ? root : null);
	}

	public RigidBody getNext()
	{
		RigidBody d = null;
		if (size > 0)
		{
			if (percorrendo)
			{
				if (atual != null)
				{
					atual_ant = atual;
					atual = atual.next;
					if (atual != null)
						d = atual;
				}
			}
			else
			{
				percorrendo = true;
				atual_ant = null;
				atual = root;
				if (atual != null)
					d = atual;
			}
		}
		return d;
	}

	public void remove_atual()
	{
		if (atual_ant != null)
		{
			atual_ant.next = atual.next;
			atual = atual_ant;
		}
		else
		{
			root = atual.next;
			atual_ant = null;
			percorrendo = false;
		}
		size--;
	}

	public RigidBody getAndRemoveFirst()
	{
		RigidBody res = root;
		if (size > 0)
		{
			root = root.next;
			atual_ant = null;
			percorrendo = false;
			size--;
		}
		return res;
	}

	/**
	 * Each removal decrements size, so size ends at zero once the walk returns null.
	 */
	public void clear()
	{
		this.reset();
		RigidBody p = this.getNext();
		while (p != null)
		{
			this.remove_atual();
			p = this.getNext();
		}
	}

}
