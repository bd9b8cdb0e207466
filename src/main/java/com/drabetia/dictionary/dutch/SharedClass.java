package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import javax.net.ssl.HttpsURLConnection;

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

	public static File dir;
	public static String package_name = "";
	public static String public_key = "";
	public static String pro_id = "";
	public static boolean first_load = false;
	// the user bought the removal of ads
	public static boolean pro = false;
	public static BillingController biller;
	public static boolean isFullTracker = false;

	// translation cache entries older than cacheDate (seconds) or cacheLifeTime days are ignored
	public static String cacheDate = "0";
	public static int cacheLifeTime = 30;
	// web service timeouts in milliseconds
	public static int session_timeout = 10000;
	public static int socket_timeout = 5000;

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
		// mkdirs returns false when the folder already exists; that is not an error here.
		dir.mkdirs();
		DB_PATH = dir.getAbsolutePath() + "/";
		// A file of exactly DATABASE_SIZE is taken as fully copied. Otherwise only the missing
		// bytes need room: e.g. 10 MB of a 50 MB file already present needs 40 MB free.
		return db.length() == MyDBHelper.DATABASE_SIZE || hasRoomForDB(db);
	}

	private static boolean hasRoomForDB(File db) {
		long free = AvailableSpaceHandler.getInternalAvailableSpaceInBytes();
		// A negative free size means the space could not be measured, and it is treated as enough.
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
			// Already open: the index is not loaded again.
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
		// Exactly one of the letters a, p, d, v, c; null or anything else gives "".
		return code != null && code.matches("[apdvc]") ? code : "";
	}

	private static String label(Context context, int codes, int labels, String code) {
		String[] c = context.getResources().getStringArray(codes);
		String[] l = context.getResources().getStringArray(labels);
		// The codes and labels arrays are matched by index, so both must list the same entries in
		// the same order.
		for (int i = 0; i < c.length; i++) {
			if (c[i].equals(code)) {
				return l[i];
			}
		}
		return "";
	}

	public static String getTodayCode() {
		// Seconds since the epoch, as a decimal string.
		return "" + System.currentTimeMillis() / 1000;
	}

	/** A cache entry of that time code counts when it is no older than cacheDate nor cacheLifeTime days. */
	static boolean isCacheAlive(long time) {
		// Whole days, by integer division: with cacheLifeTime 30, an entry 30 days and 23 hours
		// old is still alive, but one 31 days old is not.
		return time >= Long.parseLong(cacheDate) && (Long.parseLong(getTodayCode()) - time) / 86400 <= cacheLifeTime;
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
			// Entries are separated by "|". Each one is Base64 of "input|translation|lang|time",
			// with input and translation URL-encoded.
			for (String entry : cache.split("\\|")) {
				String[] parts = new String(Base64.decode(entry.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8").split("\\|");
				String input = URLDecoder.decode(parts[0], "UTF-8");
				if (input.toLowerCase().startsWith(typed) && isCacheAlive(Long.parseLong(parts[3]))) {
					// A lang field of "nl" gives id -2; any other value gives -1.
					list.add(new SearchResultList(parts[2].equals("nl") ? -2 : -1, input, "", URLDecoder.decode(parts[1], "UTF-8")));
				}
			}
		} catch (Exception e) {
			// A malformed entry ends the scan; the matches found before it are returned.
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
		// The total counts all pairs of both texts, duplicates included, before any are removed.
		int total = pairs.size() + Math.max(b.length() - 1, 0);
		int shared = 0;
		for (int i = 0; i < b.length() - 1; i++) {
			// Each pair of b uses up one matching pair of a, so a repeated pair counts only as
			// often as it occurs in both. Example: "night" and "nacht" share only "ht": 2 × 1 / 8
			// = 0.25.
			if (pairs.remove(b.substring(i, i + 2))) {
				shared++;
			}
		}
		// Texts shorter than two letters have no pairs, and two such texts give 0.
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

	public static void slideInTransition(Activity activity, boolean slide) {
		if (slide) {
			slideInTransition(activity);
		}
	}

	public static void slideOutTransition(Activity activity, boolean slide) {
		if (slide) {
			slideOutTransition(activity);
		}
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
			// A negative value, as the four-argument form sends, leaves "value" out of the event.
			if (value >= 0) {
				params.putLong("value", value);
			}
			FirebaseAnalytics.getInstance(activity).logEvent("event", params);
		} catch (Exception e) {
			appendLog(e);
		}
	}

	/**
	 * pro comes only from the purchase record the purchase handlers write (pref hide_app).
	 */
	public static void checkPro(Context context) {
		pro = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_app", false);
	}

	public static void loadAndApplyPreferences(Context context) {
		loadSettingsPreferences(context);
	}

	/**
	 * "(parts of speech) definition" lines of getSelectedDefinition's map, without its WORD_KEY.
	 */
	public static ArrayList<String> definitionLines(LinkedHashMap<String, ArrayList<String>> definitions) {
		ArrayList<String> lines = new ArrayList<String>();
		for (Map.Entry<String, ArrayList<String>> def : definitions.entrySet()) {
			if (!def.getKey().equals("WORD_KEY")) {
				// Keys are the definitions and values their parts of speech: "house" with [n]
				// becomes "(n) house".
				lines.add("(" + TextUtils.join(", ", def.getValue()) + ") " + def.getKey());
			}
		}
		return lines;
	}

	/**
	 * Fetches the remote configuration (key=value lines) and sends one message: what 1 with the
	 * map, or -1 when it cannot be had.
	 */
	public static void getConfiguration(Handler handler, Activity activity) {
		Message msg = new Message();
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			for (String line : fetch(activity, "config", null).split("\n")) {
				int eq = line.indexOf('=');
				// Lines with no "=", or starting with "=", are skipped. Only the first "=" splits,
				// so "a=b=c" maps a to "b=c".
				if (eq > 0) {
					map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
			msg.what = 1;
			msg.obj = map;
		} catch (Exception e) {
			appendLog(e);
			msg.what = -1;
		}
		// Exactly one message is sent, on success or failure.
		handler.sendMessage(msg);
	}

	/**
	 * GET (post null) or POST to the app's web service at R.string.server_url; the reply as text.
	 */
	static String fetch(Context context, String path, String post) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(R.string.server_url) + path).openConnection();
		conn.setConnectTimeout(socket_timeout);
		conn.setReadTimeout(session_timeout);
		try {
			if (post != null) {
				// setDoOutput turns the request into a POST.
				conn.setDoOutput(true);
				conn.getOutputStream().write(post.getBytes("UTF-8"));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The reply is always decoded as UTF-8.
			return out.toString("UTF-8");
		} finally {
			// Disconnects on failure too.
			conn.disconnect();
		}
	}

	private static String config(HashMap<String, String> map, String key, String value) {
		// A key missing from the map keeps the current value.
		return map.containsKey(key) ? map.get(key) : value;
	}

	/**
	 * Applies the remote configuration and offers the update when it names a newer version than
	 * this build's (appUpdate); with checkUpdate it also says when this build is the newest.
	 * False when an update is offered.
	 */
	public static boolean checkUpdateInformation(final Activity activity, HashMap<String, String> map, boolean checkUpdate) {
		// A value that is not a number stops here: later keys are not applied, no dialog is shown,
		// and the method still returns true.
		try {
			cacheDate = config(map, "cacheDate", cacheDate);
			cacheLifeTime = Integer.parseInt(config(map, "cacheLifeTime", "" + cacheLifeTime));
			admob_standard_id = config(map, "admob_standard_id", admob_standard_id);
			admob_native_id = config(map, "admob_native_id", admob_native_id);
			facebook_native_banner_id = config(map, "facebook_native_banner_id", facebook_native_banner_id);
			facebook_native_rectangle_id = config(map, "facebook_native_rectangle_id", facebook_native_rectangle_id);
			flurry_native_id = config(map, "flurry_native_id", flurry_native_id);
			mopub_native_id = config(map, "mopub_native_id", mopub_native_id);
			native_ad_provider = config(map, "native_ad_provider", native_ad_provider);
			native_ad_range = config(map, "native_ad_range", native_ad_range);
			show_migrate = Boolean.parseBoolean(config(map, "show_migrate", "" + show_migrate));
			check_migrate_version = Integer.parseInt(config(map, "check_migrate_version", "" + check_migrate_version));
			int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// With no appUpdate key, latest is 0, which never counts as newer.
			int latest = map.containsKey("appUpdate") ? Integer.parseInt(map.get("appUpdate")) : 0;
			if (latest > current) {
				new AlertDialog.Builder(activity).setTitle(R.string.update_title).setMessage(R.string.update_msg)
						.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								openStorePage(activity, getShareLink2(activity));
							}
						}).setNegativeButton(R.string.cancel, null).show();
				return false;
			}
			if (checkUpdate) {
				new AlertDialog.Builder(activity).setTitle(R.string.update_title).setMessage(R.string.update_latest)
						.setNeutralButton(R.string.ok, null).show();
			}
		} catch (Exception e) {
			appendLog(e);
		}
		return true;
	}
	/**
	 * Opens a word's details page through the activity for BravoDict.RESULT_DETAILS. A row that
	 * is no dictionary word (id -1, -2 cached translation, -3 online) goes to the Analyzer.
	 */
	public static void openWord(Context ctx, String id, String word, View sharedView) {
		openWord((Activity) ctx, ResultDetails.class, null, id, word);
	}

	public static void openWordSub(Activity activity, String title, String id, String word, View sharedView) {
		openWord(activity, ResultDetailsSub.class, title, id, word);
	}

	private static void openWord(Activity activity, Class<?> page, String title, String id, String word) {
		int wordId = Integer.parseInt(id);
		// Negative ids are no dictionary word; the Analyzer gets the word's text.
		if (wordId < 0) {
			openAnalyzer(activity, word);
			return;
		}
		Intent intent = new Intent(activity, page);
		intent.putExtra("id", wordId);
		intent.putExtra("word", word);
		if (title != null) {
			intent.putExtra("title", title);
		}
		activity.startActivityForResult(intent, BravoDict.RESULT_DETAILS);
		slideInTransition(activity);
	}

	public static void openAnalyzer(Activity activity, String text) {
		Intent intent = new Intent(activity, Analyzer.class);
		intent.putExtra("input_text", text);
		activity.startActivityForResult(intent, BravoDict.SEARCH_PAGE);
		slideInTransition(activity);
	}

	/** Sets up the dictionary and history connections again after the process was recreated. */
	public static void initDB(Context context) {
		// When setDB finds no room, dbConnect stays null; the history is set up anyway.
		if (dbConnect == null && setDB(context)) {
			dbConnect = new MyDBHelper(context.getApplicationContext(), DB_PATH);
		}
		if (historyDB == null) {
			historyDB = new HistoryDBHelper(context.getApplicationContext(), DB_PATH);
		}
	}

	// TTS voices (language_COUNTRY codes) for English (voice1) and Dutch (voice2) words.
	public static String voice1 = "en_US";
	public static String voice2 = "nl_NL";
	// speech speed offset in percent: the rate is 1 + sound_speed / 100
	public static float sound_speed = 0;
	// font size choice 0..4 (2 = normal) and the text/padding scale of each
	public static int font_size_index = 2;
	/**
	 * Index 2 is the normal size, 1.0.
	 */
	public static float[] font_size_values = {0.8f, 0.9f, 1.0f, 1.15f, 1.3f};

	private static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	private static float fontScale() {
		// An index out of range scales by 1.0.
		if (font_size_index < 0 || font_size_index >= font_size_values.length) {
			return 1.0f;
		}
		return font_size_values[font_size_index];
	}

	/** Scales the view's text size by the font-size setting; the size it had first stays the base. */
	public static void resizeTextView(TextView view, Context context) {
		if (view == null) {
			return;
		}
		// The first size is kept in a tag, so calls do not compound: a 20px base at index 4 always
		// gives 26px, not 20 × 1.3 × 1.3.
		Object base = view.getTag(R.id.text_size_base);
		if (!(base instanceof Float)) {
			base = view.getTextSize();
			view.setTag(R.id.text_size_base, base);
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) base * fontScale());
	}

	/** Scales the view's padding by the font-size setting; the padding it had first stays the base. */
	public static void resizePadding(View view, Context context) {
		if (view == null) {
			return;
		}
		Object base = view.getTag(R.id.padding_base);
		if (!(base instanceof int[])) {
			base = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
			view.setTag(R.id.padding_base, base);
		}
		int[] p = (int[]) base;
		float scale = fontScale();
		// The int cast truncates: 15px at 0.9 gives 13px.
		view.setPadding((int) (p[0] * scale), (int) (p[1] * scale), (int) (p[2] * scale), (int) (p[3] * scale));
	}

	/**
	 * Puts the drawable on the image, tinted: with useSelector by the colour state list selectorRes
	 * (or, when it is -1, color2Res while pressed/selected and colorRes otherwise), else by colorRes.
	 */
	public static void setTint(Context context, ImageView view, int drawableRes, int selectorRes, int colorRes, int color2Res, boolean useSelector) {
		if (view == null) {
			return;
		}
		try {
			Drawable d = DrawableCompat.wrap(
					ContextCompat.getDrawable(context, drawableRes).mutate());
			if (useSelector && selectorRes != -1) {
				DrawableCompat.setTintList(d, ContextCompat.getColorStateList(context, selectorRes));
			} else if (useSelector) {
				int color = ContextCompat.getColor(context, colorRes);
				int color2 = ContextCompat.getColor(context, color2Res);
				// The first state that matches wins, so the empty set must come last as the
				// default.
				DrawableCompat.setTintList(d, new ColorStateList(
						new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
						new int[]{color2, color2, color}));
			} else {
				DrawableCompat.setTint(d, ContextCompat.getColor(context, colorRes));
			}
			view.setImageDrawable(d);
		} catch (Exception e) {
			appendLog(e);
		}
	}

	/** A typeface from the assets, loaded once; null when the asset cannot be read. */
	public static Typeface get(Context context, String assetPath) {
		synchronized (fontCache) {
			if (!fontCache.containsKey(assetPath)) {
				try {
					// A typeface that fails to load is not stored, so it is tried again on the
					// next call.
					fontCache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
				} catch (Exception e) {
					appendLog("no typeface " + assetPath);
					return null;
				}
			}
			return fontCache.get(assetPath);
		}
	}

	/** Copies the text to the clipboard and says so, in a snackbar on the anchor when there is one. */
	public static void copyClipboard(Context context, String text, View anchor) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm == null) {
			return;
		}
		cm.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
		try {
			if (anchor != null) {
				// Snackbar.make throws when the anchor has no suitable parent; the toast below is
				// shown then.
				Snackbar.make(anchor, R.string.copied, Snackbar.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			appendLog(e);
		}
		Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
	}

	/** True on a large screen: R.layout.large exists only in large-screen resource folders. */
	public static boolean isLargeScreen(Context context) {
		try {
			// On other screens the layout does not exist and inflate throws, which gives false.
			return LayoutInflater.from(context).inflate(R.layout.large, null) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Clears the drawables and callbacks of a view tree on destroy. */
	public static void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView is skipped because its removeAllViews throws.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i));
			}
			group.removeAllViews();
		}
	}

	// App indexing has no service here: the page views are only logged.
	public static void startAppIndexing(Activity activity, String title, String url) {
		appendLog("startAppIndexing " + title + " " + url);
	}

	public static void endAppIndexing(Activity activity, String title, String url) {
		appendLog("endAppIndexing " + title + " " + url);
	}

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
			// Latin letters: Basic Latin to Latin Extended-B, and Latin Extended Additional
			if (Character.isLetter(c) && c >= 0x250 && (c < 0x1E00 || c > 0x1EFF)) {
				return false;
			}
		}
		return true;
	}

	/** A banner in the screen's ad slot for users who did not buy the removal of ads. */
	public static void showBanner(Activity activity, ViewGroup slot) {
		// Cleared and hidden first, so pro users and a failed ad leave no empty slot.
		slot.removeAllViews();
		slot.setVisibility(View.GONE);
		if (pro) {
			return;
		}
		// Before layout the slot's width is 0, and the screen width is used in its place.
		AdView adView = AdsController.generateAds3(activity, slot, slot.getWidth() > 0 ? slot.getWidth() : activity.getResources().getDisplayMetrics().widthPixels);
		if (adView != null) {
			slot.addView(adView);
			slot.setVisibility(View.VISIBLE);
		}
	}
	// ---- search ----
	// Highlight the typed text in the suggestion list; no setting turns it off.
	public static boolean show_highlight = true;
	// Taps on a search result (pref "tap_count"); a negative value stops the counting.
	public static int tap_count = 0;
	// ---- settings ----
	// Speech speed steps in percent faster (+) or slower (-) than normal (index 2); the pref "sound_speed" holds the index.
	public static float[] sound_speed_values = {-50f, -25f, 0f, 25f, 50f};
	public static int sound_speed_index = 2;
	// true: definitions are shown as a list (definition_str[0]), false: in one paragraph
	public static boolean list_mode = true;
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
		// Stored indexes are clamped to the arrays: 7 becomes 4, -1 becomes 0.
		font_size_index = Math.min(Math.max(prefs.getInt("font_size", 2), 0), font_size_values.length - 1);
		sound_speed_index = Math.min(Math.max(prefs.getInt("sound_speed", 2), 0), sound_speed_values.length - 1);
		// Index 3 gives 25, a rate of 1.25.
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
		// A version never rated reads -1, which differs from any installed version code.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("rated_version", -1) == versionCode(context.getPackageName(), context);
	}

	/**
	 * Opens the app's store page; the answer comes back to the activity as request code 7 (BravoDict.RATE_NOW, which
	 * Settings, DialogActivityClass and ActivityClass answer with a thank-you dialog).
	 */
	public static void routeToAppStore(Activity activity) {
		// Recorded before the store opens, so it counts even when no store app can be started.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("rated_version", versionCode(activity.getPackageName(), activity)).commit();
		try {
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(getShareLink2(activity))), BravoDict.RATE_NOW);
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
		// e.g. a link ending in "?id=" gets the package name appended.
		return link.endsWith("=") ? link + packageName : link;
	}

	public static boolean isExist(String packageName, Context context) {
		return versionCode(packageName, context) >= 0;
	}

	public static boolean isUpdate(String packageName, int minVersionCode, Context context) {
		// A package that is not installed reads -1, below any minimum of 0 or more.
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
		openStorePage(activity, storeLink(activity, activity.getString(R.string.unidict_package)));
	}

	// Opens a store page; nothing comes back to the activity.
	private static void openStorePage(Activity activity, String link) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (ActivityNotFoundException e) {
			appendLog(e);
		}
	}
	// ---- analyzer ----
	// inputs longer than this (trimmed) are not uploaded by sendword
	public static int collectionLimit = 100;

	/**
	 * Asks the web service for the translation of the text into Dutch (toLang2) or English and sends
	 * exactly one message: what 1 with the raw reply in obj (see extractTranslatedInformation), -1
	 * when there is no connection, -2 on any other failure. Blocks: call it off the UI thread. The
	 * service has a single provider, so the attempt number n and the sentence flag are not sent.
	 */
	public static void getOnlineTranslation(Handler handler, boolean toLang2, String text, int n, Context context, boolean sentence) {
		Message msg = new Message();
		try {
			if (!checkInternetConnection(context)) {
				msg.what = -1;
			} else {
				// The text is URL-encoded; "to" is "nl" or "en".
				msg.obj = fetch(context, "translate?text=" + URLEncoder.encode(text, "UTF-8") + "&to=" + (toLang2 ? "nl" : "en"), null);
				msg.what = 1;
			}
		} catch (ConnectException e) {
			appendLog(e);
			msg.what = -1;
		} catch (Exception e) {
			appendLog(e);
			msg.what = -2;
		}
		handler.sendMessage(msg);
	}

	/** The translated text of a translate reply (a "translation=" line, URL-encoded); "" when there is none. */
	public static String extractTranslatedInformation(String raw) {
		if (raw == null) {
			return "";
		}
		try {
			for (String line : raw.split("\n")) {
				if (line.startsWith("translation=")) {
					return URLDecoder.decode(line.substring("translation=".length()).trim(), "UTF-8");
				}
			}
		} catch (Exception e) {
			appendLog(e);
		}
		return "";
	}

	/** Uploads an input and its translation to the web service on its own thread, when the input is short enough. */
	public static void sendword(final Context context, final int type, final String input, final String translation, final String srcLang, final String voice) {
		// The limit applies to the trimmed input: 101 characters are not sent.
		if (input == null || translation == null || input.trim().length() > collectionLimit) {
			return;
		}
		new Thread() {
			public void run() {
				try {
					fetch(context, "word", "type=" + type + "&input=" + URLEncoder.encode(input, "UTF-8")
							+ "&translation=" + URLEncoder.encode(translation, "UTF-8")
							+ "&from=" + URLEncoder.encode(srcLang, "UTF-8") + "&voice=" + URLEncoder.encode(voice, "UTF-8"));
				} catch (Exception e) {
					appendLog(e);
				}
			}
		}.start();
	}

	/**
	 * An HTTPS connection to the reading (audio) of the word in the voice lang, at the address of
	 * R.string.reading_url (%1$s word, %2$s voice); null when it cannot be opened.
	 */
	public static HttpsURLConnection extractReadingURL(Context context, String word, String lang) {
		try {
			// Both arguments are URL-encoded before they go into the address.
			String address = context.getString(R.string.reading_url, URLEncoder.encode(word, "UTF-8"), URLEncoder.encode(lang, "UTF-8"));
			HttpsURLConnection conn = (HttpsURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(socket_timeout);
			conn.setReadTimeout(session_timeout);
			return conn;
		} catch (Exception e) {
			appendLog(e);
			return null;
		}
	}

	public static String randomString(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** One sound-cache record: the word (URL-encoded), voice, time code and file name without extension. */
	public static String getSoundCacheName(String word, String lang, String todayCode, String fileBase) {
		try {
			// "|" separates the fields. The word is URL-encoded, so a "|" inside it becomes %7C;
			// lang and fileBase must not contain "|".
			return URLEncoder.encode(word, "UTF-8") + "|" + lang + "|" + todayCode + "|" + fileBase;
		} catch (Exception e) {
			return "";
		}
	}

	/** Keeps the record (pref sound_cache, newest first) for checkSoundCache. */
	public static synchronized void addSoundCache(Context context, String record, String soundPath) {
		// "" (what getSoundCacheName returns on failure) is not stored.
		if (record.length() == 0) {
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String cache = prefs.getString("sound_cache", "");
		// New records go in front, so checkSoundCache finds the newest first.
		prefs.edit().putString("sound_cache", cache.length() == 0 ? record : record + "\n" + cache).commit();
	}

	/**
	 * The newest sound file cached for the word and voice that is still under soundPath/sound/:
	 * its file name (with extension) while the entry is within the cache's life time, or with
	 * older its absolute path whatever its age; "" when there is none.
	 */
	public static synchronized String checkSoundCache(Context context, String word, String lang, String soundPath, boolean older) {
		String cache = PreferenceManager.getDefaultSharedPreferences(context).getString("sound_cache", "");
		try {
			for (String record : cache.split("\n")) {
				String[] parts = record.split("\\|");
				// Records with fewer than four fields are skipped.
				if (parts.length < 4 || !URLDecoder.decode(parts[0], "UTF-8").equals(word) || !parts[1].equals(lang)) {
					continue;
				}
				if (!older && !isCacheAlive(Long.parseLong(parts[2]))) {
					continue;
				}
				// .mp3 is tried before .wav.
				for (String ext : new String[]{".mp3", ".wav"}) {
					File file = new File(soundPath + File.separator + "sound" + File.separator + parts[3] + ext);
					if (file.exists()) {
						return older ? file.getAbsolutePath() : file.getName();
					}
				}
			}
		} catch (Exception e) {
			appendLog(e);
		}
		return "";
	}
}
