/*
 * Shows a modal progress dialog while one show syncs. onResume restarts a cursor loader on the
 * show row, keyed by showUid when that argument is present and by showId otherwise. The first load
 * result starts the sync, and later results are checked for a successful-sync time newer than the
 * request or for a stored error. Either outcome clears the error, dismisses the dialog and
 * notifies a listening host. An inventory-failure broadcast also dismisses the dialog and shows an
 * alert.
 */
package com.garmedor.android.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.scheduler.ProcessorScheduler;
import com.garmedor.android.util.AlertHelper;

/**
 * Fragment to display a progress dialog during a sync request.
 */
public class SyncDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Id of the loader that watches the show row. onLoadFinished ignores results from any other
     * id.
     */
    protected static final int         SYNC_CHECK_LOADER = 100;
    
    /**
     * Optional action run when the dialog is dismissed; it is set through setOnDismiss.
     */
    protected Runnable                 mRunnable;
    protected ContentResolver          mResolver;
    protected SyncDialogCompleteListener mCompleteListener;
    protected long                     mStartTime;
    /**
     * Time the show-row loader was created. It starts at Long.MAX_VALUE so that no stored sync
     * time counts as newer before a request, and it is reset to that value after completion.
     */
    private long syncRequestTime = Long.MAX_VALUE;
    /**
     * Stays false until the first load result triggers startSync. Completion is reported only once
     * this is true.
     */
    private boolean requestedStart = false;
       
    public interface SyncDialogCompleteListener {
        void onSyncComplete();
    }
    
    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstance) {
        ProgressDialog aDialog = new ProgressDialog(getActivity());
        aDialog.setIndeterminate(true);
        aDialog.setMessage(getString(R.string.message_syncing_show));
        aDialog.setCanceledOnTouchOutside(false);
        // Both the dialog and the fragment are made non-cancelable, so only a sync result or the
        // failure broadcast closes it.
        setCancelable(false);
        // The receiver listens for INVENTORY_FAILURE from here until onDetach.
        getContext().registerReceiver(receiver, new IntentFilter("INVENTORY_FAILURE"));
        return aDialog;
    }

    @Override
    public void onAttach(Context pActivity) {
        super.onAttach(pActivity);
        mResolver = pActivity.getContentResolver();
        if (pActivity instanceof SyncDialogCompleteListener) {
            mCompleteListener = (SyncDialogCompleteListener) pActivity;
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        mCompleteListener = null;
        getContext().unregisterReceiver(receiver);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // restartLoader creates a fresh loader on every resume, which also resets syncRequestTime
        // in onCreateLoader.
        getActivity().getSupportLoaderManager().restartLoader(SYNC_CHECK_LOADER, getArguments(), this);
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int pId, Bundle pArgs) {
        CursorLoader aLoader;
        if (pId == SYNC_CHECK_LOADER) {
            // Only a sync recorded after this moment counts as done. For example, a stored last
            // sync of 1000 against a request time of 2000 is ignored.
            syncRequestTime = System.currentTimeMillis();
            if (pArgs.containsKey("showUid")) {
                long aShowUID = pArgs.getLong("showUid");
                aLoader = getLoader(aShowUID);
            } else {
                aLoader = getLoader(pArgs);
            }
        } else {
            // Any other id builds a loader over the show, guest and order join for the order and
            // show statuses, again keyed by showUid or showId. onLoadFinished does not act on its
            // results.
            if (pArgs.containsKey("showUid")) {
                long aShowUID = pArgs.getLong("showUid");
                aLoader = getOrderLoader(aShowUID);
            } else {
                aLoader = getOrderLoader(pArgs);
            }            
        }
        return aLoader;
    }
    
    protected CursorLoader getOrderLoader(long pShowUID) {
        Uri uri = ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable");
        
        String aSelection = Show.ShowColumns.UID.getFQName() + "=?";
        String[] aSelectionArgs = new String[]
                { Long.toString(pShowUID) };
        String[] projection = new String[]{
            Order.OrderCol.STATUS.getFQName(), 
            Show.ShowColumns.STATUS.getFQName()};
       
        return new CursorLoader(getActivity(), uri, projection, aSelection, aSelectionArgs, null);
    }

    
    protected CursorLoader getOrderLoader(Bundle pArgs) {
    	Uri uri = ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable");
    	String aSelection = Show.ShowColumns.ID.getFQName() + "=?";
        String[] aSelectionArgs = new String[]{Long.toString(pArgs.getLong("showId"))};
        String[] projection = new String[]{
            Order.OrderCol.STATUS.getFQName(), 
            Show.ShowColumns.STATUS.getFQName()};
        

    	return new CursorLoader(getActivity(),uri ,projection , aSelection, aSelectionArgs, null);
    }
    
    protected CursorLoader getLoader(long pShowUID) {
        Uri uri = ModelDescriptor.getUri("Show");
        String aSelection = Show.ShowColumns.UID + "=?";
        String[] aSelectionArgs = new String[]{Long.toString(pShowUID)};
        String[] projection = new String[]{
    	    Show.ShowColumns.ISSYNCING.toString(), 
    	    Show.ShowColumns.LASTSUCCESSFULSYNC.toString(),
    	    Show.ShowColumns.SYNCERROR.toString(),
    	    Show.ShowColumns.SHOWSUBMITTEDEMAIL.toString(),
    	    Show.ShowColumns.ORDERNUMBER.toString(),
    	    Show.ShowColumns.SUBMITTED_DATE.toString()};
       
        return new CursorLoader(getActivity(), uri, projection, aSelection, aSelectionArgs, null);
    }

    /**
     * Targets the row by the showId inside the URI, so no selection is needed.
     */
    protected CursorLoader getLoader(Bundle pArgs) {
    	Uri uri = ModelDescriptor.getUri(
    			"Show",pArgs.getLong("showId"));
        String[] projection = new String[]{
            Show.ShowColumns.ISSYNCING.toString(), 
            Show.ShowColumns.LASTSUCCESSFULSYNC.toString(),
            Show.ShowColumns.SYNCERROR.toString(),
            Show.ShowColumns.SHOWSUBMITTEDEMAIL.toString(),
            Show.ShowColumns.ORDERNUMBER.toString(),
            Show.ShowColumns.SUBMITTED_DATE.toString()};
    	return new CursorLoader(getActivity(),uri ,projection , null, null, null);
    }
    
    @Override
    public void onLoadFinished(Loader<Cursor> pLoader, Cursor pCursor) {
        if (pLoader.getId() == SYNC_CHECK_LOADER) {
        	onShow(pLoader, pCursor);
        } 
    }
    
   
    protected void onShow(Loader<Cursor> pLoader, Cursor pCursor) {
        if (pCursor != null && pCursor.moveToFirst()) {
        	// Counts as synced only if the stored last successful sync is later than the request
        	// time. While syncRequestTime is Long.MAX_VALUE, this is never true.
        	boolean synced = pCursor.getLong(pCursor.getColumnIndex(Show.ShowColumns.LASTSUCCESSFULSYNC.toString())) > syncRequestTime;
            String error = pCursor.getString(pCursor.getColumnIndex(Show.ShowColumns.SYNCERROR.toString()));
            // Either outcome ends the sync. The error column is cleared so that the next sync of
            // this show does not see the old error straight away.
            if(synced || error != null){
            	long aShowID = getArguments().getLong("showId");            	
	            if (error != null) {
	                ContentValues aValues = new ContentValues();
	                aValues.putNull(Show.ShowColumns.SYNCERROR.toString());
	                // Clears the error on the same row the loader watches: by uid when given,
	                // otherwise by the id in the URI.
	                if (getArguments().containsKey("showUid")) {
	                    mResolver.update(ModelDescriptor.getUri("Show"), aValues, Show.ShowColumns.UID + "=?",
	                            new String[]{Long.toString(getArguments().getLong("showUid"))});
	                } else {
	                    Uri aTarget = ModelDescriptor.getUri("Show", aShowID);
	                    mResolver.update(aTarget, aValues, null, null);
	                }
	            }
	            // A finished state seen on the first load, before this fragment has asked for a
	            // sync, does not close the dialog; a new sync is started instead.
	            if(requestedStart){
		            Dialog aDialog = getDialog();
		            if (aDialog != null) {
		                aDialog.dismiss();
		            }
		            // Reset so that a later load result cannot count as a fresh completion.
		            syncRequestTime = Long.MAX_VALUE;
		            if (mCompleteListener != null) {
		                mCompleteListener.onSyncComplete();
		            }
		            return;
	            }
            }
        } else if(pCursor != null && pCursor.getCount() == 0){
        	// An empty cursor means the show row no longer exists. It is only logged, and a sync
        	// is still requested if none has been.
        	Log.i("SyncDialog","Oops, row disappeared");
        }
        // Runs once per fragment instance, on the first load result that did not end the flow.
        if(!requestedStart){
        	startSync();
        	requestedStart = true;
		}      
    }
    
    @Override
    public void onLoaderReset(Loader<Cursor> pLoader) {
        
    }

    @Override
    public void onDismiss(DialogInterface pInterface) {
        super.onDismiss(pInterface);
        // The dismiss action runs before the loader is destroyed, so it still runs when the
        // activity is gone.
        if (mRunnable != null) {
            mRunnable.run();
        }
        FragmentActivity aActivity = getActivity();
        if (aActivity != null && aActivity.getSupportFragmentManager() != null) {
            aActivity.getSupportLoaderManager().destroyLoader(SYNC_CHECK_LOADER);
        }
    }
    
    public void setOnDismiss(Runnable pRunnable) {
        mRunnable = pRunnable;
    }
    
    protected void startSync() {
        mStartTime = System.currentTimeMillis();
        // The intent carries both ids, with -1 for whichever one is absent, and is queued on the
        // scheduler's high-priority processor.
        ProcessorScheduler.get(getActivity()).highPriorityProcessor(
                new Intent().setAction("com.garmedor.android.ShowSync")
                        .putExtra("showId", getArguments().getLong("showId", -1L))
                        .putExtra("showUid", getArguments().getLong("showUid", -1L)).putExtra("Priority", true)
                                );
    }   
    
    /**
     * Any INVENTORY_FAILURE broadcast closes the dialog. An UNKNOWN_FAILURE flag shows a retry
     * message; otherwise the sold-out alert lists the products and guests.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
  		public void onReceive(Context context, Intent intent) {
			SyncDialogFragment.this.dismiss();
			if(intent.getBooleanExtra("UNKNOWN_FAILURE", false)){
				AlertHelper.showAlertMessage(context,R.string.message_please_try_again);
			}else{
				String products = intent.getStringExtra("INVENTORY_PRODUCTS");
				String names = intent.getStringExtra("INVENTORY_GUESTS");
				// Guest names arrive comma-separated, and their count picks the plural form; for
				// example "a,b" gives 2.
				int num = names.split(",").length;
				String quantStr = context.getResources().getQuantityString(R.plurals.message_sold_out_items,num);
				String finalStr = String.format(quantStr, products,names);
				AlertHelper.showAlertMessage(context,R.string.title_sync_failure, finalStr);
			}
        }
  	};
	
	
}
