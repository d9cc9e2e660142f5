package com.garmedor.android.model.entity.hostPlan;

import java.util.List;

/**
 * Body of the mobile/hostPlan download, read by Gson: the plans, the hash they were built from, and
 * whether the hash sent with the request was already current (then data is left empty).
 */
public class HostPlanPayload
{
	private String hash;
	private boolean current;
	private List<HostPlan> data;

	public String getHash() {
		return hash;
	}
	public boolean isCurrent() {
		return current;
	}
	public List<HostPlan> getData() {
		return data;
	}
}
