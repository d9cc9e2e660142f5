/*
 * Base for activities that sync or submit a show and wait for the result. startSync or startSubmit
 * records the request time, shows a blocking progress dialog, restarts a cursor loader on the
 * show's row, and sends the work to RestService. As the row changes, showCallbacks compare the
 * last successful sync time with the request time and read the error column, then hide the dialog
 * and call hooks that subclasses override. User alert broadcasts are shown only between onResume
 * and onPause, and phones are locked to portrait.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.scheduler.ProcessorScheduler;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.util.NavigationHelper;
import com.garmedor.android.util.Utils;

public abstract class BaseActivity extends DragActivity {
	private static final String TAG = "BaseActivity";
	/**
	 * onCreateLoader treats LOADER_SUBMIT like LOADER_SYNC, but startShowLoader only restarts
	 * LOADER_SYNC.
	 */
	private static final int LOADER_SUBMIT = 98;
	private static final int LOADER_SYNC = 99;

	private ProgressDialog progressDialog;
	protected long showId;

	/** Shows user alerts broadcast while the activity is resumed. */
	protected final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.title_alert);
			builder.setMessage(intent.getStringExtra("message"));
			builder.setPositiveButton(android.R.string.ok, null);
			builder.create().show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.lockPortraitIfPhone(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The dialog is dismissed and dropped so it does not outlive the paused window;
		// getProgressDialog builds a fresh one on next use.
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}

		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws, so the two callbacks must stay matched.
		unregisterReceiver(loginReceiver);
	}

	protected boolean isLoggedIn() {
		return GarmeDorApplication.getUserManager().isUserLoggedIn();
	}

	protected void logout() {
		GarmeDorApplication.getUserManager().logout();
		NavigationHelper.logout(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listen for user alerts while in the foreground
		final IntentFilter broadcastFilter = new IntentFilter("com.garmedor.android.USERALERT");
		// From API 33 a receiver registered for a non-system broadcast must state whether it is
		// exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(loginReceiver, broadcastFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginReceiver, broadcastFilter);
		}
	}

	protected void startSync(long showId) {
		startShowLoader(showId);

		setProgressDialogText(R.string.message_syncing_show);

		ProcessorScheduler.get(this).normalProcessor(
				new Intent(this, RestService.class).setAction("com.garmedor.android.ShowSync")
				.putExtra("showId", showId)
		);
	}

	protected void startSubmit(long showId, String paymentInformation, boolean paidWithCreditCard) {
		startShowLoader(showId);

		setProgressDialogText(R.string.dialog_message_submitting_show);

		startService(
				new Intent(this, RestService.class).setAction("com.garmedor.android.SubmitShow")
				.putExtra("paymentInformation", paymentInformation)
				.putExtra("paidWithCC", paidWithCreditCard)
				.putExtra("showId", showId)
		);
	}

	protected void startShowLoader(final long showId) {
		// -1 marks a missing show id. Returning here means no dialog, no loader and an unchanged
		// showId, though the caller still sets the dialog text and starts the service.
		if (showId == -1) {
			Log.e(TAG, "requested to sync show with id -1, skipping");
			return;
		}
		this.showId = showId;

		// The time is taken before the loader starts, so only a LASTSUCCESSFULSYNC written after
		// this moment counts as done.
		syncRequestTime = System.currentTimeMillis();
		getProgressDialog().show();
		Bundle args = new Bundle();
		args.putLong("showId", showId);
		// restartLoader drops any earlier LOADER_SYNC loader, so only the latest show id is
		// watched.
		getSupportLoaderManager().restartLoader(LOADER_SYNC, args, showCallbacks); 
	}

	/**
	 * Clears the SYNCERROR column of the given show.
	 *
	 * @param showId id of the show
	 */
	protected void clearSyncError(long showId) {
		ContentValues cv = new ContentValues();
		cv.putNull(Show.ShowColumns.SYNCERROR.getColumnName());
		getContentResolver().update(ModelDescriptor.getUri("Show", showId), cv, null, null);
	}

	/**
	 * Long.MAX_VALUE means no request is pending: no stored timestamp can exceed it, so done stays
	 * false until startShowLoader sets a real time.
	 */
	private long syncRequestTime = Long.MAX_VALUE;
	protected final LoaderManager.LoaderCallbacks<Cursor> showCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			CursorLoader l = null;

			switch (id) {
			case LOADER_SYNC:
			case LOADER_SUBMIT:
				Uri uri = ModelDescriptor.getUri("Show", args.getLong("showId"));
				String[] projection = new String[] { Show.ShowColumns.ISSYNCING.toString(), Show.ShowColumns.LASTSUCCESSFULSYNC.toString(), Show.ShowColumns.SYNCERROR.toString(), Show.ShowColumns.SHOWSUBMITTEDEMAIL.toString(), Show.ShowColumns.ORDERNUMBER.toString(), Show.ShowColumns.SUBMITTED_DATE.toString()};
				l = new CursorLoader(BaseActivity.this, uri, projection, null, null, null);
				break;

			default:
				break;
			}

			return l;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			if (cursor != null && cursor.moveToFirst()) {
				// Example: with a request at 1000 ms, a row whose LASTSUCCESSFULSYNC is 1200
				// counts as done; a stale 900 from an earlier sync does not.
				boolean done = cursor.getLong(cursor.getColumnIndex(Show.ShowColumns.LASTSUCCESSFULSYNC.toString())) > syncRequestTime;
				String error = cursor.getString(cursor.getColumnIndex(Show.ShowColumns.SYNCERROR.toString()));

				// An error ends the wait even without a newer sync time. Resetting syncRequestTime
				// stops later cursor updates from counting as done.
				if (done || error != null) {
					getProgressDialog().hide();
					onSyncFinished(error);
					syncRequestTime = Long.MAX_VALUE;
				}

				// Clearing the column means a stale error cannot end the next request's wait at
				// once.
				if (error != null) {
					clearSyncError(showId);
				}
				if (done) {
					onSyncSuccessful();

					String submittedEmail = cursor.getString(cursor.getColumnIndex(Show.ShowColumns.SHOWSUBMITTEDEMAIL.toString()));
					String orderNumber = cursor.getString(cursor.getColumnIndex(Show.ShowColumns.ORDERNUMBER.toString()));
					Long submittedDate = cursor.getLong(cursor.getColumnIndex(Show.ShowColumns.SUBMITTED_DATE.toString()));

					// The submit hook needs the email and order number columns to be set, so a row
					// without an order does not trigger it.
					if (submittedEmail != null && orderNumber != null && submittedDate != null) {
						onShowSubmitSuccessful(submittedEmail, orderNumber, submittedDate);
					}
				}
			} else if (cursor != null && cursor.getCount() == 0) {
				Log.i(TAG, "Oops, row disappeared");
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> arg0) {
		}
	};

	/**
	 * These hooks have empty bodies for subclasses to override. onSyncFinished gets null on
	 * success and the error text otherwise, and it runs before onSyncSuccessful.
	 */
	protected void onSyncFinished(String error) {}

	protected void onSyncSuccessful() {

	}

	protected void onShowSubmitSuccessful(String email, String orderNumber, long submitTime) {

	}

	// Common method for setting up progress dialog
	public ProgressDialog getProgressDialog() {
		// Created lazily and then reused. It is not cancelable, so the user cannot dismiss it
		// while waiting.
		if(progressDialog==null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		return progressDialog;
	}

	public ProgressDialog setProgressDialogText(int r) {
		return setProgressDialogText(getString(r));
	}

	public ProgressDialog setProgressDialogText(String text) {
		ProgressDialog progress = getProgressDialog();
		// A null text keeps the message already shown.
		if(text!=null)
			progress.setMessage(text);
		return progress;
	}
}
