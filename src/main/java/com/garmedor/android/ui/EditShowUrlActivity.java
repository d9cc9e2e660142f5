/*
 * Lets the user edit a show's URL and hands the new URL back to the launching activity. The Done
 * button in the title bar, when the device is online, calls done() on the edit view, and the view
 * calls close(url), which returns RESULT_OK and finishes. getPresenter builds a presenter that
 * reads the starting URL from the launch intent and saves through a remote-save delegate keyed by
 * the show id. It also passes that presenter to the save receiver, which onCreate registers,
 * onResume registers again and onPause unregisters.
 */
package com.garmedor.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.ShowUrlPresenter;
import com.garmedor.android.logic.editShowUrl.UrlAccess;
import com.garmedor.android.ui.delegate.ActivityContextWrapper;
import com.garmedor.android.ui.delegate.ServiceRemoteSave;
import com.garmedor.android.ui.delegate.ShowSaveReceiver;
import com.garmedor.android.ui.view.ShowUrlEditView;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.Utils;

public class EditShowUrlActivity extends Activity implements ShowUrlEditView.CloseDelegate {
	@BindView(R.id.showUrlEditView) ShowUrlEditView showUrl;
	@BindView(R.id.title_view) TitleBar titleBar;

	ShowUrlPresenter presenter;
	ShowSaveReceiver showSaveReceiver;

	public ShowUrlPresenter getPresenter() {
		ActivityContextWrapper ctx = new ActivityContextWrapper(this);
		// The receiver is unregistered here and not registered again in this method, so it stays
		// off until the next onResume.
		if (showSaveReceiver != null) {
			showSaveReceiver.unregister();
		}
		// A missing "showUid" extra falls back to 0, so the delegate gets the string "0"; an id of
		// 42 becomes "42".
		ServiceRemoteSave remoteSave = new ServiceRemoteSave(ctx, Long.toString(getIntent().getLongExtra("showUid", 0L)));
		ShowUrlPresenter p = new ShowUrlPresenter(new UrlAccess() {

			@Override
			public String getCurrentUrl() {
				return getIntent().getStringExtra("ShowUrl");
			}
		}, remoteSave);
		showSaveReceiver.setPresenter(p);
		presenter = p;
		return p;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsManager.screen(AnalyticsReference.EDIT_SHOW_SCREEN);

		showSaveReceiver = ShowSaveReceiver.register(this);

		setContentView(R.layout.edit_show_url);
		ButterKnife.bind(this);
		titleBar.setTitle(R.string.title_edit_show_url);
		addDoneButton(titleBar);

		showUrl.setCloseDelegate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showSaveReceiver.register();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (showSaveReceiver != null) {
			showSaveReceiver.unregister();
		}
	}

	@Override
	public void close(String url) {
		Intent ret = new Intent();
		// Uses the same "ShowUrl" key that getPresenter reads the starting URL from.
		ret.putExtra("ShowUrl", url);
		setResult(Activity.RESULT_OK, ret);
		finish();
	}

	private void addDoneButton(TitleBar titleBar) {
		Button done = (Button) getLayoutInflater().inflate(R.layout.titlebar_button, titleBar, false);

		done.setText(R.string.button_done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When offline, only the alert is shown and the edit view is not told to finish.
				if (!Utils.isUserOnline(EditShowUrlActivity.this)) {
					AlertHelper.offlineAlertEditUrl(EditShowUrlActivity.this).show();
				} else {
					showUrl.done();
				}
			}
		});

		titleBar.setRightView(done);
	}
}
