/*
 * Implements a recursive-descent JSON parser and a pretty-printing or minifying writer over the
 * Jobj model. Reading wraps the input in a JsonReader, then readValue looks at the next meaningful
 * character and dispatches to readString, readNumber, readList or readMap, which call back into
 * readValue for nested values. One StringBuffer is passed down the whole recursion as scratch
 * space, so each caller copies its text out before a nested call reuses it. Writing switches on
 * getTypeCode and recurses into lists and maps, adding two spaces of indentation per level.
 */
package com.quavivex.json;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Iterator;

public class JsonIo
    implements Jtypes
{

    /**
     * Lower-case hex digits indexed by nibble value, used by writeUnicode.
     */
    private final static char[] HEX =
        {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
        };

    /**
     * Parses exactly one value. Any text after it is left unread in the JsonReader and never
     * examined. The charset is passed through to JsonReader, which also transparently reads the
     * first entry of a zip stream.
     */
    public static Jobj read(Json.Factory fac, InputStream in, String charset) throws IOException
    {
        JsonReader pbr = new JsonReader(in, charset);
        return readValue(fac, pbr, new StringBuffer());
    }

    public static Jobj read(Json.Factory fac, Reader in) throws IOException
    {
        JsonReader pbr = new JsonReader(in);
        return readValue(fac, pbr, new StringBuffer());
    }

    /**
     * Parses straight from the string's char array, with no underlying Reader, so the buffer is
     * never refilled.
     */
    public static Jobj read(Json.Factory fac, String str) throws IOException
    {
        JsonReader pbr = new JsonReader(str.toCharArray());
        return readValue(fac, pbr, new StringBuffer());
    }

    /**
     * Writes obj starting at indent zero. Pretty output gets a trailing newline and minified
     * output does not; the writer is flushed either way.
     */
    public static void write(Jobj obj, PrintWriter out, boolean minify)
    {
        write(obj, out, minify, 0);
        if (!minify)
            out.println();
        out.flush();
    }

    /**
     * Writes str as a quoted JSON string. Quote and backslash are escaped with a backslash, and
     * backspace, form feed, newline, carriage return and tab use their short escapes. Every other
     * character, including non-ASCII text and '/', is written unchanged. For example, the three
     * characters a, tab, b come out as a, backslash, t, b between quotes.
     */
    public static void write(String str, PrintWriter out)
    {
        out.print('"');
        final int len = str.length();
        for (int i = 0; i < len; ++i)
        {
            char c = str.charAt(i);
            switch (c)
            {
                case '"':
                case '\\':
                    out.write('\\');
                    out.write(c);
                    break;
                case '\b':
                    out.write('\\');
                    out.write('b');
                    break;
                case '\f':
                    out.write('\\');
                    out.write('f');
                    break;
                case '\n':
                    out.write('\\');
                    out.write('n');
                    break;
                case '\r':
                    out.write('\\');
                    out.write('r');
                    break;
                case '\t':
                    out.write('\\');
                    out.write('t');
                    break;
                default:
                    // isISOControl is true for U+0000 to U+001F and U+007F to U+009F, so the
                    // remaining controls get a four-digit escape; for example, U+0001 becomes
                    // backslash u 0001.
                    if (Character.isISOControl(c))
                        writeUnicode(c, out);
                    else
                        out.write(c);
                    break;
            }
        }
        out.print('"');
    }

    /**
     * Called after readValue has consumed '['. ch is seeded with '[' only so the body runs once;
     * after each element the header reads the next clue, and a ']' ends the loop. Trace for [1,2]:
     * readValue reads 1 and pushes back ','; the header reads ','; readValue reads 2 and pushes
     * back ']'; the header reads ']' and the loop stops.
     */
    private static Jobj readList(Json.Factory fac, JsonReader in, StringBuffer buf) throws IOException
    {
        Jlist ret = fac.makeList();
        Jobj  val;
        for (char ch = '['; ch != ']'; ch = readNextClue(in, true))
        {
            val = readValue(fac, in, buf);
            // For [] readValue meets ']' first, pushes it back and returns null, so nothing is
            // added and the loop header then reads that same ']' and ends.
            if (val != null)
                ret.add(val);
        }
        return ret;
    }

    /**
     * Called after '{' has been consumed. Each pair must start with a quote and have ':' after the
     * name; otherwise an IOException names the character that was found. After a value, a ',' is
     * replaced by the clue that follows it, so the loop test always sees the start of the next
     * name or '}'. {} works because the first clue is already '}'.
     */
    private static Jobj readMap(Json.Factory fac, JsonReader in, StringBuffer buf) throws IOException
    {
        Jmap ret = fac.makeMap();
        char ch = readNextClue(in, true);
        Jobj val = null;
        String name = null;
        while (ch != '}')
        {
            if (ch != '\"')
                throw new IOException("Expecting first quote of name but got: " + ch);
            readString(in, buf);

            // Copied out now because readValue below reuses buf and would overwrite the name.
            name = buf.toString();
            ch = readNextClue(in, true);
            if (ch != ':')
                throw new IOException("Expecting pair separator ':' but got: " + ch);

            val = readValue(fac, in, buf);
            ret.put(name, val);

            // End of input is not checked here: readNextClue returns the char 0xFFFF, which then
            // fails the quote check at the top of the loop with an IOException.
            ch = readNextClue(in, false);
            if (ch == ',')
                ch = readNextClue(in, true);
        }
        return ret;
    }

    /**
     * Skips ahead to the next character that is meaningful to the parser.
     */
    private static char readNextClue(JsonReader in, boolean throwEos) throws IOException
    {
        // Every character not listed below, whitespace included, is skipped without error.
        int ch = in.read();
        while (ch >= 0)
        {
            switch (ch)
            {
                case '"':
                case '[':
                case ']':
                case '{':
                case '}':
                case ':':
                case ',':
                case '-':
                case '.':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case 't':
                case 'f':
                case 'n':
                case -1:
                    return (char)ch;
            }
            ch = in.read();
        }
        // When throwEos is true, end of input becomes an IOException. Otherwise the cast turns -1
        // into the char 0xFFFF, which callers must treat as the end.
        if (ch < 0 && throwEos)
            throw new IOException("Unexpected end of input.");
        return (char)ch;
    }

    /**
     * Collects sign, digit, '.', 'e' and 'E' characters, starting from the clue readValue has
     * already consumed. It then pushes back the first other character so that the caller's next
     * readNextClue sees it. Any '.', 'e' or 'E' makes the result a double; otherwise the text is
     * parsed as a long. An integer outside the long range makes Long.parseLong throw
     * NumberFormatException rather than an IOException.
     */
    private static Jobj readNumber(char clue, Json.Factory fac, JsonReader in, StringBuffer buf) throws IOException
    {
        buf.setLength(0);
        char ch = clue;
        boolean hasDecimal = false;
        boolean hasMore = true;
        while (hasMore)
        {
            switch (ch)
            {
                case '+':
                case '-':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    break;
                case '.':
                case 'e':
                case 'E':
                    hasDecimal = true;
                    break;
                default:
                    in.unread();
                    hasMore = false;
                    // continue skips the append, and because hasMore is now false the loop exits.
                    continue;
            }
            buf.append(ch);
            ch = (char)in.read();
        }
        if (hasDecimal)
            return fac.make(Double.parseDouble(buf.toString()));

        long l = Long.parseLong(buf.toString());
        // Values that fit in an int become int nodes. For example, 42 gives an int, while
        // 3000000000 exceeds Integer.MAX_VALUE and stays a long.
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE)
            return fac.make(l);
        return fac.make((int)l);
    }

    /**
     * Called with the opening quote already consumed. It reads into buf up to the closing quote,
     * decoding the backslash escapes, and leaves the reader just past that quote.
     */
    private static void readString(JsonReader in, StringBuffer buf) throws IOException
    {
        buf.setLength(0);
        char ch = (char)in.read();
        while (ch != '"')
        {
            if (ch == '\\')
            {
                ch = (char)in.read();
                switch (ch)
                {
                    case '\"':
                    case '\\':
                    // An escaped quote, backslash or slash stands for itself, so ch is appended
                    // unchanged.
                    case '/':
                        break;
                    case 'b':
                        ch = '\b';
                        break;
                    case 'f':
                        ch = '\f';
                        break;
                    case 'n':
                        ch = '\n';
                        break;
                    case 'r':
                        ch = '\r';
                        break;
                    case 't':
                        ch = '\t';
                        break;
                    case 'u':
                        ch = readUnicode(in);
                        break;
                    default:
                        throw new IOException("Unexpected escape: \\" + ch);
                }
            }
            // read returns -1 at the end of input, and the cast turns that into 0xFFFF, so this
            // catches a string that is never closed.
            if (ch == (char)-1)
                throw new IOException("Unexpected end of input");
            buf.append(ch);
            ch = (char)in.read();
        }
    }

    /**
     * Reads exactly four hex digits in either case and shifts each one in four bits at a time. For
     * example, 0041 accumulates 0, 0, 0x4 and then 0x41, and returns 'A'. A surrogate pair arrives
     * as two separate escapes and is appended as two chars.
     */
    private static char readUnicode(JsonReader in) throws IOException
    {
        int ret = 0;
        for (int i = 0; i < 4; ++i)
        {
            int ch = in.read();
            switch (ch)
            {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    ret = (ret << 4) + ch - '0';
                    break;
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    ret = (ret << 4) + (ch - 'A') + 10;
                    break;
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                    ret = (ret << 4) + (ch - 'a') + 10;
                    break;
                case -1:
                    throw new IOException("Unexpected end of input");
                default:
                    throw new IOException("Illegal character in unicode escape: " + (char)ch);
            }
        }
        return (char)ret;
    }

    /**
     * Reads the next clue and dispatches on it, so that strings, numbers, lists, maps and the
     * three literals each produce a node. A clue that cannot start a value, such as ']', '}', ','
     * or ':', is pushed back and null is returned so the enclosing readList can see it. Empty or
     * whitespace-only input makes readNextClue throw an IOException before the switch is reached.
     */
    private static Jobj readValue(Json.Factory fac, JsonReader in, StringBuffer buf) throws IOException
    {
        final int ch = readNextClue(in, true);
        Jobj ret = null;
        switch (ch)
        {
            case -1:
                break;
            case '\"':
                readString(in, buf);
                String str = buf.toString();
                // Non-finite doubles are written as strings prefixed with ESC
                if (str.length() > 0 && str.charAt(0) == '\033')
                {
                    // Only these three exact strings are converted; any other string starting with
                    // ESC falls through and becomes an ordinary string node.
                    if (str.equals("\033NaN"))
                        return fac.make(Double.NaN);
                    else
                        if (str.equals("\033-Infinity"))
                            return fac.make(Double.NEGATIVE_INFINITY);
                        else
                            if (str.equals("\033Infinity"))
                                return fac.make(Double.POSITIVE_INFINITY);
                }
                ret = fac.make(str);
                break;
            case '-':
            case '.':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                ret = readNumber((char)ch, fac, in, buf);
                break;
            case '[':
                ret = readList(fac, in, buf);
                break;
            case 'f':
                // The first letter was consumed as the clue, so only the remaining letters are
                // checked. For example, input ending in "fals" fails on the fifth read, because -1
                // is cast to 0xFFFF.
                validate(in.read(), 'a');
                validate(in.read(), 'l');
                validate(in.read(), 's');
                validate(in.read(), 'e');
                ret = fac.make(false);
                break;
            case 'n':
                validate(in.read(), 'u');
                validate(in.read(), 'l');
                validate(in.read(), 'l');
                ret = Json.makeNull();
                break;
            case 't':
                validate(in.read(), 'r');
                validate(in.read(), 'u');
                validate(in.read(), 'e');
                ret = fac.make(true);
                break;
            case '{':
                ret = readMap(fac, in, buf);
                break;
            default:
                in.unread();
                return null;
        }
        return ret;
    }

    /**
     * Compares after casting to char, so end of input shows up as 0xFFFF in the message and never
     * matches.
     */
    private static void validate(int read, char expected)
        throws IOException
    {
        final char ch = (char)read;
        if (ch != expected)
            throw new IOException("Expecting " + expected + ", but got " + ch);
    }

    /**
     * Recursive worker. Containers raise indent by two for their members and print their closing
     * bracket back at the original indent. For example, pretty-printing [1,2] at indent 0 gives
     * '[' on one line, then '  1,' and '  2', then ']'. A type code not handled below writes
     * nothing.
     */
    private static void write(Jobj obj, PrintWriter out, boolean minify, int indent)
    {
        switch (obj.getTypeCode())
        {
            case TYPE_BOOLEAN:
                out.print(obj.toBoolean());
                break;
            case TYPE_DOUBLE:
                double d = obj.toDouble();
                // Infinities and NaN have no JSON number form, so they are written as ESC-prefixed
                // strings that readValue turns back into the same double. Finite values print
                // through Double.toString, for example 1.0 as 1.0 and 1e20 as 1.0E20, and both
                // contain '.' or 'E', so readNumber reads them back as doubles.
                if (Double.isInfinite(d))
                {
                    if (d < 0)
                        write("\033-Infinity", out);
                    else
                        write("\033Infinity", out);
                }
                else
                    if (Double.isNaN(d))
                        write("\033NaN", out);
                    else
                        out.print(d);
                break;
            case TYPE_INT:
                out.print(obj.toInt());
                break;
            case TYPE_LIST:
                out.print('[');
                boolean first = true;
                indent += 2;
                for (Iterator it = obj.toList().iterator(); it.hasNext();)
                {
                    Jobj o = (Jobj)it.next();
                    // The first element gets only a line break and later ones get a comma before
                    // the break, so no comma ever comes before the first element or after the
                    // last.
                    if (first)
                    {
                        first = false;
                        if (!minify)
                            out.println();
                    }
                    else
                    {
                        out.print(',');
                        if (!minify)
                            out.println();
                    }
                    if (!minify)
                        writeIndent(indent, out);
                    write(o, out, minify, indent);
                }
                // This runs for an empty list too, so its pretty form is '[' on one line and ']'
                // on the next.
                if (!minify)
                {
                    out.println();
                    writeIndent(indent - 2, out);
                }
                out.print(']');
                break;
            case TYPE_LONG:
                out.print(obj.toLong());
                break;
            case TYPE_MAP:
                out.print('{');
                indent += 2;
                boolean begin = true;
                Jmap map = obj.toMap();
                for (Iterator it = map.iterator(); it.hasNext();)
                {
                    if (!begin)
                        out.print(',');
                    else
                        begin = false;
                    if (!minify)
                    {
                        out.println();
                        writeIndent(indent, out);
                    }
                    // Keys come from the map's iterator and each value is fetched back by its key,
                    // so every pair costs one lookup.
                    String key = it.next().toString();
                    write(key, out);
                    if (minify)
                        out.print(':');
                    else
                        out.print(" : ");
                    write(map.get(key), out, minify, indent);
                }
                if (!minify)
                {
                    out.println();
                    writeIndent(indent - 2, out);
                }
                out.print('}');
                break;
            case TYPE_NULL:
                out.print(obj.toString());
                break;
            case TYPE_STRING:
                write(obj.toString(), out);
                break;
        }
    }

    private static void writeIndent(int n, PrintWriter out)
    {
        for (int i = 0; i < n; ++i)
            out.print(' ');
    }

    /**
     * Emits ch as backslash, u and four lower-case hex digits, high nibble first; for example,
     * char 0x1F becomes backslash u 001f.
     */
    private static void writeUnicode(char ch, PrintWriter out)
    {
        out.write('\\');
        out.write('u');
        out.write(HEX[(ch >>> 12) & 0xf]);
        out.write(HEX[(ch >>> 8) & 0xf]);
        out.write(HEX[(ch >>> 4) & 0xf]);
        out.write(HEX[ch & 0xf]);
    }

}
