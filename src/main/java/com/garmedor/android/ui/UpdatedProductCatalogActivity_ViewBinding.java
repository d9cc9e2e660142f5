/*
 * Butter Knife binding that finds the search text field and the quick-add image button in a source
 * view and assigns them to the target activity's fields; unbind clears both fields and drops the
 * target.
 */
package com.garmedor.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class UpdatedProductCatalogActivity_ViewBinding<T extends UpdatedProductCatalogActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UpdatedProductCatalogActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.productSearchEditText, "field 'mSearchBox'", EditText.class);
        target.mQuickAddButton = Utils.findRequiredViewAsType(source, R.id.quickAddButton, "field 'mQuickAddButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearchBox = null;
        target.mQuickAddButton = null;

        this.target = null;
    }
}
