package com.garmedor.android.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.garmedor.android.R;

/**
 * Shows a non-cancelable, indeterminate progress dialog with a title and a wait message while a
 * show is being deleted. Closing it is left to whoever shows the fragment.
 */
public class DeletingShowDialogFragment extends DialogFragment {
	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog mDeletingDialog = new ProgressDialog(getActivity());
		mDeletingDialog.setTitle(R.string.title_deleting_show);
		mDeletingDialog.setMessage(getActivity().getString(R.string.message_wait_show_deletion));
		mDeletingDialog.setIndeterminate(true);
		setCancelable(false);
		return mDeletingDialog;
	}
}
