/*
 * Title bar variant whose constructors both pass R.layout.home_titlebar to TitleBar; the
 * one-argument form delegates with null attributes.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garmedor.android.R;

public class HomeTitlebar extends TitleBar{

    public HomeTitlebar(Context context){
        this(context, null);
    }

    public HomeTitlebar(Context context, AttributeSet attrs){
        super(context, attrs, R.layout.home_titlebar);
    }
}
