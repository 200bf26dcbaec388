package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil (outside code from Google's own Maven
 * repository, which can't be had here). This host has no Play services: every check answers
 * "service missing", which a user can recover from by installing them.
 */
public final class GooglePlayServicesUtil
{
	private static final int SUCCESS = 0;
	private static final int SERVICE_MISSING = 1;
	private static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
	private static final int SERVICE_DISABLED = 3;

	private GooglePlayServicesUtil()
	{
	}

	public static int isGooglePlayServicesAvailable(Context context)
	{
		// Context ignored; the real method inspects the device's installed Play services.
		return SERVICE_MISSING;
	}

	public static String getErrorString(int code)
	{
		switch (code)
		{
		case SUCCESS:
			return "SUCCESS";
		case SERVICE_MISSING:
			return "SERVICE_MISSING";
		case SERVICE_VERSION_UPDATE_REQUIRED:
			return "SERVICE_VERSION_UPDATE_REQUIRED";
		case SERVICE_DISABLED:
			return "SERVICE_DISABLED";
		default:
			return "UNKNOWN_ERROR_CODE(" + code + ")";
		}
	}

	public static boolean isUserRecoverableError(int code)
	{
		return code == SERVICE_MISSING || code == SERVICE_VERSION_UPDATE_REQUIRED || code == SERVICE_DISABLED;
	}
}
