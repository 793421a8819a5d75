// Stand-in for Play services' connection result: the status constants the app checks.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int statusCode;

    public ConnectionResult(int statusCode) { this.statusCode = statusCode; }

    @Override
    public String toString() { return "ConnectionResult{statusCode=" + statusCode + "}"; }
}
