/*
 * Holds one licensed feature as a map of string attributes plus an optional block of license data,
 * and converts those strings into typed limits on request. Components go in through addComponent
 * and come back through the typed getters, each of which returns the caller's default when the key
 * is absent or its text cannot be parsed. For the numeric and date getters the text none means no
 * limit and maps to the type's largest value or to a fixed far-future date. toString renders the
 * components, in insertion order, as a single XML-like element.
 */
package com.quavivex.license;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Feature
{
	public final static String TAG = "LicenseFeature";
	/**
	 * LinkedHashMap keeps insertion order, which toString relies on; adding an existing name
	 * replaces its value.
	 */
	private LinkedHashMap<String, String> listOfFeatureComponents = new LinkedHashMap<String, String>();
	private String licenseData = null;
	
	public Feature()
	{
		
	}

	public void addComponent(String ComponentName, String ComponentValue)
	{
		listOfFeatureComponents.put(ComponentName, ComponentValue);
	}
	
	public String getString(String limitName, String defaultValue)
	{
		String value = listOfFeatureComponents.get(limitName);
		if (value == null)
		{
			return defaultValue;
		}
		else
		{
			return value;
		}
	}
	
	public Boolean getBoolean(String limitName, boolean defaultValue)
	{
		String value = listOfFeatureComponents.get(limitName);
		if (value == null)
		{
			return defaultValue;
		}
		else
		{
			try
			{
				// Boolean.valueOf never throws on text: true in any letter case gives true, and
				// anything else, such as yes or 1, gives false rather than the default.
				return Boolean.valueOf(value);
			}
			catch (Exception e)
			{
				return defaultValue;
			}
		}
	}
	
	public Integer getInteger(String limitName, int defaultValue)
	{
		String value = listOfFeatureComponents.get(limitName);
		if (value == null)
		{
			return defaultValue;
		}
		else
		{
			// The match is exact and case-sensitive, so None falls through to parsing; an empty
			// value fails to parse and yields the default.
			if (value.equals("none"))
			{
				return Integer.MAX_VALUE;
			}
			try
			{
				return Integer.valueOf(value);
			}
			catch (Exception e)
			{
				return defaultValue;
			}
		}
	}
	
	public Long getLong(String limitName, long defaultValue)
	{
		String value = listOfFeatureComponents.get(limitName);
		if (value == null)
		{
			return defaultValue;
		}
		else
		{
			if (value.equals("none"))
			{
				return Long.MAX_VALUE;
			}
			try
			{
				return Long.valueOf(value);
			}
			catch (Exception e)
			{
				return defaultValue;
			}
		}
	}
	
	public Float getFloat(String limitName, float defaultValue)
	{
		String value = listOfFeatureComponents.get(limitName);
		if (value == null)
		{
			return defaultValue;
		}
		else
		{
			if (value.equals("none"))
			{
				return Float.MAX_VALUE;
			}
			try
			{
				return Float.valueOf(value);
			}
			catch (Exception e)
			{
				return defaultValue;
			}
		}
	}
	
	public Double getDouble(String limitName, double defaultValue)
	{
		String value = listOfFeatureComponents.get(limitName);
		if (value == null)
		{
			return defaultValue;
		}
		else
		{
			if (value.equals("none"))
			{
				return Double.MAX_VALUE;
			}
			try
			{
				return Double.valueOf(value);
			}
			catch (Exception e)
			{
				return defaultValue;
			}
		}
	}
	
	public Date getDate(String limitName, Date defaultValue)
	{
		String value = listOfFeatureComponents.get(limitName);
		if (value == null)
		{
			return defaultValue;
		}
		else
		{
			if (value.equals("none"))
			{
				return getDateFromString("2100-01-01");
			}
			try
			{
				return getDateFromString(value);
			}
			catch (Exception e)
			{
				return defaultValue;
			}
		}
	}
	
	public String getName()
	{
		return listOfFeatureComponents.get("name");
	}
	
	private Date getDateFromString(String date)
	{
		if ((date == null) || (date.equals("")))
		{
			return null;
		}
		else
		{
			String pattern = "(\\d{4})-(\\d{1,2})-(\\d{1,2})";
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(date);
			int year = 0;
			int month = 0;
			int day = 0;
			if (m.find( ))
			{
				year = Integer.parseInt(m.group(1));
				month = Integer.parseInt(m.group(2));
				day = Integer.parseInt(m.group(3));
			}
			else
			{
				year = 1970;
				month = 0;
				day = 1;
			}
			// Calendar months count from zero, so a parsed month of 3 becomes index 2, March; the
			// result is local midnight of that day.
			GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month-1, day);
			Date dateResult = gregorianCalendar.getTime();
			return dateResult;
		}
	}

	public String getLicenseData()
	{
		return licenseData;
	}

	public void setLicenseData(String licenseData)
	{
		// A null or empty value leaves any earlier license data in place instead of clearing it.
		if ((licenseData== null) || (licenseData.equals("")))
		{
			return;
		}
		this.licenseData = licenseData;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<Feature");
		for (Map.Entry<String, String> entry : listOfFeatureComponents.entrySet())
		{
			sb.append(" ").append(entry.getKey()).append("=");
			sb.append("\"").append(entry.getValue()).append("\"");
		}
		sb.append("/>");
		return sb.toString();
	}
}
