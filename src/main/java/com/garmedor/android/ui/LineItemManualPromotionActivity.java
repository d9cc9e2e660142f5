/*
 * Lets the user set a manual price for one product on an order, either as a new price or as a
 * percent off the product's price. initializeProductPromo looks up the product for the order's
 * show date, or for the current time, and fills in the name, code, image and original price. Two
 * watchers keep the price and percent fields in step, and each one detaches the other's watcher
 * while it writes. Done runs a background task that finds or creates the promotion's order item,
 * stores the price field as its effectivePrice, then closes the screen.
 */
package com.garmedor.android.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.melnetro.widget.AsyncImageView;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.helper.LineItemProductResolver;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.DecimalTextWatcher;
import com.garmedor.android.util.FileUtils;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.asynctasks.AsyncTaskWithProgressBar;

import java.util.Calendar;
import java.util.TimeZone;

public class LineItemManualPromotionActivity extends BaseActivity {
	private FormEditText mNewPrice;
	private FormEditText mPercentOff;
	/**
	 * The base for both conversions. Set only when the product query returns a row; otherwise it
	 * stays 0.
	 */
	private double mOriginalPrice;
	private long mProductId;

	/**
	 * The -1 defaults are kept when the intent lacks these extras, and are passed as is to the
	 * order item lookup.
	 */
	private long orderId = -1;
	private long promoId = -1;

	private final DecimalTextWatcher mNewPriceWatcher = new DecimalTextWatcher(2, 100000.0) {
		@Override
		public void afterTextChanged(Editable s) {
			try {
				super.afterTextChanged(s);
				final double price = Double.parseDouble(s.toString());
				// The cast truncates toward zero. For example, original 50.00 and typed 40 gives
				// 100*10/50 = 20, while typed 33.34 gives 33.32, so 33.
				final int percent = (int) (100 * (mOriginalPrice - price) / mOriginalPrice);

				// Detached so this setText does not run updatePriceWithPercent, which would
				// rewrite the price field the user is typing in.
				mPercentOff.removeTextChangedListener(mPercentWatcher);
				if (percent >= 0 && percent < 100) {
					mPercentOff.setText(String.valueOf(percent));
				} else {
					mPercentOff.setText("");
				}
				mPercentOff.addTextChangedListner(mPercentWatcher);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	};

	private final TextWatcher mPercentWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				final int p = Integer.parseInt(s.toString());

				// Each edit of s runs this watcher again. For example, 150 is cleared (the price
				// resets to the original) and then "100" is appended, which sets the price to
				// 0.00. The return skips the length checks for the replaced text.
				if (p > 100) {
					s.clear();
					s.append("100");
					return;
				} else if (p <= 100 && p >= 0) {
					updatePriceWithPercent(p);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// Characters past the third are dropped, which runs this watcher again on the
			// shortened text.
			if (s.length() > 3) {
				s.replace(3, s.length(), "");
			} else if (s.length() == 0) {
				mNewPrice.removeTextChangedListener(mNewPriceWatcher);
				mNewPrice.setText(mNewPriceWatcher.formatNumberForDisplay(mOriginalPrice));
				mNewPrice.addTextChangedListner(mNewPriceWatcher);
			}

		}
	};

	private final View.OnClickListener mOnDoneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new AsyncTaskWithProgressBar<Void, Void, Void>(LineItemManualPromotionActivity.this,
					R.string.message_applying_promotion) {
				@Override
				protected Void doInBackground(Void... params) {

					// Reuses the order item that already ties this product and promotion to the
					// order. -1 means there is none, so a new one is created.
					long orderItemId = OrderItem.getPromoOrderItemForProduct(getContext(), orderId, mProductId, promoId);

					if (orderItemId == -1) {
						orderItemId = Order.createOrderItem(getContext(), orderId, mProductId, promoId, false);
					}

					updateOrderItem(orderItemId);

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					// Runs on the UI thread after the update has been written.
					finish();
				}

			}.execute();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.line_item_manual_promotion);

		mNewPrice = (FormEditText) findViewById(R.id.newPrice);
		mPercentOff = (FormEditText) findViewById(R.id.percentOff);

