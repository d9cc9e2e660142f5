/*
 * Shows how a free product value is split between a host and a co-host, using two money fields and
 * a percentage seek bar, and reports user edits to a presenter. When the user drags the bar or
 * types, the presenter is notified. The presenter then calls back with setValues and setTotalFPV.
 * The shared isEditing flag is raised while setValues writes to the widgets, so the text watchers
 * and the seek listener do not send those writes back to the presenter. The text callbacks do not
 * check for a null presenter, so setPresenter must be called before the user can type.
 */
package com.garmedor.android.ui.widget;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.logic.FPVSplitterPresenter;
import com.garmedor.android.ui.UpdatedPromotionSelectionActivity;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.DecimalTextWatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.inject.Inject;

public class FreeProductView implements FPVSplitterPresenter.View {
    protected FragmentActivity mActivity;
    protected Resources mResources;
    protected FPVSplitterPresenter mPresenter;
    protected boolean isEditing = false;
    @BindView(R.id.free_product_value_total_label_text) TextView mFPVTotal;
    @BindView(R.id.hostEditText) EditText mHostEditText;
    @BindView(R.id.cohostEditText) EditText mCoHostEditText;
    @BindView(R.id.seekBar) SeekBar mSeekBar;

    protected SeekBar.OnSeekBarChangeListener mOnSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set in code, as in setValues, arrives with fromUser false and is ignored.
            if (fromUser) {
                if (mPresenter != null && !isEditing) {
                    mPresenter.onPercentageUpdate(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * ButterKnife must bind first because the widget fields used below are null until then.
     */
    @Inject
    FreeProductView(View pView, FragmentActivity pActivity) {
        ButterKnife.bind(this, pView);
        mActivity = pActivity;
        mResources = pView.getResources();
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChange);
        // Both money fields get their own watcher with the same settings, and each forwards its
        // text to the matching presenter method.
        DecimalTextWatcher moneyWatcher = new DecimalTextWatcher(2, Double.MAX_VALUE);
        mHostEditText.addTextChangedListener(moneyWatcher);
        moneyWatcher.setAfterTextChangedCallback(new DecimalTextWatcher.AfterTextChangedCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isEditing) {
                    mPresenter.onHostUpdate(s.toString());
                }
            }

            @Override
            public void onTextChanged() {
                // no-op
            }

            @Override
            public void beforeTextChanged() {
                // no-op
            }
        });

        DecimalTextWatcher moneyWatcher1 = new DecimalTextWatcher(2, Double.MAX_VALUE);
        mCoHostEditText.addTextChangedListener(moneyWatcher1);
        moneyWatcher1.setAfterTextChangedCallback(new DecimalTextWatcher.AfterTextChangedCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isEditing) {
                    mPresenter.onCoHostUpdate(s.toString());
                }
            }

            @Override
            public void onTextChanged() {
                // no-op
            }

            @Override
            public void beforeTextChanged() {
                // no-op
            }
        });
    }

    @Override
    public void setTotalFPV(String pTotal) {
        mFPVTotal.setText(mResources.getString(R.string.label_fpv_split_total, pTotal));
    }

    @Override
    public void setValues(String pHost, String pCoHost) {
        if (!isEditing) {
            isEditing = true;
            // The text is set only when it differs, which avoids resetting the cursor and firing
            // the watcher for nothing; the cursor is then placed at the end.
            if (!pHost.equals(mHostEditText.getText().toString())) {
                mHostEditText.setText(pHost);
                mHostEditText.setSelection(pHost.length());
            }
            if (!pCoHost.equals(mCoHostEditText.getText().toString())) {
                mCoHostEditText.setText(pCoHost);
                mCoHostEditText.setSelection(pCoHost.length());
            }

            // Parses with the default-locale DecimalFormat as BigDecimal. If host parsing fails,
            // both values become zero. If only co-host parsing fails, the host value is kept.
            DecimalFormat aFormat = new DecimalFormat();
            aFormat.setParseBigDecimal(true);
            BigDecimal aHost = null;
            BigDecimal aCoHost = null;
            try {
                aHost = (BigDecimal) aFormat.parse(pHost);
                aCoHost = (BigDecimal) aFormat.parse(pCoHost);
            } catch (ParseException e) {
                if (aHost == null) {
                    aHost = BigDecimal.ZERO;
                }
                if (aCoHost == null) {
                    aCoHost = BigDecimal.ZERO;
                }
            }
            BigDecimal aTotal = aHost.add(aCoHost);
            // The bar shows the host's share of the total; host 30 and co-host 70 give 100 * 30 /
            // 100 = 30.
            double aSeekBarUpdate = 100 * (aHost.doubleValue() / aTotal.doubleValue());
            mSeekBar.setProgress((int) aSeekBarUpdate);
            isEditing = false;
        }
    }

    @Override
    public void displayEmptyCartMessage() {
        AlertHelper.showAlertMessage(mActivity, R.string.alert_fpv_empty_cart);
    }

    @Override
    public void displayUpdatingFPVSplit() {
        // Only this activity type has the sync flag, so any other host activity is left alone.
        if (mActivity instanceof UpdatedPromotionSelectionActivity) {
            ((UpdatedPromotionSelectionActivity) mActivity).mNeedToSync = true;
        }
    }

    @Override
    public void dismiss() {
        mActivity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setPresenter(FPVSplitterPresenter pPresenter) {
        mPresenter = pPresenter;
    }
}
