/*
 * Launches BravoDict under Robolectric and checks start-up under ample and tiny device storage:
 * the dictionary copy, the random word and its details, ads, the update offer, the tabs and links
 * carrying a word. start polls with sleeps and looper idling until the main fragment's view is
 * visible, since start-up work finishes off the main thread. DictionaryDataTest supplies the
 * storage size and the dictionary database, and tearDown takes the activity through pause, stop
 * and destroy, then closes the database, clears historyDB and stops StandInServer so no static
 * state reaches the next test.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Stays null in tests that build no activity, which is why tearDown checks it.
	 */
	ActivityController<BravoDict> controller;

	/** Starts the app as its launcher does and waits until the main screen can draw. */
	static BravoDict start(BravoDict activity) throws InterruptedException {
		// At most 600 tries of 50 ms, about 30 seconds; the loop stops as soon as the view is
		// visible, and the assertion after it fails the test if it never is.
		for (int i = 0; i < 600 && !activity.mainfragment.isViewVisible(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.mainfragment.isViewVisible());
		return activity;
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
		// Shared static state is released even when the test failed: the dictionary database, the
		// history database and the server.
		DictionaryDataTest.close();
		SharedClass.historyDB = null;
		StandInServer.stop();
	}

	@Test
	public void startCopiesTheDictionaryAndShowsARandomWord() throws Exception {
		// 1L << 30 is 1073741824 bytes, room for the copy; the next test offers 4096 bytes, which
		// is not.
		DictionaryDataTest.deviceStorage(1L << 30);
		StandInServer.start();
		controller = Robolectric.buildActivity(BravoDict.class);
		BravoDict activity = start(controller.setup().get());
		assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loading_bar).getVisibility());
		assertTrue(SharedClass.dbConnect.checkDataBase());
		// Start-up starts DictService on the application, not on the activity.
		assertEquals(DictService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		TextView word = activity.findViewById(R.id.random_word);
		assertFalse(word.getText().toString().isEmpty());
		assertTrue(((LinearLayout) activity.findViewById(R.id.random_defs)).getChildCount() > 0);
		assertTrue(((ViewGroup) activity.findViewById(R.id.ads_block)).getChildAt(0) instanceof AdView);
		word.performClick();
		Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(word.getText().toString(), details.getStringExtra("word"));
		// The id extra is an int; "" + turns it into the String that getWordById takes, and the
		// word found must match the one shown.
		assertEquals(word.getText().toString(), SharedClass.dbConnect.getWordById("" + details.getIntExtra("id", 0)));
		HashSet<String> seen = new HashSet<String>();
		// Ten fab clicks must show at least two different words; the first word shown before the
		// loop is not counted.
		for (int i = 0; i < 10; i++) {
			activity.findViewById(R.id.fab).performClick();
			seen.add(word.getText().toString());
		}
		assertTrue(seen.size() > 1);
	}

	@Test
	public void noRoomForTheDictionaryShowsItsMessage() throws Exception {
		DictionaryDataTest.deviceStorage(4096);
		controller = Robolectric.buildActivity(BravoDict.class);
		BravoDict activity = start(controller.setup().get());
		assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
		TextView message = activity.findViewById(R.id.message);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(activity.getString(R.string.db_memory), message.getText().toString());
		// Without room the message replaces the random word, which stays empty.
		assertEquals("", ((TextView) activity.findViewById(R.id.random_word)).getText().toString());
	}

	@Test
	public void configNamingANewerVersionOffersTheUpdate() throws Exception {
		DictionaryDataTest.deviceStorage(1L << 30);
		controller = Robolectric.buildActivity(BravoDict.class);
		BravoDict activity = start(controller.setup().get());
		HashMap<String, String> config = new HashMap<String, String>();
		config.put("appUpdate", "1");
		// A config value of 1 is treated as no newer version: true is returned and no dialog
		// appears; 2 returns false and shows the offer.
		assertTrue(SharedClass.checkUpdateInformation(activity, config, false));
		assertNull(ShadowDialog.getLatestDialog());
		config.put("appUpdate", "2");
		assertFalse(SharedClass.checkUpdateInformation(activity, config, false));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
		// The positive button opens the store page from getShareLink2.
		assertEquals(SharedClass.getShareLink2(activity), store.intent.getData().toString());
		// the store is no rating: no result comes back to thank for, and Settings' rating still offers the store
		assertEquals(-1, store.requestCode);
		assertFalse(SharedClass.compareStarRating(activity));
	}

	static void clickTab(BravoDict activity, int tab) {
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsOpenHistorySettingsAndToggleTheSearch() throws Exception {
		DictionaryDataTest.deviceStorage(1L << 30);
		controller = Robolectric.buildActivity(BravoDict.class);
		BravoDict activity = start(controller.setup().get());
		clickTab(activity, 1);
		IntentForResult history = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(History.class.getName(), history.intent.getComponent().getClassName());
		assertEquals(BravoDict.READ_HISTORY, history.requestCode);
		clickTab(activity, 2);
		// Tab 1 opens History with READ_HISTORY and tab 2 opens Settings with SETTING; neither
		// changes the current fragment.
		assertEquals(BravoDict.SETTING, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals("SuggestionFragment", activity.mainfragment.getCurrentFragment());
		// Tab 3 toggles: the first click shows SearchFragment and hides suggestion, the second
		// brings both back.
		clickTab(activity, 3);
		assertEquals("SearchFragment", activity.mainfragment.getCurrentFragment());
		assertEquals(View.GONE, activity.findViewById(R.id.suggestion).getVisibility());
		clickTab(activity, 3);
		assertEquals("SuggestionFragment", activity.mainfragment.getCurrentFragment());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.suggestion).getVisibility());
	}

	@Test
	public void customTabLayoutColoursItsNestedTitle() {
		SlidingTabLayout tabs = new SlidingTabLayout(RuntimeEnvironment.getApplication());
		tabs.setCustomTabView(R.layout.word_list_title2, R.id.title);
		// Three titles with an empty first one; showTab(1) selects the tab whose title then gets
		// title_color.
		tabs.setViewPager(null, new String[]{"", "a", "b"}, null, null, null);
		tabs.showTab(1);
		// The title sits inside the custom tab view, one level below the tab, so it is found by id
		// there.
		TextView title = ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).findViewById(R.id.title);
		assertEquals(tabs.getResources().getColor(R.color.title_color), title.getCurrentTextColor());
	}

	@Test
	public void deepLinkWordLandsOnItsSearchColdAndWarm() throws Exception {
		DictionaryDataTest.deviceStorage(1L << 30);
		// Cold start: the word comes as the "word" extra of the launch intent.
		controller = Robolectric.buildActivity(BravoDict.class, new Intent().putExtra("word", "hond"));
		BravoDict activity = start(controller.setup().get());
		// An extra idle runs work posted after the main view became visible, before the fragment
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SearchFragment", activity.mainfragment.getCurrentFragment());
		TextView input = activity.findViewById(R.id.search_input);
		assertEquals("hond", input.getText().toString());
		// Warm start: newIntent with a "query" extra replaces the text in the same search input.
		controller.newIntent(new Intent().putExtra("query", "huis"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("huis", input.getText().toString());
	}

	@Test
	public void linkStartingANewMainScreenWhileTheDictionaryIsOpenShowsItsSearch() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The dictionary and history database are opened before the activity is built, so the link
		// arrives while the dictionary is already open.
		DictionaryDataTest.open(ctx);
		SharedClass.historyDB = new HistoryDBHelper(ctx, SharedClass.DB_PATH);
		controller = Robolectric.buildActivity(BravoDict.class, SearchTest.followLink("https://dutch-dictionary.example.com/?q=water"));
		BravoDict activity = start(controller.setup().get());
		assertEquals("SearchFragment", activity.mainfragment.getCurrentFragment());
		// Expected rows: the "[Suggestions]" header, then "E <water>" and "D <water>".
		assertEquals(Arrays.asList("[Suggestions]", "E <water>", "D <water>"), SearchTest.rows(activity, SearchTest.waitForList(activity, "water")));
	}
}
