/*
 * Stores crash report JSON as a serialized beacon stamped with the current time in milliseconds at
 * construction.
 */
package com.appdynamics.eumagent.runtime.events;

public class SerializedCrashReport extends SerializedBeacon {
    public SerializedCrashReport(String beaconJson) {
        super(System.currentTimeMillis(), beaconJson);
    }

    @Override
    public String toString() {
        return "SerializedCrashReportEvent{" +
                "beaconJson='" + contents + '\'' +
                '}';
    }
}
