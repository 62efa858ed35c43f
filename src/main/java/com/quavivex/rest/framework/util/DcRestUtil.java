/*
 * Static helpers for the REST layer. They turn a slash-separated folder path into a nested folders
 * URI, pick a response media type from an encode query parameter or the Accept header, and map
 * that type to an EncodeTypes code. They also change a string's first letter, test text as int or
 * boolean, and split an ampersand-separated query string into a QueryContainer. determineMediaType
 * and toEncodeType chain together, the first yielding one of five known types, the second turning
 * it into a constant; nothing is stored between calls.
 */
package com.quavivex.rest.framework.util;

import com.quavivex.rest.framework.representation.EncodeTypes;
import com.quavivex.rest.framework.representation.QueryContainer;

import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class DcRestUtil {

    /**
     * Adds a leading slash unless the path is empty, then turns every slash into /folders/; e.g.
     * "a/b" with terminate false becomes "/folders/a/folders/b/", while "" with terminate false
     * gives just "/".
     */
    public static String folderPathToUri(String path, boolean terminate){
        if(!path.startsWith("/") && !path.equals(""))
            path = "/" + path;
        return path.replaceAll("/","/folders/") + (terminate ? "" : "/");
    }

    public static String folderPathToUri(String path){
        return folderPathToUri(path,false);
    }

    /**
     * Any media type other than JSON, XML, plain text or octet stream, including HTML itself, maps
     * to ENCODE_HTML.
     */
    public static int toEncodeType(final MediaType mediaType){
        int encodeType = EncodeTypes.ENCODE_HTML;
        if(mediaType.equals(MediaType.APPLICATION_JSON_TYPE)){
            encodeType = EncodeTypes.ENCODE_JSON;
        }
        else if(mediaType.equals(MediaType.APPLICATION_XML_TYPE)){
            encodeType = EncodeTypes.ENCODE_XML;
        }
        else if(mediaType.equals(MediaType.TEXT_PLAIN_TYPE)){
            encodeType = EncodeTypes.ENCODE_TEXT;
        }
        else if(mediaType.equals(MediaType.APPLICATION_OCTET_STREAM_TYPE)){
            encodeType = EncodeTypes.ENCODE_BINARY;
        }
        return encodeType;
    }
    /**
     * The encode query parameter wins over the Accept header; a value other than json, xml, html,
     * text or bin is ignored and the header is consulted instead. From the header, the first
     * listed entry matching one of the five known types is chosen, with HTML as fallback, so a
     * null result is never returned.
     */
    public static MediaType determineMediaType(final HttpServletRequest req){
        MediaType mediaType = null;
        //Check query
        String queryValue = req.getParameter("encode");
        if(queryValue != null){
            if(queryValue.equals("json"))
                mediaType = MediaType.APPLICATION_JSON_TYPE;
            else if(queryValue.equals("xml"))
                mediaType = MediaType.APPLICATION_XML_TYPE;
            else if(queryValue.equals("html"))
                mediaType = MediaType.TEXT_HTML_TYPE;
            else if(queryValue.equals("text"))
                mediaType = MediaType.TEXT_PLAIN_TYPE;
            else if(queryValue.equals("bin"))
                mediaType = MediaType.APPLICATION_OCTET_STREAM_TYPE;
        }
        //Check header
        if(mediaType == null) {
            List<MediaType> encodingList = MediaType.getAcceptedMediaTypes(req.getHeader("Accept"));//Must first determine what headers the device will accept
            //look for a media type that is known to us
            for (MediaType acceptedMediaType : encodingList) {
                if (acceptedMediaType.equals(MediaType.APPLICATION_JSON_TYPE) ||
                        acceptedMediaType.equals(MediaType.APPLICATION_XML_TYPE) ||
                        acceptedMediaType.equals(MediaType.TEXT_HTML_TYPE) ||
                        acceptedMediaType.equals(MediaType.APPLICATION_OCTET_STREAM_TYPE) ||
                        acceptedMediaType.equals(MediaType.TEXT_PLAIN_TYPE)) {
                    mediaType = acceptedMediaType;
                    break;
                }
            }
            //fall-back to HTML MediaType
            if(mediaType == null)
                mediaType = MediaType.TEXT_HTML_TYPE;

            return mediaType;
        }
        else
            return mediaType;
    }


    /**
     * Requires a non-empty string, since substring(0, 1) throws on an empty value; the same holds
     * for the lowercase variant below.
     */
    public static String toUppercaseFirstLetter(String value) {
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    public static String toLowercaseFirstLetter(String value) {
        return value.substring(0, 1).toLowerCase() + value.substring(1);
    }


    /**
     * True only for text Integer.parseInt accepts, so "-12" passes but "1.5", "" and "2147483648"
     * (beyond int range) fail; null fails too, because parseInt rejects it with
     * NumberFormatException.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Accepts only the exact lowercase words "true" and "false": any uppercase letter rejects
     * early, "false" is matched explicitly because parseBoolean would return false for it, and
     * parseBoolean then confirms "true". A null argument throws at str.equals, is logged and
     * yields false.
     */
    public static boolean isBoolean(String str) {
        try {
            boolean hasUppercase = !str.equals(str.toLowerCase());

            if (hasUppercase)
                return false;

            if (str.compareTo("false") == 0)
                return true;

            return Boolean.parseBoolean(str);
        }
        catch (NullPointerException e){
            Log.e("RestAPI", "Bool is null", e);
        }
        return false;
    }

    /*************************
     * Example list of name
     * value pair string separated by '&'
     * ?name=val&name1=val&name2=val2&name3=val3&...=
     *************************/
    public static QueryContainer getQueryContainer(final String queryString){
        QueryContainer qc = new QueryContainer();
        // Null or empty input gives an empty container rather than null.
        if(queryString == null || queryString.equals("")){
            return qc;
        }
        StringTokenizer tokenizer = new StringTokenizer(queryString, "&");
        while(tokenizer.hasMoreTokens()){
            String queryElement = tokenizer.nextToken();
            // Splits at the first '=' only, so "a=b=c" yields name "a" and value "b=c"; tokens
            // without '=' or with an empty name or value are skipped.
            int index = queryElement.indexOf("=");
            if(index == -1){
                continue;
            }
            String left = queryElement.substring(0, index);
            String right = queryElement.substring(index+1);
            if(left.equals("") || right.equals("")){
                continue;
            }
            qc.add(left, right);
        }
        return qc;
    }
}
