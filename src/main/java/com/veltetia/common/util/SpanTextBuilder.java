/*
 * A SpannableStringBuilder whose appendImageSpan puts "." before the text and covers only that
 * placeholder character with the image span, using exclusive-exclusive flags.
 */
package com.veltetia.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 默认是SPAN_EXCLUSIVE_EXCLUSIVE - 独占
 *
 */
public class SpanTextBuilder extends SpannableStringBuilder {
	private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; 
	
	public SpanTextBuilder() {
		super("");
	}
	
	public SpanTextBuilder appendImageSpan(CharSequence text, ImageSpan span) {
		text = "." + text;
		append(text);
		
		int len = text.length();
		// After append, the new text starts at length() - len: appending "ab" after "xy" spans [2,
		// 3).
		applySpan(span, length() - len, length() - len + 1);
		return this;
	}
	
	@Override
	public SpanTextBuilder append(CharSequence text) {
		super.append(text);
		return this;
	}
	
	private void applySpan(Object what, int start, int end) {
		setSpan(what, start, end, spanFlags);
	}

}
