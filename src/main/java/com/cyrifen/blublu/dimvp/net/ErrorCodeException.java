/*
 * Unchecked exception carrying an integer error code alongside its message.
 */
package com.cyrifen.blublu.dimvp.net;

public class ErrorCodeException extends RuntimeException {
	private int code = 0;
	
	public ErrorCodeException(int code, String msg) {
		super(msg);
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
}
