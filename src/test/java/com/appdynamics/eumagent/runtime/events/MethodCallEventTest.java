/*
 * Checks the JSON a MethodCallEvent serializes to. The json helper builds one event with fixed
 * class, method, flags and times, varies only the arguments and return value, and parses the
 * output so each field can be read back.
 */
package com.appdynamics.eumagent.runtime.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.appdynamics.eumagent.runtime.TimePoint;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class MethodCallEventTest {

    private static JsonObject json(Object[] args, Object returnValue) {
        // With null passed after the return value, the first test expects no stackTrace key in the
        // output.
        MethodCallEvent event = new MethodCallEvent("com.example.Cart", "total", true, false, args,
                returnValue, null, new TimePoint(1000L), new TimePoint(1250L));
        return JsonParser.parseString(event.serialize()).getAsJsonObject();
    }

    @Test
    public void writesTheCallAndItsArguments() {
        JsonObject json = json(new Object[] {"guest", 3, null}, 12.5);

        assertEquals("method-call", json.get("type").getAsString());
        JsonObject mid = json.getAsJsonObject("mid");
        assertEquals("com.example.Cart", mid.get("cls").getAsString());
        assertEquals("total", mid.get("mth").getAsString());
        assertEquals(true, mid.get("icm").getAsBoolean());
        // A null element inside the array is kept as JSON null, while a null array drops the args
        // key entirely (second test).
        assertEquals("[\"guest\",3,null]", json.get("args").toString());
        assertEquals(12.5, json.get("ret").getAsDouble(), 0);
        assertFalse(json.has("stackTrace"));
    }

    @Test
    public void leavesOutNullArgumentsButWritesEmptyOnes() {
        assertFalse(json(null, null).has("args"));
        assertFalse(json(null, null).has("ret"));
        assertEquals("[]", json(new Object[0], null).get("args").toString());
    }
}
