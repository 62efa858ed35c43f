/*
 * Static string helpers used by the resources. They split and rebuild slash-separated URIs, read
 * one line from a byte stream, switch the case of the first letter, turn hyphenated names into
 * camel case, and escape punctuation as numeric XML references.
 */
package com.quavivex.rest.framework.ressource;

import java.io.InputStream;
import java.util.StringTokenizer;

public class ModelUtil 
{
	/**
	 * "/a/b/c" becomes "/a/b" after parentUri, then "b". A single-token path such as "/c" gives an
	 * empty parent and so "".
	 */
	public static String previousToLastUriToken(String uri)
	{
		return lastUriToken(parentUri(uri, 1));
	}
	
	/**
	 * Returns the text after the last slash. With no slash the whole string is returned, and with
	 * a trailing slash the result is "".
	 */
	public static String lastUriToken(String uri)
	{
		return uri.substring(uri.lastIndexOf("/") + 1);
	}
	
	/**
	 * Rebuilds the path from all tokens except the last n, each with a leading slash.
	 * StringTokenizer skips empty segments, so "a//b/c" with n 1 gives "/a/b". When n is at least
	 * the token count the loop never runs and the result is "". Any exception also yields "".
	 */
	public static String parentUri(String uri, int n)
	{
		try
		{
			StringTokenizer tokenizer = new StringTokenizer(uri, "/");
			String str = "";
			int ntokens = tokenizer.countTokens();
			for (int i=0 ; i<ntokens-n ; i++)
				str += "/" + tokenizer.nextToken();
			return str;
		}
		catch (Exception e)
		{
			return "";
		}
	}
	
	/**
	 * Reads bytes up to CR or LF and casts each to char, so no charset decoding happens. It
	 * returns null only when the stream ends before any byte. A line break with nothing before it
	 * gives "".
	 */
	public static String readLn(InputStream in) throws Exception
	{
		StringBuffer result = null;
		int b ;
		
		while ((b = in.read()) >= 0)
		{
			if (result == null)
			{
				result = new StringBuffer(); 
			}
			if (b == 0x0D || b == 0x0A)
			{
				if (b == 0x0D)
				{		
					// After a CR, one more byte is read and discarded, whatever it is, to consume
					// the LF of a CRLF pair.
					b = in.read();
				}
				break;
			}
			else
			{
				result.append((char) b);
			}
		}
		return result == null ? null : result.toString();
	}
	
	public static String capitalize(String s)
	{
	  // Changes only an ASCII a to z first letter. Clearing bit 0x20 turns 0x61 'a' into 0x41 'A'.
	  // An empty string throws ArrayIndexOutOfBoundsException at c[0].
	  char[] c = s.toCharArray();
	  if ('a' <= c[0] && c[0] <= 'z')
	    c[0] &= ~0x20;
	  return new String(c);
	}

	public static String decapitalize(String s)
	{
	  char[] c = s.toCharArray();
	  if ('A' <= c[0] && c[0] <= 'Z')
	    c[0] |= 0x20;
	  return new String(c);
	}
	
	/**
	 * Characters that are not letters or digits are dropped. Once at least one letter or digit has
	 * been emitted, a dropped character makes the next one upper case, and every other character
	 * is lowered. "proxy-points" gives "proxyPoints", "a--b" gives "aB", and "-Foo" gives "foo".
	 */
	public static String hyphenToCamelCase(String hyphenName) 
	{
		StringBuilder nameBuilder = new StringBuilder();
		boolean capitalizeNextChar = false;
		boolean first = true;
		
		for (int i = 0; i < hyphenName.length(); i++) 
		{
			char c = hyphenName.charAt(i);
			if (!Character.isLetterOrDigit(c)) 
			{
				if (!first) 
				{
					// Detect upcoming upper case char.
					capitalizeNextChar = true;
				}
			}
			else 
			{
				nameBuilder.append(capitalizeNextChar ? Character.toUpperCase(c) : Character.toLowerCase(c));
				capitalizeNextChar = false;
				first = false;
			}
		}
		return nameBuilder.toString();
	}
	
	/**
	 * Each listed ASCII punctuation mark becomes its decimal character reference, so "a b" gives
	 * "a&#32;b". Letters, digits, control and non-ASCII characters pass through unchanged, and a
	 * null argument fails at str.length().
	 */
	public static String escapeXml(String str)
	{
		StringBuffer strBuf = new StringBuffer();
		for (int i=0; i < str.length();i++)
		{
			char c = str.charAt(i);
			if (c == ' ')		strBuf.append("&#32;");		// Space
			else if (c == '!')	strBuf.append("&#33;");		// exclamation mark
			else if (c == '"')	strBuf.append("&#34;");		// double quotation mark
			else if (c == '#')	strBuf.append("&#35;");		// number sign
			else if (c == '$')	strBuf.append("&#36;");		// dollar sign
			else if (c == '%')	strBuf.append("&#37;");		// percent sign
			else if (c == '&')	strBuf.append("&#38;");		// ampersand
			else if (c == '\'')	strBuf.append("&#39;");		// apostrophe
			else if (c == '(')	strBuf.append("&#40;");		// left parenthesis
			else if (c == ')')	strBuf.append("&#41;");		// right parenthesis
			else if (c == '*')	strBuf.append("&#42;");		// asterisk
			else if (c == '+')	strBuf.append("&#43;");		// plus sign
			else if (c == ',')	strBuf.append("&#44;");		// comma
			else if (c == '-')	strBuf.append("&#45;");		// hyphen
			else if (c == '-')	strBuf.append("&#45;");		// minus sign
			else if (c == '.')	strBuf.append("&#46;");		// period
			else if (c == '/')	strBuf.append("&#47;");		// slash
			else if (c == ':')	strBuf.append("&#58;");		// colon
			else if (c == ';')	strBuf.append("&#59;");		// semicolon
			else if (c == '<')	strBuf.append("&#60;");		// less-than sign
			else if (c == '=')	strBuf.append("&#61;");		// equals sign
			else if (c == '>')	strBuf.append("&#62;");		// greater-than sign
			else if (c == '?')	strBuf.append("&#63;");		// question mark
			else if (c == '@')	strBuf.append("&#64;");		// at sign
			else if (c == '[')	strBuf.append("&#91;");		// left square bracket
			else if (c == '\\')	strBuf.append("&#92;");		// backslash
			else if (c == ']')	strBuf.append("&#93;");		// right square bracket
			else if (c == '_')	strBuf.append("&#95;");		// underscore
			else if (c == '`')	strBuf.append("&#96;");		// grave accent
			else if (c == '{')	strBuf.append("&#123;");	// left curly brace
			else if (c == '}')	strBuf.append("&#125;");	// right curly brace
			else if (c == '~')	strBuf.append("&#126;");	// tilde	
			else				strBuf.append(c);
		}
		
		return strBuf.toString();
	}
}
