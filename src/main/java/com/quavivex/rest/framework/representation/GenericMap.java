/*
 * Holds an ordered list of named rows, each with an array of column objects, plus a title,
 * optional column titles and a row title for subclasses to render. Every add overload wraps its
 * arguments in a Row and appends it. getRows hands out a snapshot array, which the two abstract
 * encode methods iterate.
 */
package com.quavivex.rest.framework.representation;

import java.io.IOException;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represent a generic map for encoder
 * 
 */
public abstract class GenericMap {
    /**
     * Vector keeps rows in insertion order, which is the order every encoder emits them in.
     */
    private Vector  map         = new Vector ();
    private String  title;
    /**
     * May be null, as when a subclass passes no column titles.
     */
    private String[] columnTitles;
    private String  rowTitle;
    
    /**
     * Constructs a GenericMap with the given title, column names, and for
     * reference a row title.
     */
    public GenericMap(String title, String[] columnTitles, String rowTitle)
    {
        this.title = title;
        this.columnTitles = columnTitles;
        this.rowTitle        = rowTitle;
    }    
    
    /**
     * Adds the 3 columns to the map.
     */ 
    public void add(String name, Object value1, Object value2, Object value3)
    {
        add(new Row(name, value1, value2, value3));
    }

    /**
     * Adds the 2 columns to the map.
     */ 
    public void add(String name, Object value1, Object value2)
    {
        add(new Row(name, value1, value2));
    }  

    /**
     * Adds the column to the map.
     */ 
    public void add(String name, Object value)
    {
        add(new Row(name, value));
    }

    /**
     * Adds the columns to the map.
     */
    public void add(String name, Object[] values) {
        add(new Row(name,values));
    }
    
    /**
     * Adds a row without columns to the map.
     */
    public void add(String name)
    {
        add(new Row(name));
    }

    /**
     * Adds the row to the map.
     */ 
    public void add(Row row)
    {
        map.add(row);
    }
    
    
    abstract public boolean encode(MapWriter out, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException ;
    abstract public boolean encode(StringBuilder sb, int encodeValue, boolean previousEncoding, Document doc, Element rootElement, JSONObject jObj, JSONArray jsonArray) throws IOException ;

    
    /**
     * Each row in the map has a name and an array of columns.
     */
    class Row
    {
        String name;
        Object[] columns;
        
        public Row(String name) {
            // A row built without columns gets an empty array, so getColumns is non-null, but
            // encoders that read index 0 cannot take such rows.
            this(name,new Object[0]);
        }
        public Row(String name, Object column1) {
          this(name, new Object[] {column1});
        }

        public Row(String name, Object column1, Object column2) {
          this(name, new Object[] {column1, column2});
        }

        public Row(String name, Object column1, Object column2, Object column3) {
          this(name, new Object[] {column1, column2, column3});
        }
        
        /**
         * The array is kept by reference, not copied, so later changes to it show in the row.
         */
        public Row(String name, Object[] columns) {        
            this.columns = columns;
            this.name    = name;
        }
        
        public Object[] getColumns() {
            return columns;
        }

        public String getName() {
            return name;
        }
        
        /**
         * Takes a Row, so it overloads Object.equals instead of overriding it, and collections
         * still compare by identity. Only column count and the first column are compared, so [a,
         * b] and [a, c] are equal and names are ignored.
         */
        public boolean equals(Row row){
            if( columns == null || row.columns == null )
                return false;
            if( columns.length != row.columns.length )
                return false;
            if( columns.length > 0 && !columns[0].equals(row.columns[0]) )
                return false;
            return true;
        }
    }
    

    public Row[] getRows()
    {
        // Returns a new array on each call, so callers can iterate it while rows are added; the
        // Row objects themselves are shared.
        return (Row[]) map.toArray(new Row[map.size()]);
    }
    
    /** 
     * Returns the title of the map
     */
    public String getTitle()
    {
        return title;
    }

    
    /** 
     * Returns the row title of the map
     */
    public String getRowTitle()
    {
        return rowTitle;
    }

    /** 
     * Returns the column titles of the map
     */
    public String[] getColumnTitles()
    {
        // Returns the stored array itself, which may be null.
        return columnTitles;
    }

}
