/*
 * Renders a headerless list of named rows as HTML or XML. Each row holds either one item (a value,
 * a hyperlink or a ValueMap) or, when added through addMap, a hyperlink followed by a nested
 * SimpleMap. The MapWriter encode overload dispatches by encoding type to encodeHtmlTable or
 * encodeXmlTable. Both walk the rows, skip those isRowVisible rejects, recurse into nested
 * SimpleMaps and hand ValueMap items to that map's own table encoders. JSON is not produced here,
 * and the StringBuilder overload always throws.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.AbstractValue;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.util.Log;

import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SimpleMap works as ValueMap except that there is no headers.
 *
 */
public class SimpleMap extends GenericMap {
    
    /**
     * Ctor.
     */
    public SimpleMap() {
        // Passes a fixed title, null column titles and an empty row title to the parent, so there
        // are no column headers for the encoders to read.
        super("simpleMap", null, "");
    }
    
    /**
     * Returns previousEncoding unchanged when there are no rows or for any encoding other than
     * HTML or XML. Only the HTML branch marks output as written; XML failures are logged and not
     * propagated.
     */
    @Override
    public boolean encode(MapWriter out, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException {
        boolean written = previousEncoding;
        Row[] rows = getRows();
        if (rows.length > 0) {
            switch (encodeValue) {
            case EncodeTypes.ENCODE_HTML:
                // The table is wrapped in a paragraph followed by a line break.
                out.w("<p>");
                encodeHtmlTable(out, rows);
                out.w("</p><br>");
                written = true;
                break;
                
                case EncodeTypes.ENCODE_XML:
                    try {
                        encodeXmlTable(rows, doc, rootElement);
                    } catch (Exception e) {
                        Log.e("RestAPI", "error", e);
                    }
                    break;
            }
        }
        return written;
    }
    
    /**
     * Appends one element per visible row, named after the capitalized row name, under parent or,
     * when parent is null, directly to the document. Two-column rows either add the second
     * column's value text or recurse with the row element as the new parent. One-column rows
     * become hyperlink href text, value text or a delegated ValueMap table.
     */
    public void encodeXmlTable(Row[] rows, Document doc, Element parent) throws Exception {
        for (int i = 0; i < rows.length; i++) {
            Object columns[] = rows[i].getColumns();
            if (isRowVisible(columns)) {
                
                Element rootElement = doc.createElement(ModelUtil.capitalize(rows[i].getName()));
                if (parent != null) {
                    parent.appendChild(rootElement);
                } else {
                    doc.appendChild(rootElement);
                }
                
                if (columns.length == 2) {
                    if (columns[1] instanceof Value) {
                        rootElement.appendChild(doc.createTextNode(columns[1].toString()));
                    } else if (columns[1] instanceof SimpleMap) {
                        SimpleMap mapElement = (SimpleMap) columns[1];
                        if (mapElement != null) {
                            encodeXmlTable(mapElement.getRows(), doc, rootElement);
                        }
                    }
                } else if (columns[0] instanceof Hyperlink) {
                    rootElement.appendChild(doc.createTextNode(((Hyperlink) columns[0]).getHref()));
                } else if (columns[0] instanceof Value) {
                    rootElement.appendChild(doc.createTextNode(columns[0].toString()));
                } else if (columns[0] instanceof ValueMap) {
                    ValueMap mapElement = (ValueMap) columns[0];
                    // A ValueMap titled like its row (ignoring case) gets an empty title, so its
                    // rows go straight under the row element instead of a second wrapper with the
                    // same name; e.g. row "Status" holding map "status" yields no inner Status
                    // element.
                    String tableName = rows[i].getName().equalsIgnoreCase(mapElement.getTitle()) ? "" : mapElement.getTitle();
                    mapElement.encodeXmlTable(tableName, mapElement.getColumnTitles(), mapElement.getRows(), mapElement.getRowTitle(), EncodeTypes.ENCODE_XML, mapElement.getTableType(), doc, rootElement);
                }
            }
        }
    }
    
    /**
     * Emits a two-column table with an empty title row. Each visible row gets a left cell
     * (hyperlink or row name) and a right cell (value or nested table), and nested SimpleMaps
     * recurse into the right cell.
     */
    public void encodeHtmlTable(MapWriter out, Row[] rows) throws IOException {
        out.startTable(false);
        out.trTitle("", 2);
        for (int i = 0; i < rows.length; i++) {
            Object columns[] = rows[i].getColumns();
            if (isRowVisible(columns)) {
                out.w("<tr>");
                
                // Two-column rows are the shape addMap builds, with a Hyperlink first, so the cast
                // below relies on rows having been added that way.
                if (columns.length == 2) {
                    out.w("<td>").nbsp().nbsp().nbsp();
                    out.w(((Hyperlink) columns[0]).encodeToString(EncodeTypes.ENCODE_HTML));
                    out.w("</td>");
                    if (columns[1] instanceof Value) {
                        out.td("&nbsp;&nbsp;&nbsp;" + columns[1]);
                    } else if (columns[1] instanceof SimpleMap) {
                        out.w("<td>");
                        SimpleMap mapElement = (SimpleMap) columns[1];
                        if (mapElement != null) {
                            encodeHtmlTable(out, mapElement.getRows());
                        }
                        out.w("</td>");
                    } else {
                        // An unrecognized second column still gets an empty cell so the row keeps
                        // two cells.
                        out.w("<td>");
                        out.w("</td>");
                    }
                    
                } else if (columns[0] instanceof Hyperlink) {
                    // A lone hyperlink goes in the left cell with an empty right cell.
                    out.w("<td>").nbsp().nbsp().nbsp();
                    out.w(((Hyperlink) columns[0]).encodeToString(EncodeTypes.ENCODE_HTML));
                    out.w("</td>");
                    out.w("<td>");
                    out.w("</td>");
                    
                } else if (columns[0] instanceof Value) {
                    out.w("<td>").nbsp().nbsp().nbsp();
                    out.w(rows[i].getName());
                    out.w("</td>");
                    out.td("&nbsp;&nbsp;&nbsp;" + columns[0]);
                } else if (columns[0] instanceof ValueMap) {
                    ValueMap mapElement = (ValueMap) columns[0];
                    out.w("<td>").nbsp().nbsp().nbsp();
                    out.w(rows[i].getName());
                    out.w("</td><td valign=\"top\">");
                    mapElement.encodeHtmlTable(out, "", mapElement.getColumnTitles(), mapElement.getRows(), EncodeTypes.ENCODE_HTML, mapElement.getTableType());
                    out.w("</td>");
                }
                
                out.w("</tr>\n");
            }
        }
        out.endTable();
    }
    
    /**
     * Stores the nested map as the second column behind a hyperlink built from rel and the text of
     * href, producing the two-column row shape both encoders expect.
     */
    public void addMap(SimpleMap map, String name, Value href, String rel) {
        add(name, new Hyperlink(rel, href.toString()), map);
    }
    
    /**
     * A row with no columns counts as visible; otherwise at least one non-null column must pass
     * isColumnImplementedValue, so a row of only nulls or unimplemented values is skipped.
     */
    public boolean isRowVisible(Object[] columns) {
        if (columns.length == 0) {
            return true;
        }
        boolean rowVisible = false;
        // Display the row if at least one column is available
        for (int j = 0; j < columns.length; j++) {
            if (columns[j] != null && isColumnImplementedValue(columns[j])) {
                rowVisible = true;
                break;
            }
        }
        return rowVisible;
    }
    
    /**
     * CollectionMap and ValueMap columns count as implemented regardless of content; an
     * AbstractValue counts only when its own isImplemented returns true, and any other type does
     * not count.
     */
    public boolean isColumnImplementedValue(Object column) {
        return column instanceof CollectionMap || column instanceof ValueMap || (column instanceof AbstractValue && ((AbstractValue) column).isImplemented());
    }
    
    /**
     * Always throws, so callers must use the MapWriter overload for this map.
     */
    @Override
    public boolean encode(StringBuilder sb, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException {
        throw new IOException(); // this method should never be called for a SimpleMap
    }
}
