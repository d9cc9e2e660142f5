// Stand-in for the AppDynamics agent's com.appdynamics.eumagent.runtime.events.Beacon
// (not served): one report to the monitoring service, as JSON text.
package com.appdynamics.eumagent.runtime.events;

import java.io.StringWriter;
import java.io.Writer;

public abstract class Beacon {

	public final long timestamp;

	protected Beacon(long timestamp) {
		this.timestamp = timestamp;
	}

	public abstract void writeTo(Writer writer);

	public String serialize() {
		StringWriter out = new StringWriter();
		writeTo(out);
		return out.toString();
	}
}
