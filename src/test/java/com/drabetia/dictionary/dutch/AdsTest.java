/*
 * Checks how AdsActivity and the screens built on it place ads: a banner or a native ad in a slot,
 * nothing for paying users, a close button that hides the ad, and banners removed after a purchase
 * made in the Analyzer. Each test drives activities with Robolectric, idles the main looper, then
 * reads back the views and the Handler messages the activity sent. Tests change static fields of
 * SharedClass and the paid flag of BillingController, and tearDown resets all of them, so no test
 * depends on another's changes.
 */
package com.drabetia.dictionary.dutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** The smallest AdsActivity subclass: a FrameLayout slot and callbacks that keep what they get. */
	public static class TestAdsActivity extends AdsActivity {
		/**
		 * Every message a callback Handler receives, as "<name> <what>" in arrival order; tests
		 * compare the whole list, so an extra or a missing report fails them.
		 */
		final List<String> results = new ArrayList<String>();
		/**
		 * Counted before hideAdAnimate runs, so a test can tell the listener fired even though the
		 * hiding itself is animated.
		 */
		int closeTaps;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout slot = new FrameLayout(this);
			setContentView(slot);
			// Callbacks, slot and width are in place once onCreate returns, and the tests call
			// getNativeAds only after setup(), so the ad code sees these values and not the base
			// class's.
			banner_callback = recorder("banner");
			native_callback = recorder("native");
			adView_wrapper = slot;
			ads_width = screen_w;
			closeAdsListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeTaps++;
					hideAdAnimate();
				}
			};
		}

		private Handler recorder(final String name) {
			// Bound to the main looper, so a report lands in results only when a test idles that
			// looper.
			return new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// A native ad that loads gives "native 1"; a failed one gives "native 0" in
					// nativeAdWithoutUnitIdFailsAndReportsIt.
					results.add(name + " " + msg.what);
				}
			};
		}
	}

	/**
	 * JUnit builds a new instance for each test, so these hold the SharedClass values from before
	 * that test changed them, and tearDown writes them back.
	 */
	private final String provider = SharedClass.native_ad_provider, range = SharedClass.native_ad_range;
	private final String admobId = SharedClass.admob_native_id, facebookId = SharedClass.facebook_native_banner_id;

	@After
	public void tearDown() {
		SharedClass.pro = false;
		SharedClass.native_ad_provider = provider;
		SharedClass.native_ad_range = range;
		SharedClass.admob_native_id = admobId;
		SharedClass.facebook_native_banner_id = facebookId;
		SharedClass.font_size_index = 2;
		BillingController.setPaidForTest(false);
	}

	private TestAdsActivity loadNativeAd(String provider) {
		return loadNativeAd(provider, "unit-from-config");
	}

	/** The configuration gives only this provider a unit id. */
	private TestAdsActivity loadNativeAd(String provider, String unitId) {
		// Only the named provider gets unitId and the other gets "", so the ad code cannot fall
		// back to the other provider; with provider "" neither gets one.
		SharedClass.admob_native_id = provider.equals("Admob") ? unitId : "";
		SharedClass.facebook_native_banner_id = provider.equals("Facebook") ? unitId : "";
		SharedClass.native_ad_provider = provider;
		SharedClass.native_ad_range = "100";
		// setup() runs create, start, resume and visible, so TestAdsActivity.onCreate has set its
		// fields before getNativeAds is called.
		TestAdsActivity activity = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
		activity.getNativeAds();
		// Runs the posted load work and delivers the Handler messages, so results is complete when
		// the activity is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void applicationInitialisesAudienceNetwork() {
		// Needs the manifest's application class to be used and to have initialised the native ad
		// library by the time the test runs.
		assertTrue(RuntimeEnvironment.getApplication() instanceof DictApplication);
		assertTrue(AudienceNetworkAds.isInitialized(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void searchPageShowsABannerOnlyToUsersWhoDidNotPay() {
		// SearchActivity needs the dictionary database; the finally closes it even when an
		// assertion fails.
		DictionaryDataTest.open(RuntimeEnvironment.getApplication());
		try {
			SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
			ViewGroup slot = page.findViewById(R.id.search_ads_block);
			// Before pro is set, the slot's first child must be a banner whose own first child
			// shows "Ad".
			assertTrue(slot.getChildAt(0) instanceof AdView);
			assertEquals("Ad", ((TextView) ((AdView) slot.getChildAt(0)).getChildAt(0)).getText().toString());
			SharedClass.pro = true;
			((SearchFragment) page.getSupportFragmentManager().findFragmentById(R.id.search_fragment)).refreshAds();
			assertEquals(0, slot.getChildCount());
			assertEquals(View.GONE, slot.getVisibility());
		} finally {
			DictionaryDataTest.close();
		}
	}

	@Test
	public void admobNativeAdShowsWithCloseButtonAndReportsLoaded() {
		TestAdsActivity activity = loadNativeAd("Admob");
		assertEquals(View.VISIBLE, activity.adView_wrapper.getVisibility());
		ViewGroup card = activity.adView_wrapper.findViewById(R.id.card_ads);
		assertTrue(card.getChildAt(0).findViewById(R.id.native_ads) instanceof NativeAdView);
		assertEquals("Ad", ((TextView) card.findViewById(R.id.text).findViewById(R.id.title)).getText().toString());
		// Exactly one report, as "native 1"; a second load or an extra banner report would fail
		// this.
		assertEquals(List.of("native 1"), activity.results);
		// the close button comes after the first layout pass
		assertEquals(2, card.getChildCount());
	}

	@Test
	public void facebookNativeAdShowsInItsLayout() {
		TestAdsActivity activity = loadNativeAd("Facebook");
		ViewGroup card = activity.adView_wrapper.findViewById(R.id.card_ads);
		assertTrue(card.getChildAt(0) instanceof NativeAdLayout);
		assertEquals(List.of("native 1"), activity.results);
	}

	@Test
	public void nativeAdWithoutUnitIdFailsAndReportsIt() {
		// Each provider gets a fresh activity with an empty unit id; the slot must stay empty and
		// report failure once.
		for (String provider : List.of("Admob", "Facebook")) {
			TestAdsActivity activity = loadNativeAd(provider, "");
			assertEquals(0, activity.adView_wrapper.getChildCount());
			assertEquals(List.of("native 0"), activity.results);
		}
	}

	/**
	 * Types the sentence on the screen's search, taps its Online row, runs the Analyzer the app
	 * started (buying there if asked), goes back and tells whether the screen's slot shows a banner.
	 */
	private static boolean bannerAfterTheAnalyzer(Activity screen, int slot, boolean buy) throws Exception {
		SearchTest.row(screen, SearchTest.type(screen, AnalyzerTest.SENTENCE), 1).itemView.performClick();
		// The Analyzer is built from this same intent, so it receives whatever extras the search
		// screen put on it.
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Analyzer.class.getName(), started.intent.getComponent().getClassName());
		ActivityController<Analyzer> analyzer = Robolectric.buildActivity(Analyzer.class, started.intent).setup();
		// Waits until the Analyzer's input is enabled again, which AnalyzerTest treats as the end
		// of the analysis.
		AnalyzerTest.idleUntilEnabled(analyzer.get().findViewById(R.id.input));
		if (buy) {
			// The paid flag is set before the buy button is tapped, so BillingController answers
			// that purchase as paid.
			BillingController.setPaidForTest(true);
			ViewGroup card = analyzer.get().findViewById(R.id.card_ads);
			((ViewGroup) card.getChildAt(1)).getChildAt(0).performClick();
			((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_content)).getChildAt(0).performClick();
			// Delivers the purchase result posted to the main looper before leaving the Analyzer.
			shadowOf(Looper.getMainLooper()).idle();
		}
		analyzer.get().onBackPressed();
		// Takes the Analyzer through to destroy, so its teardown finishes before the calling
		// screen gets its result.
		analyzer.pause().stop().destroy();
		// The screen gets RESULT_CANCELED with no data, as after back, so a banner that disappears
		// must go because of state changed by the purchase, not because of the result's data.
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		// True only when the slot's first child is a banner; an empty slot gives false.
		return ((ViewGroup) screen.findViewById(slot)).getChildAt(0) instanceof AdView;
	}

	@Test
	public void purchaseInTheAnalyzerRemovesTheBannerOfTheScreenItWasOpenedFrom() throws Exception {
		// Both unit ids are nonempty so whichever provider the configuration names can load.
		SharedClass.admob_native_id = SharedClass.facebook_native_banner_id = "unit-from-config";
		// 1L << 30 is 1,073,741,824, passed to DictionaryDataTest.deviceStorage.
		DictionaryDataTest.deviceStorage(1L << 30);
		StandInServer.start();
		ActivityController<BravoDict> main = Robolectric.buildActivity(BravoDict.class);
		try {
			BravoDict bravo = StartTest.start(main.setup().get());
			StartTest.clickTab(bravo, 3);
			// Without buying the banner comes back; with the purchase it is gone.
			assertTrue(bannerAfterTheAnalyzer(bravo, R.id.ads_block, false));
			assertFalse(bannerAfterTheAnalyzer(bravo, R.id.ads_block, true));
			// Unpaid again so the search screen starts with its banner and the same two checks can
			// be repeated there.
			SharedClass.pro = false;
			BillingController.setPaidForTest(false);
			SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
			assertTrue(bannerAfterTheAnalyzer(search, R.id.search_ads_block, false));
			assertFalse(bannerAfterTheAnalyzer(search, R.id.search_ads_block, true));
		} finally {
			// Runs even when an assertion fails, so the main activity, database, history helper
			// and server do not leak into later tests.
			main.pause().stop().destroy();
			DictionaryDataTest.close();
			SharedClass.historyDB = null;
			StandInServer.stop();
		}
	}

	@Test
	public void closeButtonRunsCloseAdsListener() {
		TestAdsActivity activity = loadNativeAd("Admob");
		ViewGroup card = activity.adView_wrapper.findViewById(R.id.card_ads);
		View closeButton = ((ViewGroup) card.getChildAt(1)).getChildAt(0);
		// performClick returns true only when a click listener is attached to the button.
		assertTrue(closeButton.performClick());
		assertEquals(1, activity.closeTaps);
		// One simulated second lets the hide animation finish before the slot's visibility is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, activity.adView_wrapper.getVisibility());
	}

	@Test
	public void noNativeProviderGivesBanner() {
		// An empty provider name makes the activity fall back to a banner, reported as "banner 1".
		TestAdsActivity activity = loadNativeAd("");
		assertTrue(activity.adView_wrapper.getChildAt(0) instanceof AdView);
		assertEquals(List.of("banner 1"), activity.results);
	}

	@Test
	public void proUserGetsNoAd() {
		// Set before loading: the slot must get no child and the activity must send no report at
		// all.
		SharedClass.pro = true;
		TestAdsActivity activity = loadNativeAd("Admob");
		assertEquals(0, activity.adView_wrapper.getChildCount());
		assertTrue(activity.results.isEmpty());
	}

	// A one-line ad: the top padding set on text is the one rescaled, once; wrapper only once too.
	@Test
	public void singleLineAdRescalesTextPadding() {
		// Size index 4 against the default 2 makes resizePadding change the padding, so the checks
		// below cannot pass by leaving it as it was.
		SharedClass.font_size_index = 4;
		TestAdsActivity activity = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
		// Only the body text is given; the other three strings are empty, which makes this a
		// one-line ad.
		ViewGroup ad = NativeAdsController.setUpNativeAd2(activity, "", "Only a body", "", "");
		int half = (int) activity.getResources().getDimension(R.dimen.content_margin_half);
		View probe = new View(activity);
		probe.setPadding(0, half, 0, half);
		// The probe gets the expected result of a single rescale of content_margin_half.
		SharedClass.resizePadding(probe, activity);
		// Guards the test: if rescaling left the padding alone, the two equalities below would
		// prove nothing.
		assertNotEquals(half, probe.getPaddingTop());
		// A padding rescaled twice would differ from the probe's, so equality shows text's top was
		// rescaled exactly once.
		assertEquals(probe.getPaddingTop(), ad.findViewById(R.id.text).getPaddingTop());
		// The same single-rescale rule holds for the wrapper's bottom padding.
		assertEquals(probe.getPaddingBottom(), ad.findViewById(R.id.wrapper).getPaddingBottom());
	}
}
