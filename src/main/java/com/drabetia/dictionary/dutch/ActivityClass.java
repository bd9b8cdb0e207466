/*
 * Sets up each full-screen activity before its content exists: theme, orientation, window
 * transitions and status bar colour, then starts the mobile ads SDK once consent allows it. A
 * subclass that wants no shadow or a slide-out on Back sets has_shadow or slide before calling
 * super.onCreate, because onCreate and onBackPressed read them. Both consent paths, onCreate and
 * checkGDPR, end in initializeMobileAdsSdk, and an atomic flag lets it run at most once per
 * activity. The lifecycle callbacks copy the paused state into SharedClass.app_pause, and the
 * tracker helpers send Firebase Analytics events.
 */
package com.drabetia.dictionary.dutch;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the full-screen activities: DialogActivityClass without its dialog window.
 */
@SuppressWarnings("deprecation")
public class ActivityClass extends AppCompatActivity
{
	/**
	 * Display density from the metrics read at the start of onCreate, e.g. 2.0 on a screen with
	 * twice the baseline dots per inch.
	 */
	protected float screenDensity;

	/**
	 * Display size in pixels as floats, taken in the orientation in effect when onCreate ran.
	 */
	protected float screen_w, screen_h;
	/**
	 * pause turns true at the first onPause, and only onCreate sets it back to false.
	 */
	protected boolean isLarge, isLarge2, pause, has_shadow = true, slide = false;

	ConsentInformation consentInformation;

	/**
	 * getAndSet lets only the first caller through, whether that call comes from onCreate, the
	 * consent callback or checkGDPR.
	 */
	protected final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// While this activity is in front, the volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		pause = false;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		isLarge = SharedClass.isLargeScreen(this);
		// R.layout.large2 exists only in extra-large-screen resource folders.
		try {
			isLarge2 = getLayoutInflater().inflate(R.layout.large2, null) != null;
		} catch (Exception e) {
			isLarge2 = false;
		}
		// Theme, orientation and the content-transitions feature must be set before super.onCreate
		// and before any content view, because requestFeature throws once content exists.
		setTheme(has_shadow ? R.style.Theme : R.style.ThemeNoShadow);
		setRequestedOrientation(isLarge ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		super.onCreate(savedInstanceState);
		screenDensity = dm.density;
		screen_w = dm.widthPixels * 1.0f;
		screen_h = dm.heightPixels * 1.0f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color4));
		// Ads start at once when consent is not asked for or was given before; otherwise they wait
		// for checkGDPR. A failure while reading consent is logged and leaves ads unstarted.
		try {
			if (!SharedClass.isAskGDPR || UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
				initializeMobileAdsSdk();
			}
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}

	/**
	 * Requests a fresh consent status and shows the form if it is needed, then starts ads when the
	 * form closes with ads allowed. canRequestAds is also checked right away, so consent stored
	 * earlier starts ads without waiting for the update. A failed update runs the empty error
	 * handler, which leaves only that immediate check.
	 */
	public void checkGDPR() {
		if (SharedClass.isAskGDPR) {
			ConsentRequestParameters params = new ConsentRequestParameters.Builder()
					.setTagForUnderAgeOfConsent(false).build();
			consentInformation = UserMessagingPlatform.getConsentInformation(this);
			consentInformation.requestConsentInfoUpdate(
					this,
					params,
					() -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
							formError -> {
								if (consentInformation != null && consentInformation.canRequestAds()) {
									initializeMobileAdsSdk();
								}
							}), formError -> {
					});
			if (consentInformation.canRequestAds()) {
				initializeMobileAdsSdk();
			}
		} else {
			initializeMobileAdsSdk();
		}
	}

	protected void initializeMobileAdsSdk() {
		// getAndSet returns the old value: the first call sees false and goes on, and every later
		// call sees true and returns.
		if (isMobileAdsInitializeCalled.getAndSet(true))
			return;
		try {
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
					SharedClass.appendLog("MobileAds.initialize " + initializationStatus.getAdapterStatusMap().size());
				}
			});
		} catch (Exception ex) {
			SharedClass.appendLog(ex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is shared across activities: the old activity's onPause runs before the new
		// one's onResume, so the activity coming to the front clears it.
		SharedClass.app_pause = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		pause = true;
		SharedClass.app_pause = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The RATE_NOW request gets the rate_result dialog whatever resultCode says.
		if (requestCode == BravoDict.RATE_NOW) {
			new AlertDialog.Builder(this).setTitle(R.string.rate_result)
					.setMessage(R.string.rate_result_msg)
					.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	@Override
	public void onBackPressed() {
		// The slide-out runs after the default Back handling, and only for screens that set slide.
		super.onBackPressed();
		if (slide) {
			slideOutTransition();
		}
	}

	protected boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	protected void slideInTransition() {
		SharedClass.slideInTransition(this);
	}

	protected void slideOutTransition() {
		SharedClass.slideOutTransition(this);
	}

	protected void setActionBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
	}

	protected boolean checkInternetConnection() {
		return SharedClass.checkInternetConnection(this);
	}

	/**
	 * Every tracker event goes to Firebase under the one name "event", with category, action and
	 * label as three string parameters.
	 */
	protected void sendTrackerEvent(String category, String action, String label) {
		Bundle params = new Bundle();
		params.putString("category", category);
		params.putString("action", action);
		params.putString("label", label);
		logEvent(params);
	}

	/**
	 * The same as above, with a long "value" parameter added.
	 */
	protected void sendTrackerEvent(String category, String action, String label, long value) {
		Bundle params = new Bundle();
		params.putString("category", category);
		params.putString("action", action);
		params.putString("label", label);
		params.putLong("value", value);
		logEvent(params);
	}

	/**
	 * Exceptions thrown while logging are caught and dropped. A successful send is echoed to the
	 * app log with the activity's simple class name.
	 */
	private void logEvent(Bundle params) {
		try {
			FirebaseAnalytics.getInstance(this).logEvent("event", params);
			SharedClass.appendLog(getClass().getSimpleName() + " sent tracker " + params);
		} catch (Exception e) {
		}
	}
}
