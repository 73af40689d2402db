/*
 * Lets the user pay an order in one of three ways. After the base class runs initData (order id
 * and amount from JPPaySDK) and initView, the page asks the gateway for available channels and
 * bound cards. Tapping a card opens SMS verification; entering a new card number fetches card info
 * and opens DirectBindActivity; the other button places an order and hands its payInfo to
 * CILPayEngine.pay. Each of the three requests carries the merchant token and order id and shares
 * one error listener, and a pay result broadcast closes the page.
 */
package com.jp.choose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenor.engine.CILPayEngine;
import com.jp.R;
import com.jp.base.BaseActivity;
import com.jp.base.JPBaseModel;
import com.jp.base.JPKeyTable;
import com.jp.base.JPRequest;
import com.jp.base.JPResponse;
import com.jp.base.UrlConst;
import com.jp.bindcard.JPBindCardResult;
import com.jp.directbind.DirectBindActivity;
import com.jp.enter.JPPaySDK;
import com.jp.sms.SMSVerifyActivity;
import com.jp.util.DesUtil;
import com.jp.util.DisplayUtil;
import com.jp.util.FormatTextWatcher;
import com.jp.util.NumberFormatter;
import com.jp.util.ParamMap;
import com.jp.volley.Response;
import com.jp.volley.VolleyError;

/**
 * 选择支付方式: 已绑定的卡(短信支付)、新卡(绑卡)或微信
 */
public class ChoosePaymentMethodActivity extends BaseActivity {

	/**
	 * Copied from the SDK singleton in initData, which runs before initView displays them.
	 */
	private String mercOrderId;
	private String amount;

	private LinearLayout llBankCard;
	private LinearLayout llCards;
	private EditText etCardNo;
	private View btnWeChat;

	/**
	 * Closes this page when the pay result broadcast arrives; registration in onCreate and
	 * unregistration in onDestroy must stay paired.
	 */
	private BroadcastReceiver receiver;

