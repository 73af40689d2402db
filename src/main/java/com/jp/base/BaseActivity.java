/*
 * Base for the SDK's screens: onCreate calls initData before initView, so subclasses can read
 * intent or SDK data before they build views. setContentView wraps the given content under a
 * NavigationView title bar whose back button finishes the activity, and setTitle forwards its text
 * to that bar once the bar exists. A non-cancelable ProgressDialog, created on first use, and
 * short toasts give feedback around requests.
 */
package com.jp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jp.views.NavigationView;

/**
 * SDK页面基类: 先initData再initView；setContentView在页面上方加标题栏navigationView
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Created inside setContentView, so it is null until then; setTitle checks for that.
	 */
	protected NavigationView navigationView;

	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	protected abstract void initData();

	protected abstract void initView();

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent and passing the result to the View overload puts
		// layout-resource screens under the title bar too.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		navigationView = new NavigationView(this);
		navigationView.setOnBackClickListener(new NavigationView.OnBackClickListener() {
			@Override
			public void callBack() {
				finish();
			}
		});
		root.addView(navigationView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the content take whatever height the title bar leaves.
		root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (navigationView != null) {
			navigationView.setTitle(title);
		}
	}

	protected void startLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			// Not cancelable, so it stays up until cancelLoading; the same dialog is reused by
			// later calls.
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	protected void cancelLoading() {
		// Does nothing if the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected void showErrorToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void showSuccessToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
