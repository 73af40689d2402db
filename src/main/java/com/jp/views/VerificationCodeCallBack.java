/*
 * Defines the callbacks VerificationCodeView makes: a send tap and a complete code entry.
 */
package com.jp.views;

public interface VerificationCodeCallBack {

	// 请求发送(或重发)验证码
	void onSendCode();

	// 验证码输入完整
	void onSubmitCode(String code);
}
