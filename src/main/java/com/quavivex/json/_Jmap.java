/*
 * Holds a JSON object in two structures kept in step: a TreeMap from key to value for lookup and
 * size, and a key list in first-insertion order for iteration. Each put adds the key to the list
 * only when the key has no current value, sends primitives and strings through the shared factory,
 * and stores the factory null value in place of a Java null. Equality compares keys and values but
 * ignores insertion order.
 */
package com.quavivex.json;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class _Jmap extends _Jobj implements Jmap {
	/**
	 * Because stored values are never a Java null, map.get(key) == null in put means the key is
	 * absent, so each key enters this list once and keeps its first position when overwritten.
	 */
	protected List keys = new ArrayList();
	/**
	 * Natural ordering is used, so a null key throws NullPointerException on get, put or contains.
	 */
	protected Map map = new TreeMap();

	public _Jmap() {
	}

	public Object clone() {
		return copy();
	}

	@Override
	public boolean contains(String key) {
		return map.containsKey(key);
	}

	/**
	 * Shallow copy: the new map shares the same value objects, so a change inside a nested list or
	 * map shows through both maps.
	 */
	public Jobj copy() {
		_Jmap ret = new _Jmap();
		ret.keys.addAll(keys);
		ret.map.putAll(map);
		return ret;
	}

	/**
	 * Sizes must match and each key of this map must give equal values; a key absent from other
	 * returns false through equals(null) or the caught exception.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Jmap))
			return false;
		Jmap other = (Jmap) o;
		if (other.size() != map.size())
			return false;
		try {
			for (Iterator it = map.keySet().iterator(); it.hasNext();) {
				String key = it.next().toString();
				if (!get(key).equals(other.get(key)))
					return false;
			}
		} catch (Exception x) {
			return false;
		}
		return true;
	}

	@Override
	public Jobj get(String key) {
		return (Jobj) map.get(key);
	}

	@Override
	public boolean get(String key, boolean def) {
		Jobj ret = get(key);
		if (ret == null)
			return def;
		return ret.toBoolean();
	}

	@Override
	public double get(String key, double def) {
		Jobj ret = get(key);
		if (ret == null)
			return def;
		return ret.toDouble();
	}

	@Override
	public int get(String key, int def) {
		// Example: get("n", 7) returns 7 when "n" is missing, but 0 when "n" holds the null value.
		Jobj ret = get(key);
		if (ret == null)
			return def;
		return ret.toInt();
	}

	@Override
	public long get(String key, long def) {
		Jobj ret = get(key);
		if (ret == null)
			return def;
		return ret.toLong();
	}

	@Override
	public String get(String key, String def) {
		Jobj ret = get(key);
		if (ret == null)
			return def;
		return ret.toString();
	}

	/**
	 * getBoolean, getDouble, getInt and getLong throw NullPointerException on a missing key, while
	 * getList, getMap and getString return null instead.
	 */
	@Override
	public boolean getBoolean(String key) {
		return get(key).toBoolean();
	}

	@Override
	public double getDouble(String key) {
		return get(key).toDouble();
	}

	@Override
	public int getInt(String key) {
		return get(key).toInt();
	}

	@Override
	public Jlist getList(String key) {
		Jobj obj = get(key);
		if (obj == null)
			return null;
		return obj.toList();
	}

	@Override
	public long getLong(String key) {
		return get(key).toLong();
	}

	@Override
	public Jmap getMap(String key) {
		Jobj o = get(key);
		if (o == null)
			return null;
		return o.toMap();
	}

	@Override
	public String getString(String key) {
		Jobj o = get(key);
		if (o == null)
			return null;
		return o.toString();
	}

	@Override
	public int getTypeCode() {
		return TYPE_MAP;
	}

	public boolean isMap() {
		return true;
	}

	/**
	 * A missing key and a stored null value both count as null.
	 */
	@Override
	public boolean isNull(String key) {
		Jobj o = get(key);
		if (o == null)
			return true;
		return o.isNull();
	}

	@Override
	public Iterator iterator() {
		return keys.iterator();
	}

	/**
	 * The new container is stored before it is returned, replacing any old value while the key
	 * keeps its original position.
	 */
	public Jlist newList(String key) {
		Jlist ret = FACTORY.makeList();
		put(key, ret);
		return ret;
	}

	public Jmap newMap(String key) {
		Jmap ret = FACTORY.makeMap();
		put(key, ret);
		return ret;
	}

	@Override
	public Jmap put(String key, boolean val) {
		if (map.get(key) == null)
			keys.add(key);
		map.put(key, FACTORY.make(val));
		return this;
	}

	@Override
	public Jmap put(String key, double val) {
		if (map.get(key) == null)
			keys.add(key);
		map.put(key, FACTORY.make(val));
		return this;
	}

	@Override
	public Jmap put(String key, int val) {
		if (map.get(key) == null)
			keys.add(key);
		map.put(key, FACTORY.make(val));
		return this;
	}

	/**
	 * The absence check runs before null substitution, so storing null still records the key once.
	 */
	@Override
	public Jmap put(String key, Jobj val) {
		if (map.get(key) == null)
			keys.add(key);
		if (val == null)
			val = FACTORY.makeNull();
		map.put(key, val);
		return this;
	}

	@Override
	public Jmap put(String key, long val) {
		if (map.get(key) == null)
			keys.add(key);
		map.put(key, FACTORY.make(val));
		return this;
	}

	@Override
	public Jmap put(String key, String val) {
		if (map.get(key) == null)
			keys.add(key);
		map.put(key, FACTORY.make(val));
		return this;
	}

	/**
	 * Stores the full printed stack trace as a string value; a null val throws
	 * NullPointerException at printStackTrace.
	 */
	public Jmap put(String key, Throwable val) {
		StringWriter str = new StringWriter();
		PrintWriter out = new PrintWriter(str);
		val.printStackTrace(out);
		out.flush();
		put(key, str.toString());
		try {
			out.close();
		} catch (Exception x) {
		}
		try {
			str.close();
		} catch (Exception x) {
		}
		return this;
	}

	@Override
	public Jmap putNull(String key) {
		return put(key, FACTORY.makeNull());
	}

	@Override
	public Jobj remove(String key) {
		// The order list is updated only when a value was present; List.remove(Object) matches by
		// equals and drops the single entry.
		Jobj ret = (Jobj) map.remove(key);
		if (ret != null)
			keys.remove(key);
		return ret;
	}

	@Override
	public Jmap removeAll() {
		keys.clear();
		map.clear();
		return this;
	}

	@Override
	public int size() {
		return map.size();
	}

	@Override
	public Jmap toMap() {
		return this;
	}

	@Override
	public String toString() {
		return json();
	}
}
