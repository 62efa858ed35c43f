/*
 * Encodes a titled table of rows, each with a name and a column array, as HTML through a
 * MapWriter, as nested JSON objects and arrays, or as a DOM tree. Both encode overloads check for
 * rows and dispatch by encoding type to encodeHtmlTable, encodeJsonTable or encodeXmlTable. Each
 * of these counts the non-null column titles, skips rows isRowVisible rejects, recurses into
 * nested ValueMaps and hands CollectionMaps to that class's encoders. Static flags and a call
 * counter are shared by every instance, so their values carry over between tables and between
 * calls.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.AbstractValue;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.util.DcRestUtil;
import com.quavivex.rest.framework.util.Log;

import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A table of rows, encoded as HTML, JSON or XML.
 *
 */
public class ValueMap extends GenericMap {
    
    /**
     * In a name/value table each plain value sits beside its row name. In an entity table the
     * first column is a Hyperlink that HTML shows in place of the row name and does not repeat as
     * a data column.
     */
    public static final int TABLE_NAME_VALUE_PAIRS = 0; // used for the element table
    public static final int TABLE_ENTITY_LINK = 1; // used for entity table - columns are alway hyperlink - skip the left hyperlink

    /**
     * Static state shared by all instances. commaClose is only ever reset in this class.
     * collectionStart is set after a CollectionMap is encoded into JSON. isfirstEncodeJSONTable is
     * cleared by the first visible JSON row and never set back here.
     */
    public static boolean commaClose = false;
    public static boolean collectionStart = false;
    public static boolean isfirstEncodeJSONTable = true;
    public static JSONObject jsonObject;
    private boolean useRowName;
    
    public boolean isUseRowName() {
        return useRowName;
    }
    
    public void setUseRowName(boolean useRowName) { // put the rowname also in case of 2 columns ie: ValueMap as first column item in CollectionMap adds 2 columns (1st for hyperlink)
        this.useRowName = useRowName;
    }
    
    /**
     * Set once in the constructor; XML and JSON compare it to TABLE_NAME_VALUE_PAIRS to place
     * plain values, and HTML compares it to TABLE_ENTITY_LINK to hide the link column.
     */
    private int tableType;
    
    /**
     * Ctor.
     *
     * @param title
     *            table title
     * @param columnTitles
     *            titles of the columns or null if columns contains one href
     *
     */
    public ValueMap(String title, String[] columnTitles, String rowTitle, int tableType) {
        super(title, columnTitles, rowTitle);
        this.tableType = tableType;
    }

