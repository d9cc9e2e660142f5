/*
 * Configuration read through Gson. Each SerializedName key contains dots, so Gson binds it as one
 * literal JSON key rather than as a nested object. It holds accepted app versions per platform,
 * refresh intervals for several data sets, and a domain string.
 */
package com.garmedor.webservices.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Config {

    @SerializedName("android.acceptedVersions")
    public List<String> androidAcceptedVersions;

    @SerializedName("calendarEvents.interval")
    public int calendarEventInterval;

    @SerializedName("contactGroups.interval")
    public int contactGroupsInterval;

    @SerializedName("contacts.interval")
    public int contactsInterval;

    @SerializedName("globalData.interval")
    public int globalInterval;

    @SerializedName("iOS.acceptedVersions")
    public List<String> iOSAcceptedVersions;

    @SerializedName("mobile.hybris.domain")
    public String mobileHybrisDomain;

    @SerializedName("showList.interval")
    public int showListInterval;
}
