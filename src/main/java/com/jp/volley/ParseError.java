/*
 * Defines a VolleyError subtype with the same two constructors, so handlers can tell this case
 * apart by its type.
 */
package com.jp.volley;

public class ParseError extends VolleyError {

	public ParseError(Throwable cause) {
		super(cause);
	}

	public ParseError(NetworkResponse response) {
		super(response);
	}
}
