/*
 * Show add/edit screen whose form is described entirely by the MyRows enum. The constructor hands
 * every row to AddEditShowActivity, no validators are registered, and both title getters return
 * null. On first initialization the adapter's fragments are added to the activity and the pending
 * transactions are run at once.
 */
package com.garmedor.android.ui;

import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;
import com.garmedor.android.util.FormAdapter;
import com.garmedor.android.util.FormAdapterRow;

import java.util.HashMap;
import java.util.Map;

public class CookingShowActivity extends AddEditShowActivity {
	
	/**
	 * The row set is fixed at construction, before any lifecycle callback runs.
	 */
	public CookingShowActivity() {
		super(MyRows.values());
	}

	@Override
	protected String getEditShowTitle() {
		return null;
	}

	@Override
	protected String getNewShowTitle() {
		return null;
	}

	/**
	 * Returns an empty map, so no row on this form has a validator.
	 */
	@Override
	protected Map<FormAdapterRow, Validator> initializeValidators() {
		Map<FormAdapterRow, Validator> validators = new HashMap<FormAdapterRow, Validator>();

		return validators;
	}
	
	@Override
	protected void firstTimeInitialize(View rootView, FormAdapter adapter) {
		
		super.firstTimeInitialize(rootView, adapter);
		adapter.addFragmentsToActivity();
		// run the pending fragment transactions right away
		getSupportFragmentManager().executePendingTransactions();
	}
	
	/**
	 * Form rows for a show, each pairing a title string with a Show column name that serves as the
	 * row key. All eight constants use the three-argument constructor, so for each one getLayout
	 * and getFragmentContainerId return 0 and getFragmentClass returns null. getType passes the
	 * given type codes through unchanged.
	 */
	public static enum MyRows implements FormAdapterRow {

		StartTime(
			/* type = */1,
			/* titleId */R.string.label_starts,
			Show.ShowColumns.STARTDATE.toString()),
		EndTime(
			/* type = */1,
			/* titleId */R.string.label_end,
			Show.ShowColumns.ENDDATE.toString()),
		CloseDate(
			/* type = */1,
			/* titleId */R.string.label_close_date,
			Show.ShowColumns.CLOSEDATE.toString()),
		ShowNumber(
			/* type = */0,
			/* titleId */R.string.label_show_number,
			Show.ShowColumns.NUMBER.toString()),
		ShowName(
			/* type = */0,
			/* titleId */R.string.label_show_name,
			Show.ShowColumns.NAME.toString()),
		isPublic(
			/* type = */5,
			/* titleId */R.string.label_public,
			Show.ShowColumns.ISPUBLIC.toString()),
		PreferredLanguage(
			/* type = */4,
			/* titleId */R.string.label_language,
			Show.ShowColumns.PREFERREDLANGUAGE.toString()),
		ConsultantAsHost(
			/* type = */5,
			/* titleId */R.string.label_consultant_acting_as_host,
			Show.ShowColumns.CONSULTANTASHOST.toString());

		private final int type;
		private final int titleResource;
		private int layout;
		private String key;
		private Class<? extends FormFragment> fragment;
		private int containerId;

		MyRows(int type, int titleResource, String key) {
			this.type = type;
			this.titleResource = titleResource;
			this.key = key;
		}

		MyRows(int type, int titleResource, int layout, String key) {
			this.type = type;
			this.titleResource = titleResource;
			this.layout = layout;
			this.key = key;
		}

		/**
		 * Fragment-backed rows always get type 2 and carry no key, so getKey returns null for
		 * them.
		 */
		MyRows(Class<? extends FormFragment> fragment, int containerId,
				int titleResource) {
			this.type = 2;
			this.fragment = fragment;
			this.titleResource = titleResource;
			this.containerId = containerId;
		}

		@Override
		public int getType() {
			return this.type;
		}

		@Override
		public int getTitleResource() {
			return this.titleResource;
		}

		@Override
		public int getLayout() {
			return this.layout;
		}

		@Override
		public String getKey() {
			return this.key;
		}

		@Override
		public Class<? extends FormFragment> getFragmentClass() {
			return this.fragment;
		}

		@Override
		public int getFragmentContainerId() {
			return this.containerId;
		}

	}
}
