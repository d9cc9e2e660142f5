/*
 * Builds a read-only summary of one show, or one individual order, from content-provider rows, and
 * lets the consultant agree to terms and submit it. onCreate binds every view and then runs
 * initialize, which loads the Show row and its ShowGuest rows and fills each section in a fixed
 * order. That pass leaves behind shared state: guestId, paymentOptions, opaNeeded,
 * consultantBalance and displayUnder200Checkbox. onResume reads this state to show or hide the
 * submit area. The submit handler reads it to choose between the order-payment-account web call,
 * the credit-card screen and the pay-balance screen. The terms and under-200 checkboxes must both
 * be satisfied before the confirmation dialog opens.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetro.utils.MiscUtils;
import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.R;
import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.data.model.Show.LogicType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.model.provider.helper.ShowPaymentsResolver;
import com.garmedor.android.ui.widget.SummaryTextView;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.ShowManager;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ShowSummaryActivity extends BaseActivity {

	private TextView hostInformationSectionHeader;
	private TextView showInformationSectionHeader;

	private static final String TAG = "ShowSummaryActivity";

	private SummaryTextView showDateFormTextView;
	private SummaryTextView showNumberFormTextView;
	private SummaryTextView showTypeFormTextView;
	private SummaryTextView commissionSalesFormTextView;

	private SummaryTextView bookingsFormTextView;
	private SummaryTextView interestedInBusinessFormTextView;
	private SummaryTextView guestsFormTextView;
	private SummaryTextView guestSalesFormTextView;

	private SummaryTextView nameFormTextView;
	private SummaryTextView dayPhoneFormTextView;
	private SummaryTextView eveningPhoneFormTextView;
	private SummaryTextView cellPhoneFormTextView;
	private SummaryTextView emailFormTextView;

	private SummaryTextView freeProductValueEarnedFormTextView;
	private SummaryTextView discountFormTextView;
	private SummaryTextView halfPriceItemsFormTextView;
	private SummaryTextView hostSpecialOrderedFormTextView;

	private SummaryTextView showTotalFormTextView;
	private SummaryTextView customerChargesFormTextView;
	private SummaryTextView paymentConsultantAmountDueFormTextView;

	private SummaryTextView consultantAmountDueSubmitted;
	private SummaryTextView customerChangesSubmitted;

	private SummaryTextView cashFormTextView;
	private SummaryTextView checkFormTextView;
	private SummaryTextView notYetPaid;
	private SummaryTextView consultantGift;

	private SummaryTextView consultantAmountDueFormTextView;

	/**
	 * Both ids use -1 as "not loaded". guestId is set by setFirstSectionAndHostInformation and
	 * later read by the rewards query and by the submit intents.
	 */
	private long showId = -1, guestId = -1;
	/**
	 * Sticky flag: once any host or co-host row reports a special order, it stays true and no
	 * further per-guest queries are made.
	 */
	private boolean hostSpecialOrdered = false;
	private boolean isIndividualOrder = false;

	private RelativeLayout submitShowLayout;
	private Button submitShowButton;
	private CheckBox termsCheckbox;
	private CheckBox under200Checkbox;
	private LinearLayout termsErrorLayout;
	private LinearLayout under200ErrorLayout;

	private TextView termsText;
	private TextView under200Text;
	private LinearLayout under200Layout;

	private TextView submitUnavailable;

	/**
	 * Payment routes derived from the consultant's two capability flags in setPaymentOptions.
	 * submitShowButton switches on them, and onResume treats NONE as "cannot submit" unless
	 * opaNeeded is false.
	 */
	private final static int BA = 0;
	private final static int CC = 1;
	private final static int CCBA = 2;
	private final static int NONE = 3;

	/**
	 * Scale 2 matters because BigDecimal.equals compares scale as well as value, so 0.00 matches
	 * this constant but 0 or 0.000 does not.
	 */
	private final static BigDecimal ZERO = BigDecimal.ZERO.setScale(2,
			RoundingMode.HALF_EVEN);

	private int paymentOptions = NONE;

	private TitleBar titleBar;

	/**
	 * Cleared only when the consultant amount due works out to exactly ZERO. This lets submission
	 * go ahead even with no payment option.
	 */
	boolean opaNeeded = true;

	/**
	 * Sum of cash, check, not-yet-paid and consultant-gift payments. It is sent to the next screen
	 * or the submit request.
	 */
	private double consultantBalance;

	/**
	 * Starts true and is recomputed by setDisplayUnder200Flag. It stays true if initialize exits
	 * before reaching that step, for example when no Show row is found.
	 */
	boolean displayUnder200Checkbox = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getViews must run after setContentView and before initialize, because every section
		// filler writes to the bound fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_summary);
		getViews();
		initialize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after initialize, so paymentOptions and opaNeeded are already set. An
		// already-submitted show, or one with no payment route that still owes an amount, gets the
		// explanatory link instead of the button.
		if (Show.isShowSubmitted(this, showId)
				|| ((paymentOptions == NONE) && opaNeeded)) {
			hideSubmit();
		} else {
			// Button text by case: BA on a show gives "submit show", BA on an individual order
			// gives "submit order", and any other route on an individual order gives "pay and
			// submit order". Non-individual CC, CCBA or NONE keep the layout's own text.
			if (paymentOptions == BA && !isIndividualOrder) {
				submitShowButton.setText(R.string.button_submit_show);
			} else if (paymentOptions == BA && isIndividualOrder) {
				submitShowButton.setText(R.string.button_submit_order);
			} else if (isIndividualOrder) {
				submitShowButton.setText(R.string.button_pay_and_submit_order);
			}
			if (displayUnder200Checkbox) {
				under200Layout.setVisibility(View.VISIBLE);
			}
			// Parsed as (terms && !under200Needed) || (terms && under200Checked). The orange
			// background appears only when every required box is ticked.
			if (termsCheckbox.isChecked()
					&& !displayUnder200Checkbox
					|| (termsCheckbox.isChecked() && under200Checkbox
							.isChecked())) {
				submitShowButton.setBackgroundResource(R.drawable.but_orange);
			} else {
				submitShowButton
						.setBackgroundResource(R.drawable.but_orange_corners_disabled);
			}
			displaySubmit();
			// The spans are rebuilt on every resume, which replaces any earlier SpannableString on
			// termsText.
			setTermsSpans();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		// The shared menu resource is reused. Only the dashboard item is switched on for this
		// screen, and choosing it simply finishes this activity.
		menu.findItem(R.id.showDashboard).setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.signOut) {
			logout();
		} else if (item.getItemId() == R.id.showDashboard) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initialize() {
		// Reads the logic type from the ShowManager singleton. Later section fillers branch on the
		// same value.
		isIndividualOrder = ShowManager.getInstance().getLogicType() == LogicType.INDIVIDUAL;
		if (isIndividualOrder) {
			titleBar.setTitle(getString(R.string.title_individual_order_summary));
		}

		Bundle b = getIntent().getExtras();
		// Without a "showId" extra nothing is loaded, and showId stays -1. With the key present, a
		// value of -1 is rejected outright.
		if (b.containsKey("showId")) {
			showId = b.getLong("showId", -1);
			if (showId == -1) {
				throw new IllegalArgumentException(
						"Must send showId in intent");
			}

			// Looks up the Show row by id. Everything below runs only if that row and at least one
			// ShowGuest row exist.
			Cursor showCursor = getContentResolver().query(
					ModelDescriptor.getUri("Show"),
					null,
					Show.ShowColumns.ID.toString() + "= ?",
					new String[] { Long.toString(showId) }, null);

			if (showCursor != null) {
				if (showCursor.moveToFirst()) {
					// Re-reads _id from the row so that showId matches the provider's own key for
					// the later queries.
					showId = showCursor.getLong(showCursor
							.getColumnIndex("_id"));

					Cursor showGuestCursor = getContentResolver().query(
							ModelDescriptor.getUri("ShowGuest"),
							null,
							"showUID = ?",
							new String[] { Long.toString(showId) }, null);

					if (showGuestCursor != null) {
						if (showGuestCursor.moveToFirst()) {
							// Order matters: the host section must run first because it sets
							// guestId and hostSpecialOrdered, which setHostRewardsSummarySection
							// reads. setPaymentOptions must run before onResume evaluates
							// paymentOptions.
							setFirstSectionAndHostInformation(showGuestCursor);
							setShowInformationSection(showCursor);
							setHostRewardsSummarySection();
							setPaymentSummarySection();
							setConsultantAmountDueAndShowPaymentsSection();
							setPaymentOptions();
							setDisplayUnder200Flag();
							if (isIndividualOrder) {
								updateLayoutForIndividualOrder();
							}
						}
					}
					Utils.closeQuietly(showGuestCursor);

				}
			}
			Utils.closeQuietly(showCursor);
		}
		// Listeners are attached after loading, so checkbox state restored by the framework does
		// not fire them during setup. The under-200 listener is attached only when that box is
		// shown.
		termsCheckbox.setOnCheckedChangeListener(termsListener);
		if (displayUnder200Checkbox) {
			under200Layout.setVisibility(View.VISIBLE);
			under200Checkbox.setOnCheckedChangeListener(under200Listener);
		}
	}

	private void setTermsSpans() {
		// Three clickable regions are laid over one string resource. The first two open the
		// bundled conditions page in WebviewActivity, and the third opens a policy PDF.
		SpannableString modified = new SpannableString(
				getString(R.string.message_agree_to_terms_and_conditions));

		ClickableSpan termsSpan = new ClickableSpan() {
			@Override
			public void onClick(View parent) {
				showWeb("file:///android_asset/conditions.html");
			}
		};

		ClickableSpan agreementSpan = new ClickableSpan() {
			@Override
			public void onClick(View parent) {
				showWeb("file:///android_asset/conditions.html");
			}
		};

		ClickableSpan policySpan = new ClickableSpan() {
			@Override
			public void onClick(View parent) {
				if (MiscUtils.canDisplayPdf(ShowSummaryActivity.this)) {
					showPDF();
				} else {
					showPdfError();
				}
			}
		};

		// be sure the order is correct!
		modified.setSpan(termsSpan, 15, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		modified.setSpan(agreementSpan, 41, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		modified.setSpan(policySpan, 70, 93, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		termsText.setText(modified);
		// LinkMovementMethod is required for the ClickableSpans to receive taps.
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void showPdfError() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.no_pdfreader_title)
				.setMessage(R.string.no_pdfreader_message)
				.setPositiveButton(android.R.string.ok, null).create().show();
	}

	private void showPDF() {
		// The PDF is served through a provider URI under NewsActivity's authority. If no app
		// handles application/pdf, the same alert used for the pre-check is shown.
		Uri uri = Uri
				.withAppendedPath(Uri.parse(NewsActivity.NEWS_PROVIDER_URI), "policyPDF");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showPdfError();
		}

	}

	private void showWeb(String addr) {
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url", addr);
		startActivity(intent);
	}

	private void updateLayoutForIndividualOrder() {
		findViewById(R.id.layoutCustomerInterests).setVisibility(View.GONE);
		findViewById(R.id.layoutHostRewards).setVisibility(View.GONE);
		showInformationSectionHeader
				.setText(R.string.title_individual_order_information);
		hostInformationSectionHeader
				.setText(R.string.title_individual_information);
		showDateFormTextView.setLabel(getString(R.string.label_order_date));
		showNumberFormTextView.setLabel(getString(R.string.label_order_number));
		showTotalFormTextView
				.setLabel(getString(R.string.label_order_total));
	}

	private int getPaymentClassification() {
		// Returns 0 when the consultant has been in the system sixty days and has an order payment
		// account, and 1 when neither holds. Otherwise it returns 2. For example, sixty days false
		// and account true skips all three branches and stays 2 without logging. Sixty days true
		// and account false reaches the log line, then also returns 2.
		int paymentClassification = 2;

		if (hasBeenInSystemForSixtyDays() && hasOrderPaymentAccount()) {
			paymentClassification = 0;
		} else if (!hasBeenInSystemForSixtyDays() && (!hasOrderPaymentAccount())) {
			paymentClassification = 1;
		} else if (hasBeenInSystemForSixtyDays()
				|| (!hasOrderPaymentAccount())) {
			Log.d(TAG, "Default payment classification was reached.");
		}

		return paymentClassification;
	}

	// Not implemented; always reports false.
	private boolean hasBeenInSystemForSixtyDays() {
		return false;
	}

	private boolean hasOrderPaymentAccount() {
		// Reads the first ConsultantInfo row. Any nonzero canPayWithBankAccount means true, and a
		// missing cursor or an empty table gives false.
		boolean hasOPA = false;

		final String SQL_FIELD_NAME_canPayWithBankAccount = "canPayWithBankAccount";

		// get canPayWithBankAccount from consultant information
		Cursor cursor = getContentResolver().query(
				ModelDescriptor.getUri(this, "ConsultantInfo"),
				new String[] { SQL_FIELD_NAME_canPayWithBankAccount }, null,
				null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				if (cursor.getInt(0) != 0) {
					hasOPA = true;
				} else {
					hasOPA = false;
				}
			}
		}
		Utils.closeQuietly(cursor);

		return hasOPA;
	}

	private void setFirstSectionAndHostInformation(Cursor c) {
		// Expects the cursor already on its first row, as initialize guarantees with moveToFirst.
		// It walks every guest row once.
		int bookings = 0;
		int interestedInBusiness = 0;
		int hosts = 0;
		while (!c.isAfterLast()) {
			// A booking or business interest counts only when its date column is non-null and not
			// blank after trimming.
			if (c.getString(c.getColumnIndex("futureBookingDate")) != null
					&& !c.getString(c.getColumnIndex("futureBookingDate"))
							.trim().equalsIgnoreCase(""))
				bookings++;
			if (c.getString(c.getColumnIndex("learnMoreDate")) != null
					&& !c.getString(c.getColumnIndex("learnMoreDate"))
							.trim().equalsIgnoreCase(""))
				interestedInBusiness++;

			// Co-hosts add to the host count so that they are not counted as guests. A row flagged
			// both coHost and host is counted twice.
			if (Utils.checkBoolean(c, "coHost")) {
				if (!hostSpecialOrdered) {
					hostSpecialOrdered = ShowGuest.hostSpecialOrdered(this,
							c.getLong(c
									.getColumnIndex("_id")));
				}
				hosts++;
			}
			// check if this row has primary host information
			if (c.getInt(c
					.getColumnIndex("host")) != 0
					|| Show.isShowSpecifiedType(this, showId, LogicType.INDIVIDUAL)) {
				hosts++;
				guestId = c.getLong(
						c.getColumnIndex("_id"));

				String firstName = c.getString(c
						.getColumnIndex("firstName"));
				String lastName = c.getString(c
						.getColumnIndex("lastName"));
				nameFormTextView.setText(firstName + " " + lastName);

				String dayPhone = c.getString(c
						.getColumnIndex("dayPhone"));
				String eveningPhone = c
						.getString(c
								.getColumnIndex("eveningPhone"));
				String cellPhone = c.getString(c
						.getColumnIndex("cellPhone"));
				String email = c.getString(c
						.getColumnIndex("email"));

				setFieldOrHideIfEmpty(dayPhoneFormTextView, dayPhone);
				setFieldOrHideIfEmpty(eveningPhoneFormTextView, eveningPhone);
				setFieldOrHideIfEmpty(cellPhoneFormTextView, cellPhone);
				setFieldOrHideIfEmpty(emailFormTextView, email);

				// only check if we haven't already check that a host has special
				// ordered
				if (!hostSpecialOrdered) {
					hostSpecialOrdered = ShowGuest.hostSpecialOrdered(this,
							guestId);
				}
			}

			c.moveToNext();
		}

		// Falls back to the show's own type when ShowManager holds no logic type. FUNDRAISER and
		// INDIVIDUAL sales are then totalled in fundraiser mode.
		LogicType logicType = ShowManager.getInstance().getLogicType();
		if (logicType == null) {
			long showTypeID = Show.getShowTypeID(this, showId);
			logicType = ShowType.getLogicType(this, showTypeID);
		}

		boolean fundraiser = logicType == LogicType.FUNDRAISER
				|| logicType == LogicType.INDIVIDUAL;

		double guestSalesTotal = Show.getShowSalesTotal(this, showId,
				fundraiser);

		bookingsFormTextView.setText(String.valueOf(bookings));
		interestedInBusinessFormTextView
				.setText(String.valueOf(interestedInBusiness));
		// Guests equal all rows minus hosts. For example, 10 rows with one host and one co-host
		// give 8.
		guestsFormTextView.setText(String.valueOf(c.getCount() - hosts));
		guestSalesFormTextView
				.setText(Utils.getMoneyString(Double.valueOf(guestSalesTotal)));

	}

	private void setFieldOrHideIfEmpty(SummaryTextView view, String field) {
		// Empty or null values hide the whole row instead of showing a blank label.
		if (TextUtils.isEmpty(field)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(field);
		}
	}

	private void setPaymentSummarySection() {

		BigDecimal showTotalAmount = Show.getTotalAmountDue(this, showId);
		BigDecimal customerChargesLeft = BillTo
				.getCustomerChargesNotShippedForShow(this, showId);
		BigDecimal consultantAmountDueSubmittedAmount = BillTo
				.getConsultantAmountDueSubmittedForShow(this, showId);
		BigDecimal customerChargesSubmittedAmount = BillTo
				.getCustomerSubmittedChargesForShow(this, showId);

		// Consultant amount due equals show total minus unshipped customer charges, consultant
		// amount already submitted and customer charges already submitted. For example, 250.00 −
		// 100.00 − 50.00 − 20.00 = 80.00.
		BigDecimal consultantAmountDueAmount = showTotalAmount
				.subtract(customerChargesLeft)
				.subtract(consultantAmountDueSubmittedAmount)
				.subtract(customerChargesSubmittedAmount);

		showTotalFormTextView
				.setText(Utils.getMoneyString(showTotalAmount));
		customerChargesFormTextView.setText(Utils
				.getMoneyString(customerChargesLeft));
		consultantAmountDueSubmitted.setText(Utils
				.getMoneyString(consultantAmountDueSubmittedAmount));
		customerChangesSubmitted.setText(Utils
				.getMoneyString(customerChargesSubmittedAmount));
		paymentConsultantAmountDueFormTextView
				.setText(Utils.getMoneyString(consultantAmountDueAmount));

		// Zero due means no order payment account is needed. Submit is shown here, but onResume
		// can still hide it if the show is already submitted.
		if (consultantAmountDueAmount.equals(ZERO)) {
			opaNeeded = false;
			displaySubmit();
		}
	}

	private void displaySubmit() {
		submitUnavailable.setVisibility(View.GONE);
		submitShowLayout.setVisibility(View.VISIBLE);
	}

	private void hideSubmit() {
		submitUnavailable.setVisibility(View.VISIBLE);

		// The link covers the text from "(" up to but not including ")". The formatted message
		// must contain both characters, because a missing one makes indexOf return -1 and setSpan
		// reject the range.
		String url = getResources().getString(R.string.order_payment_account_url);
		String message = getResources().getString(R.string.submit_unavailable, url);
		int start = message.indexOf("(");
		int end = message.indexOf(")");

        SpannableString messageSpan = new SpannableString(message);

		ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            	// FLAG_ACTIVITY_NEW_TASK starts the browser as its own task.
            	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	startActivity(i);
            }
    	};

        messageSpan.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		submitUnavailable.setText(messageSpan);
		submitUnavailable.setMovementMethod(LinkMovementMethod.getInstance());
		submitShowLayout.setVisibility(View.GONE);
	}

	private void setShowInformationSection(Cursor c) {

		// Expects the Show cursor positioned on its row. The show-type name falls back to an empty
		// string when no matching ShowType row exists.
		long showTypeId = c.getLong(c
				.getColumnIndex("typeUID"));
		Cursor showTypeCursor = getContentResolver().query(
				ModelDescriptor.getUri("ShowType"), null,
				"_id = ?",
				new String[] { Long.toString(showTypeId) }, null);

		String showType = "";
		double commisionableSales = c.getDouble(c
				.getColumnIndex("commissionableSales"));
		if (showTypeCursor != null) {
			if (showTypeCursor.moveToFirst()) {
				showType = showTypeCursor.getString(showTypeCursor
						.getColumnIndex("name"));
			}
		}
		Utils.closeQuietly(showTypeCursor);

		// startDate is stored as epoch milliseconds and formatted as MM/dd/yy in the device's
		// default time zone.
		long miliseconds = c.getLong(c
				.getColumnIndex("startDate"));
		Date date = new Date(miliseconds);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
		String startDate = sdf.format(date);
		showDateFormTextView.setText(startDate);
		showNumberFormTextView.setText(c.getString(c
				.getColumnIndex("number")));
		showTypeFormTextView.setText(showType);
		commissionSalesFormTextView.setText(Utils
				.getMoneyString(Double.valueOf(commisionableSales)));
	}

	private void setHostRewardsSummarySection() {
		// Fills the rewards section only when at least one OrderTable row exists for the host
		// guestId found earlier. Otherwise the layout's default text stays.
		Cursor reward = getContentResolver().query(ModelDescriptor.getUri("OrderTable"),
				null, "guestUID = ?",
				new String[] { Long.toString(guestId) }, null);

		if (reward != null) {
			if (reward.moveToFirst()) {
				TabledHostRewards.HostReward monthlyRewards = HostRewardRetriever.getReward(this,
						showId);

				LogicType logicType = ShowManager.getInstance().getLogicType();

				// Fundraisers earn no host rewards, so fixed zeros are shown. Half-price items
				// still come from the retrieved reward.
				if (logicType == LogicType.FUNDRAISER) {
					freeProductValueEarnedFormTextView.setText(Utils
							.getMoneyString(String.valueOf("0.00")));
					discountFormTextView
							.setText(String.format("%.0f%%", new BigDecimal(
									"0.00")));
				} else {
					freeProductValueEarnedFormTextView.setText(Utils
							.getMoneyString(Double.valueOf(Show.getShowFPV(this, showId))));
					// The discount is stored as a fraction and shown as a whole percent. For
					// example, 0.15 × 100 = 15.00, which prints as "15%".
					discountFormTextView.setText(String.format("%.0f%%",
							monthlyRewards.getProductDiscount().multiply(
									new BigDecimal("100"))));
				}

				halfPriceItemsFormTextView.setText(String
						.valueOf(monthlyRewards.getHalfPriceItems()));

				hostSpecialOrderedFormTextView
						.setText(hostSpecialOrdered ? R.string.label_yes
								: R.string.label_no);
			}
		}
		Utils.closeQuietly(reward);
	}

	private void setConsultantAmountDueAndShowPaymentsSection() {
		double cash = 0, check = 0, notyetpaid = 0, gift = 0;

		// Each payment row holds the bill-to type ordinal in column 0 and the amount in column 1.
		// The ordinal must fall within BillToType.values().
		Cursor payments = ShowPaymentsResolver.get(getContentResolver())
				.setShow(showId).query();

		if (payments != null) {
			while (payments.moveToNext()) {
				double amount = payments.getDouble(1);
				BillTo.BillToType billToType = BillTo.BillToType.values()[payments.getInt(0)];
				switch (billToType) {
				case CASH:
					cash += amount;
					break;

				case CHECK:
					check += amount;
					break;

				case CONSULTANT_GIFT:
					gift += amount;
					break;

				case NOT_YET_PAID:
					notyetpaid += amount;
					break;

				// Payment types other than the four shown are left out of every total, including
				// consultantBalance.
				default:
					break;
				}
			}
		}
		Utils.closeQuietly(payments);

		// Example: cash 40 + check 25 + not yet paid 10 + gift 5 gives a consultantBalance of 80.
		// This is the value passed to the payment screens.
		consultantBalance = cash + check + notyetpaid + gift;

		cashFormTextView.setText(Utils.getMoneyString(Double.valueOf(cash)));
		checkFormTextView.setText(Utils.getMoneyString(Double.valueOf(check)));
		notYetPaid.setText(Utils.getMoneyString(Double.valueOf(notyetpaid)));
		consultantGift.setText(Utils.getMoneyString(Double.valueOf(gift)));
		consultantAmountDueFormTextView.setText(Utils
				.getMoneyString(Double.valueOf(consultantBalance)));

	}

	private void setPaymentOptions() {
		Cursor consultantCursor = getContentResolver().query(
				ModelDescriptor.getUri("ConsultantInfo"), new String[] {
						"canPayWithBankAccount",
						"canPayWithCC" }, null, null, null);

		if (consultantCursor != null) {
			if (consultantCursor.moveToFirst()) {
				boolean cc = false;
				boolean ba = false;
				cc = consultantCursor
						.getInt(consultantCursor
								.getColumnIndex("canPayWithCC")) > 0;

				ba = consultantCursor
						.getInt(consultantCursor
								.getColumnIndex("canPayWithBankAccount")) > 0;
				// Both flags give CCBA, only a card gives CC, only a bank account gives BA, and
				// neither gives NONE. With no ConsultantInfo row, paymentOptions keeps its initial
				// NONE.
				if (cc && ba)
					paymentOptions = CCBA;
				else if (cc)
					paymentOptions = CC;
				else if (ba)
					paymentOptions = BA;
				else
					paymentOptions = NONE;
			}
		}

		Utils.closeQuietly(consultantCursor);
	}

	private void setDisplayUnder200Flag() {
		LogicType logicType = ShowManager.getInstance().getLogicType();
		if (logicType == null) {
			long showTypeID = Show.getShowTypeID(this, showId);
			logicType = ShowType.getLogicType(this, showTypeID);
		}

		// Individual orders never need the acknowledgement. Other shows need it when total sales
		// are below 200, so 199.99 shows the box and 200.00 does not.
		if (logicType != LogicType.INDIVIDUAL) {
			double totalShowSales = Show.getShowSalesTotal(this, showId,
					logicType == LogicType.FUNDRAISER);

			if (totalShowSales < 200) {
				displayUnder200Checkbox = true;
			} else {
				displayUnder200Checkbox = false;
			}
		} else {
			displayUnder200Checkbox = false;
		}
	}

	private String getType() {
		// Picks a payment-method label. Before submission it comes from getPaymentClassification;
		// after submission it comes from the stored paidWithCC flag. The label stays empty if the
		// Show row is missing.
		String type = "";

		int paymentClassification = getPaymentClassification();

		if (!Show.isShowSubmitted(this, showId)) {
			if (paymentClassification == 0) {
				type = getString(R.string.label_order_payment_account);
			} else if (paymentClassification == 1) {
				type = getString(R.string.label_credit_card);
			} else {
				type = getString(R.string.label_not_yet_selected);
			}
		} else {
			Cursor showCursor = getContentResolver().query(
					ModelDescriptor.getUri("Show"),
					new String[] { "paidWithCC" },
					Show.ShowColumns.ID.toString() + "= ?",
					new String[] { Long.toString(showId) }, null);
			if (showCursor != null) {
				if (showCursor.moveToFirst()) {
					boolean paidWithCC = showCursor.getInt(0) != 0;
					if (paidWithCC) {
						type = getString(R.string.label_credit_card);
					} else {
						type = getString(R.string.label_order_payment_account);
					}
				}
			}
			Utils.closeQuietly(showCursor);
		}

		return type;
	}

	public void submitShowButton(View v) {
		// Checks are made in order: terms first, then the under-200 box only when it is displayed.
		// Each failure reveals only its own error row.
		if (!termsCheckbox.isChecked()) {
			termsErrorLayout.setVisibility(View.VISIBLE);
		} else if (displayUnder200Checkbox && !under200Checkbox.isChecked()) {
			under200ErrorLayout.setVisibility(View.VISIBLE);
		} else {
			Resources resources = getResources();

			String title = resources.getString(R.string.title_alert);
			String message = resources.getString(R.string.show_summary_submit_alert);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(message);

			builder.setNegativeButton(
					resources.getString(android.R.string.cancel),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Cancel finishes this activity instead of just closing the dialog.
							returnToShowDashboard();
						}
					});
			builder.setPositiveButton(
					resources.getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// BA submits directly through the web service, CC opens
							// SubmitShowActivity and CCBA opens PayBalanceActivity. NONE submits
							// only when nothing is owed and otherwise does nothing.
							switch (paymentOptions) {

							case BA:
								payWithOrderPaymentAccount();
								break;
							case CC:
								startSubmitShow();
								break;
							case CCBA:
								startPayBalance();
								break;
							case NONE: {
								if (!opaNeeded) {
									payWithOrderPaymentAccount();
								}
							}
							}
							dialog.cancel();
						}
					});
			
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	protected void onSyncFinished(String message) {
		super.onSyncFinished(message);
		// A non-empty message from the inherited sync callback is shown as an error alert. Null or
		// empty means success and shows nothing.
		if (message != null && !message.equals("")) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.title_error)
					.setMessage(message)
					.setPositiveButton(R.string.button_okay, null)
					.show();
		}
	}

	/**
	 * The listener only changes the button's look and the error row. Submission rules are enforced
	 * again in submitShowButton, whatever colour is showing.
	 */
	private final CompoundButton.OnCheckedChangeListener termsListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				// INVISIBLE rather than GONE keeps the error row's space, so the layout does not
				// shift when the box is ticked.
				termsErrorLayout.setVisibility(LinearLayout.INVISIBLE);
				if (!displayUnder200Checkbox
						|| (displayUnder200Checkbox && under200Checkbox
								.isChecked()))
					submitShowButton.setBackgroundResource(R.drawable.but_orange);
			} else {
				submitShowButton
						.setBackgroundResource(R.drawable.but_orange_corners_disabled);
			}
		}

	};

	private final CompoundButton.OnCheckedChangeListener under200Listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				under200ErrorLayout.setVisibility(LinearLayout.INVISIBLE);
				// The button turns orange only when the terms box is also ticked. Unticking either
				// box always greys it.
				if (termsCheckbox.isChecked())
					submitShowButton.setBackgroundResource(R.drawable.but_orange);
			} else {
				submitShowButton
						.setBackgroundResource(R.drawable.but_orange_corners_disabled);
			}
		}

	};

	private void startPayBalance() {
		// PayBalanceActivity and SubmitShowActivity receive the same three extras: the host guest
		// id, the show id and the summed consultant balance.
		Intent submitIntent = new Intent(this, PayBalanceActivity.class);
		submitIntent.putExtra("showGuestId", guestId);
		submitIntent.putExtra("showId", showId);
		submitIntent.putExtra("consultantBalance", consultantBalance);
		startActivity(submitIntent);
	}

	private void startSubmitShow() {
		Intent submitIntent = new Intent(this, SubmitShowActivity.class);
		submitIntent.putExtra("showGuestId", guestId);
		submitIntent.putExtra("showId", showId);
		submitIntent.putExtra("consultantBalance", consultantBalance);
		startActivity(submitIntent);
	}

	private void startShowDashboard(String email, String orderNo, long date) {
		Intent showDashboard = new Intent(this, ShowListDashboardActivity.class);
		showDashboard.putExtra(ShowListDashboardActivity.SHOW_ID, showId);
		showDashboard.putExtra("orderNumber", orderNo);
		showDashboard.putExtra("date", date);
		showDashboard.putExtra("email", email);
		// CLEAR_TOP removes the activities stacked above an existing dashboard, this one included,
		// and delivers the show id, order number, date and email to it.
		showDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(showDashboard);
	}

	public void payWithOrderPaymentAccount() {
		// Without a connection the request is not built, and the user sees the offline alert.
		if (Utils.isUserOnline(this)) {
			submitShowWebServiceCall();
		} else {
			AlertHelper.showUserOfflineAlert(this);
		}
	}

	private void submitShowWebServiceCall() {
		// The web request uses the show's server UID rather than the local row id. It sends
		// consultantBalance as the amount through the inherited startSubmit.
		long showUid = Show.getUidFromId(this, showId);
		JSONObject postData = WebServices.createSubmitShowJsonRequest(
				consultantBalance, null, 1, showUid, "");
		startSubmit(showId, postData.toString(), false);
	}

	@Override
	protected void onShowSubmitSuccessful(String email, String orderNo,
			long date) {
		// Completion of a successful submit goes straight back to the dashboard with the receipt
		// details.
		startShowDashboard(email, orderNo, date);
	}

	private void returnToShowDashboard() {
		finish();
	}

	private void getViews() {
		bookingsFormTextView = (SummaryTextView) findViewById(R.id.bookingsFormTextView);
		interestedInBusinessFormTextView = (SummaryTextView) findViewById(R.id.interestedInBusinessFormTextView);
		guestsFormTextView = (SummaryTextView) findViewById(R.id.guestsFormTextView);
		guestSalesFormTextView = (SummaryTextView) findViewById(R.id.guestSalesFormTextView);

		showDateFormTextView = (SummaryTextView) findViewById(R.id.showDateFormTextView);
		showNumberFormTextView = (SummaryTextView) findViewById(R.id.showNumberFormTextView);
		showTypeFormTextView = (SummaryTextView) findViewById(R.id.showTypeFormTextView);
		commissionSalesFormTextView = (SummaryTextView) findViewById(R.id.commissionSalesFormTextView);

		nameFormTextView = (SummaryTextView) findViewById(R.id.nameFormTextView);
		dayPhoneFormTextView = (SummaryTextView) findViewById(R.id.dayPhoneFormTextView);
		eveningPhoneFormTextView = (SummaryTextView) findViewById(R.id.eveningPhoneFormTextView);
		cellPhoneFormTextView = (SummaryTextView) findViewById(R.id.cellPhoneFormTextView);
		emailFormTextView = (SummaryTextView) findViewById(R.id.emailFormTextView);

		freeProductValueEarnedFormTextView = (SummaryTextView) findViewById(R.id.freeProductValueEarnedFormTextView);
		discountFormTextView = (SummaryTextView) findViewById(R.id.discountFormTextView);
		halfPriceItemsFormTextView = (SummaryTextView) findViewById(R.id.halfPriceItemsFormTextView);
		hostSpecialOrderedFormTextView = (SummaryTextView) findViewById(R.id.hostSpecialOrderedFormTextView);

		showTotalFormTextView = (SummaryTextView) findViewById(R.id.showTotalFormTextView);
		customerChangesSubmitted = (SummaryTextView) findViewById(R.id.customerChargesSubmitted);
		consultantAmountDueSubmitted = (SummaryTextView) findViewById(R.id.consultantAmountDueSubmitted);

		customerChargesFormTextView = (SummaryTextView) findViewById(R.id.customerChargesFormTextView);
		paymentConsultantAmountDueFormTextView = (SummaryTextView) findViewById(R.id.paymentConsultantAmountDueFormTextView);
		// The amount-due row in the payment section gets a bold label so that it stands apart from
		// the breakdown rows above it.
		paymentConsultantAmountDueFormTextView.makeLabelBold();

		cashFormTextView = (SummaryTextView) findViewById(R.id.cashFormTextView);
		checkFormTextView = (SummaryTextView) findViewById(R.id.checkFormTextView);
		notYetPaid = (SummaryTextView) findViewById(R.id.notYetPaid);
		consultantGift = (SummaryTextView) findViewById(R.id.consultantGift);
		consultantAmountDueFormTextView = (SummaryTextView) findViewById(R.id.consultantAmountDueFormTextView);

		hostInformationSectionHeader = (TextView) findViewById(R.id.hostInformationSectionHeader);
		showInformationSectionHeader = (TextView) findViewById(R.id.showInformationSectionHeader);

		termsText = (TextView) findViewById(R.id.termsText);
		under200Text = (TextView) findViewById(R.id.under200Text);

		termsErrorLayout = (LinearLayout) findViewById(R.id.termsErrorLayout);
		under200ErrorLayout = (LinearLayout) findViewById(R.id.under200ErrorLayout);
		under200Layout = (LinearLayout) findViewById(R.id.under200LinearLayout);
		submitShowLayout = (RelativeLayout) findViewById(R.id.submitShowLayout);
		submitUnavailable = (TextView) findViewById(R.id.submitNotVisible);
		submitShowButton = (Button) findViewById(R.id.submitShowButton);
		termsCheckbox = (CheckBox) findViewById(R.id.termsConditionsCheck);
		under200Checkbox = (CheckBox) findViewById(R.id.under200Check);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
	}

}
