/*
 * Feeds a list with a header row followed by rows described by a PromotionSelectionPresenter.
 * Position 0 is the header, and any other position p maps to presenter index p - 1. The header
 * shows the promotion type banner, a display name and a search box. The other rows are sub-headers
 * or selectable content rows that the presenter fills through the Content interface. Rows appear
 * only once setPresenter has been called; setPromotion and setAmounts change the header text and
 * refresh the list. Recycled views are matched to their row kind through an R.id.typeTag tag, and
 * the typed search text survives rebinds in mCurrentSearch.
 */
package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.logic.PromotionSelectionPresenter;
import com.garmedor.android.ui.view.PromotionSelectionView;

import javax.inject.Inject;

public class PromotionItemSelectionAdapter extends BaseAdapter
    implements AdapterView.OnItemClickListener {
    protected Context mContext;

    protected PromotionSelectionPresenter mPresenter;

    /**
     * Raw promotion name; mDisplay is the text the header shows, and it starts out equal to this
     * name.
     */
    protected String mName;
    protected String mDisplay;
    /**
     * Last typed search text. Each header rebind writes it back into the box, so a refresh keeps
     * what was typed.
     */
    protected String mCurrentSearch = "";
    /**
     * null means no promotion type. The banner is then hidden, and an empty presenter yields no
     * rows at all.
     */
    protected Promotion.Type mType = null;
    protected TextWatcher mCurrentSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit, including the setText in populateHeader, which stores the same
        // value back.
        @Override
        public void afterTextChanged(Editable s) {
            mCurrentSearch = s.toString();
        }
    };

    /**
     * The context arrives through Dagger constructor injection; the presenter is supplied
     * separately through setPresenter.
     */
    @Inject
    public PromotionItemSelectionAdapter(Context pContext) {
        super();
        mContext = pContext;
    }

    /**
     * Without a presenter there are no rows. With a presenter count of 5 there are 6 rows, header
     * included. With a count of 0 there are no rows while mType is null, but 1 row, the header
     * alone, once a type is set.
     */
    @Override
    public int getCount() {
        //*** Be nice and always populate the header
        return null == mPresenter ? 0 : mPresenter.getCount() == 0 && mType == null ? 0 : mPresenter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0 and getItem returns null, so rows are addressed by position only.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Row kinds. Their ordinals are the values getItemViewType returns, so the enum's order and
     * size fix the range 0 to 2 that getViewTypeCount declares.
     */
    protected enum ViewTypes {
        Header,
        Content,
        SubHeader
    }

    @Override
    public int getViewTypeCount() {
        return ViewTypes.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getType(position).ordinal();
    }

    /**
     * Maps a list position to its row kind and asks the presenter about every position past 0.
     * Non-zero positions exist only when getCount found a presenter.
     */
    protected ViewTypes getType(int position) {
        ViewTypes aTypes;
        if(position == 0) {
            aTypes = ViewTypes.Header;
        } else {
            PromotionSelectionPresenter.View.ViewItemType aType = mPresenter.getViewType(position - 1);

            switch(aType) {
                case SubHeader:
                    aTypes = ViewTypes.SubHeader;
                    break;
                case Content:
                    aTypes = ViewTypes.Content;
                    break;
                // Any other presenter item type falls back to a content row.
                default:
                    aTypes = ViewTypes.Content;
                    break;
            }
        }

        return aTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each populate method checks the recycled view's typeTag and inflates a fresh view when
        // that view belongs to another kind.
        switch(getType(position)) {
            case Header:
                convertView = populateHeader(convertView, parent);
                break;
            case Content:
                convertView = populateContent(position - 1, convertView, parent);
                break;
            case SubHeader:
                convertView = populateSubHeader(position - 1, convertView, parent);
                break;
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewTypes aType = getType(position);
        // Clicks on the header or sub-headers are ignored. A content click passes the presenter
        // index, so list position 3 selects item 2.
        if(aType == ViewTypes.Content)
            mPresenter.onItemSelected(position - 1);
    }

    /**
     * The label depends only on the presenter index: a sub-header at index 0 reads Combos, and one
     * at any other index reads Catalog.
     */
    private View populateSubHeader(final int position, View pConvertView, ViewGroup pParent) {
        if(!isType(pConvertView, ViewTypes.SubHeader))
            pConvertView = null;

        if (pConvertView == null) {
            pConvertView = LayoutInflater.from(pParent.getContext())
                .inflate(R.layout.promotion_product_header, pParent, false);
            // Storing the kind under R.id.typeTag lets isType recognise this view when the list
            // recycles it.
            pConvertView.setTag(R.id.typeTag, ViewTypes.SubHeader);
        }

        if (position == 0) {
            ((TextView) pConvertView).setText("Combos");
        } else {
            ((TextView) pConvertView).setText("Catalog");
        }

        return pConvertView;
    }

    protected View populateContent(final int position, View pConvertView, ViewGroup pParent) {
        if(!isType(pConvertView, ViewTypes.Content))
            pConvertView = null;
        PromotionSelectionPresenter.Content aContent;
        if (pConvertView == null) {
            pConvertView = LayoutInflater.from(pParent.getContext()).inflate(R.layout.specials_detail_item, pParent, false);
            // SolidContent binds the row's four views once. It is kept as the view's plain tag and
            // reused by the presenter on every later bind.
            aContent = new SolidContent((pConvertView));
            pConvertView.setTag(aContent);
            pConvertView.setTag(R.id.typeTag, ViewTypes.Content);
        } else {
            // isType has just confirmed that this view was made by this method, so its plain tag
            // is a Content holder.
            aContent = (PromotionSelectionPresenter.Content) pConvertView.getTag();
        }

        if(null != mPresenter) {
            mPresenter.populate(position, aContent);
        }

        return pConvertView;
    }

    /**
     * Header state is rebuilt on every bind, because the list may hand back the same header view
     * or a new one.
     */
    protected View populateHeader(View pConvertView, ViewGroup pParent) {
        LayoutInflater aInflater = LayoutInflater.from(pParent.getContext());
        if(!isType(pConvertView, ViewTypes.Header))
            pConvertView = null;

        if(null == pConvertView) {
            pConvertView = aInflater.inflate(R.layout.promotion_header, pParent, false);
            pConvertView.setTag(R.id.typeTag, ViewTypes.Header);
        }

        final TextView bannerView = (TextView)pConvertView.findViewById(R.id.promotionType);
        setBanner(bannerView);
        final TextView promoName = (TextView)pConvertView.findViewById(R.id.promotionName);
        promoName.setText(mDisplay);

        final ImageButton aSearch = (ImageButton)pConvertView.findViewById(R.id.search_button);
        final EditText aSearchText = (EditText) pConvertView.findViewById(R.id.productSearchEditText);

        // The listener reads the box at click time, so it searches whatever is typed at that
        // moment.
        InstrumentationCallbacks.setOnClickListenerCalled(aSearch, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onSearch(aSearchText.getText().toString());
            }
        });

        // Removing before adding keeps a reused header view from collecting another copy of the
        // same watcher on each rebind.
        aSearchText.removeTextChangedListener(mCurrentSearchWatcher);
        aSearchText.addTextChangedListener(mCurrentSearchWatcher);
        aSearchText.setText(mCurrentSearch);
        // Puts the cursor after the restored text; for a search of "shoe" it sits at index 4.
        aSearchText.setSelection(mCurrentSearch.length());
        aSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        aSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean aResult = false;
                if (mPresenter != null) {
                    // Both a hardware Enter key event and the keyboard's search action run the
                    // search, and returning true marks the action as handled. Nothing happens
                    // while there is no presenter.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        searchFor(aSearchText.getText().toString());
                        aResult = true;
                    } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchFor(aSearchText.getText().toString());
                        aResult = true;
                    }
                }
                return aResult;
            }
        });
        // Focus is requested through post so it runs on a later turn of the UI thread's message
        // queue, after getView has returned this view to the list.
        aSearchText.post(new Runnable() {
            public void run() {
                aSearchText.requestFocus();
            }
        });

        return pConvertView;
    }

    protected void searchFor(String pString) {
        mPresenter.onSearch(pString);
    }

    /**
     * Returns true only when the view exists and its typeTag is the same ViewTypes constant. A
     * null view, a missing tag or a tag of another class counts as a mismatch.
     */
    protected boolean isType(View pView, ViewTypes pType) {
        boolean aResult = false;
        if(null != pView) {
            Object aTag = pView.getTag(R.id.typeTag);
            if(null != aTag) {
                if(aTag instanceof ViewTypes) {
                    if(aTag == pType)
                        aResult = true;
                }
            }
        }

        return aResult;
    }

    /**
     * INVISIBLE rather than GONE keeps the banner's space, so the header does not shift when a
     * type is later set. With a type, the banner's title and color come from
     * PromotionSelectionView.map.
     */
    protected void setBanner(TextView bannerView) {
        if (mType == null) {
            bannerView.setVisibility(View.INVISIBLE);
        } else {
            if (bannerView.getVisibility() == View.INVISIBLE) {
                bannerView.setVisibility(View.VISIBLE);
            }

            PromotionSelectionView.QualifyType aType = PromotionSelectionView.map(mType);
            bannerView.setText(aType.title);
            // aType.color is a color resource id, resolved through the context's resources before
            // being set as the background.
            bannerView.setBackgroundColor(getResources().getColor(aType.color));
        }
    }

    protected String getString(int pResource) {
        return mContext.getString(pResource);
    }

    protected Resources getResources() {
        return mContext.getResources();
    }

    /**
     * Holder for a content row's views, which the presenter fills through the four setters.
     */
    protected static class SolidContent implements PromotionSelectionPresenter.Content {
        @BindView(R.id.specialsDetailCheck)
        protected ImageView mCheckBox;

        @BindView(R.id.specialsDetailDescription)
        protected TextView mDetail;

        @BindView(R.id.specialsDetailNumber)
        protected TextView mCode;

        @BindView(R.id.specialsDetailPrice)
        protected TextView mPrice;

        protected SolidContent(View pView) {
            ButterKnife.bind(this, pView);
        }

        @Override
        public void setSelected(boolean pSelected) {
            // INVISIBLE keeps the check mark's space, so the row text stays put when selection
            // changes.
            mCheckBox.setVisibility(pSelected? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void setTitle(String pTitle) {
            mDetail.setText(pTitle);
        }

        @Override
        public void setPrice(String pPrice) {
            mPrice.setText(pPrice);
        }

        @Override
        public void setCode(String pCode) {
            mCode.setText(pCode);
        }
    }

    /**
     * Only stores the presenter; nothing is refreshed here.
     */
    public void setPresenter(PromotionSelectionPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    /**
     * Resets the header text to the plain name, discarding any count text from setAmounts, and
     * then refreshes.
     */
    public void setPromotion(Promotion.Type pType, String pName) {
        mType = pType;
        mName = pName;
        mDisplay = mName;
        notifyDataSetChanged();
    }

    /**
     * Only host-reward promotions show counts. Their header text becomes the
     * R.string.label_number_of_half_price_items_claimed string formatted with the selected and
     * total numbers, for example 2 and 4. For other types the display stays unchanged and nothing
     * is refreshed.
     */
    public void setAmounts(int pSelected, int pTotal) {
        if(mType == Promotion.Type.HostReward) {
            mDisplay = mContext.getString(R.string.label_number_of_half_price_items_claimed, pSelected, pTotal);
            notifyDataSetChanged();
        }
    }
}
