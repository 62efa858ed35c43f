/*
 * Holds an ordered JSON array in a backing ArrayList; every add and set sends primitives and
 * strings through the shared factory, so whole numbers 0 to 100 and the empty string come back as
 * shared cached instances, and a Java null becomes the factory null value. Typed getters call
 * get(idx) and then a conversion on the element. The versions with a default fall back only when
 * the index is past the end, while those without one throw on a missing element.
 */
package com.quavivex.json;

import java.util.ArrayList;
import java.util.Iterator;

class _Jlist extends _Jobj implements Jlist {
	/**
	 * The add and set methods never store a Java null here, since they substitute the factory null
	 * value; the isNull and indexOf loops call tmp.isNull() on each element and rely on that.
	 */
	protected ArrayList list = new ArrayList();

	public _Jlist() {
	}

	@Override
	public Jlist add(boolean val) {
		list.add(FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist add(double val) {
		list.add(FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist add(int val) {
		list.add(FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist add(Jobj val) {
		if (val == null)
			val = FACTORY.makeNull();
		list.add(val);
		return this;
	}

	@Override
	public Jlist add(long val) {
		list.add(FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist add(String val) {
		list.add(FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist addNull() {
		list.add(FACTORY.makeNull());
		return this;
	}

	/**
	 * Each element's copy() is called: scalars inherit _Jobj.copy and return themselves, nested
	 * lists are copied recursively, and a nested map's copy shares its own values.
	 */
	public Jobj copy() {
		_Jlist ret = new _Jlist();
		int len = list.size();
		for (int i = 0; i < len; ++i) {
			ret.add(get(i).copy());
		}
		return ret;
	}

	public Object clone() {
		return copy();
	}

	/**
	 * Elements are compared pairwise in order using this list's element equals, so numbers can
	 * match across int, long and double as those equals allow; any exception during iteration,
	 * such as the other iterator running out early, yields false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Jlist))
			return false;
		Jlist other = (Jlist) o;
		if (other.size() != list.size())
			return false;
		try {
			Iterator him = other.iterator();
			Iterator me = list.iterator();
			while (me.hasNext()) {
				if (!me.next().equals(him.next()))
					return false;
			}
		} catch (Exception x) {
			return false;
		}

		return true;
	}

	@Override
	public Jobj first() {
		if (list.size() == 0)
			return null;
		return (Jobj) list.get(0);
	}

	@Override
	public Jobj get(int idx) {
		// Only the upper bound is checked: an index at or past size gives null, but a negative
		// index reaches ArrayList.get and throws IndexOutOfBoundsException.
		if (idx >= list.size())
			return null;
		return (Jobj) list.get(idx);
	}

	@Override
	public boolean get(int idx, boolean def) {
		Jobj ret = get(idx);
		if (ret == null)
			return def;
		return ret.toBoolean();
	}

	@Override
	public double get(int idx, double def) {
		Jobj ret = get(idx);
		if (ret == null)
			return def;
		return ret.toDouble();
	}

	/**
	 * Example: on a two-element list get(5, 7) returns 7, but if element 0 is the null value
	 * get(0, 7) returns 0, because the default is used only for an out-of-range index.
	 */
	@Override
	public int get(int idx, int def) {
		Jobj ret = get(idx);
		if (ret == null)
			return def;
		return ret.toInt();
	}

	@Override
	public long get(int idx, long def) {
		Jobj ret = get(idx);
		if (ret == null)
			return def;
		return ret.toLong();
	}

	@Override
	public String get(int idx, String def) {
		Jobj ret = get(idx);
		if (ret == null)
			return def;
		return ret.toString();
	}

	/**
	 * With no default, an index past the end makes get return null and this call throws
	 * NullPointerException; an element of the wrong type throws the ClassCastException from _Jobj.
	 */
	@Override
	public boolean getBoolean(int idx) {
		return get(idx).toBoolean();
	}

	@Override
	public double getDouble(int idx) {
		return get(idx).toDouble();
	}

	@Override
	public int getInt(int idx) {
		return get(idx).toInt();
	}

	@Override
	public Jlist getList(int idx) {
		return get(idx).toList();
	}

	@Override
	public long getLong(int idx) {
		return get(idx).toLong();
	}

	@Override
	public Jmap getMap(int idx) {
		return get(idx).toMap();
	}

	@Override
	public String getString(int idx) {
		return get(idx).toString();
	}

	@Override
	public int getTypeCode() {
		return TYPE_LIST;
	}

	/**
	 * Return the relative location of the specified object in the list. The
	 * comparison uses equals so one may search for a particular Map instance in the
	 * list, a custom object, etc.
	 * 
	 * @param obj The object to find in the list.
	 * @return The index if found, or -1 if not found. The first occurrence of the
	 *         object is returned.
	 */
	public int indexOf(Jobj obj) {
		// A Java null or any null value matches the first null element; otherwise a match is by
		// identity or by obj.equals, so a long 5 can match an int 5.
		boolean isNull = obj == null || obj.isNull();
		int len = size();
		for (int i = 0; i < len; ++i) {
			Jobj tmp = get(i);
			if (obj == tmp)
				return i;
			if (isNull && tmp.isNull())
				return i;
			if (obj != null && obj.equals(tmp))
				return i;
		}
		return -1;
	}

	/**
	 * Return the relative location of the specified string. Only exact matches are
	 * supported.
	 * 
	 * @param str The string to search for. Only String items match.
	 * @return The index if found, or -1 if not found.
	 */
	public int indexOf(String str) {
		int len = size();
		for (int i = 0; i < len; ++i) {
			Jobj tmp = get(i);
			// Only string elements are compared, so the number 5 never matches "5"; a null str
			// throws NullPointerException once a string element is reached.
			if (tmp.isString() && str.equals(tmp.toString()))
				return i;
		}
		return -1;
	}

	public boolean isList() {
		return true;
	}

	@Override
	public boolean isNull(int idx) {
		// Past the end counts as null, the same rule the default-taking getters use.
		if (idx >= list.size())
			return true;
		Jobj o = get(idx);
		return o.isNull();
	}

	@Override
	public Iterator iterator() {
		return list.iterator();
	}

	public Jobj last() {
		int idx = list.size() - 1;
		if (idx < 0)
			return null;
		return get(idx);
	}

	/**
	 * The new empty list is appended before it is returned, so the caller fills it in place as the
	 * last element.
	 */
	public Jlist newList() {
		Jlist ret = FACTORY.makeList();
		add(ret);
		return ret;
	}

	public Jmap newMap() {
		Jmap ret = FACTORY.makeMap();
		add(ret);
		return ret;
	}

	@Override
	public Jobj remove(int idx) {
		return (Jobj) list.remove(idx);
	}

	@Override
	public Jlist removeAll() {
		list.clear();
		return this;
	}

	/**
	 * On an empty list this and removeLast throw IndexOutOfBoundsException (remove(0) or
	 * remove(-1)) instead of returning null as first and last do.
	 */
	public Jobj removeFirst() {
		return (Jobj) list.remove(0);
	}

	public Jobj removeLast() {
		int idx = list.size() - 1;
		return (Jobj) list.remove(idx);
	}

	/**
	 * Set replaces an existing slot only; an index at or past size throws from ArrayList.set, so
	 * add is needed to grow the list.
	 */
	@Override
	public Jlist set(int idx, boolean val) {
		list.set(idx, FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist set(int idx, double val) {
		list.set(idx, FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist set(int idx, int val) {
		list.set(idx, FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist set(int idx, Jobj val) {
		if (val == null)
			val = FACTORY.makeNull();
		list.set(idx, val);
		return this;
	}

	@Override
	public Jlist set(int idx, long val) {
		list.set(idx, FACTORY.make(val));
		return this;
	}

	@Override
	public Jlist set(int idx, String val) {
		list.set(idx, FACTORY.make(val));
		return this;
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public Jlist toList() {
		return this;
	}

	/**
	 * Returns minified JSON text through json(), and that text is also what the inherited hashCode
	 * hashes.
	 */
	@Override
	public String toString() {
		return json();
	}
}
