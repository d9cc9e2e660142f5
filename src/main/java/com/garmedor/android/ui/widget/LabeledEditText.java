/*
 * Compound form field that inflates a label and an EditText into this RelativeLayout. It takes the
 * title, hint and input type from styled attributes. A TouchDelegate sized to the whole view
 * forwards taps anywhere on the row to the EditText. setClickListener switches this off: the
 * delegate is removed and every touch is intercepted by this layout instead.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

  public class LabeledEditText extends RelativeLayout {

  /**
   * Rectangle in this view's own coordinates; left and top stay 0 and onSizeChanged sets right and
   * bottom.
   */
  private final Rect hitRect = new Rect();

  protected final EditText inputEditText;

  private final TextView labelTextView;

  /**
   * Once true, touches stop reaching the children and no new delegate is created.
   */
  protected boolean mClickSet = false;

  public LabeledEditText(Context context) {
    this(context, null);
  }

  public LabeledEditText(Context context, AttributeSet attrs) {
    // Falls back to the formStyle theme attribute so themed defaults apply when a layout gives no
    // style.
    this(context, attrs, R.attr.formStyle);
  }

  public LabeledEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    LayoutInflater.from(context).inflate(R.layout.form_textedit, this);

    // These ids must exist in form_textedit, since the setters below call straight into both
    // views.
    labelTextView = (TextView) findViewById(R.id.formLabelTextView);
    inputEditText = (EditText) findViewById(R.id.formEditText);

    TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.LabeledEditText);

    // Indexes 0, 1 and 2 follow the order of the LabeledEditText styleable array. An absent title
    // or hint yields null, which clears the text.
    String title = attrsArray.getString(0);
    String hint = attrsArray.getString(1);

    setTitle(title);
    setHint(hint);

    // -1 means the attribute was not set, so the layout's own input type is kept.
    int inputType = attrsArray.getInt(2, -1);
    if (inputType != -1) {
        inputEditText.setInputType(inputType);
    }

    // Recycling must come after the last read; the array cannot be used afterwards.
    attrsArray.recycle();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Skipped in the layout editor preview, where no delegate is installed.
    if (!isInEditMode()) {
        // For an 300x80 view, the delegate area becomes (0,0,300,80), so a tap on the label also
        // goes to the EditText.
        hitRect.right = w;
        hitRect.bottom = h;
        setTouchDelegate(getDelegate());
    }
  }

  protected TouchDelegate getDelegate() {
    // Returns null after a click listener is set, so a later resize clears the delegate instead of
    // restoring it.
    return !mClickSet ? new TouchDelegate(hitRect, inputEditText) : null;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true sends every touch to this layout's onTouchEvent, so the EditText never
    // receives taps once a click listener is set.
    return mClickSet;
  }

  public void setClickListener(View.OnClickListener pClickListener) {

    // The delegate is cleared before the flag is set, so any delegate installed earlier is removed
    // right away rather than on the next resize.
    setTouchDelegate(null);

    mClickSet = true;

    InstrumentationCallbacks.setOnClickListenerCalled(this, pClickListener);
  }

  public void setHint(CharSequence hint) {
    inputEditText.setHint(hint);
  }

  public void setTitle(CharSequence title) {
    labelTextView.setText(title);
  }

  public void setText(CharSequence text) {
    inputEditText.setText(text);
  }

  public String getText() {
    return inputEditText.getText().toString();
  }

  public void setEditTextEnabled(boolean enabled) {
    inputEditText.setEnabled(enabled);
  }

  /**
   * Watchers go on the inner EditText, so they see every edit, including ones made through
   * setText.
   */
  public void addTextChangedListner(TextWatcher watcher){
    inputEditText.addTextChangedListener(watcher);
  }

  }
