/*
 * Robolectric tests that drive the dictionary database end to end. Before each test the static
 * open helper closes any earlier connection and fakes free storage. It then copies the asset
 * through SharedClass.setDB, builds a MyDBHelper on SharedClass.DB_PATH and requires openDB to
 * return 0. The tests query the shared SharedClass.dbConnect for suggestions, exact lookups,
 * definitions, sentence splitting and reopening after close. tearDown closes the connection so the
 * static field does not carry an open database into the next test.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {
	Context ctx;

	/** Opens the dictionary as the app does: copied from the asset into this test's own folder. */
	static void open(Context ctx) {
		// dbConnect is static, so a connection left open by an earlier test or test class is
		// closed before a new one replaces it.
		close();
		// Reports 1 << 30 bytes free so the asset copy has room; without this call the shadowed
		// device reports no free space.
		deviceStorage(1L << 30);
		assertTrue(SharedClass.setDB(ctx));
		SharedClass.dbConnect = new MyDBHelper(ctx, SharedClass.DB_PATH);
		// A result of 0 is what every opening in these tests requires.
		assertEquals(0, SharedClass.openDB());
	}

	/** The free space Robolectric's device reports for its /data partition (none unless set). */
	static void deviceStorage(long freeBytes) {
		// Counts are in 4096-byte blocks: for 1 << 30 bytes that is 262144 free and available
		// blocks and 262145 total, one more than free.
		ShadowStatFs.registerStats("/data", (int) (freeBytes / 4096) + 1, (int) (freeBytes / 4096), (int) (freeBytes / 4096));
	}

	@Before
	public void open() {
		// The Robolectric application context is kept for the tests and handed to setDB and
		// MyDBHelper.
		ctx = RuntimeEnvironment.getApplication();
		open(ctx);
	}

	@After
	public void tearDown() {
		close();
	}

	/**
	 * Nulls the field after closing so a second call, from open or tearDown, does nothing.
	 */
	static void close() {
		if (SharedClass.dbConnect != null) {
			SharedClass.dbConnect.close();
			SharedClass.dbConnect = null;
		}
	}

	/**
	 * Collects the display words of every group whose nature equals the given tag, in group order;
	 * other groups are skipped, and an empty array gives an empty list.
	 */
	static ArrayList<String> words(SearchResults[] results, String nature) {
		ArrayList<String> words = new ArrayList<String>();
		for (SearchResults group : results) {
			if (group.getNature().equals(nature)) {
				for (SearchResultList item : group.getList()) {
					words.add(item.getDisplayWord());
				}
			}
		}
		return words;
	}

	@Test
	public void openCopiesTheAssetIntoAnAbsoluteFolderAndAcceptsIt() {
		// DB_PATH must be an absolute folder ending in a slash, because the file name is appended
		// to it directly.
		assertTrue(SharedClass.DB_PATH.startsWith("/") && SharedClass.DB_PATH.endsWith("/"));
		File db = new File(SharedClass.DB_PATH + MyDBHelper.DB_NAME);
		// Matching the copied file's length against DATABASE_SIZE shows the copy is complete, not
		// truncated.
		assertEquals(MyDBHelper.DATABASE_SIZE, db.length());
		assertTrue(SharedClass.dbConnect.checkDataBase());
		// Calling openDB again on the already open connection must also succeed.
		assertEquals(0, SharedClass.openDB());
	}

	@Test
	public void prefixSuggestionsForBothLanguagesAndAccents() {
		// The prefix "hu" yields exactly four Dutch suggestions, including these two.
		ArrayList<String> dutch = words(SharedClass.dbConnect.searchForSuggestions("hu", false, false), "suggest");
		assertEquals(4, dutch.size());
		assertTrue(dutch.contains("huisdier") && dutch.contains("huren"));
		// Mixed-case input still reaches the English entry.
		assertTrue(words(SharedClass.dbConnect.searchForSuggestions("Hous", false, false), "suggest").contains("household"));
		// Both the plain and the accented spelling must reach the accented word.
		assertTrue(words(SharedClass.dbConnect.searchForSuggestions("cafe", false, false), "suggest").contains("café"));
		assertTrue(words(SharedClass.dbConnect.searchForSuggestions("café", false, false), "suggest").contains("café"));
		// With no match the result is an empty array, not groups with empty lists.
		assertEquals(0, SharedClass.dbConnect.searchForSuggestions("xq", false, false).length);
	}

	@Test
	public void exactLookupIgnoresDotsAndDashes() {
		// The trailing dot and the dash are ignored when matching, and an unknown word returns 0
		// rather than throwing.
		assertEquals(13, SharedClass.dbConnect.getIdByWord("huis."));
		assertEquals(63109, SharedClass.dbConnect.getIdByWord("d-og"));
		assertEquals(0, SharedClass.dbConnect.getIdByWord("nergens"));
	}

	@Test
	public void definitionsByPartOfSpeechExamplesAndRelatedWords() {
		// Senses are keyed by part of speech; id 63102 has both noun and verb entries.
		LinkedHashMap<String, ArrayList<String>> defs = SharedClass.dbConnect.getDefinitionForWord(63102);
		assertTrue(defs.containsKey("noun") && defs.containsKey("verb"));
		assertEquals("hond", SharedClass.dbConnect.getBasicInfoForWord(17).get("word"));
		assertFalse(SharedClass.dbConnect.getBasicInfoForWord(63109).get("US_chsWord").isEmpty());
		// chiDefType maps "c" to itself, the key then used to read getChiDefById's map.
		assertEquals("c", SharedClass.chiDefType("c"));
		// Several meanings for id 13 come back joined by ", " in one string.
		assertTrue(SharedClass.dbConnect.getChiDefById(13).get("c").contains(", "));
		assertTrue(SharedClass.dbConnect.getGrammarById(63109).containsKey("plural"));
		assertFalse(SharedClass.dbConnect.getEnglishExplanation(63102, false).isEmpty());
		assertFalse(SharedClass.dbConnect.getExampleSentence(17, "", false).isEmpty());
		ArrayList<SearchResultList> related = SharedClass.dbConnect.getRelatedWords(13, "", false);
		// Id 13 has exactly three related words.
		assertEquals(3, related.size());
	}

	@Test
	public void sentenceSplitsIntoDictionaryWords() {
		// as the Analyzer does on start: a closed Analyzer leaves the cancel mark behind
		SharedClass.dbConnect.resetAnalyzePercentage();
		// The second argument is the app's lang2 string resource.
		ArrayList<ArrayList<SearchResultList>> lines = SharedClass.dbConnect.getWordComponents("de hond is in het huis", ctx.getString(R.string.lang2));
		// One input line gives one list, and the six words give six parts, with "hond" (17) at
		// index 1 and "huis" (13) at index 5.
		assertEquals(1, lines.size());
		ArrayList<SearchResultList> parts = lines.get(0);
		assertEquals(6, parts.size());
		assertEquals(17, parts.get(1).getId());
		assertEquals(13, parts.get(5).getId());
		// The tone field of a Dutch part is an empty string rather than null.
		assertEquals("", parts.get(1).getPinyinTone());
	}

	@Test
	public void indexLoadsAgainAfterClose() {
		// Closing and reopening must load the search index again, or the prefix search that
		// follows returns nothing.
		SharedClass.dbConnect.close();
		assertEquals(0, SharedClass.openDB());
		assertFalse(words(SharedClass.dbConnect.searchForSuggestions("ho", false, false), "suggest").isEmpty());
	}
}
