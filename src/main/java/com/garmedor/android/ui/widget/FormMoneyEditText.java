/*
 * Draws a money field as a box that ends at the right edge of the first text line and is as wide
 * as the text: an edittext_background drawable fills the box while enabled, and the currency
 * symbol sits just left of it. A DecimalTextWatcher built with fixed arguments watches every edit.
 * While enabled, extra padding on the top, bottom and right makes room for the box; setEnabled
 * adds or removes it only when the enabled state actually flips. moveCurrency is the hook
 * subclasses override to place the symbol elsewhere.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.garmedor.android.R;
import com.garmedor.android.util.DecimalTextWatcher;

import java.util.Currency;
import java.util.Locale;

public class FormMoneyEditText extends NewFormEditText {

    /** Extra padding around the text needed to display the background */
    private static final int EXTRA_LEFTRIGHT_PADDING_DP = 4; // space between edge and first letter and last letter and dollar sign

    /**
     * Both extra paddings are added in the constructor when enabled and removed or re-added by setEnabled
     * on each state change.
     */
    private static final int EXTRA_TOPBOTTOM_PADDING_DP = 1;

    protected final Rect textBounds = new Rect();
    protected final DecimalTextWatcher moneyWatcher;
    protected final Drawable editBackground;

    /** Used by the currency symbol that draws the dollar sign. */
    protected final StaticLayout currencyLayout;
    private String currencySymbol;

    protected final int extratLeftRightPadding;
    protected final int extraTopBottomPadding;

    public FormMoneyEditText(final Context context) {
        this(context, null);
    }

    public FormMoneyEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.formEditStyle);
    }

	@SuppressWarnings("deprecation")
	public FormMoneyEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        
        moneyWatcher = new DecimalTextWatcher(2, 10000.0);
        addTextChangedListener(moneyWatcher);
        

        editBackground = context.getResources().getDrawable(R.drawable.edittext_background);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Converts dp to pixels, rounding to nearest: at density 1.5 the side padding is
        // (int)(4*1.5+0.5)=6 and the top/bottom padding (int)(1*1.5+0.5)=2.
        extratLeftRightPadding = (int)(EXTRA_LEFTRIGHT_PADDING_DP * metrics.density + 0.5);
        extraTopBottomPadding = (int)(EXTRA_TOPBOTTOM_PADDING_DP * metrics.density + 0.5);

        // extra padding so our custom painting displays ok
        if (isEnabled()) {
            // Horizontally only the right side grows; the background box reaches into that right
            // padding by extratLeftRightPadding.
            setPadding(getPaddingLeft(), getPaddingTop()+ extraTopBottomPadding,
                    getPaddingRight() + extratLeftRightPadding, getPaddingBottom() + extraTopBottomPadding);
        }

        // Layout for the dollar sign
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.NewFormTextView);

        TextPaint paint = new TextPaint(getPaint());
        // Without labelColor the color is 0, fully transparent, so the symbol would not show.
        int color = attrsArray.getColor(R.styleable.NewFormTextView_labelColor, 0);
        paint.setColor(color);
        // The layout width is the symbol's measured width, so the symbol lays out on a single
        // line.
        currencyLayout = new StaticLayout(getCurrencySymbol(), paint, (int)paint.measureText(getCurrencySymbol()),  Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
       
        
        attrsArray.recycle();

    }

    @Override
	public void setEnabled(boolean enabled){
    	// Read before super.setEnabled so padding changes only on a real flip; repeated
    	// setEnabled(false) calls don't shrink the padding again.
    	boolean wasEnabled =  isEnabled();
    	super.setEnabled(enabled);
    	if(!enabled && wasEnabled){
            setPadding(getPaddingLeft(), getPaddingTop()-extraTopBottomPadding,
                    getPaddingRight()-extratLeftRightPadding, getPaddingBottom()-extraTopBottomPadding);
    	}else if(enabled && !wasEnabled){
            setPadding(getPaddingLeft(), getPaddingTop()+extraTopBottomPadding,
                    getPaddingRight()+extratLeftRightPadding, getPaddingBottom()+extraTopBottomPadding);
    	}
    }
    
    @Override
	protected void onDraw(final Canvas canvas){
      	Layout layout = getLayout();
    	layout.getLineBounds(0, textBounds);
    	int width = (int) layout.getPaint().measureText(getText().toString()); 
		 // The box starts one side-padding left of the text, which is taken to end at the line's
		 // right edge: with line right 300, text width 80 and padding 8, left is 212 and right
		 // 308.
		 textBounds.left = textBounds.right - width - extratLeftRightPadding;
		 textBounds.right = textBounds.right+extratLeftRightPadding;
		 // Vertically the box spans the whole padded content area, not just the text line.
		 textBounds.top = getPaddingTop();
		 textBounds.bottom = getHeight()-getPaddingBottom();
		 
	    
	   // Only show background if we are editing
	    if(isEnabled()){
	    	editBackground.setBounds(textBounds);
		     editBackground.draw(canvas);
	    }
	     // Draw the dollar sign
	     canvas.save();
	     // The save/restore pair keeps the symbol's translation from shifting the text drawn by
	     // super.onDraw, which runs last so the text sits on top of the background.
	     moveCurrency(canvas);
	     currencyLayout.draw(canvas);
	     canvas.restore();
	          
    	
    	super.onDraw(canvas);
    }
    
    
    protected void moveCurrency(final Canvas canvas){
	    // Centers the symbol vertically in the padded area: height 100, paddings 10 and 10 and
	    // layout height 30 give dMid 25, so y is scrollY+35; horizontally its right edge lands on
	    // textBounds.left.
	    int dMid = (getHeight() - getPaddingTop() - getPaddingBottom() - currencyLayout.getHeight()) / 2;
	    canvas.translate(textBounds.left - currencyLayout.getWidth(), getScrollY() + getPaddingTop() + dMid);
    }

   
	public String getCurrencySymbol() {
        // Loaded lazily; setting null makes the next call fall back to the US dollar symbol.
        if (currencySymbol == null) {
            currencySymbol = Currency.getInstance(Locale.US).getSymbol(Locale.US);
        }
        return currencySymbol;
    }

	public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

   
}
