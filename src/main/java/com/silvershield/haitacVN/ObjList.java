/*
 * Wraps a Vector as a growable list kept in insertion order, where get returns null instead of
 * throwing for an index outside 0 to size minus one.
 */
package com.silvershield.haitacVN;

import java.util.Vector;

public final class ObjList
{

	public ObjList()
	{
	}

	// The name is not kept.
	public ObjList(String listName)
	{
	}

	public final void add(Object o)
	{
		items.addElement(o);
	}

	public final Object get(int i)
	{
		return i >= 0 && i < items.size() ? items.elementAt(i) : null;
	}

	public final int size()
	{
		return items.size();
	}

	public final void clear()
	{
		items.removeAllElements();
	}

	private final Vector items = new Vector();
}
