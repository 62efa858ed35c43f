/*
 * Base for every JSON value: it supplies the shared factory, false for each type test and a
 * ClassCastException for each conversion, so a subclass overrides only the tests and conversions
 * it supports. Text output is produced by JsonIo through json and write. hashCode hashes the text
 * from toString.
 */
package com.quavivex.json;

import java.io.PrintWriter;
import java.io.StringWriter;

abstract class _Jobj implements Jobj, Cloneable {

	public static final Json.Factory FACTORY = _Factory.INSTANCE;

	/**
	 * Scalar values return themselves; lists and maps override this to build new containers.
	 */
	public Jobj copy() {
		return this;
	}

	public Json.Factory getFactory() {
		return FACTORY;
	}

	/**
	 * For lists and maps toString serializes the whole tree, so each hash call does that work.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	public boolean isBoolean() {
		return false;
	}

	@Override
	public boolean isDecimal() {
		return false;
	}

	@Override
	public boolean isDouble() {
		return false;
	}

	@Override
	public boolean isInt() {
		return false;
	}

	public boolean isList() {
		return false;
	}

	public boolean isLong() {
		return false;
	}

	public boolean isMap() {
		return false;
	}

	public boolean isNull() {
		return false;
	}

	@Override
	public boolean isNumber() {
		return false;
	}

	public boolean isString() {
		return false;
	}

	/**
	 * Always requests minified output (third argument true), while write(out) without a flag
	 * passes false.
	 */
	public String json() {
		StringWriter out = new StringWriter();
		PrintWriter pout = new PrintWriter(out);
		JsonIo.write(this, pout, true);
		pout.close();
		return out.toString();
	}

	public boolean toBoolean() {
		throw new ClassCastException(getClass().getName() + " not boolean");
	}

	public double toDouble() {
		throw new ClassCastException(getClass().getName() + " not double");
	}

	public int toInt() {
		throw new ClassCastException(getClass().getName() + " not int");
	}

	public Jlist toList() {
		throw new ClassCastException(getClass().getName() + " not list");
	}

	public long toLong() {
		throw new ClassCastException(getClass().getName() + " not long");
	}

	public Jmap toMap() {
		throw new ClassCastException(getClass().getName() + " not map");
	}

	@Override
	public abstract String toString();

	/**
	 * Defaults to non-minified output and returns this so calls can be chained.
	 */
	@Override
	public Jobj write(PrintWriter out) {
		return write(out, false);
	}

	@Override
	public Jobj write(PrintWriter out, boolean minify) {
		JsonIo.write(this, out, minify);
		return this;
	}

}
