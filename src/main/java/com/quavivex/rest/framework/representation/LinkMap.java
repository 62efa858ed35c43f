/*
 * Renders a list of links as HTML bullets, as a JSON object of link entries, or as XML elements,
 * all written as text to a MapWriter. Rows hold the link data in their columns. An empty map
 * writes nothing and returns the incoming flag.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.ModelUtil;

import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represent a map of links for encoder
 * 
 */
public class LinkMap extends GenericMap {

    /**
     * Constructs a LinkMap with the given title and column names.
     */
    public LinkMap(String title, String[] columnTitles)
    {
        // The row title is always empty for link maps.
        super(title,columnTitles, "");
    }    

    public LinkMap(String title)
    {
        super(title,(String[])null, "");
    }    

    
    public boolean encode(MapWriter out, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException 
    {
    	//just make sure that we write a map. If the map is empty, we don't write it
    	boolean written = previousEncoding;
    	Row[] rows = getRows();
    	if (rows.length > 0){
	        switch(encodeValue) {
	        case EncodeTypes.ENCODE_HTML:      
	        	// columns[0] and the row name are passed to out.a, so each row needs at least one
	        	// column.
	        	out.w("<p><h4>").nbsp().nbsp().nbsp().nbsp().w(getTitle()).w("</h4><ul>");
	          for(int i=0; i<rows.length; i++) {        
	              Object[] columns = rows[i].getColumns();
	              out.w("<li>").a((String)columns[0], rows[i].getName()).w("</li>");
	          }
	          
	          out.w("</ul></p><br>");
	          written = true;
	          break;
	        case EncodeTypes.ENCODE_JSON:
	            // When an earlier map has already written output, a comma must separate the two,
	            // which is why encoders report whether they wrote anything.
	            if( previousEncoding ) {
	                out.w(",");
	            }
	            out.w("\"").w(getTitle()).w("\":{");
	            for(int i=0; i<rows.length; i++) {
	              Object[] columns = rows[i].getColumns();
	              if( i > 0 )
	                  out.w(",");
	              // JSON expects two columns per row, rel then href. For example, a row named
	              // start with columns [self, /a] gives "start":{"rel":"self","href":"/a"}.
	              out.w("\"").w(rows[i].getName()).w("\":{\"rel\":\"").w(columns[0]).w("\",\"href\":\"").w(columns[1]).w("\"}");
	            }
	            out.w("}");
	            written = true;
	            break;        
	        case EncodeTypes.ENCODE_XML: 
	            out.w("<LinkMap name=\"").w(getTitle()).w("\">\n");
	            for(int i=0; i<rows.length; i++) {
	              Object[] columns = rows[i].getColumns();
	              // XML reads only columns[0] as the href, and this branch leaves written
	              // unchanged.
	              out.w("<"+ModelUtil.capitalize(rows[i].getName())+" href=\"").w(ModelUtil.escapeXml(String.valueOf(columns[0]))).w("\"/>\n");
	            }
	            out.w("</LinkMap>\n");
	            break;
	        case EncodeTypes.ENCODE_TEXT:
	        case EncodeTypes.ENCODE_BINARY:
	        	break;
	        }
    	}	
    	return written;
    }    	
    
    public boolean encode(StringBuilder sb, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException {
    	// The StringBuilder form writes nothing and always returns false.
    	return false;
    }

}
