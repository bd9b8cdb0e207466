/*
 * Opens a prebuilt, read-only SQLite dictionary with English and Dutch word tables and answers
 * every lookup from it. On open it unzips the database from the app assets into the databases
 * directory when the file is missing or has the wrong size or version, then keeps one readable
 * handle that every query uses. A search turns the first one or two letters of its text into an id
 * range of indexWordList through the static termIndexList table. loadIndex must therefore run
 * before any search method, and again after close, which nulls that table. Word rows store parts
 * of speech and meanings as strings split on \2 into sections and on \3 into meanings, which the
 * definition readers pair up, decode through StringDecrypter and label through SharedClass.
 * getWordComponents breaks free text into known phrases by calling getExactMatchComponent on
 * shrinking word windows, with progress and cancellation passed through the static
 * analyze_percentage.
 */
package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.zip.ZipInputStream;

import org.apache.commons.codec.language.Soundex;

public class MyDBHelper extends SQLiteOpenHelper{
	/**
	 * Separates the meanings inside one part-of-speech section of an explanations string. The
	 * parsing methods split on the same \3 character written as a literal, so both must stay in
	 * step with the stored data.
	 */
	public static final String DEF_DELIMILTER = "\3";
	/**
	 * Separates part-of-speech sections. A row's posTypes and explanations must hold the same
	 * number of sections, or the definition readers that pair them skip the whole row.
	 */
	public static final String POS_DELIMILTER = "\2";
	/**
	 * First word id of the English table. isEnglish treats ids at or above this value, and ids of
	 * zero or below, as English, and every positive id below it as Dutch, so the table choice in
	 * each query rests on this single number.
	 */
	public static final int ENGLISH_START = 63094;
	
	//Directory that holds the database file; empty means the app's default databases directory.
    private final String DB_PATH;
    /**
     * Name both of the zipped asset and of the unpacked database file. copyDataBase,
     * checkDataBase, getFilePath and the SQLiteOpenHelper name all append it to the same
     * directory, so they all point at one file.
     */
    public static final String DB_NAME = "dictPic.jpg";
    private static final int WORD_MAX_LENGTH = 20;
    private static final int COMBINE_LIMIT = 5;
    /**
     * Largest number of words getWordComponents joins into one candidate phrase before it starts
     * shrinking the window.
     */
    private static final int MAX_COMBINE_LIMIT = 20;
    /**
     * Number of leading part-of-speech sections that getSelectedDefinition reads from a word.
     */
    private static final int RANDOM_LIMIT = 3;
    private static final int RESULT_LIMIT = 10;
    /**
     * Row cap bound as the LIMIT of each suggestion query, so one query returns at most 50 words
     * and the suggest group at most 100 before the exact-match retry.
     */
    private static final int SUGGEST_LIMIT = 50;

    /**
     * termIndexList slots 0 to 636 bound English index rows and slots 637 to 1031 bound Dutch
     * ones. TOTAL_TERM_IDX is the last slot, whose id only closes the final Dutch range.
     */
    private static final int ENG_IDX_START = 0;
    private static final int DUT_IDX_START = 637;
    private static final int TOTAL_TERM_IDX = 1032;
    /**
     * Exact byte length checkDataBase expects of the unpacked file. Any other size makes it delete
     * the file so that createDataBase copies it again from the assets.
     */
    public static final int DATABASE_SIZE = 57106432;
    /**
     * Readable handle opened by open() and used by every query method. It is null until open()
     * succeeds, so queries must not run before that.
     */
    private SQLiteDatabase myDataBase; 
    private final Context myContext;
    boolean closed;
    /**
     * Commons Codec Soundex encoder that getSimilarWordList uses to require the same phonetic code
     * for English candidates.
     */
    Soundex soundex = new Soundex();
  
    /**
     * Version passed to SQLiteOpenHelper and compared with the file's stored user_version in
     * checkDataBase.
     */
    private static final int DATABASE_VERSION = 1;
    private static final int DATABASE_VERSION_INTERNAL = 3;
    /**
     * Progress of getWordComponents in whole percent, or -1 as a cancel request. It is static, so
     * every helper instance shares the same value and one cancel stops any running analysis.
     */
    private static float analyze_percentage;
    /**
     * Prefix table shared by all instances. Slot i pairs a one- or two-character prefix with the
     * first indexWordList id for that prefix, and the length 1033 covers slots 0 to
     * TOTAL_TERM_IDX. Its slots stay null until loadIndex fills them.
     */
    private static TermIndexList[] termIndexList = new TermIndexList[1033];
    /**
     * Maps four-digit uppercase hex code units to replacement codes for tradToSimpChinese. close()
     * empties it and sets it to null.
     */
    private static HashMap<String, String> chineseWordMap = new HashMap<String, String>();

    /**
     * path is the directory that holds the database file. DB_NAME is appended to it directly, so a
     * non-empty path must end with a separator. With an empty path the helper gets the bare name,
     * which the platform places in the app's databases directory, the same place as the fallback
     * path that the file methods build.
     */
    public MyDBHelper(Context context, String path) {
    	super(context, path+DB_NAME, null, DATABASE_VERSION);    	
		this.myContext = context;
		DB_PATH = path;
		this.closed = false;
		
	}
	
	/**
	 * Returns 0 when a valid file is already present or the copy succeeds, and -1 when
	 * copyDataBase reports a failure. It returns -2 only if the copy throws, because copyDataBase
	 * catches its own exceptions. checkDataBase deletes a file of the wrong size or version first,
	 * so a copy always replaces stale data.
	 */
	public int createDataBase() {
		boolean dbExist = checkDataBase();
		int result = 0;
		if (dbExist) {
			result = 0;
		} else {
			//copy the packed database out of the assets
			try {
				result = copyDataBase();
			} catch (Exception e) {
				result = -2;
			}
		}
		return result;
		
    }
	
	/**
	 * Opens the file read-only to prove it is a readable database, then checks its byte length
	 * against DATABASE_SIZE and its stored version against DATABASE_VERSION. A missing, unopenable
	 * or mismatching file gives false, and a mismatching file is also deleted. Any other exception
	 * is logged and also gives false.
	 */
	public boolean checkDataBase() {
		try {
	    	String myPath = DB_PATH;
			// An empty or blank DB_PATH falls back to the package's databases directory.
			// getFilePath, copyDataBase and onUpgrade apply the same rule, so they all agree on
			// one file.
			if (myPath.trim().length()==0) {
				myPath = "/data/data/" + myContext.getPackageName() + "/databases/";
			}
	    	SQLiteDatabase checkDB = null;
	    	
	    	try {
	    		// Without the create flag, a missing file makes openDatabase throw rather than
	    		// create an empty database. The catch below relies on this and leaves checkDB
	    		// null.
	    		checkDB = SQLiteDatabase.openDatabase(myPath+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);

			} catch (SQLiteException e){
				//database does't exist yet.
				SharedClass.appendLog(e);
			}
			boolean result = true; 
			if(checkDB != null) {
				File f = new File(myPath+DB_NAME);
				// Example: a partly copied file of 30000000 bytes still opens but fails the size
				// test, so it is removed and result becomes false, which makes createDataBase copy
				// it again.
				if(f.length() != DATABASE_SIZE || checkDB.getVersion() != DATABASE_VERSION) {
					if (f.exists()) {
						f.delete();
					}
					result = false;
        		}
				checkDB.close();
	    	} else {
	    		result = false;	
	    	}
			return result;

    	} catch (Exception e) {
    		SharedClass.appendLog(e);
    		return false;
    	} 
 
    }
	
