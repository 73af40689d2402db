/*
 * Holds the channel reply: data lists channel names, matched against the two constants, and the
 * user's bound cards.
 */
package com.jp.choose;

import com.jp.base.JPResult;

import java.util.List;

/**
 * 可用支付渠道和已绑定的银行卡
 */
public class JPChannelResult extends JPResult {

	public static final String CHANNEL_BANK_CARD = "BANK_CARD";
	public static final String CHANNEL_WECHAT = "WECHAT";

	public Data data;

	public class Data {
		/**
		 * showChannels uses contains, so names must equal CHANNEL_BANK_CARD or CHANNEL_WECHAT
		 * exactly.
		 */
		public List<String> channels;
		public List<Card> cards;
	}

	public class Card {
		public String paymentContractId;
		public String bankName;
		public String cardType;
	}
}
