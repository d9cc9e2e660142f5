/*
 * Lets the user add, edit or delete a shipping address row for one show guest. The intent carries
 * the guest id and, for an existing address, the ship-to id, and the presence of that id switches
 * the screen into edit mode. Edit mode fills the form from the stored ship-to row, while a new
 * address is prefilled from the guest's own record. The done button validates every field, builds
 * the values and either inserts or updates the row before closing. Deleting moves the box's order
 * items into the host box first, and for direct-ship consultants a newly inserted address is also
 * pushed to the guest provider as the guest's custom shipping choice.
 */
package com.garmedor.android.ui;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormStateZipPicker;
import com.garmedor.android.ui.widget.ShippingMethodView;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.AddressValidationHelper;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.LocalizationManager;
import com.garmedor.android.util.OrderHelper;
import com.garmedor.android.util.ZipLongWatcher;
import com.garmedor.android.view.PreferredPhone;

import dagger.ObjectGraph;

public class AddShippingAddressActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;

	// Views from the layout
	private ShippingMethodView shippingMethodView;
	/**
	 * The address nickname is a plain EditText while the other text fields are FormEditText, so
	 * its text is read through toString.
	 */
	private EditText addressName;
	private FormEditText title;
	private FormEditText firstName;
	private FormEditText middleName;
	private FormEditText lastName;
	private FormEditText phone;
	private FormEditText addressLine1;
	private FormEditText addressLine2;
	private FormEditText addressLine3;
	private FormEditText city;
	private FormStateZipPicker stateZipPicker;
	private Button deleteShippingBoxButton;
	private Button clearFormButton;

	// Variables
	private long showGuestId = -1;
	/**
	 * Stays -1 when the intent has no shipToId; doneButton uses that to choose insert over update.
	 */
	private long shipToId = -1;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getViews must run after setContentView and before the other setup steps, because they
		// use the view fields it assigns.
		setContentView(R.layout.add_shipping_address);
		getViews();
		initializeTitleBar();
		initialize();
	}

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.signOut) {
            logout();
        }
        // Sign out is handled here and the item is still passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

	/**
	 * onClick event for doneButton.
	 *
	 * @param v The super View
	 */
	public void doneButton(View v) {

		// An invalid form leaves the screen open with the alert that validateForm has already
		// shown.
		if (validateForm()) {
			ContentValues aValues = saveShipToData();
			if (shipToId == -1) {
				createNewEntry(aValues);
			} else {
				updateExistingEntry(aValues);
			}

			// Close screen
			finish();
		}
	}

	private void createNewEntry(ContentValues pValues) {
		// The returned Uri is used only in the direct-ship branch below.
		Uri aRet = getContentResolver().insert(ModelDescriptor.getUri(this, "ShipTo"), pValues);
		if (ConsultantInfo.isDirectShip(getContentResolver())) {
			GuestProvider aGuestProvider = ObjectGraph.create(new BaseModule(this), ProviderModule.class)
			        .get(GuestProvider.class);
			ShipToLocation.ShippingSet aSet = new ShipToLocation.ShippingSet();
			aSet.type = ShipToLocation.ShipType.Custom;
			// The new row's id is taken from the last path segment of the insert Uri, so this
			// assumes the provider returns a Uri ending in the numeric id.
			aSet.id = Long.parseLong(aRet.getLastPathSegment());
			// The ShippingUpdate marks this guest's shipping as Custom, pointing at the new
			// ship-to row.
			aGuestProvider.updateRequest(new ShipToLocation.ShippingUpdate(showGuestId, aSet));
		}
	}

	private void updateExistingEntry(ContentValues pValues) {
		getContentResolver().update(ModelDescriptor.getUri(this, "ShipTo"), pValues, "_id = ?",
		        new String[] {Long.toString(shipToId)});
	}

	/**
	 * onClick event for deleteShippingBoxButton.
	 *
	 * @param v The super View
	 */
	public void deleteShippingBoxButton(View v) {
		// The guest's order id is looked up first, so the custom box's items can be moved to the
		// host box before the box row itself is deleted.
		long aOrderId = Order.getGuestsOrderId(this, showGuestId);

		// Get the products that were in this box and move them to the default host shippingbox
		OrderHelper.putAllOrderItemsFromBoxIntoHostBox(this, shipToId, aOrderId, ShipToItem.ShipType.CUSTOM.ordinal());

		getContentResolver().delete(ModelDescriptor.getUri(this, "ShipTo"), "_id = ?",
		        new String[] {Long.toString(shipToId)});

		// Close screen
		finish();
	}

	private void initialize() {
		Bundle aExtras = getIntent().getExtras();
		Resources aResources = getResources();
		// -1 is the default when the caller passes no guest id.
		showGuestId = getIntent().getLongExtra("showGuestId", -1);

		// Edit mode depends only on whether the extra is present, not on its value.
		if (aExtras.containsKey("shipToId")) {
			shipToId = aExtras.getLong("shipToId");

			// Edit - set the fields content with the data in the DB
			setFormContent();
			titleBar.setTitle(aResources.getString(R.string.title_edit_address));

			deleteShippingBoxButton.setVisibility(View.VISIBLE);
		} else {

			titleBar.setTitle(aResources.getString(R.string.title_shipping_address));
			deleteShippingBoxButton.setVisibility(View.GONE);

			if (ConsultantInfo.isDirectShip(getContentResolver())) {
				// For direct ship the nickname gets a default text, which validateForm otherwise
				// requires the user to type.
				addressName.setText(getResources().getString(R.string.default_shipping_nickname));
			}

			// Prefill the form with the guest's own info
			setUserContent();

		}
	}

	private void setUserContent() {
		Cursor aGuestCursor = getContentResolver().query(ModelDescriptor.getUri("ShowGuest", showGuestId),
		        null, null, null, null);
		// If the guest row is missing the form stays blank; the shipping method defaults to
		// standard, and nickname and title are not taken from the guest.
		if (aGuestCursor.moveToFirst()) {
			shippingMethodView.setSelectedShippingMethod(ShipTo.ShippingMethod.STANDARD.ordinal());
			firstName.setText(aGuestCursor.getString(aGuestCursor.getColumnIndex("firstName")));
			middleName.setText(aGuestCursor.getString(aGuestCursor.getColumnIndex("middleName")));
			lastName.setText(aGuestCursor.getString(aGuestCursor.getColumnIndex("lastName")));
			phone.setText(getGuestPreferredPhone(aGuestCursor));
			addressLine1.setText(aGuestCursor.getString(aGuestCursor.getColumnIndex("address1")));
			addressLine2.setText(aGuestCursor.getString(aGuestCursor.getColumnIndex("address2")));
			addressLine3.setText(aGuestCursor.getString(aGuestCursor.getColumnIndex("address3")));
			city.setText(aGuestCursor.getString(aGuestCursor.getColumnIndex("city")));
			stateZipPicker.setZip(aGuestCursor.getString(aGuestCursor.getColumnIndex("zip")));
			String state = aGuestCursor.getString(aGuestCursor.getColumnIndex("state"));
			stateZipPicker.setSelectedState(state);
		}
		aGuestCursor.close();
	}
	private String getGuestPreferredPhone(Cursor pCursor) {
		String aPhoneNumber = "";
		// preferredPhone is stored as an ordinal of PreferredPhone and must be within its range.
		int aPeferredIndex = pCursor.getInt(pCursor.getColumnIndex("preferredPhone"));
		PreferredPhone aPreferred = PreferredPhone.values()[aPeferredIndex];
		switch (aPreferred) {
		case Cell:
			// For Cell, Day and Evening the matching column is returned as is, which may be null
			// if that number is not stored.
			aPhoneNumber = pCursor.getString(pCursor.getColumnIndex("cellPhone"));
			break;
		case Day:
			aPhoneNumber = pCursor.getString(pCursor.getColumnIndex("dayPhone"));
			break;
		case Evening:
			aPhoneNumber = pCursor.getString(pCursor.getColumnIndex("eveningPhone"));
			break;
		case None:
			// First phone number that is set, otherwise empty
			String[] aPreferredFields = {"dayPhone", "eveningPhone", "cellPhone"};
			// For None the columns are tried in the order day, evening, cell, and the first
			// non-null value is returned even if it is empty; for example a null day phone and a
			// set evening phone give the evening number.
			for (String aPhone : aPreferredFields) {
				aPhoneNumber = pCursor.getString(pCursor.getColumnIndex(aPhone));
				if (aPhoneNumber != null) {
					return aPhoneNumber;
				}
			}
			aPhoneNumber = "";
			break;

		default:
			break;
		}

		return aPhoneNumber;
	}

	private void setFormContent() {
		// managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
		// here.
		Cursor aShipToCursor = managedQuery(ModelDescriptor.getUri(this, "ShipTo"), null, "_id = ?",
		        new String[] {Long.toString(shipToId)}, null);
		if (aShipToCursor.moveToFirst()) {
			// The stored shipping method is an int that the view takes directly as its selection.
			shippingMethodView.setSelectedShippingMethod(aShipToCursor.getInt(aShipToCursor.getColumnIndex("shippingMethod")));
			addressName.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("addressName")));
			title.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("title")));
			firstName.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("firstName")));
			middleName.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("middleName")));
			lastName.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("lastName")));
			phone.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex(ShipTo.ShipToCol.PHONE.getColumnName())));
			addressLine1.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("address1")));
			addressLine2.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("address2")));
			addressLine3.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("address3")));
			city.setText(aShipToCursor.getString(aShipToCursor.getColumnIndex("city")));
			stateZipPicker.setZip(aShipToCursor.getString(aShipToCursor.getColumnIndex("zip")));
			String state = aShipToCursor.getString(aShipToCursor.getColumnIndex("state"));
			stateZipPicker.setSelectedState(state);
		}
	}

	/**
	 * Initialize title bar setup.
	 */
	private void initializeTitleBar() {
		LayoutInflater aInflater = getLayoutInflater();
		// The done button layout is inflated into the title bar's right slot without being
		// attached to the bar itself.
		titleBar.setRightView(aInflater.inflate(R.layout.but_done, titleBar, false));
	}

	/**
	 * Save ship to data.
	 */
	private ContentValues saveShipToData() {
		// The column names here must match those read back in setFormContent for an edited address
		// to reload correctly.
		ContentValues aValues = new ContentValues(12);
		aValues.put("shippingMethod", shippingMethodView.getSelectedShippingMethod());
		aValues.put("addressName", addressName.getText().toString());
		aValues.put("title", title.getText());
		aValues.put("firstName", firstName.getText());
		aValues.put("middleName", middleName.getText());
		aValues.put("lastName", lastName.getText());
		aValues.put(ShipTo.ShipToCol.PHONE.getColumnName(), phone.getText());
		aValues.put("address1", addressLine1.getText());
		aValues.put("address2", addressLine2.getText());
		aValues.put("address3", addressLine3.getText());
		aValues.put("city", city.getText());
		// The state is stored in lower case and the country comes from the user's locale rather
		// than the form.
		aValues.put("state", stateZipPicker.getSelectedState().toLowerCase());
		aValues.put("zip", stateZipPicker.getZip());
		aValues.put("country", LocalizationManager.getUserLocale().getCountry().toLowerCase());
		// An address saved here is never marked for billing, and it is always linked to the
		// current guest.
		aValues.put("shouldUseAsBilling", false);
		aValues.put("guestUID", showGuestId);
		return aValues;
	}

	/**
	 * Validate form.
	 *
	 * @return true, if successful
	 */
	private boolean validateForm() {
		boolean aIsValid = false;
		Resources aResources = getResources();
		StringBuilder aStrBuffer = new StringBuilder();

		// Each failing field adds one line to the message: an empty required field adds only its
		// label, while a filled but invalid one adds the invalid-field message formatted with that
		// label.
		if (TextUtils.isEmpty(addressName.getText().toString().trim()) || TextUtils.isEmpty(addressName.getText().toString().trim())) {
			aStrBuffer.append(aResources.getString(R.string.label_shipping_nickname)).append("\n");
		} else  if (!FormsHelper.validateNameText(addressName.getText().toString())) {
			aStrBuffer.append(String.format(aResources.getString(R.string.message_invalid_field), aResources.getString(R.string.label_shipping_nickname))).append("\n");
		}
		// Title and middle name are optional and are checked only when not blank.
		if (!TextUtils.isEmpty(title.getText().trim())) {
			if (!FormsHelper.validateAddressOrCityText(title.getText().trim())) {
				aStrBuffer.append(String.format(getString(R.string.message_invalid_field),getString(R.string.label_title))).append("\n");
			}
		}
		if (TextUtils.isEmpty(firstName.getText().trim())) {
			aStrBuffer.append(aResources.getString(R.string.label_first_name)).append("\n");
		} else if (!FormsHelper.validateNameText(firstName.getText().trim())) {
			aStrBuffer.append(String.format(aResources.getString(R.string.message_invalid_field),aResources.getString(R.string.label_first_name))).append("\n");
		}
		
		if (!TextUtils.isEmpty(middleName.getText().trim())) {
			if (!FormsHelper.validateNameText(middleName.getText())) {
				aStrBuffer.append(String.format(aResources.getString(R.string.message_invalid_field),aResources.getString(R.string.label_middle_name))).append("\n");
			}
		}
		
		if (TextUtils.isEmpty(lastName.getText().trim())) {
			aStrBuffer.append(aResources.getString(R.string.label_last_name)).append("\n");
		} else if (!FormsHelper.validateNameText(lastName.getText())) {
			aStrBuffer.append(String.format(aResources.getString(R.string.message_invalid_field),aResources.getString(R.string.label_last_name))).append("\n");
		} 
		// An empty phone and an invalid phone produce the same line, the phone label.
		if (TextUtils.isEmpty(phone.getText().trim()) || !FormsHelper.validatePhoneNumber(phone.getText().trim())) {
			aStrBuffer.append(aResources.getString(R.string.label_phone)).append("\n");
		}
		String result = AddressValidationHelper.validateAddressFields(
				addressLine1.getText(),
				addressLine2.getText(),
				addressLine3.getText(),
				city.getText(),
				stateZipPicker.getSelectedState(),
				stateZipPicker.getZip(),
				"us",
				getResources()
		);

		// The form is valid only when the whole buffer is empty, so the address helper must return
		// an empty string for a valid address.
		aStrBuffer.append(result);

		String errors = aStrBuffer.toString();
		if (TextUtils.isEmpty(errors)) {
			aIsValid = true;
		} else {
			// All problems are shown together in one alert under the missing-fields heading.
			AlertHelper.showAlertMessage(this, aResources.getString(R.string.message_missing_required_fields), errors);
		}

		return aIsValid;
	}

	/**
	 * Gets the views.
	 */
	private void getViews() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		shippingMethodView = (ShippingMethodView) findViewById(R.id.shippingMethodView);
		addressName = (EditText) findViewById(R.id.addShippingAddressAddressName);
		title = (FormEditText) findViewById(R.id.addShippingAddressTitle);
		firstName = (FormEditText) findViewById(R.id.addShippingAddressFirstName);
		middleName = (FormEditText) findViewById(R.id.addShippingAddressMiddleName);
		lastName = (FormEditText) findViewById(R.id.addShippingAddressLastName);
		phone = (FormEditText) findViewById(R.id.addShippingPhone);
		addressLine1 = (FormEditText) findViewById(R.id.addShippingAddressAddressLine1);
		addressLine2 = (FormEditText) findViewById(R.id.addShippingAddressAddressLine2);
		addressLine3 = (FormEditText) findViewById(R.id.addShippingAddressAddressLine3);
		city = (FormEditText) findViewById(R.id.addShippingAddressCity);
		stateZipPicker = (FormStateZipPicker) findViewById(R.id.stateZipPicker);
		// The watcher is attached to the zip field as soon as the views are found, before any
		// content is filled in.
		stateZipPicker.addZipTextWatcher(new ZipLongWatcher());
		deleteShippingBoxButton = (Button) findViewById(R.id.deleteShippingBoxButton);
		clearFormButton = (Button) findViewById(R.id.clearShippingBoxButton);
		// Only the clear button is registered here to send clicks to onClick in this activity.
		InstrumentationCallbacks.setOnClickListenerCalled(clearFormButton, this);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.clearShippingBoxButton:
			addressName.setText("");
			FormEditText[] aItemFields = {title, firstName, middleName, lastName, phone, addressLine1, addressLine2, addressLine3, city};
			for (FormEditText aField : aItemFields) {
				aField.setText("");
			}
			// Clearing resets the state selection with -1 and empties the zip, but leaves the
			// shipping method unchanged.
			stateZipPicker.setSelectedState(-1);
			stateZipPicker.setZip("");
			break;
		default:
			break;
		}
	}
}