	/**
	 * Returns the file's byte length when it opens as a database at path, otherwise 0. Unlike the
	 * instance check it never deletes anything, and it uses path as given, without the
	 * default-directory fallback.
	 */
	public static long checkDataBase(String path, Context context) {
    	SQLiteDatabase checkDB = null;
    	long result = 0;
    	try {
    		checkDB = SQLiteDatabase.openDatabase(path+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e){
			//database does't exist yet.
			SharedClass.appendLog(e);
		}
		
		if(checkDB != null) {
			checkDB.close();
			File f = new File(path+DB_NAME);
			if (f.exists()) {
				result = f.length();
			}
    	}
		return result;
    }

	
	/**
	 * Unzips the asset named DB_NAME into the database directory and creates the directory first
	 * if needed. Returns 0 on success, and -1 after logging any exception.
	 */
	private int copyDataBase() {
    	//Open the zipped asset as the input stream
		try {
			// The asset must be a zip archive, since its bytes are read only through
			// ZipInputStream.
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			ZipInputStream zis = new ZipInputStream(myInput);
			// Path to the just created empty db
			String outDir = DB_PATH;
			if (outDir.trim().length()==0) {
				outDir = "/data/data/" + myContext.getPackageName() + "/databases/";
			}
	    	String outFileName = outDir + DB_NAME;
	    	File f = new File(outDir);
	    	if (!f.exists()) {
	    		f.mkdirs();
	    	}
						
			//Open the empty db as the output stream
			while (zis.getNextEntry() != null) {
				FileOutputStream myOutput = new FileOutputStream(outFileName);
				//Transfer bytes from the input file to the output file
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the current entry, which ends this loop. The
				// 1024-byte buffer keeps memory use flat while the large file is copied.
				while ((length = zis.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				
				//Close the streams
				zis.closeEntry();
				myOutput.flush();
				myOutput.close();
			}
			myInput.close();
			zis.close();
		} catch (Exception e) {
			SharedClass.appendLog(e);
			return -1;
		}
		return 0;
    }
	
	/**
	 * Full path of the database file, built with the same empty-path fallback as checkDataBase.
	 */
	public String getFilePath() {
		String myPath = DB_PATH;
		if (myPath.trim().length()==0) {
			myPath = "/data/data/" + myContext.getPackageName() + "/databases/";
		}
		return myPath + DB_NAME;
		
	}
 
    /**
     * Closes the handle and drops the static prefix index and character map. Both are static, so
     * closing any one instance clears them for every instance. loadIndex rebuilds the index array,
     * and the search methods need it before they run again.
     */
    public synchronized void close() {
    	if(myDataBase != null) {
    		myDataBase.close();
    	}
    	this.closed = true;
    	if (chineseWordMap !=null) {
    		chineseWordMap.clear();
    	}
    	// The map is left null, so convertTradToSimpChinese and tradToSimpChinese must not run
    	// after close().
    	chineseWordMap = null;
    	termIndexList = null;
    	super.close();
 
    }

	/**
	 * SQLiteOpenHelper calls this when the file's stored version differs from DATABASE_VERSION.
	 * The shipped file is deleted rather than migrated, so the next createDataBase copies a fresh
	 * one from the assets.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//Check newversion when an update is encountered.
		if(newVersion > oldVersion) {
			String myPath = DB_PATH;
			if (myPath.trim().length()==0) {
				myPath = "/data/data/" + myContext.getPackageName() + "/databases/";
			}
			File f = new File(myPath+DB_NAME);
			if (f.exists()) {
				f.delete();
			}
		} 
	}
	
	/**
	 * Makes sure the file exists, then opens it through SQLiteOpenHelper. Returns the
	 * createDataBase code (0 on success) once the handle opens, or -1 if opening throws, whatever
	 * the copy result was.
	 */
	public int open() {
		int myResult = -1;
		int created;
		try {
			created = createDataBase();
		} catch (Exception e) {
			SharedClass.appendLog(e);
			created = -1;
		} 
		try {
		
			// Opening for writing first lets SQLiteOpenHelper run its version check and onCreate
			// or onUpgrade. That handle is then closed and replaced by a readable one kept in
			// myDataBase.
			myDataBase = this.getWritableDatabase();
			myDataBase.close();
			myDataBase = this.getReadableDatabase();
			myResult = created;
		} catch(Exception e) {
			SharedClass.appendLog(e);
		}
		SharedClass.appendLog(" "+myResult);
		return myResult;
	}
	
	/**
	 * True only when open() has set a handle and SQLite still reports it open. Any exception
	 * counts as closed.
	 */
	public boolean isOpen() {
		try {
			if (myDataBase !=null) {    	
				return myDataBase.isOpen();
			} else {
				return false;
			}
		} catch (Exception e) {
			SharedClass.appendLog(e);
			return false;
		}
	}

	/**
	 * Only writes a log line and reads no data.
	 */
	public void loadDictionary() {
		SharedClass.appendLog("db dict");
	}

	/**
	 * Fills the static prefix table with fixed values that must match the id order of
	 * indexWordList in the shipped file. The searches take a two-character prefix's range as [its
	 * id, next slot's id). A one-character prefix's range runs from its id up to, but not
	 * including, the id of the next one-character slot.
	 */
	public void loadIndex() {
		// close() nulls the static array, so it is created again here before the slots are
		// refilled.
		if (termIndexList == null) {
			termIndexList = new TermIndexList[1033];
		}
		// Slots must stay in index order within each language block, and each one-character slot
		// must come before its two-character slots, because a range's end is read from the slots
		// that follow.
		termIndexList[0] = new TermIndexList("\"", 1);
		termIndexList[1] = new TermIndexList("\"k", 1);
		termIndexList[2] = new TermIndexList("%", 2);
		termIndexList[3] = new TermIndexList("&", 3);
		termIndexList[4] = new TermIndexList("*", 4);
		termIndexList[5] = new TermIndexList("*e", 4);
		termIndexList[6] = new TermIndexList("1", 5);
		termIndexList[7] = new TermIndexList("10", 5);
		termIndexList[8] = new TermIndexList("12", 6);
		termIndexList[9] = new TermIndexList("19", 7);
		termIndexList[10] = new TermIndexList("2", 8);
		termIndexList[11] = new TermIndexList("20", 8);
		termIndexList[12] = new TermIndexList("3", 9);
		termIndexList[13] = new TermIndexList("3d", 9);
		termIndexList[14] = new TermIndexList("4", 10);
		termIndexList[15] = new TermIndexList("41", 10);
		termIndexList[16] = new TermIndexList("4t", 11);
		termIndexList[17] = new TermIndexList("7", 13);
		termIndexList[18] = new TermIndexList("7e", 13);
		termIndexList[19] = new TermIndexList("7u", 14);
		termIndexList[20] = new TermIndexList("9", 15);
		termIndexList[21] = new TermIndexList("91", 15);
		termIndexList[22] = new TermIndexList("@", 16);
		// Example: English "a" starts at 17 and the next one-character slot is "b" at 9728, so a
		// search for words starting with a scans index ids 17 to 9727.
		termIndexList[23] = new TermIndexList("a", 17);
		termIndexList[24] = new TermIndexList("a ", 18);
		termIndexList[25] = new TermIndexList("a/", 108);
		termIndexList[26] = new TermIndexList("a1", 113);
		termIndexList[27] = new TermIndexList("a4", 114);
		termIndexList[28] = new TermIndexList("aa", 115);
		// Example: English "ab" starts at 136 and the next slot "ac" starts at 769, so a search
		// keyed on "ab" scans the range [136, 769).
		termIndexList[29] = new TermIndexList("ab", 136);
		termIndexList[30] = new TermIndexList("ac", 769);
		termIndexList[31] = new TermIndexList("ad", 1675);
		termIndexList[32] = new TermIndexList("ae", 2319);
		termIndexList[33] = new TermIndexList("af", 2479);
		termIndexList[34] = new TermIndexList("ag", 2720);
		termIndexList[35] = new TermIndexList("ah", 3013);
		termIndexList[36] = new TermIndexList("ai", 3036);
		termIndexList[37] = new TermIndexList("aj", 3317);
		termIndexList[38] = new TermIndexList("ak", 3321);
		termIndexList[39] = new TermIndexList("al", 3340);
		termIndexList[40] = new TermIndexList("am", 4262);
		termIndexList[41] = new TermIndexList("an", 4793);
		termIndexList[42] = new TermIndexList("ao", 6100);
		termIndexList[43] = new TermIndexList("ap", 6118);
		termIndexList[44] = new TermIndexList("aq", 6686);
		termIndexList[45] = new TermIndexList("ar", 6729);
		termIndexList[46] = new TermIndexList("as", 7575);
		termIndexList[47] = new TermIndexList("at", 8377);
		termIndexList[48] = new TermIndexList("au", 8926);
		termIndexList[49] = new TermIndexList("av", 9396);
		termIndexList[50] = new TermIndexList("aw", 9568);
		termIndexList[51] = new TermIndexList("ax", 9646);
		termIndexList[52] = new TermIndexList("ay", 9689);
		termIndexList[53] = new TermIndexList("az", 9698);
		termIndexList[54] = new TermIndexList("b", 9728);
		termIndexList[55] = new TermIndexList("b ", 9729);
		termIndexList[56] = new TermIndexList("b&", 9732);
		termIndexList[57] = new TermIndexList("b/", 9733);
		termIndexList[58] = new TermIndexList("b2", 9735);
		termIndexList[59] = new TermIndexList("ba", 9738);
		termIndexList[60] = new TermIndexList("bb", 11478);
		termIndexList[61] = new TermIndexList("bc", 11485);
		termIndexList[62] = new TermIndexList("bd", 11491);
		termIndexList[63] = new TermIndexList("be", 11494);
		termIndexList[64] = new TermIndexList("bf", 13450);
		termIndexList[65] = new TermIndexList("bg", 13452);
		termIndexList[66] = new TermIndexList("bh", 13453);
		termIndexList[67] = new TermIndexList("bi", 13461);
		termIndexList[68] = new TermIndexList("bj", 14300);
		termIndexList[69] = new TermIndexList("bk", 14302);
		termIndexList[70] = new TermIndexList("bl", 14305);
		termIndexList[71] = new TermIndexList("bm", 15197);
		termIndexList[72] = new TermIndexList("bn", 15206);
		termIndexList[73] = new TermIndexList("bo", 15215);
		termIndexList[74] = new TermIndexList("bp", 16245);
		termIndexList[75] = new TermIndexList("br", 16250);
		termIndexList[76] = new TermIndexList("bs", 17478);
		termIndexList[77] = new TermIndexList("bt", 17483);
		termIndexList[78] = new TermIndexList("bu", 17494);
		termIndexList[79] = new TermIndexList("bv", 18433);
		termIndexList[80] = new TermIndexList("bw", 18435);
		termIndexList[81] = new TermIndexList("bx", 18437);
		termIndexList[82] = new TermIndexList("by", 18438);
		termIndexList[83] = new TermIndexList("bz", 18605);
		termIndexList[84] = new TermIndexList("c", 18606);
		termIndexList[85] = new TermIndexList("c ", 18607);
		termIndexList[86] = new TermIndexList("c+", 18614);
		termIndexList[87] = new TermIndexList("ca", 18616);
		termIndexList[88] = new TermIndexList("cb", 21262);
		termIndexList[89] = new TermIndexList("cc", 21271);
		termIndexList[90] = new TermIndexList("cd", 21280);
		termIndexList[91] = new TermIndexList("ce", 21297);
		termIndexList[92] = new TermIndexList("cf", 21780);
		termIndexList[93] = new TermIndexList("cg", 21785);
		termIndexList[94] = new TermIndexList("ch", 21789);
		termIndexList[95] = new TermIndexList("ci", 23507);
		termIndexList[96] = new TermIndexList("cj", 23907);
		termIndexList[97] = new TermIndexList("ck", 23908);
		termIndexList[98] = new TermIndexList("cl", 23909);
		termIndexList[99] = new TermIndexList("cm", 24833);
		termIndexList[100] = new TermIndexList("cn", 24842);
		termIndexList[101] = new TermIndexList("co", 24849);
		termIndexList[102] = new TermIndexList("cp", 30110);
		termIndexList[103] = new TermIndexList("cr", 30119);
		termIndexList[104] = new TermIndexList("cs", 31232);
		termIndexList[105] = new TermIndexList("ct", 31241);
		termIndexList[106] = new TermIndexList("cu", 31251);
		termIndexList[107] = new TermIndexList("cv", 31935);
		termIndexList[108] = new TermIndexList("cw", 31937);
		termIndexList[109] = new TermIndexList("cy", 31942);
		termIndexList[110] = new TermIndexList("cz", 32137);
		termIndexList[111] = new TermIndexList("d", 32154);
		termIndexList[112] = new TermIndexList("d ", 32155);
		termIndexList[113] = new TermIndexList("d&", 32157);
		termIndexList[114] = new TermIndexList("d/", 32158);
		termIndexList[115] = new TermIndexList("da", 32159);
		termIndexList[116] = new TermIndexList("db", 32855);
		termIndexList[117] = new TermIndexList("dc", 32860);
		termIndexList[118] = new TermIndexList("dd", 32864);
		termIndexList[119] = new TermIndexList("de", 32871);
		termIndexList[120] = new TermIndexList("df", 36153);
		termIndexList[121] = new TermIndexList("dg", 36156);
		termIndexList[122] = new TermIndexList("dh", 36158);
		termIndexList[123] = new TermIndexList("di", 36165);
		termIndexList[124] = new TermIndexList("dj", 38918);
		termIndexList[125] = new TermIndexList("dk", 38924);
		termIndexList[126] = new TermIndexList("dl", 38927);
		termIndexList[127] = new TermIndexList("dm", 38932);
		termIndexList[128] = new TermIndexList("dn", 38939);
		termIndexList[129] = new TermIndexList("do", 38944);
		termIndexList[130] = new TermIndexList("dp", 40028);
		termIndexList[131] = new TermIndexList("dr", 40033);
		termIndexList[132] = new TermIndexList("ds", 40812);
		termIndexList[133] = new TermIndexList("dt", 40819);
		termIndexList[134] = new TermIndexList("du", 40826);
		termIndexList[135] = new TermIndexList("dv", 41214);
		termIndexList[136] = new TermIndexList("dw", 41221);
		termIndexList[137] = new TermIndexList("dy", 41250);
		termIndexList[138] = new TermIndexList("dz", 41382);
		termIndexList[139] = new TermIndexList("e", 41384);
		termIndexList[140] = new TermIndexList("e ", 41385);
		termIndexList[141] = new TermIndexList("e=", 41387);
		termIndexList[142] = new TermIndexList("ea", 41388);
		termIndexList[143] = new TermIndexList("eb", 41678);
		termIndexList[144] = new TermIndexList("ec", 41708);
		termIndexList[145] = new TermIndexList("ed", 41936);
		termIndexList[146] = new TermIndexList("ee", 42093);
		termIndexList[147] = new TermIndexList("ef", 42112);
		termIndexList[148] = new TermIndexList("eg", 42220);
		termIndexList[149] = new TermIndexList("eh", 42300);
		termIndexList[150] = new TermIndexList("ei", 42306);
		termIndexList[151] = new TermIndexList("ej", 42358);
		termIndexList[152] = new TermIndexList("ek", 42377);
		termIndexList[153] = new TermIndexList("el", 42383);
		termIndexList[154] = new TermIndexList("em", 42973);
		termIndexList[155] = new TermIndexList("en", 43498);
		termIndexList[156] = new TermIndexList("eo", 44653);
		termIndexList[157] = new TermIndexList("ep", 44666);
		termIndexList[158] = new TermIndexList("eq", 44867);
		termIndexList[159] = new TermIndexList("er", 44982);
		termIndexList[160] = new TermIndexList("es", 45199);
		termIndexList[161] = new TermIndexList("et", 45465);
		termIndexList[162] = new TermIndexList("eu", 45605);
		termIndexList[163] = new TermIndexList("ev", 45735);
		termIndexList[164] = new TermIndexList("ew", 46038);
		termIndexList[165] = new TermIndexList("ex", 46044);
		termIndexList[166] = new TermIndexList("ey", 47419);
		termIndexList[167] = new TermIndexList("ez", 47495);
		termIndexList[168] = new TermIndexList("f", 47499);
		termIndexList[169] = new TermIndexList("fa", 47500);
		termIndexList[170] = new TermIndexList("fb", 48536);
		termIndexList[171] = new TermIndexList("fc", 48539);
		termIndexList[172] = new TermIndexList("fd", 48542);
		termIndexList[173] = new TermIndexList("fe", 48545);
		termIndexList[174] = new TermIndexList("ff", 49236);
		termIndexList[175] = new TermIndexList("fh", 49238);
		termIndexList[176] = new TermIndexList("fi", 49239);
		termIndexList[177] = new TermIndexList("fj", 50463);
		termIndexList[178] = new TermIndexList("fl", 50464);
		termIndexList[179] = new TermIndexList("fm", 51424);
		termIndexList[180] = new TermIndexList("fn", 51426);
		termIndexList[181] = new TermIndexList("fo", 51430);
		termIndexList[182] = new TermIndexList("fp", 52805);
		termIndexList[183] = new TermIndexList("fr", 52809);
		termIndexList[184] = new TermIndexList("fs", 53758);
		termIndexList[185] = new TermIndexList("ft", 53764);
		termIndexList[186] = new TermIndexList("fu", 53768);
		termIndexList[187] = new TermIndexList("fv", 54281);
		termIndexList[188] = new TermIndexList("fw", 54282);
		termIndexList[189] = new TermIndexList("fy", 54284);
		termIndexList[190] = new TermIndexList("g", 54288);
		termIndexList[191] = new TermIndexList("g ", 54289);
		termIndexList[192] = new TermIndexList("ga", 54292);
		termIndexList[193] = new TermIndexList("gb", 55209);
		termIndexList[194] = new TermIndexList("gc", 55212);
		termIndexList[195] = new TermIndexList("gd", 55215);
		termIndexList[196] = new TermIndexList("ge", 55219);
		termIndexList[197] = new TermIndexList("gf", 55976);
		termIndexList[198] = new TermIndexList("gh", 55979);
		termIndexList[199] = new TermIndexList("gi", 56024);
		termIndexList[200] = new TermIndexList("gj", 56387);
		termIndexList[201] = new TermIndexList("gk", 56388);
		termIndexList[202] = new TermIndexList("gl", 56389);
		termIndexList[203] = new TermIndexList("gm", 56828);
		termIndexList[204] = new TermIndexList("gn", 56835);
		termIndexList[205] = new TermIndexList("go", 56869);
		termIndexList[206] = new TermIndexList("gp", 57750);
		termIndexList[207] = new TermIndexList("gq", 57755);
		termIndexList[208] = new TermIndexList("gr", 57756);
		termIndexList[209] = new TermIndexList("gs", 58835);
		termIndexList[210] = new TermIndexList("gt", 58842);
		termIndexList[211] = new TermIndexList("gu", 58846);
		termIndexList[212] = new TermIndexList("gw", 59214);
		termIndexList[213] = new TermIndexList("gy", 59217);
		termIndexList[214] = new TermIndexList("h", 59274);
		termIndexList[215] = new TermIndexList("h ", 59275);
		termIndexList[216] = new TermIndexList("ha", 59276);
		termIndexList[217] = new TermIndexList("hb", 60930);
		termIndexList[218] = new TermIndexList("hc", 60931);
		termIndexList[219] = new TermIndexList("hd", 60934);
		termIndexList[220] = new TermIndexList("he", 60937);
		termIndexList[221] = new TermIndexList("hf", 62209);
		termIndexList[222] = new TermIndexList("hg", 62210);
		termIndexList[223] = new TermIndexList("hi", 62211);
		termIndexList[224] = new TermIndexList("hl", 62933);
		termIndexList[225] = new TermIndexList("hm", 62934);
		termIndexList[226] = new TermIndexList("hn", 62937);
		termIndexList[227] = new TermIndexList("ho", 62938);
		termIndexList[228] = new TermIndexList("hp", 64121);
		termIndexList[229] = new TermIndexList("hq", 64123);
		termIndexList[230] = new TermIndexList("hr", 64124);
		termIndexList[231] = new TermIndexList("hs", 64131);
		termIndexList[232] = new TermIndexList("ht", 64133);
		termIndexList[233] = new TermIndexList("hu", 64138);
		termIndexList[234] = new TermIndexList("hv", 64517);
		termIndexList[235] = new TermIndexList("hw", 64518);
		termIndexList[236] = new TermIndexList("hy", 64519);
		termIndexList[237] = new TermIndexList("hz", 65080);
		termIndexList[238] = new TermIndexList("i", 65081);
		termIndexList[239] = new TermIndexList("i ", 65082);
		termIndexList[240] = new TermIndexList("ia", 65193);
		termIndexList[241] = new TermIndexList("ib", 65215);
		termIndexList[242] = new TermIndexList("ic", 65239);
		termIndexList[243] = new TermIndexList("id", 65347);
		termIndexList[244] = new TermIndexList("ie", 65508);
		termIndexList[245] = new TermIndexList("if", 65512);
		termIndexList[246] = new TermIndexList("ig", 65544);
		termIndexList[247] = new TermIndexList("ih", 65588);
		termIndexList[248] = new TermIndexList("ii", 65589);
		termIndexList[249] = new TermIndexList("ik", 65592);
		termIndexList[250] = new TermIndexList("il", 65594);
		termIndexList[251] = new TermIndexList("im", 65756);
		termIndexList[252] = new TermIndexList("in", 66559);
		termIndexList[253] = new TermIndexList("io", 70715);
		termIndexList[254] = new TermIndexList("ip", 70759);
		termIndexList[255] = new TermIndexList("iq", 70775);
		termIndexList[256] = new TermIndexList("ir", 70777);
		termIndexList[257] = new TermIndexList("is", 71034);
		termIndexList[258] = new TermIndexList("it", 71294);
		termIndexList[259] = new TermIndexList("iu", 71592);
		termIndexList[260] = new TermIndexList("iv", 71593);
		termIndexList[261] = new TermIndexList("iw", 71611);
		termIndexList[262] = new TermIndexList("ix", 71615);
		termIndexList[263] = new TermIndexList("iy", 71618);
		termIndexList[264] = new TermIndexList("iz", 71621);
		termIndexList[265] = new TermIndexList("j", 71625);
		termIndexList[266] = new TermIndexList("j ", 71626);
		termIndexList[267] = new TermIndexList("j/", 71627);
		termIndexList[268] = new TermIndexList("ja", 71629);
		termIndexList[269] = new TermIndexList("jc", 71929);
		termIndexList[270] = new TermIndexList("jd", 71931);
		termIndexList[271] = new TermIndexList("je", 71932);
		termIndexList[272] = new TermIndexList("jf", 72157);
		termIndexList[273] = new TermIndexList("jh", 72158);
		termIndexList[274] = new TermIndexList("ji", 72159);
		termIndexList[275] = new TermIndexList("jl", 72250);
		termIndexList[276] = new TermIndexList("jm", 72251);
		termIndexList[277] = new TermIndexList("jn", 72252);
		termIndexList[278] = new TermIndexList("jo", 72254);
		termIndexList[279] = new TermIndexList("jp", 72616);
		termIndexList[280] = new TermIndexList("jr", 72622);
		termIndexList[281] = new TermIndexList("js", 72623);
		termIndexList[282] = new TermIndexList("jt", 72624);
		termIndexList[283] = new TermIndexList("ju", 72625);
		termIndexList[284] = new TermIndexList("jv", 73037);
		termIndexList[285] = new TermIndexList("k", 73038);
		termIndexList[286] = new TermIndexList("k ", 73039);
		termIndexList[287] = new TermIndexList("k1", 73040);
		termIndexList[288] = new TermIndexList("ka", 73041);
		termIndexList[289] = new TermIndexList("kb", 73239);
		termIndexList[290] = new TermIndexList("kc", 73241);
		termIndexList[291] = new TermIndexList("ke", 73243);
		termIndexList[292] = new TermIndexList("kg", 73635);
		termIndexList[293] = new TermIndexList("kh", 73637);
		termIndexList[294] = new TermIndexList("ki", 73654);
		termIndexList[295] = new TermIndexList("kk", 74035);
		termIndexList[296] = new TermIndexList("kl", 74036);
		termIndexList[297] = new TermIndexList("km", 74062);
		termIndexList[298] = new TermIndexList("kn", 74064);
		termIndexList[299] = new TermIndexList("ko", 74320);
		termIndexList[300] = new TermIndexList("kp", 74402);
		termIndexList[301] = new TermIndexList("kr", 74403);
		termIndexList[302] = new TermIndexList("ks", 74439);
		termIndexList[303] = new TermIndexList("ku", 74441);
		termIndexList[304] = new TermIndexList("kv", 74481);
		termIndexList[305] = new TermIndexList("kw", 74483);
		termIndexList[306] = new TermIndexList("ky", 74494);
		termIndexList[307] = new TermIndexList("l", 74512);
		termIndexList[308] = new TermIndexList("l ", 74513);
		termIndexList[309] = new TermIndexList("la", 74514);
		termIndexList[310] = new TermIndexList("lb", 75878);
		termIndexList[311] = new TermIndexList("lc", 75882);
		termIndexList[312] = new TermIndexList("ld", 75884);
		termIndexList[313] = new TermIndexList("le", 75887);
		termIndexList[314] = new TermIndexList("lg", 76903);
		termIndexList[315] = new TermIndexList("lh", 76904);
		termIndexList[316] = new TermIndexList("li", 76905);
		termIndexList[317] = new TermIndexList("lj", 78197);
		termIndexList[318] = new TermIndexList("ll", 78198);
		termIndexList[319] = new TermIndexList("lm", 78206);
		termIndexList[320] = new TermIndexList("ln", 78207);
		termIndexList[321] = new TermIndexList("lo", 78209);
		termIndexList[322] = new TermIndexList("lp", 79331);
		termIndexList[323] = new TermIndexList("ls", 79335);
		termIndexList[324] = new TermIndexList("lt", 79339);
		termIndexList[325] = new TermIndexList("lu", 79347);
		termIndexList[326] = new TermIndexList("ly", 79697);
		termIndexList[327] = new TermIndexList("lz", 79794);
		termIndexList[328] = new TermIndexList("m", 79798);
		termIndexList[329] = new TermIndexList("ma", 79799);
		termIndexList[330] = new TermIndexList("mb", 82479);
		termIndexList[331] = new TermIndexList("mc", 82485);
		termIndexList[332] = new TermIndexList("md", 82518);
		termIndexList[333] = new TermIndexList("me", 82522);
		termIndexList[334] = new TermIndexList("mf", 83893);
		termIndexList[335] = new TermIndexList("mg", 83895);
		termIndexList[336] = new TermIndexList("mh", 83897);
		termIndexList[337] = new TermIndexList("mi", 83898);
		termIndexList[338] = new TermIndexList("mk", 85517);
		termIndexList[339] = new TermIndexList("ml", 85521);
		termIndexList[340] = new TermIndexList("mm", 85528);
		termIndexList[341] = new TermIndexList("mn", 85532);
		termIndexList[342] = new TermIndexList("mo", 85541);
		termIndexList[343] = new TermIndexList("mp", 87011);
		termIndexList[344] = new TermIndexList("mr", 87026);
		termIndexList[345] = new TermIndexList("ms", 87032);
		termIndexList[346] = new TermIndexList("mt", 87043);
		termIndexList[347] = new TermIndexList("mu", 87050);
		termIndexList[348] = new TermIndexList("mw", 87711);
		termIndexList[349] = new TermIndexList("mx", 87712);
		termIndexList[350] = new TermIndexList("my", 87713);
		termIndexList[351] = new TermIndexList("n", 87899);
		termIndexList[352] = new TermIndexList("n ", 87900);
		termIndexList[353] = new TermIndexList("n/", 87901);
		termIndexList[354] = new TermIndexList("na", 87902);
		termIndexList[355] = new TermIndexList("nb", 88518);
		termIndexList[356] = new TermIndexList("nc", 88523);
		termIndexList[357] = new TermIndexList("nd", 88526);
		termIndexList[358] = new TermIndexList("ne", 88531);
		termIndexList[359] = new TermIndexList("nf", 89406);
		termIndexList[360] = new TermIndexList("nh", 89409);
		termIndexList[361] = new TermIndexList("ni", 89411);
		termIndexList[362] = new TermIndexList("nj", 89750);
		termIndexList[363] = new TermIndexList("nk", 89751);
		termIndexList[364] = new TermIndexList("nl", 89752);
		termIndexList[365] = new TermIndexList("nm", 89755);
		termIndexList[366] = new TermIndexList("nn", 89757);
		termIndexList[367] = new TermIndexList("no", 89760);
		termIndexList[368] = new TermIndexList("np", 91255);
		termIndexList[369] = new TermIndexList("nr", 91257);
		termIndexList[370] = new TermIndexList("ns", 91260);
		termIndexList[371] = new TermIndexList("nt", 91263);
		termIndexList[372] = new TermIndexList("nu", 91265);
		termIndexList[373] = new TermIndexList("nv", 91557);
		termIndexList[374] = new TermIndexList("nw", 91559);
		termIndexList[375] = new TermIndexList("ny", 91562);
		termIndexList[376] = new TermIndexList("o", 91593);
		// Last slot of the English block. Its range ends at slot 637's id 149414, the first Dutch
		// index id, so the two language blocks do not overlap.
		termIndexList[377] = new TermIndexList("o ", 91594);
		// First Dutch slot, DUT_IDX_START. Dutch range lookups scan the slots from here up to
		// TOTAL_TERM_IDX.
		termIndexList[378] = new TermIndexList("oa", 91596);
		termIndexList[379] = new TermIndexList("ob", 91624);
		termIndexList[380] = new TermIndexList("oc", 91972);
		termIndexList[381] = new TermIndexList("od", 92103);
		termIndexList[382] = new TermIndexList("oe", 92178);
		termIndexList[383] = new TermIndexList("of", 92201);
		termIndexList[384] = new TermIndexList("og", 92463);
		termIndexList[385] = new TermIndexList("oh", 92472);
		termIndexList[386] = new TermIndexList("oi", 92487);
		termIndexList[387] = new TermIndexList("oj", 92543);
		termIndexList[388] = new TermIndexList("ok", 92545);
		termIndexList[389] = new TermIndexList("ol", 92565);
		termIndexList[390] = new TermIndexList("om", 92711);
		termIndexList[391] = new TermIndexList("on", 92782);
		termIndexList[392] = new TermIndexList("oo", 93218);
		termIndexList[393] = new TermIndexList("op", 93261);
		termIndexList[394] = new TermIndexList("or", 93645);
		termIndexList[395] = new TermIndexList("os", 94073);
		termIndexList[396] = new TermIndexList("ot", 94227);
		termIndexList[397] = new TermIndexList("ou", 94280);
		termIndexList[398] = new TermIndexList("ov", 94784);
		termIndexList[399] = new TermIndexList("ow", 95626);
		termIndexList[400] = new TermIndexList("ox", 95657);
		termIndexList[401] = new TermIndexList("oy", 95742);
		termIndexList[402] = new TermIndexList("oz", 95754);
		termIndexList[403] = new TermIndexList("p", 95774);
		termIndexList[404] = new TermIndexList("p ", 95775);
		termIndexList[405] = new TermIndexList("p&", 95776);
		termIndexList[406] = new TermIndexList("p2", 95777);
		termIndexList[407] = new TermIndexList("p4", 95778);
		termIndexList[408] = new TermIndexList("pa", 95779);
		// Under the range rule, equal ids on "b" and "ba" mean no index row lies between those two
		// prefixes. A one-character "b" search still runs up to the next one-character slot "c",
		// at 160442.
		termIndexList[409] = new TermIndexList("pb", 97563);
		termIndexList[410] = new TermIndexList("pc", 97564);
		termIndexList[411] = new TermIndexList("pd", 97586);
		termIndexList[412] = new TermIndexList("pe", 97590);
		termIndexList[413] = new TermIndexList("pf", 98977);
		termIndexList[414] = new TermIndexList("pg", 98979);
		termIndexList[415] = new TermIndexList("ph", 98985);
		termIndexList[416] = new TermIndexList("pi", 99683);
		termIndexList[417] = new TermIndexList("pj", 100417);
		termIndexList[418] = new TermIndexList("pk", 100418);
		termIndexList[419] = new TermIndexList("pl", 100422);
		termIndexList[420] = new TermIndexList("pm", 101195);
		termIndexList[421] = new TermIndexList("pn", 101199);
		termIndexList[422] = new TermIndexList("po", 101236);
		termIndexList[423] = new TermIndexList("pp", 102631);
		termIndexList[424] = new TermIndexList("pq", 102637);
		termIndexList[425] = new TermIndexList("pr", 102638);
		termIndexList[426] = new TermIndexList("ps", 105500);
		termIndexList[427] = new TermIndexList("pt", 105718);
		termIndexList[428] = new TermIndexList("pu", 105738);
		termIndexList[429] = new TermIndexList("pv", 106673);
		termIndexList[430] = new TermIndexList("pw", 106675);
		termIndexList[431] = new TermIndexList("px", 106678);
		termIndexList[432] = new TermIndexList("py", 106679);
		termIndexList[433] = new TermIndexList("q", 106772);
		termIndexList[434] = new TermIndexList("q ", 106773);
		termIndexList[435] = new TermIndexList("qa", 106778);
		termIndexList[436] = new TermIndexList("qd", 106783);
		termIndexList[437] = new TermIndexList("qe", 106784);
		termIndexList[438] = new TermIndexList("qi", 106785);
		termIndexList[439] = new TermIndexList("qm", 106787);
		termIndexList[440] = new TermIndexList("qo", 106788);
		termIndexList[441] = new TermIndexList("qt", 106789);
		termIndexList[442] = new TermIndexList("qu", 106790);
		termIndexList[443] = new TermIndexList("qv", 107357);
		termIndexList[444] = new TermIndexList("qw", 107358);
		termIndexList[445] = new TermIndexList("r", 107360);
		termIndexList[446] = new TermIndexList("r ", 107361);
		termIndexList[447] = new TermIndexList("r&", 107364);
		termIndexList[448] = new TermIndexList("ra", 107366);
		termIndexList[449] = new TermIndexList("rc", 108420);
		termIndexList[450] = new TermIndexList("rd", 108422);
		termIndexList[451] = new TermIndexList("re", 108426);
		termIndexList[452] = new TermIndexList("rf", 112864);
		termIndexList[453] = new TermIndexList("rg", 112867);
		termIndexList[454] = new TermIndexList("rh", 112869);
		termIndexList[455] = new TermIndexList("ri", 112990);
		termIndexList[456] = new TermIndexList("rm", 113473);
		termIndexList[457] = new TermIndexList("rn", 113474);
		termIndexList[458] = new TermIndexList("ro", 113476);
		termIndexList[459] = new TermIndexList("rp", 114233);
		termIndexList[460] = new TermIndexList("rr", 114236);
		termIndexList[461] = new TermIndexList("rs", 114237);
		termIndexList[462] = new TermIndexList("rt", 114241);
		termIndexList[463] = new TermIndexList("ru", 114247);
		termIndexList[464] = new TermIndexList("rv", 114695);
		termIndexList[465] = new TermIndexList("rw", 114697);
		termIndexList[466] = new TermIndexList("ry", 114700);
		termIndexList[467] = new TermIndexList("s", 114705);
		termIndexList[468] = new TermIndexList("s&", 114706);
		termIndexList[469] = new TermIndexList("s/", 114707);
		termIndexList[470] = new TermIndexList("sa", 114709);
		termIndexList[471] = new TermIndexList("sb", 116031);
		termIndexList[472] = new TermIndexList("sc", 116033);
		termIndexList[473] = new TermIndexList("sd", 117137);
		termIndexList[474] = new TermIndexList("se", 117141);
		termIndexList[475] = new TermIndexList("sf", 119285);
		termIndexList[476] = new TermIndexList("sg", 119287);
		termIndexList[477] = new TermIndexList("sh", 119291);
		termIndexList[478] = new TermIndexList("si", 120663);
		termIndexList[479] = new TermIndexList("sk", 121605);
		termIndexList[480] = new TermIndexList("sl", 121866);
		termIndexList[481] = new TermIndexList("sm", 122421);
		termIndexList[482] = new TermIndexList("sn", 122767);
		termIndexList[483] = new TermIndexList("so", 123102);
		termIndexList[484] = new TermIndexList("sp", 124203);
		termIndexList[485] = new TermIndexList("sq", 125534);
		termIndexList[486] = new TermIndexList("sr", 125732);
		termIndexList[487] = new TermIndexList("ss", 125735);
		termIndexList[488] = new TermIndexList("st", 125739);
		termIndexList[489] = new TermIndexList("su", 128032);
		termIndexList[490] = new TermIndexList("sv", 129688);
		termIndexList[491] = new TermIndexList("sw", 129693);
		termIndexList[492] = new TermIndexList("sy", 130082);
		termIndexList[493] = new TermIndexList("sz", 130414);
		termIndexList[494] = new TermIndexList("t", 130416);
		termIndexList[495] = new TermIndexList("ta", 130417);
		termIndexList[496] = new TermIndexList("tb", 131463);
		termIndexList[497] = new TermIndexList("tc", 131466);
		termIndexList[498] = new TermIndexList("td", 131474);
		termIndexList[499] = new TermIndexList("te", 131478);
		termIndexList[500] = new TermIndexList("tf", 132474);
		termIndexList[501] = new TermIndexList("tg", 132479);
		termIndexList[502] = new TermIndexList("th", 132480);
		termIndexList[503] = new TermIndexList("ti", 134367);
		termIndexList[504] = new TermIndexList("tk", 134860);
		termIndexList[505] = new TermIndexList("tl", 134861);
		termIndexList[506] = new TermIndexList("tm", 134862);
		termIndexList[507] = new TermIndexList("tn", 134866);
		termIndexList[508] = new TermIndexList("to", 134869);
		termIndexList[509] = new TermIndexList("tp", 135905);
		termIndexList[510] = new TermIndexList("tr", 135906);
		termIndexList[511] = new TermIndexList("ts", 137417);
		termIndexList[512] = new TermIndexList("tt", 137429);
		termIndexList[513] = new TermIndexList("tu", 137431);
		termIndexList[514] = new TermIndexList("tv", 137845);
		termIndexList[515] = new TermIndexList("tw", 137865);
		termIndexList[516] = new TermIndexList("tx", 138086);
		termIndexList[517] = new TermIndexList("ty", 138089);
		termIndexList[518] = new TermIndexList("tz", 138185);
		termIndexList[519] = new TermIndexList("u", 138187);
		termIndexList[520] = new TermIndexList("u ", 138188);
		termIndexList[521] = new TermIndexList("ua", 138192);
		// Example: Dutch "ge" gives the range [171358, 173863), which ends at the next slot "gf".
		termIndexList[522] = new TermIndexList("ub", 138196);
		termIndexList[523] = new TermIndexList("uc", 138204);
		termIndexList[524] = new TermIndexList("ud", 138205);
		termIndexList[525] = new TermIndexList("uf", 138209);
		termIndexList[526] = new TermIndexList("ug", 138210);
		termIndexList[527] = new TermIndexList("uh", 138221);
		termIndexList[528] = new TermIndexList("ui", 138224);
		termIndexList[529] = new TermIndexList("uj", 138228);
		termIndexList[530] = new TermIndexList("uk", 138229);
		termIndexList[531] = new TermIndexList("ul", 138238);
		termIndexList[532] = new TermIndexList("um", 138313);
		termIndexList[533] = new TermIndexList("un", 138364);
		termIndexList[534] = new TermIndexList("up", 141621);
		termIndexList[535] = new TermIndexList("ur", 141863);
		termIndexList[536] = new TermIndexList("us", 142010);
		termIndexList[537] = new TermIndexList("ut", 142114);
		termIndexList[538] = new TermIndexList("uu", 142176);
		termIndexList[539] = new TermIndexList("uv", 142178);
		termIndexList[540] = new TermIndexList("ux", 142190);
		termIndexList[541] = new TermIndexList("uz", 142195);
		termIndexList[542] = new TermIndexList("v", 142202);
		termIndexList[543] = new TermIndexList("v ", 142203);
		termIndexList[544] = new TermIndexList("va", 142205);
		termIndexList[545] = new TermIndexList("vc", 142657);
		termIndexList[546] = new TermIndexList("vd", 142660);
		termIndexList[547] = new TermIndexList("ve", 142662);
		termIndexList[548] = new TermIndexList("vf", 143202);
		termIndexList[549] = new TermIndexList("vg", 143203);
		termIndexList[550] = new TermIndexList("vh", 143205);
		termIndexList[551] = new TermIndexList("vi", 143206);
		termIndexList[552] = new TermIndexList("vl", 143820);
		termIndexList[553] = new TermIndexList("vm", 143827);
		termIndexList[554] = new TermIndexList("vn", 143830);
		termIndexList[555] = new TermIndexList("vo", 143831);
		termIndexList[556] = new TermIndexList("vp", 144115);
		termIndexList[557] = new TermIndexList("vr", 144118);
		termIndexList[558] = new TermIndexList("vs", 144121);
		termIndexList[559] = new TermIndexList("vt", 144122);
		termIndexList[560] = new TermIndexList("vu", 144124);
		termIndexList[561] = new TermIndexList("vw", 144166);
		termIndexList[562] = new TermIndexList("vx", 144167);
		termIndexList[563] = new TermIndexList("vy", 144168);
		termIndexList[564] = new TermIndexList("w", 144170);
		termIndexList[565] = new TermIndexList("w/", 144171);
		termIndexList[566] = new TermIndexList("wa", 144172);
		termIndexList[567] = new TermIndexList("wb", 145382);
		termIndexList[568] = new TermIndexList("wc", 145383);
		termIndexList[569] = new TermIndexList("wd", 145385);
		termIndexList[570] = new TermIndexList("we", 145386);
		termIndexList[571] = new TermIndexList("wf", 146050);
		termIndexList[572] = new TermIndexList("wh", 146051);
		termIndexList[573] = new TermIndexList("wi", 146665);
		termIndexList[574] = new TermIndexList("wj", 147586);
		termIndexList[575] = new TermIndexList("wk", 147588);
		termIndexList[576] = new TermIndexList("wm", 147592);
		termIndexList[577] = new TermIndexList("wn", 147595);
		termIndexList[578] = new TermIndexList("wo", 147597);
		termIndexList[579] = new TermIndexList("wp", 148198);
		termIndexList[580] = new TermIndexList("wr", 148201);
		termIndexList[581] = new TermIndexList("ws", 148424);
		termIndexList[582] = new TermIndexList("wt", 148425);
		termIndexList[583] = new TermIndexList("wu", 148430);
		termIndexList[584] = new TermIndexList("ww", 148435);
		termIndexList[585] = new TermIndexList("wy", 148441);
		termIndexList[586] = new TermIndexList("x", 148454);
		termIndexList[587] = new TermIndexList("x ", 148455);
		termIndexList[588] = new TermIndexList("xa", 148458);
		termIndexList[589] = new TermIndexList("xe", 148471);
		termIndexList[590] = new TermIndexList("xg", 148505);
		termIndexList[591] = new TermIndexList("xh", 148506);
		termIndexList[592] = new TermIndexList("xi", 148507);
		termIndexList[593] = new TermIndexList("xl", 148513);
		termIndexList[594] = new TermIndexList("xm", 148515);
		termIndexList[595] = new TermIndexList("xp", 148520);
		termIndexList[596] = new TermIndexList("xr", 148522);
		termIndexList[597] = new TermIndexList("xx", 148528);
		termIndexList[598] = new TermIndexList("xy", 148530);
		termIndexList[599] = new TermIndexList("y", 148539);
		termIndexList[600] = new TermIndexList("y ", 148540);
		termIndexList[601] = new TermIndexList("y2", 148542);
		termIndexList[602] = new TermIndexList("ya", 148543);
		termIndexList[603] = new TermIndexList("yb", 148666);
		termIndexList[604] = new TermIndexList("yd", 148667);
		termIndexList[605] = new TermIndexList("ye", 148669);
		termIndexList[606] = new TermIndexList("yg", 148817);
		termIndexList[607] = new TermIndexList("yh", 148818);
		termIndexList[608] = new TermIndexList("yi", 148819);
		termIndexList[609] = new TermIndexList("yl", 148865);
		termIndexList[610] = new TermIndexList("ym", 148866);
		termIndexList[611] = new TermIndexList("yn", 148871);
		termIndexList[612] = new TermIndexList("yo", 148872);
		termIndexList[613] = new TermIndexList("yp", 149070);
		termIndexList[614] = new TermIndexList("yr", 149072);
		termIndexList[615] = new TermIndexList("yt", 149074);
		termIndexList[616] = new TermIndexList("yu", 149077);
		termIndexList[617] = new TermIndexList("yv", 149100);
		termIndexList[618] = new TermIndexList("yw", 149103);
		termIndexList[619] = new TermIndexList("z", 149105);
		termIndexList[620] = new TermIndexList("z ", 149106);
		termIndexList[621] = new TermIndexList("za", 149108);
		termIndexList[622] = new TermIndexList("zd", 149139);
		termIndexList[623] = new TermIndexList("ze", 149140);
		termIndexList[624] = new TermIndexList("zh", 149203);
		termIndexList[625] = new TermIndexList("zi", 149204);
		termIndexList[626] = new TermIndexList("zl", 149277);
		termIndexList[627] = new TermIndexList("zm", 149278);
		termIndexList[628] = new TermIndexList("zn", 149281);
		termIndexList[629] = new TermIndexList("zo", 149282);
		termIndexList[630] = new TermIndexList("zu", 149370);
		termIndexList[631] = new TermIndexList("zv", 149383);
		termIndexList[632] = new TermIndexList("zw", 149385);
		termIndexList[633] = new TermIndexList("zy", 149387);
		termIndexList[634] = new TermIndexList("\177", 149412);
		termIndexList[635] = new TermIndexList("\177\177", 149412);
		termIndexList[636] = new TermIndexList("¥", 149413);
		termIndexList[637] = new TermIndexList("1", 149414);
		termIndexList[638] = new TermIndexList("18", 149414);
		termIndexList[639] = new TermIndexList("a", 149415);
		termIndexList[640] = new TermIndexList("a ", 149415);
		termIndexList[641] = new TermIndexList("aa", 149417);
		termIndexList[642] = new TermIndexList("ab", 150418);
		termIndexList[643] = new TermIndexList("ac", 150532);
		termIndexList[644] = new TermIndexList("ad", 150927);
		termIndexList[645] = new TermIndexList("ae", 151083);
		termIndexList[646] = new TermIndexList("af", 151104);
		termIndexList[647] = new TermIndexList("ag", 152024);
		termIndexList[648] = new TermIndexList("ah", 152081);
		termIndexList[649] = new TermIndexList("ai", 152088);
		termIndexList[650] = new TermIndexList("aj", 152110);
		termIndexList[651] = new TermIndexList("ak", 152115);
		termIndexList[652] = new TermIndexList("al", 152142);
		termIndexList[653] = new TermIndexList("am", 152496);
		termIndexList[654] = new TermIndexList("an", 152661);
		termIndexList[655] = new TermIndexList("ao", 153047);
		termIndexList[656] = new TermIndexList("ap", 153051);
		termIndexList[657] = new TermIndexList("aq", 153192);
		termIndexList[658] = new TermIndexList("ar", 153204);
		termIndexList[659] = new TermIndexList("as", 153539);
		termIndexList[660] = new TermIndexList("at", 153725);
		termIndexList[661] = new TermIndexList("au", 153832);
		termIndexList[662] = new TermIndexList("av", 153995);
		termIndexList[663] = new TermIndexList("aw", 154077);
		termIndexList[664] = new TermIndexList("ax", 154080);
		termIndexList[665] = new TermIndexList("ay", 154089);
		termIndexList[666] = new TermIndexList("az", 154090);
		termIndexList[667] = new TermIndexList("b", 154125);
		termIndexList[668] = new TermIndexList("ba", 154125);
		termIndexList[669] = new TermIndexList("bb", 154822);
		termIndexList[670] = new TermIndexList("bd", 154828);
		termIndexList[671] = new TermIndexList("be", 154830);
		termIndexList[672] = new TermIndexList("bf", 157200);
		termIndexList[673] = new TermIndexList("bg", 157201);
		termIndexList[674] = new TermIndexList("bh", 157203);
		termIndexList[675] = new TermIndexList("bi", 157208);
		termIndexList[676] = new TermIndexList("bk", 157859);
		termIndexList[677] = new TermIndexList("bl", 157861);
		termIndexList[678] = new TermIndexList("bm", 158383);
		termIndexList[679] = new TermIndexList("bn", 158386);
		termIndexList[680] = new TermIndexList("bo", 158387);
		termIndexList[681] = new TermIndexList("bp", 159412);
		termIndexList[682] = new TermIndexList("br", 159413);
		termIndexList[683] = new TermIndexList("bs", 160021);
		termIndexList[684] = new TermIndexList("bt", 160024);
		termIndexList[685] = new TermIndexList("bu", 160026);
		termIndexList[686] = new TermIndexList("bv", 160429);
		termIndexList[687] = new TermIndexList("bw", 160435);
		termIndexList[688] = new TermIndexList("by", 160437);
		termIndexList[689] = new TermIndexList("bz", 160441);
		termIndexList[690] = new TermIndexList("c", 160442);
		termIndexList[691] = new TermIndexList("ca", 160443);
		termIndexList[692] = new TermIndexList("cb", 160836);
		termIndexList[693] = new TermIndexList("cc", 160840);
		termIndexList[694] = new TermIndexList("cd", 160842);
		termIndexList[695] = new TermIndexList("ce", 160848);
		termIndexList[696] = new TermIndexList("cf", 160973);
		termIndexList[697] = new TermIndexList("ch", 160974);
		termIndexList[698] = new TermIndexList("ci", 161267);
		termIndexList[699] = new TermIndexList("cj", 161415);
		termIndexList[700] = new TermIndexList("cl", 161416);
		termIndexList[701] = new TermIndexList("cn", 161521);
		termIndexList[702] = new TermIndexList("co", 161522);
		termIndexList[703] = new TermIndexList("cp", 162612);
		termIndexList[704] = new TermIndexList("cq", 162616);
		termIndexList[705] = new TermIndexList("cr", 162617);
		termIndexList[706] = new TermIndexList("cs", 162757);
		termIndexList[707] = new TermIndexList("ct", 162765);
		termIndexList[708] = new TermIndexList("cu", 162767);
		termIndexList[709] = new TermIndexList("cv", 162870);
		termIndexList[710] = new TermIndexList("cy", 162874);
		termIndexList[711] = new TermIndexList("cz", 162917);
		termIndexList[712] = new TermIndexList("d", 162920);
		termIndexList[713] = new TermIndexList("d6", 162921);
		termIndexList[714] = new TermIndexList("da", 162922);
		termIndexList[715] = new TermIndexList("db", 163303);
		termIndexList[716] = new TermIndexList("dc", 163304);
		termIndexList[717] = new TermIndexList("dd", 163305);
		termIndexList[718] = new TermIndexList("de", 163308);
		termIndexList[719] = new TermIndexList("dg", 164303);
		termIndexList[720] = new TermIndexList("dh", 164304);
		termIndexList[721] = new TermIndexList("di", 164306);
		termIndexList[722] = new TermIndexList("dj", 165064);
		termIndexList[723] = new TermIndexList("dk", 165075);
		termIndexList[724] = new TermIndexList("dl", 165076);
		termIndexList[725] = new TermIndexList("dm", 165077);
		termIndexList[726] = new TermIndexList("dn", 165079);
		termIndexList[727] = new TermIndexList("do", 165082);
		termIndexList[728] = new TermIndexList("dr", 165997);
		termIndexList[729] = new TermIndexList("ds", 166635);
		termIndexList[730] = new TermIndexList("dt", 166636);
		termIndexList[731] = new TermIndexList("du", 166638);
		termIndexList[732] = new TermIndexList("dv", 166938);
		termIndexList[733] = new TermIndexList("dw", 166939);
		termIndexList[734] = new TermIndexList("dy", 167036);
		termIndexList[735] = new TermIndexList("e", 167065);
		termIndexList[736] = new TermIndexList("ea", 167066);
		termIndexList[737] = new TermIndexList("eb", 167071);
		termIndexList[738] = new TermIndexList("ec", 167079);
		termIndexList[739] = new TermIndexList("ed", 167175);
		termIndexList[740] = new TermIndexList("ee", 167216);
		termIndexList[741] = new TermIndexList("ef", 167560);
		termIndexList[742] = new TermIndexList("eg", 167591);
		termIndexList[743] = new TermIndexList("eh", 167629);
		termIndexList[744] = new TermIndexList("ei", 167634);
		termIndexList[745] = new TermIndexList("ej", 167810);
		termIndexList[746] = new TermIndexList("ek", 167816);
		termIndexList[747] = new TermIndexList("el", 167819);
		termIndexList[748] = new TermIndexList("em", 167982);
		termIndexList[749] = new TermIndexList("en", 168060);
		termIndexList[750] = new TermIndexList("eo", 168279);
		termIndexList[751] = new TermIndexList("ep", 168286);
		termIndexList[752] = new TermIndexList("eq", 168348);
		termIndexList[753] = new TermIndexList("er", 168364);
		termIndexList[754] = new TermIndexList("es", 168591);
		termIndexList[755] = new TermIndexList("et", 168671);
		termIndexList[756] = new TermIndexList("eu", 168770);
		termIndexList[757] = new TermIndexList("ev", 168842);
		termIndexList[758] = new TermIndexList("ew", 168933);
		termIndexList[759] = new TermIndexList("ex", 168934);
		termIndexList[760] = new TermIndexList("ey", 169192);
		termIndexList[761] = new TermIndexList("ez", 169194);
		termIndexList[762] = new TermIndexList("f", 169205);
		termIndexList[763] = new TermIndexList("fa", 169206);
		termIndexList[764] = new TermIndexList("fb", 169446);
		termIndexList[765] = new TermIndexList("fc", 169447);
		termIndexList[766] = new TermIndexList("fd", 169455);
		termIndexList[767] = new TermIndexList("fe", 169456);
		termIndexList[768] = new TermIndexList("ff", 169620);
		termIndexList[769] = new TermIndexList("fg", 169621);
		termIndexList[770] = new TermIndexList("fi", 169622);
		termIndexList[771] = new TermIndexList("fj", 169954);
		termIndexList[772] = new TermIndexList("fl", 169955);
		// End marker. Its id closes the range of "zw" as [212101, 212333), and no search is keyed
		// on it.
		termIndexList[773] = new TermIndexList("fn", 170247);
		termIndexList[774] = new TermIndexList("fo", 170251);
		termIndexList[775] = new TermIndexList("fr", 170583);
		termIndexList[776] = new TermIndexList("ft", 170809);
		termIndexList[777] = new TermIndexList("fu", 170810);
		termIndexList[778] = new TermIndexList("fy", 170891);
		termIndexList[779] = new TermIndexList("g", 170938);
		termIndexList[780] = new TermIndexList("ga", 170939);
		termIndexList[781] = new TermIndexList("ge", 171358);
		termIndexList[782] = new TermIndexList("gf", 173863);
		termIndexList[783] = new TermIndexList("gg", 173864);
		termIndexList[784] = new TermIndexList("gh", 173866);
		termIndexList[785] = new TermIndexList("gi", 173870);
		termIndexList[786] = new TermIndexList("gl", 174042);
		termIndexList[787] = new TermIndexList("gn", 174258);
		termIndexList[788] = new TermIndexList("go", 174272);
		termIndexList[789] = new TermIndexList("gr", 174702);
		termIndexList[790] = new TermIndexList("gu", 175458);
		termIndexList[791] = new TermIndexList("gy", 175522);
		termIndexList[792] = new TermIndexList("h", 175546);
		termIndexList[793] = new TermIndexList("h ", 175546);
		termIndexList[794] = new TermIndexList("ha", 175547);
		termIndexList[795] = new TermIndexList("hb", 176576);
		termIndexList[796] = new TermIndexList("hc", 176579);
		termIndexList[797] = new TermIndexList("hd", 176580);
		termIndexList[798] = new TermIndexList("he", 176582);
		termIndexList[799] = new TermIndexList("hf", 177569);
		termIndexList[800] = new TermIndexList("hg", 177570);
		termIndexList[801] = new TermIndexList("hh", 177571);
		termIndexList[802] = new TermIndexList("hi", 177572);
		termIndexList[803] = new TermIndexList("hk", 177738);
		termIndexList[804] = new TermIndexList("hl", 177739);
		termIndexList[805] = new TermIndexList("hm", 177741);
		termIndexList[806] = new TermIndexList("hn", 177742);
		termIndexList[807] = new TermIndexList("ho", 177743);
		termIndexList[808] = new TermIndexList("hp", 178753);
		termIndexList[809] = new TermIndexList("hr", 178755);
		termIndexList[810] = new TermIndexList("hs", 178757);
		termIndexList[811] = new TermIndexList("ht", 178758);
		termIndexList[812] = new TermIndexList("hu", 178760);
		termIndexList[813] = new TermIndexList("hy", 179112);
		termIndexList[814] = new TermIndexList("hz", 179273);
		termIndexList[815] = new TermIndexList("i", 179274);
		termIndexList[816] = new TermIndexList("ia", 179274);
		termIndexList[817] = new TermIndexList("ib", 179276);
		termIndexList[818] = new TermIndexList("ic", 179283);
		termIndexList[819] = new TermIndexList("id", 179304);
		termIndexList[820] = new TermIndexList("ie", 179354);
		termIndexList[821] = new TermIndexList("ig", 179407);
		termIndexList[822] = new TermIndexList("ih", 179412);
		termIndexList[823] = new TermIndexList("ij", 179414);
		termIndexList[824] = new TermIndexList("ik", 179552);
		termIndexList[825] = new TermIndexList("il", 179562);
		termIndexList[826] = new TermIndexList("im", 179581);
		termIndexList[827] = new TermIndexList("in", 179722);
		termIndexList[828] = new TermIndexList("io", 180861);
		termIndexList[829] = new TermIndexList("ip", 180865);
		termIndexList[830] = new TermIndexList("iq", 180866);
		termIndexList[831] = new TermIndexList("ir", 180868);
		termIndexList[832] = new TermIndexList("is", 180881);
		termIndexList[833] = new TermIndexList("it", 180897);
		termIndexList[834] = new TermIndexList("iv", 180901);
		termIndexList[835] = new TermIndexList("iz", 180909);
		termIndexList[836] = new TermIndexList("j", 180910);
		termIndexList[837] = new TermIndexList("ja", 180910);
		termIndexList[838] = new TermIndexList("je", 181039);
		termIndexList[839] = new TermIndexList("jf", 181075);
		termIndexList[840] = new TermIndexList("jg", 181076);
		termIndexList[841] = new TermIndexList("ji", 181077);
		termIndexList[842] = new TermIndexList("jo", 181090);
		termIndexList[843] = new TermIndexList("jp", 181169);
		termIndexList[844] = new TermIndexList("ju", 181171);
		termIndexList[845] = new TermIndexList("jw", 181225);
		termIndexList[846] = new TermIndexList("k", 181226);
		termIndexList[847] = new TermIndexList("ka", 181226);
		termIndexList[848] = new TermIndexList("ke", 181778);
		termIndexList[849] = new TermIndexList("kh", 182004);
		termIndexList[850] = new TermIndexList("ki", 182007);
		termIndexList[851] = new TermIndexList("kl", 182180);
		termIndexList[852] = new TermIndexList("kn", 182581);
		termIndexList[853] = new TermIndexList("ko", 182745);
		termIndexList[854] = new TermIndexList("kr", 183294);
		termIndexList[855] = new TermIndexList("ku", 183695);
		termIndexList[856] = new TermIndexList("kw", 183799);
		termIndexList[857] = new TermIndexList("ky", 183944);
		termIndexList[858] = new TermIndexList("l", 183945);
		termIndexList[859] = new TermIndexList("la", 183946);
		termIndexList[860] = new TermIndexList("le", 184340);
		termIndexList[861] = new TermIndexList("li", 184744);
		termIndexList[862] = new TermIndexList("ln", 185135);
		termIndexList[863] = new TermIndexList("lo", 185136);
		termIndexList[864] = new TermIndexList("lp", 185431);
		termIndexList[865] = new TermIndexList("lu", 185432);
		termIndexList[866] = new TermIndexList("ly", 185635);
		termIndexList[867] = new TermIndexList("m", 185645);
		termIndexList[868] = new TermIndexList("ma", 185646);
		termIndexList[869] = new TermIndexList("mb", 186231);
		termIndexList[870] = new TermIndexList("me", 186232);
		termIndexList[871] = new TermIndexList("mh", 186901);
		termIndexList[872] = new TermIndexList("mi", 186902);
		termIndexList[873] = new TermIndexList("mj", 187332);
		termIndexList[874] = new TermIndexList("mn", 187333);
		termIndexList[875] = new TermIndexList("mo", 187336);
		termIndexList[876] = new TermIndexList("mu", 187816);
		termIndexList[877] = new TermIndexList("mv", 187987);
		termIndexList[878] = new TermIndexList("my", 187989);
		termIndexList[879] = new TermIndexList("n", 188014);
		termIndexList[880] = new TermIndexList("na", 188015);
		termIndexList[881] = new TermIndexList("nb", 188455);
		termIndexList[882] = new TermIndexList("ne", 188456);
		termIndexList[883] = new TermIndexList("ni", 188728);
		termIndexList[884] = new TermIndexList("nl", 188869);
		termIndexList[885] = new TermIndexList("no", 188870);
		termIndexList[886] = new TermIndexList("ns", 189067);
		termIndexList[887] = new TermIndexList("nu", 189068);
		termIndexList[888] = new TermIndexList("nv", 189107);
		termIndexList[889] = new TermIndexList("ny", 189109);
		termIndexList[890] = new TermIndexList("o", 189115);
		termIndexList[891] = new TermIndexList("o ", 189116);
		termIndexList[892] = new TermIndexList("oa", 189117);
		termIndexList[893] = new TermIndexList("ob", 189118);
		termIndexList[894] = new TermIndexList("oc", 189149);
		termIndexList[895] = new TermIndexList("od", 189182);
		termIndexList[896] = new TermIndexList("oe", 189189);
		termIndexList[897] = new TermIndexList("of", 189227);
		termIndexList[898] = new TermIndexList("og", 189252);
		termIndexList[899] = new TermIndexList("oh", 189260);
		termIndexList[900] = new TermIndexList("ok", 189262);
		termIndexList[901] = new TermIndexList("ol", 189273);
		termIndexList[902] = new TermIndexList("om", 189343);
		termIndexList[903] = new TermIndexList("on", 189576);
		termIndexList[904] = new TermIndexList("oo", 191262);
		termIndexList[905] = new TermIndexList("op", 191409);
		termIndexList[906] = new TermIndexList("or", 192242);
		termIndexList[907] = new TermIndexList("os", 192343);
		termIndexList[908] = new TermIndexList("ot", 192369);
		termIndexList[909] = new TermIndexList("ou", 192377);
		termIndexList[910] = new TermIndexList("ov", 192433);
		termIndexList[911] = new TermIndexList("ox", 192812);
		termIndexList[912] = new TermIndexList("oz", 192819);
		termIndexList[913] = new TermIndexList("p", 192822);
		termIndexList[914] = new TermIndexList("pa", 192822);
		termIndexList[915] = new TermIndexList("pe", 193395);
		termIndexList[916] = new TermIndexList("pf", 193704);
		termIndexList[917] = new TermIndexList("ph", 193706);
		termIndexList[918] = new TermIndexList("pi", 193710);
		termIndexList[919] = new TermIndexList("pl", 193888);
		termIndexList[920] = new TermIndexList("pm", 194243);
		termIndexList[921] = new TermIndexList("pn", 194244);
		termIndexList[922] = new TermIndexList("po", 194247);
		termIndexList[923] = new TermIndexList("pr", 194634);
		termIndexList[924] = new TermIndexList("ps", 195133);
		termIndexList[925] = new TermIndexList("pu", 195159);
		termIndexList[926] = new TermIndexList("pv", 195244);
		termIndexList[927] = new TermIndexList("py", 195245);
		termIndexList[928] = new TermIndexList("q", 195260);
		termIndexList[929] = new TermIndexList("qu", 195261);
		termIndexList[930] = new TermIndexList("r", 195306);
		termIndexList[931] = new TermIndexList("ra", 195306);
		termIndexList[932] = new TermIndexList("rb", 195584);
		termIndexList[933] = new TermIndexList("re", 195585);
		termIndexList[934] = new TermIndexList("rh", 196242);
		termIndexList[935] = new TermIndexList("ri", 196250);
		termIndexList[936] = new TermIndexList("rk", 196505);
		termIndexList[937] = new TermIndexList("ro", 196506);
		termIndexList[938] = new TermIndexList("ru", 196976);
		termIndexList[939] = new TermIndexList("s", 197161);
		termIndexList[940] = new TermIndexList("s ", 197161);
		termIndexList[941] = new TermIndexList("sa", 197169);
		termIndexList[942] = new TermIndexList("sc", 197454);
		termIndexList[943] = new TermIndexList("se", 198517);
		termIndexList[944] = new TermIndexList("sf", 198705);
		termIndexList[945] = new TermIndexList("sg", 198711);
		termIndexList[946] = new TermIndexList("sh", 198713);
		termIndexList[947] = new TermIndexList("si", 198730);
		termIndexList[948] = new TermIndexList("sj", 198840);
		termIndexList[949] = new TermIndexList("sk", 198870);
		termIndexList[950] = new TermIndexList("sl", 198882);
		termIndexList[951] = new TermIndexList("sm", 199241);
		termIndexList[952] = new TermIndexList("sn", 199373);
		termIndexList[953] = new TermIndexList("so", 199544);
		termIndexList[954] = new TermIndexList("sp", 199709);
		termIndexList[955] = new TermIndexList("ss", 200283);
		termIndexList[956] = new TermIndexList("st", 200284);
		termIndexList[957] = new TermIndexList("su", 201501);
		termIndexList[958] = new TermIndexList("sw", 201658);
		termIndexList[959] = new TermIndexList("sy", 201663);
		termIndexList[960] = new TermIndexList("t", 201731);
		termIndexList[961] = new TermIndexList("t ", 201731);
		termIndexList[962] = new TermIndexList("ta", 201733);
		termIndexList[963] = new TermIndexList("tb", 201987);
		termIndexList[964] = new TermIndexList("te", 201988);
		termIndexList[965] = new TermIndexList("th", 202544);
		termIndexList[966] = new TermIndexList("ti", 202633);
		termIndexList[967] = new TermIndexList("tj", 202768);
		termIndexList[968] = new TermIndexList("tm", 202772);
		termIndexList[969] = new TermIndexList("tn", 202773);
		termIndexList[970] = new TermIndexList("to", 202774);
		termIndexList[971] = new TermIndexList("tr", 203231);
		termIndexList[972] = new TermIndexList("ts", 203565);
		termIndexList[973] = new TermIndexList("tu", 203574);
		termIndexList[974] = new TermIndexList("tw", 203697);
		termIndexList[975] = new TermIndexList("ty", 203817);
		termIndexList[976] = new TermIndexList("u", 203832);
		termIndexList[977] = new TermIndexList("u ", 203833);
		termIndexList[978] = new TermIndexList("ui", 203835);
		termIndexList[979] = new TermIndexList("uk", 204485);
		termIndexList[980] = new TermIndexList("ul", 204486);
		termIndexList[981] = new TermIndexList("um", 204501);
		termIndexList[982] = new TermIndexList("un", 204502);
		termIndexList[983] = new TermIndexList("up", 204522);
		termIndexList[984] = new TermIndexList("ur", 204523);
		termIndexList[985] = new TermIndexList("us", 204542);
		termIndexList[986] = new TermIndexList("ut", 204548);
		termIndexList[987] = new TermIndexList("uu", 204560);
		termIndexList[988] = new TermIndexList("uv", 204565);
		termIndexList[989] = new TermIndexList("uw", 204566);
		termIndexList[990] = new TermIndexList("uz", 204576);
		termIndexList[991] = new TermIndexList("v", 204577);
		termIndexList[992] = new TermIndexList("va", 204577);
		termIndexList[993] = new TermIndexList("ve", 204955);
		termIndexList[994] = new TermIndexList("vi", 206961);
		termIndexList[995] = new TermIndexList("vl", 207270);
		termIndexList[996] = new TermIndexList("vn", 207492);
		termIndexList[997] = new TermIndexList("vo", 207493);
		termIndexList[998] = new TermIndexList("vr", 208307);
		termIndexList[999] = new TermIndexList("vs", 208556);
		termIndexList[1000] = new TermIndexList("vu", 208557);
		termIndexList[1001] = new TermIndexList("vv", 208650);
		termIndexList[1002] = new TermIndexList("vw", 208652);
		termIndexList[1003] = new TermIndexList("w", 208653);
		termIndexList[1004] = new TermIndexList("wa", 208653);
		termIndexList[1005] = new TermIndexList("wc", 209170);
		termIndexList[1006] = new TermIndexList("we", 209171);
		termIndexList[1007] = new TermIndexList("wh", 209793);
		termIndexList[1008] = new TermIndexList("wi", 209797);
		termIndexList[1009] = new TermIndexList("wn", 210149);
		termIndexList[1010] = new TermIndexList("wo", 210150);
		termIndexList[1011] = new TermIndexList("wr", 210325);
		termIndexList[1012] = new TermIndexList("wu", 210390);
		termIndexList[1013] = new TermIndexList("x", 210403);
		termIndexList[1014] = new TermIndexList("xe", 210404);
		termIndexList[1015] = new TermIndexList("xy", 210411);
		termIndexList[1016] = new TermIndexList("y", 210414);
		termIndexList[1017] = new TermIndexList("ya", 210414);
		termIndexList[1018] = new TermIndexList("ye", 210419);
		termIndexList[1019] = new TermIndexList("yo", 210420);
		termIndexList[1020] = new TermIndexList("yp", 210422);
		termIndexList[1021] = new TermIndexList("yt", 210423);
		termIndexList[1022] = new TermIndexList("yu", 210425);
		termIndexList[1023] = new TermIndexList("z", 210426);
		termIndexList[1024] = new TermIndexList("za", 210426);
		termIndexList[1025] = new TermIndexList("ze", 210622);
		termIndexList[1026] = new TermIndexList("zi", 211080);
		termIndexList[1027] = new TermIndexList("zn", 211757);
		termIndexList[1028] = new TermIndexList("zo", 211758);
		termIndexList[1029] = new TermIndexList("zs", 211997);
		termIndexList[1030] = new TermIndexList("zu", 211998);
		termIndexList[1031] = new TermIndexList("zw", 212101);
		termIndexList[1032] = new TermIndexList("**", 212333);
		
		SharedClass.appendLog("db index");
	}

	/**
	 * Returns the mapped replacement for a hex code, or the code unchanged when the map has no
	 * entry for it.
	 */
	public String convertTradToSimpChinese(String uniCode) {
		String simpChinese = "";
		if(chineseWordMap.containsKey(uniCode)) {
			simpChinese = chineseWordMap.get(uniCode);
		} else {
			simpChinese = uniCode;
		}
		return simpChinese;
	}
	
    /**
     * Converts text one character at a time. Each UTF-16 unit becomes four-digit uppercase hex, is
     * swapped through convertTradToSimpChinese, and is parsed back into a char. Units with no
     * mapping come back unchanged, and surrogate halves are looked up as separate units.
     */
    public String tradToSimpChinese(String chinese) {
    	char[] chineseArr = chinese.toCharArray();
    	StringBuilder uniCode = new StringBuilder(chineseArr.length);
    	for (int i = 0; i < chineseArr.length; i++) {
    		// OR-ing with 0x10000 forces a five-digit hex string, so dropping the first digit
    		// leaves exactly four zero-padded digits. Example: 'A' is 0x41, which gives 10041 and
    		// then 0041.
    		String unicodeLong = Integer.toHexString(chineseArr[i] | 0x10000).substring(1).toUpperCase();
    		// The mapped value must be valid hex, or parseInt throws. Index [0] keeps only the
    		// first char when the parsed code point needs two.
    		uniCode.append(Character.toChars(Integer.parseInt(convertTradToSimpChinese(unicodeLong), 16))[0]);
    	}
    	return uniCode.toString();
	}
    
    /**
     * Looks up the migrationList row whose _id equals the given text and returns its wordList_id
     * as text, or an empty string when no row matches. Only the first row is read.
     */
    public String migrateOldFavorite(String displayWord) {
    	String uslSQL = "SELECT wordList_id FROM migrationList WHERE _id = ?;";
		
		Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { displayWord });
		String resultStr = ""; 
		if (usl.getCount()>0) {
			usl.moveToFirst();
			resultStr = usl.getString(0);
		}
		usl.close();
		return resultStr;
    }
    
    /**
     * Builds a short preview of a word. The key WORD_KEY holds the display word and the id as
     * text. Each of the first RANDOM_LIMIT sections then adds its first meaning as a key, mapped
     * to the distinct part-of-speech labels of the sections that share that meaning. LinkedHashMap
     * keeps WORD_KEY first and the meanings in section order.
     */
    public LinkedHashMap<String, ArrayList<String>> getSelectedDefinition(int wordId, String displayWord) {
    	LinkedHashMap<String, ArrayList<String>> results = new LinkedHashMap();
    	
    	// WORD_KEY goes in first, so the word and id sit at a fixed key ahead of the meaning
    	// entries.
    	results.put("WORD_KEY", new ArrayList());
		results.get("WORD_KEY").add(displayWord);
		results.get("WORD_KEY").add(""+wordId);
		
		String uslSQL = "SELECT posTypes, explanations FROM dutWordList WHERE dutWordList._id = "+wordId+" ;";
		// isEnglish picks the table from the id alone, so ids of zero or below also read
		// engWordList.
		if(isEnglish(wordId)) {
			uslSQL = "SELECT posTypes, explanations FROM engWordList WHERE engWordList._id = "+wordId+" ;";
		} 
		Cursor usl = myDataBase.rawQuery(uslSQL,null);


		if(usl.getCount()>0) {
			usl.moveToFirst();
			do {
				String foundRef = usl.getString(1);
				String foundRef2 = usl.getString(0);
				if(foundRef.trim().length()>0 && foundRef2.length()>0) {
					// Sections from explanations and from posTypes are paired by position, so a
					// row whose section counts differ is skipped whole.
					String[] foundRef2Arr = foundRef.split("\2");
					String[] foundRef3Arr = foundRef2.split("\2");
					if(foundRef2Arr.length==foundRef3Arr.length) {  
						// Example: four posTypes sections with four matching explanation sections
						// yield only sections 0 to 2.
						for (int i=0; i<Math.min(RANDOM_LIMIT, foundRef3Arr.length); i++) {
							String posTypes = foundRef3Arr[i].trim();
				    		String foundRef2trim = foundRef2Arr[i].trim();
				    		if(posTypes.length() != 0 && foundRef2trim.length() != 0) {
								// The stored part-of-speech code is decoded by StringDecrypter
								// with this word's id, then turned into a display label by
								// SharedClass.
								String decryPosType = StringDecrypter.decryptEncryptedCode(posTypes, wordId);
								String posDisplay = "";
								posDisplay = SharedClass.wordUsageType(myContext, decryPosType);                       
								// Only the text before the first \3 of each section is used as the
								// meaning.
								String[] decryptedRefs = foundRef2trim.split("\3");
								String decryptedRef1 = decryptedRefs[0];
								if(!isEnglish(wordId)) {
									decryptedRef1 = modifyTheDefinition(decryptedRef1);
								}
								if (!results.containsKey(decryptedRef1)) {
									results.put(decryptedRef1, new ArrayList());
								}
								// Repeats are dropped, so two sections with the same first meaning
								// and the same label add one entry.
								if(!results.get(decryptedRef1).contains(posDisplay)) {
									results.get(decryptedRef1).add(posDisplay);
								}
				    		}
								    				
				    	}
					}
				}                  
			} while (usl.moveToNext());
		}
		usl.close();
		return results;
    }
    
    /**
     * "ind" reads dutWordList, "eng" reads engWordList, and any other value picks one of the two
     * tables with equal chance. Only rows with isSelectable = 1 qualify. The chosen row is
     * expanded by getSelectedDefinition, and an empty map is returned when the table has no such
     * row.
     */
    public LinkedHashMap<String, ArrayList<String>> getRandomWord(String filterByLang) {
    	LinkedHashMap<String, ArrayList<String>> results = new LinkedHashMap();
    	String uslSQL = "SELECT _id, displayWord FROM dutWordList WHERE isSelectable = 1 ORDER BY RANDOM() LIMIT 1;";
    	if (filterByLang.equals("ind")) {
    		uslSQL = "SELECT _id, displayWord FROM dutWordList WHERE isSelectable = 1 ORDER BY RANDOM() LIMIT 1;";
    	} else if(filterByLang.equals("eng")) {
    		uslSQL = "SELECT _id, displayWord FROM engWordList WHERE isSelectable = 1 ORDER BY RANDOM() LIMIT 1;";
    	} else if((new Random().nextInt(2)==0)) {
    		uslSQL = "SELECT _id, displayWord FROM dutWordList WHERE isSelectable = 1 ORDER BY RANDOM() LIMIT 1;";
    	} else {
    		uslSQL = "SELECT _id, displayWord FROM engWordList WHERE isSelectable = 1 ORDER BY RANDOM() LIMIT 1;";
    	}
		Cursor usl = myDataBase.rawQuery(uslSQL,null);
		
		if (usl.getCount()>0) {
			usl.moveToFirst();
			String displayText = usl.getString(1);
			// The cursor is closed before getSelectedDefinition opens its own query.
			int wordId = Integer.parseInt(usl.getString(0));
			usl.close();
			results = getSelectedDefinition(wordId, displayText);
		} else {
			usl.close();
		}
		return results;
    }
    
    /**
     * Returns the display word for a numeric id string, an empty string for blank input, and the
     * id text itself when no row matches. A non-numeric id throws NumberFormatException from
     * parseInt.
     */
    public String getWordById(String id) {
    	String result = "";
    	if (id.trim().length() == 0) {
    		return result;
    	}
    	
    	// The id is joined into the SQL as text, so it must hold only digits for both this query
    	// and isEnglish.
    	String uslSQL = "SELECT displayWord FROM dutWordList WHERE _id="+id+";";
    	if (isEnglish(Integer.parseInt(id)) ) {
    		uslSQL = "SELECT displayWord FROM engWordList WHERE _id="+id+";";
    	}
    	
    	Cursor usl = myDataBase.rawQuery(uslSQL,null);
    	
    	if (usl.getCount()>0) {
			usl.moveToFirst();
			result = usl.getString(0);
			usl.close();
		} else {
			usl.close();
			result = id;
		}
    	
    	return result;
    }
    
    /**
     * Normalises the word by turning double spaces into one, removing hyphens and dots, trimming
     * and lower-casing. It returns 0 when nothing is left. It first tries the index words of both
     * tables and takes the highest id, then an exact displayWord match in dutWordList. 0 means
     * neither step found a row.
     */
    public int getIdByWord(String word) {
    	String newEntry = word.replaceAll("  ", " ").replaceAll("-|\\.", "").trim().toLowerCase();
		// Example: "-." or "  " normalises to an empty string and returns 0 without a query.
		if(newEntry.length()<=0) {
			return 0;	
		}
		// UNION removes duplicate ids. DESC puts English ids, which isEnglish places at or above
		// ENGLISH_START, before Dutch ones.
		String uslSQL = "SELECT (dutWordList._id) AS id FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? UNION SELECT (engWordList._id) AS id FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? ORDER BY id DESC";
		Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { newEntry, newEntry });
		
		int foundRes = 0;
		
		if (usl != null) {
    		if (usl.getCount()>0) {
    			usl.moveToFirst();
    			foundRes = usl.getInt(0);
    			usl.close();
    			return foundRes;
    		} else {
    			usl.close();
    		}
		}
		
		// Fallback for words missing from the index. Only the Dutch table is searched by display
		// word.
		uslSQL = "SELECT (dutWordList._id) AS id FROM dutWordList WHERE displayWord = ?  ORDER BY id DESC";
		usl = myDataBase.rawQuery(uslSQL, new String[] { newEntry });
		if (usl != null) {
    		if (usl.getCount()>0) {
    			usl.moveToFirst();
    			foundRes = usl.getInt(0);
    			usl.close();
    			return foundRes;
    		} else {
    			usl.close();
    		}
		}
    	return 0;
    }
    
    /**
     * Produces up to two groups: "suggest" from index words in both tables that start with the
     * text, and "cache" from SharedClass.getOnlineCacheList. loadIndex must have run first, since
     * the range lookup reads termIndexList.
     */
    public SearchResults[] searchForSuggestions(String text, boolean included_tradChi, boolean included_allAcc) {
    	int from1 = -1;
    	int to1 = -1;
    	int from2 = -1;
		int to2 = -1;
    	// The trailing % turns the text into a LIKE prefix pattern. Colons are removed and runs of
    	// spaces collapsed to one.
    	String displayTextStr = text.toLowerCase().trim().replaceAll(" +", " ").replace(":", "") + "%";
    	String firstTerm = "";
    	// Two characters form the prefix key unless the second one is a LIKE wildcard. Example:
    	// "a" becomes "a%" and keys on "a", while "ab" keys on "ab".
    	if (displayTextStr.length()>1 && !(""+displayTextStr.charAt(1)).equals("%") && !(""+displayTextStr.charAt(1)).equals("_")) {
    		firstTerm = displayTextStr.substring(0, 2);
    	} else {
    		if(displayTextStr.length()>0) {
    			firstTerm = displayTextStr.substring(0, 1);
    		} else {
    			firstTerm = "";
    		}
    	}
    	// Finds the English range. A two-character key ends at the next slot, and a one-character
    	// key ends at the next one-character slot. from1 and to1 stay -1 when the key is not in
    	// the table, and the query then returns no rows, since no id is both >= -1 and < -1.
    	for (int i=ENG_IDX_START; i<DUT_IDX_START; i++) {
    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
    			from1 = termIndexList[i].getIndexListId();
    			if(firstTerm.trim().length()==1) {
	    			// This scan may reach slot 637, the first Dutch slot, so the last English
	    			// one-character prefix takes its end from that slot.
	    			for (int j=i+1; j<=DUT_IDX_START; j++) {
	    				if (termIndexList[j].getIndexWord().length()==1) {
	    					to1 = termIndexList[j].getIndexListId();
	    					break;
	    				}
	    			}
	    			break;
    			} else {
    				to1 = termIndexList[i+1].getIndexListId();
    				break;
    			}
    		} 
    	}

    	// Same lookup over the Dutch slots, which sets from2 and to2.
    	for (int i=DUT_IDX_START; i<TOTAL_TERM_IDX; i++) {
    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
    			from2 = termIndexList[i].getIndexListId();
    			if(firstTerm.trim().length()==1) {
	    			for (int j=i+1; j<=TOTAL_TERM_IDX; j++) {
	    				if (termIndexList[j].getIndexWord().length()==1) {
	    					to2 = termIndexList[j].getIndexListId();
	    					break;
	    				}
	    			}
	    			break;
    			} else {
    				to2 = termIndexList[i+1].getIndexListId();
    				break;
    			}
    		} 
    	}
    	
