/*
 * Holds the card-info reply, whose data gives bank name, card type and protocol URL.
 */
package com.jp.bindcard;

import com.jp.base.JPResult;

/**
 * 绑卡信息: 输入的卡号所属银行、卡类型和绑卡协议
 */
public class JPBindCardResult extends JPResult {

	/**
	 * cardType arrives as a String, so callers compare it with String.valueOf of these constants.
	 */
	public static final int CARD_TYPE_DEPOSIT = 0;
	public static final int CARD_TYPE_CREDIT = 1;

	public Data data;

	public class Data {
		public String bankName;
		public String cardType;
		public String protocolUrl;
	}
}
