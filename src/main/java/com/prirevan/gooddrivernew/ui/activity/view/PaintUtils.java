/*
 * Creates smoothing paints and applies the number font from the app's assets, loaded once through
 * FontCache.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public class PaintUtils
{
	private static final String NUMBER_FONT = "fonts/number.ttf";

	public static Paint newPaint()
	{
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setDither(true);
		return paint;
	}

	public static float getTextHeight(Paint.FontMetrics fontMetrics)
	{
		if (fontMetrics == null) {
			return 0;
		}

		// bottom minus top is the font's full extent, taller than descent minus ascent; 0 for
		// null.
		return fontMetrics.bottom - fontMetrics.top;
	}

	public static Paint newValuePaint(Context context)
	{
		Paint mPaint = newPaint();
		// If the font can't be loaded the typeface is null and the paint falls back to the
		// default.
		mPaint.setTypeface(FontCache.getTypefaceFromAsset(context, NUMBER_FONT));
		return mPaint;
	}

	public static void bindTypeface(View view, Paint paint)
	{
		// Skipped in the layout editor preview; on a failed load the paint keeps its current
		// typeface.
		if (view.isInEditMode()) {
			return;
		}

		Typeface typeface = FontCache.getTypefaceFromAsset(view.getContext(), NUMBER_FONT);
		if (typeface != null) {
			paint.setTypeface(typeface);
		}
	}
}
