/*
 * Gives FragmentActivity screens the same wrapping as BaseActivity. setContentView(int) puts the
 * layout into parantLl of the shared root, installs the root and looks up the three title views;
 * this must happen before any title helper runs. There are no progress helpers and no
 * setMyContentView here, and initTitleRight takes no background resource.
 */
package com.bratevel.common.base;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.common.util.InputSoftUtil;
import com.bratevel.magsdk.R;

public class BaseFActivity extends FragmentActivity {
	protected ImageView leftIv;
	protected TextView middleTv;
	protected TextView rightTv;
	protected View rootView;

	@Override
	public void setContentView(int layoutResID) {

		rootView = LayoutInflater.from(this).inflate(R.layout.bratevel_root_view, null);
		LinearLayout parantLl = (LinearLayout) rootView.findViewById(R.id.parantLl);
		parantLl.addView(LayoutInflater.from(this).inflate(layoutResID, null));
		// Goes to the View overload, which calls super directly, so the root is not wrapped a
		// second time.
		setContentView(rootView);
		initTitle();
	}
	private void initTitle() {
		leftIv = (ImageView) rootView.findViewById(R.id.leftIv);
		middleTv = (TextView) rootView.findViewById(R.id.middleTv);
		rightTv = (TextView) rootView.findViewById(R.id.rightTv);
	}

	protected void initTitleLeft(int resId, final DoSomeThing doSth) {
		// resId 0 keeps the layout image; a null doSth makes the button call finish().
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
		}else{
			
			leftIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void initTitleMiddle(String title, final DoSomeThing doSth) {
		// An empty title keeps the current text; a null doSth keeps any earlier listener.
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

	protected void initTitleRight(String title, final DoSomeThing doSth) {
		if (!TextUtils.isEmpty(title)) {
			rightTv.setText(title);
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

	/**
	 * 给baseFragmentActivity设置内容，不带有标题
	 *
	 * @param view
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	/**
	 * This is a separate type from BaseActivity.DoSomeThing, so a callback written for one does
	 * not fit the other.
	 */
	public interface DoSomeThing {
		void doSometh();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only touch-down is checked; super always receives the event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (InputSoftUtil.isShouldHideInput(v, ev)) {
				InputSoftUtil.hideInputMethod(this, v);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
