package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.logic.GuestInformationPresenter;

/**
 * A container for the various buttons inside the GuestInformation view.
 *
 */

public class GuestInformationButtons extends LinearLayout {

    /**
     * These ids come from guest_information_buttons, which the constructor inflates into this
     * layout.
     */
    @BindView(R.id.deleteGuestButton)
    public Button mDeleteGuestButton;

    @BindView(R.id.convertToIOButton)
    public Button mConvertToIOButton;

    @BindView(R.id.submitOrder)
    public Button mSubmitOrder;

    public GuestInformationButtons(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);
        // Attaches the inflated buttons as children of this LinearLayout.
        inflate(pContext, R.layout.guest_information_buttons, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button fields stay null until this binding runs.
        ButterKnife.bind(this);
    }

    /**
     * Sets the state of the delete button.
     *
     * @param   pState Button state.
     */
    public void deleteButton(GuestInformationPresenter.View.ButtonState pState) {
        setViewForState(pState, mDeleteGuestButton);
    }

    /**
     * Sets the state of the convert button.
     *
     * @param   pState Button state.
     */
    public void convertToIo(GuestInformationPresenter.View.ButtonState pState) {
        setViewForState(pState, mConvertToIOButton);
        // setViewForState already set visibility and enabled state. This branch only adds the
        // background, with Visible getting the orange drawable and Disabled getting the disabled
        // one.
        if (pState == GuestInformationPresenter.View.ButtonState.Gone) {
            mConvertToIOButton.setVisibility(View.GONE);
        } else {
            int backgroundRes = (pState == GuestInformationPresenter.View.ButtonState.Visible) ?
                    R.drawable.but_orange : R.drawable.but_orange_corners_disabled;
            mConvertToIOButton.setBackgroundResource(backgroundRes);
            mConvertToIOButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the state of the submit order button.
     *
     * @param   pState Button state.
     */
    public void submitOrder(GuestInformationPresenter.View.ButtonState pState) {
        setViewForState(pState, mSubmitOrder);
    }

    /**
     * Helper method to set a given {@link View} to the specified {@link GuestInformationPresenter.View.ButtonState}
     *
     * @param   pState  Button state.
     * @param   pView   The view to set the visibility/state of.
     */
    protected void setViewForState(GuestInformationPresenter.View.ButtonState pState, View pView) {
        // Gone leaves the enabled flag as it was. A later Visible re-enables the view, and a later
        // Disabled turns it off.
        switch (pState) {
            case Gone:
                pView.setVisibility(View.GONE);
                break;
            case Visible:
                pView.setVisibility(View.VISIBLE);
                pView.setEnabled(true);
                break;
            case Disabled:
                pView.setVisibility(View.VISIBLE);
                pView.setEnabled(false);
                break;
        }
    }
}
