package com.quavivex.json;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Internal implementation of a json factory.
 */
class _Factory implements Json.Factory {
	public static final Json.Factory INSTANCE = new _Factory();

	// caches/singletons:
	static final _Jbool BOOL_TRUE = new _Jbool(true);
	static final _Jbool BOOL_FALSE = new _Jbool(false);
	static final _Jdbl DBL_0 = new _Jdbl(0.0);
	static final _Jdbl DBL_1 = new _Jdbl(1.0);
	static final _Jdbl DBL_10 = new _Jdbl(10.0);
	static final _Jdbl DBL_100 = new _Jdbl(100.0);
	static final _Jnull NULL = new _Jnull();
	static final _Jstr STR_EMPTY = new _Jstr("");

	private _Factory() {
	}

	@Override
	public Jobj make(boolean val) {
		if (val)
			return BOOL_TRUE;
		return BOOL_FALSE;
	}

	@Override
	public Jobj make(double val) {
		_Jdbl ret = null;
		int i = (int) val;
		if (val == i)
			ret = DblCache.get(i);
		if (ret == null)
			return new _Jdbl(val);
		return ret;
	}

	@Override
	public Jobj make(int val) {
		_Jint ret = IntCache.get(val);
		if (ret == null)
			return new _Jint(val);
		return ret;
	}

	@Override
	public Jobj make(long val) {
		_Jlong ret = LongCache.get(val);
		if (ret == null)
			return new _Jlong(val);
		return ret;
	}

	@Override
	public Jobj make(String val) {
		if (val == null)
			return NULL;

		if (val.length() == 0)
			return STR_EMPTY;

		return new _Jstr(val);
	}

	@Override
	public Jlist makeList() {
		return new _Jlist();
	}

	@Override
	public JsonWriter makeWriter(File file) throws IOException {
		return new _JsonWriter(file);
	}

	@Override
	public JsonWriter makeWriter(File file, boolean zip) throws IOException {
		return new _JsonWriter(file, zip);
	}

	@Override
	public JsonWriter makeWriter(OutputStream out) throws IOException {
		return new _JsonWriter(out);
	}

	@Override
	public JsonWriter makeWriter(OutputStream out, boolean zip) throws IOException {
		return new _JsonWriter(out, zip);
	}

	@Override
	public JsonWriter makeWriter(Writer out) throws IOException {
		return new _JsonWriter(out);
	}

	@Override
	public JsonWriter makeWriter(PrintWriter out) {
		return new _JsonWriter(out);
	}

	@Override
	public Jmap makeMap() {
		return new _Jmap();
	}

	@Override
	public Jobj makeNull() {
		return NULL;
	}

	@Override
	public Jobj read(InputStream in) throws IOException {
		return read(in, null);
	}

	public Jobj read(InputStream in, String charset) throws IOException {
		if (!in.markSupported())
			in = new BufferedInputStream(in);
		return JsonIo.read(this, in, charset);
	}

	@Override
	public Jobj read(File in) throws IOException {
		return read(in, null);
	}

	public Jobj read(File in, String charset) throws IOException {
		InputStream fin = new FileInputStream(in);
		InputStream buf = new BufferedInputStream(fin);
		try {
			return read(buf, charset);
		} finally {
			try {
				buf.close();
			} catch (Exception x) {
			}
			try {
				fin.close();
			} catch (Exception x) {
			}
		}
	}

	@Override
	public Jobj read(Reader in) throws IOException {
		return JsonIo.read(this, in);
	}

	@Override
	public Jobj read(String in) {
		try {
			return JsonIo.read(this, in);
		} catch (IOException x) {
			throw new RuntimeException(x);
		}
	}

	// Singleton caches:

	/**
	 * Return a cached Jobj wrapper for the given integer. The cache covers 0 to
	 * 100. If the cache implementation changes note that the return from get()
	 * may be null.
	 */
	private static class DblCache {
		static final _Jdbl[] cache = new _Jdbl[101];
		static {
			int i = cache.length;
			while (--i >= 0)
				cache[i] = new _Jdbl(i);
		}

		public static _Jdbl get(int i) {
			if (i < 0 || i > 100)
				return null;
			return cache[i];
		}
	}

	/**
	 * Return a cached Jobj wrapper for the given integer. The cache covers 0 to
	 * 100. If the cache implementation changes note that the return from get()
	 * may be null.
	 */
	private static class IntCache {
		static final _Jint[] cache = new _Jint[101];
		static {
			int i = cache.length;
			while (--i >= 0)
				cache[i] = new _Jint(i);
		}

		public static _Jint get(int i) {
			if (i < 0 || i > 100)
				return null;
			return cache[i];
		}
	}

	/**
	 * Return a cached Jobj wrapper for the given integer. The cache covers 0 to
	 * 100. If the cache implementation changes note that the return from get()
	 * may be null.
	 */
	private static class LongCache {
		static final _Jlong[] cache = new _Jlong[101];
		static {
			int i = cache.length;
			while (--i >= 0)
				cache[i] = new _Jlong(i);
		}

		public static _Jlong get(long l) {
			if (l < 0 || l > 100)
				return null;
			return cache[(int) l];
		}
	}
}
