package com.garmedor.android.model.net;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.util.NavigationHelper;
import com.garmedor.android.util.UserManager;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Dispatches each received intent to the processor registered for its action.
 * Intents carrying a "Priority" extra that arrive while another intent is
 * being handled are stacked and handled right after it.
 */
public class RestService extends IntentService {
	/**
	 * Holds either a string resource id or literal text; a nonzero resId takes precedence over
	 * message.
	 */
	public static class UserAlert extends Exception {


		private static final long serialVersionUID = 5661630923464156215L;
		
		int resId = 0;
		private String message;
		
		public UserAlert(int stringRes) {
			resId = stringRes;
		}
		
		public UserAlert(String message) {
			this.message = message;
		}
		
		public String getAlertText(Context c) {
			return resId!=0 ? c.getString(resId) : message;
		}
	};


	private static final String TAG = "RestService";
	/**
	 * Broadcast when finished all immediate objectives.
	 */
	public static final String ACTION_FINISHED = "com.garmedor.android.SERVICE_FINISHED";

	/**
	 * Priority intents received while busy; the last one pushed is handled first.
	 */
	protected Stack<Intent> mPriorityStack = new Stack<Intent>();

	/**
	 * Start id of the last priority intent stacked, which never reaches IntentService's own
	 * stopSelf.
	 */
	protected volatile int mLastPriorityStartId;

	protected AtomicBoolean mRunning = new AtomicBoolean();

	@Inject Map<String,Processor> processors;
	@Inject UserManager um;
	
	public RestService() {
		super("RestService");
		// Injects in the constructor, so the application instance must already exist when the
		// service is created.
		GarmeDorApplication.getInstance().inject(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int flag;
		// Diverts only when busy and the intent has a "Priority" extra; START_NOT_STICKY means
		// such an intent is not redelivered if the process dies.
		if (intent.getExtras() != null && mRunning.get() && intent.getExtras().containsKey("Priority")) {
			mPriorityStack.push(intent);
			mLastPriorityStartId = startId;
			flag = START_NOT_STICKY;
		} else {
			flag = super.onStartCommand(intent, flags, startId);
		}
		return flag;
	}

	/**
	 * Intent will execute on worker thread. This is where execution will occur.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Set before any work so onStartCommand can divert priority intents meanwhile.
		mRunning.set(true);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		final String action = intent.getAction();
		final Bundle extras = intent.getExtras();

		try {
			// Find correct processor for the action, and then execute it.
			final Processor processor = processors.get(action);
			if (processor!=null) {
				if (extras!=null)
					processor.handleExtras(extras);
				
				processor.process();
				
			} else { 
				Log.e(TAG, "Unknown processor " + action + " did you remember to register it?");
			}
			// Handle exceptions
		} catch (UserAlert u) {
			Log.e(TAG, u.getAlertText(this), u);
			// Propagate alert
			sendBroadcast(new Intent("com.garmedor.android.USERALERT").putExtra("message", u.getAlertText(this)));
		} catch (RetryException r) {
			Log.e(TAG, "", r);
		} catch (SQLiteException se) {
			Log.e(TAG, "", se);
		} catch (WebServices.AuthenticationException ae) {
			// A 401 clears the session and forces navigation back to login.
			Log.e(TAG, "Received 401 from webservice, logging user out");
			um.logout();
			NavigationHelper.logoutForced(this);
		} 

		// Process all the priority tasks
		if (mPriorityStack.size() > 0) {
			final Intent aIntent = mPriorityStack.pop();
			// Each nested call pops one more, so the stack is empty before this call returns.
			onHandleIntent(aIntent);
			// Stops the service only when no intent has been started since the last stacked one.
			stopSelf(mLastPriorityStartId);
		}

		// Cleared only after every stacked intent has been handled.
		mRunning.set(false);
	}

	/**
	 * When the service is finished, let the receiver know.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		final Intent broadcastIntent = new Intent();
		// Sent once the service is destroyed, after its queue of intents is done.
		broadcastIntent.setAction(ACTION_FINISHED);

		sendBroadcast(broadcastIntent);
	}
}
