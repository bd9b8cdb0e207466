package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The words the user opened (history) and bookmarked, in a database file of their own beside the
 * dictionary. Rows come back as SearchResultList: the word id in getCount() (-1 a Dutch text, -2
 * an English one), the word, its short definition, and an empty pinyin.
 */
public class HistoryDBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "history.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Only the history is capped, at the 200 newest rows; bookmarks have no limit.
	 */
	private static final int HISTORY_LIMIT = 200;

	private SQLiteDatabase db;
	private WeakReference<Activity> tracker;

	public HistoryDBHelper(Context context, String path) {
		// path ends in "/" (setDB builds it that way), so the file sits beside the dictionary.
		super(context, path + DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL, translate TEXT NOT NULL DEFAULT '', word_id INTEGER NOT NULL, time INTEGER)");
		db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL, translate TEXT NOT NULL DEFAULT '', word_id INTEGER NOT NULL, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Synchronized so two threads cannot both open the database; it reopens the database after it
	 * was closed.
	 */
	public synchronized void open() {
		if (!isOpen()) {
			db = getWritableDatabase();
		}
	}

	public boolean isOpen() {
		return db != null && db.isOpen();
	}

	public void setTracker(Activity activity) {
		tracker = new WeakReference<Activity>(activity);
	}

	/**
	 * Puts the word on top of the history, dropping its older entry and the oldest beyond the limit.
	 */
	public void insert(int wordId, String word, String translate) {
		open();
		delete(wordId, word, "history");
		add("history", wordId, word, translate);
		// AUTOINCREMENT ids are never reused, so the 200 largest _id are the 200 newest rows;
		// anything older is dropped.
		db.execSQL("DELETE FROM history WHERE _id NOT IN (SELECT _id FROM history ORDER BY _id DESC LIMIT " + HISTORY_LIMIT + ")");
	}

	public void b_insert(int wordId, String word, String translate) {
		open();
		delete(wordId, word, "bookmark");
		add("bookmark", wordId, word, translate);
		// A weak reference: the event is skipped once the activity is gone.
		if (tracker != null && tracker.get() != null) {
			SharedClass.sendTrackerEvent(tracker.get(), "Button action", "Add bookmark", word);
		}
	}

	public boolean isBookmarked(int wordId) {
		open();
		Cursor c = db.rawQuery("SELECT _id FROM bookmark WHERE word_id = ?", new String[]{"" + wordId});
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	public ArrayList<SearchResultList> query() {
		return list("history");
	}

	public ArrayList<SearchResultList> b_query() {
		return list("bookmark");
	}

	/** Removes history entries of a text that has no word id. */
	public void delete(String word) {
		open();
		db.delete("history", "word = ?", new String[]{word});
	}

	/** Removes history entries of a word id. */
	public void delete(int wordId) {
		open();
		db.delete("history", "word_id = ?", new String[]{"" + wordId});
	}

	public void b_delete(int wordId) {
		open();
		db.delete("bookmark", "word_id = ?", new String[]{"" + wordId});
	}

	/**
	 * The bookmarks as lines of "word id|word", newest first, for the migration hand-off.
	 */
	public String export() {
		StringBuilder sb = new StringBuilder();
		for (SearchResultList item : b_query()) {
			// One line per bookmark, e.g. id 123 and "huis" give "123|huis\n".
			sb.append(item.getCount()).append('|').append(item.getDisplayWord()).append('\n');
		}
		return sb.toString();
	}

	private void delete(int wordId, String word, String table) {
		// A positive id names one dictionary word, so the id alone matches it. Ids 0 and below are
		// shared by many texts (-1 Dutch, -2 English), so the text must match too: adding "huis"
		// with -1 removes only the older "huis" with -1.
		if (wordId > 0) {
			db.delete(table, "word_id = ?", new String[]{"" + wordId});
		} else {
			db.delete(table, "word = ? AND word_id = ?", new String[]{word, "" + wordId});
		}
	}

	private void add(String table, int wordId, String word, String translate) {
		ContentValues values = new ContentValues();
		values.put("word", word);
		// The column is NOT NULL, so a null translation is stored as "".
		values.put("translate", translate == null ? "" : translate);
		values.put("word_id", wordId);
		values.put("time", System.currentTimeMillis());
		db.insert(table, null, values);
	}

	private ArrayList<SearchResultList> list(String table) {
		open();
		ArrayList<SearchResultList> list = new ArrayList<SearchResultList>();
		// table is only ever "history" or "bookmark", from query() and b_query().
		Cursor c = db.rawQuery("SELECT _id, word, translate, word_id FROM " + table + " ORDER BY _id DESC", null);
		while (c.moveToNext()) {
			list.add(new SearchResultList(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
		}
		c.close();
		return list;
	}
}
