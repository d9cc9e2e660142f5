/*
 * Renders rows that the presenter owns, and hands user input straight back to it. The ListView
 * arrives through the constructor and the presenter later through setPresenter; until then the
 * adapter reports no rows. Each row is filled by passing populate() a small callback that writes
 * into a recycled or new view. Item taps and the past host number typed into the extra last row go
 * to the presenter. Progress and error dialogs are shown on the list's context.
 */
package com.garmedor.android.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.logic.PromotionPresenter;
import com.garmedor.android.ui.widget.PromotionListItem;
import com.garmedor.android.util.Utils;
import com.garmedor.android.view.PromotionStar;

import javax.inject.Inject;

/**
 * A guest's promotions in the list of the specials screen: a header row before each kind of
 * promotion, a row per promotion with its star, and a past host number entry below them while the
 * guest may still enter one. Tapping a promotion row selects it.
 */
public class PromotionSelectionView implements PromotionPresenter.View {

    /** The banner of each kind of promotion: its title and colour resources. */
    public enum QualifyType {
        /**
         * Constant names must match Promotion.Type's, because map() converts by name.
         */
        HostSpecial(R.string.label_host_special, R.color.Orange),
        Guest(R.string.label_guest_special, R.color.WishlistTeal),
        PastHost(R.string.label_past_host_items, R.color.WishlistDarkBlue),
        HostReward(R.string.label_host_rewards, R.color.LightRed),
        FeaturedProduct(R.string.label_featured_product, R.color.WishlistLightBlue),
        KitCredit(R.string.label_kit_credit, R.color.WishlistGray);

        public final int title;
        public final int color;

        QualifyType(int title, int color) {
            this.title = title;
            this.color = color;
        }
    }

    /**
     * A Promotion.Type with no QualifyType of the same name makes valueOf throw
     * IllegalArgumentException.
     */
    public static QualifyType map(Promotion.Type pType) {
        return QualifyType.valueOf(pType.name());
    }

    protected final Context mContext;
    protected final ListView mListView;
    protected final EditText mPastHostEntry;
    protected final PromotionAdapter mAdapter = new PromotionAdapter();
    protected PromotionPresenter mPresenter;
    /**
     * The progress dialog shown while a past host number is being checked; null when none is held.
     */
    protected ProgressDialog mValidating;
    /**
     * When true, the entry field is added as one extra row after the presenter's rows.
     */
    protected boolean mPastHostAvail;