		// If either language found no range, both lookups run again on the accent-free text, which
		// can reach slots for plain letters. A range found in the first pass is replaced only when
		// the new key matches a slot.
		if ((from1==-1 && to1==-1) || (from2==-1 && to2==-1)) {
    		displayTextStr = SearchResultList.removeAccents(text).toLowerCase().trim().replaceAll(" +", " ").replace(":", "") + "%";
    		firstTerm = "";
        	if (displayTextStr.length()>1 && !(""+displayTextStr.charAt(1)).equals("%") && !(""+displayTextStr.charAt(1)).equals("_")) {
        		firstTerm = displayTextStr.substring(0, 2);
        	} else {
        		if(displayTextStr.length()>0) {
        			firstTerm = displayTextStr.substring(0, 1);
        		} else {
        			firstTerm = "";
        		}
        	}

        	for (int i=0; i<DUT_IDX_START; i++) {
        		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
        			from1 = termIndexList[i].getIndexListId();
        			if(firstTerm.trim().length()==1) {
        				for (int j=i+1; j<=DUT_IDX_START; j++) {
        					if (termIndexList[j].getIndexWord().length()==1) {
        						to1 = termIndexList[j].getIndexListId();
        						break;
        					}
        				}
        			} else {
        				to1 = termIndexList[i+1].getIndexListId();
        			}
        			break;
        		} 
        	}

