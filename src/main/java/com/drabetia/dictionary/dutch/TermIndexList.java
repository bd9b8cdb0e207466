package com.drabetia.dictionary.dutch;

/**
 * One prefix slot of MyDBHelper's index: the prefix and the first indexWordList _id of the words
 * starting with it.
 */
public class TermIndexList {
	private final String indexWord;
	/**
	 * The first _id of this prefix's words; both fields are fixed at construction.
	 */
	private final int indexListId;

	public TermIndexList(String indexWord, int indexListId) {
		this.indexWord = indexWord;
		this.indexListId = indexListId;
	}

	public String getIndexWord() {
		return indexWord;
	}

	public int getIndexListId() {
		return indexListId;
	}
}
