/*
 * Wraps each subclass screen in a shared root layout that holds a title bar and the at_base_pb
 * view, and gives subclasses helpers to set up or hide those parts. Call setContentView(int) or
 * setMyContentView first: they add the content into parantLl, install the root and look up leftIv,
 * middleTv and rightTv. Calling a title or progress helper before that hits null fields.
 * dispatchTouchEvent also checks each touch-down against the focused view through InputSoftUtil.
 */
package com.bratevel.common.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.common.util.InputSoftUtil;
import com.bratevel.magsdk.R;

public abstract class BaseActivity extends Activity {

	protected ImageView leftIv;
	protected TextView middleTv;
	protected TextView rightTv;
	protected View rootView;

	@Override
	public void setContentView(int layoutResID) {

		// The content is inflated with no parent, so the layout_ attributes of its top element are
		// dropped and addView gives it default LinearLayout params.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.bratevel_root_view, null);
		LinearLayout parantLl = (LinearLayout) rootView
				.findViewById(R.id.parantLl);
		parantLl.addView(LayoutInflater.from(this).inflate(layoutResID, null));
		// This resolves to the View overload below, which passes straight to super, so the
		// wrapping does not repeat.
		setContentView(rootView);

		initTitle();

	}

	private void initTitle() {
		leftIv = (ImageView) rootView.findViewById(R.id.leftIv);
		middleTv = (TextView) rootView.findViewById(R.id.middleTv);
		rightTv = (TextView) rootView.findViewById(R.id.rightTv);
	}

	protected void initTitleLeft(int resId, final DoSomeThing doSth) {
		// A resId of 0 keeps the layout's image, and a null doSth makes the button finish the
		// activity.
		if (resId != 0) {
			leftIv.setImageResource(resId);
		}
		if (doSth != null) {
			leftIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doSth.doSometh();
				}
			});
		} else {

			leftIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void initTitleMiddle(String title, final DoSomeThing doSth) {
		// An empty or null title keeps the current text, and a null doSth leaves any earlier
		// listener in place.
		if (!TextUtils.isEmpty(title)) {
			middleTv.setText(title);
		}
		if (doSth != null) {
			middleTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doSth.doSometh();
				}
			});
		}
	}

	protected void initTitleRight(String title, int resId,
			final DoSomeThing doSth) {
		if (!TextUtils.isEmpty(title)) {
			rightTv.setText(title);
		}
		// resId is set as the background of the right text, not as an image.
		if (resId != 0) {
			rightTv.setBackgroundResource(resId);
		}
		if (doSth != null) {
			rightTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doSth.doSometh();
				}
			});
		}
	}

	protected void hideTitle() {
		rootView.findViewById(R.id.titleLl).setVisibility(View.GONE);
	}
	public void hideRight() {
		rootView.findViewById(R.id.rightTv).setVisibility(View.GONE);
	}

	protected void showProgress(){
		rootView.findViewById(R.id.at_base_pb).setVisibility(View.VISIBLE);
	}

	protected void hideProgress(){
		rootView.findViewById(R.id.at_base_pb).setVisibility(View.GONE);
	}


	/**
	 * 给baseActivity设置内容，不带有标题
	 *
	 * @param view
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	public void setMyContentView(View view) {
		// Same wrapping as setContentView(int), but for a ready-made view, which must have no
		// parent or addView throws IllegalStateException.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.bratevel_root_view, null);
		LinearLayout parantLl = (LinearLayout) rootView
				.findViewById(R.id.parantLl);
		parantLl.addView(view);
		setContentView(rootView);
		initTitle();
	}

	public interface DoSomeThing {
		void doSometh();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only touch-down is checked, and super always receives the event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (InputSoftUtil.isShouldHideInput(v, ev)) {
				InputSoftUtil.hideInputMethod(this, v);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
