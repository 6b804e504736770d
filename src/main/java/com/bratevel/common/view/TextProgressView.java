/*
 * Draws a grey background, a blue bar from the left edge covering progress percent of the width,
 * and the percentage centred on top.
 */
package com.bratevel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 下载进度条: a bar filled to the progress with the percentage written on it.
 */
public class TextProgressView extends View {
	private int progress;
	private Paint backPaint = new Paint();
	private Paint barPaint = new Paint();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
		barPaint.setColor(Color.rgb(0x3c, 0x8d, 0xd8));
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
				getResources().getDisplayMetrics()));
	}

	/** progress in percent, 0 to 100. */
	public void setProgress(int progress) {
		// Clamped, so 130 shows as 100% and -5 as 0%.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
		// 100f keeps the division in floats: at a width of 250 and 37%, the bar ends at 92.5
		// rather than being truncated.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), barPaint);
		// ascent is negative, so subtracting the mean of descent and ascent moves the baseline
		// down by half the text height and centres the text vertically.
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
	}
}
