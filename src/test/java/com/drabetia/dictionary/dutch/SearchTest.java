/*
 * Robolectric tests of searching: typing into the search box, the grouped suggestion list, opening
 * a word's page or the large-screen pane, speaking a word and following links into the app.
 * openDictionary fakes free storage, copies and opens the dictionary and creates the history
 * helper. It also clears the static chosen word and tap count so that state from earlier tests
 * does not leak in. close releases both databases. type and waitForList set the text and poll the
 * main looper until the adapter reports that text, and rows renders each bound row as a short
 * string so a whole list can be compared at once.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	Context ctx;

	@Before
	public void openDictionary() {
		ctx = RuntimeEnvironment.getApplication();
		// 262144 free and available blocks of 4096 bytes is 1 GiB, the same free space
		// DictionaryDataTest reports.
		ShadowStatFs.registerStats("/data", 300000, 262144, 262144);
		assertTrue(SharedClass.setDB(ctx));
		SharedClass.dbConnect = new MyDBHelper(ctx, SharedClass.DB_PATH);
		assertEquals(0, SharedClass.openDB());
		SharedClass.historyDB = new HistoryDBHelper(ctx, SharedClass.DB_PATH);
		// Both fields are static and survive between tests; the large-screen test expects
		// tap_count to count up from zero.
		SearchFragment.chosen_translate = null;
		SharedClass.tap_count = 0;
	}

	@After
	public void close() {
		SharedClass.dbConnect.close();
		SharedClass.dbConnect = null;
		SharedClass.historyDB.close();
		SharedClass.historyDB = null;
	}

	static SearchActivity start(Intent intent) {
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/** Types the text and waits for the worker's list to arrive. */
	static SearchListAdapter type(Activity a, String text) {
		((TextView) a.findViewById(R.id.search_input)).setText(text);
		return waitForList(a, text);
	}

	static SearchListAdapter waitForList(Activity a, String text) {
		RecyclerView list = a.findViewById(R.id.search_list);
		// Polls up to 500 times, about five seconds of 10 ms sleeps, idling the main looper each
		// round so the list posted from the worker gets attached; requiring the adapter's word to
		// equal the text skips a list left from earlier input.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SearchListAdapter adapter = (SearchListAdapter) list.getAdapter();
			if (adapter != null && adapter.getWord().equals(text)) {
				return adapter;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		// Fails the test rather than returning a stale or null adapter.
		throw new AssertionError("no list for " + text);
	}

	/** A bound row (footer left out). */
	static RecyclerView.ViewHolder row(Activity a, SearchListAdapter adapter, int pos) {
		RecyclerView list = a.findViewById(R.id.search_list);
		// Creates and binds a fresh holder outside the RecyclerView's own layout, so a row need
		// not be on screen to be read.
		RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(pos));
		adapter.bindViewHolder(h, pos);
		return h;
	}

	/**
	 * The list as text: "[heading]", or a row as "badge word" with the highlighted part in
	 * angle brackets and " = translation" when shown.
	 */
	static List<String> rows(Activity a, SearchListAdapter adapter) {
		ArrayList<String> rows = new ArrayList<String>();
		// Stops one short of getItemCount because the last item is the footer.
		for (int pos = 0; pos < adapter.getItemCount() - 1; pos++) {
			View v = row(a, adapter, pos).itemView;
			// View type 0 is a heading row.
			if (adapter.getItemViewType(pos) == 0) {
				rows.add("[" + ((TextView) v.findViewById(R.id.title)).getText() + "]");
				continue;
			}
			TextView type = v.findViewById(R.id.type);
			TextView def = v.findViewById(R.id.def);
			CharSequence word = ((TextView) v.findViewById(R.id.word)).getText();
			String w = word.toString();
			if (word instanceof Spanned) {
				Spanned sp = (Spanned) word;
				ForegroundColorSpan[] spans = sp.getSpans(0, sp.length(), ForegroundColorSpan.class);
				// Only a single highlight span is marked; with none or several, the plain word is
				// kept.
				if (spans.length == 1) {
					int s = sp.getSpanStart(spans[0]), e = sp.getSpanEnd(spans[0]);
					w = w.substring(0, s) + "<" + w.substring(s, e) + ">" + w.substring(e);
				}
			}
			// A hidden badge prints as "-", and a hidden translation is left out entirely.
			rows.add((type.getVisibility() == View.VISIBLE ? type.getText() : "-") + " " + w
					+ (def.getVisibility() == View.VISIBLE ? " = " + def.getText() : ""));
		}
		return rows;
	}

	@Test
	public void dutchPrefixShowsDutchWordsWithBadgeAndHighlight() {
		SearchActivity a = start(new Intent());
		// The Suggestions heading comes first, then the Dutch words starting with "hui", each with
		// the matched prefix highlighted.
		assertEquals(Arrays.asList("[Suggestions]", "D <hui>s", "D <hui>sdier", "D <hui>swerk"), rows(a, type(a, "hui")));
	}

	@Test
	public void englishPrefixShowsEnglishWords() {
		SearchActivity a = start(new Intent());
		assertEquals(Arrays.asList("[Suggestions]", "E <hom>e", "E <hom>ework"), rows(a, type(a, "hom")));
	}

	@Test
	public void accentFreeTextFindsTheAccentedWord() {
		SearchActivity a = start(new Intent());
		// Accent-free input highlights the whole accented word.
		assertEquals(Arrays.asList("[Suggestions]", "D <café>"), rows(a, type(a, "cafe")));
	}

	@Test
	public void wordSeenBeforeShowsUnderRecent() {
		SharedClass.historyDB.insert(21, "kat", "cat");
		SearchActivity a = start(new Intent());
		// A word already in history appears twice: under Suggestions without a translation, and
		// under Recent with its stored translation.
		assertEquals(Arrays.asList("[Suggestions]", "D <ka>t", "[Recent]", "D <ka>t = cat"), rows(a, type(a, "ka")));
	}

	@Test
	public void textWithNoMatchOffersItselfOnline() {
		SearchActivity a = start(new Intent());
		// With no match the only group is Online, and its row has no badge.
		assertEquals(Arrays.asList("[Online]", "- <xyzzy>"), rows(a, type(a, "xyzzy")));
	}

	@Test
	public void tappedWordShowsItsPageAndBackListsItUnderRecent() {
		SearchActivity a = start(new Intent());
		// Position 1 is the first word below the heading; with the default screen the tap starts
		// ResultDetails, built here from that intent.
		row(a, type(a, "kat"), 1).itemView.performClick();
		ResultDetails page = Robolectric.buildActivity(ResultDetails.class, shadowOf(a).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("kat", ((TextView) page.findViewById(R.id.word)).getText().toString());
		page.onBackPressed();
		assertTrue(page.isFinishing());
		// Opening the page put "kat" into history, so it now also shows under Recent with "cat".
		assertEquals(Arrays.asList("[Suggestions]", "D <ka>t", "[Recent]", "D <ka>t = cat"), rows(a, type(a, "ka")));
	}

	@Test
	public void searchWordFromADetailsPageShowsItsSuggestions() {
		SearchActivity a = start(new Intent());
		row(a, type(a, "hond"), 1).itemView.performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		// A "searchWord" extra in the page's result makes the search screen look that word up.
		shadowOf(a).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("searchWord", "dank"));
		assertEquals(Arrays.asList("[Suggestions]", "D <dank>", "D <dank> je wel"), rows(a, waitForList(a, "dank")));
	}

	@Test
	public void searchPageStartedWithASearchWordShowsItsSuggestions() {
		SearchActivity a = start(new Intent().putExtra("searchWord", "kat"));
		assertEquals(Arrays.asList("[Suggestions]", "D <kat>"), rows(a, waitForList(a, "kat")));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsTheTappedWordInThePane() {
		// On a large screen, the tap shows the word in SearchFragment's details pane instead of
		// starting an activity, stores it in chosen_translate and counts one tap.
		SearchActivity a = start(new Intent());
		SearchListAdapter adapter = type(a, "hui");
		row(a, adapter, 2).itemView.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("huisdier", SearchFragment.chosen_translate);
		SearchFragment sf = (SearchFragment) a.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
		assertTrue(shows(sf.getDetailsF().getView(), "huisdier"));
		assertEquals(1, SharedClass.tap_count);
		type(a, "ka");
		// The search button searches the word shown in the pane, not the typed "ka", which is why
		// huisdier's list is awaited.
		a.findViewById(R.id.btn_search).performClick();
		assertEquals(Arrays.asList("[Suggestions]", "D <huisdier>", "[Recent]", "D <huisdier> = pet"), rows(a, waitForList(a, "huisdier")));
		// the Online row opens the Analyzer, as on phones
		row(a, type(a, "xqzw"), 1).itemView.performClick();
		// The Online row passes the typed text to Analyzer as "input_text".
		Intent analyzer = shadowOf(a).getNextStartedActivity();
		assertEquals(Analyzer.class.getName(), analyzer.getComponent().getClassName());
		assertEquals("xqzw", analyzer.getStringExtra("input_text"));
	}

	@Test
	@Config(qualifiers = "large")
	public void mainScreenPaneSpeaksItsWordAndSearchesItInTheList() throws Exception {
		ActivityController<BravoDict> controller = Robolectric.buildActivity(BravoDict.class);
		// StartTest's helpers bring the main screen up and select tab 3, where the search box used
		// below is found.
		BravoDict a = StartTest.start(controller.setup().get());
		StartTest.clickTab(a, 3);
		row(a, type(a, "hond"), 1).itemView.performClick();
		assertEquals("hond", ((TextView) a.findViewById(R.id.word)).getText().toString());
		// The back button is hidden in this pane.
		assertEquals(View.GONE, a.findViewById(R.id.btn_back).getVisibility());
		a.findViewById(R.id.btn_speak).performClick();
		// Speaking first launches the voice-data check; replying CHECK_VOICE_DATA_PASS and then
		// reporting a successful init lets the word be spoken.
		Intent check = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("hond", tts.getLastSpokenText());
		type(a, "ka");
		a.findViewById(R.id.btn_search).performClick();
		// Here the search button must not finish the main screen; it searches the pane's word in
		// the list instead.
		assertFalse(a.isFinishing());
		assertEquals(Arrays.asList("[Suggestions]", "D <hond>", "[Recent]", "D <hond> = dog"), rows(a, waitForList(a, "hond")));
		controller.pause().stop().destroy();
	}

	static boolean shows(View v, String text) {
		// Depth-first search for a TextView with exactly this text; isShown also requires every
		// ancestor to be visible.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static Intent followLink(String link) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// The link must resolve to SearchableActivity through the app's intent filters.
		assertEquals(SearchableActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		Activity a = Robolectric.buildActivity(SearchableActivity.class, view).setup().get();
		// SearchableActivity finishes at once after starting BravoDict with CLEAR_TOP and
		// SINGLE_TOP, so an existing main screen is reused rather than stacked.
		assertTrue(a.isFinishing());
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(BravoDict.class.getName(), main.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
		return main;
	}

	@Test
	public void deepLinkWordIsDecodedAndWinsOverQuery() {
		// each letter of "kat" moved up by 10 * its position
		Intent main = followLink("https://dutch-dictionary.example.com/?q=hond&word=" + Uri.encode("uu\u0092"));
		// When both parameters are present, the decoded word is forwarded and the query is
		// dropped.
		assertEquals("kat", main.getStringExtra("word"));
		assertNull(main.getStringExtra("query"));
	}

	@Test
	public void deepLinkQueryIsForwarded() {
		Intent main = followLink("http://dutch-dictionary.example.com/search?q=huis");
		// Without a word parameter, q is forwarded as the "query" extra.
		assertEquals("huis", main.getStringExtra("query"));
		assertNull(main.getStringExtra("word"));
	}
}
