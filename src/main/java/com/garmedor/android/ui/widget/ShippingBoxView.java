/*
 * Inflates a shipping-box tile layout into itself and lets callers set its name, item count, box
 * icon state and an add-new mode. It starts with the count shown and the add icon hidden.
 * setAddNewView swaps those two and labels the tile with the add-new string.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmedor.android.R;

public class ShippingBoxView extends RelativeLayout {

    private final TextView     infoCount;
    private final ImageView    infoIcon;
    private final ImageView    boxIcon;
    private final TextView     infoName;

    public ShippingBoxView(Context context) {
        this(context, null);
    }

    public ShippingBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShippingBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.shipping_box_view, this);

        infoCount = (TextView) findViewById(R.id.boxInfoCount);
        infoIcon = (ImageView) findViewById(R.id.boxInfoIcon);
        boxIcon = (ImageView) findViewById(R.id.box);
        infoName = (TextView) findViewById(R.id.boxName);

        infoCount.setVisibility(View.VISIBLE);
        infoIcon.setVisibility(View.INVISIBLE);
    }

    public void setAddNewView() {
        infoCount.setVisibility(View.INVISIBLE);
        infoIcon.setVisibility(View.VISIBLE);
        infoName.setText(R.string.label_add_new);
    }

    public void setName(String name) {
        infoName.setText(name);
    }
    
    /**
     * Shows the first name plus the first letter of lastName, so "Ana" and "Lopez" give "Ana L".
     * When lastName is null or empty the existing text is left unchanged rather than set to name
     * alone.
     */
    public void setName(String name, String lastName) {
        if (lastName != null && !lastName.isEmpty()) {
            infoName.setText(name + " " + lastName.charAt(0));
        }
    }

    /**
     * Zero hides the count instead of showing "0"; any other value, for example 5, is made visible
     * as "5".
     */
    public void setCount(int count) {
        if (count == 0) {
            infoCount.setVisibility(View.INVISIBLE);
        } else {
            infoCount.setVisibility(View.VISIBLE);
            infoCount.setText(String.valueOf(count));
        }
    }

    /**
     * Picks the open box drawable for the active box and the closed one otherwise.
     */
    public void setActiveBoxIcon(boolean isActiveBox) {
        if (isActiveBox) {
            boxIcon.setImageResource(R.drawable.but_shipping_box_open);
        } else {
            boxIcon.setImageResource(R.drawable.but_shipping_box_closed);
        }
    }
}
