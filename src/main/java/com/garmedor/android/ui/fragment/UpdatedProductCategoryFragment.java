/*
 * Shows product categories in a list driven by a presenter. onAttach keeps the host activity as a
 * GraphStep. onStart builds a ProductCategoryAdapter and sets it on the list, then extends the
 * host's object graph with a SetupModule that exposes the adapter as the presenter's View, and
 * injects the presenter into this fragment. onResume calls go() on that presenter and onPause
 * unregisters it. The adapter asks its own presenter for the row count and fills each row through
 * a ProductCatalogWrapper.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.ProductCategoryPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.UpdatedProductCatalogActivity;

import dagger.Provides;

import javax.inject.Inject;

public class UpdatedProductCategoryFragment extends ListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The screen is reported each time the view is created, not once per fragment instance.
        AnalyticsManager.screen(AnalyticsReference.CATALOG_CATEGORY_SCREEN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected GraphStep mGraphStep;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that is not a GraphStep fails here at attach time, because onStart needs the
        // host's graph to inject the presenter.
        if (activity instanceof GraphStep)
            mGraphStep = (GraphStep) activity;
        else throw new IllegalArgumentException("Activity does not have top graph");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left; onStart skips
        // injection while this is null.
        mGraphStep = null;
    }


    @Inject protected ProductCategoryPresenter mPresenter;

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is made on every start, so each start also extends the graph again with
        // that adapter as the presenter's View.
        ProductCategoryAdapter aAdapter = new ProductCategoryAdapter();
        setListAdapter(aAdapter);
        // The adapter, which implements OnItemClickListener, is passed together with the list view
        // to this instrumentation call; no other line here ties it to item clicks.
        InstrumentationCallbacks.setOnItemClickListenerCalled(getListView(), aAdapter);
        // plus() layers SetupModule over the host graph, and inject() sets mPresenter through the
        // inject adapter; this happens only while attached to a GraphStep host.
        if (mGraphStep != null)
            mGraphStep.getGraph().plus(new SetupModule(aAdapter)).inject(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Relies on mPresenter having been injected in onStart, which runs before each onResume.
        mPresenter.go();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the go() call in onResume, so each resume and pause pair calls them once each.
        mPresenter.unregister();
    }

    /**
     * addsTo declares this module as an extension of the activity's SetupModule graph, the graph
     * that onStart extends with plus().
     */
    @dagger.Module(
            injects = UpdatedProductCategoryFragment.class,
            addsTo = UpdatedProductCatalogActivity.SetupModule.class
    )
    static protected class SetupModule {
        ProductCategoryPresenter.View mView;
        public SetupModule(ProductCategoryPresenter.View pView) {
            mView = pView;
        }

        @Provides    ProductCategoryPresenter.View getView() {
            return mView;
        }
    }


    /**
     * Serves both as the list adapter and as the presenter's View; its mPresenter is separate from
     * the fragment's field and is set only through setPresenter.
     */
    static protected class ProductCategoryAdapter extends BaseAdapter
            implements ProductCategoryPresenter.View, AdapterView.OnItemClickListener {
        protected ProductCategoryPresenter mPresenter;
        @Override
        public int getCount() {
            // Until setPresenter is called the list reports zero rows, so getView is not asked for
            // any row.
            return mPresenter == null ? 0 :mPresenter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductCatalogWrapper aWrapper;
            // Rows are recycled: a new row is inflated once and gets its wrapper stored as the
            // tag, and a reused row returns that wrapper, so view lookups run only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.productcatalog_listitem, parent, false);
                aWrapper = new ProductCatalogWrapper(convertView);
                convertView.setTag(aWrapper);
            } else
                aWrapper = (ProductCatalogWrapper) convertView.getTag();

            mPresenter.populate(position, aWrapper);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The category name is read back from the clicked row's title text, which relies on
            // the row's tag being the wrapper set in getView.
            CharSequence category = ((ProductCatalogWrapper) view.getTag()).mTitleView.getText();
            AnalyticsBuilder.start()
                    .category(AnalyticsReference.CATEGORY_PRODUCT)
                    .action(AnalyticsReference.SELECT_CATEGORY)
                    .value(category.toString())
                    .done();
            // Analytics is sent before the presenter handles the selection.
            mPresenter.onItemSelect(position);
        }

        @Override
        public void refresh() {
            // notifyDataSetChanged makes the list ask again for getCount and getView, so the
            // presenter's current data is redrawn.
            notifyDataSetChanged();
        }

        @Override
        public void setPresenter(ProductCategoryPresenter pPresenter) {
            mPresenter = pPresenter;
        }

        /**
         * Holds the row's title and new-pill views, found once per inflated row; the presenter
         * fills a row through setTitle and setNew.
         */
        static protected class ProductCatalogWrapper implements ProductCategoryPresenter.ProductCategoryView{
            protected TextView mTitleView;
            protected TextView newPill;

            public ProductCatalogWrapper (View pView) {
                mTitleView = (TextView) pView.findViewById(R.id.name);
                newPill = (TextView)pView.findViewById(R.id.new_pill);
            }

            @Override
            public void setTitle(String pTitle) {
                mTitleView.setText(pTitle);
            }

            @Override
            public void setNew(boolean isNew){
                // GONE rather than INVISIBLE, so a hidden pill takes no space in the row.
                newPill.setVisibility(isNew? View.VISIBLE:View.GONE);
            }
        }
    }
}
