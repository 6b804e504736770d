/*
 * Scales the held bitmap uniformly so it fits inside the view, and centres it along the other
 * axis, using an image matrix that onDraw computes lazily. setBitmap clears isSet, so the next
 * draw recomputes the matrix against the view's current size.
 */
package com.bratevel.common.img.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 专门用于显示全屏大图的类，继承于Imageview
 */
public class MyImageView extends ImageView {

	public Matrix matrix;
	public Bitmap bmp;
	public boolean isSet = false;// 是否设置过矩阵

	public MyImageView(Context context) {
		super(context);
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isSet) {
			setMatrix();
		}
		super.onDraw(canvas);
	}

	public void setBitmap(Bitmap bma) {
		isSet = false;
		this.bmp = bma;
		setImageBitmap(bma);
	}

	/**
	 * 设置矩阵
	 */
	private void setMatrix() {
		matrix.reset();
		float postScaleWidth = 0.0f;
		float postScaleHeight = 0.0f;
		if (bmp != null) {
			postScaleWidth = (getWidth() * 1.0f) / bmp.getWidth();
			postScaleHeight = (getHeight() * 1.0f) / bmp.getHeight();

			// The smaller ratio wins so the whole bitmap fits; e.g. a 1080x1920 view with a
			// 540x540 bitmap gives 2.0 and about 3.56, so the width scale 2.0 applies and
			// paddingTop is (1920 - 1080) / 2 = 420.
			if (postScaleWidth > postScaleHeight) {
				// 按照高度铺满
				float paddingLeft = (getWidth() - bmp.getWidth()
						* postScaleHeight) / 2;
				matrix.postScale(postScaleHeight, postScaleHeight);// 设置缩放比例
				matrix.postTranslate(paddingLeft, 0);// 设置左右居中
			} else {
				// 按照宽度铺满
				float paddingTop = (getHeight() - bmp.getHeight()
						* postScaleWidth) / 2;
				matrix.postScale(postScaleWidth, postScaleWidth);// 设置缩放比例
				matrix.postTranslate(0, paddingTop);// 设置上下居中
			}
		}
		setImageMatrix(matrix);
		isSet = true;
	}
}
