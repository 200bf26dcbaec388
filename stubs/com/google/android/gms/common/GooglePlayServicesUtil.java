package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil (Google's own repository is not
 * reachable here). It answers as a device without Play services does: the services are missing,
 * which the user cannot mend.
 */
public final class GooglePlayServicesUtil
{
	private static final int SERVICE_MISSING = 1;

	private GooglePlayServicesUtil()
	{
	}

	public static int isGooglePlayServicesAvailable(Context context)
	{
		return SERVICE_MISSING;
	}

	public static String getErrorString(int code)
	{
		return code == SERVICE_MISSING ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE(" + code + ")";
	}

	public static boolean isUserRecoverableError(int code)
	{
		return false;
	}
}
