/*
 * Shows the user's contacts in a two-page pager: page 0 holds the full list and page 1 holds
 * search results. Typing in the search box, or pressing GO or Enter, calls updateSearch, which
 * moves to page 1 and passes the query on when there is text, and goes back to page 0 when there
 * is none. A contact click returns the contact id to the caller when the activity was started with
 * the "selectContact" extra; otherwise it opens the detail screen for a result. Adding a contact
 * goes through a two-choice dialog that opens the edit screen directly or goes through the device
 * contact picker, whose result comes back in onActivityResult.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.ui.fragment.ContactListFragment;
import com.garmedor.android.ui.widget.CustomViewPager;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.Utils;

public class MyContactsActivity extends BaseActivity implements ContactListFragment.OnContactClickListener {

	private static final String TAG = MyContactsActivity.class.getSimpleName();

	/**
	 * Read once from the "selectContact" extra in onCreate. When true, the title bar gets no add
	 * button and a contact click finishes with the id as the result instead of opening details.
	 */
	private boolean isSelectingContact = false;

	private CustomViewPager pager;
	private SearchPagerAdapter adapter;

	/**
	 * Package-visible and reassigned in SearchPagerAdapter.instantiateItem, so their values can
	 * differ from the instances created in onCreate.
	 */
	ContactListFragment listFragment;
	ContactListFragment searchFragment;

	private View clearButton;
	private EditText mSearchText;

	private InputMethodManager mInputManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycontacts);

		AnalyticsManager.screen(AnalyticsReference.CONTACT_SCREEN);

		mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Must be set before initializeTitleBar runs, because that method checks it.
		isSelectingContact = getIntent().getBooleanExtra("selectContact", false);

		// Two separate instances: page 0 shows the full list and page 1 shows search results. The
		// adapter points these fields at the attached instances, so setQuery() reaches the page that is displayed.
		listFragment = ContactListFragment.newInstance();
		searchFragment = ContactListFragment.newInstance();

		mSearchText = (EditText) findViewById(R.id.searchEditText);
		mSearchText.setOnEditorActionListener(mEditorActionListener);
		mSearchText.addTextChangedListener(new SearchWatcher());

		initializeTitleBar();

		pager = (CustomViewPager) findViewById(R.id.pager);
		adapter = new SearchPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setPagingEnabled(false);

		clearButton = findViewById(R.id.clear);
		InstrumentationCallbacks.setOnClickListenerCalled(clearButton, new ClearListener());

		Utils.addLegacyOverflowButton(getWindow());
	}

	@Override
	public void onBackPressed() {
		// Clearing the text also fires SearchWatcher, which hides the clear button and calls
		// updateSearch with an empty query.
		if (pager.getCurrentItem() != 0) {
			// We came back from Search
			pager.setCurrentItem(0, true);
			mSearchText.setText("");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The last path segment of the picked contact URI is passed on as the device contact id. A
		// null URI starts nothing.
		if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_DEVICE_CONTACT) {
			Uri result = data.getData();
			if (result != null) {
				Intent intent = new Intent(MyContactsActivity.this,
						ContactDetailEditActivity.class);

				intent.putExtra("deviceContactId", result.getLastPathSegment());
				startActivity(intent);
			}

		} else if (resultCode == 1 && requestCode == Constants.REQUEST_SHOW_CONTACT) {
			// Result code 1 from the detail screen, which onContactClick starts with
			// REQUEST_SHOW_CONTACT, is reported as a contact missing on the server.
			AlertDialog.Builder builder = new AlertDialog.Builder(MyContactsActivity.this);
			builder.setTitle(R.string.title_alert).
					setMessage("Contact not found on server").
					setPositiveButton(android.R.string.ok, null).
					create().show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		MenuItem item = menu.findItem(R.id.addContact);
		item.setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.signOut) {
			logout();
		} else if (item.getItemId() == R.id.addContact) {
			Intent intent = new Intent(MyContactsActivity.this, ContactDetailEditActivity.class);
			startActivity(intent);
		}
		// Both handled items still fall through to super, so its return value decides whether the
		// selection counts as consumed.
		return super.onOptionsItemSelected(item);
	}

	private void initializeTitleBar() {
		TitleBar tb = (TitleBar) findViewById(R.id.titleBar);
		LayoutInflater inflater = getLayoutInflater();

		// In selection mode no add button is placed, so the screen can only be used to pick an
		// existing contact.
		if (!isSelectingContact) {
			ImageButton addContactButton = (ImageButton) inflater.inflate(R.layout.but_new_show, tb, false);
			InstrumentationCallbacks.setOnClickListenerCalled(addContactButton, mAddContactClickListener);
			tb.setRightView(addContactButton);
		}
	}

	private final View.OnClickListener mAddContactClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			showAddContactDialog();
		}
	};

	// -------------------------------------------------------
	// Add Contact Button Click Listener
	// -------------------------------------------------------
	private void showAddContactDialog() {

		DialogInterface.OnClickListener fromFacebookListener =
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into items: 0 opens a blank edit screen and 1 opens
						// the device picker. The dialog is dismissed explicitly because
						// single-choice items do not close it on their own.
						switch (which) {
							case 0:
								Intent intent = new Intent(MyContactsActivity.this, ContactDetailEditActivity.class);
								startActivity(intent);
								break;
							case 1:
								startContactPicker();
								break;
						}
						dialog.dismiss();
					}
				};
		final CharSequence[] items = {getString(R.string.label_new_contact),
				getString(R.string.label_add_from_device)};
		AlertDialog.Builder builder = new AlertDialog.Builder(MyContactsActivity.this);
		// A checked index of -1 means no option is preselected.
		builder.setTitle(R.string.label_select).
				setSingleChoiceItems(items, -1, fromFacebookListener).create().show();
	}

	// -------------------------------------------------------
	// Select contact from the device contact list
	// -------------------------------------------------------
	private void startContactPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// The result is handled in onActivityResult under REQUEST_DEVICE_CONTACT.
		startActivityForResult(intent, Constants.REQUEST_DEVICE_CONTACT);
	}


	@Override
	public void onContactClick(AdapterView<?> parent, View view, int position, long id) {

		// id is the row id delivered by the fragment's click callback. It is sent as a long under
		// "contactID" in both branches.
		if (isSelectingContact) {
			Intent i = new Intent();
			i.putExtra("contactID", id);

			setResult(RESULT_OK, i);
			finish();

		} else {
			Intent intent = new Intent(MyContactsActivity.this, ContactDetailActivity.class);
			intent.putExtra("contactID", id);
			startActivityForResult(intent, Constants.REQUEST_SHOW_CONTACT);
		}
	}

	public void onSearchClick(View v) {
		updateSearch();
	}

	/**
	 * Runs on every text change, so each keystroke sends the whole current query to the search
	 * fragment. An empty query only switches pages and does not reset the search fragment's last
	 * query.
	 */
	protected void updateSearch() {
		final String query = mSearchText.getText().toString();
		if (!TextUtils.isEmpty(query)) {
			pager.setCurrentItem(1, true);
			searchFragment.setQuery(query);
		} else {
			pager.setCurrentItem(0, true);
		}
	}

	public class SearchWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear button is shown only while there is text to clear.
			if (s.length() == 0) {
				clearButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
			updateSearch();
		}
	}

	public class ClearListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Setting empty text triggers afterTextChanged, which hides this button and returns
			// the pager to page 0.
			mSearchText.setText("");
		}
	}

	public class SearchPagerAdapter extends FragmentPagerAdapter {

		public SearchPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Must match the two cases in getItem; any other position would get null.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			ContactListFragment fragment = null;
			switch (position) {
				case 0:
					fragment = listFragment;
					break;
				case 1:
					fragment = searchFragment;
					break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super.instantiateItem returns the fragment the manager already holds for this
			// position, or else the one from getItem. Storing it here keeps setQuery aimed at the
			// fragment that is actually attached.
			ContactListFragment fragment = (ContactListFragment) super.instantiateItem(container, position);
			if (position == 0) {
				listFragment = fragment;
			} else {
				searchFragment = fragment;
			}
			return fragment;
		}

	}

	private final TextView.OnEditorActionListener mEditorActionListener = new TextView
			.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
			boolean handled = false;
			// Accepts either the GO action or an Enter key-down. event is null for plain IME
			// actions, hence the null check.
			if (actionId == EditorInfo.IME_ACTION_GO
					|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				// Moves the cursor to the start and drops focus before searching, then hides the
				// keyboard. Returning true stops the editor's default action handling.
				mSearchText.setSelection(0);
				mSearchText.clearFocus();
				updateSearch();
				mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				handled = true;
			}
			return handled;
		}
	};
}
