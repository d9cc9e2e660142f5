package com.garmedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;

/**
 * A success message shown for a short while: a header and a message over a background image.
 * Subclasses fill the texts in setResources and say in onTimeout where the app goes next.
 */
public abstract class SuccessView extends RelativeLayout {

    /** How long the message stays before onTimeout runs, in milliseconds. */
    protected static final long DISPLAY_TIME = 3000;

    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.messageText)
    TextView messageText;
    @BindView(R.id.success_background)
    ImageView background;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public SuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        setResources();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            postDelayed(timeout, DISPLAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view taken down before its time is up does not move on.
        removeCallbacks(timeout);
        super.onDetachedFromWindow();
    }

    /** Fills the header, message and background. */
    protected abstract void setResources();

    /** Runs once the message has been shown for DISPLAY_TIME. */
    protected abstract void onTimeout();
}
