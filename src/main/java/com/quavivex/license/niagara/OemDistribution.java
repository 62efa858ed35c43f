package com.quavivex.license.niagara;

/**
 * The brand ids of the OEM distributions whose brand licence replaces the licence file. This
 * distribution ships no OEM list, so no brand id is accepted.
 */
public class OemDistribution
{
	public void parseOemFiles()
	{
		// no OEM list ships with this distribution
	}

	public boolean isBrandId(String brandId)
	{
		return false;
	}
}
