/*
 * Holds the string keys the SDK shares: the action of the pay result broadcast, the intent key
 * under which screens pass a ParamMap, field names in result JSON, and gateway request parameter
 * names. These values have to match what the gateway and the receiving screens expect, so renaming
 * one breaks the other side.
 */
package com.jp.base;

/**
 * 请求参数、Intent参数和结果JSON的键
 */
public class JPKeyTable {

	// 支付结果广播
	public static final String PAY_INTENT_ACTION = "com.jp.pay.action.PAY_RESULT";
	public static final String RESULT = "result";
	// SDK页面间传递的ParamMap
	public static final String PARAMS = "params";

	// JPPayResult
	public static final String RETURN_CODE = "returnCode";
	public static final String RETURN_MESSAGE = "returnMessage";
	public static final String ORDER_ID = "orderId";
	public static final String EXT = "ext";

	// 请求参数
	public static final String IMEI = "imei";
	public static final String CLIENT_IP = "clientIp";
	/**
	 * ChoosePaymentMethodActivity sends this together with MERC_ORDER_ID on each of its requests.
	 */
	public static final String MERCHANT_USER_TOKEN = "merchantUserToken";
	public static final String MERC_ORDER_ID = "mercOrderId";
	public static final String PAYMENT_CONTRACT_ID = "paymentContractId";
	public static final String ID_NO = "idNo";
	public static final String ID_TYPE = "idType";
	public static final String USER_NAME = "userName";
	/**
	 * The card-info request sends the value returned by DesUtil.encryptDes under this key, while
	 * the bind page gets the plain number in a ParamMap.
	 */
	public static final String CARD_NO = "cardNo";
	public static final String EXPIREDATE = "expireDate";
	public static final String CVN2 = "cvn2";
	public static final String PHONE = "phone";
	/**
	 * Values are compared with JPBindCardResult's int constants as strings; for example, "1" means
	 * credit.
	 */
	public static final String CARD_TYPE = "cardType";
	public static final String CHECK_CODE = "checkCode";
	public static final String AMOUNT = "amount";

	// 绑卡信息
	public static final String PROTOCOL_URL = "protocolUrl";
	public static final String BANK_NAME = "bankName";

	// 短信支付结果
	public static final String ORDER_STATE = "orderSts";
	public static final String PAY_ORDER_ID = "payOrderId";
	public static final String AC_DATE = "acDate";
}
