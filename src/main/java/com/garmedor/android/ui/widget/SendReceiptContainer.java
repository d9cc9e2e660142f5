/*
 * Shows a send-receipt button and an optional last-sent date, and turns button presses and
 * broadcast results into SendReceiptRequest posts on an event bus. A press while enabled stores
 * the current time in preferences and posts a request with true. A local broadcast on
 * SEND_RECEIPT_BROADCAST is received only while the view is attached to a window; it shows any
 * error text and then posts a request with false. setBus must be called before either path runs,
 * since both post to the bus field. The child views are bound in onFinishInflate, so setEnabled
 * and setSendReceiptDate need inflation to have finished first.
 */
package com.garmedor.android.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmedor.android.R;
import com.garmedor.android.data.event.SendReceiptRequest;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

public class SendReceiptContainer extends RelativeLayout {

    @BindView(R.id.sendReceiptButton)
    protected Button sendReceiptButton;

    @BindView(R.id.sendReceiptDate)
    protected TextView sendReceiptDate;

    @BindView(R.id.dateLayout)
    protected RelativeLayout dateLayout;

    protected Bus bus;
    /**
     * Read by handlePress instead of the View enabled flag, because setEnabled here does not call
     * super and the button keeps receiving clicks.
     */
    protected boolean _enabled = true;

    public static final String EXTRA_SEND_RECEIPT_ERROR = "sendReceiptError";
    public static final String SEND_RECEIPT_BROADCAST = "com.garmedor.SEND_RECEIPT_BROADCAST";

    /**
     * Posts false whether or not the intent carries an error extra, so listeners learn the send
     * has finished either way; the alert shows only when the extra is present.
     */
    private BroadcastReceiver sendReceiptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String error = intent.getStringExtra(EXTRA_SEND_RECEIPT_ERROR);
            if (error != null) {
                AlertHelper.showAlertMessage(getContext(), error);
            }
            bus.post(new SendReceiptRequest(false));
        }
    };

    public SendReceiptContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so broadcasts sent while the view is
        // off screen are not delivered to it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(sendReceiptReceiver,
                                                                         new IntentFilter(
                                                                             SEND_RECEIPT_BROADCAST));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(sendReceiptReceiver);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the three @BindView fields and hooks handlePress to the button; until this runs
        // those fields are null.
        ButterKnife.bind(this);
    }

    /**
     * @param enabled When not enabled, the button is drawn as disabled but stays clickable
     */
    @Override
    public void setEnabled(boolean enabled) {
        _enabled = enabled;
        if (!enabled) {
            sendReceiptButton.setBackgroundResource(R.drawable.but_orange_corners_disabled);
        } else {
            sendReceiptButton.setBackgroundResource(R.drawable.but_orange);
        }
    }

    @OnClick(R.id.sendReceiptButton)
    public void handlePress() {
        // A disabled press shows the offline message only when the device is offline; if the
        // device is online, the press does nothing.
        if (!_enabled) {
            if (!Utils.isUserOnline(getContext())) {
                AlertHelper.showAlertMessage(getContext(), R.string.message_send_receipt_offline);
            }
        } else {
            long currentTime = System.currentTimeMillis();
            // Stores the press time, in milliseconds since the epoch, as the last send-receipt
            // sync before asking for the send.
            TPCPreferenceManager.setSendReceiptSync(getContext(), currentTime);
            bus.post(new SendReceiptRequest(true));
        }
    }

    public void setSendReceiptDate(String date) {
        // date must not be null because equals is called on it. An empty string hides the whole
        // date row, any other value shows it, and the text is set in both cases.
        if (date.equals("")) {
            dateLayout.setVisibility(GONE);
        } else {
            dateLayout.setVisibility(VISIBLE);
        }

        sendReceiptDate.setText(date);
    }

    public void setBus(Bus bus) {
        this.bus = bus;
    }
}
