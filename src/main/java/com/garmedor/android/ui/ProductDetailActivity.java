package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.provider.helper.ProductCatalogResolver;
import com.garmedor.android.model.provider.helper.ProductSqlHelper;
import com.garmedor.android.util.Utils;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/**
 * One product of the catalog: its name, code and price, a link to its selling tips and, when it is
 * opened for a guest of a show ("showGuestId" other than -1), a button adding it to that guest's
 * cart. An add returns the guest id and "needToSync" to the caller.
 */
public class ProductDetailActivity extends BaseActivity {

	protected long mProductId;
	protected long mShowId;
	protected long mGuestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);

		mProductId = getIntent().getLongExtra("productId", -1);
		mShowId = getIntent().getLongExtra("showId", -1);
		mGuestId = getIntent().getLongExtra("showGuestId", -1);

		Product aProduct = loadProduct();
		if (aProduct != null) {
			((TextView) findViewById(R.id.productDetailName)).setText(aProduct.getName());
			((TextView) findViewById(R.id.productDetailCode)).setText(aProduct.getCode());
			((TextView) findViewById(R.id.productDetailPrice)).setText(NumberFormat.getCurrencyInstance().format(aProduct.getCost()));
		}

		findViewById(R.id.productDetailSellingTips).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ProductDetailActivity.this, SellingTipsActivity.class).putExtra("productId", mProductId));
			}
		});

		View aAdd = findViewById(R.id.productDetailAddToCart);
		if (mGuestId == -1) {
			aAdd.setVisibility(View.GONE);
		} else {
			aAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addToCart();
				}
			});
		}
	}

	/**
	 * The product as the catalog prices it: on the show's date when the guest's order goes by the
	 * show date, otherwise now. Null when the catalog has no such product then.
	 */
	protected Product loadProduct() {
		ContentResolver aResolver = getContentResolver();
		Calendar aDate = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
		if (mGuestId != -1 && mShowId != -1 && Order.useShowDate(aResolver, ShowGuest.getOrder(aResolver, mGuestId))) {
			aDate.setTimeInMillis(Show.getShowStartDate(aResolver, mShowId));
		}
		Cursor aCursor = ProductCatalogResolver.get(aResolver).setShowDate(aDate)
				.setIdList(Collections.singletonList(Long.toString(mProductId))).query();
		if (aCursor == null) {
			return null;
		}
		try {
			return ProductSqlHelper.create(aCursor).getNextProduct();
		} finally {
			Utils.closeQuietly(aCursor);
		}
	}

	/** Adds one of the product to the guest's order, unless the guest has checked out. */
	protected void addToCart() {
		if (Order.isShowGuestCheckedOut(this, ShowGuest.getOrder(this, mGuestId))) {
			new AlertDialog.Builder(this).setTitle(R.string.cart_locked_title)
					.setMessage(R.string.alert_guest_already_checked_out)
					.setPositiveButton(R.string.button_okay, null).show();
			return;
		}
		try {
			Order.addOrderItemFromProduct(this, mGuestId, mProductId);
		} catch (RestService.UserAlert e) {
			new AlertDialog.Builder(this).setTitle(R.string.title_alert)
					.setMessage(e.getAlertText(this))
					.setPositiveButton(android.R.string.ok, null).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("showGuestId", mGuestId).putExtra("needToSync", true));
		finish();
	}
}
