/*
 * Shows the shipping cart as a carousel of shipping boxes fed by ShippingBoxAdapter, alongside the
 * cart item list from CartView, and forwards user actions to a ShippingPresenter. The presenter
 * given to setPresenter must be a ShippingPresenter, because onClick, carousel taps, the confirm
 * dialog and the adapter all cast to it. Box tiles get their content from the presenter's populate
 * and report drops back through moveContent with the tile's position. The edit-shipping footer is
 * attached only while items are shown and editable, and it is added before a fixed spacer footer.
 */
package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.doffman.dragarea.DragEvent;
import com.doffman.dragarea.OnDragListener;
import com.garmedor.android.R;
import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.logic.ShippingPresenter;
import com.garmedor.android.ui.adapters.CartItemAdapter;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class ShippingCartView extends CartView implements ShippingPresenter.ShippingView, CarouselScrollView.OnCarouselEventListener, View.OnClickListener {
    @Inject ShippingCartView(View pView, CartItemAdapter pAdapter, ShippingBoxAdapter pShippingAdapter, Bus bus) {
        // No third value is passed to CartView, and item editing is switched off, so cart items
        // are read-only in this view.
        super(pView, pAdapter, null, bus);
        pAdapter.setEditable(false);
        mScrollView = (CarouselScrollView) pView.findViewById(R.id.boxCarouselContainer);
        mAdapter = pShippingAdapter;
        mScrollView.setAdapter(mAdapter);
        mScrollView.setOnCarouselEventListener(this);
        emptyView = pView.findViewById(R.id.emptyView);
        // The empty-state view and the edit footer share this onClick, so both open shipping
        // editing.
        InstrumentationCallbacks.setOnClickListenerCalled(emptyView, this);
        // Inflated with the list as parent only to get list layout params; it is not attached
        // here, and displayItems attaches it.
        mFooterView = LayoutInflater.from(emptyView.getContext()).inflate(R.layout
                .edit_shipping_btn, mListView, false);
        InstrumentationCallbacks.setOnClickListenerCalled(mFooterView, this);

    }

    @Override public void onClick(View v) {
        ((ShippingPresenter) mPresenter).editShipping();
    }

    protected ShippingBoxAdapter mAdapter;
    protected CarouselScrollView mScrollView;

    protected View mFooterView;
    protected View mSpaceView;
    protected boolean isEditAttached = false;
    protected View emptyView;

    @Override public void refreshShipping() {
        mAdapter.notifyDataSetChanged();
    }

    @Override public void displayItems(boolean pDisplay, boolean pIsEditable) {
        mListView.setVisibility(pDisplay ? View.VISIBLE : View.INVISIBLE);
        //Empty Cart
        emptyView.setVisibility(!pDisplay && pIsEditable ? View.VISIBLE : View.INVISIBLE);
        // The footer is changed only while items are displayed; when they are hidden, its attached
        // state is kept as it is.
        if (pDisplay) {
            // isEditAttached stops repeated calls from adding the footer twice or removing it when
            // it is absent.
            if (!isEditAttached && pIsEditable) {
                // The spacer is removed and re-added after the edit footer so it stays the last
                // footer, below the edit button.
                mHeaderHelper.removeFooterView(mSpaceView);
                mHeaderHelper.addFooterView(mFooterView);
                mHeaderHelper.addFooterView(mSpaceView);
                isEditAttached = true;
            } else if(!pIsEditable && isEditAttached) {
                mHeaderHelper.removeFooterView(mFooterView);
                isEditAttached = false;
            }
        }
    }

    @Override public void displayError(ShippingPresenter.ShippingView.Error pError) {
        // Only the two missing-contact cases show the missing phone number dialog; every other
        // error is ignored here.
        switch(pError) {
            case CustomMissing:
            case GuestMissing:
                new AlertDialog.Builder(emptyView.getContext()).setTitle(R.string.title_uh_oh)
                        .setMessage(R.string.message_ship_to_missing_phone_number)
                        .setPositiveButton(R.string.button_okay, null).show();
                break;
            default:
                break;
        }
    }

    @Override public void displayCustomWillRemove() {
        new AlertDialog.Builder(emptyView.getContext()).setTitle(R.string.title_custom_will_remove)
                .setMessage(R.string.label_custom_will_remove)
                .setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
                    // Only the OK button confirms the removal through the presenter; cancel just
                    // closes the dialog.
                    @Override public void onClick(DialogInterface dialog, int which){
                        ((ShippingPresenter) mPresenter).onCustomDeleteConfirm();
                    }})
                .setNegativeButton(R.string.label_cancel, null).show();
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override public void onItemSelected(View v, int position) {
    }

    /**
     * A carousel tap selects the shipping entry at that position in the presenter.
     */
    @Override public void onItemClicked(View v, int position) {
        ((ShippingPresenter) mPresenter).onShippingSelected(position);
    }

    @Override public void onItemLongPress(View v, int position) {
    }

    @Override public void setPresenter(CartPresenter pPresenter) {
        super.setPresenter(pPresenter);
        // The adapter needs the presenter for getCount and getView; until it is set, the carousel
        // reports zero boxes.
        mAdapter.setPresenter((ShippingPresenter) pPresenter);
    }

    protected static class ShippingBoxAdapter extends BaseAdapter {
        /**
         * Used once for each newly inflated tile, to register that tile as a drag target.
         */
        protected DragActivity mDrag;
        @Inject ShippingBoxAdapter(DragActivity pDrag) {
            mDrag = pDrag;
        }

        protected ShippingPresenter mPresenter;

        /**
         * Adapts one tile's views to the presenter's item interface and receives drag events for
         * that tile. Its position is updated on every getView, so a recycled tile reports its
         * current position.
         */
        protected static class ViewWrapper implements ShippingPresenter.ShippingItemView, OnDragListener {
            protected int mPosition;
            protected TextView mCount;
            protected TextView mName;
            protected ImageView mAddIcon, mOpenIcon;
            protected ShippingBoxAdapter mAdapter;

            protected ViewWrapper(View pView, ShippingBoxAdapter pAdapter) {
                mAdapter = pAdapter;
                mAddIcon = (ImageView) pView.findViewById(R.id.boxInfoIcon);
                mOpenIcon = (ImageView) pView.findViewById(R.id.box);
                mCount = (TextView) pView.findViewById(R.id.boxInfoCount);
                mName = (TextView) pView.findViewById(R.id.boxName);
            }

            @Override public void setOpen(boolean pOpen) {
                if (pOpen) {
                    mOpenIcon.setImageResource(R.drawable.ico_shipping_box);
                }
                else {
                    mOpenIcon.setImageResource(R.drawable.ico_shipping_box_closed);
                }
            }

            /**
             * Setting a count also makes it visible, undoing the hide done by reset.
             */
            @Override public void setCount(String pCount) {
                mCount.setText(pCount);
                mCount.setVisibility(View.VISIBLE);
            }

            @Override public void setName(String pName) {
                mName.setText(pName);
            }

            @Override public void displayAdd() {
                mAddIcon.setVisibility(View.VISIBLE);
            }

            /**
             * Hides the add icon and count before populate runs, so a recycled tile shows them
             * only if the presenter sets them again for the new position.
             */
            public void reset(int pPosition) {
                mAddIcon.setVisibility(View.INVISIBLE);
                mCount.setVisibility(View.INVISIBLE);
                mPosition = pPosition;
            }

            @Override public void onDrag(View view, DragEvent event) {
                if(event.getAction() == 3) {
                    // The position comes from the wrapper stored on the event view's tag, which
                    // getView keeps current.
                    mAdapter.mPresenter.moveContent(((ViewWrapper)view.getTag()).mPosition);
                }
            }
        }

        @Override public int getCount() {
            // Zero while no presenter is set, so the carousel asks for no tiles, and getView never
            // reaches a null presenter, before setPresenter.
            return mPresenter == null ? 0 : mPresenter.getShippingCount();
        }

        @Override public Object getItem(int i) {
            // Items are not exposed as objects; each tile's content comes from the presenter's
            // populate instead.
            return null;
        }

        @Override public long getItemId(int i) {
            return 0l;
        }

        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            // Only a freshly inflated view gets a new wrapper and a drag registration; a recycled
            // view reuses both through its tag.
            if(view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shipping_box_view, viewGroup, false);
                ViewWrapper aWrapper = new ViewWrapper(view, this);
                view.setTag(aWrapper);
                mDrag.addDragListener(view, aWrapper);
            }
            ViewWrapper aWrapper = (ViewWrapper) view.getTag();
            aWrapper.reset(i);
            mPresenter.populate(i, aWrapper);
            return view;
        }

        public void setPresenter(ShippingPresenter pPresenter) {
            mPresenter = pPresenter;
        }
    }

    @Override public void inflateHeaders(LayoutInflater inflater) {
    }

    @Override public void inflateFooters(LayoutInflater inflater) {
        // Converts a 40 dp spacer height to pixels, rounded to nearest: density 2.0 gives 40*2+0.5
        // = 80.5, cast to 80, and density 1.5 gives 60.
        final float scale = mListView.getResources().getDisplayMetrics().density;
        mSpaceView = new View(mListView.getContext());
        mSpaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * scale + 0.5f)));
        // Added first, so displayItems can later insert the edit footer above it.
        mHeaderHelper.addFooterView(mSpaceView);
    }
}