    @Inject
    PromotionSelectionView(ListView pListView) {
        mListView = pListView;
        mContext = pListView.getContext();
        // A single EditText is kept for this view's lifetime and returned as-is for its row, so
        // text typed into it persists across list refreshes.
        mPastHostEntry = new EditText(mContext);
        mPastHostEntry.setHint(R.string.hint_past_host_number);
        mPastHostEntry.setSingleLine();
        mPastHostEntry.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPastHostEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard, or Enter pressed down: one request per entry.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The text is trimmed before it is sent, and the presenter does all the
                    // checking.
                    mPresenter.onPastHostNumber(v.getText().toString().trim());
                }
                // Returning true consumes the action in every case, so TextView's own handling of
                // Done does not run.
                return true;
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed unchanged. It matches the presenter's row index because
                // the presenter's rows come first, and rows that isEnabled rejects are not
                // clicked.
                mPresenter.onPromotionSelected(position);
            }
        });
    }

    @Override
    public void setPresenter(PromotionPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showValidating(boolean pIsValidating) {
        // A false with no dialog held does nothing.
        if (pIsValidating) {
            mValidating = ProgressDialog.show(mContext, null, mContext.getString(R.string.message_validating_past_host), true);
        } else if (mValidating != null) {
            mValidating.dismiss();
            mValidating = null;
        }
    }

    @Override
    public void displayPastHostEntry(boolean pPastHostAvail) {
        mPastHostAvail = pPastHostAvail;
        // The row count changes by one, so the list must be told.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void displayValidationError(String pMessage) {
        // The OK button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(mContext).setTitle(R.string.title_alert).setMessage(pMessage)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void displayKitCreditError() {
        new AlertDialog.Builder(mContext).setTitle(R.string.title_alert).setMessage(R.string.message_kit_credit_cohosted)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The presenter's rows, then the past host number entry as the last row while it is offered.
     */
    protected class PromotionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until setPresenter runs, so the adapter can be set in the constructor before
            // there is a presenter. For example, five presenter rows with the entry offered gives
            // 6, with the entry at position 5.
            return mPresenter == null ? 0 : mPresenter.getCount() + (mPastHostAvail ? 1 : 0);
        }

        protected boolean isPastHostEntry(int position) {
            // One past the presenter's last row. This only matters while mPastHostAvail is true;
            // otherwise getCount stops before that position.
            return position == mPresenter.getCount();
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
        public int getViewTypeCount() {
            // One type per ItemType plus one for the entry field, so a promotion row and the
            // EditText are never offered to each other for reuse.
            return PromotionPresenter.ItemType.values().length + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The entry gets the extra number, values().length, one past the highest ordinal. For
            // example, with four ItemTypes the ordinals are 0 to 3 and the entry is 4.
            return isPastHostEntry(position) ? PromotionPresenter.ItemType.values().length : mPresenter.getType(position).ordinal();
        }

        @Override
        public boolean isEnabled(int position) {
            if (isPastHostEntry(position)) {
                return false;
            }
            PromotionPresenter.ItemType aType = mPresenter.getType(position);
            // Only the Item and FreeProduct types can be tapped. Headers, the Clear row, the entry
            // and any other type cannot.
            return aType == PromotionPresenter.ItemType.Item || aType == PromotionPresenter.ItemType.FreeProduct;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isPastHostEntry(position)) {
                return mPastHostEntry;
            }
            switch (mPresenter.getType(position)) {
                case Header:
                    // The list passes convertView only from a row of the same view type, so the
                    // cast holds.
                    final TextView aHeader = convertView != null ? (TextView) convertView
                            : (TextView) LayoutInflater.from(mContext).inflate(R.layout.listitem_header, parent, false);
                    // The presenter calls setType with the row's promotion type, and the banner's
                    // text and colour come from the matching QualifyType.
                    mPresenter.populate(position, new PromotionPresenter.HeaderView() {
                        @Override
                        public void setType(Promotion.Type pType) {
                            QualifyType aType = map(pType);
                            aHeader.setText(aType.title);
                            aHeader.setBackgroundResource(aType.color);
                        }
                    });
                    return aHeader;
                case Clear:
                    TextView aClear = convertView != null ? (TextView) convertView
                            : (TextView) LayoutInflater.from(mContext).inflate(R.layout.promotion_item, parent, false);
                    // A fixed message, so populate() is not called for this row.
                    aClear.setText(R.string.message_no_promotions);
                    return aClear;
                default:
                    // Every type other than Header and Clear shares this row view.
                    PromotionListItem aRow = convertView != null ? (PromotionListItem) convertView : new PromotionListItem(mContext);
                    final TextView aText = aRow.getValueView();
                    mPresenter.populate(position, new PromotionPresenter.ItemView() {
                        @Override
                        public void setIcon(PromotionStar pStar) {
                            // PromotionStar.None clears the left drawable (resource 0). Any other
                            // star's icon also depends on whether the user is online.
                            int aIcon = pStar == PromotionStar.None ? 0 : PromotionResource.getResource(pStar, Utils.isUserOnline(mContext));
                            aText.setCompoundDrawablesWithIntrinsicBounds(aIcon, 0, 0, 0);
                        }

                        @Override
                        public void setItemValue(String pValue) {
                            if (pValue != null) {
                                // This appends to the title's text, so it must follow setTitle. A
                                // call made before setTitle is overwritten, and without setTitle a
                                // recycled row keeps its old text.
                                aText.append("\n" + pValue);
                            }
                        }

                        @Override
                        public void setTitle(String pCode) {
                            // Replaces all previous text, including a value appended when the row
                            // was used before.
                            aText.setText(pCode);
                        }
                    });
                    return aRow;
            }
        }
    }
}
