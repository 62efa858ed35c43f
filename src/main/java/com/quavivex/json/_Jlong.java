/*
 * Wraps a 64-bit integer JSON value; conversions narrow by plain casts, and equality compares it
 * numerically with int, long and double values.
 */
package com.quavivex.json;

class _Jlong extends _Jobj {
	private long value;

	_Jlong(long val) {
		this.value = val;
	}

	public Object clone() {
		return new _Jlong(value);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Jobj))
			return false;
		Jobj obj = (Jobj) o;
		// Example: long 3 equals double 3.0 because the long is widened to double for ==; above
		// 2^53 widening rounds, so a long can equal a double that differs from it slightly.
		if (obj.isNumber()) {
			switch (obj.getTypeCode()) {
			case TYPE_DOUBLE:
				return obj.toDouble() == value;
			case TYPE_INT:
				return obj.toInt() == value;
			case TYPE_LONG:
				return obj.toLong() == value;
			}
		}
		return false;
	}

	@Override
	public int getTypeCode() {
		return TYPE_LONG;
	}

	public boolean isLong() {
		return true;
	}

	public boolean isNumber() {
		return true;
	}

	@Override
	public boolean toBoolean() {
		return value != 0;
	}

	@Override
	public double toDouble() {
		return (double) value;
	}

	public float toFloat() {
		return (float) value;
	}

	@Override
	public int toInt() {
		// The cast keeps only the low 32 bits: 4294967297L (2^32 + 1) becomes 1.
		return (int) value;
	}

	@Override
	public long toLong() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
