/*
 * Drives the Analyzer screen: typing a sentence, switching the target language, a cached second
 * lookup, speech, copy, flash card, the ad's close dialog and starting from text selected in
 * another app. Before each test the database is opened, StandInServer is started with its
 * translations and uploads emptied, voices and speed are fixed and ad unit ids set; only then is
 * the Analyzer created, so its onCreate reads these values. The input field is disabled while an
 * analysis runs, so type and idleUntilEnabled spin the main looper until it is enabled again;
 * AdsTest reuses them and SENTENCE. Chips are read from every row of the content block except the
 * last, which holds the toolbar buttons.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerTest {
	/**
	 * Also typed by AdsTest; in a Dutch analysis each of its six words becomes its own chip.
	 */
	static final String SENTENCE = "de hond is in het huis";
	ActivityController<Analyzer> controller;
	Analyzer activity;

	@Before
	public void setUp() throws Exception {
		DictionaryDataTest.open(RuntimeEnvironment.getApplication());
		StandInServer.start();
		StandInServer.translations.clear();
		// Cleared while holding the list's monitor, so the clear cannot interleave with other code
		// that synchronizes on it.
		synchronized (StandInServer.uploads) {
			StandInServer.uploads.clear();
		}
		SharedClass.voice1 = "en_US";
		SharedClass.voice2 = "nl_NL";
		// 0 as the base speed; the speech test raises it to 25 and checks the resulting rate.
		SharedClass.sound_speed = 0;
		SharedClass.admob_native_id = SharedClass.facebook_native_banner_id = "unit-from-config";
		// Built last, after every static setting it reads is in place.
		controller = Robolectric.buildActivity(Analyzer.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// Null only when setUp failed before building the activity.
		if (controller != null)
			controller.pause().stop().destroy();
		StandInServer.stop();
		DictionaryDataTest.close();
		// Back to "" so later tests see no ad unit ids unless they set them.
		SharedClass.admob_native_id = SharedClass.facebook_native_banner_id = "";
	}

	/** Types the text and presses the keyboard's Done key, then waits until the analysis ends. */
	void type(String text) throws InterruptedException {
		EditText input = activity.findViewById(R.id.input);
		input.setText(text);
		// The Done action is what starts the analysis; setting the text alone does not.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idleUntilEnabled(input);
	}

	static void idleUntilEnabled(View input) throws InterruptedException {
		// At most 400 rounds with 25 ms sleeps, about 10 s, before failing; the looper is idled
		// before each check so results posted from other threads reach the views.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (input.isEnabled()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("the analysis did not end");
	}

	ViewGroup content() {
		return activity.findViewById(R.id.translate_block).findViewById(R.id.content);
	}

	/** The chips' words, with the phonetic after a slash when one shows. */
	List<String> chips() {
		List<String> words = new ArrayList<String>();
		for (View chip : chipViews()) {
			TextView phonetic = chip.findViewById(R.id.pinyin);
			// A chip with its phonetic showing reads like "is/ɪz"; without one just the word.
			words.add(((TextView) chip.findViewById(R.id.text)).getText()
					+ (phonetic.getVisibility() == View.VISIBLE ? "/" + phonetic.getText() : ""));
		}
		return words;
	}

	List<View> chipViews() {
		List<View> views = new ArrayList<View>();
		// The last child is the toolbar row, hence the - 1: with three children, rows 0 and 1 are
		// read and child 2 is skipped.
		for (int r = 0; r < content().getChildCount() - 1; r++) {
			ViewGroup row = (ViewGroup) content().getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				views.add(row.getChildAt(c));
			}
		}
		return views;
	}

	View toolbarButton(int id) {
		// Buttons are looked up only in the last child, so an id also used inside a chip row is
		// never matched.
		return content().getChildAt(content().getChildCount() - 1).findViewById(id);
	}

	@Test
	public void sentenceShowsItsDictionaryWordsAndOpensOne() throws Exception {
		type(SENTENCE);
		assertEquals(List.of("de", "hond", "is", "in", "het", "huis"), chips());
		// the stand-in echoes: no translation, so no "translated online" note
		assertEquals(View.GONE, toolbarButton(R.id.online_msg).getVisibility());
		// The ad block is visible after a finished analysis because setUp gave both ad unit ids a
		// value.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_block).getVisibility());

		// Index 1 is the "hond" chip.
		chipViews().get(1).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultDetailsSub.class.getName(), page.getComponent().getClassName());
		// 17 is the id the test database gives "hond".
		assertEquals(17, page.getIntExtra("id", -1));
		assertEquals("hond", page.getStringExtra("word"));
		assertEquals(activity.getString(R.string.analyzed_word), page.getStringExtra("title"));
		ResultDetailsSub sub = Robolectric.buildActivity(ResultDetailsSub.class, page).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hond", ((TextView) sub.findViewById(R.id.word)).getText().toString());

		// the pair is uploaded
		for (int i = 0; i < 100 && StandInServer.uploads.isEmpty(); i++) {
			// Waits up to 100 × 20 ms without idling the looper, so the upload must arrive through
			// work not queued on the main looper.
			Thread.sleep(20);
		}
		// The sentence is form-encoded, spaces as '+'.
		assertTrue(StandInServer.uploads.get(0).contains("input=de+hond+is+in+het+huis"));
	}

	@Test
	public void switchingTheTargetLanguageAnalyzesAgainInEnglish() throws Exception {
		type(SENTENCE);
		TextView lang = activity.findViewById(R.id.value_lang);
		assertEquals(activity.getString(R.string.lang2_name), lang.getText().toString());
		// One click flips the target language and starts a new analysis, which idleUntilEnabled
		// then waits for.
		lang.performClick();
		idleUntilEnabled(activity.findViewById(R.id.input));
		assertEquals(activity.getString(R.string.lang1_name), lang.getText().toString());
		// The choice is stored in the default SharedPreferences under "analyzeToLang".
		assertEquals("en", PreferenceManager.getDefaultSharedPreferences(activity).getString("analyzeToLang", ""));
		// only "is" and "in" are English words; the runs between them match nothing
		assertEquals(List.of("de  hond", "is/ɪz", "in/ɪn", "het  huis"), chips());
	}

	@Test
	public void americanVoiceShowsTheAmericanPhonetic() throws Exception {
		// commit writes at once, so the Analyzer reads "en" when the word is typed.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("analyzeToLang", "en").commit();
		type("home");
		// voice1 was set to "en_US" in setUp, which makes the American phonetic show.
		assertEquals(List.of("home/hoʊm"), chips());
	}

	@Test
	public void secondTimeComesFromTheCacheAndShowsInSuggestions() throws Exception {
		// The server answers this English sentence with SENTENCE, so the chips are Dutch words and
		// the "translated online" note shows.
		StandInServer.translations.put("the dog is in the house", SENTENCE);
		type("the dog is in the house");
		assertEquals(List.of("de", "hond", "is", "in", "het", "huis"), chips());
		assertEquals(View.VISIBLE, toolbarButton(R.id.online_msg).getVisibility());

		// With the server stopped the second lookup can only succeed from a local copy.
		StandInServer.stop();
		type("the dog is in the house");
		assertEquals(6, chips().size());
		// The cached sentence must be found by a prefix of it, as a suggestion of kind "cache".
		ArrayList<String> cached = DictionaryDataTest.words(SharedClass.dbConnect.searchForSuggestions("the dog", false, false), "cache");
		assertEquals(List.of("the dog is in the house"), cached);
	}

	@Test
	public void listenSpeaksThroughTheDeviceTtsAtTheSetSpeed() throws Exception {
		// 25 here should give the rate 125 checked at the end: 100 + 25.
		SharedClass.sound_speed = 25;
		type(SENTENCE);
		toolbarButton(R.id.btn_sound).performClick();
		// no reading service: the engine's data check is asked for
		Intent check = null;
		// Polls up to 200 × 25 ms for the engine's data check to be started for a result.
		for (int i = 0; i < 200 && check == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			check = started == null ? null : started.intent;
		}
		assertNotNull(check);
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		// Dutch is made available before the PASS result arrives, so the engine can set nl_NL from
		// voice2.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("nl", "NL"));
		shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The init callback is invoked by hand; speaking waits on it.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(SENTENCE, shadowOf(tts).getLastSpokenText());
		assertEquals(new Locale("nl", "NL"), shadowOf(tts).getCurrentLanguage());
		// 25 percent faster
		assertEquals(125, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
	}

	@Test
	public void copyAndFlashCard() throws Exception {
		type(SENTENCE);
		// The copy button copies the whole input sentence, not one chip.
		toolbarButton(R.id.btn_copy).performClick();
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(SENTENCE, cm.getPrimaryClip().getItemAt(0).getText().toString());
		toolbarButton(R.id.btn_flashcard).performClick();
		Intent card = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlashCard.class.getName(), card.getComponent().getClassName());
		assertEquals(SENTENCE, card.getStringExtra("word"));
	}

	@Test
	public void withoutTheServiceItOffersToAnalyzeAsTyped() throws Exception {
		// Stopped before typing, so the online step fails and the direct-analysis button is
		// offered.
		StandInServer.stop();
		type(SENTENCE);
		assertEquals(1, content().getChildCount());
		assertEquals(activity.getString(R.string.no_results), ((TextView) content().findViewById(R.id.word)).getText().toString());
		View button = activity.findViewById(R.id.button);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(activity.getString(R.string.analyze_direct), ((TextView) button).getText().toString());
		// Analyzing as typed needs no server; afterwards the button hides again.
		button.performClick();
		idleUntilEnabled(activity.findViewById(R.id.input));
		assertEquals(List.of("de", "hond", "is", "in", "het", "huis"), chips());
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void emptyInputDoesNothing() throws Exception {
		// Whitespace only: no rows appear and no progress is shown.
		type("   ");
		assertEquals(0, content().getChildCount());
		assertEquals(View.GONE, activity.findViewById(R.id.progress_wrapper).getVisibility());
	}

	@Test
	public void adCloseOffersRemovalAndNoThanksHidesTheAd() throws Exception {
		type(SENTENCE);
		ViewGroup ads = activity.findViewById(R.id.ads_block);
		ViewGroup card = ads.findViewById(R.id.card_ads);
		((ViewGroup) card.getChildAt(1)).getChildAt(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup buttons = dialog.findViewById(R.id.wrapper_content);
		// Three choices: index 0 buys, index 2 hides the ad.
		assertEquals(3, buttons.getChildCount());
		// buy: the unpaid billing stand-in answers, the ad stays
		buttons.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// BillingController reports unpaid by default, so pro stays false and the ad remains.
		assertFalse(SharedClass.pro);
		assertEquals(View.VISIBLE, ads.getVisibility());
		((ViewGroup) card.getChildAt(1)).getChildAt(0).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(R.id.wrapper_content)).getChildAt(2).performClick();
		// One simulated second lets the hide animation end before visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, ads.getVisibility());
	}

	@Test
	public void textSelectedElsewhereOpensTheAnalyzer() throws Exception {
		// The surrounding spaces must be trimmed before the text is passed on.
		Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, " " + SENTENCE + " ");
		SearchableActivity2 receiver = Robolectric.buildActivity(SearchableActivity2.class, select).setup().get();
		Intent main = shadowOf(receiver).getNextStartedActivity();
		assertEquals(BravoDict.class.getName(), main.getComponent().getClassName());
		assertEquals(SENTENCE, main.getStringExtra("query_select"));
		// SearchableActivity2 only forwards the text to BravoDict and finishes.
		assertTrue(receiver.isFinishing());

		// a cold start: BravoDict opens the Analyzer once the database is ready
		DictionaryDataTest.close();
		ActivityController<BravoDict> app = Robolectric.buildActivity(BravoDict.class, main);
		BravoDict bravo = StartTest.start(app.setup().get());
		Intent analyzer = shadowOf(bravo).getNextStartedActivity();
		// Other activities may be started first; they are skipped until the Analyzer's intent is
		// found.
		while (analyzer != null && !Analyzer.class.getName().equals(analyzer.getComponent().getClassName())) {
			analyzer = shadowOf(bravo).getNextStartedActivity();
		}
		assertNotNull(analyzer);
		assertEquals(SENTENCE, analyzer.getStringExtra("input_text"));
		app.pause().stop().destroy();
		// historyDB is set back to null so later tests open their own.
		SharedClass.historyDB = null;
	}
}
