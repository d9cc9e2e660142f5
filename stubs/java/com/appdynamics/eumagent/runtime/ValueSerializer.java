// Stand-in for the AppDynamics agent's com.appdynamics.eumagent.runtime.ValueSerializer
// (not served): writes a reported value or throwable as JSON.
package com.appdynamics.eumagent.runtime;

import com.appdynamics.repacked.gson.stream.JsonWriter;

public final class ValueSerializer {

	private ValueSerializer() {
	}

	/** Booleans and numbers as themselves, null as null, anything else as its string. */
	public static void writeValue(JsonWriter writer, Object value) {
		if (value == null) {
			writer.e();
		} else if (value instanceof Boolean) {
			writer.a(((Boolean) value).booleanValue());
		} else if (value instanceof Number) {
			writer.a((Number) value);
		} else {
			writer.b(String.valueOf(value));
		}
	}

	/** The throwable's class and message, its frames when asked, and its cause the same way. */
	public static void writeThrowable(JsonWriter writer, Throwable thrown, boolean withFrames) {
		writer.c();
		writer.a("cls").b(thrown.getClass().getName());
		writer.a("msg").b(thrown.getMessage());
		if (withFrames) {
			writer.a("frames").a();
			for (StackTraceElement frame : thrown.getStackTrace()) {
				writer.b(frame.toString());
			}
			writer.b();
		}
		Throwable cause = thrown.getCause();
		if (cause != null && cause != thrown) {
			writer.a("cause");
			writeThrowable(writer, cause, withFrames);
		}
		writer.d();
	}
}
