/*
 * A list row for a promotion product with its own header and body layouts, giving lazy access to
 * the check mark, description, code and price views. Each getter searches the view tree on its
 * first call and caches the result in a field, so later calls skip the lookup.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garmedor.android.R;

public class PromotionProductListItem extends ListItemDynamicHeader {

	private View checkMark;
	private TextView description;
	private TextView code;
	private TextView price;

	public PromotionProductListItem(Context context) {
		super(context);
	}

	public PromotionProductListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PromotionProductListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getBodyResource() {
		return R.layout.specials_detail_item;
	}

	@Override
	protected int getHeaderResource() {
		return R.layout.promotion_product_header;
	}

	/**
	 * A null result is not cached, so the lookup repeats on every call until the view is found.
	 */
	public View getCheckMarkView() {
		if(checkMark == null) {
			checkMark = findViewById(R.id.specialsDetailCheck);
		}
		return checkMark;
	}

	public TextView getDescriptionView() {
		if(description == null) {
			description = (TextView) findViewById(R.id.specialsDetailDescription);
		}
		return description;
	}

	public TextView getCodeView() {
		if(code == null) {
			code = (TextView) findViewById(R.id.specialsDetailNumber);
		}
		return code;
	}

	public TextView getPriceView() {
		if(price == null) {
			price = (TextView) findViewById(R.id.specialsDetailPrice);
		}
		return price;
	}
}
