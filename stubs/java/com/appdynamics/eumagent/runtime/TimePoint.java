// Stand-in for the AppDynamics agent's com.appdynamics.eumagent.runtime.TimePoint (not served):
// a moment as wall-clock milliseconds.
package com.appdynamics.eumagent.runtime;

public final class TimePoint {

	public final long timestamp;

	public TimePoint(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return "TimePoint{" + timestamp + '}';
	}
}
