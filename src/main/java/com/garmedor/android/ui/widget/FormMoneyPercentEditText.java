/*
 * While enabled, extends the money field with a group drawn after the text: a percent sign, a gap,
 * the currency symbol and a separate display amount set through setDisplay. This onDraw paints the
 * percent sign and amount, then the parent's onDraw paints the background, the symbol, placed by
 * the overridden moveCurrency, and the text. The gap mCurrentSpacing is recomputed from the
 * amount's width so the group keeps the width mDesiredWidth. When disabled, drawing and symbol
 * placement fall back to the parent.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.garmedor.android.R;

public class FormMoneyPercentEditText  extends FormMoneyEditText  {

	protected static final String PERCENT = "%";
	/**
	 * Eight spaces measured with the text paint give the default gap width.
	 */
	protected static final String mPercentWidth = "        ";
	protected static final String DEFAULT_DISPLAY = "0.00";
	protected  String dislayAmount = DEFAULT_DISPLAY;
	
	protected  float mCurrentSpacing;
	protected  StaticLayout displayLayout;
	protected final StaticLayout mPercentLayout; 
	protected final float mDesiredWidth;
	
	   public FormMoneyPercentEditText(final Context context) {
	        this(context, null);
	    }

	    public FormMoneyPercentEditText(final Context context, final AttributeSet attrs) {
	        this(context, attrs, R.attr.formEditStyle);
	    }

	    public FormMoneyPercentEditText(final Context context, final AttributeSet attrs, final int defStyle) {
	        super(context, attrs, defStyle);
	    	
	        
	        TextPaint paint = getPaint();
	        mCurrentSpacing =paint.measureText(mPercentWidth);
	        displayLayout = new StaticLayout(dislayAmount, paint, (int)paint.measureText(dislayAmount),  Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
	       
	        mPercentLayout = new StaticLayout(PERCENT, paint, (int)paint.measureText(PERCENT),  Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
	        // Fixed target width of gap plus "0.00" plus symbol, measured once here.
	        mDesiredWidth = paint.measureText(mPercentWidth+dislayAmount+getCurrencySymbol());
	        

	    }

	    /**
	     * Base padding recorded on the first enable, ordered bottom, right, top, left.
	     */
	    final int [] mPaddingValues = new int [4];
        boolean mPaddingSet = false;

	    @Override
		public void setEnabled(final boolean enabled){
	    	boolean wasEnabled =  isEnabled();
	    	super.setEnabled(enabled);
	    	int widthDiff;
	    	// Runs once, on the first enable; by then the parent has added its extra padding, in
	    	// its constructor or in super.setEnabled, so subtracting it records the base values.
	    	if(!mPaddingSet &enabled){
	    		mPaddingSet = true;
	    		mPaddingValues[0] = getPaddingBottom() - extraTopBottomPadding;
	    		mPaddingValues[1] = getPaddingRight() - extratLeftRightPadding;
	    		mPaddingValues[2] = getPaddingTop()-extraTopBottomPadding;
	    		mPaddingValues[3] = getPaddingLeft();
	    		setText(DEFAULT_DISPLAY);
	    		// The right padding grows by the width of the trailing group so the text stops
	    		// before it.
	    		widthDiff = (int)getPaint().measureText(dislayAmount) + (int)getPaint().measureText(getCurrencySymbol()) + extratLeftRightPadding + (int)mCurrentSpacing;

	    		setPadding(getPaddingLeft(), getPaddingTop(),
	    				getPaddingRight()+ widthDiff, getPaddingBottom());
	    	}else if(!enabled && wasEnabled && mPaddingSet){

	    		// Restores the recorded base padding, dropping both this class's extra and the
	    		// parent's.
	    		setPadding(mPaddingValues[3],
	    				mPaddingValues[2],
	    				mPaddingValues[1],
	    				mPaddingValues[0]);
	    	}
	    }

	    @Override
		protected void moveCurrency(final Canvas canvas){
	    	if(!isEnabled()){
	    		super.moveCurrency(canvas);
	    	}else{
	            int dMid = (getHeight() - getPaddingTop() - getPaddingBottom() - currencyLayout.getHeight()) / 2;
	            // Places the symbol mCurrentSpacing past the box's right edge, which the parent's
	            // onDraw has set one side-padding past the text line.
	            canvas.translate(textBounds.right + mCurrentSpacing, getScrollY() + getPaddingTop() + dMid);
	    	}
	    }

	    public void setDisplay(final String pDisplay){
	    	String display = pDisplay;
	    	// pDisplay must be non-empty; a leading currency symbol is dropped, so "$12.50"
	    	// becomes "12.50".
	    	if(display.charAt(0) == getCurrencySymbol().charAt(0)){
	    		display = display.substring(1);
	    	}
	    	dislayAmount = display;
	        TextPaint paint = getPaint();
	    	StaticLayout newLayout = new StaticLayout(display, paint, (int)paint.measureText(dislayAmount),  Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
	    	// Keeps the amount's right edge in place: if the amount measures 10 px wider than
	    	// "0.00", the gap shrinks by 10 px.
	    	mCurrentSpacing = mDesiredWidth - paint.measureText(getCurrencySymbol()+dislayAmount);
	    	displayLayout = newLayout;
	    	// postInvalidate lets this be called off the UI thread.
	    	postInvalidate();
	    }

	    public  String getDisplayValue(){
	    	return (dislayAmount);
	    }

	    @Override
		protected void onDraw(final Canvas canvas){
	    	if(!isEnabled()){
	    		super.onDraw(canvas);
	    	}else{

		    	getLineBounds(0, textBounds);
	            int dMid = (getHeight() - getPaddingTop() - getPaddingBottom() - currencyLayout.getHeight()) / 2;
		    	canvas.save();
		    	// Starts at the line's right edge plus side padding, where the percent sign goes;
		    	// the second translate steps past one symbol width plus the gap before the amount
		    	// is drawn.
		    	canvas.translate(textBounds.right+extratLeftRightPadding, getScrollY() + getPaddingTop()+dMid);
		    	mPercentLayout.draw(canvas);
		    	canvas.translate(currencyLayout.getWidth()+mCurrentSpacing, 0);
		    	displayLayout.draw(canvas);
		    	canvas.restore();
		    	super.onDraw(canvas);
	    	}
	    }


}
