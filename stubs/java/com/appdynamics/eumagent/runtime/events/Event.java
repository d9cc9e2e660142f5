// Stand-in for the AppDynamics agent's com.appdynamics.eumagent.runtime.events.Event
// (not served): a beacon written as one JSON object holding its type, start and end times and the
// fields its subclass writes.
package com.appdynamics.eumagent.runtime.events;

import com.appdynamics.eumagent.runtime.TimePoint;
import com.appdynamics.repacked.gson.stream.JsonWriter;

import java.io.Writer;

public abstract class Event extends Beacon {

	protected final String type;
	protected final TimePoint startTime;
	protected final TimePoint endTime;

	protected Event(String type, TimePoint startTime, TimePoint endTime) {
		super(startTime.timestamp);
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	abstract void writeJson(JsonWriter jsonWriter);

	@Override
	public void writeTo(Writer writer) {
		JsonWriter jsonWriter = new JsonWriter(writer);
		jsonWriter.c();
		jsonWriter.a("type").b(type);
		jsonWriter.a("st").a(startTime.timestamp);
		if (endTime != null) {
			jsonWriter.a("et").a(endTime.timestamp);
		}
		writeJson(jsonWriter);
		jsonWriter.d();
		jsonWriter.flush();
	}
}
