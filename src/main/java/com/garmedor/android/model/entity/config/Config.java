/*
 * Turns a raw JSON configuration string into a Config with Gson, then fills every absent or
 * unusable value with a default. Each field is bound to a dotted JSON key through @SerializedName.
 * A Config returned by configFromString therefore has all five intervals above zero, both version
 * sets non-empty and a non-empty domain. Later setter calls can still change those values.
 */
package com.garmedor.android.model.entity.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Set;

public class Config {

    /**
     * These constants are the literal JSON key names, dots included; Gson matches them as single
     * flat keys, not as nested objects.
     */
    public static final String CONTACTS_INTERVAL = "contacts.interval";
    public static final String CONTACT_GROUPS_INTERVAL = "contactGroups.interval";
    public static final String CALENDAR_EVENTS_INTERVAL = "calendarEvents.interval";
    public static final String GLOBAL_DATA_INTERVAL = "globalData.interval";
    public static final String SHOW_LIST_INTERVAL = "showList.interval";
    public static final String IOS_ACCEPTED_VERSIONS = "iOS.acceptedVersions";
    public static final String ANDROID_ACCEPTED_VERSIONS = "android.acceptedVersions";
    public static final String MOBILE_HYBRIS_DOMAIN = "mobile.hybris.domain";

    @SerializedName(CONTACTS_INTERVAL)
    private Long contactsInterval;
    @SerializedName(CONTACT_GROUPS_INTERVAL)
    private Long contactGroupsInterval;
    @SerializedName(CALENDAR_EVENTS_INTERVAL)
    private Long calendarEventsInterval;
    @SerializedName(GLOBAL_DATA_INTERVAL)
    private Long globalDataInterval;
    @SerializedName(SHOW_LIST_INTERVAL)
    private Long showListInterval;
    @SerializedName(IOS_ACCEPTED_VERSIONS)
    private Set<String> iOSAcceptedVersions;
    @SerializedName(ANDROID_ACCEPTED_VERSIONS)
    private Set<String> androidAcceptedVersions;
    @SerializedName(MOBILE_HYBRIS_DOMAIN)
    private String mobileHybrisDomain;

    /**
     * Gson returns null for null or blank input, so a fresh Config is created and then filled
     * entirely with defaults. Malformed JSON makes fromJson throw, and that exception is not
     * caught here.
     */
    public static Config configFromString(String raw) {
        Config config = new Gson().fromJson(raw, Config.class);
        if (config == null)
            config = new Config();

        // Zero is treated the same as a missing key. For example, {"contacts.interval":0} and {}
        // both leave contactsInterval at 300, while {"contacts.interval":60} keeps 60. The same
        // rule applies to each interval below.
        if(config.getContactsInterval() == null || config.getContactsInterval() == 0)
            config.setContactsInterval(300L);

        if(config.getContactGroupsInterval() == null || config.getContactGroupsInterval() == 0)
            config.setContactGroupsInterval(300L);

        if(config.getCalendarEventsInterval() == null || config.getCalendarEventsInterval() == 0)
            config.setCalendarEventsInterval(300L);

        if(config.getGlobalDataInterval() == null || config.getGlobalDataInterval() == 0)
            config.setGlobalDataInterval(300L);

        if(config.getShowListInterval() == null || config.getShowListInterval() == 0)
            config.setShowListInterval(300L);

        // The default is an immutable singleton set, so callers that try to add versions to it get
        // UnsupportedOperationException.
        if (config.getiOSAcceptedVersions() == null || config.getiOSAcceptedVersions().isEmpty())
            config.setiOSAcceptedVersions(Collections.singleton("1.0+"));

        if (config.getAndroidAcceptedVersions() == null || config.getAndroidAcceptedVersions().isEmpty())
            config.setAndroidAcceptedVersions(Collections.singleton("1.0+"));

        // An empty string counts as missing, just like an absent key or an explicit JSON null.
        if(config.getMobileHybrisDomain() == null || config.getMobileHybrisDomain().isEmpty())
            config.setMobileHybrisDomain("http://new.store.example");

        return config;
    }

    public Long getContactsInterval() {
        return contactsInterval;
    }

    public void setContactsInterval(Long contactsInterval) {
        this.contactsInterval = contactsInterval;
    }

    public Long getContactGroupsInterval() {
        return contactGroupsInterval;
    }

    public void setContactGroupsInterval(Long contactGroupsInterval) {
        this.contactGroupsInterval = contactGroupsInterval;
    }

    public Long getCalendarEventsInterval() {
        return calendarEventsInterval;
    }

    public void setCalendarEventsInterval(Long calendarEventsInterval) {
        this.calendarEventsInterval = calendarEventsInterval;
    }

    public Long getGlobalDataInterval() {
        return globalDataInterval;
    }

    public void setGlobalDataInterval(Long globalDataInterval) {
        this.globalDataInterval = globalDataInterval;
    }

    public Long getShowListInterval() {
        return showListInterval;
    }

    public void setShowListInterval(Long showListInterval) {
        this.showListInterval = showListInterval;
    }

    public Set<String> getiOSAcceptedVersions() {
        return iOSAcceptedVersions;
    }

    public void setiOSAcceptedVersions(Set<String> iOSAcceptedVersions) {
        this.iOSAcceptedVersions = iOSAcceptedVersions;
    }

    public Set<String> getAndroidAcceptedVersions() {
        return androidAcceptedVersions;
    }

    public void setAndroidAcceptedVersions(Set<String> androidAcceptedVersions) {
        this.androidAcceptedVersions = androidAcceptedVersions;
    }

    public String getMobileHybrisDomain() {
        return mobileHybrisDomain;
    }

    public void setMobileHybrisDomain(String mobileHybrisDomain) {
        this.mobileHybrisDomain = mobileHybrisDomain;
    }
}
