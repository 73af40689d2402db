/*
 * Holds the status part shared by gateway replies; getError prefers the user message and falls
 * back to the raw code.
 */
package com.jp.base;

/**
 * 网关应答的公共部分，返回码以"00000"结尾为成功
 */
public class JPResult {

	private String returnCode;
	private String returnUserMessage;

	public boolean isSuccessful() {
		// For example, "X00000" counts as success, while "X00001" or a null code does not.
		return returnCode != null && returnCode.endsWith("00000");
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnUserMessage() {
		return returnUserMessage;
	}

	// 给用户看的失败原因，网关没给提示时用返回码
	public String getError() {
		return returnUserMessage != null ? returnUserMessage : returnCode;
	}
}
