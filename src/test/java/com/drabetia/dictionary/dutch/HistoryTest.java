/*
 * Robolectric tests of the History screen, which lists either the history or the bookmarks of
 * SharedClass.historyDB in a RecyclerView. setUp opens that database in the folder fixed by
 * SharedClass.setDB, and tearDown closes it. Each test seeds rows and then calls start, which
 * builds the activity and forces a measure and layout pass so that view holders exist. The tests
 * drive the screen through menu clicks, taps, the delete button with its confirmation dialog,
 * swipe and drag callbacks, and the static finish handler. They then check both the adapter and
 * what the database returns.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private ActivityController<History> controller;
	private History activity;
	private RecyclerView list;

	@Before
	public void setUp() {
		Context ctx = RuntimeEnvironment.getApplication();
		// setDB fixes DB_PATH, which the history helper uses as its folder.
		SharedClass.setDB(ctx);
		SharedClass.historyDB = new HistoryDBHelper(ctx, SharedClass.DB_PATH);
		SharedClass.historyDB.open();
	}

	@After
	public void tearDown() {
		SharedClass.historyDB.close();
		SharedClass.historyDB = null;
	}

	private void start() {
		// setup runs the activity through create, start and resume, so the list and its adapter
		// are in place.
		controller = Robolectric.buildActivity(History.class, new Intent()).setup();
		activity = controller.get();
		list = (RecyclerView) activity.findViewById(R.id.history_recycler);
		layout();
	}

	private void layout() {
		// Runs pending main-looper work first, so adapter updates posted by the activity are
		// applied before measuring.
		shadowOf(Looper.getMainLooper()).idle();
		// A fixed 1080 by 1920 pixel pass gives the RecyclerView real bounds; without a layout it
		// creates no holders and findViewHolderForAdapterPosition returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
	}

	private HistoryCursorAdapter adapter() {
		return (HistoryCursorAdapter) list.getAdapter();
	}

	private String rowText(int position, int id) {
		// The position must lie on screen after layout, or the holder is null and this throws.
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
	}

	private ArrayList<String> words(ArrayList<SearchResultList> rows) {
		ArrayList<String> out = new ArrayList<String>();
		for (SearchResultList row : rows) {
			out.add(row.getDisplayWord());
		}
		return out;
	}

	private void menu(int id) {
		// Lays the list out again after the click so the rows reflect the new mode.
		shadowOf(activity).clickMenuItem(id);
		layout();
	}

	@Test
	public void historyShowsOpenedWordsNewestFirst() {
		// Inserting id 5 a second time leaves one row for it, placed on top, so two rows remain
		// with "huis" first; id 5 shows badge "D" and id 70000 shows "E".
		SharedClass.historyDB.insert(5, "huis", "house");
		SharedClass.historyDB.insert(70000, "house", "huis");
		SharedClass.historyDB.insert(5, "huis", "house");
		start();
		assertEquals(2, adapter().getItemCount());
		assertEquals("huis", rowText(0, R.id.word));
		assertEquals("house", rowText(0, R.id.def));
		assertEquals("D", rowText(0, R.id.type));
		assertEquals("house", rowText(1, R.id.word));
		assertEquals("E", rowText(1, R.id.type));
		assertEquals("History", activity.getTitle().toString());
	}

	@Test
	public void bookmarksToggleShowsBookmarksNewestFirst() {
		SharedClass.historyDB.insert(5, "huis", "house");
		SharedClass.historyDB.b_insert(7, "boom", "tree");
		SharedClass.historyDB.b_insert(70001, "tree", "boom");
		start();
		// The bookmark item switches to the bookmarks table and retitles the screen; clicking it
		// again switches back to history, as the last assertion shows.
		menu(R.id.history_fav);
		assertEquals("Bookmarks", activity.getTitle().toString());
		assertEquals(2, adapter().getItemCount());
		// The later bookmark, "tree", is listed above "boom".
		assertEquals("tree", rowText(0, R.id.word));
		assertEquals("boom", rowText(1, R.id.word));
		menu(R.id.history_fav);
		assertEquals("huis", rowText(0, R.id.word));
	}

	@Test
	public void tapReturnsIdAndWord() {
		SharedClass.historyDB.insert(5, "huis", "house");
		start();
		// A tap finishes the screen with RESULT_OK, returning the id as a string extra together
		// with the word.
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("5", data.getStringExtra("id"));
		assertEquals("huis", data.getStringExtra("word"));
	}

	@Test
	public void deleteButtonAsksThenRemovesFromDatabase() {
		SharedClass.historyDB.insert(5, "huis", "house");
		SharedClass.historyDB.insert(7, "boom", "tree");
		start();
		// Edit mode shows each row's delete button and grabber.
		menu(R.id.history_edit);
		View del = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Row 0 holds "boom", the last inserted, so the dialog names it.
		assertEquals("Delete \"boom\" from the list?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Choosing the negative button must leave both rows in the database.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, SharedClass.historyDB.query().size());
		del.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The removal reaches the adapter only after the queued main-looper work runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, adapter().getItemCount());
		assertEquals("[huis]", words(SharedClass.historyDB.query()).toString());
		// gone for good: a new screen loads the database again
		controller.pause().stop().destroy();
		start();
		assertEquals(1, adapter().getItemCount());
	}

	@Test
	public void swipeRemovesTextWithoutIdFromHistory() {
		SharedClass.historyDB.insert(5, "huis", "house");
		// This row is stored with id -1, and as the newest it sits at position 0, the row swiped
		// below.
		SharedClass.historyDB.insert(-1, "goede morgen allemaal", "good morning all");
		start();
		// The swipe callback is called directly with direction 0 instead of simulating a gesture.
		activity.touchCallback.onSwiped(list.findViewHolderForAdapterPosition(0), 0);
		assertEquals(1, adapter().getItemCount());
		assertEquals("[huis]", words(SharedClass.historyDB.query()).toString());
	}

	@Test
	public void swipeRemovesBookmark() {
		SharedClass.historyDB.b_insert(7, "boom", "tree");
		SharedClass.historyDB.b_insert(5, "huis", "house");
		SharedClass.historyDB.insert(5, "huis", "house");
		start();
		menu(R.id.history_fav);
		// Swiping in bookmark mode removes "huis" from the bookmarks only; its history row stays.
		activity.touchCallback.onSwiped(list.findViewHolderForAdapterPosition(0), 0);
		assertEquals("[boom]", words(SharedClass.historyDB.b_query()).toString());
		assertEquals("[huis]", words(SharedClass.historyDB.query()).toString());
	}

	@Test
	public void dragFromGrabberReorders() {
		SharedClass.historyDB.insert(5, "huis", "house");
		SharedClass.historyDB.insert(7, "boom", "tree");
		start();
		menu(R.id.history_edit);
		View grabber = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grabber);
		assertEquals(View.VISIBLE, grabber.getVisibility());
		// A down event on the grabber starts the drag; onMove then swaps rows 0 and 1, so "huis",
		// inserted first, moves to the top.
		grabber.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(activity.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));
		assertEquals("huis", adapter().getItem(0).getDisplayWord());
		assertEquals("boom", adapter().getItem(1).getDisplayWord());
	}

	@Test
	public void emptyHistoryShowsEmptyList() {
		start();
		assertEquals(0, adapter().getItemCount());
		// No rows means no child views after layout either.
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void finishHandlerClosesScreen() {
		start();
		// finish_handler is static: a message to it finishes the activity, and destroying the
		// activity sets it back to null.
		History.finish_handler.sendMessage(new Message());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertNull(History.finish_handler);
	}
}
