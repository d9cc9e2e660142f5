package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.util.FileUtils;

import javax.inject.Inject;

/**
 * The items of a guest's cart, one row each (layout listitem_cart_item). It holds no data: the
 * count and each row's content come from the CartPresenter, which is null until setPresenter.
 * While the cart is editable, a row's minus and plus buttons change its quantity by one; deleting
 * is the cart view's long press.
 */
public class CartItemAdapter extends BaseAdapter {
	protected CartPresenter mPresenter;
	protected boolean mEditable = true;

	@Inject
	CartItemAdapter() {
	}

	public void setPresenter(CartPresenter pPresenter) {
		mPresenter = pPresenter;
	}

	/**
	 * Shows or hides the quantity buttons of every row.
	 */
	public void setEditable(boolean pEditable) {
		mEditable = pEditable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPresenter == null ? 0 : mPresenter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cart_item, parent, false);
			view.setTag(new ItemHolder(view));
		}
		ItemHolder aHolder = (ItemHolder) view.getTag();
		// A recycled row may still show another item's state.
		aHolder.reset(position, mEditable);
		mPresenter.populate(position, aHolder);
		return view;
	}

	/**
	 * One row, filled by CartPresenter.populate.
	 */
	protected class ItemHolder implements CartPresenter.ItemView, View.OnClickListener {
		protected final Context mContext;
		protected final ImageView mImage;
		protected final TextView mName;
		protected final TextView mCode;
		protected final TextView mPrice;
		protected final TextView mOldPrice;
		protected final TextView mQuantity;
		protected final TextView mWishlist;
		protected final View mMinus;
		protected final View mPlus;
		protected int mPosition;

		protected ItemHolder(View pView) {
			mContext = pView.getContext();
			mImage = (ImageView) pView.findViewById(R.id.cartItemImage);
			mName = (TextView) pView.findViewById(R.id.cartItemName);
			mCode = (TextView) pView.findViewById(R.id.cartItemCode);
			mPrice = (TextView) pView.findViewById(R.id.cartItemPrice);
			mOldPrice = (TextView) pView.findViewById(R.id.cartItemOldPrice);
			mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			mQuantity = (TextView) pView.findViewById(R.id.cartItemQuantity);
			mWishlist = (TextView) pView.findViewById(R.id.cartItemWishlist);
			mMinus = pView.findViewById(R.id.cartItemMinus);
			mPlus = pView.findViewById(R.id.cartItemPlus);
			mMinus.setOnClickListener(this);
			mPlus.setOnClickListener(this);
		}

		protected void reset(int pPosition, boolean pEditable) {
			mPosition = pPosition;
			mImage.setImageDrawable(null);
			mOldPrice.setVisibility(View.GONE);
			mWishlist.setVisibility(View.GONE);
			setButtonsVisible(pEditable);
		}

		protected void setButtonsVisible(boolean pVisible) {
			mMinus.setVisibility(pVisible ? View.VISIBLE : View.INVISIBLE);
			mPlus.setVisibility(pVisible ? View.VISIBLE : View.INVISIBLE);
		}

		@Override
		public void onClick(View pView) {
			int aQuantity = Integer.parseInt(mQuantity.getText().toString());
			if (pView == mPlus) {
				mPresenter.onQuantityUpdate(mPosition, aQuantity + 1);
			} else if (aQuantity > 1) {
				// A quantity never goes below one here; the item is removed through Delete.
				mPresenter.onQuantityUpdate(mPosition, aQuantity - 1);
			}
		}

		@Override
		public void setImage(String imageID) {
			if (imageID != null) {
				mImage.setImageURI(FileUtils.getProductImageUri(mContext, imageID));
			}
		}

		@Override
		public void setPrice(String price) {
			mPrice.setText(price);
		}

		@Override
		public void setOldPrice(String oldPrice) {
			mOldPrice.setText(oldPrice);
			mOldPrice.setVisibility(View.VISIBLE);
		}

		@Override
		public void setQuantity(String quantity) {
			mQuantity.setText(quantity);
		}

		@Override
		public void setProductID(String ID) {
			mCode.setText(ID);
		}

		@Override
		public void setProductName(String name) {
			mName.setText(name);
		}

		@Override
		public void disableEditable() {
			setButtonsVisible(false);
		}

		@Override
		public void isWishlistItem() {
			mWishlist.setVisibility(View.VISIBLE);
		}
	}
}
