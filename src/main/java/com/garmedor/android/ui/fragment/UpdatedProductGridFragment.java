/*
 * Grid screen of products for a category, search query or show, backed by a presenter. On start
 * the fragment binds its views, then builds a child Dagger graph from the host's graph with a
 * SetupModule that carries the empty view, and injects itself. The injected ProductGridAdapter is
 * at once the grid adapter, the click and long-click listener and the presenter's View. Fragment
 * arguments pick the presenter's filters. The presenter is started on resume and unregistered on
 * pause, while the first visible position is saved and restored across that cycle.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetro.widget.AsyncImageView;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.ProductCategory;
import com.garmedor.android.logic.ProductGridPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.UpdatedProductCatalogActivity;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.ViewDragShadowBuilder;
import com.garmedor.android.util.FileUtils;

import dagger.Module;
import dagger.Provides;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Products grid
 */
public class UpdatedProductGridFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onStart, not in onCreateView, so it is null before the first
     * start.
     */
    @BindView(R.id.productGridView)
    protected GridView             mGrid;

    @BindView(R.id.emptyView)
    protected View                 mEmptyView;
    @Inject
    protected ProductGridPresenter mPresenter;

    /**
     * Set in onAttach and cleared in onDetach; onStart relies on it being non-null.
     */
    protected GraphStep mGraphStep;
    @Inject @Named("Main")
    protected ProductGridAdapter mAdapter;

    /**
     * First visible grid position, saved in onPause and restored in onResume; it starts at 0.
     */
    int index;

    public UpdatedProductGridFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.productcatalog_grid, container, false);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement GraphStep, because onStart reads the object graph from it.
        if (!(activity instanceof GraphStep)) {
            throw new IllegalArgumentException(
                    "Activity does not have top graph");
        }
        mGraphStep = (GraphStep) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mGraphStep = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Views must be bound before the graph is built, since SetupModule needs mEmptyView.
        ButterKnife.bind(this, getView());

        // Each start builds a new child graph, so the singleton adapter is shared only within that
        // graph and a new one replaces it on every start.
        mGraphStep.getGraph().plus(new SetupModule(mEmptyView)).inject(this);

        mGrid.setAdapter(mAdapter);
        // The same adapter object handles taps and long presses, so the listeners read product
        // data from each item's tag.
        mGrid.setOnItemClickListener(mAdapter);
        mGrid.setOnItemLongClickListener(mAdapter);
        mGrid.setEmptyView(mEmptyView);

        // The fragment must be created with an arguments Bundle; category, query and show are
        // optional filters, while showGuestId is required.
        if (getArguments().containsKey("productCategoryId")) {
            long aCategoryID = getArguments()
                    .getLong("productCategoryId");
            mPresenter.setCategory(ProductCategory.createID(aCategoryID));
        }

        if (getArguments().containsKey("productSearch")) {
            String aQuery = getArguments().getString("productSearch");
            mPresenter.setQuery(aQuery);
        }
        if(getArguments().containsKey("showId")) {
            mPresenter.setShowID(getArguments().getLong("showId", -1));
        }

        if(getArguments().containsKey("showGuestId")) {
            mPresenter.setGuestId(getArguments().getLong("showGuestId", -1));
        } else {
            // This throws only after the grid and any earlier filters are already set up.
            throw new IllegalStateException("Guest Id is required");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the presenter is only active while the fragment is
        // resumed.
        mPresenter.go();
        mGrid.setSelection(index);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unregister();
        index = mGrid.getFirstVisiblePosition();
    }

    /**
     * Adapter and presenter View in one object: the presenter calls setPresenter, refresh and
     * setLoadingState, and fills each row through populate.
     */
    public static class ProductGridAdapter extends BaseAdapter implements
            ProductGridPresenter.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        @BindView(R.id.emptySpinner)
        protected View mEmptySpinner;
        @BindView(R.id.emptyText)
        protected View mEmptyText;

        protected ProductGridPresenter mPresenter;

        protected DragActivity mDragActivity;

        protected View mEmptyContainer;

        @Inject
        ProductGridAdapter(View pEmpty, DragActivity pDragActivity) {
            mDragActivity = pDragActivity;
            mEmptyContainer = pEmpty;
            // Binds the empty text and spinner found inside the empty container that the module
            // provides.
            ButterKnife.bind(this, pEmpty);
        }

        @Override
        public int getCount() {
            // Reports no rows until a presenter is attached, so the grid does not call getView
            // while mPresenter is still null.
            return mPresenter == null ? 0 : mPresenter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Items carry no object or id here; the click handlers read product data from the
            // ProductViewWrapper stored as the view's tag.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewWrapper aWrapper;
            // Recycled views reuse the wrapper stored in their tag, so inflation and view lookup
            // happen once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.product_griditem, parent, false);
                aWrapper = new ProductViewWrapper(convertView);
                convertView.setTag(aWrapper);
            }
            else {
                aWrapper = (ProductViewWrapper) convertView.getTag();
            }
            // reset runs before populate, so a sold-out strike-through or banner left on a
            // recycled row does not carry over to a new product.
            aWrapper.reset();
            mPresenter.populate(position, aWrapper);

            return convertView;
        }

        @Override
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public void setPresenter(ProductGridPresenter pPresenter) {
            mPresenter = pPresenter;
        }

        @Override
        public void setLoadingState(LoadingState pState) {
            // Empty shows the text and hides the spinner, Loading does the reverse, and Loaded
            // hides the whole container; any other value changes nothing.
            switch (pState) {
            case Empty:
                mEmptyText.setVisibility(View.VISIBLE);
                mEmptySpinner.setVisibility(View.GONE);
                mEmptyContainer.setVisibility(View.VISIBLE);
                break;
            case Loaded:
                mEmptyContainer.setVisibility(View.GONE);
                break;
            case Loading:
                mEmptySpinner.setVisibility(View.VISIBLE);
                mEmptyText.setVisibility(View.GONE);
                mEmptyContainer.setVisibility(View.VISIBLE);
                break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Taps are ignored until a presenter is attached.
            if (mPresenter != null) {
                String productCode = ((ProductViewWrapper)view.getTag()).mProductCode;
                AnalyticsBuilder.start()
                        .category(AnalyticsReference.CATEGORY_PRODUCT)
                        .action(AnalyticsReference.SELECT_PRODUCT_DETAIL)
                        .label(AnalyticsReference.PRODUCT_CODE)
                        .value(productCode)
                        .done();
                mPresenter.onItemSelect(position);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // The product image is used as the drag shadow.
            View v = view.findViewById(R.id.productGridViewImage);
            Bundle bundle = new Bundle();
            ProductViewWrapper aWrapper = (ProductViewWrapper) view.getTag();
            // The presenter must have called setID on this row's wrapper; the date fields default
            // to 0 when their setters were never called.
            bundle.putLong("productId", aWrapper.mID.getRaw());
            bundle.putString("productCode", aWrapper.mProductCode);
            bundle.putLong("availableDate", aWrapper.mAvailableDate);
            bundle.putLong("stopSellDate", aWrapper.mStopSell);

            mDragActivity.startDrag(bundle, new ViewDragShadowBuilder(v));

            // Flags the host activity's intent so that later code can tell a drag has happened.
            mDragActivity.getIntent().putExtra("needToSync", true);

            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        /**
         * Holds the item's views plus the product fields needed later by the click and drag
         * handlers.
         */
        protected static class ProductViewWrapper implements
                ProductGridPresenter.ProductItemView {
            @BindView(R.id.productGridViewShortDesc)
            TextView                      mShortDesc;
            @BindView(R.id.productGridViewPrice)
            TextView                      mPrice;
            @BindView(R.id.productGridViewImage)
            AsyncImageView                mImageView;
            @BindView(R.id.productGridBanner)
            TextView                      banner;
            protected Product.ID          mID;
            protected String              mProductCode;
            protected long                mAvailableDate;
            protected long                mStopSell;
            protected Context             context;

            public ProductViewWrapper(View pView) {
                ButterKnife.bind(this, pView);
                // The context is kept so that setCode can build the image URI.
                context = pView.getContext();
            }

            @Override
            public void setID(Product.ID pID) {
                mID = pID;
            }

            @Override
            public void setName(String pName) {
                mShortDesc.setText(pName);
            }

            @Override
            public void setCost(String pCost) {
                mPrice.setText(pCost);
            }

            @Override
            public void setCode(String pCode) {
                mImageView.setImageURI(FileUtils.getProductImageUri(context,
                        pCode));
                mProductCode = pCode;
            }

            @Override
            public void setStopSell(long pStopSell) {
                mStopSell = pStopSell;
            }

            @Override
            public void setAvailableDate(long pAvailableDate) {
                mAvailableDate = pAvailableDate;
            }

            @Override
            public void setBanner(Banner pBanner) {
                // SoldOut strikes through the price and Low removes the strike; None leaves the
                // price as reset set it. Any other value throws.
                switch (pBanner) {
                case SoldOut:
                    banner.setText(R.string.sold_out);
                    banner.setBackgroundResource(R.drawable.sold_out);
                    mPrice.setPaintFlags(mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    banner.setVisibility(View.VISIBLE);
                    break;
                case None:
                    banner.setVisibility(View.GONE);
                    break;
                case Low:
                    banner.setText(R.string.a_few_left);
                    banner.setBackgroundResource(R.drawable.low_count);
                    mPrice.setPaintFlags(mPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    banner.setVisibility(View.VISIBLE);
                    break;
                default:
                    throw new IllegalStateException("State Not Handled: "
                            + pBanner);
                }
            }

            /**
             * Hides the banner and clears only the strike-through bit, leaving the other paint
             * flags as they were.
             */
            public void reset() {
                banner.setVisibility(View.GONE);
                mPrice.setPaintFlags(mPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

    }

    /**
     * Extends the activity's module graph, which must supply FragmentActivity and whatever
     * ProductGridPresenter needs.
     */
    @Module(addsTo = UpdatedProductCatalogActivity.SetupModule.class, injects = {
            UpdatedProductGridFragment.class,
            ProductGridAdapter.class })
    protected static class SetupModule {
        // Empty-state container from the fragment, served under the plain View key.
        View mView;

        SetupModule(View pView) {
            mView = pView;
        }

        @Provides
        DragActivity getDragActivity(FragmentActivity pActivity) {
            // The host activity must also implement DragActivity, or injection fails with a
            // ClassCastException.
            return (DragActivity) pActivity;
        }

        @Provides
        View getEmptyView() {
            return mView;
        }

        @Provides
        @Named("Main")
        @Singleton
        ProductGridAdapter getAdapter(ProductGridAdapter pAdapter) {
            return pAdapter;
        }

        @Provides
        @Singleton
        ProductGridPresenter.View getView(@Named("Main") ProductGridAdapter pAdapter) {
            return pAdapter;
        }

        @Provides
        NumberFormat getCurrencyFormat() {
            // US currency with exactly two decimals and at least one integer digit: 0.5 formats as
            // "$0.50" and 12.3 as "$12.30".
            NumberFormat aFormat = NumberFormat.getCurrencyInstance(Locale.US);
            aFormat.setMinimumIntegerDigits(1);
            aFormat.setMaximumFractionDigits(2);
            aFormat.setMinimumFractionDigits(2);
            return aFormat;
        }


    }
}
