package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * State and helpers shared by every screen: the dictionary connection, settings and common
 * lookups.
 */
public class SharedClass {
	private static final String TAG = "ec-dict";

	public static MyDBHelper dbConnect;
	public static String DB_PATH = "";
	public static HistoryDBHelper historyDB;

	// ask for the users' consent before ads start
	public static boolean isAskGDPR = true;
	// true while no screen of the app is in front
	public static boolean app_pause = true;
	// the app was opened for a given word
	public static boolean app_index = false;

	// translation cache entries older than cacheDate (seconds) or cacheLifeTime days are ignored
	public static String cacheDate = "0";
	public static int cacheLifeTime = 30;

	public static void appendLog(String text) {
		Log.d(TAG, "" + text);
	}

	public static void appendLog(Throwable e) {
		Log.w(TAG, e);
	}

	/**
	 * Puts the dictionary in the app's databases folder. False when the file is not there yet and
	 * the free space cannot hold it.
	 */
	public static boolean setDB(Context context) {
		File db = context.getDatabasePath(MyDBHelper.DB_NAME);
		File dir = db.getParentFile();
		dir.mkdirs();
		DB_PATH = dir.getAbsolutePath() + "/";
		return db.length() == MyDBHelper.DATABASE_SIZE || hasRoomForDB(db);
	}

	private static boolean hasRoomForDB(File db) {
		long free = AvailableSpaceHandler.getInternalAvailableSpaceInBytes();
		return free < 0 || free >= MyDBHelper.DATABASE_SIZE - db.length();
	}

	/**
	 * Copies the dictionary when needed, opens it and loads its index: 0 when ready, -3 when there
	 * is no room for it, another negative value on failure.
	 */
	public static synchronized int openDB() {
		if (dbConnect == null) {
			return -1;
		}
		if (dbConnect.isOpen()) {
			return 0;
		}
		int result = dbConnect.open();
		if (result == 0) {
			dbConnect.loadIndex();
			dbConnect.loadDictionary();
		} else if (!hasRoomForDB(new File(dbConnect.getFilePath()))) {
			result = -3;
		}
		return result;
	}

	public static String wordUsageType(Context context, String code) {
		return label(context, R.array.pos_codes, R.array.pos_labels, code);
	}

	public static String engPartOfSpeechText(Context context, String code) {
		return wordUsageType(context, code);
	}

	private static final String[][] GRAMMAR_TYPES = {{"pl", "plural"}, {"3s", "third person"},
			{"past", "past tense"}, {"pp", "past participle"}, {"ing", "present participle"},
			{"comp", "comparative"}, {"sup", "superlative"}};

	public static String grammarType(String code) {
		for (String[] type : GRAMMAR_TYPES) {
			if (type[0].equals(code)) {
				return type[1];
			}
		}
		return "";
	}

	/**
	 * Typed definitions of Dutch words: a article, p plural, d diminutive, v verb forms,
	 * c synonyms (a comma list).
	 */
	public static String chiDefType(String code) {
		return code != null && code.matches("[apdvc]") ? code : "";
	}

	private static String label(Context context, int codes, int labels, String code) {
		String[] c = context.getResources().getStringArray(codes);
		String[] l = context.getResources().getStringArray(labels);
		for (int i = 0; i < c.length; i++) {
			if (c[i].equals(code)) {
				return l[i];
			}
		}
		return "";
	}

	public static String getTodayCode() {
		return "" + System.currentTimeMillis() / 1000;
	}

