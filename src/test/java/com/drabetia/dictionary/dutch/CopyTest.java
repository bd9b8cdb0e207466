/*
 * Checks that DictService watches the clipboard: copying a dictionary word while app_pause is true
 * starts CopyHandler, which shows the word's entry and can open ResultDetails. Each test opens the
 * database and starts the service; copy then polls for any activity the service started. With
 * app_pause false, an empty clip or a cleared clip, nothing is started; text with no entry makes
 * CopyHandler finish at once.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CopyTest {
	Application app;
	ClipboardManager clipboard;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DictionaryDataTest.open(app);
		// Started with flags 0 and start id 1, so the service is watching before any clip is set.
		Robolectric.buildService(DictService.class).create().startCommand(0, 1);
		clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@After
	public void tearDown() {
		DictionaryDataTest.close();
		// tearDown leaves app_pause true.
		SharedClass.app_pause = true;
	}

	/** Copies the text in "another app" and returns the screen the service started, if any. */
	Intent copy(String text) throws InterruptedException {
		clipboard.setPrimaryClip(ClipData.newPlainText("", text));
		Intent started = null;
		// Polls up to 40 × 25 ms, about 1 s, idling the looper each time; returns null if nothing
		// was started.
		for (int i = 0; i < 40 && started == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(app).getNextStartedActivity();
		}
		return started;
	}

	@Test
	public void copiedWordInAnotherAppShowsItsEntryAndOpensTheApp() throws Exception {
		SharedClass.app_pause = true;
		Intent popup = copy("kat");
		assertEquals(CopyHandler.class.getName(), popup.getComponent().getClassName());
		CopyHandler handler = Robolectric.buildActivity(CopyHandler.class, popup).setup().get();
		assertEquals("kat", ((TextView) handler.findViewById(R.id.copy_word)).getText().toString());
		assertTrue(((TextView) handler.findViewById(R.id.copy_defs)).getText().toString().contains("cat"));
		handler.findViewById(R.id.copy_open).performClick();
		Intent details = shadowOf(handler).getNextStartedActivity();
		assertEquals(ResultDetails.class.getName(), details.getComponent().getClassName());
		// 21 is the test database's id for "kat".
		assertEquals(21, details.getIntExtra("id", 0));
		// Opening the full entry also closes the popup.
		assertTrue(handler.isFinishing());
	}

	@Test
	public void copyingWhileTheAppIsInFrontOrAnEmptyClipShowsNothing() throws Exception {
		// With the flag false, copying a known word starts nothing.
		SharedClass.app_pause = false;
		assertNull(copy("kat"));
		SharedClass.app_pause = true;
		assertNull(copy(""));
		// Clearing the clip must not start anything either.
		clipboard.clearPrimaryClip();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void copiedTextThatIsNoWordClosesThePopup() throws Exception {
		SharedClass.app_pause = true;
		Intent popup = copy("xyzzy");
		CopyHandler handler = Robolectric.buildActivity(CopyHandler.class, popup).setup().get();
		// "xyzzy" has no entry, so the popup finishes itself at once.
		assertTrue(handler.isFinishing());
	}
}
