package com.drabetia.dictionary.dutch;

/**
 * An example sentence of a word with its translation.
 */
public class ExampleSentenceList {
	/**
	 * Both fields are fixed at construction and returned as given, null included.
	 */
	private final String sentence;
	private final String translation;

	public ExampleSentenceList(String sentence, String translation) {
		this.sentence = sentence;
		this.translation = translation;
	}

	public String getSentence() {
		return sentence;
	}

	public String getTranslation() {
		return translation;
	}
}
