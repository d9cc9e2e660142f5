package com.garmedor.android.analytics.gaEndpoint;

/**
 * Revenue collector whose flush() sends nothing, so collected data is dropped.
 */
class GARevenueExclude extends GARevenueAnalytics
{

	GARevenueExclude()
	{
		super(null);
	}


	@Override public void flush()
	{

	}
}
