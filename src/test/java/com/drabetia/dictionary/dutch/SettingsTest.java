/*
 * Drives the Settings activity under Robolectric by clicking its rows, choosing items in list
 * dialogs and pressing dialog buttons, then checks what is saved, which intents start and which
 * dialogs appear. Each helper idles the main looper after a click, so posted work such as a dialog
 * show or a Handler message runs before the assertions read it. SharedClass statics and
 * BillingController's paid flag outlive a test, so setUp clears pro before the activity is built
 * and tearDown clears both. The update check answers from a worker thread, so its dialog is polled
 * for, once with StandInServer stopped and once with it running.
 */
package com.drabetia.dictionary.dutch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Settings settings;

	@Before
	public void setUp() {
		// pro is static and another test may have left it set, so it is cleared before the
		// activity is built.
		SharedClass.pro = false;
		settings = Robolectric.buildActivity(Settings.class).setup().get();
	}

	@After
	public void tearDown() {
		// Statics outlive the test instance: without this, a test run after the paid restore would
		// still get "paid" answers from startPurchase and startRestore.
		BillingController.setPaidForTest(false);
		SharedClass.pro = false;
	}

	private void clickRow(int id) {
		settings.findViewById(id).performClick();
		// performClick can post work, such as showing a dialog, instead of doing it at once;
		// idling runs the queued main-looper tasks so getLatestDialog sees the result.
		shadowOf(getMainLooper()).idle();
	}

	// Picks item i of the list dialog the last row click opened.
	private void pick(int i) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The view argument is null; position and id are both i, so the item is chosen by its
		// adapter index alone.
		dialog.getListView().performItemClick(null, i, i);
		shadowOf(getMainLooper()).idle();
	}

	private void positive() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private String text(Dialog dialog, int id) {
		// Fails with a NullPointerException or ClassCastException if the id is missing or is not a
		// TextView.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void chosenVoicesSpeedFontSizeAndDefinitionModeComeBackAfterRestart() {
		clickRow(R.id.voice_1);
		// Item 1 of the first voice list is shown as "British English" and read back as en_GB;
		// item 1 of the second is nl_BE.
		pick(1);
		clickRow(R.id.voice_2);
		pick(1);
		clickRow(R.id.font_size);
		// Item 4 of the font list is "Extra large", and item 1 of the definition list turns
		// list_mode off.
		pick(4);
		clickRow(R.id.def_type);
		pick(1);
		SeekBar bar = settings.findViewById(R.id.voice_speed).findViewById(R.id.slide_bar);
		bar.setProgress(0);
		// setProgress from code is not a drag, so the test calls the listener's
		// onStopTrackingTouch itself; the reload below finds index 0 stored.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("British English", ((TextView) settings.findViewById(R.id.voice_1).findViewById(R.id.value)).getText().toString());

		// The statics are overwritten with other values, so each assertion after the reload can
		// only pass if loadSettingsPreferences read the value from preferences.
		SharedClass.voice1 = SharedClass.voice2 = "";
		SharedClass.font_size_index = SharedClass.sound_speed_index = 2;
		SharedClass.sound_speed = 0f;
		SharedClass.list_mode = true;
		SharedClass.loadSettingsPreferences(settings);

		assertEquals("en_GB", SharedClass.voice1);
		assertEquals("nl_BE", SharedClass.voice2);
		assertEquals(4, SharedClass.font_size_index);
		assertEquals(0, SharedClass.sound_speed_index);
		// The speed is derived from the index: index 0 gives sound_speed_values[0], compared with
		// zero tolerance.
		assertEquals(SharedClass.sound_speed_values[0], SharedClass.sound_speed, 0f);
		assertFalse(SharedClass.list_mode);

		// A second activity proves the rows are filled from preferences, not from the first
		// activity's views.
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals("Extra large", ((TextView) again.findViewById(R.id.font_size).findViewById(R.id.value)).getText().toString());
		assertEquals(0, ((SeekBar) again.findViewById(R.id.voice_speed).findViewById(R.id.slide_bar)).getProgress());
	}

	@Test
	public void defaultsAreUsableVoicesAndAnOutOfRangeSpeedIsClamped() {
		// 99 lies past the last index; the loader clamps it, so an array of n speeds gives index
		// n-1.
		PreferenceManager.getDefaultSharedPreferences(settings).edit().putInt("sound_speed", 99).commit();
		SharedClass.loadSettingsPreferences(settings);
		// With no voice stored, the defaults are en_US and nl_NL, and list mode is on.
		assertEquals("en_US", SharedClass.voice1);
		assertEquals("nl_NL", SharedClass.voice2);
		assertEquals(SharedClass.sound_speed_values.length - 1, SharedClass.sound_speed_index);
		assertTrue(SharedClass.list_mode);
	}

	@Test
	public void tipsAndAcknowledgementsOpenGeneralInfo() {
		clickRow(R.id.search_tips);
		// getNextStartedActivity removes the intent it returns, so the later call for the
		// acknowledgements reads the second intent, not this one.
		Intent tips = shadowOf(settings).getNextStartedActivity();
		assertEquals(GeneralInfo.class.getName(), tips.getComponent().getClassName());
		assertEquals(R.layout.tips, tips.getIntExtra("layout", 0));
		// Building GeneralInfo from the captured intent checks the receiving side: the layout
		// extra chooses what is inflated into info_content.
		GeneralInfo info = Robolectric.buildActivity(GeneralInfo.class, tips).setup().get();
		assertEquals(settings.getString(R.string.tips_title), info.getTitle().toString());
		assertEquals(1, ((ViewGroup) info.findViewById(R.id.info_content)).getChildCount());

		clickRow(R.id.ack);
		Intent ack = shadowOf(settings).getNextStartedActivity();
		assertEquals(R.layout.ack, ack.getIntExtra("layout", 0));
		info = Robolectric.buildActivity(GeneralInfo.class, ack).setup().get();
		assertEquals(settings.getString(R.string.ack_title), info.getTitle().toString());
		assertTrue(((TextView) ((ViewGroup) info.findViewById(R.id.info_content)).getChildAt(0)).getText().toString().contains("Volley"));
	}

	@Test
	public void shareAboutLinksPrivacyAndFeedbackStartTheirIntents() {
		clickRow(R.id.share);
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		// Sharing goes through a chooser; the ACTION_SEND intent is carried inside it as
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + settings.getPackageName()));

		clickRow(R.id.privacy);
		assertEquals(SharedClass.policyLink, shadowOf(settings).getNextStartedActivity().getDataString());

		String[] pages = {SharedClass.homePage, SharedClass.instagram_page, SharedClass.twitPage, SharedClass.fbPage};
		// Context-menu item ids, matched by position with pages: 3 opens homePage, 9
		// instagram_page, 4 twitPage, 5 fbPage.
		int[] ids = {3, 9, 4, 5};
		for (int i = 0; i < ids.length; i++) {
			// Calling onContextItemSelected with a RoboMenuItem that carries only the id skips
			// showing the menu.
			settings.onContextItemSelected(new RoboMenuItem(ids[i]));
			Intent view = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(pages[i], view.getDataString());
		}

		settings.onContextItemSelected(new RoboMenuItem(6));
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + settings.getString(R.string.support_email), mail.getDataString());
		assertEquals("Dutch Dictionary: Problem", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private void rate(float stars) {
		// Menu item 10 opens the rating dialog; its RatingBar is the first child of
		// wrapper_content, and idling lets the rating change take effect.
		settings.onContextItemSelected(new RoboMenuItem(10));
		ViewGroup wrapper = ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_content);
		((RatingBar) wrapper.getChildAt(0)).setRating(stars);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void aHighRatingGoesToTheStoreOnceThenToFeedback() {
		rate(5);
		positive();
		IntentForResult store = shadowOf(settings).getNextStartedActivityForResult();
		// The store is started for a result with request code 7, its data being the share link.
		assertEquals(7, store.requestCode);
		assertEquals(SharedClass.getShareLink2(settings), store.intent.getDataString());

		// Already sent to the store for this version: the next good rating asks for feedback.
		rate(5);
		// The second five-star rating shows feedback_msg, and its positive button starts a mail
		// whose subject ends in "Comments".
		assertEquals(settings.getString(R.string.feedback_msg), text(ShadowDialog.getLatestDialog(), android.R.id.message));
		positive();
		assertEquals("Dutch Dictionary: Comments", shadowOf(settings).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
	}

	// The remove-ads dialog's buttons: Buy, Restore, No thanks.
	private Button removeAdsButton(int i) {
		// Each call clicks the row again, so a fresh dialog is shown and the button comes from it.
		clickRow(R.id.remove_ads);
		ViewGroup wrapper = ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_content);
		return (Button) wrapper.getChildAt(i);
	}

	@Test
	public void removeAdsShowsTheUnpaidAnswerAndAdsStay() {
		// The paid flag is off here, so startPurchase sends action "unavailable" with a message
		// starting "Purchases are not available"; idling delivers that message, which shows the
		// result dialog.
		removeAdsButton(0).performClick();
		shadowOf(getMainLooper()).idle();
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.purchase_result), text(result, androidx.appcompat.R.id.alertTitle));
		assertTrue(text(result, android.R.id.message).startsWith("Purchases are not available"));
		// After an unpaid answer nothing changes: hide_app stays false, pro stays false and the
		// row stays visible.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("hide_app", false));
		assertFalse(SharedClass.pro);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.remove_ads).getVisibility());
	}

	@Test
	public void aPaidRestoreStoresHideAppAndRemovesTheRow() {
		// Makes startRestore send action "paid"; tearDown turns the flag off again.
		BillingController.setPaidForTest(true);
		removeAdsButton(1).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(settings.getString(R.string.thanks), text(ShadowDialog.getLatestDialog(), androidx.appcompat.R.id.alertTitle));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("hide_app", false));
		// A paid answer hides both the row and its spacer.
		assertEquals(View.GONE, settings.findViewById(R.id.remove_ads).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.remove_ads_spacer).getVisibility());
	}

	@Test
	public void migrationWithoutTheOtherAppOpensItsStorePage() {
		// No package named unidict_package is installed here, so migrate opens that package's
		// store page.
		clickRow(R.id.migrate);
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertTrue(store.getDataString().endsWith("id=" + settings.getString(R.string.unidict_package)));
	}

	@Test
	public void migrationHandsTheBookmarksToTheInstalledApp() {
		String pkg = settings.getString(R.string.unidict_package);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// The installed package gets versionCode check_migrate_version and a launcher activity
		// named pkg + ".Main", which the hand-off intent must target.
		info.versionCode = SharedClass.check_migrate_version;
		shadowOf(settings.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(settings.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(settings.getPackageManager()).addIntentFilterForActivity(main, filter);
		SharedClass.setDB(settings);
		SharedClass.historyDB = new HistoryDBHelper(settings, SharedClass.DB_PATH);
		// One bookmark with id 7; the hand-off sends it as "7|huis\n", id and word joined by "|"
		// and ended by a newline, without the definition.
		SharedClass.historyDB.b_insert(7, "huis", "house");
		try {
			clickRow(R.id.migrate);
			positive();
			Intent handOff = shadowOf(settings).getNextStartedActivity();
			assertEquals(main, handOff.getComponent());
			assertEquals(settings.getPackageName(), handOff.getStringExtra("dict"));
			assertEquals("7|huis\n", handOff.getStringExtra("bookmark"));
			// With pro false, the hand-off is expected to carry no "iap" extra.
			assertFalse(handOff.hasExtra("iap"));
		} finally {
			// historyDB is static; closing it and setting it to null keeps this test's database
			// out of later tests.
			SharedClass.historyDB.close();
			SharedClass.historyDB = null;
		}
	}

	@Test
	public void versionRowShowsTheVersionAndChecksForUpdates() throws Exception {
		TextView version = settings.findViewById(R.id.version).findViewById(R.id.name2);
		assertEquals("Version 1.0", version.getText().toString());
		// With StandInServer stopped, the check answers no_config; once it runs, the answer is
		// update_latest.
		assertEquals(settings.getString(R.string.no_config), updateCheckAnswer());
		StandInServer.start();
		try {
			assertEquals(settings.getString(R.string.update_latest), updateCheckAnswer());
		} finally {
			// Stopped in finally so the server does not keep answering in later tests even if the
			// assertion fails.
			StandInServer.stop();
		}
	}

	// The configuration comes from a worker thread: the dialog that the version row's check shows.
	private String updateCheckAnswer() throws InterruptedException {
		// Clears dialogs from earlier checks so the loop waits for the notice of this click.
		ShadowDialog.reset();
		clickRow(R.id.version);
		Dialog notice = null;
		// Up to 100 tries of 50 ms, about 5 seconds: the sleep lets the worker finish and idling
		// runs what it posted. If no showing AlertDialog appears, notice stays null and text
		// throws, failing the test.
		for (int i = 0; i < 100 && notice == null; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog && d.isShowing()) notice = d;
		}
		String message = text(notice, android.R.id.message);
		// Dismissed so a later check does not find this notice still showing.
		notice.dismiss();
		return message;
	}
}
