/*
 * Opens word pages (ResultDetails, ResultDetailsSub, RelatedWords, FlashCard) on the test
 * dictionary and checks what they show, what their buttons do and what they return to their
 * callers. Before each test SharedClass gets the database path, a MyDBHelper that must open with
 * result 0 and a HistoryDBHelper; after it both are closed and nulled. open passes id and word
 * extras and lays the page out at 1080×1920 so list rows get bound, and text flattens the visible
 * TextViews depth first into newline-separated lines that the assertions search.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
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
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
	/**
	 * Test database ids: HUIS and HUISDIER are Dutch entries, HOUSE an English one.
	 */
	private static final int HUIS = 13, HUISDIER = 14, HOUSE = 63102;

	@Before
	public void openDictionary() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedClass.setDB(ctx);
		SharedClass.dbConnect = new MyDBHelper(ctx, SharedClass.DB_PATH);
		// openDB must return 0 before any page is opened.
		assertEquals(0, SharedClass.openDB());
		SharedClass.historyDB = new HistoryDBHelper(ctx, SharedClass.DB_PATH);
	}

	@After
	public void closeDictionary() {
		SharedClass.dbConnect.close();
		SharedClass.historyDB.close();
		SharedClass.dbConnect = null;
		SharedClass.historyDB = null;
	}

	private static <T extends Activity> T open(Class<T> cls, int id, String word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("id", id);
		intent.putExtra("word", word);
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		layout(activity);
		return activity;
	}

	// runs the looper and lays the page out, so the lists bind their rows
	private static void layout(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Fixed EXACTLY specs give the page a definite size regardless of its content.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	private static String text(View v) {
		StringBuilder sb = new StringBuilder();
		// Views that are not VISIBLE, and everything inside them, add nothing.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// A TextView's text is followed by '\n', then any children, so "1. house\n2. home"
			// means two lines in that order.
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(text(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View relatedRow(Activity a, int position) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.related_block).findViewById(R.id.list);
		// findViewHolderForAdapterPosition returns null for a row that is not bound, which is why
		// pages are laid out first.
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content);
	}

	@Test
	public void dutchWordShowsItsPartsAndGoesIntoHistory() {
		ResultDetails a = open(ResultDetails.class, HUIS, "huis");
		String page = text(a.findViewById(R.id.details_fragment));
		assertEquals("huis", shown(a, R.id.word));
		assertTrue(page, page.contains("1. house\n2. home"));
		assertTrue(page, page.contains("Article: het\nPlural: huizen\nDiminutive: huisje\nSynonyms: woning, woonhuis, onderkomen"));
		assertTrue(page, page.contains("De hond is in het huis.\nThe dog is in the house."));
		assertTrue(page, page.contains("huisdier\npet"));
		assertEquals(View.GONE, a.findViewById(R.id.phonetic).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btn_home).getVisibility());
		// drawn again (a second initTitle), the page is the same
		a.detailsFragment.initTitle();
		// Laid out again so the redrawn page is read in the same bound state as the first.
		layout(a);
		assertEquals(page, text(a.findViewById(R.id.details_fragment)));
		assertEquals("huis", SharedClass.historyDB.query().get(0).getDisplayWord());
		// History keeps the translations joined by "; ".
		assertEquals("house; home", SharedClass.historyDB.query().get(0).getTranslate());
	}

	@Test
	public void definitionModeAndFontSizeOfTheSettingsShapeThePage() {
		// The baseline size comes from default settings, before list_mode and font_size_index are
		// changed.
		float normal = ((TextView) open(ResultDetails.class, HUIS, "huis").findViewById(R.id.word)).getTextSize();
		SharedClass.list_mode = false;
		SharedClass.font_size_index = 4;
		try {
			ResultDetails a = open(ResultDetails.class, HUIS, "huis");
			String page = text(a.findViewById(R.id.details_fragment));
			assertTrue(page, page.contains("noun\nhouse; home"));
			assertTrue(((TextView) a.findViewById(R.id.word)).getTextSize() > normal);
		} finally {
			// Back to the defaults even when an assertion fails.
			SharedClass.list_mode = true;
			SharedClass.font_size_index = 2;
		}
	}

	@Test
	public void englishWordShowsPhoneticsFormsAndExplanations() {
		ResultDetails a = open(ResultDetails.class, HOUSE, "house");
		String page = text(a.findViewById(R.id.details_fragment));
		assertTrue(page, page.contains("US /haʊs/    UK /haʊs/"));
		assertTrue(page, page.contains("noun\n1. huis\n2. woning\nverb\n1. huisvesten"));
		assertTrue(page, page.contains("plural: houses"));
		assertTrue(page, page.contains("1. a building for people to live in"));
		assertTrue(page, page.contains("The house is big.\nHet huis is groot."));
		assertTrue(page, page.contains("huis\nhouse; home"));
	}

	@Test
	public void missingIdIsFoundByTheWord() {
		ResultDetails a = open(ResultDetails.class, 0, "kat");
		assertTrue(text(a.findViewById(R.id.details_fragment)).contains("1. cat"));
		// Given id 0, the fragment looks the word up and ends with "kat"'s id 21.
		assertEquals(21, a.detailsFragment.getWordId());
	}

	@Test
	public void relatedWordOpensItsOwnPageWithHome() {
		ResultDetails a = open(ResultDetails.class, HUIS, "huis");
		// Row 1 of the related list is "huisdier".
		relatedRow(a, 1).performClick();
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(RelatedWords.class.getName(), started.getComponent().getClassName());
		assertEquals(HUISDIER, started.getIntExtra("id", 0));
		assertEquals("huisdier", started.getStringExtra("word"));
		// The row's position goes along as "index".
		assertEquals(1, started.getIntExtra("index", 0));

		RelatedWords sub = Robolectric.buildActivity(RelatedWords.class, started).setup().get();
		layout(sub);
		assertEquals("Related word", shown(sub, R.id.page_title));
		assertTrue(text(sub.findViewById(R.id.details_fragment)).contains("1. pet"));
		sub.findViewById(R.id.btn_home).performClick();
		assertTrue(sub.isFinishing());
		// The home button finishes the page with home=true, so the caller can go on to the main
		// screen.
		assertTrue(shadowOf(sub).getResultIntent().getBooleanExtra("home", false));
	}

	@Test
	public void searchThisWordReturnsSearchWord() {
		ResultDetails a = open(ResultDetails.class, HOUSE, "house");
		a.findViewById(R.id.btn_search).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("house", shadowOf(a).getResultIntent().getStringExtra("searchWord"));
	}

	@Test
	public void subPagePassesSearchWordOfItsChildOn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailsSub.class);
		intent.putExtra("id", HUIS).putExtra("word", "huis").putExtra("title", "Analyzed word");
		ResultDetailsSub sub = Robolectric.buildActivity(ResultDetailsSub.class, intent).setup().get();
		layout(sub);
		assertEquals("Analyzed word", shown(sub, R.id.page_title));
		// The child page's "searchWord" result is passed unchanged up to this page's own caller.
		relatedRow(sub, 2).performClick();
		Intent child = shadowOf(sub).getNextStartedActivityForResult().intent;
		shadowOf(sub).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("searchWord", "huiswerk"));
		assertTrue(sub.isFinishing());
		assertEquals("huiswerk", shadowOf(sub).getResultIntent().getStringExtra("searchWord"));
	}

	@Test
	public void speaksTheWordAfterTheTtsCheck() {
		ResultDetails a = open(ResultDetails.class, HUIS, "huis");
		a.findViewById(R.id.btn_speak).performClick();
		// The progress shows while the engine's data check runs.
		assertEquals(View.VISIBLE, a.findViewById(R.id.speak_progress).getVisibility());
		Intent check = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		// PASS lets the engine be created; speaking waits on its init callback below.
		shadowOf(a).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// the engine comes up
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("huis", tts.getLastSpokenText());
		// A Dutch word is spoken with a Dutch voice.
		assertEquals("nl", tts.getCurrentLanguage().getLanguage());
		assertEquals(View.GONE, a.findViewById(R.id.speak_progress).getVisibility());
	}

	@Test
	public void failedTtsCheckRestoresSpeakerAndSaysSo() {
		ResultDetails a = open(ResultDetails.class, HOUSE, "house");
		a.findViewById(R.id.btn_speak).performClick();
		Intent check = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		// On FAIL the speak button is enabled again, the progress hidden and an error toast shown.
		assertTrue(a.findViewById(R.id.btn_speak).isEnabled());
		assertEquals(View.GONE, a.findViewById(R.id.speak_progress).getVisibility());
		assertEquals(a.getString(R.string.tts_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyPutsTheWordOnTheClipboard() {
		ResultDetails a = open(ResultDetails.class, HUIS, "huis");
		a.findViewById(R.id.btn_copy).performClick();
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("huis", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void shareSendsWordDefinitionsAndStoreLink() {
		ResultDetails a = open(ResultDetails.class, HOUSE, "house");
		a.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The word first, then one line per part of speech with its translations, then the store
		// link.
		assertEquals("house\nnoun: huis; woning\nverb: huisvesten; onderbrengen\n"
				+ "https://play.google.com/store/apps/details?id=com.drabetia.dictionary.dutch", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bookmarkTurnsOnAndOff() {
		ResultDetails a = open(ResultDetails.class, HUIS, "huis");
		TextView button = (TextView) a.findViewById(R.id.btn_bookmark);
		button.performClick();
		assertTrue(SharedClass.historyDB.isBookmarked(HUIS));
		assertEquals("house; home", SharedClass.historyDB.b_query().get(0).getTranslate());
		// The button's text follows the bookmark state both ways.
		assertEquals(a.getString(R.string.bookmarked), button.getText().toString());
		button.performClick();
		assertFalse(SharedClass.historyDB.isBookmarked(HUIS));
		assertEquals(a.getString(R.string.bookmark), button.getText().toString());
	}

	@Test
	public void flashCardShowsTheWord() {
		ResultDetails a = open(ResultDetails.class, HUIS, "huis");
		a.findViewById(R.id.btn_flashcard).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(FlashCard.class.getName(), started.getComponent().getClassName());
		FlashCard card = Robolectric.buildActivity(FlashCard.class, started).setup().get();
		assertEquals("huis", shown(card, R.id.card_word));
		// kept in the caller's orientation
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, card.getRequestedOrientation());
		card.findViewById(R.id.card).performClick();
		// Tapping the card closes it.
		assertTrue(card.isFinishing());
	}
}
