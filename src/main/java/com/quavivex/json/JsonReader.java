/*
 * A character reader with one-step pushback that the parser reads one char at a time, either
 * buffering from an underlying Reader or serving a fixed char array. The InputStream constructor
 * peeks at the first four bytes and, if they match the zip local-header signature, reads the first
 * archive entry instead. Bytes are decoded with the given charset, or with the platform default
 * when charset is null.
 */
package com.quavivex.json;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipInputStream;

class JsonReader extends Reader {

    private Reader in;
    private char[] buf;
    private int len = 0;
    private int next = 0;

    public JsonReader(InputStream in) throws IOException {
        this(in, "UTF-8");
    }

    public JsonReader(InputStream in, String charset) throws IOException {
        // Peeking needs mark and reset, so a stream without mark support is never checked for zip.
        if (in.markSupported()) {
            byte[] zip = new byte[4];
            in.mark(4);
            in.read(zip);
            in.reset();
            if (zip[0] == 'P' && zip[1] == 'K' && zip[2] == 3 && zip[3] == 4) {
                ZipInputStream unzip = new ZipInputStream(new BufferedInputStream(in));
                unzip.getNextEntry();
                in = unzip;
            }
        }
        if (charset == null) {
            this.in = new InputStreamReader(in);
        } else {
            this.in = new InputStreamReader(in, charset);
        }
        this.buf = new char[8192];
        len = 0;
    }

    public JsonReader(Reader in) {
        this.in = in;
        this.buf = new char[8192];
        len = 0;
    }

    /**
     * With no underlying Reader, fill returns at once and the whole array is the input.
     */
    public JsonReader(char[] buf) {
        this.buf = buf;
        len = this.buf.length;
    }

    /**
     * Refills buf from its start, retrying while the Reader returns zero chars. On -1, len and
     * next stay unchanged, so read still sees next >= len and reports the end.
     */
    private void fill() throws IOException {
        if (in == null) {
            return;
        }
        int dst = 0;
        int n = 0;
        do {
            n = in.read(buf, dst, buf.length - dst);
        }
        while (n == 0);
        if (n > 0) {
            len = dst + n;
            next = dst;
        }
    }

    public int read() throws IOException {
        if (next >= len) {
            fill();
            if (next >= len) {
                return -1;
            }
        }
        return buf[next++];
    }

    @Override
    public int read(char[] buf, int off, int len) throws IOException {
        throw new IllegalStateException("Will never be called");
    }

    /**
     * Steps back one char within the current buffer; at position zero it does nothing, so a char
     * from before a refill cannot be pushed back.
     */
    public void unread() {
        if (next > 0) {
            --next;
        }
    }

    @Override
    public boolean ready() throws IOException {
        return (next < len) || in.ready();
    }

    @Override
    public void close() throws IOException {
        in = null;
        buf = null;
    }
}
