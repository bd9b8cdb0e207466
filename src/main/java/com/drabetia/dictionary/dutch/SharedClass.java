package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

	// ---- search ----
	// Highlight the typed text in the suggestion list; no setting turns it off.
	public static boolean show_highlight = true;
	// Taps on a search result (pref "tap_count"); a negative value stops the counting.
	public static int tap_count = 0;

	/** placeholder (details): same test as ActivityClass.isLarge. */
	public static boolean isLargeScreen(Activity activity) {
		try {
			return activity.getLayoutInflater().inflate(R.layout.large, null) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** placeholder (details): the drawable, tinted with colorRes. */
	public static void setTint(Context context, ImageView view, int drawableRes, int selectorColorRes, int colorRes, int color2Res, boolean flag) {
		view.setImageResource(drawableRes);
		view.setColorFilter(context.getResources().getColor(colorRes));
	}

	/** placeholder (details): scaling by the font size setting. */
	public static void resizePadding(View view, Context context) {
	}

	/** placeholder (details): scaling by the font size setting. */
	public static void resizeTextView(TextView view, Context context) {
	}

	/** placeholder (lead) */
	public static boolean pro = false;

	/** placeholder (lead): opens ResultDetails with the id as an int extra. */
	public static void openWord(Context ctx, String id, String word, View sharedView) {
		Intent intent = new Intent().setClassName(ctx, ctx.getPackageName() + ".ResultDetails");
		intent.putExtra("id", Integer.parseInt(id));
		intent.putExtra("word", word);
		intent.putExtra("shared", false);
		((Activity) ctx).startActivityForResult(intent, 5);
	}

	/** placeholder (lead) */
	public static void checkPro(Context context) {
	}

	/** placeholder (lead) */
	public static void initDB(Context context) {
	}

	/** placeholder (lead) */
	public static void loadAndApplyPreferences(Context context) {
	}
	// ---- end search ----
}
