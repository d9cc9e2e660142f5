/*
 * Shows the consultant's outstanding balance and offers two ways to pay it. Paying from the order
 * payment account submits the show through a web-service request built from the balance. Paying by
 * credit card hands the same three extras to SubmitShowActivity. The extras showId, showGuestId
 * and consultantBalance must all be present, or the screen closes. Each time the screen resumes,
 * it closes if the show has already been submitted. A successful submit opens the show dashboard
 * with the order details.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.Utils;

import org.json.JSONObject;

public class PayBalanceActivity extends BaseActivity {

	private final String TAG = "PayBalanceActivity";
	private TextView payBalanceMessage;
	/**
	 * Stays -1 until initialize reads the extras.
	 */
	private long showId = -1;
	private long guestId = -1;
	private double consultantBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_balance);
		getViews();
		initialize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(!Utils.isUserOnline(this)) {
			AlertHelper.showUserOfflineAlert(this);
		}
		
		// Closes this screen when it returns to the foreground after the show has been submitted,
		// for example after returning from the credit-card flow.
		Boolean isSubmitted = Show.isShowSubmitted(this, showId);
		if (isSubmitted) {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.signOut) {
			logout();
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void payWithOrderPaymentAccountButton(View v){
		if(Utils.isUserOnline(this)){
			// Submitting needs the network, so when offline the request is not sent and the
			// offline alert is shown instead.
			submitShowWebServiceCall();
		} else {
			AlertHelper.showUserOfflineAlert(this);
		}
	}
	
	private void submitShowWebServiceCall() {
		// The request uses the show's uid, looked up from the local showId, and the balance read
		// from the extras.
		long aUid = Show.getUidFromId(getBaseContext(), showId);
		JSONObject requestObject = WebServices.createSubmitShowJsonRequest(consultantBalance, null, 1, aUid, "");
			
		startSubmit(showId, requestObject.toString(), false);
		
	}
	@Override
	protected void onSyncFinished(String errorMessage) {
		super.onSyncFinished(errorMessage);
		
		
		// A null message means the sync succeeded; any other value is shown to the user in an
		// alert.
		if (errorMessage != null) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.title_error)
			.setMessage(errorMessage)
			.setPositiveButton(R.string.button_okay, null)
			.show();
		}

	}
	@Override
	protected void onShowSubmitSuccessful(String email, String orderNo, long submitDate) {
		
		startShowDashboard(email, orderNo, submitDate);
	}
	
	private void startShowDashboard(String email, String orderNo, long submitDate) {
		Intent intent = new Intent(this, ShowListDashboardActivity.class);
		intent.putExtra(ShowListDashboardActivity.SHOW_ID, showId);
		intent.putExtra("orderNumber", orderNo);
		intent.putExtra("date", submitDate);
		intent.putExtra("email", email);
		// CLEAR_TOP brings an existing dashboard forward and drops the activities above it, this
		// one included.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void payWithCreditCardButton(View v){
		startSubmitShow();
	}
	
	private void initialize() {		
		Bundle extras = getIntent().getExtras();
		
		// Missing any of the three keys closes the screen.
		if (extras.containsKey("showId") && extras.containsKey("showGuestId") && extras.containsKey("consultantBalance")) {
			// Reads all three extras together so that the values sent on by startSubmitShow stay
			// consistent.
			guestId = extras.getLong("showGuestId");
			consultantBalance = extras.getDouble("consultantBalance");
			showId = extras.getLong("showId");
			
			payBalanceMessage.setText(String.format(getString(R.string.pay_balance_message), Utils.getMoneyString(consultantBalance)));
		} else {
			Log.d(TAG, "Not all extras were passed to the pay balance activity");
			// finish() does not stop this method, so the offline check below still runs.
			finish();
		}
		if(!Utils.isUserOnline(this)) {
			AlertHelper.showUserOfflineAlert(this);
		}
	}

	private void getViews() {
		payBalanceMessage = (TextView) findViewById(R.id.payBalanceMessage);
	}
	
	private void startSubmitShow() {
		Intent intent = new Intent(this, SubmitShowActivity.class);
		// Passes the same extra keys that initialize reads, so SubmitShowActivity gets the show,
		// the guest and the balance.
		intent.putExtra("showId", showId);
		intent.putExtra("showGuestId", guestId);
		intent.putExtra("consultantBalance", consultantBalance);
		startActivity(intent);
	}
}
