/*
 * A list row whose body layout is R.layout.promotion_item, with the value TextView looked up on
 * first request and then cached.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garmedor.android.R;

public class PromotionListItem extends ListItemDynamicHeader {
	
	private TextView valueView;

	public PromotionListItem(Context context) {
		super(context);
	}

	public PromotionListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PromotionListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int getBodyResource() {
		return R.layout.promotion_item;
	}
	
	/**
	 * A null result is not cached, so if the body lacks promotionItemValue every call searches
	 * again and returns null.
	 */
	public TextView getValueView() {
		if(valueView == null) {
			valueView = (TextView) findViewById(R.id.promotionItemValue);
		}
		return valueView;
	}

}
