package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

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

	// ---- settings ----
	// Speech speed steps in percent faster (+) or slower (-) than normal (index 2); the pref "sound_speed" holds the index.
	public static float[] sound_speed_values = {-50f, -25f, 0f, 25f, 50f};
	public static int sound_speed_index = 2;
	// true: definitions are shown as a list (definition_str[0]), false: in one paragraph
	public static boolean list_mode = true;
	// taps on search results, kept in the pref "tap_count"; sent as an analytics label
	public static int tap_count = 0;
	public static boolean isFullTracker = false;
	// the migration row shows when the configuration asks for it; the other app must be at least this version
	public static boolean show_migrate = false;
	public static int check_migrate_version = 1;

	public static String homePage = "https://www.example.com/dictionary/";
	public static String policyLink = "https://www.example.com/dictionary/privacy.html";
	public static String twitPage = "https://twitter.com/example_dictionary";
	public static String twitAppPage = "twitter://user?screen_name=example_dictionary";
	public static String fbPage = "https://www.facebook.com/example.dictionary";
	public static String fbAppPage = "fb://facewebmodal/f?href=https://www.facebook.com/example.dictionary";
	public static String instagram_page = "https://www.instagram.com/example_dictionary/";

	/**
	 * Reads the preferences the Settings screen writes into the statics the other screens use.
	 */
	static void loadSettingsPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		voice1 = prefs.getString("voice1", context.getString(R.string.default_voice1));
		voice2 = prefs.getString("voice2", context.getString(R.string.default_voice2));
		font_size_index = Math.min(Math.max(prefs.getInt("font_size", 2), 0), font_size_values.length - 1);
		sound_speed_index = Math.min(Math.max(prefs.getInt("sound_speed", 2), 0), sound_speed_values.length - 1);
		sound_speed = sound_speed_values[sound_speed_index];
		list_mode = prefs.getBoolean("list_mode", true);
		tap_count = prefs.getInt("tap_count", 0);
	}

	/**
	 * Opens an email to the support address with the given subject.
	 */
	public static void sendFeedback(Activity activity, String subject) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			appendLog(e);
		}
	}

	/**
	 * True when the user has already been sent to the store to rate this version, so the store prompt is not shown
	 * again.
	 */
	public static boolean compareStarRating(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("rated_version", -1) == versionCode(context.getPackageName(), context);
	}

	/**
	 * Opens the app's store page; the answer comes back to the activity as request code 7 (BravoDict.RATE_NOW, which
	 * Settings, DialogActivityClass and ActivityClass answer with a thank-you dialog).
	 */
	public static void routeToAppStore(Activity activity) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("rated_version", versionCode(activity.getPackageName(), activity)).commit();
		try {
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(getShareLink2(activity))), 7);
		} catch (ActivityNotFoundException e) {
			appendLog(e);
		}
	}

	public static String getShareLink2(Context context) {
		return storeLink(context, context.getPackageName());
	}

	// A store link ending in "=" is completed with the package name, as DialogActivityClass.getShareLink does.
	private static String storeLink(Context context, String packageName) {
		String link = context.getString(R.string.market_link2);
		return link.endsWith("=") ? link + packageName : link;
	}

	public static boolean isExist(String packageName, Context context) {
		return versionCode(packageName, context) >= 0;
	}

	public static boolean isUpdate(String packageName, int minVersionCode, Context context) {
		return versionCode(packageName, context) >= minVersionCode;
	}

	// The installed version of the package, -1 when it is not installed.
	@SuppressWarnings("deprecation")
	private static int versionCode(String packageName, Context context) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * Sends the user to the store page of the app the data migration goes to.
	 */
	public static void openUniDict(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity, activity.getString(R.string.unidict_package)))));
		} catch (ActivityNotFoundException e) {
			appendLog(e);
		}
	}

	// placeholder (lead): purchase state, billing ids, preference loading, transitions, remote configuration
	public static String package_name, pro_id, public_key;
	public static boolean pro = false;

	public static void checkPro(Context context) {
	}

	public static void loadAndApplyPreferences(Context context) {
		loadSettingsPreferences(context);
	}

	public static void slideOutTransition(Activity activity, boolean back) {
		slideOutTransition(activity);
	}

	public static boolean checkUpdateInformation(Activity activity, HashMap<String, String> config, boolean checkUpdate) {
		return true;
	}

	public static void getConfiguration(Handler handler, Activity activity) {
		handler.sendEmptyMessage(-1);
	}

	// placeholder (details): voices, speech speed in percent, font size
	public static String voice1 = "", voice2 = "";
	public static float sound_speed = 0f;
	public static int font_size_index = 2;
	public static float[] font_size_values = {0.8f, 0.9f, 1.0f, 1.15f, 1.3f};

	// placeholder (search): tinted icon
	public static void setTint(Context context, ImageView view, int drawableRes, int colorRes1, int colorRes2, int colorRes3, boolean flag) {
		view.setImageResource(drawableRes);
		view.setColorFilter(context.getResources().getColor(colorRes2));
	}
	// ---- end settings ----
}
