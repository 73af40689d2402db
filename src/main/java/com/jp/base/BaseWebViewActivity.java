/*
 * Shows a web page in a WebView under the title bar. startActivity packs a title, a URL and an
 * optional ParamMap into the intent, and initData reads them back under the same keys. initView
 * appends each map entry to the URL as a query parameter, then loads the result.
 */
package com.jp.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.jp.util.ParamMap;

import java.util.Map;

/**
 * 网页页面(如绑卡协议)，params作为查询参数附在url后
 */
public class BaseWebViewActivity extends BaseActivity {

	private static final String TITLE = "title";
	private static final String URL = "url";

	private String mTitle;
	private String mUrl;
	private ParamMap mParamsMap;

	public static void startActivity(Context context, String title, String url, ParamMap params) {
		Intent intent = new Intent(context, BaseWebViewActivity.class);
		intent.putExtra(TITLE, title);
		intent.putExtra(URL, url);
		intent.putExtra(JPKeyTable.PARAMS, params);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {
		mTitle = getIntent().getStringExtra(TITLE);
		mUrl = getIntent().getStringExtra(URL);
		mParamsMap = (ParamMap) getIntent().getSerializableExtra(JPKeyTable.PARAMS);
	}

	@Override
	protected void initView() {
		WebView webView = new WebView(this);
		// Must come before setTitle, because the title bar that displays the title is created
		// inside setContentView.
		setContentView(webView);
		setTitle(mTitle);
		Uri.Builder builder = Uri.parse(mUrl).buildUpon();
		if (mParamsMap != null) {
			// Uri.Builder encodes each key and value; for example, a URL ending in ?x=1 with the
			// entry a=b loads ...?x=1&a=b, with entries in the map's iteration order.
			for (Map.Entry<String, String> param : mParamsMap.getParams().entrySet()) {
				builder.appendQueryParameter(param.getKey(), param.getValue());
			}
		}
		webView.loadUrl(builder.toString());
	}
}