	/**
	 * Shared by all three requests; it hides the loading dialog itself, because the success
	 * listeners that normally hide it do not run on errors. getErrorMessage is whatever was set
	 * through setErrorMessage.
	 */
	private final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			cancelLoading();
			showErrorToast(error.getErrorMessage());
		}
	};

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, ChoosePaymentMethodActivity.class));
	}

	@Override
	protected void initData() {
		mercOrderId = JPPaySDK.getInstance().getMercOrderId();
		amount = JPPaySDK.getInstance().getAmount();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.jp_activity_choose_payment);
		setTitle("选择支付方式");
		((TextView) findViewById(R.id.jp_tv_order_id)).setText("订单号：" + mercOrderId);
		((TextView) findViewById(R.id.jp_tv_amount)).setText("¥" + NumberFormatter.formatRoundDown("0.00", amount));
		llBankCard = (LinearLayout) findViewById(R.id.jp_ll_bank_card);
		llCards = (LinearLayout) findViewById(R.id.jp_ll_cards);
		etCardNo = (EditText) findViewById(R.id.jp_et_card_no);
		// queryCardInfo strips spaces from this text before checking or sending it.
		etCardNo.addTextChangedListener(new FormatTextWatcher(etCardNo, FormatTextWatcher.TYPE_BANK));
		findViewById(R.id.jp_btn_bind_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryCardInfo();
			}
		});
		btnWeChat = findViewById(R.id.jp_btn_wechat);
		btnWeChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestWeChatPay();
			}
		});
		// Runs once per page creation; the bank card area and the button stay as the layout
		// defines them until the reply arrives.
		queryChannels();
	}

	/**
	 * Adds the merchant user token and the order id, then returns the same request so the call can
	 * be chained into sendRequest.
	 */
	private JPRequest addOrderParams(JPRequest request) {
		request.addParam(JPKeyTable.MERCHANT_USER_TOKEN, JPPaySDK.getInstance().getMerchantUserToken());
		request.addParam(JPKeyTable.MERC_ORDER_ID, mercOrderId);
		return request;
	}

	//查询可用渠道和已绑定的卡
	private void queryChannels() {
		startLoading();
		// The listener gets a JPResponse and casts getResult to the class passed here, so the two
		// must match.
		JPRequest request = new JPRequest<JPChannelResult>(JPChannelResult.class, UrlConst.getValidChannelUrl(),
				new Response.Listener<JPResponse>() {
					@Override
					public void onResponse(JPResponse response) {
						cancelLoading();
						JPChannelResult result = (JPChannelResult) response.getResult();
						// A null result gets a generic toast; success requires non-null data and a
						// return code ending in 00000, and anything else shows getError.
						if (result == null) {
							showErrorToast("服务器异常");
						} else if (result.data != null && result.isSuccessful()) {
							showChannels(result.data);
						} else {
							showErrorToast(result.getError());
						}
					}
				}, errorListener);
		new JPBaseModel().sendRequest(addOrderParams(request));
	}

	private void showChannels(JPChannelResult.Data data) {
		// Each section is shown only if its channel name is listed; for example, channels
		// ["BANK_CARD"] shows the card area and hides the other button.
		llBankCard.setVisibility(data.channels.contains(JPChannelResult.CHANNEL_BANK_CARD) ? View.VISIBLE : View.GONE);
		btnWeChat.setVisibility(data.channels.contains(JPChannelResult.CHANNEL_WECHAT) ? View.VISIBLE : View.GONE);
		// Clears earlier rows so that a repeated call does not duplicate cards.
		llCards.removeAllViews();
		int padding = DisplayUtil.dpToPx(this, 12);
		for (final JPChannelResult.Card card : data.cards) {
			TextView row = new TextView(this);
			row.setPadding(padding, padding, padding, padding);
			// cardType "1" is labelled credit; any other value, null included, is labelled
			// deposit.
			row.setText(card.bankName + " " + (String.valueOf(JPBindCardResult.CARD_TYPE_CREDIT).equals(card.cardType) ? "信用卡" : "储蓄卡"));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ParamMap smsMap = new ParamMap();
					// Only the chosen card's contract id goes to the SMS verification page.
					smsMap.put(JPKeyTable.PAYMENT_CONTRACT_ID, card.paymentContractId);
					SMSVerifyActivity.startActivity(ChoosePaymentMethodActivity.this, smsMap);
				}
			});
			llCards.addView(row);
		}
	}

	//新卡: 查询绑卡信息后进入绑卡页
	private void queryCardInfo() {
		// For example, "6222 0000 1234" becomes "622200001234", 12 characters, which passes;
		// anything shorter is rejected before a request is made.
		final String cardNo = etCardNo.getText().toString().replace(" ", "");
		if (cardNo.length() < 12) {
			showErrorToast("请输入正确银行卡号");
			return;
		}
		startLoading();
		JPRequest request = new JPRequest<JPBindCardResult>(JPBindCardResult.class, UrlConst.getCardInfoUrl(),
				new Response.Listener<JPResponse>() {
					@Override
					public void onResponse(JPResponse response) {
						cancelLoading();
						JPBindCardResult result = (JPBindCardResult) response.getResult();
						if (result == null) {
							showErrorToast("服务器异常");
						} else if (result.data != null && result.isSuccessful()) {
							ParamMap bindMap = new ParamMap();
							// The plain number goes to the bind page; only the request itself
							// carries the DesUtil.encryptDes form.
							bindMap.put(JPKeyTable.CARD_NO, cardNo);
							bindMap.put(JPKeyTable.CARD_TYPE, result.data.cardType);
							bindMap.put(JPKeyTable.PROTOCOL_URL, result.data.protocolUrl);
							bindMap.put(JPKeyTable.BANK_NAME, result.data.bankName);
							DirectBindActivity.startActivity(ChoosePaymentMethodActivity.this, bindMap);
						} else {
							showErrorToast(result.getError());
						}
					}
				}, errorListener);
		request.addParam(JPKeyTable.CARD_NO, DesUtil.encryptDes(cardNo));
		new JPBaseModel().sendRequest(addOrderParams(request));
	}

	//微信支付: 网关下单后交给微信
	private void requestWeChatPay() {
		startLoading();
		JPRequest request = new JPRequest<JPOtherPayResult>(JPOtherPayResult.class, UrlConst.getOtherPayUrl(),
				new Response.Listener<JPResponse>() {
					@Override
					public void onResponse(JPResponse response) {
						cancelLoading();
						JPOtherPayResult result = (JPOtherPayResult) response.getResult();
						if (result == null) {
							showErrorToast("服务器异常");
						} else if (result.data != null && result.isSuccessful()) {
							// The page stays open after this call and closes when the pay result
							// broadcast arrives.
							CILPayEngine.pay(ChoosePaymentMethodActivity.this, result.data.payInfo);
						} else {
							showErrorToast(result.getError());
						}
					}
				}, errorListener);
		// Sends the amount string as read from the SDK, not the formatted text shown on screen.
		request.addParam(JPKeyTable.AMOUNT, amount);
		new JPBaseModel().sendRequest(addOrderParams(request));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs initData and initView first, so the receiver is registered after the
		// channel query has been sent.
		super.onCreate(savedInstanceState);
		// 支付有结果后关闭
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		registerReceiver(receiver, new IntentFilter(JPKeyTable.PAY_INTENT_ACTION));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
