package com.garmedor.android.model.net;

import com.garmedor.android.util.UserManager;

import java.util.HashMap;

/**
 * Basic, reset-able ProcessorScheduler implementation. NOTE: When an
 * account is changed, all previous processor run state information is erased.
 * That is, the last attempt & last success times are reset. State information is
 * also reset when the app is re-started - it's kept in memory only.
 */
public class SimpleProcessorScheduler implements ProcessorScheduler {
	protected final static long MINIMUM_INTERVAL = 60000;

	private final HashMap<String, Long> attemptMap = new HashMap<String, Long>();
	private final HashMap<String, Long> successMap = new HashMap<String, Long>();
	private String userName = "";
	private long interval;
	private final UserManager userManager;

	public SimpleProcessorScheduler(UserManager userManager) {
		this.userManager = userManager;
	}

	@Override
	public boolean shouldRun(String processorName) {
		// The account check runs before the unthrottled list, so switching users clears all
		// recorded times even when the call is for an exempt processor.
		if (!java.util.Objects.equals(userName, userManager.getUserName())) {
			userName = userManager.getUserName();
			reset();
		}

		// These processors are never throttled and always run.
		if (processorName.equals("com.garmedor.android.SubmitShow") ||
			processorName.equals("com.garmedor.android.ShowSync") ||
			processorName.equals("com.garmedor.android.ShowDeleteProcessor")	||
			processorName.equals("com.garmedor.android.ConsultantInfo")	||
			processorName.equals("com.garmedor.android.SendReceipt") ||
			processorName.equals("com.garmedor.android.SaveShowUrl") ||
			processorName.equals("com.garmedor.android.ShowAnalytics")) {
			return true;
		}

		final long now = System.currentTimeMillis();

		// Ensure that a minimum time has passed since the *last* request.
		// (Prevents polling requests from occurring too fast).
		if (now - getLastAttemptTime(processorName) <= MINIMUM_INTERVAL) {
			return false;
		}

		// And that the interval has elapsed since the last *successful*
		// request.
		// (Prevents polling requests from occurring too often).
		if (now - getLastSuccessTime(processorName) <= interval) {
			return false;
		}

		return true;
	}

	@Override
	public void setInterval(Long interval) {
		this.interval = interval;
	}

	@Override
	public void reset() {
		attemptMap.clear();
		successMap.clear();
	}

	@Override
	public void markAttempt(String processorName) {
		attemptMap.put(processorName, System.currentTimeMillis());
	}

	@Override
	public void markSuccess(String processorName) {
		successMap.put(processorName, System.currentTimeMillis());
	}

	@Override
	public void markFailure(String processorName, WebServices.ResponseType result) {
		// Do nothing.
	}

	@Override
	public long getLastSuccessTime(String processorName) {
		Long result = successMap.get(processorName);

		// A missing entry reads as 0, meaning "never", so it passes both elapsed-time checks.
		return result != null ? result : 0;
	}

	@Override
	public long getLastAttemptTime(String processorName) {
		Long result = attemptMap.get(processorName);

		return result != null ? result : 0;
	}
}
