/*
 * Turns a product presenter's requests into screen changes. It puts the category list or a product
 * grid into the list container through fragment transactions, and it opens product details in a
 * separate activity. It also shows errors, sets the search text and flags a sync through injected
 * collaborators. The presenter is stored through setPresenter but is not called by any method
 * here.
 */
package com.garmedor.android.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.ProductCategory;
import com.garmedor.android.logic.ProductDisplayPresenter;
import com.garmedor.android.ui.ProductDetailActivity;
import com.garmedor.android.ui.fragment.UpdatedProductCategoryFragment;
import com.garmedor.android.ui.fragment.UpdatedProductGridFragment;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.Syncable;

import javax.inject.Inject;

public class ProductDisplayView implements ProductDisplayPresenter.View {

    protected FragmentActivity mContext;
    protected FragmentManager mManager;
    protected Syncable mSyncable;
    protected TextView mSearchBox;

    protected ProductDisplayPresenter mPresenter;

    @Inject
    ProductDisplayView(FragmentManager pManager, FragmentActivity pContext, Syncable pSyncable, TextView pSearchBox) {
        mManager = pManager;
        mContext = pContext;
        mSyncable = pSyncable;
        mSearchBox = pSearchBox;
    }

    @Override
    public void displayCategory() {
        // The category fragment is added only if the container is empty, so a fragment already
        // there, such as one restored after recreation or a grid, is not replaced.
        if (mManager.findFragmentById(R.id.listFragmentContainer) == null) {
            FragmentTransaction aTransaction = mManager.beginTransaction();
            aTransaction.replace(R.id.listFragmentContainer, new UpdatedProductCategoryFragment());
            aTransaction.commit();
        }
    }

    @Override
    public void displayGrid(ProductCategory.ID pID, String pSearch, long pShowID, long pGuestId) {
        // Each call puts a new grid fragment into the container and records the change on the back
        // stack under "ProductGrid", so Back returns to what was shown before.
        FragmentTransaction aTransaction = mManager.beginTransaction();
        final Fragment aFragment = new UpdatedProductGridFragment();
        Bundle aBundle = new Bundle();
        // The category is passed by its raw long value; the grid fragment reads it and the other
        // three values back under these exact keys.
        aBundle.putLong("productCategoryId", pID.getRaw());
        aBundle.putString("productSearch", pSearch);
        aBundle.putLong("showId", pShowID);
        aBundle.putLong("showGuestId", pGuestId);
        aFragment.setArguments(aBundle);
        aTransaction.replace(R.id.listFragmentContainer, aFragment);
        aTransaction.addToBackStack("ProductGrid");
        aTransaction.commit();

    }

    @Override
    public void displayProduct(Product.ID pID, long showId, long guestId) {
        // Product details open in their own activity rather than in the fragment container, using
        // the key names the detail activity reads: productId, showId and showGuestId.
        Intent aIntent = new Intent(mContext, ProductDetailActivity.class);
        aIntent.putExtra("productId", pID.getRaw());
        aIntent.putExtra("showId", showId);
        aIntent.putExtra("showGuestId", guestId);
        mContext.startActivity(aIntent);
    }

    @Override
    public void displayError(String pError) {
        // The alert title comes from a string resource, while the message is the presenter's text
        // unchanged.
        AlertHelper.showAlertMessage(mContext, mContext.getString(R.string.title_alert), pError);
    }

    @Override
    public void setSearch(String pSearch) {
        mSearchBox.setText(pSearch);
    }

    @Override
    public void setSync() {
        // This only sets the flag to true; nothing here clears it, so the Syncable implementation
        // decides when a sync runs.
        mSyncable.setNeedToSync(true);

    }

    @Override
    public void setPresenter(ProductDisplayPresenter pPresenter) {
        mPresenter = pPresenter;
    }

}
