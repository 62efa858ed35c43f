/*
 * Represents a named collection of rows and renders it as an HTML table or as XML DOM elements,
 * with a helper that fills a JSON array. Every renderer walks the rows in insertion order and
 * dispatches on the type of each row's first column. Plain values become leaf entries and
 * hyperlinks become name/href pairs. Nested ValueMap or CollectionMap columns recurse into their
 * own table encoders. Both encode overloads return whether anything was written, and only the HTML
 * path of the MapWriter overload sets that flag.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.AbstractValue;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.util.DcRestUtil;
import com.quavivex.rest.framework.util.Log;

import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * CollectionMap class represent a collection in representation.
 */

public class CollectionMap extends GenericMap
{

	/**
	 * Leaves column titles null. The XML hyperlink path for rows with extra columns indexes those
	 * titles, so such rows need the other constructor.
	 */
	public CollectionMap(String title, String rowTitle)
	{
		super(title, null, rowTitle);
	}

	public CollectionMap(String title, String[] columnTitles, String rowTitle)
	{
		super(title, columnTitles, rowTitle);
	}

	@Override
	public boolean encode(StringBuilder sb, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException {
	  // The flag is returned unchanged on every path, so this overload never reports new output to
	  // its caller.
	  boolean written = previousEncoding;
      Row[] rows = getRows();
      if (rows.length > 0) {
         switch (encodeValue)
         {
             case EncodeTypes.ENCODE_HTML :
                 break;
             case EncodeTypes.ENCODE_JSON :
                 break;
             case EncodeTypes.ENCODE_TEXT :
                 break;
             case EncodeTypes.ENCODE_XML :
                 try {
					// Exceptions from the XML encoding are logged under the RestAPI tag and
					// swallowed, leaving the DOM as far as it got.
					encodeXmlTable(getTitle(), rows, getRowTitle(), encodeValue, doc, rootElement);
				} catch (Exception e) {
					Log.e("RestAPI", "error", e);
				}
                 break;
             case EncodeTypes.ENCODE_BINARY :
                 break;              
             default :
                 break;
         }
      }
      return written;
	}
	
	@Override
	public boolean encode(MapWriter out, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray ) throws IOException
	{
		//just make sure that we write a map. If the map is empty, we don't write it
		boolean written = previousEncoding;
		Row[] rows = getRows();
		if (rows.length > 0)
		{
			switch (encodeValue)
			{
			case EncodeTypes.ENCODE_HTML:
				out.w("<p>");
				encodeHtmlTable(out, getTitle(), rows, encodeValue);
				out.w("</p><br>");
				// Only HTML output marks the map as written. The XML branch below builds DOM nodes
				// but leaves the flag as it was passed in.
				written = true;
				break;
			case EncodeTypes.ENCODE_JSON:
				break;
			case EncodeTypes.ENCODE_XML:
				try {
				encodeXmlTable(getTitle(),rows, getRowTitle(),encodeValue,doc,rootElement);
				} catch (Exception e) {
					Log.e("RestAPI", "error", e);
				}
				break;
			case EncodeTypes.ENCODE_BINARY:
				break;
			}
		}
		return written;
	}
	
	/**
	 * Appends one element per row to parent and recurses for nested maps. Every row needs at least
	 * one column, since index 0 is read unconditionally. A row whose first column is of any other
	 * type adds nothing.
	 */
	public void encodeXmlTable(String collectionName, Row[] rows, String collectionElementName,int encodeValue, Document doc, Element parent) throws IOException 
	{
		for (int i = 0; i < rows.length; i++)
		{
			Row row = rows[i];

			if   (row.getColumns()[0] instanceof Value)
			{
				Value mapElement = (Value) (row.getColumns()[0]);
				Element e= doc.createElement(ModelUtil.capitalize(row.getName()));
				e.appendChild(doc.createTextNode(mapElement.toString()));
				parent.appendChild(e);
			}
			else if   (row.getColumns()[0] instanceof ValueMap)
			{
				ValueMap mapElement = (ValueMap) (row.getColumns()[0]);
				String rowName = "Row"; 
				// A ValueMap picks its element name: the row's name when isUseRowName is set,
				// otherwise the collection element name. Both pass through ModelUtil.capitalize.
				if (mapElement.isUseRowName())
					rowName = ModelUtil.capitalize(row.getName());
				else
					rowName = ModelUtil.capitalize(collectionElementName);
						
				Element e= doc.createElement(rowName);
				
				// The nested map writes its rows into e, which is attached to parent only after it
				// is filled.
				mapElement.encodeXmlTable("" , mapElement.getColumnTitles(), mapElement.getRows(),
						mapElement.getRowTitle(), encodeValue,
						mapElement.getTableType(), doc,e);
				parent.appendChild(e);
			}
			else if   (row.getColumns()[0] instanceof CollectionMap)
			{
				CollectionMap mapElement = (CollectionMap) (row.getColumns()[0]);
				Element e= doc.createElement(ModelUtil.capitalize(collectionElementName));
				mapElement.encodeXmlTable("" , mapElement.getRows(),
						mapElement.getRowTitle(), encodeValue,
						 doc,e);
				parent.appendChild(e);
			}
			else if (row.getColumns()[0] instanceof Hyperlink)
			{
				// A lone hyperlink becomes an element holding a Name child with the rel and an
				// Href child with the href.
				if (row.getColumns().length == 1)
				{
					Hyperlink mapElement = (Hyperlink) (row.getColumns()[0]);
					Element e= doc.createElement(ModelUtil.capitalize(collectionElementName));
					Element nameElement=doc.createElement("Name");
					Element hrefElement=doc.createElement("Href");
					nameElement.appendChild(doc.createTextNode(mapElement.getRel()));
					hrefElement.appendChild(doc.createTextNode(mapElement.getHref()));
					e.appendChild(nameElement);
					e.appendChild(hrefElement);
					parent.appendChild(e);
				}
				else
				{
					// here a columnTitle = "Name/Href" is expected
					// here href is column and the other columns are specific to the model
					
					Hyperlink mapElement = (Hyperlink) (row.getColumns()[0]);
					Element e= doc.createElement(ModelUtil.capitalize(collectionElementName));
					Element nameElement=doc.createElement("Name");
					Element hrefElement=doc.createElement("Href");
					nameElement.appendChild(doc.createTextNode(mapElement.getRel()));
					hrefElement.appendChild(doc.createTextNode(mapElement.getHref()));
					e.appendChild(nameElement);
					e.appendChild(hrefElement);
					parent.appendChild(e);
					String[] colTitles = getColumnTitles();
					for (int j = 1; j < row.getColumns().length; j++)
					{
						// Columns after the hyperlink must be Value instances, or the cast throws
						// ClassCastException. A null string from toString leaves an empty child
						// element.
						Value valueElement = (Value) (row.getColumns()[j]);
						String d = valueElement.toString();
						Element el=doc.createElement(ModelUtil.capitalize(colTitles[j+1]));
						if (d != null)
							el.appendChild(doc.createTextNode(d));
						e.appendChild(el);
						
					}
					
					
					
				}

			}
		}

	}


	
	/**
	 * Appends one JSON entry per row to jArray, using the same first-column dispatch as the XML
	 * encoder. Scalar text is typed on the way: a value "42" is stored as Integer 42 and "true" as
	 * Boolean true when DcRestUtil accepts them, and anything else stays a string.
	 */
	public void encodeJsonTable(String collectionName, Row[] rows, String collectionElementName, int encodeValue,boolean previousEncoding, JSONArray jArray) throws IOException 
	{
		
		for (int i = 0; i < rows.length; i++)
		{
			Row row = rows[i];
			
			if   (row.getColumns()[0] instanceof Value)
			{
				Value mapElement = (Value) (row.getColumns()[0]);
				JSONObject jObj = new JSONObject();

				if (DcRestUtil.isNumeric(mapElement.toString()))
					jObj.put(row.getName(), new Integer(Integer.parseInt(mapElement.toString())));
				else
				if (DcRestUtil.isBoolean(mapElement.toString()))
					jObj.put(row.getName(), new Boolean(Boolean.parseBoolean(mapElement.toString())));
				else
					jObj.put(row.getName(), mapElement.toString());
				
				
				

				jArray.add(jObj);
			}
			else if   (row.getColumns()[0] instanceof ValueMap)
			{
				ValueMap mapElement = (ValueMap) (row.getColumns()[0]);
				String rowName = "Row"; 
				if (mapElement.isUseRowName())
					rowName = row.getName();
				else
					rowName = collectionElementName;
						
				JSONObject jObj = new JSONObject();
				
				// The nested ValueMap fills a fresh JSONObject, which is then added to the array
				// as a single element.
				mapElement.encodeJsonTable("" , mapElement.getColumnTitles(), mapElement.getRows(), mapElement.getRowTitle() , encodeValue , mapElement.getTableType(),previousEncoding,jObj,null);
				jArray.add(jObj);
			}
			else if   (row.getColumns()[0] instanceof CollectionMap)
			{
				CollectionMap mapElement = (CollectionMap) (row.getColumns()[0]);
				JSONArray nestedArray = new JSONArray();
				// A nested collection becomes its own JSONArray inside this one, keeping the
				// nesting of the rows.
				mapElement.encodeJsonTable("" , mapElement.getRows(), mapElement.getRowTitle(), encodeValue , previousEncoding,nestedArray);
				jArray.add(nestedArray);
			}
			else if (row.getColumns()[0] instanceof Hyperlink)
			{
				if (row.getColumns().length == 1)
				{
					Hyperlink mapElement = (Hyperlink) (row.getColumns()[0]);
					JSONObject jObj = new JSONObject();
					jObj.put("name",mapElement.getRel());
					jObj.put("href",mapElement.getHref());
					jArray.add(jObj);
				}
				else
				{
					// here a columnTitle = "Name/Href" is expected
					// here href is column and the other columns are specific to the model
					
					Hyperlink mapElement = (Hyperlink) (row.getColumns()[0]);
					JSONObject jObj = new JSONObject();
					jObj.put("name",mapElement.getRel());
					jObj.put("href",mapElement.getHref());
					String[] colTitles = getColumnTitles();
					// Each extra column is converted with the same Integer, Boolean or string
					// rules and put under its column title, as in XML.
					for (int j = 1; j < row.getColumns().length; j++)
					{
						Value valueElement = (Value) (row.getColumns()[j]);
						
						if (DcRestUtil.isNumeric(valueElement.toString()))
							jObj.put(colTitles[j+1], new Integer(Integer.parseInt(valueElement.toString())));
						else
						if (DcRestUtil.isBoolean(valueElement.toString()))
							jObj.put(colTitles[j+1], new Boolean(Boolean.parseBoolean(valueElement.toString())));
						else
							jObj.put(colTitles[j+1], valueElement.toString());
					}
					jArray.add(jObj);
					
				}

			}
		}

	}


	/**
	 * Encodes the rows as an HTML table, with an optional title row.
	 */
	public void encodeHtmlTable(MapWriter out, String tableTitle, Row[] rows, int encodeValue) throws IOException
	{
		// tableTitle must be non-null. An empty title starts the table without a title row.
		if (!tableTitle.equals(""))
		{
			out.startTable(true);
			out.trTitle(ModelUtil.capitalize(tableTitle), 1);
		}
		else
			out.startTable(false);

		for (int i = 0; i < rows.length; i++)
		{
			out.w("<tr>");
			Row row = rows[i];
			// Each row starts with a name cell indented by three non-breaking spaces. A first
			// column of none of the handled types leaves the row with only that cell.
			out.td("&nbsp;&nbsp;&nbsp;"+rows[i].getName());
			
			if   (row.getColumns()[0] instanceof Value)
			{
				Value mapElement = (Value) (row.getColumns()[0]);
				out.w("<td>").nbsp().nbsp().nbsp();
				out.w(mapElement.toString());
				out.w("</td>");
			}
			else if (row.getColumns()[0] instanceof Hyperlink)
			{
				Hyperlink mapElement = (Hyperlink) (row.getColumns()[0]);
				out.w("<td>").nbsp().nbsp().nbsp();
				out.w(mapElement.encodeToString(encodeValue));
				out.w("</td>");
			}
			else if (row.getColumns()[0] instanceof ValueMap)
			{
				ValueMap mapElement = (ValueMap) (row.getColumns()[0]);
				out.w("<td valign=\"top\">");
				// A nested map renders as a complete inner table inside a top-aligned cell. Its
				// title is empty, so no title row is repeated.
				mapElement.encodeHtmlTable(out ,"" , mapElement.getColumnTitles(), mapElement.getRows(), encodeValue, mapElement.getTableType());
				
				out.w("</td>");
			}
			else if (row.getColumns()[0] instanceof CollectionMap)
			{
				CollectionMap mapElement = (CollectionMap) (row.getColumns()[0]);
				out.w("<td valign=\"top\">");
				mapElement.encodeHtmlTable(out, "", mapElement.getRows(), encodeValue);
				out.w("</td>");
			}

			out.w("</tr>\n");
		}

		out.endTable();
	}

	/**
	 * Returns true if the row has no columns or at least one implemented column.
	 */
	public boolean isRowVisible(Object[] columns) {

		//  Check for no columns
		if (columns.length == 0) {
			return true;
		}

		boolean rowVisible = false;

		// Example: [null, an unimplemented value] gives false, while [null, a ValueMap] gives
		// true, because maps always count as implemented.
		for (int j = 0; j < columns.length; j++)
		{
			if (columns[j] != null && isColumnImplementedValue(columns[j]))
			{
				rowVisible = true;
				break;
			}
		}

		return rowVisible;
	}

	/**
	 * Returns true if the column is a map or an implemented value.
	 */
	public boolean isColumnImplementedValue(Object column)
	{
		// && binds tighter than ||, so any CollectionMap or ValueMap qualifies, and other columns
		// qualify only as an AbstractValue whose isImplemented is true.
		return
			column instanceof CollectionMap ||
				column instanceof ValueMap ||
				column instanceof AbstractValue && ((AbstractValue)column).isImplemented();
	}

}
