/*
 * Holds a string-to-string attribute map in one public final field, stored as given.
 */
package com.appdynamics.eumagent.runtime.events;

import java.util.Map;

public class EventAttributes {
    public final Map<String, String> attributes;

    public EventAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
