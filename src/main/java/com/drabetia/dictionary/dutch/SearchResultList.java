package com.drabetia.dictionary.dutch;

import android.os.Build;

import java.text.Normalizer;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * One search hit. Each constructor fills a different subset of fields; the rest keep their
 * defaults of "", 0 or 0.0.
 */
public class SearchResultList {

	/**
	 * Must stay index-aligned with UNICODE, one plain letter per accented char.
	 */
	private static final String PLAIN_ASCII =
			"AaEeIiOoUuAaEeIiOoUuYyAaEeIiOoUuYyAaOoNnAaEeIiOoUuYyAaCcOoUu";			  
	/**
	 * Only used below SDK 9 by removeAccents.
	 */
	private static final String UNICODE =
			"\u00C0\u00E0\u00C8\u00E8\u00CC\u00EC\u00D2\u00F2\u00D9\u00F9"				  
					+"\u00C1\u00E1\u00C9\u00E9\u00CD\u00ED\u00D3\u00F3\u00DA\u00FA"				  
					+"\u00DD\u00FD\u00C2\u00E2\u00CA\u00EA\u00CE\u00EE\u00D4\u00F4"			  
					+"\u00DB\u00FB\u0176\u0177\u00C3\u00E3\u00D5\u00F5\u00D1\u00F1"			  
					+"\u00C4\u00E4\u00CB\u00EB\u00CF\u00EF\u00D6\u00F6\u00DC\u00FC"			  
					+"\u0178\u00FF\u00C5\u00E5\u00C7\u00E7\u0150\u0151\u0170\u0171";
	
	private String indexWord = "";
	private String displayWord = "";
	/**
	 * Only set by the (id, displayWord, score) constructor; elsewhere it stays 0.0.
	 */
	private double score;
	private int id = 0;
	/**
	 * Only set by the constructors that take a count; otherwise 0.
	 */
	private int count = 0;
	private String cht = "";
    private String chs = "";
	private String pos = "";
	private String pinyin = "";
	private String translate = "";
	
	/**
	 * Leaves pinyin, translate and the other fields at "".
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
	 * Does not set displayWord or indexWord, so they stay "".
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
	 * The argument order here is displayWord, pinyin, pos, translate, which differs from the
	 * six-argument constructor.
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
	 * id stays 0.
	 */
	public SearchResultList(String indexWord, String displayWord) {
		setIndexWord(indexWord);
		setDisplayWord(displayWord);
	}
	
	/**
	 * Returns null for null input. On SDK_INT below 9 accents are mapped through the two tables;
	 * from 9 on the string is NFD-decomposed and all combining marks are dropped.
	 */
	public static String removeAccents(String str) {
		if (str == null) {
			return null;
		}
		if (Build.VERSION.SDK_INT<9) {
			char[] array = str.toCharArray();
			boolean replaced = false;
			StringBuilder sb = new StringBuilder(str.length());
			for (int i = 0, m = array.length; i < m; i++) {
				char ch = array[i];
				// UNICODE and PLAIN_ASCII are parallel: the char at index n of UNICODE maps to the
				// char at index n of PLAIN_ASCII, so both tables must keep the same length and
				// order.
				int index = UNICODE.indexOf(ch);
				int n = -1;
				// Characters up to '~' are never looked up, so plain ASCII passes through
				// unchanged even if it appears in a table.
				if (ch > '~') n = index;
				if (n > -1) {
					sb.append(PLAIN_ASCII.charAt(n));				
					replaced = true;
				} else {
					sb.append(ch);				
				}
			}
			// When nothing was replaced the input string itself is returned, not the copy.
			return (replaced) ? sb.toString() : str;
		} else {
			Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
			str = Normalizer.normalize(str, Normalizer.Form.NFD);
			return pattern.matcher(str).replaceAll("");
		}
	}
	
	/**
	 * Splits on single spaces, converts each numbered syllable with getPinyinTone and rejoins with
	 * one space, so runs of spaces collapse. Empty or all-space input returns "". Null input
	 * throws.
	 */
	public static String getPinyinSound(String str) {
		String tempVar = "";
		StringTokenizer st = new StringTokenizer(str, " ");
		int i = 1;
		while (st.hasMoreTokens()) {
			// The counter only keeps a separator from being put before the first syllable.
			if (i == 1) {
				tempVar = getPinyinTone(st.nextToken());
				i++;
			} else {
				tempVar = tempVar + " " + getPinyinTone(st.nextToken());
			}
		}
		return tempVar;
	}
	
