/*
 * Builds an ImageSpan from a resource bitmap scaled to a square sized from the text's font
 * metrics, then draws it shifted left by half its width and lowered by half the gap between the
 * line top and the font bottom.
 */
package com.veltetia.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class IconSpan extends ImageSpan {
	
	/**
	 * 表情图片都是正方形的，按字体度量缩放为正方形
	 */
	public static IconSpan createIconSpan(Context cxt, int resId, Paint.FontMetricsInt fmi) {
		Bitmap bitmap = BitmapFactory.decodeResource(cxt.getResources(), resId);
		
		// With top -30, ascent -28, descent 7 and bottom 8, fontSize is 1 - (-2) = 3 and iconSize
		// is 2 * (35 - 3) = 64.
		int fontSize = fmi.bottom - fmi.descent - (fmi.top - fmi.ascent);
		int iconSize = 2 * (fmi.descent - fmi.ascent - fontSize);
		bitmap = BitmapUtil.scaleBitmap(bitmap, iconSize, iconSize);
		
		IconSpan span = new IconSpan(cxt, bitmap);
		return span;
	}
	 
	public IconSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		int transY = ((int)(paint.getFontMetrics().bottom + y) - top - b.getBounds().bottom) / 2;
		top += transY;
		
		canvas.save();
		int iconWidth = getSize(paint, text, start, end, paint.getFontMetricsInt());
		canvas.translate(x - iconWidth / 2, top);
		b.draw(canvas);
		canvas.restore();
	} 
	
}
