/*
 * Holds a request failure together with an optional message for the user.
 */
package com.jp.volley;

/**
 * 请求错误，带一条可展示给用户的提示
 */
public class VolleyError extends Exception {

	/**
	 * Null until setErrorMessage is called; the "HTTP code" text from the response constructor
	 * goes into the Exception message, not here.
	 */
	private String message;

	public VolleyError(Throwable cause) {
		super(cause);
	}

	public VolleyError(NetworkResponse response) {
		super("HTTP " + response.statusCode);
	}

	public void setErrorMessage(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}
}
