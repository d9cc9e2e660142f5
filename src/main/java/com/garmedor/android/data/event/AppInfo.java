/*
 * Holds version number, git version and environment strings together; the nested Request is an
 * empty DeviceProvider.DeviceEvent subtype carrying no data.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.DeviceProvider;

public class AppInfo
{
    public AppInfo(String pVersion, String pGit, String pEnv)
    {
        versionNumber = pVersion;
        gitVersion = pGit;
        environment = pEnv;
    }

    public String versionNumber;

    public String gitVersion;

    public String environment;

    public static class Request extends DeviceProvider.DeviceEvent {}
}
