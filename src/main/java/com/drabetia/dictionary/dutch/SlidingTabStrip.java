package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout: draws a bottom border, the indicator under the selected
 * tab (moved toward the next one by the pager offset) and the dividers between tabs. With setTop
 * the border and the indicator are drawn on the top edge.
 */
class SlidingTabStrip extends LinearLayout
{
	private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;
	private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
	private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
	private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFFFFFFFF;

	private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;
	private static final byte DEFAULT_DIVIDER_COLOR_ALPHA = 0x20;
	private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;

	private final int mBottomBorderThickness;
	private final Paint mBottomBorderPaint;

	private final int mSelectedIndicatorThickness;
	private final Paint mSelectedIndicatorPaint;

	private final Paint mDividerPaint;
	private final float mDividerHeight;

	// 0 is the hidden first tab in no-pager mode, so nothing visible is selected at the start.
	private int mSelectedPosition = 0;
	private float mSelectionOffset;
	private boolean top = false;

	private SlidingTabLayout.TabColorizer mCustomTabColorizer;
	private final SimpleTabColorizer mDefaultTabColorizer;

	SlidingTabStrip(Context context)
	{
		this(context, null);
	}

	SlidingTabStrip(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// A LinearLayout skips onDraw by default, which would leave the indicator, border and
		// dividers undrawn.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		final int themeForegroundColor = outValue.data;

		int defaultBottomBorderColor = setColorAlpha(themeForegroundColor, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

		mDefaultTabColorizer = new SimpleTabColorizer();
		mDefaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
		mDefaultTabColorizer.setDividerColors(setColorAlpha(themeForegroundColor, DEFAULT_DIVIDER_COLOR_ALPHA));

		// Zero dips gives a zero-height border rect, so no border shows at any density.
		mBottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
		mBottomBorderPaint = new Paint();
		mBottomBorderPaint.setColor(defaultBottomBorderColor);

		mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
		mSelectedIndicatorPaint = new Paint();

		mDividerHeight = DEFAULT_DIVIDER_HEIGHT;
		mDividerPaint = new Paint();
		// The width is truncated to whole pixels. Below density 1 it can become 0, which Paint
		// draws as a one-pixel hairline.
		mDividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density));
	}

	void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer)
	{
		mCustomTabColorizer = customTabColorizer;
		invalidate();
	}

	void setSelectedIndicatorColors(int... colors)
	{
		// Make sure that the custom colorizer is removed
		mCustomTabColorizer = null;
		mDefaultTabColorizer.setIndicatorColors(colors);
		invalidate();
	}

	void setDividerColors(int... colors)
	{
		// Make sure that the custom colorizer is removed
		mCustomTabColorizer = null;
		mDefaultTabColorizer.setDividerColors(colors);
		invalidate();
	}

	void setTop(boolean top)
	{
		this.top = top;
		invalidate();
	}

	void onViewPagerPageChanged(int position, float positionOffset)
	{
		// The offset is how far the pager has moved from position toward position + 1. onDraw uses
		// it to slide and tint the indicator.
		mSelectedPosition = position;
		mSelectionOffset = positionOffset;
		invalidate();
	}

	int getSelectedPosition()
	{
		return mSelectedPosition;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		final int height = getHeight();
		final int childCount = getChildCount();
		// mDividerHeight is a fraction of the strip height, clamped to 0..1. At 0.5 on a 48px
		// strip the divider is 24px tall, starting 12px from the top.
		final int dividerHeightPx = (int) (Math.min(Math.max(0f, mDividerHeight), 1f) * height);
		final SlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
				? mCustomTabColorizer
				: mDefaultTabColorizer;

		// Thick colored underline below the current selection (a hidden tab draws nothing)
		if (childCount > 0 && mSelectedPosition < childCount && getChildAt(mSelectedPosition).getVisibility() == View.VISIBLE)
		{
			View selectedTitle = getChildAt(mSelectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();
			int color = tabColorizer.getIndicatorColor(mSelectedPosition);

			// The last tab has no neighbour to move toward, so its offset is ignored.
			if (mSelectionOffset > 0f && mSelectedPosition < (childCount - 1))
			{
				int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
				if (color != nextColor)
				{
					// Offset 0 keeps the current tab's colour and 1 gives the next tab's. The
					// blend is always fully opaque, because blendColors builds it with Color.rgb.
					color = blendColors(nextColor, color, mSelectionOffset);
				}

				// Draw the selection partway between the tabs
				View nextTitle = getChildAt(mSelectedPosition + 1);
				// Linear interpolation of each edge: at offset 0.25, a left of 0 and a next left
				// of 100 give 25.
				left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
				right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
			}

			mSelectedIndicatorPaint.setColor(color);
			if (top)
				canvas.drawRect(left, 0, right, mSelectedIndicatorThickness, mSelectedIndicatorPaint);
			else
				canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height, mSelectedIndicatorPaint);
		}

		// Thin border along the whole strip
		if (top)
			canvas.drawRect(0, 0, getWidth(), mBottomBorderThickness, mBottomBorderPaint);
		else
			canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);

		// Vertical separators between the visible titles
		int separatorTop = (height - dividerHeightPx) / 2;
		// The bound stops before the last child, so no divider follows the last tab. A hidden tab
		// also gets no divider after it.
		for (int i = 0; i < childCount - 1; i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != View.VISIBLE)
				continue;
			mDividerPaint.setColor(tabColorizer.getDividerColor(i));
			canvas.drawLine(child.getRight(), separatorTop, child.getRight(), separatorTop + dividerHeightPx, mDividerPaint);
		}
	}

	/**
	 * Set the alpha value of the {@code color} to be the given {@code alpha} value.
	 */
	private static int setColorAlpha(int color, byte alpha)
	{
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Blend {@code color1} and {@code color2} using the given ratio.
	 *
	 * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
	 *              0.0 will return {@code color2}.
	 */
	private static int blendColors(int color1, int color2, float ratio)
	{
		final float inverseRation = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
		// The channels are truncated rather than rounded, and any alpha in either colour is
		// dropped.
		return Color.rgb((int) r, (int) g, (int) b);
	}

	private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer
	{
		private int[] mIndicatorColors;
		private int[] mDividerColors;

		@Override
		public final int getIndicatorColor(int position)
		{
			// Colours repeat by tab index: with two colours, tab 3 uses colors[1]. An empty array
			// makes the modulo divide by zero and throw.
			return mIndicatorColors[position % mIndicatorColors.length];
		}

		@Override
		public final int getDividerColor(int position)
		{
			return mDividerColors[position % mDividerColors.length];
		}

		void setIndicatorColors(int... colors)
		{
			// The caller's varargs array is kept as given, so later changes to it change the
			// colours drawn.
			mIndicatorColors = colors;
		}

		void setDividerColors(int... colors)
		{
			mDividerColors = colors;
		}
	}
}
