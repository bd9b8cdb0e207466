/*
 * Shows the saved history or bookmarks from SharedClass.historyDB as a list, newest first, and
 * hands a tapped row's id and word back to the caller as the activity result. loadList builds a
 * fresh HistoryCursorAdapter and swipe helper for the chosen list, and runs again each time the
 * menu switches between history and bookmarks. The edit item flips the adapter's visibility flag,
 * and the menu titles are read back from that flag and isFav. The static finish_handler lets
 * another screen close this one; it is cleared in onDestroy.
 */
package com.drabetia.dictionary.dutch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The words the user opened (history) or bookmarked, newest first. A tap returns the word's id
 * (String) and text to the caller; edit mode shows each row's delete button and drag grabber; a
 * swipe deletes the row.
 */
public class History extends ActivityClass {
	// BravoDict's show_ads_handler sends a message here to close the screen
	public static Handler finish_handler;

	private RecyclerView recyclerView;
	private HistoryCursorAdapter adapter;
	private boolean isFav = false;
	private ItemTouchHelper touchHelper;
	SimpleItemTouchHelperCallback touchCallback;

	private final View.OnClickListener click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row's tag is read as its ViewHolder; NO_POSITION comes back while the row is
			// being removed or the list relaid out, and returning avoids getItem(-1).
			int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			SearchResultList entry = adapter.getItem(position);
			Intent data = new Intent();
			// The stored word id goes out as text, e.g. 1234 becomes "1234"; negative ids mark
			// texts that are not dictionary words.
			data.putExtra("id", String.valueOf(entry.getCount()));
			data.putExtra("word", entry.getDisplayWord());
			setResult(RESULT_OK, data);
			finish();
		}
	};

	/**
	 * Given to the adapter, which posts to it after a delete; it only logs how many rows are left.
	 */
	private final Handler del_handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			SharedClass.appendLog("History entries left " + adapter.getItemCount());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		setActionBar();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Reassigned on each creation so a message always finishes the live instance.
		finish_handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				finish();
			}
		};
		// After the process was recreated, setDB sets DB_PATH first so the history file is opened
		// beside the dictionary.
		if (SharedClass.historyDB == null) {
			SharedClass.setDB(this);
			SharedClass.historyDB = new HistoryDBHelper(getApplicationContext(), SharedClass.DB_PATH);
		}
		SharedClass.historyDB.open();
		recyclerView = (RecyclerView) findViewById(R.id.history_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		loadList();
	}

	// Builds the list of history or bookmarks in normal (not edit) mode.
	private void loadList() {
		setTitle(isFav ? R.string.bookmark_title : R.string.history_title);
		adapter = new HistoryCursorAdapter(this, isFav ? SharedClass.historyDB.b_query() : SharedClass.historyDB.query(),
				SharedClass.historyDB, click_listener, del_handler, isFav);
		touchCallback = new SimpleItemTouchHelperCallback(adapter, SharedClass.historyDB, isFav);
		// Detaching the old helper keeps two helpers from handling swipes on the same list after a
		// switch.
		if (touchHelper != null) {
			touchHelper.attachToRecyclerView(null);
		}
		touchHelper = new ItemTouchHelper(touchCallback);
		touchHelper.attachToRecyclerView(recyclerView);
		adapter.setItemTouchHelper(touchHelper);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history, menu);
		menu.findItem(R.id.history_fav).setTitle(isFav ? R.string.history_title : R.string.bookmark_title);
		// The adapter exists before the menu is built, because onCreate calls loadList.
		menu.findItem(R.id.history_edit).setTitle(adapter.getVisible() == View.VISIBLE ? R.string.history_done : R.string.history_edit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.history_edit) {
			// notifyDataSetChanged rebinds every row with its delete button and grabber shown or
			// gone, and invalidateOptionsMenu retitles the item as Done or Edit.
			adapter.setVisible(adapter.getVisible() == View.VISIBLE ? View.GONE : View.VISIBLE);
			adapter.notifyDataSetChanged();
			invalidateOptionsMenu();
			return true;
		} else if (id == R.id.history_fav) {
			isFav = !isFav;
			loadList();
			invalidateOptionsMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		finish_handler = null;
		super.onDestroy();
	}
}
