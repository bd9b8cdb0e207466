// Stand-in for the app's util.Base64DecoderException, thrown by the util.Base64 stand-in.
package com.drabetia.dictionary.dutch.util;

public class Base64DecoderException extends Exception {

	private static final long serialVersionUID = 1L;

	public Base64DecoderException(String message) {
		super(message);
	}
}
