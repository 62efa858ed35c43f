/*
 * Represents JSON null: it equals any value that reports isNull, converts to false or zero, and
 * prints as the literal null.
 */
package com.quavivex.json;

class _Jnull extends _Jobj {

	_Jnull() {
	}

	/**
	 * Clones are new instances, distinct from the factory's shared NULL.
	 */
	public Object clone() {
		return new _Jnull();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Jobj))
			return false;
		Jobj obj = (Jobj) o;
		return obj.isNull();
	}

	@Override
	public int getTypeCode() {
		return TYPE_NULL;
	}

	public boolean isNull() {
		return true;
	}

	public boolean toBoolean() {
		return false;
	}

	public double toDouble() {
		return 0.0;
	}

	public float toFloat() {
		return 0.0F;
	}

	public int toInt() {
		return 0;
	}

	public long toLong() {
		return 0L;
	}

	public String toString() {
		return "null";
	}
}
