/*
 * A Vector subclass with constructors that fill it with one to six given objects or with an
 * array's contents, each presizing capacity to that count. It adds chaining append methods and
 * higher-order helpers that walk the elements in index order through an Enumeration, passing each
 * one to the funcall of a Function, Procedure or Predicate.
 */
package pt.prirotia.v2003.util;

import java.util.Enumeration;
import java.util.Vector;

public class TVector extends Vector
{
	public TVector() {}
	public TVector(int cap) { super(cap); }

	public TVector(Object o1) {
		super(1);
		addElement(o1);
	}
	public TVector(Object o1, Object o2) {
		super(2);
		addElement(o1);
		addElement(o2);
	}
	public TVector(Object o1, Object o2, Object o3) {
		super(3);
		addElement(o1);
		addElement(o2);
		addElement(o3);
	}
	public TVector(Object o1, Object o2, Object o3, Object o4) {
		super(4);
		addElement(o1);
		addElement(o2);
		addElement(o3);
		addElement(o4);
	}
	public TVector(Object o1, Object o2, Object o3, Object o4, Object o5) {
		super(5);
		addElement(o1);
		addElement(o2);
		addElement(o3);
		addElement(o4);
		addElement(o5);
	}
	public TVector(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
		super(6);
		addElement(o1);
		addElement(o2);
		addElement(o3);
		addElement(o4);
		addElement(o5);
		addElement(o6);
	}
	/**
	 * Elements are added in array order; a null array throws NullPointerException when its length
	 * is read.
	 */
	public TVector(Object[] objects) {
		super(objects.length);
		for (int i = 0; i < objects.length; i++)
			addElement(objects[i]);
	}

	public TVector append(Object x) {
		addElement(x);
		return this;
	}

	public TVector append(TVector v) {
		for (Enumeration e = v.elements(); e.hasMoreElements(); )
			addElement(e.nextElement());
		return this;
	}

	/**
	 * Builds a new TVector of the results in the same order and leaves this one unchanged; an
	 * empty vector yields an empty result.
	 */
	public TVector map(Function f) {
		TVector result = new TVector();

		for (Enumeration e = elements(); e.hasMoreElements(); )
			result.addElement(f.funcall(e.nextElement()));
		return result;
	}

	public void forEach(Procedure f) {
		for (Enumeration e = elements(); e.hasMoreElements(); )
			f.funcall(e.nextElement());
	}

	/**
	 * Stops at the first element the predicate accepts; an empty vector gives false, while every
	 * gives true for it.
	 */
	public boolean some(Predicate p) {
		for (Enumeration e = elements(); e.hasMoreElements(); )
			if (p.funcall(e.nextElement()))
				return true;
		return false;
	}

	public boolean every(Predicate p) {
		for (Enumeration e = elements(); e.hasMoreElements(); )
			if (!p.funcall(e.nextElement()))
				return false;
		return true;
	}

	/**
	 * Returns the first accepted element or null, so a matching null element cannot be told apart
	 * from no match.
	 */
	public Object memberIf(Predicate p) {
		for (Enumeration e = elements(); e.hasMoreElements(); ) {
			Object x = e.nextElement();
			if (p.funcall(x))
				return x;
		}
		return null;
	}
}
