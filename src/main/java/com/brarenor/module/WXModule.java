package com.brarenor.module;

import android.app.Activity;
import android.widget.Toast;

import com.a.b.b.h.a;
import com.a.b.b.h.d;
import com.brarenor.engine.CILPayEngine;
import com.brarenor.wxapi.WXPayEntryActivity;

import org.json.JSONObject;

public class WXModule{

	private static final int WX_USER_NOPAY = -200;

	public static String getVersion() {
		return "1.0.0";
	}

	public WXModule() {

	}

	/**
	 * 调用微信插件
	 */
	public void pay(Activity activity, String orderNum, String channelId,
			String para) {

		if (para.isEmpty()) {
			Toast.makeText(activity, "参数异常", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			JSONObject jb = new JSONObject(para);
			a api = d.a(activity, jb.getString("appid"));
			WXPayEntryActivity.APP_ID = jb.getString("appid");

			if (!api.a() || !api.b()) {
				Toast.makeText(activity, "请先安装微信",
						Toast.LENGTH_SHORT).show();
				return;
			}

			api.a(jb.getString("appid"));
			CILPayEngine.mWxPayErrorCode = WX_USER_NOPAY;

			com.a.b.b.g.a request = new com.a.b.b.g.a();

			request.c = jb.getString("appid");
			request.d = (jb.getString("partnerid"));
			request.e = (jb.getString("prepayid"));
			request.f = (jb.getString("noncestr"));
			request.g = (jb.getString("timestamp"));
			request.h = (jb.getString("package"));
			request.i = (jb.getString("sign"));

			api.a(request);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "参数异常", Toast.LENGTH_SHORT).show();
		}

	}

}