        	for (int i=DUT_IDX_START; i<TOTAL_TERM_IDX; i++) {
        		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
        			from2 = termIndexList[i].getIndexListId();
        			if(firstTerm.trim().length()==1) {
        				for (int j=i+1; j<=TOTAL_TERM_IDX; j++) {
        					if (termIndexList[j].getIndexWord().length()==1) {
        						to2 = termIndexList[j].getIndexListId();
        						break;
        					}
        				}
        				break;
        			} else {
        				to2 = termIndexList[i+1].getIndexListId();
        				break;
        			}
        		} 
        	}
    	}

		SharedClass.appendLog(displayTextStr+" "+from2+" "+to2);
    	
    	ArrayList<SearchResults> results = new ArrayList();
    	ArrayList<SearchResultList> matches = new ArrayList();
 
    	// Accent-free copy of the raw text, without the %. It is used for match positions and for
    	// the exact retry below.
    	String accentFreeText = SearchResultList.removeAccents(text);
    	// Index rows are limited to the prefix range before the LIKE test, so only that slice of
    	// indexWordList is scanned. DISTINCT collapses a word that several index words point to.
    	final String query = "SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";
		Cursor searchRes = myDataBase.rawQuery(query, new String[] { ""+from1, ""+to1, displayTextStr, ""+SUGGEST_LIMIT });
		
		if (searchRes!=null) {	
	        if (searchRes.getCount()>0) {
	            searchRes.moveToFirst();
	            do {
		        	String displayWord = searchRes.getString(1);
		        	int wordId = searchRes.getInt(0);
		        	String accentFreeWord = SearchResultList.removeAccents(displayWord);
		        	// The fifth constructor value is where the accent-free text first occurs in
		        	// the accent-free word, ignoring case. Words no longer than the text get -1.
		        	// Example: text "ge" with word "gebied" gives 0, and with word "ge" gives -1.
		        	if(displayWord.trim().length()>text.length()) {
		        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", (accentFreeWord.toLowerCase()).indexOf(accentFreeText.toLowerCase())));
		        	} else {
		        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", -1));
		        	}
	            } while (searchRes.moveToNext());
	        }
	        searchRes.close();
		}
		
		final String query2 = "SELECT DISTINCT(dutWordList._id), dutWordList.displayWord FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";
		
		Cursor searchRes3 = myDataBase.rawQuery(query2, new String[] { ""+from2, ""+to2, displayTextStr, ""+SUGGEST_LIMIT});
		
		if (searchRes3!=null) {	
	        if (searchRes3.getCount()>0) {
	        	searchRes3.moveToFirst();
	            do {
		        	String displayWord = searchRes3.getString(1);
		        	int wordId = searchRes3.getInt(0);
		        	String accentFreeWord = SearchResultList.removeAccents(displayWord);
		        	if(displayWord.trim().length()>text.length()) {
		        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", accentFreeWord.toLowerCase().indexOf(accentFreeText.toLowerCase())));
		        	} else {
		        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", -1));
		        	}
	            } while (searchRes3.moveToNext());
	        }
	        searchRes3.close();
		}

    	// Runs only when neither LIKE query matched. Both tables are queried again with the
    	// accent-free text and no %, so indexWord must equal it whole, though SQLite LIKE still
    	// ignores ASCII case.
    	if (matches.size()==0) {
	    	final String query4 = "SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";
			// The same id ranges as above are reused; only the pattern changes.
			Cursor searchRes4 = myDataBase.rawQuery(query4, new String[] { ""+from1, ""+to1, accentFreeText, ""+SUGGEST_LIMIT });
			if (searchRes4!=null) {	
		        if (searchRes4.getCount()>0) {
		            searchRes4.moveToFirst();
		            do {
			        	String displayWord = searchRes4.getString(1);
			        	int wordId = searchRes4.getInt(0);
			        	String accentFreeWord = SearchResultList.removeAccents(displayWord);
			        	if(displayWord.trim().length()>text.length()) {
			        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", (accentFreeWord.toLowerCase()).indexOf(accentFreeText.toLowerCase())));
			        	} else {
			        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", -1));
			        	}
		            } while (searchRes4.moveToNext());
		        }
		        searchRes4.close();
			}
			
			final String query2x = "SELECT DISTINCT(dutWordList._id), dutWordList.displayWord FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";

			Cursor searchRes2x = myDataBase.rawQuery(query2x, new String[] { ""+from2, ""+to2, accentFreeText, ""+SUGGEST_LIMIT});
    		if (searchRes2x!=null) {	
    	        if (searchRes2x.getCount()>0) {
    	        	searchRes2x.moveToFirst();
    	            do {
    	            	String displayWord = searchRes2x.getString(1);
    		        	int wordId = searchRes2x.getInt(0);
    		        	String accentFreeWord = SearchResultList.removeAccents(displayWord);
    		        	if(displayWord.trim().length()>text.length()) {
    		        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", accentFreeWord.toLowerCase().indexOf(accentFreeText.toLowerCase())));
    		        	} else {
    		        		matches.add(new SearchResultList(wordId, displayWord, accentFreeWord, "", -1));
    		        	}
    	            } while (searchRes2x.moveToNext());
    	        }
    	        searchRes2x.close();
    		}
    	}

    	// Sort order: getCount ascending, then getPinyin and the display word compared in lower
    	// case, then the shorter getPinyin and the shorter display word first. Equal entries keep
    	// their order, because Collections.sort is stable.
    	Collections.sort(matches, new Comparator<SearchResultList>() {  
    		@Override  
  	    	public int compare(SearchResultList m1, SearchResultList m2) {
    			if (m1.getCount()>m2.getCount()) {
    				return 1;	
    			} else if (m1.getCount()<m2.getCount()) {
    				return -1;
    			} else {
		            if (m1.getPinyin().toLowerCase().compareTo(m2.getPinyin().toLowerCase())>0) {
		            	return 1;
		            } else if (m1.getPinyin().toLowerCase().compareTo(m2.getPinyin().toLowerCase())<0) {
		            	return -1;
		            } else if (m1.getDisplayWord().toLowerCase().compareTo(m2.getDisplayWord().toLowerCase())>0) {
		            	return 1;
		            } else if (m1.getDisplayWord().toLowerCase().compareTo(m2.getDisplayWord().toLowerCase())<0) {
		            	return -1;	
		            } else {
		            	//order by completeness
		            	if (m1.getPinyin().length()>m2.getPinyin().length()) {
		            		return 1;
		            	} else if (m1.getPinyin().length()<m2.getPinyin().length()) {
		            		return -1;
		            	} else if (m1.getDisplayWord().length()>m2.getDisplayWord().length()) {
		            		return 1;
		            	} else if (m1.getDisplayWord().length()<m2.getDisplayWord().length()) {
		            		return -1;
		            	} else {
		            		return 0;
		            	}
		            }
		    	}
    		}  
  	    });
    	// The suggest group is added only when there are matches, so the returned array can hold
    	// zero, one or two groups.
    	if (matches.size()>0) {
    		results.add(new SearchResults("suggest", matches));
    	}
    	
    	// Cache results are appended after the sorted suggestions and are not merged or sorted
    	// with them.
    	ArrayList<SearchResultList> cacheList = SharedClass.getOnlineCacheList(myContext, text);
    	if (cacheList.size()>0) {
    		results.add(new SearchResults("cache", cacheList));
    	}
    	return results.toArray(new SearchResults[results.size()]);
		
    }
	

	/**
	 * Maps the display word to the first meaning of each non-empty section, in section order and
	 * without repeats. An id with no row or empty explanations gives an empty map.
	 */
	public HashMap<String, ArrayList<String>> getFirstDefinitionForPos(int wordId, String posForUndefined) {
		HashMap<String, ArrayList<String>> wordList = new HashMap<String, ArrayList<String>>(); 
		
		String uslSQL= "SELECT displayWord,  explanations FROM dutWordList WHERE _id = ?;";
        // The table is chosen by ENGLISH_START directly, so unlike isEnglish an id of zero or
        // below reads dutWordList here.
        if (wordId>=ENGLISH_START) {
			uslSQL= "SELECT displayWord,  explanations, US_phonetic, UK_phonetic FROM engWordList WHERE _id = ?;";
        }
		Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { ""+wordId });
		if (usl!=null) {	
	        if (usl.getCount()>0) {
	            usl.moveToFirst();
	            do {
	            	String displayWord = usl.getString(0);
	                String foundRef = usl.getString(1);
	                if(foundRef.trim().length()>0) {
	                	wordList.put(displayWord, new ArrayList());
	                	ArrayList<String> refList = wordList.get(displayWord);
	                	// Unlike getDefinitionForWord, the sections are not paired with posTypes
	                	// here, so a row whose counts differ still yields meanings.
	                	String[] list = foundRef.split("\2");
	                	for(String s: list) {
				    		String s2 = s.trim();
				    		if(s2.length() != 0) {
				    			String[] defPart = s2.split("\3");
				    			String decryptedRef1 = defPart[0];
				    			
				    			if(!isEnglish(wordId)) {
			    					decryptedRef1 = modifyTheDefinition(decryptedRef1);
				    			}
				    			if(!refList.contains(decryptedRef1)) {
				    				refList.add(decryptedRef1);
				    			}
				    		} 
				    	}
	                }
	            } while (usl.moveToNext());
	        }
	        usl.close();
	        
		}
		return wordList;
	}
	
	/**
	 * Returns the keys word, US_chsWord and UK_pinyin. The last two hold decrypted phonetic fields
	 * for English ids and empty strings for Dutch ones. An id with no row gives an empty map.
	 */
	public HashMap<String, String> getBasicInfoForWord(int wordId) {
		HashMap<String, String> results = new HashMap();
		String uslSQL = "SELECT displayWord FROM dutWordList WHERE _id = ?;";
		if (isEnglish(wordId)) {
			uslSQL = "SELECT displayWord, US_phonetic, UK_phonetic FROM engWordList WHERE _id = ?;";
		}
		Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { ""+wordId });
		if (usl!=null) {	
	        if (usl.getCount()>0) {
	            usl.moveToFirst();
	            do {
	            	results.put("word", usl.getString(0));
	            	if(isEnglish(wordId)) {
	                	results.put("US_chsWord", StringDecrypter.decrypt(usl.getString(1)));
	                	results.put("UK_pinyin", StringDecrypter.decrypt(usl.getString(2)));
	            	} else {
	            		results.put("US_chsWord", "");
	                	results.put("UK_pinyin", "");
	            	}
	            	
	            } while (usl.moveToNext());
	        }
	        usl.close();
	        
		}
		return results;
	}

	/**
	 * Collects each distinct explainOrder that has example sentences for the id, in the order
	 * SQLite returns them. Each value can be passed to getExampleSentence to fetch that
	 * explanation's sentences.
	 */
	public ArrayList<Integer> getExplanationOrderForWord(int wordId, String displayWord) {
		ArrayList<Integer> orderNo = new ArrayList();
		String uslSQL = "SELECT DISTINCT explainOrder FROM exampleList WHERE exampleList.wordList_id = ?"; 
        Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { ""+wordId });
        if (usl!=null) {	
	        if (usl.getCount()>0) {
	            usl.moveToFirst();
	            do {
	            	int foundRef = usl.getInt(0);
	            	if (!orderNo.contains(foundRef)) {
	            		orderNo.add(foundRef);
	            	}
	            } while (usl.moveToNext());
	        }
	        usl.close();
		}
        
        return orderNo;
	}

	/**
	 * Groups every meaning by part-of-speech label, keeping first-seen order and dropping repeats
	 * within a label. Whenever a non-empty label appears, an entry with the empty key is added
	 * before it. The empty key therefore always comes first in a non-empty map, and it also
	 * receives meanings whose label is empty.
	 */
	public LinkedHashMap<String, ArrayList<String>> getDefinitionForWord(int wordId) {
		LinkedHashMap<String, ArrayList<String>> wordList = new LinkedHashMap<String, ArrayList<String>>(); 
		String uslSQL = "SELECT posTypes, explanations  FROM dutWordList WHERE _id = ?;";
		if (isEnglish(wordId)) {
			uslSQL = "SELECT posTypes, explanations  FROM engWordList WHERE _id = ?;";
		}
        Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { ""+wordId });
        if (usl!=null) {	
	        if (usl.getCount()>0) {
	            usl.moveToFirst();
	            do {
	                String foundRef = usl.getString(1);
	                String foundRef2 = usl.getString(0);
	                // posTypes must be non-empty too, so a word with meanings but no
	                // part-of-speech string yields an empty map.
	                if(foundRef.trim().length()>0 && foundRef2.length()>0) {
				    	String[] foundRef2Arr = foundRef.split("\2");
				    	String[] foundRef3Arr = foundRef2.split("\2");
				    	if(foundRef2Arr.length==foundRef3Arr.length) {  
				    		for (int counter=0; counter<foundRef3Arr.length; counter++) {
				    			String posTypes = foundRef3Arr[counter].trim();
				    			String foundRef2trim = foundRef2Arr[counter].trim();
					    		if(posTypes.length() != 0 && foundRef2trim.length() != 0) {
									String decryPosType = StringDecrypter.decryptEncryptedCode(posTypes, wordId);
									String posDisplay = SharedClass.wordUsageType(myContext, decryPosType);
				    				// Example: labels noun then verb give the keys "", noun and
				    				// verb in that order, with the empty key holding an empty
				    				// list.
				    				if (posDisplay.length()>0 && !wordList.containsKey("")) {
				    					wordList.put("", new ArrayList<String>());
				    				}
					    			if(!wordList.containsKey(posDisplay)) {
					    				wordList.put(posDisplay, new ArrayList<String>());
					    			}
					    			ArrayList<String> entries = wordList.get(posDisplay);
					    			// Every \3 meaning of the section is kept here, not only the
					    			// first.
					    			String[] foundRef2TempArr = foundRef2trim.split("\3");
					    			for(int foundRef2Counter=0; foundRef2Counter<foundRef2TempArr.length; foundRef2Counter++) {
					    				String decryptedRef1 = foundRef2TempArr[foundRef2Counter];
					    				if(!isEnglish(wordId)) {
											decryptedRef1 = modifyTheDefinition(decryptedRef1);
					    				}
					    				if(!entries.contains(decryptedRef1)) {
					    					entries.add(decryptedRef1);
					    				}
					    			}
					    		} 
				    		}
				    	}
				    }
	            } while (usl.moveToNext());
	        }
	      	usl.close();
		}
		return wordList;
	}

	/**
	 * English only: pairs decoded grammar-type codes with grammar texts, section by section. Dutch
	 * ids give an empty map without a query.
	 */
	public LinkedHashMap<String, String> getGrammarById(int wordId) {
		LinkedHashMap<String, String> results = new LinkedHashMap();
		if (isEnglish(wordId)) {
	        Cursor usl = myDataBase.rawQuery("SELECT grammarTypes, grammars  FROM engWordList WHERE _id = ? ", new String[] { ""+wordId });
	        
	        if (usl.getCount()>0) {
	            usl.moveToFirst();
	            do{
	            	String foundRef = usl.getString(0);
	            	// The grammars column is decrypted as a whole before splitting, while
	            	// grammarTypes is split first and each of its codes decoded alone.
	            	String decryptedRef = StringDecrypter.decrypt(usl.getString(1));
	            	if(foundRef.trim().length()>0 && decryptedRef.length()>0) {
				    	String[] foundRef2 = foundRef.split("\2");
				    	String[] decryptedRef2 = decryptedRef.split("\2");
				    	if(foundRef2.length==decryptedRef2.length) {  
				    		for (int i=0; i<foundRef2.length; i++) {
					    		String posTypes = foundRef2[i].trim();
					    		String grammar = decryptedRef2[i].trim();
					    		if(posTypes.length() != 0 && grammar.length() != 0) {
					    			String gramTypeStr = SharedClass.grammarType(StringDecrypter.decryptEncryptedCode(posTypes, wordId));
					    			// Texts of the same type are joined, so two sections of type X
					    			// with texts a and b produce X mapped to "a, b".
					    			if (results.containsKey(gramTypeStr)) {		
					    				String origPOS = results.get(gramTypeStr);
					    				results.put(gramTypeStr, origPOS+", "+grammar);
					    			} else {
					    				results.put(gramTypeStr, grammar);
					    			}
						    	}
				    		
				    		}
				    	}
	            	}
	            } while (usl.moveToNext());
	        }
	        
	        usl.close();
		}
		return results;
	}
	
	/**
	 * Dutch only: maps each decoded Chinese-definition type to its definition text. English ids
	 * give an empty map without a query.
	 */
	public LinkedHashMap<String, String> getChiDefById(int wordId) {
		LinkedHashMap<String, String> results = new LinkedHashMap();
		if (!isEnglish(wordId)) {
	        Cursor usl = myDataBase.rawQuery("SELECT chiDefTypes, chiDefinitions  FROM dutWordList WHERE _id = ? ", new String[] { ""+wordId });
	        
	        if (usl.getCount()>0) {
	            usl.moveToFirst();
	            do{
	            	String foundRef = usl.getString(0);
	            	String decryptedRef = usl.getString(1);
	            	
	            	if(foundRef.trim().length()>0 && decryptedRef.length()>0) {
				    	String[] foundRef2 = foundRef.split("\2");
				    	String[] decryptedRef2 = decryptedRef.split("\2");
				    	if(foundRef2.length==decryptedRef2.length) {  
				    		for (int i=0; i<foundRef2.length; i++) {
					    		String posTypes = foundRef2[i].trim();
					    		String grammar = decryptedRef2[i].trim();
					    		if(posTypes.length() != 0 && grammar.length() != 0) {
					    			posTypes = SharedClass.chiDefType(StringDecrypter.decryptEncryptedCode(posTypes, wordId));
					    			grammar = modifyTheDefinition(grammar);
					    			// Texts of type "c" get a space after each comma, so "a,b"
					    			// becomes "a, b".
					    			if (posTypes.equals("c")) {
					    				grammar = grammar.replace(",", ", ");
					    			}
					    			// A later section of the same type replaces the earlier one.
					    			results.put(posTypes, grammar);
						    	}
				    		
				    		}
				    	}
	            	}
	            } while (usl.moveToNext());
	        }
	        
	        usl.close();
		}
		return results;
	}
	
	/**
	 * English only: groups the English-language explanations by the part-of-speech label from
	 * engPartOfSpeechText, with each label keeping its distinct meanings in order. Dutch ids
	 * return an empty map at once.
	 */
	public LinkedHashMap<String, ArrayList<String>> getEnglishExplanation(int wordId, boolean plainEnglish) {
		LinkedHashMap<String, ArrayList<String>> wordList = new LinkedHashMap<String, ArrayList<String>>(); 
		if (!isEnglish(wordId)) {
			return wordList;
		}
		String uslSQL = "SELECT engPosTypes, engExplanations FROM engWordList WHERE _id = ? ;";
		
		Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { ""+wordId });
		if (usl!=null) {	
	        if (usl.getCount()>0) {
	            usl.moveToFirst();
	            do {
	                String foundRef = usl.getString(1);
	                String foundRef2 = usl.getString(0);
	                if(foundRef.trim().length()>0 && foundRef2.length()>0) {
	                	SharedClass.appendLog(foundRef2 +" "+foundRef);
				    	String[] foundRef2Arr = foundRef.split("\2");
				    	String[] foundRef3Arr = foundRef2.split("\2");
				    	if(foundRef2Arr.length==foundRef3Arr.length) {  
				    		for (int counter=0; counter<foundRef3Arr.length; counter++) {
				    			String posTypes = foundRef3Arr[counter].trim();
				    			String foundRef2trim = foundRef2Arr[counter].trim();
					    		if(posTypes.length() != 0 && foundRef2trim.length() != 0) {
					    			SharedClass.appendLog(posTypes +" "+foundRef2trim);
									String decryPosType = StringDecrypter.decryptEncryptedCode(posTypes, wordId);
									String posDisplay = SharedClass.engPartOfSpeechText(myContext, decryPosType);
									SharedClass.appendLog(decryPosType +" "+posDisplay);
					    			if(!wordList.containsKey(posDisplay)) {
					    				wordList.put(posDisplay, new ArrayList<String>());
					    			}
					    			ArrayList<String> entries = wordList.get(posDisplay);
					    			String[] foundRef2TempArr = foundRef2trim.split("\3");
					    			for(int foundRef2Counter=0; foundRef2Counter<foundRef2TempArr.length; foundRef2Counter++) {
					    				String decryptedRef1 = foundRef2TempArr[foundRef2Counter];
					    				if(!entries.contains(decryptedRef1)) {
					    					entries.add(decryptedRef1);
					    				}
					    			}
					    		} 
				    		}
				    	}
				     }
	                 
	            } while (usl.moveToNext());
	          }
	      	usl.close();
	     }
	      
	     return wordList;
	}

	/**
	 * An explanation order of 0 means no filter on explainOrder.
	 */
	public ArrayList<ExampleSentenceList> getExampleSentence(int wordId, String word, boolean limitOutput) {
		return getExampleSentence(wordId, word, limitOutput, 0);
	}

	/**
	 * Returns distinct sentence pairs for the word, at most 4 when limitOutput is set, and only
	 * for one explainOrder when it is non-zero. The translation column is decrypted before it is
	 * compared.
	 */
	public ArrayList<ExampleSentenceList> getExampleSentence(int wordId, String word, boolean limitOutput, int explainOrder) {
		ArrayList<ExampleSentenceList> resultList = new ArrayList();
		String limit = "";
		if (limitOutput) {
			limit = " LIMIT 4";
		}
		String sql = "SELECT DISTINCT sentenceList.english, sentenceList.translation FROM exampleList, " +
		"sentenceList WHERE exampleList.sentenceList_id = sentenceList._id " +
		"AND exampleList.wordList_id = "+wordId+"  "+limit+";";
		if (explainOrder!=0) {
			sql = "SELECT DISTINCT sentenceList.english, sentenceList.translation FROM exampleList, " +
			"sentenceList WHERE exampleList.sentenceList_id = sentenceList._id " +
			"AND exampleList.wordList_id = "+wordId+" " +
			"AND explainOrder="+explainOrder+" "+limit+";";
		}
		
		Cursor usl = myDataBase.rawQuery(sql, null);
		
		if (usl.getCount()>0) {
			usl.moveToFirst();
			do {
				String english = usl.getString(0);
				String translation = StringDecrypter.decrypt(usl.getString(1));
				boolean contains = false;
			
				// A pair is skipped when its source sentence or its translation equals one already
				// kept, so of two rows sharing either side only the first stays.
				for(ExampleSentenceList selectedSen: resultList) {
					if (selectedSen.getSentence().equals(english)) {
						contains = true;
						break;
					} else if (selectedSen.getTranslation().equals(translation)) {
						contains = true;
						break;
					}
				}
				if (!contains) {
					resultList.add(new ExampleSentenceList(english, translation));
				}
			} while(usl.moveToNext());
		}
		usl.close();
		return resultList;
	}

	/**
	 * Lists Dutch words linked to wordId through relationList, at most 4 when limitOutput is set.
	 * Each gets a summary: all distinct meanings joined by "; ", or, when there are none, the
	 * first non-empty Chinese definition section. Any exception ends the scan and returns the
	 * entries built so far.
	 */
	public ArrayList<SearchResultList> getRelatedWords(int wordId, String word, boolean limitOutput) {
		ArrayList<SearchResultList> resultList = new ArrayList();
		try {
		String sql = "SELECT dutWordList._id, dutWordList.displayWord,  posTypes, explanations, chiDefTypes, chiDefinitions FROM relationList, dutWordList WHERE relationList.linkage_id = dutWordList._id AND relationList.wordList_id = "+wordId+(limitOutput?" LIMIT 4":"")+";";
		
		Cursor usl = myDataBase.rawQuery(sql, null);
		
		if (usl.getCount()>0) {
			usl.moveToFirst();
			do {
				String extra = "";
				String relate_Id = usl.getString(0);
				String displayWord = usl.getString(1);
				String posTypes = usl.getString(2);
				String explanations = usl.getString(3);
				
				ArrayList<String> definitionsLst = new ArrayList();
				// Meanings are gathered only from rows whose posTypes and explanations hold the
				// same number of sections.
				if(explanations.trim().length()>0 && posTypes.length()>0) {
					String[] foundRef2Arr = explanations.split("\2");
			    	String[] foundRef3Arr = posTypes.split("\2");
			    	if(foundRef2Arr.length==foundRef3Arr.length) {  
			    		for (int counter=0; counter<foundRef3Arr.length; counter++) {
			    			String posTypes2 = foundRef3Arr[counter].trim();
			    			String foundRef2trim = foundRef2Arr[counter].trim();
				    		if(posTypes2.length() != 0 && foundRef2trim.length() != 0) {
								String decryPosType = StringDecrypter.decryptEncryptedCode(posTypes2, Integer.parseInt(relate_Id));
								String posDisplay = "";
								posDisplay = SharedClass.wordUsageType(myContext, decryPosType);
									               
				    			String[] foundRef2TempArr = foundRef2trim.split("\3");
				    			for(int foundRef2Counter=0; foundRef2Counter<foundRef2TempArr.length; foundRef2Counter++) {
				    				String decryptedRef1 = foundRef2TempArr[foundRef2Counter];
				    				if(!definitionsLst.contains(decryptedRef1)) {
				    					definitionsLst.add(decryptedRef1);
				    					if (extra.length()==0) {
				    						extra = decryptedRef1;
				    					} else {
				    						extra += "; "+decryptedRef1;
				    					}
				    				}
				    				
				    			}
				    		} 
			    		}
			    	}
				}
				
				// The fallback runs only when no meaning text was gathered for this related word.
				if (extra.length()==0) {
					relate_Id = usl.getString(0);
					displayWord = usl.getString(1);
					String posTypes2 = usl.getString(4);
					String definitions = usl.getString(5);
					if(posTypes2.trim().length()>0 && definitions.length()>0) {
				    	String[] foundRef2Arr = posTypes2.split("\2");
				    	String[] foundRef3Arr = definitions.split("\2");
				    	if(foundRef2Arr.length==foundRef3Arr.length) {  
				    		for (int counter=0; counter<foundRef2Arr.length; counter++) {
				    			String posTypes3 = foundRef2Arr[counter].trim();
				    			String definitions2 = foundRef3Arr[counter].trim();
					    		if(posTypes3.length() != 0 && definitions2.length() != 0) {
									String decryPosType = StringDecrypter.decryptEncryptedCode(posTypes3, Integer.parseInt(relate_Id));
									String posDisplay = SharedClass.chiDefType(decryPosType);
									
									// The break keeps the first non-empty Chinese definition, so
									// later sections never replace it.
									if(extra.length()==0) {
										extra = definitions2;
							        	extra = modifyTheDefinition(extra);
							        	break;
									}
					    		} 
				    		}
				    	}
					}
				}
				
				// relate_Id must be numeric text. parseInt throws otherwise, and the catch then
				// returns the list as it stands.
				resultList.add(new SearchResultList(Integer.parseInt(relate_Id), displayWord, "", "", extra));
				
			} while(usl.moveToNext());
		}
		
		usl.close();
		} catch (Exception e) {
			
		}
		return resultList;
	}

	/**
	 * Order 0 keeps every meaning.
	 */
	public ArrayList<String> getWordDefinitionList(int wordId) {
		return getWordDefinitionList(wordId, 0);
	}

	/**
	 * Turns the word's meanings into short candidate terms. With order 0 every meaning is used,
	 * otherwise only the order-th meaning counted from 1 across all sections. Parenthesised parts
	 * are removed, the rest is split on commas, and terms ending in 的 or 地 also add the term
	 * without that suffix. The list is sorted longest first.
	 */
	public ArrayList<String> getWordDefinitionList(int wordId, int order) {
		ArrayList<String> results = new ArrayList();
		String uslSQL = "SELECT  explanations FROM dutWordList WHERE dutWordList._id = "+wordId+" ;"; 
		if (isEnglish(wordId)) {
			uslSQL = "SELECT  explanations FROM engWordList WHERE engWordList._id = "+wordId+" ;";
		}
		Cursor usl = myDataBase.rawQuery(uslSQL, null);
		if (usl.getCount()>0) {
			usl.moveToFirst();
			int counter = 0;
			do {
				String foundRef = usl.getString(0);

		        if(foundRef.trim().length()>0) {
		        	String[] list = foundRef.split("\2");
		        	for(String s: list) {
				    	s = s.trim();
				    	if(s.length() != 0) {
				    		for (String decryptedRef1: s.split("\3")) {
				    			// counter runs over all meanings of all sections. Example: order 3
				    			// with two sections of 2 meanings each picks the first meaning of
				    			// the second section.
				    			counter++;
				    			if (order!=0 && order!=counter) {
				    				;
				    			} else {
				    				// One pass removes only groups with no parentheses inside
				    				// them, so "x (a (b))" becomes "x (a )".
				    				decryptedRef1 = decryptedRef1.replaceAll("\\([^\\(\\)]*\\)","");
				    				for (String decryptedRef1sub: decryptedRef1.split(",")) {
				    					decryptedRef1sub = decryptedRef1sub.trim();
				    					// Example: "快乐的" adds "快乐" and then "快乐的". A term of one
				    					// character is never shortened.
				    					if (decryptedRef1sub.length()>1 && (decryptedRef1sub.endsWith("的") || decryptedRef1sub.endsWith("地"))) {
				    						String word1 = decryptedRef1sub.substring(0, decryptedRef1sub.length()-1).trim();
				    						if(!results.contains(word1.trim())) {
				    							results.add(word1.trim());
				    						}
				    					}
				    					if(!results.contains(decryptedRef1sub.trim())) {
				    						results.add(decryptedRef1sub.trim());
				    					}	
				    				}
				    			}
				    		}
				    	}
				    }
		        }
			} while(usl.moveToNext());
		}
		usl.close();
		
		//sort by length
		Collections.sort(results, new Comparator<String>() {  
    		// Sorts by length, longest first. The stable sort keeps first-seen order among equal
    		// lengths, so "快乐的, 开心" ends up as 快乐的, 快乐, 开心.
    		@Override  
  	    	public int compare(String m1, String m2) {
    			if(m1.length()>m2.length()) {
    				return -1;
    			} else if(m1.length()<m2.length()) {
    				return 1;
    			} else {
    				return 0;
    			}
    		}
		});
		SharedClass.appendLog(order+" "+results);
		return results;
	}

	/**
	 * Finds words similar to displayText within its prefix range. With plainEnglish, engWordList
	 * candidates need a dice score above 0.15 and the same Soundex code. Otherwise every
	 * dutWordList word in the range with a positive dice score qualifies. Results are sorted by
	 * score, highest first.
	 */
	public ArrayList<SearchResultList> getSimilarWordList(String displayText, boolean plainEnglish) {
		ArrayList<SearchResultList> results = new ArrayList();
		try {
    		// Blank input returns the empty list without touching the database. An exception later
    		// returns whatever was collected.
    		String searchText = displayText.trim().toLowerCase();
    		if(searchText.length()>0) {
		    	int from1 = -1;
		    	int to1 = -1;
		    	int from2 = -1;
				int to2 = -1;
		    	String firstTerm = "";
		    	// Same prefix rule as the suggestion search, but no accent-free retry is made
		    	// here, so a first letter missing from the table gives no results.
		    	if (searchText.length()>1 && !(""+searchText.charAt(1)).equals("%") && !(""+searchText.charAt(1)).equals("_")) {
		    		firstTerm = searchText.substring(0, 2);
		    	} else {
		    		if(searchText.length()>0) {
		    			firstTerm = searchText.substring(0, 1);
		    		} else {
		    			firstTerm = "";
		    		}
		    	}
		    	for (int i=ENG_IDX_START; i<DUT_IDX_START; i++) {
		    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
		    			from1 = termIndexList[i].getIndexListId();
		    			if(firstTerm.trim().length()==1) {
			    			for (int j=i+1; j<=DUT_IDX_START; j++) {
			    				if (termIndexList[j].getIndexWord().length()==1) {
			    					to1 = termIndexList[j].getIndexListId();
			    					break;
			    				}
			    			}
			    			break;
		    			} else {
		    				to1 = termIndexList[i+1].getIndexListId();
		    				break;
		    			}
		    		} 
		    	}
	
		    	for (int i=DUT_IDX_START; i<TOTAL_TERM_IDX; i++) {
		    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
		    			from2 = termIndexList[i].getIndexListId();
		    			if(firstTerm.trim().length()==1) {
			    			for (int j=i+1; j<=TOTAL_TERM_IDX; j++) {
			    				if (termIndexList[j].getIndexWord().length()==1) {
			    					to2 = termIndexList[j].getIndexListId();
			    					break;
			    				}
			    			}
			    			break;
		    			} else {
		    				to2 = termIndexList[i+1].getIndexListId();
		    				break;
		    			}
		    		} 
		    	}
		    	
		    	Cursor searchRes = null; 
		    	if (!plainEnglish) {
		    		// from2 and to2 stay -1 for an unknown prefix, so no query runs and the result
		    		// stays empty.
		    		if (from2>0 && to2>0) {
			    		searchRes = myDataBase.rawQuery("SELECT DISTINCT(dutWordList._id), dutWordList.displayWord FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id ;", new String[] { ""+from2, ""+to2});
		    	
				    	if (searchRes!=null) {	
					        if (searchRes.getCount()>0) {
					        	searchRes.moveToFirst();
					            do {
					            	double score = SharedClass.diceCoefficient(displayText, searchRes.getString(1));
					            	if (score>0) {	
					            		results.add(new SearchResultList(Integer.parseInt(searchRes.getString(0)), searchRes.getString(1), score));
					            	}
					            } while (searchRes.moveToNext());
			 		        }
					        searchRes.close();
					        searchRes = null;
						}
		    		}
		    	} else {
		    		// Both English bounds must be positive before the query runs.
		    		if (from1>0 && to1>0) {
		    			searchRes = myDataBase.rawQuery("SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id ;", new String[] { ""+from1, ""+to1});
		    			if (searchRes.getCount()>0) {
					        searchRes.moveToFirst();
					        // If Soundex throws, the accent-free text stays as the key, so a
					        // candidate can only pass when its own key equals that text.
					        String phoneme = ((SearchResultList.removeAccents(displayText)));
			            	try {
			            		phoneme = (soundex.soundex(SearchResultList.removeAccents(displayText)));
			            	} catch (Exception e) {}
						    	
			            	do {
					        	String word1 = searchRes.getString(1);
					            	
				    			//candidates must match both on dice similarity and soundex code
				    			double score = SharedClass.diceCoefficient(displayText, word1);
				    			String phoneme2 = ((SearchResultList.removeAccents(word1)));
				            	try {
				            		phoneme2 = (soundex.soundex(SearchResultList.removeAccents(word1)));
				            	} catch (Exception e) {}
			            		
				            	// Example: a word scoring 0.4 still fails unless its Soundex code
				            	// equals the input's.
				            	if(score>0.15 && phoneme2.equals(phoneme)) {
				            		results.add(new SearchResultList(Integer.parseInt(searchRes.getString(0)), word1, score));
				            	}
					        } while (searchRes.moveToNext());
			            }
			            searchRes.close();
			            searchRes = null;
		    		}
		    	}
		    	
		    	// Highest dice score first. The stable sort keeps database order among equal
		    	// scores.
		    	Collections.sort(results, new Comparator<SearchResultList>() {  
		    		@Override  
		  	    	public int compare(SearchResultList m1, SearchResultList m2) {
		    			if (m1.getScore()>m2.getScore()) {
		    				return -1;	
		    			} else if (m1.getScore()<m2.getScore()) {
		    				return 1;
		    			} else {
		    				return 0;
		                }
		            }
		    	});
	    	}
    	}catch (Exception e) {
    		
    	}
		return results;
	}
	
	/**
	 * Looks up one phrase as a whole index word in both tables and returns the hit with the
	 * highest id, or null. Punctuation is stripped and runs of spaces collapsed first. The filter
	 * decides which language ranges are computed, and a language left with -1 bounds contributes
	 * no rows. The returned entry carries the id, the collapsed text and, for English ids, the
	 * decrypted phonetics.
	 */
	private SearchResultList getExactMatchComponent(String originalText, String filterByLang) {
		String spacedText = originalText.replaceAll(" +", " ");
		// Removes these ASCII punctuation characters entirely, so "don't" becomes "dont" and
		// "e-mail" becomes "email".
		String cleanedText = spacedText.replaceAll("~|-|'|\\.|,|!|@|#|\\$|%|\\^|&|\\*|\\(|\\)|_|\\+|=|\\{|\\}|\\[|\\]|\\||\\\\|;|:|\"|<|>|\\?|\\/", "");
		
		int from1 = -1;
    	int to1 = -1;
    	int from2 = -1;
		int to2 = -1;
		
		String firstTerm = "";
		String displayText = cleanedText.trim().toLowerCase();
		if(displayText.length()>0) {
			// Unlike the suggestion search, two characters are always taken when present, since no
			// wildcard is appended here.
			if (displayText.length()>1) {
	    		firstTerm = displayText.substring(0, 2);
	    	} else {
	    		if(displayText.length()>0) {
	    			firstTerm = displayText.substring(0, 1);
	    		} 
	    	}
			// An empty filter searches both languages. The lang1 string limits the search to the
			// English slots, and lang2 limits it to the Dutch ones.
			if (filterByLang.equals("") || filterByLang.equals(myContext.getString(R.string.lang1))) {
				for (int i=ENG_IDX_START; i<DUT_IDX_START; i++) {
		    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
		    			from1 = termIndexList[i].getIndexListId();
		    			if(firstTerm.trim().length()==1) {
			    			for (int j=i+1; j<=DUT_IDX_START; j++) {
			    				if (termIndexList[j].getIndexWord().length()==1) {
			    					to1 = termIndexList[j].getIndexListId();
			    					break;
			    				}
			    			}
			    			break;
		    			} else {
		    				to1 = termIndexList[i+1].getIndexListId();
		    				break;
		    			}
		    		} 
		    	}
			}
	    		
	    	if (filterByLang.equals("") || filterByLang.equals(myContext.getString(R.string.lang2))) {
		    	for (int i=DUT_IDX_START; i<TOTAL_TERM_IDX; i++) {
		    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
		    			from2 = termIndexList[i].getIndexListId();
		    			if(firstTerm.trim().length()==1) {
			    			for (int j=i+1; j<=TOTAL_TERM_IDX; j++) {
			    				if (termIndexList[j].getIndexWord().length()==1) {
			    					to2 = termIndexList[j].getIndexListId();
			    					break;
			    				}
			    			}
			    			break;
		    			} else {
		    				to2 = termIndexList[i+1].getIndexListId();
		    				break;
		    			}
		    		} 
		    	}
	    	}
	    	
			// When either range is missing, the prefix is recomputed from the accent-free text and
			// the lookups repeated. A range already found is replaced only when the new key
			// matches a slot.
			if ((from1==-1 && to1==-1) || (from2==-1 && to2==-1)) {
				displayText = SearchResultList.removeAccents(cleanedText).trim().toLowerCase();
				if (displayText.length()>1) {
		    		firstTerm = displayText.substring(0, 2);
		    	} else {
		    		if(displayText.length()>0) {
		    			firstTerm = displayText.substring(0, 1);
		    		}
		    	}
				if (filterByLang.equals("") || filterByLang.equals(myContext.getString(R.string.lang1))) {
					for (int i=ENG_IDX_START; i<DUT_IDX_START; i++) {
			    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
			    			from1 = termIndexList[i].getIndexListId();
			    			if(firstTerm.trim().length()==1) {
				    			for (int j=i+1; j<=DUT_IDX_START; j++) {
				    				if (termIndexList[j].getIndexWord().length()==1) {
				    					to1 = termIndexList[j].getIndexListId();
				    					break;
				    				}
				    			}
				    			break;
			    			} else {
			    				to1 = termIndexList[i+1].getIndexListId();
			    				break;
			    			}
			    		} 
			    	}
				}
				if (filterByLang.equals("") || filterByLang.equals(myContext.getString(R.string.lang2))) {	
			    	for (int i=DUT_IDX_START; i<TOTAL_TERM_IDX; i++) {
			    		if (firstTerm.equals(termIndexList[i].getIndexWord())) {
			    			from2 = termIndexList[i].getIndexListId();
			    			if(firstTerm.trim().length()==1) {
				    			for (int j=i+1; j<=TOTAL_TERM_IDX; j++) {
				    				if (termIndexList[j].getIndexWord().length()==1) {
				    					to2 = termIndexList[j].getIndexListId();
				    					break;
				    				}
				    			}
				    			break;
			    			} else {
			    				to2 = termIndexList[i+1].getIndexListId();
			    				break;
			    			}
			    		} 
			    	}
				}
			}
		}
		
		// The bounds are numbers produced by the lookups and are joined into the SQL, while the
		// text is bound as a parameter. DESC with LIMIT 1 returns the largest id, which favours an
		// English row when both tables match.
		String uslSQL = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  "+from1+" AND indexWordList._id < "+to1+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? UNION SELECT dutWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id >=  "+from2+" AND indexWordList._id < "+to2+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? ORDER BY _id DESC LIMIT 1";
 
		// Four attempts run in order, each returning on the first hit: cleanedText as given (case
		// and outer spaces kept), the trimmed lower-case form, the accent-free cleanedText, and
		// the accent-free trimmed form.
		Cursor usl = myDataBase.rawQuery(uslSQL, new String[] { cleanedText, cleanedText });
		
		int wordId = 0;
		if (usl != null) {
    		if (usl.getCount()>0) {
    			usl.moveToFirst();
    			wordId = usl.getInt(0);
    			
    			String US_phonetic = "";
        		String UK_phonetic = "";
        		
				// Dutch rows get empty phonetic columns from the query, so only English ids are
				// decrypted.
				if (isEnglish(wordId)) {//only eng need pinyin
			    			US_phonetic = StringDecrypter.decrypt(usl.getString(1));
			    			UK_phonetic = StringDecrypter.decrypt(usl.getString(2));
    			}
				// The display text is the collapsed input, not the stored word, so the user's
				// spelling is kept.
				String displayWord = spacedText.trim();
				usl.close();
    			return new SearchResultList(wordId, displayWord, US_phonetic, "", UK_phonetic, "");
    			
    		} else {
    			usl.close();
    		}
		}
		
    	uslSQL = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  "+from1+" AND indexWordList._id < "+to1+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? UNION SELECT dutWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id >=  "+from2+" AND indexWordList._id < "+to2+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? ORDER BY _id DESC LIMIT 1";
		usl = myDataBase.rawQuery(uslSQL, new String[] { displayText, displayText });
		
		if (usl != null) {
    		if (usl.getCount()>0) {
    			usl.moveToFirst();
    			wordId = usl.getInt(0);
        		
    			String US_phonetic = "";
        		String UK_phonetic = "";
        		
				if (isEnglish(wordId)) {
			    			US_phonetic = StringDecrypter.decrypt(usl.getString(1));
			    			UK_phonetic = StringDecrypter.decrypt(usl.getString(2));
    			}
				String displayWord = spacedText.trim();
				usl.close();
    			return new SearchResultList(wordId, displayWord, US_phonetic, "", UK_phonetic, "");
    			
    		} else {
    			usl.close();
    		}
		}
		
		uslSQL = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  "+from1+" AND indexWordList._id < "+to1+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? UNION SELECT dutWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id >=  "+from2+" AND indexWordList._id < "+to2+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? ORDER BY _id DESC LIMIT 1";
		usl = myDataBase.rawQuery(uslSQL, new String[] { SearchResultList.removeAccents(cleanedText), SearchResultList.removeAccents(cleanedText) });
		
		if (usl != null) {
    		if (usl.getCount()>0) {
    			usl.moveToFirst();
    			wordId = usl.getInt(0);
    			String US_phonetic = "";
        		String UK_phonetic = "";
				if (isEnglish(wordId)) {
			    			US_phonetic = StringDecrypter.decrypt(usl.getString(1));
			    			UK_phonetic = StringDecrypter.decrypt(usl.getString(2));
    			}
    			

				String displayWord = spacedText.trim();
				usl.close();
        		return new SearchResultList(wordId, displayWord, US_phonetic, "", UK_phonetic, "");
    			
    		} else {
    			usl.close();
    		}
		}

		
		uslSQL = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  "+from1+" AND indexWordList._id < "+to1+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? UNION SELECT dutWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, dutWordList WHERE indexWordList._id >=  "+from2+" AND indexWordList._id < "+to2+" AND indexWordList._id = ref_indexWordList.indexWordList_id AND dutWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? ORDER BY _id DESC LIMIT 1";
		usl = myDataBase.rawQuery(uslSQL, new String[] { SearchResultList.removeAccents(displayText), SearchResultList.removeAccents(displayText) });
		
		if (usl != null) {
    		if (usl.getCount()>0) {
    			usl.moveToFirst();
    			wordId = usl.getInt(0);
    			String US_phonetic = "";
        		String UK_phonetic = "";
				if (isEnglish(wordId)) {
			    			US_phonetic = StringDecrypter.decrypt(usl.getString(1));
			    			UK_phonetic = StringDecrypter.decrypt(usl.getString(2));
    			}
    			

				String displayWord = spacedText.trim();
				usl.close();
        		return new SearchResultList(wordId, displayWord, US_phonetic, "", UK_phonetic, "");
    			
    		} else {
    			usl.close();
    		}
		}
		// null tells getWordComponents that the phrase is unknown, so it shrinks the window or
		// records the word as unknown text.
		return null;
	}
	
	/**
	 * Uses the lang1 filter.
	 */
	public ArrayList<ArrayList<SearchResultList>> getWordComponents(String displayText) {
		return getWordComponents(displayText, myContext.getString(R.string.lang1));
	}
	
	/**
	 * Returns one list per line, built greedily. From the current word it tries the longest window
	 * of up to MAX_COMBINE_LIMIT words as an exact phrase, shrinking it by one word until a phrase
	 * matches or one word is left. Unmatched single words are gathered into one entry with id 0,
	 * which is emitted before the next match or at the end of the line. Progress goes to
	 * analyze_percentage, and a value of -1 stops the work and returns what was built.
	 */
	public ArrayList<ArrayList<SearchResultList>> getWordComponents(String displayText, String filterByLang) {
		//greedily match the longest known phrase from the current position of each line
		
		ArrayList<ArrayList<SearchResultList>> compoList = new ArrayList();
		ArrayList<String> displayTextLst = new ArrayList();
		// Lines are split on real newlines and also on the two-character text backslash-n.
		String[] displayTextLine = displayText.split("\n");
		for (String line: displayTextLine) {
			String[] lineArr = line.split("\\\\n");
			for (String line2: lineArr) {
				displayTextLst.add(line2);
			}
		}
		
		ArrayList<ArrayList<String>> lineIndexList = new ArrayList();
		for (String line: displayTextLst) {
			// This check also runs during splitting, so a cancel made before the real work returns
			// an empty result.
			if(analyze_percentage==-1) {
				break;
			}
			// Words are split on single spaces. A line of only spaces yields no words, so that
			// line gets an empty list.
			String[] lineArr = line.split(" ");
			ArrayList<String> displayTextArrLst = new ArrayList();
			for (String s:lineArr) {
				if(analyze_percentage==-1) {
					break;
				}
				displayTextArrLst.add(s);
			}
			lineIndexList.add(displayTextArrLst);
		}
		displayTextLst.clear();
		
		// total counts the words of all lines, so progress can be reported across lines.
		int total = 0;
		for (ArrayList<String> line: lineIndexList) {
			total += line.size();
		}
		
		//for each line
		int compoIndex = 0;
		int currentRead = 0;
		for (int n=0; n<lineIndexList.size(); n++) {
			if(analyze_percentage==-1) {
				break;
			}
			ArrayList<String> displayTextArrLst = lineIndexList.get(n);

			// currentRead is the number of words in the earlier lines.
			if (n>0) {
				currentRead += lineIndexList.get(n-1).size();
			}
			
			ArrayList<SearchResultList> compoList2 = new ArrayList();
			// unknownText carries unmatched words across windows until a match or the end of the
			// line flushes them as one entry with id 0.
			String unknownText = "";
			int end = displayTextArrLst.size(); //exclusive
			int start = 0;
				// end is exclusive. The loop ends when end reaches 0 or on a break.
				while(end > 0) {
					if(analyze_percentage==-1) {
						break;
					}
					// Caps the window at MAX_COMBINE_LIMIT words. Example: at start 0 on a 35-word
					// line, the first try covers words 0 to 19.
					if(end-start>MAX_COMBINE_LIMIT) {
						end = start+MAX_COMBINE_LIMIT;
					}
					int limit = end-start;
					String concatStr = "";
					for(int x=start; x<start+limit; x++) {
						// Each word is padded with spaces on both sides. getExactMatchComponent
						// collapses the space runs and trims the text for its later attempts, so
						// "de hond" is tried as " de hond ".
						concatStr += " "+displayTextArrLst.get(x)+" ";
					}
				
					SearchResultList selectedComponent = null;
					//exact match query
					selectedComponent = getExactMatchComponent(concatStr, filterByLang);
			
					// A window is accepted when it matches or when it is down to a single word.
					if (selectedComponent != null || limit == 1) {
						// Example: lines of 3 and 5 words give a total of 8, and accepting a
						// window that ends at word 4 of the second line gives floor(7/8*100) = 87.
						float percentage = (float) Math.floor(((float)(currentRead+end)/(float)total)*1.0f*100f);
						// The cancel flag is read before the assignment below, which would
						// otherwise overwrite a -1 set in the meantime.
						if (analyze_percentage==-1) {
							break;
						}
						analyze_percentage = percentage;
						if(selectedComponent==null) {
							unknownText += concatStr;
							// On the last word the pending unknown text is emitted and the line
							// ends.
							if(end == displayTextArrLst.size()) {
								compoList2.add(new SearchResultList(0, unknownText.trim(), "", "", "", ""));
								break;
							}
						} else {
							// Pending unknown words are emitted first, so the entries keep the
							// line's word order.
							if(unknownText.length()>0) {
								compoList2.add(new SearchResultList(0, unknownText.trim(), "", "", "", ""));
								unknownText = "";
							}
							compoList2.add(selectedComponent);
						}
						if(end == displayTextArrLst.size()) {
							break;
						} else {
							// The next window starts after the accepted one. end is set one past
							// the line size because the decrement below brings it back to the full
							// length.
							start = end;
							end = displayTextArrLst.size() + 1;
						}
					}
					// Shrinks the window by one word when nothing was accepted.
					end--;
				} 
			compoList.add(compoIndex++, compoList2);
		}
		for (ArrayList<String> lst:lineIndexList) {
			lst.clear();
		}
		lineIndexList.clear();
		return compoList;
	}

	/**
	 * Whole percent of words covered so far, or -1 after a cancel request.
	 */
	public float getAnalyzePercentage() {
		return analyze_percentage;
	}
	
	/**
	 * Resets progress to 0. It must run before getWordComponents, since a -1 left from a cancel
	 * would stop it at once.
	 */
	public void resetAnalyzePercentage() {
		analyze_percentage = 0;
	}
	
	/**
	 * Requests cancellation. getWordComponents checks for -1 between steps and returns early with
	 * the lines built so far.
	 */
	public void resetAnalyzePercentage2() {
		analyze_percentage = -1;
	}
	
	/**
	 * Example: 63093 is Dutch, while 63094 and 0 are English.
	 */
	public static boolean isEnglish(int wordId) {
		if (wordId<=0 || wordId>=ENGLISH_START) {
			return true;
		} else {
			return false;
		}
	}
	
	//utility method
	private String modifyTheDefinition(String explanation) {
		return explanation;
	}
	
	/**
	 * Empty, because the tables come from the copied file and no SQL is run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
		
}
