/*
 * A horizontally scrolling carousel that fills an inner horizontal LinearLayout with views built
 * from a BaseAdapter. Each child shrinks by its distance from the scroller's on-screen center, and
 * the carousel snaps to the nearest child when a drag ends. Every touch event goes first to a
 * GestureDetector, which reports taps and long presses to an OnCarouselEventListener, and then to
 * the drag logic, which selects through snapToChild. onMeasure computes the padding and scroll
 * thresholds that onDraw uses to decide whether to draw the left and right arrow bitmaps. Adapter
 * data changes rebuild every child.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garmedor.android.R;

public class CarouselScrollView extends HorizontalScrollView {
    /**
     * Inner row holding every carousel item; it is the single child added to the scroller itself.
     */
    private final ScrollContentView mScrollContent;
    /**
     * Layout params shared by adapter-built items; their left margin also feeds the padding in
     * onMeasure and the scroll target in snapToChild.
     */
    private final LinearLayout.LayoutParams mContentParams;
    private final FrameLayout.LayoutParams mScrollerParams;
    private BaseAdapter mAdapter;
    private float mInitialX;
    private boolean mDragging;
    private OnCarouselEventListener mSelectionListener;
    /**
     * Index of the selected item in the inner row, or -1 before any selection; onLayout re-snaps
     * to it while it is set.
     */
    private int mSelectedPosition = -1;
    /**
     * Strength of distance-based shrinking, kept within [0,1] by setScaleFactor.
     */
    private float mScaleFactor = 0.5f;
    private float mAnchorX = 0.5f;
    private float mAnchorY = 0.5f;
    /**
     * Inset of the arrow bitmaps from the visible edges.
     */
    protected final int mArrowPadding;
    protected boolean mDisplayLeft;
    /**
     * scrollX at or above which the left arrow is drawn, set in onMeasure.
     */
    protected int mLeftThreshold;
    protected final Bitmap mLeftCarrot;
    protected boolean mDisplayRight;
    /**
     * scrollX at or below which the right arrow is drawn, set in onMeasure.
     */
    protected int mRightThreshold = 0;
    protected final Bitmap mRightCarrot;
    protected final Rect mRect = new Rect();
    private final GestureDetector mDetector;

    /**
     * Constructor used when programmatically creating this object.
     */
    public CarouselScrollView(final Context context) {
        this(context, null);
    }

    /**
     * Constructor used when creating this view via an XML layout.
     */
    public CarouselScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor used when creating this view via an XML layout and a style is requested.
     */
    public CarouselScrollView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        this.mDragging = false;
        this.mScrollContent = new ScrollContentView(context);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CarouselScrollView);
        // Reads the first attribute of the styleable as the item margin in pixels, defaulting to
        // 0; the array is recycled right after.
        final int margin = a.getDimensionPixelSize(0, 0);
        a.recycle();
        this.mContentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mContentParams.setMargins(margin, 0, margin, 0);
        this.mScrollerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(this.mScrollContent, this.mScrollerParams);
        // Five density-independent pixels converted to pixels, e.g. 10 at density 2.0.
        this.mArrowPadding = (int) (5.0f * getResources().getDisplayMetrics().density);
        this.mLeftCarrot = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_carousel_carrot_left);
        this.mRightCarrot = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_carousel_carrot_right);
        this.mDetector = new GestureDetector(context, this.mGestureListener);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final View child = this.mScrollContent.getChildAt(0);
        int childWidth = 0;
        if (child != null) {
            childWidth = child.getMeasuredWidth();
        }
        // Padding lets the first and last items sit at the center; the width comes from the first
        // child only. With width 480, child width 200 and margin 10, padding is |240 - 100| - 10 =
        // 130.
        final int padding = Math.abs((width / 2) - (childWidth / 2))
                - this.mContentParams.leftMargin;
        this.mLeftThreshold = padding;
        // With 5 children in the example above, the right threshold is 5*200 - 130 - 100 = 770.
        this.mRightThreshold = (this.mScrollContent.getChildCount() * childWidth) - padding
                - (childWidth / 2);
        this.mScrollContent.setPadding(padding, 0, padding, 0);
        // Children are measured again because the row's padding has just changed.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-applies the scroll position and selected state after each layout, since children may
        // have been rebuilt or moved.
        if (this.mSelectedPosition != -1) {
            snapToChild(this.mSelectedPosition);
            setChildSelected(this.mSelectedPosition);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean ret = false;
        // The detector sees every event before the switch, so taps and long presses are reported
        // whatever the action.
        this.mDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mInitialX = ev.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // After a drag, finds the child whose on-screen center is nearest the scroller's
                // center; only a strictly smaller distance replaces the best, so ties keep the
                // earlier index.
                int childIndex = -1;
                int minimumDistance = Integer.MAX_VALUE;
                if (this.mDragging) {
                    for (int i = 0; i < this.mScrollContent.getChildCount(); i++) {
                        final int currentDistance = Math.abs(getContainerCenter()
                                - getChildCenter(this.mScrollContent.getChildAt(i)));
                        final int newMinimumDistance = Math.min(minimumDistance,
                                currentDistance);
                        if (minimumDistance != newMinimumDistance) {
                            minimumDistance = currentDistance;
                            childIndex = i;
                        }
                    }
                    if (childIndex >= 0) {
                        snapToChild(childIndex);
                    }
                }
                this.mDragging = false;
                // Up and cancel return here without reaching the superclass, so the snap's smooth
                // scroll replaces the scroller's own release handling; a release without a drag
                // neither snaps nor scrolls.
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // A gesture counts as a drag once the finger moves more than the touch slop from
                // its down position.
                if (Math.abs(this.mInitialX - ev.getX()) > ViewConfiguration.getTouchSlop()) {
                    this.mDragging = true;
                }
                // Redraws the row so child scaling follows the finger.
                this.mScrollContent.invalidate();
                break;
            default:
                break;
        }
        ret = super.onTouchEvent(ev);
        return ret;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling changes every child's distance from center, so the row must redraw to
        // recompute each static transformation.
        this.mScrollContent.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // With the thresholds from onMeasure's example, the left arrow shows at scrollX of 130 or
        // more and the right arrow at 770 or less.
        if (!this.mDisplayLeft && (getScrollX() >= this.mLeftThreshold)) {
            this.mDisplayLeft = true;
        } else if (this.mDisplayLeft && (getScrollX() < this.mLeftThreshold)) {
            this.mDisplayLeft = false;
        }
        if (!this.mDisplayRight && (getScrollX() <= this.mRightThreshold)) {
            this.mDisplayRight = true;
        } else if (this.mDisplayRight && (getScrollX() > this.mRightThreshold)) {
            this.mDisplayRight = false;
        }
        if (this.mDisplayLeft) {
            // getDrawingRect is in scrolled coordinates, matching the canvas, so the arrow stays
            // pinned to the visible bottom-left corner.
            getDrawingRect(this.mRect);
            this.mRect.left += this.mArrowPadding;
            this.mRect.bottom -= this.mArrowPadding;
            this.mRect.right = this.mRect.left + this.mLeftCarrot.getWidth();
            this.mRect.top = this.mRect.bottom - this.mLeftCarrot.getHeight();
            canvas.drawBitmap(this.mLeftCarrot, null, this.mRect, null);
        }
        if (this.mDisplayRight) {
            getDrawingRect(this.mRect);
            this.mRect.right -= this.mArrowPadding;
            this.mRect.bottom -= this.mArrowPadding;
            this.mRect.left = this.mRect.right - this.mRightCarrot.getWidth();
            this.mRect.top = this.mRect.bottom - this.mRightCarrot.getHeight();
            canvas.drawBitmap(this.mRightCarrot, null, this.mRect, null);
        }
    }

    public void setItemSpacing(final int pixels) {
        // Requests layout so onMeasure recomputes the padding and thresholds with the new margin.
        this.mContentParams.setMargins(pixels, 0, pixels, 0);
        requestLayout();
    }

    /**
     * Setting this value to zero removes the scaling effect. Larger values shrink children
     * further from the center more strongly, down to half their size. Will be clamped at zero
     * and one.
     * 
     * @param factor
     *            - scaling strength clamped at [0,1]
     */
    public void setScaleFactor(final float factor) {
        // For example, 1.0 gives a child at delta 0.8 a raw scale of 0.2, which
        // getChildStaticTransformation then raises to 0.5.
        this.mScaleFactor = Math.max(0, Math.min(1, factor));
        invalidate();
    }

    /**
     * Set's the anchor point for the scale. (0,0) would be top, left and (1,1) would be bottom
     * right.
     * 
     * @param x
     *            - horizontal position clamped at [0,1]
     * @param y
     *            - vertical position clamped at [0,1]
     */
    public void setScaleAnchorPoint(final float x, final float y) {
        this.mAnchorX = Math.max(0, Math.min(1, x));
        this.mAnchorY = Math.max(0, Math.min(1, y));
        invalidate();
    }

    public void setOnCarouselEventListener(final OnCarouselEventListener listener) {
        this.mSelectionListener = listener;
    }

    public void setSelectedPosition(final int childIndex) {
        // An index that is already selected is skipped; an index with no child does nothing,
        // because snapToChild gets null from getChildAt.
        if (this.mSelectedPosition != childIndex) {
            snapToChild(childIndex);
            this.mScrollContent.invalidate();
        }
    }

    public View getViewAtPosition(final int position) {
        return this.mScrollContent.getChildAt(position);
    }

    public void setAdapter(final BaseAdapter adapter) {
        if (this.mAdapter != null) {
            // The old adapter is detached first so its later changes no longer rebuild this
            // carousel.
            this.mAdapter.unregisterDataSetObserver(this.mObserver);
        }
        this.mAdapter = adapter;
        // The adapter must be non-null here.
        this.mAdapter.registerDataSetObserver(this.mObserver);
        updateItemsFromAdapter();
    }

    public BaseAdapter getAdapter() {
        return this.mAdapter;
    }

    private void updateItemsFromAdapter() {
        for (int i = 0; i < this.mScrollContent.getChildCount(); i++) {
            // Animations are cleared before the children are removed.
            this.mScrollContent.getChildAt(i).setAnimation(null);
        }
        this.mScrollContent.removeAllViews();
        for (int i = 0; i < this.mAdapter.getCount(); i++) {
            // convertView is always null, so every item view is created afresh by the adapter.
            final View v = this.mAdapter.getView(i, null, this.mScrollContent);
            this.mScrollContent.addView(v, this.mContentParams);
        }
        requestLayout();
    }

    public void addViewToScrollContent(final View v) {
        // Added with the row's default params rather than the shared margins; the next adapter
        // rebuild removes it.
        this.mScrollContent.addView(v);
    }

    public int getSelectedPosition() {
        return this.mSelectedPosition;
    }

    private void snapToChild(final int childIndex) {
        final View child = this.mScrollContent.getChildAt(childIndex);
        if (child != null) {
            // Scrolls so the child's center lands at the middle: in the example, child 2's left is
            // 130 + 2*(200+20) + 10 = 580, the target is 580 - 130 - 10 = 440, and the child then
            // spans 140 to 340 around center 240.
            smoothScrollTo(child.getLeft() - this.mScrollContent.getPaddingLeft()
                    - this.mContentParams.leftMargin, child.getTop());
            // The selection state and listener update only when the index actually changes.
            if (this.mSelectedPosition != childIndex) {
                this.mSelectedPosition = childIndex;
                setChildSelected(childIndex);
                if (this.mSelectionListener != null) {
                    this.mSelectionListener.onItemSelected(child, childIndex);
                }
            }
        }
    }

    private void setChildSelected(final int selectedIndex) {
        final int childCount = this.mScrollContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Marks exactly one child selected, or none if the index matches no child.
            this.mScrollContent.getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(final MotionEvent e) {
            // Returning true for down lets the detector keep tracking the gesture, so it can
            // report taps and long presses.
            return true;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            // Reports a click on the first child containing the tap point.
            for (int i = 0; i < CarouselScrollView.this.mScrollContent.getChildCount(); i++) {
                final View child = CarouselScrollView.this.mScrollContent.getChildAt(i);
                if (inChild((int) e.getX(), (int) e.getY(), child)) {
                    if (CarouselScrollView.this.mSelectionListener != null) {
                        CarouselScrollView.this.mSelectionListener.onItemClicked(child, i);
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            // Same hit test as a tap, reporting a long press instead.
            for (int i = 0; i < CarouselScrollView.this.mScrollContent.getChildCount(); i++) {
                final View child = CarouselScrollView.this.mScrollContent.getChildAt(i);
                if (inChild((int) e.getX(), (int) e.getY(), child)) {
                    if (CarouselScrollView.this.mSelectionListener != null) {
                        CarouselScrollView.this.mSelectionListener.onItemLongPress(child, i);
                    }
                    break;
                }
            }
        }
    };

    private final DataSetObserver mObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            updateItemsFromAdapter();
        }

        @Override
        public void onInvalidated() {
            // Invalidation only redraws; unlike onChanged, it does not rebuild the children.
            CarouselScrollView.this.invalidate();
        }
    };

    private boolean inChild(final int x, final int y, final View child) {
        boolean result = false;
        final int count = getChildCount();
        if (count > 0) {
            final int scrollX = getScrollX();
            // Child bounds are in row coordinates; subtracting scrollX moves them into the
            // scroller's visible coordinates that the event uses.
            if ((y >= child.getTop()) && (y < child.getBottom())
                    && (x >= (child.getLeft() - scrollX))
                    && (x < (child.getRight() - scrollX))) {
                result = true;
            }
        }
        return result;
    }

    private int getContainerCenter() {
        final int[] viewCoords = new int[2];
        // Screen coordinates are used so this center compares directly with getChildCenter
        // whatever the scroll offset.
        getLocationOnScreen(viewCoords);
        final int viewCenter = viewCoords[0] + (getWidth() / 2);
        return viewCenter;
    }

    private int getChildCenter(final View child) {
        final int[] childCoords = new int[2];
        child.getLocationOnScreen(childCoords);
        final int childCenter = childCoords[0] + (child.getWidth() / 2);
        return childCenter;
    }

    private class ScrollContentView extends LinearLayout {

        public ScrollContentView(final Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Enabling static transformations makes the row ask getChildStaticTransformation for
            // each child as it draws.
            setStaticTransformationsEnabled(true);
        }

        @Override
        protected boolean getChildStaticTransformation(final View child,
                final Transformation t) {
            final int childCenter = getChildCenter(child);
            final int viewCenter = getContainerCenter();
            // The divisor is the scroller's on-screen center. With the scroller at screen x 0 and
            // width 480, a child centered at 360 gives delta 120/240 = 0.5, so factor 0.5 yields
            // scale 0.75; scale never falls below 0.5.
            final float delta = Math.min(1.0f,
                    Math.abs(childCenter - viewCenter) / (float) viewCenter);
            final float scale = Math.max(0.5f, 1.0f
                    - (CarouselScrollView.this.mScaleFactor * delta));
            // The pivot is the anchor fraction of the child's size, so (0.5, 0.5) scales about the
            // child's own center.
            final float translateX = child.getWidth() * CarouselScrollView.this.mAnchorX;
            final float translateY = child.getHeight() * CarouselScrollView.this.mAnchorY;
            t.clear();
            t.setTransformationType(Transformation.TYPE_MATRIX);
            t.getMatrix().setScale(scale, scale, translateX, translateY);
            return true;
        }
    }

    public interface OnCarouselEventListener {
        /**
         * Called only from snapToChild when the selected index changes.
         */
        void onItemSelected(View item, int position);

        /**
         * Called for a single tap that lands inside an item.
         */
        void onItemClicked(View item, int position);

        void onItemLongPress(final View item, final int position);
    }
}
