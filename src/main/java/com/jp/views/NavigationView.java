/*
 * Provides the title bar, inflated into this RelativeLayout: a back control that calls the
 * registered OnBackClickListener, and a title text. BaseActivity sets the listener to finish the
 * activity.
 */
package com.jp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jp.R;

/**
 * 标题栏: 返回按钮和页面标题
 */
public class NavigationView extends RelativeLayout {

	public interface OnBackClickListener {
		void callBack();
	}

	private final TextView tvTitle;
	private OnBackClickListener backClickListener;

	public NavigationView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.jp_view_navigation, this, true);
		tvTitle = (TextView) findViewById(R.id.jp_nav_title);
		findViewById(R.id.jp_nav_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, tapping back does nothing.
				if (backClickListener != null) {
					backClickListener.callBack();
				}
			}
		});
	}

	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	public void setOnBackClickListener(OnBackClickListener listener) {
		// Holds one listener; a later call replaces the earlier one.
		backClickListener = listener;
	}
}
