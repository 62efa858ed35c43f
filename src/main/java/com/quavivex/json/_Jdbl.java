package com.quavivex.json;

class _Jdbl extends _Jobj {
	private double value;

	_Jdbl(double val) {
		this.value = val;
	}

	public Object clone() {
		return new _Jdbl(value);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Jobj))
			return false;
		Jobj obj = (Jobj) o;
		if (obj.isNumber()) {
			switch (obj.getTypeCode()) {
			case 1:
				return obj.toDouble() == value;
			case 2:
				return obj.toInt() == value;
			case 4:
				return obj.toLong() == value;
			}
		}
		return false;
	}

	@Override
	public int getTypeCode() {
		return 1;
	}

	public boolean isDouble() {
		return true;
	}

	public boolean isDecimal() {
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
		return value;
	}

	public float toFloat() {
		return (float) value;
	}

	@Override
	public int toInt() {
		return (int) value;
	}

	@Override
	public long toLong() {
		return (long) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