    /**
     * Writes nothing for HTML and only reports output as written. JSON fills jObj or jsonArray
     * through encodeJsonTable, while XML errors are logged without marking anything written. With
     * no rows the previous flag is returned unchanged.
     */
    @Override
    public boolean encode(StringBuilder sb, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException {
        boolean written = previousEncoding;
        Row[] rows = getRows();
        if (rows.length > 0) {
            switch (encodeValue) {
            
            case EncodeTypes.ENCODE_HTML:
                written = true;
                break;
                
            case EncodeTypes.ENCODE_JSON: {
                // When something was already encoded, the shared commaClose flag is cleared before
                // this table is encoded.
                if (previousEncoding && commaClose == true) {
                    commaClose = false;
                }
                encodeJsonTable(getTitle(), getColumnTitles(), rows, getRowTitle(), encodeValue, getTableType(), previousEncoding, jObj, jsonArray);
                written = true;
                break;
            }
                
            case EncodeTypes.ENCODE_XML: {
                try {
                    encodeXmlTable(getTitle(), getColumnTitles(), rows, getRowTitle(), encodeValue, getTableType(), doc, rootElement);
                } catch (Exception e) {
                    Log.e("RestAPI", "error", e);
                }
                break;
            }
            }
        }
        return written;
    }
    
    /**
     * Same dispatch as the StringBuilder overload, except that HTML actually renders the table
     * into out, wrapped in a paragraph and a line break.
     */
    @Override
    public boolean encode(MapWriter out, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException {
        boolean written = previousEncoding;
        Row[] rows = getRows();
        if (rows.length > 0) {
            switch (encodeValue) {
            case EncodeTypes.ENCODE_HTML:
                out.w("<p>");
                encodeHtmlTable(out, getTitle(), getColumnTitles(), rows, encodeValue, getTableType());
                out.w("</p><br>");
                written = true;
                break;
                
                case EncodeTypes.ENCODE_JSON: {
                    if (previousEncoding && commaClose == true) {
                        commaClose = false;
                    }
                    encodeJsonTable(getTitle(), getColumnTitles(), rows, getRowTitle(), encodeValue, getTableType(), previousEncoding, jObj, jsonArray);
                    written = true;
                    break;
                }
                
                case EncodeTypes.ENCODE_XML: {
                    try {
                        encodeXmlTable(getTitle(), getColumnTitles(), rows, getRowTitle(), encodeValue, getTableType(), doc, rootElement);
                    } catch (Exception e) {
                        Log.e("RestAPI", "error", e);
                    }
                    break;
                }
            }
        }
        return written;
    }
    
    /**
     * Builds DOM elements for the rows under parent, first wrapping them in an element named after
     * the capitalized title when the title is non-empty; parent must then be non-null. Plain
     * values become text in name/value tables and become child elements named after the next
     * column title otherwise.
     */
    public void encodeXmlTable(String tableTitle, String[] colTitles, Row[] rows,
            String rowTitle, int encodeValue, int tableType, Document doc, Element parent) throws IOException {
        // rowTitle is not used in XML
        
        Element meta = null;
        if (!tableTitle.equals("")) {
            meta = doc.createElement(ModelUtil.capitalize(tableTitle));
            parent.appendChild(meta);
        }
        
        // Only non-null titles count, and a row's columns are written only while this count stays
        // above one, so a one-title table yields bare row elements.
        int nbColumns = 0;
        for (int i = 0; i < colTitles.length; i++) {
            if (colTitles[i] != null) {
                nbColumns++;
            }
        }
        
        for (int i = 0; i < rows.length; i++) {
            
            Object columns[] = rows[i].getColumns();
            if (isRowVisible(columns)) {
                int nc = nbColumns;
                
                Element rootElement = null;
                if (meta == null) {
                    rootElement = doc.createElement(ModelUtil.capitalize(rows[i].getName()));
                    if (parent != null) {
                        parent.appendChild(rootElement);
                    } else {
                        doc.appendChild(rootElement);
                    }
                } else {
                    rootElement = doc.createElement(ModelUtil.capitalize(rows[i].getName()));
                    meta.appendChild(rootElement);
                }
                
                // A leading Hyperlink becomes Name (its rel) and Href child elements and uses up
                // one column. E.g. titles {"Entity","Size"} give nc 2, the link drops it to 1, and
                // the remaining columns are then not written.
                if (columns.length > 0 && columns[0] instanceof Hyperlink) {
                    Element nameElement = doc.createElement("Name");
                    Element hrefElement = doc.createElement("Href");
                    nameElement.appendChild(doc.createTextNode(((Hyperlink) columns[0]).getRel()));
                    hrefElement.appendChild(doc.createTextNode(((Hyperlink) columns[0]).getHref()));
                    
                    rootElement.appendChild(nameElement);
                    rootElement.appendChild(hrefElement);
                    nc--; // skip this column since it is an Hyperlink  (Special case: value without name)
                    
                }
                
                if (nc > 1) {
                    
                    boolean sameLine = false;
                    for (int j = 0; j < columns.length; j++) {
                        if (columns[j] != null) {
                            Object column = columns[j];
                            
                            if (column instanceof ValueMap) {
                                ValueMap mapElement = (ValueMap) column;
                                String tableName = mapElement.getTitle();
                                // A nested table named like its row (ignoring case) is written
                                // without its own wrapper element, avoiding a duplicate level.
                                if (rows[i].getName().equalsIgnoreCase(tableName)) {
                                    tableName = "";
                                }
                                
                                encodeXmlTable(tableName, mapElement.getColumnTitles(), mapElement.getRows(), mapElement.getRowTitle(),
                                        encodeValue, mapElement.getTableType(), doc, rootElement);
                            } else if (column instanceof CollectionMap) {
                                CollectionMap mapElement = (CollectionMap) column;
                                String tableName = mapElement.getTitle();
                                mapElement.encodeXmlTable(tableName, mapElement.getRows(), mapElement.getRowTitle(), encodeValue,
                                        doc, rootElement);
                            } else if (column instanceof Hyperlink) {
                                // The first-column hyperlink was already written as Name/Href
                                // above. Later ones become an element named by their own column
                                // title, with the link in an href attribute.
                                if (j != 0) {
                                    Element e = doc.createElement(colTitles[j]);
                                    e.setAttribute("href", ((Hyperlink) column).getHref());
                                    rootElement.appendChild(e);
                                }
                            } else {
                                // Name/value tables put the value text straight into the row
                                // element. Other tables use colTitles[j + 1] because the first
                                // title labels the row-name column; e.g. titles
                                // {"Id","Size","Type"} map column 0 to Size and column 1 to Type.
                                if (tableType == ValueMap.TABLE_NAME_VALUE_PAIRS) {
                                    sameLine = true;
                                    rootElement.appendChild(doc.createTextNode(columns[j].toString()));
                                } else {
                                    Element e = doc.createElement(ModelUtil.capitalize(colTitles[j + 1]));
                                    e.appendChild(doc.createTextNode(columns[j].toString()));
                                    rootElement.appendChild(e);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Counts every call, nested ones included, in a static field shared by all instances.
        functionLoop++;
    }

    public static int functionLoop = 0;

    /**
     * Writes rows straight into parent when the title is empty. With a title, each row gets its
     * own object and all of them are collected under the title as an array; e.g. title "Items"
     * with two rows gives parent {"Items":[{...},{...}]}. Nested ValueMaps recurse into the
     * current target, and values are stored as Integer, Boolean or String.
     */
    public void encodeJsonTable(String tableTitle, String[] colTitles, Row[] rows,
            String rowTitle, int encodeValue, int tableType, boolean previousEncoding, JSONObject parent, JSONArray jsonArray) throws IOException {
        JSONObject jObj = null;  // local json object to ensure this is not the same as jsonObject
        JSONArray entries = new JSONArray(); // one object per row of a titled table

        // A non-empty title switches output from parent's own keys to per-row objects; an empty
        // title keeps jObj null for the whole call.
        if (!tableTitle.equals("")) {
            jObj = new JSONObject();
            
        }
        int nbColumns = 0;
        for (int i = 0; i < colTitles.length; i++) {
            if (colTitles[i] != null) {
                nbColumns++;
            }
        }
        
        for (int i = 0; i < rows.length; i++) {
            Object columns[] = rows[i].getColumns();
            
            if (isRowVisible(columns)) {
                
                int nc = nbColumns;
                // Each visible row of a titled table with more than one title starts a fresh
                // object, so rows do not share keys.
                if (jObj != null && nc > 1) {
                    jObj = new JSONObject();
                }
                
                // Cleared on the first visible row seen by any table, before the name/value check
                // below, so that check passes from then on.
                if (isfirstEncodeJSONTable) {
                    isfirstEncodeJSONTable = false;
                }
                
                JSONObject emptyParent = new JSONObject();
                
                // A leading Hyperlink becomes an object holding name (its rel) and href, stored
                // under the row name in the row's object or in parent, and uses up one column as
                // in XML.
                if (columns.length > 0 && columns[0] instanceof Hyperlink) {
                    JSONObject linkObject = new JSONObject();
                    if (jObj == null) {
                        linkObject.put("name", ((Hyperlink) columns[0]).getRel());
                        linkObject.put("href", ((Hyperlink) columns[0]).getHref());
                        parent.put(rows[i].getName(), linkObject);
                    } else {
                        linkObject.put("name", ((Hyperlink) columns[0]).getRel());
                        linkObject.put("href", ((Hyperlink) columns[0]).getHref());
                        jObj.put(rows[i].getName(), linkObject);
                    }
                    nc--; // skip this column since it is an Hyperlink  (Special case: value without name)
                }
                if (nc > 1) {
                    for (int j = 0; j < columns.length; j++) {
                        
                        
                        if (columns[j] != null) {
                            Object column = columns[j];
                            
                            if (column instanceof ValueMap) {
                                ValueMap mapElement = (ValueMap) column;
                                String tableName = mapElement.getTitle();
                                // As in XML, a nested table named like its row drops its title, so
                                // its values merge into the current object instead of nesting
                                // under another key.
                                if (rows[i].getName().equalsIgnoreCase(tableName)) {
                                    tableName = "";
                                }
                                
                                if (jObj == null) {
                                    encodeJsonTable(tableName, mapElement.getColumnTitles(), mapElement.getRows(), mapElement.getRowTitle(), encodeValue, mapElement.getTableType(),
                                    previousEncoding, parent, jsonArray);
                                } else {
                                    encodeJsonTable(tableName, mapElement.getColumnTitles(), mapElement.getRows(), mapElement.getRowTitle(), encodeValue, mapElement.getTableType(),
                                            previousEncoding, jObj, jsonArray);
                                }
                            } else if (column instanceof CollectionMap) {
                                CollectionMap mapElement = (CollectionMap) column;
                                String tableName = mapElement.getTitle();
                                
                                // When jsonArray is supplied the collection is encoded into it and
                                // jArray stays empty. The empty jArray is still stored under the
                                // row name if this row has its own object, while untitled rows
                                // store jArray only when no jsonArray was given.
                                JSONArray jArray = new JSONArray();
                                if (jsonArray != null) {
                                    mapElement.encodeJsonTable(tableName, mapElement.getRows(), mapElement.getRowTitle(), encodeValue, previousEncoding, jsonArray);
                                } else {
                                    mapElement.encodeJsonTable(tableName, mapElement.getRows(), mapElement.getRowTitle(), encodeValue, previousEncoding, jArray);
                                }
                                
                                if (jObj == null) {
                                    if (jsonArray == null) {
                                        parent.put(rows[i].getName(), jArray);
                                    }
                                } else {
                                    jObj.put(rows[i].getName(), jArray);
                                }
                                
                                collectionStart = true;
                                
                            } else if (column instanceof Hyperlink) {
                                // As in XML, only hyperlinks after the first column are written,
                                // as an object holding href under their column title.
                                if (j != 0) {
                                    JSONObject jHyperlink = new JSONObject();
                                    jHyperlink.put("href", ((Hyperlink) column).getHref());
                                    if (jObj == null) {
                                        parent.put(colTitles[j], jHyperlink);
                                    } else {
                                        jObj.put(colTitles[j], jHyperlink);
                                    }
                                }
                            }
                             else {
                                // Name/value tables key each value by the row name, other tables
                                // by colTitles[j + 1]. A value isNumeric accepts is stored as an
                                // Integer, one isBoolean accepts as a Boolean, and anything else
                                // as its string.
                                if (tableType == ValueMap.TABLE_NAME_VALUE_PAIRS) {
                                    if (isfirstEncodeJSONTable == false) {
                                        if (jObj == null) {
                                            if (DcRestUtil.isNumeric(columns[j].toString())) {
                                                parent.put(rows[i].getName(), new Integer(Integer.parseInt(columns[j].toString())));
                                            } else if (DcRestUtil.isBoolean(columns[j].toString())) {
                                                parent.put(rows[i].getName(), new Boolean(Boolean.parseBoolean(columns[j].toString())));
                                            } else {
                                                parent.put(rows[i].getName(), columns[j].toString());
                                            }
                                        }
                                        else {
                                            if (DcRestUtil.isNumeric(columns[j].toString())) {
                                                jObj.put(rows[i].getName(), new Integer(Integer.parseInt(columns[j].toString())));
                                            } else if (DcRestUtil.isBoolean(columns[j].toString())) {
                                                jObj.put(rows[i].getName(), new Boolean(Boolean.parseBoolean(columns[j].toString())));
                                            } else {
                                                jObj.put(rows[i].getName(), columns[j].toString());
                                            }
                                        }
                                    }
                                } else {
                                    if (jObj == null) {
                                        if (DcRestUtil.isNumeric(columns[j].toString())) {
                                            parent.put(colTitles[j + 1], new Integer(Integer.parseInt(columns[j].toString())));
                                        } else if (DcRestUtil.isBoolean(columns[j].toString())) {
                                            parent.put(colTitles[j + 1], new Boolean(Boolean.parseBoolean(columns[j].toString())));
                                        } else {
                                            parent.put(colTitles[j + 1], columns[j].toString());
                                        }
                                    } else {
                                        if (DcRestUtil.isNumeric(columns[j].toString())) {
                                            jObj.put(colTitles[j + 1], new Integer(Integer.parseInt(columns[j].toString())));
                                        } else if (DcRestUtil.isBoolean(columns[j].toString())) {
                                            jObj.put(colTitles[j + 1], new Boolean(Boolean.parseBoolean(columns[j].toString())));
                                        } else {
                                            jObj.put(colTitles[j + 1], columns[j].toString());
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                
                // Untitled rows were written into parent already; a null parent is replaced by a
                // new empty object for the remaining rows.
                if (jObj == null) {
                    if (parent == null) {
                        parent = emptyParent;
                    }
                    
                } else if (nbColumns > 1) { // the row has its own object, filled above
                    // The same list is put under the title after each row, so the final entry
                    // holds every qualifying row in order. With one or zero non-null titles the
                    // row objects are never attached.
                    entries.add(jObj);
                    parent.put(tableTitle, entries);
                }
            }
        }
    }
    
    /**
     * Counts the non-null titles, minus the hidden link column for entity tables, to size the
     * title row and the column widths. A non-empty title adds a capitalized title row; header
     * cells follow, then one table row per visible row with the row name or link first and one
     * cell per non-null column.
     */
    public void encodeHtmlTable(MapWriter out, String tableTitle, String[] colTitles, Row[] rows, int encodeValue, int tableType) throws IOException {
        
        int nbColumns = 0;
        for (int i = 0; i < colTitles.length; i++) {
            if (colTitles[i] != null) {
                nbColumns++;
            }
        }
        
        boolean entityTable = tableType == TABLE_ENTITY_LINK;
        if (entityTable) {
            nbColumns--; // don't display the left hyperlink column
        }
        
        if (!tableTitle.equals("")) {
            out.startTable(true);
            out.trTitle(ModelUtil.capitalize(tableTitle), nbColumns);
        } else {
            out.startTable(false);
        }
        
        if (rows.length > 0) {
            // Width hints are 200 for the leading name or link column and 160 for each counted
            // column; e.g. three non-null titles in an entity table give one 200 and two 160
            // columns.
            out.w("<col width=\"200\">");
            for (int j = 0; j < nbColumns; j++) {
                out.w("<col width=\"160\">");
            }
        }
        
        for (int i = 0; i < colTitles.length; i++) {
            // Header cells skip null titles and, for entity tables, the first title, matching the
            // hidden link column.
            if (colTitles[i] != null && !(entityTable && i == 0)) {
                out.th("&nbsp;&nbsp;&nbsp;" + colTitles[i]);
            }
        }
        out.w("</tr>\n");
        
        for (int i = 0; i < rows.length; i++) {
            
            Object columns[] = rows[i].getColumns();
            
            if (isRowVisible(columns)) {
                out.w("<tr>");
                
                // Entity rows show the first column's hyperlink in place of the row name, so
                // column 0 must be a Hyperlink for these tables.
                if (entityTable) {
                    out.w("<td>").nbsp().nbsp().nbsp();
                    out.w(((Hyperlink) columns[0]).encodeToString(encodeValue));
                    out.w("</td>");
                    
                } else {
                    out.td("&nbsp;&nbsp;&nbsp;" + rows[i].getName());
                }
                
                for (int j = 0; j < columns.length; j++) {
                    if (columns[j] != null) {
                        if (columns[j] instanceof Hyperlink) {
                            if (!(j == 0 && entityTable)) { // there may be multiple hyperlink columns
                                out.w("<td>").nbsp().nbsp().nbsp();
                                out.w(((Hyperlink) columns[j]).encodeToString(encodeValue));
                                out.w("</td>");
                            }
                            
                        } else if (columns[j] instanceof CollectionMap) { // inner table
                            // A CollectionMap renders through its own encoder inside a top-aligned
                            // cell.
                            CollectionMap mapElement = (CollectionMap) columns[j];
                            String tableName = mapElement.getTitle();
                            
                            // Add align for the inner tables if there is any
                            out.w("<td valign=\"top\">");
                            mapElement.encodeHtmlTable(out, tableName, mapElement.getRows(), encodeValue);
                            out.w("</td>");
                            
                        } else if (columns[j] instanceof ValueMap) {
                            ValueMap mapElement = (ValueMap) columns[j];
                            
                            out.w("<td valign=\"top\">");
                            // Nested ValueMaps render through this instance's encoder with an
                            // empty title, so no title row appears, but they use the nested map's
                            // titles, rows and table type.
                            encodeHtmlTable(out, "", mapElement.getColumnTitles(), mapElement.getRows(), encodeValue, mapElement.getTableType());
                            out.w("</td>");
                            
                        } else {
                            // Any other column, such as a plain value, is printed through its
                            // string form with leading spaces.
                            out.td("&nbsp;&nbsp;&nbsp;" + columns[j]);
                            
                        }
                    }
                }
                out.w("</tr>\n");
            }
        }
        out.endTable();
    }
    
    /**
     * Same rule as in SimpleMap: an empty column array is visible; otherwise one non-null column
     * must pass isColumnImplementedValue.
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
    
    public int getTableType() {
        return tableType;
    }
    
    /**
     * Any nested map counts as content; an AbstractValue counts only if its isImplemented returns
     * true.
     */
    public boolean isColumnImplementedValue(Object column) {
        return column instanceof CollectionMap || column instanceof ValueMap ||
                (column instanceof AbstractValue && ((AbstractValue) column).isImplemented());
    }
    
}
