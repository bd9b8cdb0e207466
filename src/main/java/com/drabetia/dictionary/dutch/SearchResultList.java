/*
 * A plain data holder for one result entry (ids, words, translation, pinyin, a score or a count),
 * plus static text helpers that share no state. removeAccents strips diacritics, by Unicode
 * normalization on Gingerbread and later and by a 60-entry lookup table on older releases. Pinyin
 * written with tone digits is turned into tone-marked text along one path: getPinyinSound splits a
 * string on spaces, getPinyinTone reads each token's final digit, and one of five per-tone methods
 * picks the vowel to mark from an ordered chain of letter patterns. The instance getters at the
 * end pass stored fields through these helpers without changing the fields.
 */
package com.drabetia.dictionary.dutch;

import android.os.Build;

import java.text.Normalizer;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class SearchResultList {

	/**
	 * Replacement letters for the legacy path of removeAccents: the char at index n here replaces
	 * the char at index n of UNICODE. Both strings hold 60 chars, so any entry added to one needs
	 * a matching entry at the same position in the other.
	 */
	private static final String PLAIN_ASCII =
			"AaEeIiOoUuAaEeIiOoUuYyAaEeIiOoUuYyAaOoNnAaEeIiOoUuYyAaCcOoUu";			  
	/**
	 * Characters looked up by indexOf in the legacy path of removeAccents, written as ten escapes
	 * per line; a character not listed here is copied unchanged.
	 */
	private static final String UNICODE =
			"\u00C0\u00E0\u00C8\u00E8\u00CC\u00EC\u00D2\u00F2\u00D9\u00F9"				  
					+"\u00C1\u00E1\u00C9\u00E9\u00CD\u00ED\u00D3\u00F3\u00DA\u00FA"				  
					+"\u00DD\u00FD\u00C2\u00E2\u00CA\u00EA\u00CE\u00EE\u00D4\u00F4"			  
					+"\u00DB\u00FB\u0176\u0177\u00C3\u00E3\u00D5\u00F5\u00D1\u00F1"			  
					+"\u00C4\u00E4\u00CB\u00EB\u00CF\u00EF\u00D6\u00F6\u00DC\u00FC"			  
					+"\u0178\u00FF\u00C5\u00E5\u00C7\u00E7\u0150\u0151\u0170\u0171";
	
	/**
	 * Every String field starts as an empty string, so a getter returns "" rather than null for
	 * any field no constructor or setter filled; a null passed in is still stored as null.
	 */
	private String indexWord = "";
	private String displayWord = "";
	/**
	 * score and count have no setters: only the constructors that take them set them, and
	 * otherwise they stay 0.
	 */
	private double score;
	private int id = 0;
	private int count = 0;
	private String cht = "";
    private String chs = "";
	private String pos = "";
	private String pinyin = "";
	private String translate = "";
	
	/**
	 * Each constructor fills only the fields it takes and leaves the rest at their initial values.
	 * The overloads are told apart by parameter count and by the type of the last argument, so the
	 * String and int positions must stay as they are.
	 */
	public SearchResultList(int id, String indexWord, String displayWord) {
		setIndexWord(indexWord);
		setDisplayWord(displayWord);
		this.id = id;
	}
	public SearchResultList(int id, String displayWord, double score) {
		setDisplayWord(displayWord);
		this.id = id;
		this.score = score;
	}
	public SearchResultList(int id, String displayWord, String translate, int count) {
		setTranslate(translate);
		setDisplayWord(displayWord);
		this.id = id;
		this.count = count;
	}	
	/**
	 * pos comes before pinyin here, while the five-argument constructor below takes pinyin before
	 * pos; displayWord and indexWord stay empty.
	 */
	public SearchResultList(int id, String cht, String chs, String pos, String pinyin, String translate) {
		setId(id);
		setCht(cht);
    	setChs(chs);
		setPos(pos);
		setPinyin(pinyin);
		setTranslate(translate);
	}		
	/**
	 * Differs from the (int, String, String, String, int) overload only in its last parameter, so
	 * passing an int count there selects that constructor instead.
	 */
	public SearchResultList(int id, String displayWord, String pinyin, String pos, String translate) {
		setId(id);
		setDisplayWord(displayWord);
		setPos(pos);
		setPinyin(pinyin);
		setTranslate(translate);
	}
	public SearchResultList(int id, String displayWord, String pinyin, String translate) {
		setId(id);
		setDisplayWord(displayWord);
		setPinyin(pinyin);
		setTranslate(translate);
	}	
	public SearchResultList(int id, String displayWord, String pinyin, String translate, int count) {
		setTranslate(translate);
		setDisplayWord(displayWord);
		this.id = id;
		this.count = count;
		setPinyin(pinyin);
	}	
	/**
	 * id stays 0 for entries built this way.
	 */
	public SearchResultList(String indexWord, String displayWord) {
		setIndexWord(indexWord);
		setDisplayWord(displayWord);
	}
	
	/**
	 * Returns null for null input, and otherwise the text with its diacritics removed; on the
	 * legacy path the result is the same String object when nothing was replaced.
	 */
	public static String removeAccents(String str) {
		if (str == null) {
			return null;
		}
		// java.text.Normalizer is used from Gingerbread on; older releases fall back to the table,
		// which covers only the 60 characters listed in UNICODE.
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD) {
			char[] array = str.toCharArray();
			boolean replaced = false;
			StringBuilder sb = new StringBuilder(str.length());
			for (int i = 0, m = array.length; i < m; i++) {
				char ch = array[i];
				int index = UNICODE.indexOf(ch);
				int n = -1;
				// Characters up to '~' skip the table and keep n at -1, so only characters above
				// it can be replaced; index is itself -1 when the character is not listed.
				if (ch > '~') n = index;
				if (n > -1) {
					// n is an index into UNICODE, so it stays valid for PLAIN_ASCII only while
					// both strings have the same length.
					sb.append(PLAIN_ASCII.charAt(n));				
					replaced = true;
				} else {
					sb.append(ch);				
				}
			}
			// Handing back the input when no character was replaced avoids allocating a new
			// string.
			return (replaced) ? sb.toString() : str;
		} else {
			// The pattern matches runs of characters from the Combining Diacritical Marks block;
			// it is compiled again on every call.
			Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
			// NFD splits a precomposed letter into its base letter followed by combining marks,
			// e.g. an accented e becomes e plus one mark, and the replaceAll then leaves only the
			// e. Characters with no decomposition pass through unchanged.
			str = Normalizer.normalize(str, Normalizer.Form.NFD);
			return pattern.matcher(str).replaceAll("");
		}
	}
	
	/**
	 * Converts a space-separated string of numbered syllables token by token, e.g. "ni3 hao3"
	 * becomes n with a tone-3 i, a space, then h with a tone-3 a followed by o. The converted
	 * tokens are joined again with single spaces.
	 */
	public static String getPinyinSound(String str) {
		String result = "";
		// StringTokenizer treats a run of spaces as one separator and skips leading and trailing
		// spaces, so the output has no doubled or edge spaces. An empty or all-space input gives
		// an empty string.
		StringTokenizer st = new StringTokenizer(str, " ");
		// i only tells the first token apart, so that token is stored without a leading space; i
		// is not incremented after that.
		int i = 1;
		while (st.hasMoreTokens()) {
			if (i == 1) {
				result = getPinyinTone(st.nextToken());
				i++;
			} else {
				result = result + " " + getPinyinTone(st.nextToken());
			}
		}
		return result;
	}
	
	/**
	 * The last char selects the tone; digits 1 to 5 are stripped and the rest is marked. Any other
	 * last char leaves the token unchanged; an empty token is returned as it is.
	 */
	private static String getPinyinTone(String syllable) {
		if (syllable.length() == 0)
			return syllable;
		// The digit is cut off before dispatch, so the tone methods see only letters and ':'; e.g.
		// "zhong1" passes "zhong" to pinyinForTone1, while "zhong" without a digit falls to
		// default and comes back as it is.
		switch (syllable.charAt(syllable.length() - 1)) {
		case '1':
			syllable = pinyinForTone1(syllable.substring(0, syllable.length() - 1));
			break;
		case '2':
			syllable = pinyinForTone2(syllable.substring(0, syllable.length() - 1));
			break;
		case '3':
			syllable = pinyinForTone3(syllable.substring(0, syllable.length() - 1));
			break;
		case '4':
			syllable = pinyinForTone4(syllable.substring(0, syllable.length() - 1));
			break;
		case '5':
			syllable = pinyinForTone5(syllable.substring(0, syllable.length() - 1));
			break;
		default:
			break;
		}
		return syllable;
	}
	
	/**
	 * Tone 5 gets no vowel mark. Only a syllable ending in u: or U: is rewritten: every 'u' or 'U'
	 * becomes the replacement char and the substring drops the trailing ':'. Any other syllable
	 * comes back with just its digit removed.
	 */
	private static String pinyinForTone5(String syllable) {
		String marked;		
		if (syllable.endsWith("u:")) {
			marked = syllable.replace('u', (char) 252);
			return marked.substring(0, marked.length() - 1);
		} else if (syllable.endsWith("U:")) {
			marked = syllable.replace('U', (char) 220);
			return marked.substring(0, marked.length() - 1);
		}
		return syllable;
	}
	
	/**
	 * Picks the vowel to replace by testing patterns in a fixed order and returning at the first
	 * match, so the order decides which vowel wins: first the u: spellings, then longer clusters
	 * such as iong and iang, then two-letter pairs, then a single vowel in the order u, o, i, e,
	 * a. Every branch uses String.replace, which changes each occurrence of that letter in the
	 * syllable, not only the first.
	 */
	private static String pinyinForTone4(String syllable) {
		String marked;
		// u:e is replaced as a whole by two letters, so the ':' and the e are handled in one step;
		// e.g. "nu:e" keeps its n and gets the two replacement letters.
		if (syllable.endsWith("u:e")) {
			return syllable.replace("u:e", "\u00FC\u00E8");
		} else if (syllable.endsWith("u:")) {
			marked = syllable.replace('u', (char) 0x01dc);
			return marked.substring(0, marked.length() - 1);
		} else if (syllable.endsWith("U:")) {
			marked = syllable.replace('U', (char) 0x01db);
			return marked.substring(0, marked.length() - 1);
		} else if ((syllable.indexOf("iong") != -1)
				|| (syllable.indexOf("Iong") != -1)) {
			return syllable.replace('o', '\u00F2');
		} else if ((syllable.indexOf("iang") != -1)
				|| (syllable.indexOf("Iang") != -1)
				|| (syllable.indexOf("uang") != -1)
				|| (syllable.indexOf("Uang") != -1)) {
			return syllable.replace('a', '\u00E0');
		} else if (syllable.indexOf("ong") != -1) {
			return syllable.replace('o', '\u00F2');
		} else if (syllable.indexOf("Ong") != -1) {
			return syllable.replace('O', '\u00D2');
		} else if (syllable.indexOf("ing") != -1) {
			return syllable.replace('i', '\u00EC');
		} else if (syllable.indexOf("Ing") != -1) {
			return syllable.replace('I', '\u00CC');
		} else if (syllable.indexOf("eng") != -1) {
			return syllable.replace('e', '\u00E8');
		} else if (syllable.indexOf("Eng") != -1) {
			return syllable.replace('E', '\u00C8');
		} else if ((syllable.indexOf("ang") != -1)
				|| (syllable.indexOf("iao") != -1)
				|| (syllable.indexOf("Iao") != -1)
				|| (syllable.indexOf("ian") != -1)
				|| (syllable.indexOf("Ian") != -1)
				|| (syllable.indexOf("uai") != -1)
				|| (syllable.indexOf("Uai") != -1)
				|| (syllable.indexOf("uan") != -1)
				|| (syllable.indexOf("Uan") != -1)) {
			return syllable.replace('a', '\u00E0');
		} else if (syllable.indexOf("Ang") != -1) {
			return syllable.replace('A', '\u00C0');
		} else if ((syllable.indexOf("iu") != -1)
				|| (syllable.indexOf("Iu") != -1)
				|| (syllable.indexOf("un") != -1)) {
			return syllable.replace('u', '\u00F9');
		} else if (syllable.indexOf("Un") != -1) {
			return syllable.replace('U', '\u00D9');
		} else if ((syllable.indexOf("ou") != -1)
				|| (syllable.indexOf("uo") != -1)
				|| (syllable.indexOf("Uo") != -1)
				|| (syllable.indexOf("io") != -1)
				|| (syllable.indexOf("Io") != -1)) {
			return syllable.replace('o', '\u00F2');
		} else if (syllable.indexOf("Ou") != -1) {
			return syllable.replace('O', '\u00D2');
		} else if ((syllable.indexOf("in") != -1)
				|| (syllable.indexOf("ui") != -1)
				|| (syllable.indexOf("Ui") != -1)) {
			return syllable.replace('i', '\u00EC');
		} else if (syllable.indexOf("In") != -1) {
			return syllable.replace('I', '\u00CC');
		} else if ((syllable.indexOf("ei") != -1)
				|| (syllable.indexOf("en") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("ie") != -1)
				|| (syllable.indexOf("ue") != -1)
				|| (syllable.indexOf("Ie") != -1)
				|| (syllable.indexOf("Ue") != -1)) {
			return syllable.replace('e', '\u00E8');
		} else if ((syllable.indexOf("Ei") != -1)
				|| (syllable.indexOf("En") != -1)
				|| (syllable.indexOf("Er") != -1)
				|| (syllable.indexOf("Er") != -1)) {
			return syllable.replace('E', '\u00C8');
		} else if ((syllable.indexOf("ai") != -1)
				|| (syllable.indexOf("ao") != -1)
				|| (syllable.indexOf("an") != -1)
				|| (syllable.indexOf("ia") != -1)
				|| (syllable.indexOf("ua") != -1)
				|| (syllable.indexOf("Ia") != -1)
				|| (syllable.indexOf("Ua") != -1)) {
			return syllable.replace('a', '\u00E0');
		} else if ((syllable.indexOf("Ai") != -1)
				|| (syllable.indexOf("Ao") != -1)
				|| (syllable.indexOf("An") != -1)) {
			return syllable.replace('A', '\u00C0');
		} else if (syllable.indexOf("u") != -1) {
			return syllable.replace('u', '\u00F9');
		} else if (syllable.indexOf("U") != -1) {
			return syllable.replace('U', '\u00D9');
		} else if (syllable.indexOf("o") != -1) {
			return syllable.replace('o', '\u00F2');
		} else if (syllable.indexOf("O") != -1) {
			return syllable.replace('O', '\u00D2');
		} else if (syllable.indexOf("i") != -1) {
			return syllable.replace('i', '\u00EC');
		} else if (syllable.indexOf("I") != -1) {
			return syllable.replace('I', '\u00CC');
		} else if (syllable.indexOf("e") != -1) {
			return syllable.replace('e', '\u00E8');
		} else if (syllable.indexOf("E") != -1) {
			return syllable.replace('E', '\u00C8');
		} else if (syllable.indexOf("a") != -1) {
			return syllable.replace('a', '\u00E0');
		} else if (syllable.indexOf("A") != -1) {
			return syllable.replace('A', '\u00C0');
		}
		// A syllable containing none of these letters, or an empty one, comes back unchanged.
		return syllable;
	}
	
	/**
	 * Same tests in the same order as pinyinForTone4, with the tone-3 replacement letters. Only
	 * the replacement characters differ between the four marked tones, so a new pattern must go in
	 * at the same position in all four methods.
	 */
	private static String pinyinForTone3(String syllable) {
		String marked;
		if (syllable.endsWith("u:e")) {
			return syllable.replace("u:e", "\u00FC\u011B");
		} else if (syllable.endsWith("u:")) {
			marked = syllable.replace('u', (char) 0x01da);
			return marked.substring(0, marked.length() - 1);
		} else if (syllable.endsWith("U:")) {
			marked = syllable.replace('U', (char) 0x01d9);
			return marked.substring(0, marked.length() - 1);
		} else if ((syllable.indexOf("iong") != -1)
				|| (syllable.indexOf("Iong") != -1)) {
			return syllable.replace('o', '\u01D2');
		} else if ((syllable.indexOf("iang") != -1)
				|| (syllable.indexOf("Iang") != -1)
				|| (syllable.indexOf("uang") != -1)
				|| (syllable.indexOf("Uang") != -1)) {
			return syllable.replace('a', '\u01CE');
		} else if (syllable.indexOf("ong") != -1) {
			return syllable.replace('o', '\u01D2');
		} else if (syllable.indexOf("Ong") != -1) {
			return syllable.replace('O', '\u01D1');
		} else if (syllable.indexOf("ing") != -1) {
			return syllable.replace('i', '\u01D0');
		} else if (syllable.indexOf("Ing") != -1) {
			return syllable.replace('I', '\u01CF');
		} else if (syllable.indexOf("eng") != -1) {
			return syllable.replace('e', '\u011B');
		} else if (syllable.indexOf("Eng") != -1) {
			return syllable.replace('E', '\u011A');
		} else if ((syllable.indexOf("ang") != -1)
				|| (syllable.indexOf("iao") != -1)
				|| (syllable.indexOf("Iao") != -1)
				|| (syllable.indexOf("ian") != -1)
				|| (syllable.indexOf("Ian") != -1)
				|| (syllable.indexOf("uai") != -1)
				|| (syllable.indexOf("Uai") != -1)
				|| (syllable.indexOf("uan") != -1)
				|| (syllable.indexOf("Uan") != -1)) {
			return syllable.replace('a', '\u01CE');
		} else if (syllable.indexOf("Ang") != -1) {
			return syllable.replace('A', '\u01CD');
		} else if ((syllable.indexOf("iu") != -1)
				|| (syllable.indexOf("Iu") != -1)
				|| (syllable.indexOf("un") != -1)) {
			return syllable.replace('u', '\u01D4');
		} else if (syllable.indexOf("Un") != -1) {
			return syllable.replace('U', '\u01D3');
		} else if ((syllable.indexOf("ou") != -1)
				|| (syllable.indexOf("uo") != -1)
				|| (syllable.indexOf("Uo") != -1)
				|| (syllable.indexOf("io") != -1)
				|| (syllable.indexOf("Io") != -1)) {
			return syllable.replace('o', '\u01D2');
		} else if (syllable.indexOf("Ou") != -1) {
			return syllable.replace('O', '\u01D1');
		} else if ((syllable.indexOf("in") != -1)
				|| (syllable.indexOf("ui") != -1)
				|| (syllable.indexOf("Ui") != -1)) {
			return syllable.replace('i', '\u01D0');
		} else if (syllable.indexOf("In") != -1) {
			return syllable.replace('I', '\u01CF');
		} else if ((syllable.indexOf("ei") != -1)
				|| (syllable.indexOf("en") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("ie") != -1)
				|| (syllable.indexOf("ue") != -1)
				|| (syllable.indexOf("Ie") != -1)
				|| (syllable.indexOf("Ue") != -1)) {
			return syllable.replace('e', '\u011B');
		} else if ((syllable.indexOf("Ei") != -1)
				|| (syllable.indexOf("En") != -1)
				|| (syllable.indexOf("Er") != -1)
				|| (syllable.indexOf("Er") != -1)) {
			return syllable.replace('E', '\u011A');
		} else if ((syllable.indexOf("ai") != -1)
				|| (syllable.indexOf("ao") != -1)
				|| (syllable.indexOf("an") != -1)
				|| (syllable.indexOf("ia") != -1)
				|| (syllable.indexOf("ua") != -1)
				|| (syllable.indexOf("Ia") != -1)
				|| (syllable.indexOf("Ua") != -1)) {
			return syllable.replace('a', '\u01CE');
		} else if ((syllable.indexOf("Ai") != -1)
				|| (syllable.indexOf("Ao") != -1)
				|| (syllable.indexOf("An") != -1)) {
			return syllable.replace('A', '\u01CD');
		} else if (syllable.indexOf("u") != -1) {
			return syllable.replace('u', '\u01D4');
		} else if (syllable.indexOf("U") != -1) {
			return syllable.replace('U', '\u01D3');
		} else if (syllable.indexOf("o") != -1) {
			return syllable.replace('o', '\u01D2');
		} else if (syllable.indexOf("O") != -1) {
			return syllable.replace('O', '\u01D1');
		} else if (syllable.indexOf("i") != -1) {
			return syllable.replace('i', '\u01D0');
		} else if (syllable.indexOf("I") != -1) {
			return syllable.replace('I', '\u01CF');
		} else if (syllable.indexOf("e") != -1) {
			return syllable.replace('e', '\u011B');
		} else if (syllable.indexOf("E") != -1) {
			return syllable.replace('E', '\u011A');
		} else if (syllable.indexOf("a") != -1) {
			return syllable.replace('a', '\u01CE');
		} else if (syllable.indexOf("A") != -1) {
			return syllable.replace('A', '\u01CD');
		}
		return syllable;
	}
	
	/**
	 * Tone-2 counterpart of pinyinForTone4, with identical tests in identical order.
	 */
	private static String pinyinForTone2(String syllable) {
		String marked;
		if (syllable.endsWith("u:e")) {
			return syllable.replace("u:e", "\u00FC\u00E9");
		} else if (syllable.endsWith("u:")) {
			marked = syllable.replace('u', '\u01D8');
			return marked.substring(0, marked.length() - 1);
		} else if (syllable.endsWith("U:")) {
			marked = syllable.replace('U', '\u01D7');
			return marked.substring(0, marked.length() - 1);
		} else if ((syllable.indexOf("iong") != -1)
				|| (syllable.indexOf("Iong") != -1)) {
			return syllable.replace('o', '\u00F3');
		} else if ((syllable.indexOf("iang") != -1)
				|| (syllable.indexOf("Iang") != -1)
				|| (syllable.indexOf("uang") != -1)
				|| (syllable.indexOf("Uang") != -1)) {
			return syllable.replace('a', '\u00E1');
		} else if (syllable.indexOf("ong") != -1) {
			return syllable.replace('o', '\u00F3');
		} else if (syllable.indexOf("Ong") != -1) {
			return syllable.replace('O', '\u00D3');
		} else if (syllable.indexOf("ing") != -1) {
			return syllable.replace('i', '\u00ED');
		} else if (syllable.indexOf("Ing") != -1) {
			return syllable.replace('I', '\u00CD');
		} else if (syllable.indexOf("eng") != -1) {
			return syllable.replace('e', '\u00E9');
		} else if (syllable.indexOf("Eng") != -1) {
			return syllable.replace('E', '\u00C9');
		} else if ((syllable.indexOf("ang") != -1)
				|| (syllable.indexOf("iao") != -1)
				|| (syllable.indexOf("Iao") != -1)
				|| (syllable.indexOf("ian") != -1)
				|| (syllable.indexOf("Ian") != -1)
				|| (syllable.indexOf("uai") != -1)
				|| (syllable.indexOf("Uai") != -1)
				|| (syllable.indexOf("uan") != -1)
				|| (syllable.indexOf("Uan") != -1)) {
			return syllable.replace('a', '\u00E1');
		} else if (syllable.indexOf("Ang") != -1) {
			return syllable.replace('A', '\u00C1');
		} else if ((syllable.indexOf("iu") != -1)
				|| (syllable.indexOf("Iu") != -1)
				|| (syllable.indexOf("un") != -1)) {
			return syllable.replace('u', '\u00FA');
		} else if (syllable.indexOf("Un") != -1) {
			return syllable.replace('U', '\u00DA');
		} else if ((syllable.indexOf("ou") != -1)
				|| (syllable.indexOf("uo") != -1)
				|| (syllable.indexOf("Uo") != -1)
				|| (syllable.indexOf("io") != -1)
				|| (syllable.indexOf("Io") != -1)) {
			return syllable.replace('o', '\u00F3');
		} else if (syllable.indexOf("Ou") != -1) {
			return syllable.replace('O', '\u00D3');
		} else if ((syllable.indexOf("in") != -1)
				|| (syllable.indexOf("ui") != -1)
				|| (syllable.indexOf("Ui") != -1)) {
			return syllable.replace('i', '\u00ED');
		} else if (syllable.indexOf("In") != -1) {
			return syllable.replace('I', '\u00CD');
		} else if ((syllable.indexOf("ei") != -1)
				|| (syllable.indexOf("en") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("ie") != -1)
				|| (syllable.indexOf("ue") != -1)
				|| (syllable.indexOf("Ie") != -1)
				|| (syllable.indexOf("Ue") != -1)) {
			return syllable.replace('e', '\u00E9');
		} else if ((syllable.indexOf("Ei") != -1)
				|| (syllable.indexOf("En") != -1)
				|| (syllable.indexOf("Er") != -1)
				|| (syllable.indexOf("Er") != -1)) {
			return syllable.replace('E', '\u00C9');
		} else if ((syllable.indexOf("ai") != -1)
				|| (syllable.indexOf("ao") != -1)
				|| (syllable.indexOf("an") != -1)
				|| (syllable.indexOf("ia") != -1)
				|| (syllable.indexOf("ua") != -1)
				|| (syllable.indexOf("Ia") != -1)
				|| (syllable.indexOf("Ua") != -1)) {
			return syllable.replace('a', '\u00E1');
		} else if ((syllable.indexOf("Ai") != -1)
				|| (syllable.indexOf("Ao") != -1)
				|| (syllable.indexOf("An") != -1)) {
			return syllable.replace('A', '\u00C1');
		} else if (syllable.indexOf("u") != -1) {
			return syllable.replace('u', '\u00FA');
		} else if (syllable.indexOf("U") != -1) {
			return syllable.replace('U', '\u00DA');
		} else if (syllable.indexOf("o") != -1) {
			return syllable.replace('o', '\u00F3');
		} else if (syllable.indexOf("O") != -1) {
			return syllable.replace('O', '\u00D3');
		} else if (syllable.indexOf("i") != -1) {
			return syllable.replace('i', '\u00ED');
		} else if (syllable.indexOf("I") != -1) {
			return syllable.replace('I', '\u00CD');
		} else if (syllable.indexOf("e") != -1) {
			return syllable.replace('e', '\u00E9');
		} else if (syllable.indexOf("E") != -1) {
			return syllable.replace('E', '\u00C9');
		} else if (syllable.indexOf("a") != -1) {
			return syllable.replace('a', '\u00E1');
		} else if (syllable.indexOf("A") != -1) {
			return syllable.replace('A', '\u00C1');
		}
		return syllable;
	}
	
	/**
	 * Tone-1 counterpart of pinyinForTone4; e.g. "zhong" takes the ong branch and its o is
	 * replaced by the tone-1 letter.
	 */
	private static String pinyinForTone1(String syllable) {
		String marked;		
		if (syllable.endsWith("u:e")) {
			return syllable.replace("u:e", "\u00FC\u0113");
		} else if (syllable.endsWith("u:")) {
			marked = syllable.replace('u', '\u01D6');
			return marked.substring(0, marked.length() - 1);
		} else if (syllable.endsWith("U:")) {
			marked = syllable.replace('U', '\u01D5');
			return marked.substring(0, marked.length() - 1);
		} else if ((syllable.indexOf("iong") != -1)
				|| (syllable.indexOf("Iong") != -1)) {
			return syllable.replace('o', '\u014D');
		} else if ((syllable.indexOf("iang") != -1)
				|| (syllable.indexOf("Iang") != -1)
				|| (syllable.indexOf("uang") != -1)
				|| (syllable.indexOf("Uang") != -1)) {
			return syllable.replace('a', '\u0101');
		} else if (syllable.indexOf("ong") != -1) {
			return syllable.replace('o', '\u014D');
		} else if (syllable.indexOf("Ong") != -1) {
			return syllable.replace('O', '\u014C');
		} else if (syllable.indexOf("ing") != -1) {
			return syllable.replace('i', '\u012B');
		} else if (syllable.indexOf("Ing") != -1) {
			return syllable.replace('I', '\u012A');
		} else if (syllable.indexOf("eng") != -1) {
			return syllable.replace('e', '\u0113');
		} else if (syllable.indexOf("Eng") != -1) {
			return syllable.replace('E', '\u0112');
		} else if ((syllable.indexOf("ang") != -1)
				|| (syllable.indexOf("iao") != -1)
				|| (syllable.indexOf("Iao") != -1)
				|| (syllable.indexOf("ian") != -1)
				|| (syllable.indexOf("Ian") != -1)
				|| (syllable.indexOf("uai") != -1)
				|| (syllable.indexOf("Uai") != -1)
				|| (syllable.indexOf("uan") != -1)
				|| (syllable.indexOf("Uan") != -1)) {
			return syllable.replace('a', '\u0101');
		} else if (syllable.indexOf("Ang") != -1) {
			return syllable.replace('A', '\u0100');
		} else if ((syllable.indexOf("iu") != -1)
				|| (syllable.indexOf("Iu") != -1)
				|| (syllable.indexOf("un") != -1)) {
			return syllable.replace('u', '\u016B');
		} else if (syllable.indexOf("Un") != -1) {
			return syllable.replace('U', '\u016A');
		} else if ((syllable.indexOf("ou") != -1)
				|| (syllable.indexOf("uo") != -1)
				|| (syllable.indexOf("Uo") != -1)
				|| (syllable.indexOf("io") != -1)
				|| (syllable.indexOf("Io") != -1)) {
			return syllable.replace('o', '\u014D');
		} else if (syllable.indexOf("Ou") != -1) {
			return syllable.replace('O', '\u014C');
		} else if ((syllable.indexOf("in") != -1)
				|| (syllable.indexOf("ui") != -1)
				|| (syllable.indexOf("Ui") != -1)) {
			return syllable.replace('i', '\u012B');
		} else if (syllable.indexOf("In") != -1) {
			return syllable.replace('I', '\u012A');
		} else if ((syllable.indexOf("ei") != -1)
				|| (syllable.indexOf("en") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("er") != -1)
				|| (syllable.indexOf("ie") != -1)
				|| (syllable.indexOf("ue") != -1)
				|| (syllable.indexOf("Ie") != -1)
				|| (syllable.indexOf("Ue") != -1)) {
			return syllable.replace('e', '\u0113');
		} else if ((syllable.indexOf("Ei") != -1)
				|| (syllable.indexOf("En") != -1)
				|| (syllable.indexOf("Er") != -1)
				|| (syllable.indexOf("Er") != -1)) {
			return syllable.replace('E', '\u0112');
		} else if ((syllable.indexOf("ai") != -1)
				|| (syllable.indexOf("ao") != -1)
				|| (syllable.indexOf("an") != -1)
				|| (syllable.indexOf("ia") != -1)
				|| (syllable.indexOf("ua") != -1)
				|| (syllable.indexOf("Ia") != -1)
				|| (syllable.indexOf("Ua") != -1)) {
			return syllable.replace('a', '\u0101');
		} else if ((syllable.indexOf("Ai") != -1)
				|| (syllable.indexOf("Ao") != -1)
				|| (syllable.indexOf("An") != -1)) {
			return syllable.replace('A', '\u0100');
		} else if (syllable.indexOf("u") != -1) {
			return syllable.replace('u', '\u016B');
		} else if (syllable.indexOf("U") != -1) {
			return syllable.replace('U', '\u016A');
		} else if (syllable.indexOf("o") != -1) {
			return syllable.replace('o', '\u014D');
		} else if (syllable.indexOf("O") != -1) {
			return syllable.replace('O', '\u014C');
		} else if (syllable.indexOf("i") != -1) {
			return syllable.replace('i', '\u012B');
		} else if (syllable.indexOf("I") != -1) {
			return syllable.replace('I', '\u012A');
		} else if (syllable.indexOf("e") != -1) {
			return syllable.replace('e', '\u0113');
		} else if (syllable.indexOf("E") != -1) {
			return syllable.replace('E', '\u0112');
		} else if (syllable.indexOf("a") != -1) {
			return syllable.replace('a', '\u0101');
		} else if (syllable.indexOf("A") != -1) {
			return syllable.replace('A', '\u0100');
		}
		return syllable;
	}
	
	public String getDisplayWord() {
		return this.displayWord;
	}

	public void setDisplayWord(String displayWord) {
		this.displayWord = displayWord;
	}
	
	public String getIndexWord() {
		return indexWord;
	}

	public void setIndexWord(String indexWord) {
		this.indexWord = indexWord;
	}

	public String getCht() {
		return cht;
	}

	public void setCht(String cht) {
		this.cht = cht;
	}
	
    public String getChs() {
        return chs;
    }
    
    public void setChs(String chs) {
        this.chs = chs;
    }    
	
	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getPinyin() {
		return this.pinyin;
	}
	
	/**
	 * Converts the stored pinyin field, split on spaces as in the static helper.
	 */
	public String getPinyinSound() {
		return getPinyinSound(this.pinyin);
	}
	
	/**
	 * Converts displayWord, not the pinyin field, as one syllable: only its last char is read as a
	 * tone digit, so a string with several numbered syllables has only its final digit handled. A
	 * null displayWord throws NullPointerException at the length check.
	 */
	public String getPinyinTone() {
		return getPinyinTone(this.displayWord);
	}
	
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}
	
	public int getId() {
		return id;
	}	

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Returns an accent-stripped version without changing the stored field; a null field gives
	 * null.
	 */
	public String getRemovedDisplayWord() {
		return removeAccents(this.displayWord);
	}
	
	public String getRemovedTranslate() {
		return removeAccents(this.translate);
	}
	
	public int getCount() {
		return count;
	}
	
	public double getScore() {
		return score;
	}	
}
