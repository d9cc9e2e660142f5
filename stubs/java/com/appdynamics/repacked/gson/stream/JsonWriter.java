// Stand-in for the AppDynamics agent's repacked Gson com.appdynamics.repacked.gson.stream.JsonWriter
// (not served). Keeps the one-letter names the agent's events call; writes through Gson's own
// com.google.gson.stream.JsonWriter. An IOException of the writer escapes as UncheckedIOException.
package com.appdynamics.repacked.gson.stream;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class JsonWriter implements Closeable, Flushable {

	private final com.google.gson.stream.JsonWriter out;

	public JsonWriter(Writer writer) {
		out = new com.google.gson.stream.JsonWriter(writer);
	}

	private interface Step {
		void run() throws IOException;
	}

	private JsonWriter step(Step step) {
		try {
			step.run();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	/** Begins an array. */
	public JsonWriter a() {
		return step(out::beginArray);
	}

	/** Ends an array. */
	public JsonWriter b() {
		return step(out::endArray);
	}

	/** Begins an object. */
	public JsonWriter c() {
		return step(out::beginObject);
	}

	/** Ends an object. */
	public JsonWriter d() {
		return step(out::endObject);
	}

	/** Writes a null value. */
	public JsonWriter e() {
		return step(out::nullValue);
	}

	/** Writes a field name. */
	public JsonWriter a(String name) {
		return step(() -> out.name(name));
	}

	/** Writes a string value (null as null). */
	public JsonWriter b(String value) {
		return step(() -> out.value(value));
	}

	public JsonWriter a(boolean value) {
		return step(() -> out.value(value));
	}

	public JsonWriter a(long value) {
		return step(() -> out.value(value));
	}

	public JsonWriter a(Number value) {
		return step(() -> out.value(value));
	}

	@Override
	public void flush() {
		step(out::flush);
	}

	@Override
	public void close() {
		step(out::close);
	}
}
