/*
 * Gson deserializer that turns a JSON object into a ShowListEntry by reading its uid and
 * lastModDate as longs.
 */
package com.garmedor.webservices.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ShowListEntryDeserializer implements JsonDeserializer<ShowListEntry> {
    @Override
    public ShowListEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject aObject = json.getAsJsonObject();
        // If a key is absent, get returns null and the following getAsLong throws a
        // NullPointerException. A JSON element that is not an object makes getAsJsonObject throw
        // an IllegalStateException.
        return ShowListEntry.create(aObject.get("uid").getAsLong(), aObject.get("lastModDate").getAsLong());
    }
}