	/**
	 * The last char selects the tone; digits 1 to 5 are stripped and the rest is marked. Any other
	 * last char leaves the token unchanged; an empty token is returned as it is.
	 */
	private static String getPinyinTone(String tempVar) {
		if (tempVar.length() == 0)
			return tempVar;
		switch (tempVar.charAt(tempVar.length() - 1)) {
		case '1':
			tempVar = pinyinForTone1(tempVar.substring(0, tempVar.length() - 1));
			break;
		case '2':
			tempVar = pinyinForTone2(tempVar.substring(0, tempVar.length() - 1));
			break;
		case '3':
			tempVar = pinyinForTone3(tempVar.substring(0, tempVar.length() - 1));
			break;
		case '4':
			tempVar = pinyinForTone4(tempVar.substring(0, tempVar.length() - 1));
			break;
		case '5':
			tempVar = pinyinForTone5(tempVar.substring(0, tempVar.length() - 1));
			break;
		default:
			break;
		}
		return tempVar;
	}
	
	private static String pinyinForTone5(String tempVar) {
		String tempToneVar;		
		if (tempVar.endsWith("u:")) {
			// Every 'u' in the syllable is replaced, not only the one before ':'; the substring
			// then drops the trailing ':'.
			tempToneVar = tempVar.replace('u', (char) 252);
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if (tempVar.endsWith("U:")) {
			tempToneVar = tempVar.replace('U', (char) 220);
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		}
		return tempVar;
	}
	
	/**
	 * Branch order matters: only the first matching pattern applies, and longer finals are tested
	 * before the shorter ones they contain. For example "iong" is checked before "ong", so "xiong"
	 * marks its 'o'. The same order is repeated in tones 1 to 3.
	 */
	private static String pinyinForTone4(String tempVar) {
		String tempToneVar;
		// "u:e" is tested before "u:" so the mark lands on the 'e' and the 'u' gets the plain
		// umlaut; endsWith means a "u:" inside the syllable is not matched here.
		if (tempVar.endsWith("u:e")) {
			return tempVar.replace("u:e", "\u00FC\u00E8");
		} else if (tempVar.endsWith("u:")) {
			tempToneVar = tempVar.replace('u', (char) 0x01dc);
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if (tempVar.endsWith("U:")) {
			tempToneVar = tempVar.replace('U', (char) 0x01db);
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if ((tempVar.indexOf("iong") != -1)
				|| (tempVar.indexOf("Iong") != -1)) {
			// String.replace(char, char) changes every occurrence of that letter in the syllable,
			// so a syllable holding the letter twice gets two marks.
			return tempVar.replace('o', '\u00F2');
		} else if ((tempVar.indexOf("iang") != -1)
				|| (tempVar.indexOf("Iang") != -1)
				|| (tempVar.indexOf("uang") != -1)
				|| (tempVar.indexOf("Uang") != -1)) {
			return tempVar.replace('a', '\u00E0');
		} else if (tempVar.indexOf("ong") != -1) {
			return tempVar.replace('o', '\u00F2');
		} else if (tempVar.indexOf("Ong") != -1) {
			return tempVar.replace('O', '\u00D2');
		} else if (tempVar.indexOf("ing") != -1) {
			return tempVar.replace('i', '\u00EC');
		} else if (tempVar.indexOf("Ing") != -1) {
			return tempVar.replace('I', '\u00CC');
		} else if (tempVar.indexOf("eng") != -1) {
			return tempVar.replace('e', '\u00E8');
		} else if (tempVar.indexOf("Eng") != -1) {
			return tempVar.replace('E', '\u00C8');
		} else if ((tempVar.indexOf("ang") != -1)
				|| (tempVar.indexOf("iao") != -1)
				|| (tempVar.indexOf("Iao") != -1)
				|| (tempVar.indexOf("ian") != -1)
				|| (tempVar.indexOf("Ian") != -1)
				|| (tempVar.indexOf("uai") != -1)
				|| (tempVar.indexOf("Uai") != -1)
				|| (tempVar.indexOf("uan") != -1)
				|| (tempVar.indexOf("Uan") != -1)) {
			return tempVar.replace('a', '\u00E0');
		} else if (tempVar.indexOf("Ang") != -1) {
			return tempVar.replace('A', '\u00C0');
		} else if ((tempVar.indexOf("iu") != -1)
				|| (tempVar.indexOf("Iu") != -1)
				|| (tempVar.indexOf("un") != -1)) {
			return tempVar.replace('u', '\u00F9');
		} else if (tempVar.indexOf("Un") != -1) {
			return tempVar.replace('U', '\u00D9');
		} else if ((tempVar.indexOf("ou") != -1)
				|| (tempVar.indexOf("uo") != -1)
				|| (tempVar.indexOf("Uo") != -1)
				|| (tempVar.indexOf("io") != -1)
				|| (tempVar.indexOf("Io") != -1)) {
			return tempVar.replace('o', '\u00F2');
		} else if (tempVar.indexOf("Ou") != -1) {
			return tempVar.replace('O', '\u00D2');
		} else if ((tempVar.indexOf("in") != -1)
				|| (tempVar.indexOf("ui") != -1)
				|| (tempVar.indexOf("Ui") != -1)) {
			return tempVar.replace('i', '\u00EC');
		} else if (tempVar.indexOf("In") != -1) {
			return tempVar.replace('I', '\u00CC');
		} else if ((tempVar.indexOf("ei") != -1)
				|| (tempVar.indexOf("en") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("ie") != -1)
				|| (tempVar.indexOf("ue") != -1)
				|| (tempVar.indexOf("Ie") != -1)
				|| (tempVar.indexOf("Ue") != -1)) {
			return tempVar.replace('e', '\u00E8');
		} else if ((tempVar.indexOf("Ei") != -1)
				|| (tempVar.indexOf("En") != -1)
				|| (tempVar.indexOf("Er") != -1)
				|| (tempVar.indexOf("Er") != -1)) {
			return tempVar.replace('E', '\u00C8');
		} else if ((tempVar.indexOf("ai") != -1)
				|| (tempVar.indexOf("ao") != -1)
				|| (tempVar.indexOf("an") != -1)
				|| (tempVar.indexOf("ia") != -1)
				|| (tempVar.indexOf("ua") != -1)
				|| (tempVar.indexOf("Ia") != -1)
				|| (tempVar.indexOf("Ua") != -1)) {
			return tempVar.replace('a', '\u00E0');
		} else if ((tempVar.indexOf("Ai") != -1)
				|| (tempVar.indexOf("Ao") != -1)
				|| (tempVar.indexOf("An") != -1)) {
			return tempVar.replace('A', '\u00C0');
		} else if (tempVar.indexOf("u") != -1) {
			return tempVar.replace('u', '\u00F9');
		} else if (tempVar.indexOf("U") != -1) {
			return tempVar.replace('U', '\u00D9');
		} else if (tempVar.indexOf("o") != -1) {
			return tempVar.replace('o', '\u00F2');
		} else if (tempVar.indexOf("O") != -1) {
			return tempVar.replace('O', '\u00D2');
		} else if (tempVar.indexOf("i") != -1) {
			return tempVar.replace('i', '\u00EC');
		} else if (tempVar.indexOf("I") != -1) {
			return tempVar.replace('I', '\u00CC');
		} else if (tempVar.indexOf("e") != -1) {
			return tempVar.replace('e', '\u00E8');
		} else if (tempVar.indexOf("E") != -1) {
			return tempVar.replace('E', '\u00C8');
		} else if (tempVar.indexOf("a") != -1) {
			return tempVar.replace('a', '\u00E0');
		} else if (tempVar.indexOf("A") != -1) {
			return tempVar.replace('A', '\u00C0');
		}
		// Reached when no vowel is found; the syllable is returned without its digit but unmarked.
		return tempVar;
	}
	
	/**
	 * Same rules and order as tone 4, with the caron marks.
	 */
	private static String pinyinForTone3(String tempVar) {
		String tempToneVar;
		if (tempVar.endsWith("u:e")) {
			return tempVar.replace("u:e", "\u00FC\u011B");
		} else if (tempVar.endsWith("u:")) {
			tempToneVar = tempVar.replace('u', (char) 0x01da);
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if (tempVar.endsWith("U:")) {
			tempToneVar = tempVar.replace('U', (char) 0x01d9);
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if ((tempVar.indexOf("iong") != -1)
				|| (tempVar.indexOf("Iong") != -1)) {
			return tempVar.replace('o', '\u01D2');
		} else if ((tempVar.indexOf("iang") != -1)
				|| (tempVar.indexOf("Iang") != -1)
				|| (tempVar.indexOf("uang") != -1)
				|| (tempVar.indexOf("Uang") != -1)) {
			return tempVar.replace('a', '\u01CE');
		} else if (tempVar.indexOf("ong") != -1) {
			return tempVar.replace('o', '\u01D2');
		} else if (tempVar.indexOf("Ong") != -1) {
			return tempVar.replace('O', '\u01D1');
		} else if (tempVar.indexOf("ing") != -1) {
			return tempVar.replace('i', '\u01D0');
		} else if (tempVar.indexOf("Ing") != -1) {
			return tempVar.replace('I', '\u01CF');
		} else if (tempVar.indexOf("eng") != -1) {
			return tempVar.replace('e', '\u011B');
		} else if (tempVar.indexOf("Eng") != -1) {
			return tempVar.replace('E', '\u011A');
		} else if ((tempVar.indexOf("ang") != -1)
				|| (tempVar.indexOf("iao") != -1)
				|| (tempVar.indexOf("Iao") != -1)
				|| (tempVar.indexOf("ian") != -1)
				|| (tempVar.indexOf("Ian") != -1)
				|| (tempVar.indexOf("uai") != -1)
				|| (tempVar.indexOf("Uai") != -1)
				|| (tempVar.indexOf("uan") != -1)
				|| (tempVar.indexOf("Uan") != -1)) {
			return tempVar.replace('a', '\u01CE');
		} else if (tempVar.indexOf("Ang") != -1) {
			return tempVar.replace('A', '\u01CD');
		} else if ((tempVar.indexOf("iu") != -1)
				|| (tempVar.indexOf("Iu") != -1)
				|| (tempVar.indexOf("un") != -1)) {
			return tempVar.replace('u', '\u01D4');
		} else if (tempVar.indexOf("Un") != -1) {
			return tempVar.replace('U', '\u01D3');
		} else if ((tempVar.indexOf("ou") != -1)
				|| (tempVar.indexOf("uo") != -1)
				|| (tempVar.indexOf("Uo") != -1)
				|| (tempVar.indexOf("io") != -1)
				|| (tempVar.indexOf("Io") != -1)) {
			return tempVar.replace('o', '\u01D2');
		} else if (tempVar.indexOf("Ou") != -1) {
			return tempVar.replace('O', '\u01D1');
		} else if ((tempVar.indexOf("in") != -1)
				|| (tempVar.indexOf("ui") != -1)
				|| (tempVar.indexOf("Ui") != -1)) {
			return tempVar.replace('i', '\u01D0');
		} else if (tempVar.indexOf("In") != -1) {
			return tempVar.replace('I', '\u01CF');
		} else if ((tempVar.indexOf("ei") != -1)
				|| (tempVar.indexOf("en") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("ie") != -1)
				|| (tempVar.indexOf("ue") != -1)
				|| (tempVar.indexOf("Ie") != -1)
				|| (tempVar.indexOf("Ue") != -1)) {
			return tempVar.replace('e', '\u011B');
		} else if ((tempVar.indexOf("Ei") != -1)
				|| (tempVar.indexOf("En") != -1)
				|| (tempVar.indexOf("Er") != -1)
				|| (tempVar.indexOf("Er") != -1)) {
			return tempVar.replace('E', '\u011A');
		} else if ((tempVar.indexOf("ai") != -1)
				|| (tempVar.indexOf("ao") != -1)
				|| (tempVar.indexOf("an") != -1)
				|| (tempVar.indexOf("ia") != -1)
				|| (tempVar.indexOf("ua") != -1)
				|| (tempVar.indexOf("Ia") != -1)
				|| (tempVar.indexOf("Ua") != -1)) {
			return tempVar.replace('a', '\u01CE');
		} else if ((tempVar.indexOf("Ai") != -1)
				|| (tempVar.indexOf("Ao") != -1)
				|| (tempVar.indexOf("An") != -1)) {
			return tempVar.replace('A', '\u01CD');
		} else if (tempVar.indexOf("u") != -1) {
			return tempVar.replace('u', '\u01D4');
		} else if (tempVar.indexOf("U") != -1) {
			return tempVar.replace('U', '\u01D3');
		} else if (tempVar.indexOf("o") != -1) {
			return tempVar.replace('o', '\u01D2');
		} else if (tempVar.indexOf("O") != -1) {
			return tempVar.replace('O', '\u01D1');
		} else if (tempVar.indexOf("i") != -1) {
			return tempVar.replace('i', '\u01D0');
		} else if (tempVar.indexOf("I") != -1) {
			return tempVar.replace('I', '\u01CF');
		} else if (tempVar.indexOf("e") != -1) {
			return tempVar.replace('e', '\u011B');
		} else if (tempVar.indexOf("E") != -1) {
			return tempVar.replace('E', '\u011A');
		} else if (tempVar.indexOf("a") != -1) {
			return tempVar.replace('a', '\u01CE');
		} else if (tempVar.indexOf("A") != -1) {
			return tempVar.replace('A', '\u01CD');
		}
		return tempVar;
	}
	
	/**
	 * Same rules and order as tone 4, with the acute marks.
	 */
	private static String pinyinForTone2(String tempVar) {
		String tempToneVar;
		if (tempVar.endsWith("u:e")) {
			return tempVar.replace("u:e", "\u00FC\u00E9");
		} else if (tempVar.endsWith("u:")) {
			tempToneVar = tempVar.replace('u', '\u01D8');
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if (tempVar.endsWith("U:")) {
			tempToneVar = tempVar.replace('U', '\u01D7');
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if ((tempVar.indexOf("iong") != -1)
				|| (tempVar.indexOf("Iong") != -1)) {
			return tempVar.replace('o', '\u00F3');
		} else if ((tempVar.indexOf("iang") != -1)
				|| (tempVar.indexOf("Iang") != -1)
				|| (tempVar.indexOf("uang") != -1)
				|| (tempVar.indexOf("Uang") != -1)) {
			return tempVar.replace('a', '\u00E1');
		} else if (tempVar.indexOf("ong") != -1) {
			return tempVar.replace('o', '\u00F3');
		} else if (tempVar.indexOf("Ong") != -1) {
			return tempVar.replace('O', '\u00D3');
		} else if (tempVar.indexOf("ing") != -1) {
			return tempVar.replace('i', '\u00ED');
		} else if (tempVar.indexOf("Ing") != -1) {
			return tempVar.replace('I', '\u00CD');
		} else if (tempVar.indexOf("eng") != -1) {
			return tempVar.replace('e', '\u00E9');
		} else if (tempVar.indexOf("Eng") != -1) {
			return tempVar.replace('E', '\u00C9');
		} else if ((tempVar.indexOf("ang") != -1)
				|| (tempVar.indexOf("iao") != -1)
				|| (tempVar.indexOf("Iao") != -1)
				|| (tempVar.indexOf("ian") != -1)
				|| (tempVar.indexOf("Ian") != -1)
				|| (tempVar.indexOf("uai") != -1)
				|| (tempVar.indexOf("Uai") != -1)
				|| (tempVar.indexOf("uan") != -1)
				|| (tempVar.indexOf("Uan") != -1)) {
			return tempVar.replace('a', '\u00E1');
		} else if (tempVar.indexOf("Ang") != -1) {
			return tempVar.replace('A', '\u00C1');
		} else if ((tempVar.indexOf("iu") != -1)
				|| (tempVar.indexOf("Iu") != -1)
				|| (tempVar.indexOf("un") != -1)) {
			return tempVar.replace('u', '\u00FA');
		} else if (tempVar.indexOf("Un") != -1) {
			return tempVar.replace('U', '\u00DA');
		} else if ((tempVar.indexOf("ou") != -1)
				|| (tempVar.indexOf("uo") != -1)
				|| (tempVar.indexOf("Uo") != -1)
				|| (tempVar.indexOf("io") != -1)
				|| (tempVar.indexOf("Io") != -1)) {
			return tempVar.replace('o', '\u00F3');
		} else if (tempVar.indexOf("Ou") != -1) {
			return tempVar.replace('O', '\u00D3');
		} else if ((tempVar.indexOf("in") != -1)
				|| (tempVar.indexOf("ui") != -1)
				|| (tempVar.indexOf("Ui") != -1)) {
			return tempVar.replace('i', '\u00ED');
		} else if (tempVar.indexOf("In") != -1) {
			return tempVar.replace('I', '\u00CD');
		} else if ((tempVar.indexOf("ei") != -1)
				|| (tempVar.indexOf("en") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("ie") != -1)
				|| (tempVar.indexOf("ue") != -1)
				|| (tempVar.indexOf("Ie") != -1)
				|| (tempVar.indexOf("Ue") != -1)) {
			return tempVar.replace('e', '\u00E9');
		} else if ((tempVar.indexOf("Ei") != -1)
				|| (tempVar.indexOf("En") != -1)
				|| (tempVar.indexOf("Er") != -1)
				|| (tempVar.indexOf("Er") != -1)) {
			return tempVar.replace('E', '\u00C9');
		} else if ((tempVar.indexOf("ai") != -1)
				|| (tempVar.indexOf("ao") != -1)
				|| (tempVar.indexOf("an") != -1)
				|| (tempVar.indexOf("ia") != -1)
				|| (tempVar.indexOf("ua") != -1)
				|| (tempVar.indexOf("Ia") != -1)
				|| (tempVar.indexOf("Ua") != -1)) {
			return tempVar.replace('a', '\u00E1');
		} else if ((tempVar.indexOf("Ai") != -1)
				|| (tempVar.indexOf("Ao") != -1)
				|| (tempVar.indexOf("An") != -1)) {
			return tempVar.replace('A', '\u00C1');
		} else if (tempVar.indexOf("u") != -1) {
			return tempVar.replace('u', '\u00FA');
		} else if (tempVar.indexOf("U") != -1) {
			return tempVar.replace('U', '\u00DA');
		} else if (tempVar.indexOf("o") != -1) {
			return tempVar.replace('o', '\u00F3');
		} else if (tempVar.indexOf("O") != -1) {
			return tempVar.replace('O', '\u00D3');
		} else if (tempVar.indexOf("i") != -1) {
			return tempVar.replace('i', '\u00ED');
		} else if (tempVar.indexOf("I") != -1) {
			return tempVar.replace('I', '\u00CD');
		} else if (tempVar.indexOf("e") != -1) {
			return tempVar.replace('e', '\u00E9');
		} else if (tempVar.indexOf("E") != -1) {
			return tempVar.replace('E', '\u00C9');
		} else if (tempVar.indexOf("a") != -1) {
			return tempVar.replace('a', '\u00E1');
		} else if (tempVar.indexOf("A") != -1) {
			return tempVar.replace('A', '\u00C1');
		}
		return tempVar;
	}
	
	/**
	 * Same rules and order as tone 4, with the macron marks.
	 */
	private static String pinyinForTone1(String tempVar) {
		String tempToneVar;		
		if (tempVar.endsWith("u:e")) {
			return tempVar.replace("u:e", "\u00FC\u0113");
		} else if (tempVar.endsWith("u:")) {
			tempToneVar = tempVar.replace('u', '\u01D6');
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if (tempVar.endsWith("U:")) {
			tempToneVar = tempVar.replace('U', '\u01D5');
			return tempToneVar.substring(0, tempToneVar.length() - 1);
		} else if ((tempVar.indexOf("iong") != -1)
				|| (tempVar.indexOf("Iong") != -1)) {
			return tempVar.replace('o', '\u014D');
		} else if ((tempVar.indexOf("iang") != -1)
				|| (tempVar.indexOf("Iang") != -1)
				|| (tempVar.indexOf("uang") != -1)
				|| (tempVar.indexOf("Uang") != -1)) {
			return tempVar.replace('a', '\u0101');
		} else if (tempVar.indexOf("ong") != -1) {
			return tempVar.replace('o', '\u014D');
		} else if (tempVar.indexOf("Ong") != -1) {
			return tempVar.replace('O', '\u014C');
		} else if (tempVar.indexOf("ing") != -1) {
			return tempVar.replace('i', '\u012B');
		} else if (tempVar.indexOf("Ing") != -1) {
			return tempVar.replace('I', '\u012A');
		} else if (tempVar.indexOf("eng") != -1) {
			return tempVar.replace('e', '\u0113');
		} else if (tempVar.indexOf("Eng") != -1) {
			return tempVar.replace('E', '\u0112');
		} else if ((tempVar.indexOf("ang") != -1)
				|| (tempVar.indexOf("iao") != -1)
				|| (tempVar.indexOf("Iao") != -1)
				|| (tempVar.indexOf("ian") != -1)
				|| (tempVar.indexOf("Ian") != -1)
				|| (tempVar.indexOf("uai") != -1)
				|| (tempVar.indexOf("Uai") != -1)
				|| (tempVar.indexOf("uan") != -1)
				|| (tempVar.indexOf("Uan") != -1)) {
			return tempVar.replace('a', '\u0101');
		} else if (tempVar.indexOf("Ang") != -1) {
			return tempVar.replace('A', '\u0100');
		} else if ((tempVar.indexOf("iu") != -1)
				|| (tempVar.indexOf("Iu") != -1)
				|| (tempVar.indexOf("un") != -1)) {
			return tempVar.replace('u', '\u016B');
		} else if (tempVar.indexOf("Un") != -1) {
			return tempVar.replace('U', '\u016A');
		} else if ((tempVar.indexOf("ou") != -1)
				|| (tempVar.indexOf("uo") != -1)
				|| (tempVar.indexOf("Uo") != -1)
				|| (tempVar.indexOf("io") != -1)
				|| (tempVar.indexOf("Io") != -1)) {
			return tempVar.replace('o', '\u014D');
		} else if (tempVar.indexOf("Ou") != -1) {
			return tempVar.replace('O', '\u014C');
		} else if ((tempVar.indexOf("in") != -1)
				|| (tempVar.indexOf("ui") != -1)
				|| (tempVar.indexOf("Ui") != -1)) {
			return tempVar.replace('i', '\u012B');
		} else if (tempVar.indexOf("In") != -1) {
			return tempVar.replace('I', '\u012A');
		} else if ((tempVar.indexOf("ei") != -1)
				|| (tempVar.indexOf("en") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("er") != -1)
				|| (tempVar.indexOf("ie") != -1)
				|| (tempVar.indexOf("ue") != -1)
				|| (tempVar.indexOf("Ie") != -1)
				|| (tempVar.indexOf("Ue") != -1)) {
			return tempVar.replace('e', '\u0113');
		} else if ((tempVar.indexOf("Ei") != -1)
				|| (tempVar.indexOf("En") != -1)
				|| (tempVar.indexOf("Er") != -1)
				|| (tempVar.indexOf("Er") != -1)) {
			return tempVar.replace('E', '\u0112');
		} else if ((tempVar.indexOf("ai") != -1)
				|| (tempVar.indexOf("ao") != -1)
				|| (tempVar.indexOf("an") != -1)
				|| (tempVar.indexOf("ia") != -1)
				|| (tempVar.indexOf("ua") != -1)
				|| (tempVar.indexOf("Ia") != -1)
				|| (tempVar.indexOf("Ua") != -1)) {
			return tempVar.replace('a', '\u0101');
		} else if ((tempVar.indexOf("Ai") != -1)
				|| (tempVar.indexOf("Ao") != -1)
				|| (tempVar.indexOf("An") != -1)) {
			return tempVar.replace('A', '\u0100');
		} else if (tempVar.indexOf("u") != -1) {
			return tempVar.replace('u', '\u016B');
		} else if (tempVar.indexOf("U") != -1) {
			return tempVar.replace('U', '\u016A');
		} else if (tempVar.indexOf("o") != -1) {
			return tempVar.replace('o', '\u014D');
		} else if (tempVar.indexOf("O") != -1) {
			return tempVar.replace('O', '\u014C');
		} else if (tempVar.indexOf("i") != -1) {
			return tempVar.replace('i', '\u012B');
		} else if (tempVar.indexOf("I") != -1) {
			return tempVar.replace('I', '\u012A');
		} else if (tempVar.indexOf("e") != -1) {
			return tempVar.replace('e', '\u0113');
		} else if (tempVar.indexOf("E") != -1) {
			return tempVar.replace('E', '\u0112');
		} else if (tempVar.indexOf("a") != -1) {
			return tempVar.replace('a', '\u0101');
		} else if (tempVar.indexOf("A") != -1) {
			return tempVar.replace('A', '\u0100');
		}
		return tempVar;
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
	 * Converts the stored numbered pinyin, such as "ni3 hao3", to tone-marked syllables. Throws if
	 * pinyin was set to null.
	 */
	public String getPinyinSound() {
		return getPinyinSound(this.pinyin);
	}
	
	/**
	 * Unlike getPinyinSound this reads displayWord, not pinyin, and treats the whole word as one
	 * syllable.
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
	 * Accent-stripped copy for matching; null displayWord gives null.
	 */
	public String getRemovedDisplayWord() {
		return removeAccents(this.displayWord);
	}
	
	/**
	 * Null translate gives null.
	 */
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
