/*
 * Holds an order reply whose data.payInfo is passed unchanged to CILPayEngine.pay.
 */
package com.jp.choose;

import com.jp.base.JPResult;

/**
 * 微信支付下单结果，payInfo交给CILPayEngine.pay
 */
public class JPOtherPayResult extends JPResult {

	public Data data;

	public class Data {
		public String payInfo;
	}
}
