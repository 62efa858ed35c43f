/*
 * Wraps one boolean as a JSON value; it equals any value that reports itself boolean with the same
 * truth, and its numeric conversions give 1 for true and 0 for false.
 */
package com.quavivex.json;

class _Jbool extends _Jobj {
	private boolean value;

	_Jbool(boolean val) {
		this.value = val;
	}

	/**
	 * Returns a new instance, not the shared BOOL_TRUE or BOOL_FALSE from the factory, so a clone
	 * is never identical to those constants.
	 */
	public Object clone() {
		return new _Jbool(value);
	}

	public boolean equals(Object o) {
		if (!(o instanceof Jobj))
			return false;
		Jobj obj = (Jobj) o;
		if (!obj.isBoolean())
			return false;
		return obj.toBoolean() == value;
	}

	@Override
	public int getTypeCode() {
		return TYPE_BOOLEAN;
	}

	public boolean isBoolean() {
		return true;
	}

	public boolean toBoolean() {
		return value;
	}

	@Override
	public double toDouble() {
		if (value)
			return 1;
		return 0;
	}

	@Override
	public int toInt() {
		if (value)
			return 1;
		return 0;
	}

	@Override
	public long toLong() {
		if (value)
			return 1;
		return 0;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
