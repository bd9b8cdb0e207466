// Stand-in for the app's StringDecrypter, which deciphers the real dictionary data. No decoder is written: the sample
// database stores plain text, so the text is returned unchanged.
package com.drabetia.dictionary.dutch;

public class StringDecrypter {

	private StringDecrypter() {
	}

	public static String decrypt(String s) {
		return s == null ? "" : s;
	}

	public static String decryptEncryptedCode(String code, int wordId) {
		return code;
	}
}
