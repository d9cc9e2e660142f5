package com.garmedor.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.android.R;

/**
 * Stacks an optional divider, an optional section header and the body, top to bottom.
 * setSectionHeader keeps the header and the divider mutually exclusive.
 */
public class ListItemDynamicHeader extends ViewGroup
{
	private final Drawable mHorizontalDividerDrawable;
	private int mHorizontalDividerHeight;
	private final LayoutInflater inflater;
	private boolean mHeaderVisible;
	private boolean mHorizontalDividerVisible = true;
	protected final Rect mBoundsWithoutHeader = new Rect();
	private int mHeaderHeight;
	protected View headerView;
	protected View bodyView;
	protected int mSelectionBoundsMarginLeft;
	protected int mSelectionBoundsMarginRight;
	private TextView headerTextView;
	private int viewHeight;

	public ListItemDynamicHeader(Context context)
	{
		this(context, null, 0);
	}

	public ListItemDynamicHeader(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ListItemDynamicHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Half a device independent pixel, rounded to pixels
		mHorizontalDividerHeight = (int) ((0.5 * context.getResources().getDisplayMetrics().density) + 0.5);
		inflater = LayoutInflater.from(context);
		// getDividerResource and getBodyResource run from the constructor, so overrides run before
		// subclass fields are set and must not depend on them.
		mHorizontalDividerDrawable = getResources().getDrawable(getDividerResource());

		int bodyResource = getBodyResource();
		if(bodyResource != 0)
			setBodyView(inflater.inflate(bodyResource, this, false));
	}

	/**
	 * Supply the body view via the resource id. Note that the
	 * layout parameters of the body will be ignored.
	 */
	public void setBodyView(int resId)
	{
		setBodyView(inflater.inflate(resId, this, false));
	}

	/**
	 * Supply the body view, replacing any previous one. Note that the layout
	 * parameters of the body will be ignored: it is measured to the padded
	 * width and its own unconstrained height.
	 *
	 * @param body
	 */
	public void setBodyView(View body)
	{
		if(bodyView != null)
			removeView(bodyView);
		bodyView = body;
		addView(bodyView);
	}

	/**
	 * Body resource. Subclasses should override to extend.
	 *
	 * @return 0
	 */
	protected int getBodyResource()
	{
		return 0;
	}

	/**
	 * Get resource of the header. Subclasses may override to extend.
	 * Note that this is only fetched at header creation time.
	 *
	 * @return R.layout.listitem_header
	 */
	protected int getHeaderResource()
	{
		return R.layout.listitem_header;
	}

	/**
	 * Sets the background resource of the section header view, if one exists.
	 *
	 * @param backgroundRes
	 */
	public void setSectionBackground(int backgroundRes)
	{
		if(headerView != null)
			headerView.setBackgroundResource(backgroundRes);
	}

	/**
	 * Resource of the divider. Defaults to <code>android.R.drawable.divider_horizontal_dim_dark</code>
	 * Subclasses should override to provide a custom divider.
	 *
	 * @return {@code android.R.drawable.divider_horizontal_dim_dark}
	 */
	protected int getDividerResource()
	{
		return android.R.drawable.divider_horizontal_dim_dark;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width comes only from the spec. Because the desired size passed in is 0, only an
		// EXACTLY spec yields a nonzero width.
		int specWidth = resolveSize(0, widthMeasureSpec);
		int effectiveWidth = specWidth - getPaddingLeft() - getPaddingRight();
		int height = 0;

		if(mHorizontalDividerVisible)
			height += mHorizontalDividerHeight;

		// A body must be set by now, through getBodyResource or setBodyView, or this throws
		// NullPointerException.
		bodyView.measure(MeasureSpec.makeMeasureSpec(effectiveWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		viewHeight = bodyView.getMeasuredHeight();
		height += viewHeight;

		// mHeaderHeight is only refreshed while the header is visible, and it is only read under
		// the same condition.
		if(mHeaderVisible)
		{
			headerView.measure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeaderHeight = headerView.getMeasuredHeight();
			height += mHeaderHeight;
		}

		setMeasuredDimension(specWidth, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final int height = b - t;
		final int width = r - l;
		int top = 0;
		int bottom = height;
		int left = getPaddingLeft();
		int right = width - getPaddingRight();

		if(mHorizontalDividerVisible)
		{
			mHorizontalDividerDrawable.setBounds(left, top, right, top + mHorizontalDividerHeight);
			top += mHorizontalDividerHeight;
		}
		if(mHeaderVisible)
		{
			headerView.layout(left, top, right, top + mHeaderHeight);
			top += mHeaderHeight;
		}

		// These bounds span the full width, ignoring padding, from below the divider or header
		// down to the bottom.
		mBoundsWithoutHeader.set(0, top, width, bottom);

		// The body takes all remaining height, so any extra height the parent gives stretches the
		// body.
		bodyView.layout(left, top, right, bottom);
	}

	@Override
	public void dispatchDraw(Canvas canvas)
	{
		// The divider is drawn before the children, so they paint over it wherever they overlap.
		if(mHorizontalDividerVisible)
			mHorizontalDividerDrawable.draw(canvas);

		super.dispatchDraw(canvas);
	}

	/**
	 * Controls the visibility of the divider.
	 *
	 * @param visible
	 */
	public void setDividerVisible(boolean visible)
	{
		// This does not trigger a layout; the change shows at the next measure.
		this.mHorizontalDividerVisible = visible;
	}

	@SuppressWarnings("UnusedDeclaration")
	public void setSectionHeader(int resId)
	{
		setSectionHeader(getContext().getString(resId));
	}

	/**
	 * Sets the header with a section break.
	 *
	 * @param title header section title
	 */
	public void setSectionHeader(String title)
	{
		// A null title hides the header and shows the divider; a non-null title does the reverse.
		if(title != null)
		{
			if(headerView == null)
			{
				// The header is inflated once on first use, and getHeaderResource is read only
				// here.
				setHeaderView(getHeaderResource());
			}
			headerTextView.setText(title);

			headerView.setVisibility(View.VISIBLE);
			mHeaderVisible = true;
			mHorizontalDividerVisible = false;
		}
		else
		{
			if(headerView != null)
			{
				headerView.setVisibility(View.GONE);
			}
			mHeaderVisible = false;
			mHorizontalDividerVisible = true;
		}
	}

	public void setHeaderView(int layout)
	{
		headerView = inflater.inflate(layout, this, false);
		addView(headerView);
		headerTextView = (TextView) headerView.findViewById(android.R.id.title);

		// setSectionHeader writes the title into this view, so the layout must contain
		// android.R.id.title.
		if(headerTextView == null)
		{
			throw new IllegalArgumentException("Header layout must include android.R.id.title");
		}
	}

	@Override
	public void requestLayout()
	{
		// This only flags this view for layout and does not propagate to the parent. Child size
		// changes therefore show only when the parent lays out again.
		forceLayout();
	}

	public void setSelectionBoundsHorizontalMargin(int left, int right)
	{
		mSelectionBoundsMarginLeft = left;
		mSelectionBoundsMarginRight = right;
	}

	public int getDividerHeight()
	{
		return mHorizontalDividerHeight;
	}

	public void setDividerHeight(int mHorizontalDividerHeight)
	{
		this.mHorizontalDividerHeight = mHorizontalDividerHeight;
	}
}
