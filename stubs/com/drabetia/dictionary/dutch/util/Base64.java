// Stand-in for the app's util.Base64, used only to unhide the billing key. No decoder is written: decode always
// throws Base64DecoderException, and the callers keep the text as it is.
package com.drabetia.dictionary.dutch.util;

public class Base64 {

	private Base64() {
	}

	public static byte[] decode(String s) throws Base64DecoderException {
		throw new Base64DecoderException("no Base64 decoder in this build");
	}
}