	/**
	 * Translations the Analyzer cached (pref translate_cache) whose input starts with the text:
	 * id -1 for a Dutch input, -2 for an English one.
	 */
	public static ArrayList<SearchResultList> getOnlineCacheList(Context context, String text) {
		ArrayList<SearchResultList> list = new ArrayList<SearchResultList>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String cache = prefs.getString("translate_cache", "");
		String typed = text.trim().toLowerCase();
		if (cache.length() == 0 || typed.length() == 0) {
			return list;
		}
		try {
			long today = Long.parseLong(getTodayCode());
			for (String entry : cache.split("\\|")) {
				String[] parts = new String(Base64.decode(entry.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8").split("\\|");
				String input = URLDecoder.decode(parts[0], "UTF-8");
				long time = Long.parseLong(parts[3]);
				if (input.toLowerCase().startsWith(typed) && time >= Long.parseLong(cacheDate)
						&& (today - time) / 86400 <= cacheLifeTime) {
					list.add(new SearchResultList(parts[2].equals("nl") ? -2 : -1, input, "", URLDecoder.decode(parts[1], "UTF-8")));
				}
			}
		} catch (Exception e) {
			appendLog(e);
		}
		return list;
	}

	/**
	 * Dice coefficient of the two texts' letter pairs: 1 for the same pairs, 0 for none shared.
	 */
	public static double diceCoefficient(String a, String b) {
		ArrayList<String> pairs = new ArrayList<String>();
		for (int i = 0; i < a.length() - 1; i++) {
			pairs.add(a.substring(i, i + 2));
		}
		int total = pairs.size() + Math.max(b.length() - 1, 0);
		int shared = 0;
		for (int i = 0; i < b.length() - 1; i++) {
			if (pairs.remove(b.substring(i, i + 2))) {
				shared++;
			}
		}
		return total == 0 ? 0 : 2.0 * shared / total;
	}

	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void slideInTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public static void slideOutTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public static void sendTrackerEvent(Activity activity, String category, String action, String label) {
		sendTrackerEvent(activity, category, action, label, -1);
	}

	public static void sendTrackerEvent(Activity activity, String category, String action, String label, long value) {
		try {
			Bundle params = new Bundle();
			params.putString("category", category);
			params.putString("action", action);
			params.putString("label", label);
			if (value >= 0) {
				params.putLong("value", value);
			}
			FirebaseAnalytics.getInstance(activity).logEvent("event", params);
		} catch (Exception e) {
			appendLog(e);
		}
	}

	// ---- ads ----
	// Remote overrides of the ad unit ids (null or "" keeps the built-in ids), set from the config.
	public static String admob_standard_id = "";
	public static String admob_native_id = "";
	public static String facebook_native_banner_id = "";
	public static String facebook_native_rectangle_id = "";
	public static String flurry_native_id = "";
	public static String mopub_native_id = "";
	// Native ad providers and their cumulative weights (see NativeAdsController.getNativeAdsProvider);
	// never null, "" means no native ads.
	public static String native_ad_provider = "Admob,Facebook";
	public static String native_ad_range = "50,100";
	// Most body lines of the small native card, and of the second card style and the large card.
	public static int native_line_limit = 2;
	public static int native_line_limit2 = 3;

	/**
	 * The banner unit id for the activity; "" lets AdsController choose the unit by the width.
	 */
	public static String getAdsId(Activity activity) {
		return "";
	}

	/**
	 * True when every letter of the text is of the Latin script.
	 */
	public static boolean isEnglish(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetter(c) && Character.UnicodeScript.of(c) != Character.UnicodeScript.LATIN) {
				return false;
			}
		}
		return true;
	}

	// placeholder (lead): the user has bought the ad-free version
	public static boolean pro = false;

	// placeholder (details): font size choice 0..4, 2 is the default
	public static int font_size_index = 2;

	// placeholder (details): scale factor of the font size choice
	private static float fontScale() {
		return 1f + (font_size_index - 2) * 0.15f;
	}

	// placeholder (details): font-size scaling of the padding
	public static void resizePadding(android.view.View view, Context context) {
		float f = fontScale();
		view.setPadding((int) (view.getPaddingLeft() * f), (int) (view.getPaddingTop() * f),
				(int) (view.getPaddingRight() * f), (int) (view.getPaddingBottom() * f));
	}

	// placeholder (details): font-size scaling of the text
	public static void resizeTextView(android.widget.TextView view, Context context) {
		view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * fontScale());
	}

	// placeholder (details): the drawable on the ImageView, tinted with colorRes
	public static void setTint(Context context, android.widget.ImageView view, int drawableRes, int colorStateListRes, int colorRes, int colorRes2, boolean flag) {
		view.setImageResource(drawableRes);
		view.setColorFilter(androidx.core.content.ContextCompat.getColor(context, colorRes));
	}

	// placeholder (details): tablet check, R.layout.large exists only on large screens
	public static boolean isLargeScreen(Context context) {
		try {
			return android.view.LayoutInflater.from(context).inflate(R.layout.large, null) != null;
		} catch (Exception e) {
			return false;
		}
	}
	// ---- end ads ----
}
