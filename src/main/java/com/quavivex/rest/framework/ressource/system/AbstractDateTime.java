/*
 * Exposes a time as an epoch value and a time zone, both supplied by subclasses. Its SystemMapper
 * puts a "dateTime" name-value table with "epoch" and "timeZone" into the container's default
 * property map. The static getMap builds the same table for callers that embed it elsewhere.
 */
package com.quavivex.rest.framework.ressource.system;

import com.quavivex.rest.framework.representation.GenericMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.ProtocolVersion;
import com.quavivex.rest.framework.ressource.Value;

public abstract class AbstractDateTime extends AbstractRessource {

    /**
     * Registers the date-time entity type and protocol version 1.0 when it is constructed.
     */
    public AbstractDateTime() {
        super();
        addAttribute(EntityType.DATE_TIME);
        addAttribute(ProtocolVersion.V_1_0);
    }

    public abstract Value getTimeEpoch();

    public abstract Value getTimeZone();

    public class SystemMapper extends AbstractMapper {
        private AbstractDateTime aDateTime;
        
        public SystemMapper(MapContainer mapContainer, AbstractDateTime abstractDateTime) {
            super(mapContainer);
            aDateTime=abstractDateTime;
        }
        
        /**
         * Reads "depth" from the query, defaulting to 0. At depth 2 or more the table comes from
         * getMap on the instance given to the constructor. Below that, the table is filled from
         * the ressource argument through addDateTimeZone. Both branches give the same two entries,
         * and mapper passes the same object both ways, so depth 0 and depth 3 render identical
         * tables.
         */
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
            final int depth = qc.getInt("depth", 0);
            
            final AbstractDateTime dateTime = (AbstractDateTime)ressource;
            
            this.getMapContainer().setRawText(dateTime.toString());
            
            ValueMap propertyMap = this.getMapContainer().getDefaultPropertyMap();
            
            // This table is built on every call but is filled and used only in the shallow branch.
            final ValueMap dateTimeMap = new ValueMap("dateTime", ModelParameters.NAME_VALUE_TITLE, "dateTime", ValueMap.TABLE_NAME_VALUE_PAIRS);
            
            if (depth >= 2) {
                propertyMap.add("dateTime", AbstractDateTime.getMap(aDateTime));
            } 
            else {
                AbstractDateTime.addDateTimeZone(dateTime, dateTimeMap);
                propertyMap.add("dateTime", dateTimeMap);
            }
            
            return ProcessResult.OK;
        }
    }

    /**
     * Passes this both to the mapper constructor and as the ressource, so both depth branches read
     * the same object.
     */
    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
        return new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
    }

    /**
     * Adds "epoch" and then "timeZone". Neither caller reads the OK it returns.
     */
    private static ProcessResult addDateTimeZone(AbstractDateTime dateTime, ValueMap propertyMap) {
        propertyMap.add("epoch", dateTime.getTimeEpoch());
        propertyMap.add("timeZone", dateTime.getTimeZone());
        return ProcessResult.OK;
    }

    /**
     * Returns a new table on each call, so the result reflects the current epoch and zone.
     */
    public static GenericMap getMap(AbstractDateTime ressourceDateTime) {
        final ValueMap dateTimeMap = new ValueMap("dateTime",ModelParameters.NAME_VALUE_TITLE, "dateTime", ValueMap.TABLE_NAME_VALUE_PAIRS);
        addDateTimeZone(ressourceDateTime, dateTimeMap);
        return dateTimeMap;
    }
}