		mNewPrice.addTextChangedListner(mNewPriceWatcher);
		mPercentOff.addTextChangedListner(mPercentWatcher);

		initializeTitleBar();

		final Intent callingIntent = getIntent();
		orderId = callingIntent.getLongExtra("orderId", -1);
		mProductId = callingIntent.getLongExtra("productId", 0);
		promoId = callingIntent.getLongExtra("promotionId", -1);

		// Must run before the price text is set below, because it sets mOriginalPrice.
		initializeProductPromo();

		((TextView) findViewById(R.id.value)).setText(Utils.getMoneyString(mOriginalPrice));
		// This setText fires mNewPriceWatcher, which computes 0 percent and puts "0" in the
		// percent field.
		mNewPrice.setText(mNewPriceWatcher.formatNumberForDisplay(mOriginalPrice));
	}

	private void initializeProductPromo() {
		findViewById(R.id.subtotalLabel).setVisibility(View.GONE);

		final long aGuestId = Order.getShowGuest(this, orderId);
		final boolean useShowDate = Order.useShowDate(getContentResolver(), orderId);
		// The target date is taken in the America/Chicago zone, with either the show's start time
		// or the current time.
		final java.util.Calendar aTargetDate = java.util.Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
		if (useShowDate) {
			final long aShowId = ShowGuest.getShow(this, aGuestId);
			aTargetDate.setTimeInMillis(Show.getShowStartDate(this, aShowId));
		} else {
			aTargetDate.setTimeInMillis(System.currentTimeMillis());
		}

		final LineItemProductResolver aResolver = LineItemProductResolver.get(getContentResolver());
		final String aCode = Product.getCode(getContentResolver(), mProductId);
		aResolver.setCode(aCode);
		aResolver.setDate(aTargetDate);

		final Cursor c = aResolver.query();

		// With no row, the name, code and image keep their layout values.
		if (c != null && c.moveToFirst()) {
			final String code = c.getString(c.getColumnIndex("code"));

			final AsyncImageView productImage = (AsyncImageView) findViewById(R.id.productImage);
			productImage.setImageURI(FileUtils.getProductImageUri(this, code));
			((TextView) findViewById(R.id.productName)).setText(c.getString(c.getColumnIndex("name")));
			((TextView) findViewById(R.id.productCode)).setText('#' + code);
			mOriginalPrice = c.getDouble(c.getColumnIndex(PriceRow.PriceRowCol.PRICE.getColumnName()));
		}
		Utils.closeQuietly(c);
	}

	private void initializeTitleBar() {
		final TitleBar tb = (TitleBar) findViewById(R.id.titleBar);

		final Button done = (Button) LayoutInflater.from(this).inflate(R.layout.titlebar_button, tb, false);
		done.setText(R.string.button_done);
		InstrumentationCallbacks.setOnClickListenerCalled(done, mOnDoneClickListener);
		tb.setRightView(done);
	}

	/*
	 * Warning!!! Sets text for mNewPrice
	 */
	private void updatePriceWithPercent(int percent) {
		// For example, 20 percent of 50.00 gives p = 0.2 and a price of 50 - 10 = 40.00.
		final double p = percent / 100.0;

		// Detached so that writing the price does not recompute the percent and overwrite what the
		// user typed.
		mNewPrice.removeTextChangedListener(mNewPriceWatcher);

		mNewPrice.setText(mNewPriceWatcher.formatNumberForDisplay(mOriginalPrice - (mOriginalPrice * p)));

		mNewPrice.addTextChangedListner(mNewPriceWatcher);
	}

	private void updateOrderItem(long orderItemId) {
		// Stores the price exactly as shown in the field, or the original price if the field is empty.
		double newPrice;
		try {
			newPrice = Double.parseDouble(mNewPrice.getText());
		} catch (NumberFormatException e) {
			newPrice = mOriginalPrice;
		}

		final ContentValues cv = new ContentValues();

		cv.put("effectivePrice", newPrice);

		// Changes only the effectivePrice of the row whose _id matches the order item.
		getContentResolver().update(ModelDescriptor.getUri("OrderItem"), cv,
											"_id = ?", new String[]{Long.toString(orderItemId)});
	}
}
