/*
 * Base activity that decides, before any theme is applied, whether the screen counts as large. On
 * a large landscape screen it turns itself into a centered, dimmed floating window sized from the
 * display. onCreate fills in screen_w and screen_h, picks a theme and orientation, and then calls
 * super.onCreate. onAttachedToWindow later applies those sizes to the window. The class also
 * checks Play services, logs a screen view, starts the Mobile Ads SDK once consent allows it, and
 * gives subclasses helpers for titles, toolbars, transitions, app indexing and analytics events.
 */
package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("deprecation")
public class DialogActivityClass extends AppCompatActivity
{
	protected final String TAG = "ec-dict";
	protected float screenDensity;

	/**
	 * Target window size in pixels; onAttachedToWindow applies it only when isDialog is true.
	 */
	protected float screen_w, screen_h;
	/**
	 * onCreate reads has_shadow and flash_card, and onBackPressed reads slide. A subclass must
	 * therefore set them before super.onCreate runs, for example in field initializers.
	 */
	protected boolean isDialog, isLarge, isLarge2,pause, has_shadow = true, support_google_play = true,slide=false,flash_card=false;

	ConsentInformation consentInformation;

	protected BillingController biller;
	protected Bundle fb_params;

	// Use an atomic boolean to initialize the Google Mobile Ads SDK exactly
	// once.
	protected final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(
			false);
	/**
	 * Runs after onCreate has computed screen_w and screen_h. The window's layout params are
	 * overwritten to that size, centered, with a half-strength dim behind the window.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isDialog) {
			View decorView = getWindow().getDecorView();
			WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams) decorView
					.getLayoutParams();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int cur_screen_height, cur_screen_width;
			cur_screen_height = dm.heightPixels;
			cur_screen_width = dm.widthPixels;

			wmlp.height = (int) screen_h;
			wmlp.width = (int) screen_w;
			wmlp.gravity = android.view.Gravity.CENTER;

			wmlp.dimAmount = 0.5F;
			wmlp.alpha = 1.0F;

			// The flags are assigned, not OR-ed in, so afterwards these params carry only
			// FLAG_DIM_BEHIND.
			wmlp.flags = (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindowManager().updateViewLayout(decorView, wmlp);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		isLarge = false;
		isLarge2 = false;
		isDialog = false;
		pause = false;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int orientation = getResources().getConfiguration().orientation;
		// Inflating the large layout acts as a probe. On success the device is treated as large;
		// if inflation throws, the catch below applies the normal theme and portrait orientation.
		try {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater.inflate(R.layout.large, null) != null) {
				if(!flash_card)
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				isLarge = true;
				// A large screen becomes a floating dialog only in landscape and only when
				// SharedClass.app_index is false. Otherwise it uses the full display with the
				// normal theme.
				if (this.isLandscape()&&!SharedClass.app_index){
					isDialog = true;
					SharedClass.appendLog("DialogActivityClass onCreate isDialog");
					if (has_shadow) {
						// setTheme has to run before super.onCreate, which is why every theme
						// choice is made above that call.
						this.setTheme(R.style.DialogTheme);
					} else {
						this.setTheme(R.style.DialogThemeNoShadow);
					}
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);

					// Example for a 2560x1600 landscape display: height is 1600*0.9 = 1440 and
					// width is 2560*0.75 = 1920. The width is raised to 320 pixels if it comes out
					// smaller.
					int limit = 320;
					int cur_h = 0, cur_w = 0;
					if (isLarge) {
						if (isLandscape()) {
							cur_h = (int) (Math.min(dm.widthPixels,
									dm.heightPixels) * 0.9);
							cur_w = (int) (Math.max(dm.widthPixels,
									dm.heightPixels) * 0.75);
						} else {
							cur_h = (int) (Math.min(dm.widthPixels,
									dm.heightPixels) * 0.85);
							cur_w = (int) (Math
									.min(dm.widthPixels, dm.heightPixels) * 0.75);
						}
						if (cur_w < limit) {
							cur_w = limit;
						}

					}
					screen_w = cur_w;
					screen_h = cur_h;
				} 
				else {
					screen_w = dm.widthPixels * 1.0f;
					screen_h = dm.heightPixels * 1.0f;
					if (has_shadow) {
						this.setTheme(R.style.Theme);
					} else {
						this.setTheme(R.style.ThemeNoShadow);
					}
				}

			} else {
				if (has_shadow) {
					this.setTheme(R.style.Theme);
				} else {
					this.setTheme(R.style.ThemeNoShadow);
				}
				if(!flash_card)
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
			}

		} catch (Exception e) {
			if (has_shadow) {
				this.setTheme(R.style.Theme);
			} else {
				this.setTheme(R.style.ThemeNoShadow);
			}
			if(!flash_card)
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
		// Window features must be requested before content is set, so this request also comes
		// before super.onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		}
		super.onCreate(savedInstanceState);
		screenDensity = dm.density;
		// A screen that is not large fills the display and, unless flash_card is set, is locked to
		// portrait: sensor portrait from Gingerbread on, plain portrait before that.
		if (!isLarge) {
			screen_w = dm.widthPixels * 1.0f;
			screen_h = dm.heightPixels * 1.0f;

			if(!flash_card)
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}

		// Flash-card screens also probe the large2 layout; if that fails, isLarge2 stays false.
		if(flash_card) {
			try {
				LayoutInflater inflater = this.getLayoutInflater();
				if (inflater.inflate(R.layout.large2, null) != null) {
					isLarge2 = true;
				}
			} catch (Exception e) {
			}

		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color4));
		}

		// A disabled, invalid or missing Play services result clears support_google_play. Any
		// other result leaves it true.
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_DISABLED
				|| GoogleApiAvailability.getInstance()
						.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_INVALID
				|| GoogleApiAvailability.getInstance()
						.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_MISSING)
			support_google_play = false;


		// This runs after isLarge is known, so large screens log their screen name with the
		// _Tablet suffix.
		sendScreenView();

		try {
		// When GDPR asking is on, ads start here only if consent already on record allows ad
		// requests. Otherwise they wait until checkGDPR succeeds.
		if (SharedClass.isAskGDPR) {
			// Set tag for under age of consent. false means users are not
			// under age
			// of consent.
			ConsentRequestParameters params = new ConsentRequestParameters.Builder()
					.setTagForUnderAgeOfConsent(false).build();

			// Get a ConsentInformation instance.
			consentInformation = UserMessagingPlatform
					.getConsentInformation(this);
			if (consentInformation.canRequestAds()) {
				// Continue with Mobile Ads initialization.
				initializeMobileAdsSdk();
			}
		}
		else {
			initializeMobileAdsSdk();
		}
		}
		catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}

	/**
	 * Asks for updated consent info and, when it arrives, shows the consent form if one is
	 * required. Ads start after the form closes, provided canRequestAds is true. The immediate
	 * canRequestAds check below covers consent already on record.
	 */
	public void checkGDPR() {
		if (SharedClass.isAskGDPR) {
			// Set tag for under age of consent. false means users are not
			// under age
			// of consent.
			ConsentRequestParameters params = new ConsentRequestParameters.Builder()
					.setTagForUnderAgeOfConsent(false).build();

			// Get a ConsentInformation instance.
			consentInformation = UserMessagingPlatform
					.getConsentInformation(this);
			consentInformation.requestConsentInfoUpdate(
					this,
					params,
					() -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
							formError -> {
								// Consent has been gathered.

							if (consentInformation != null && consentInformation.canRequestAds()) {
								// Continue with Mobile Ads initialization.
								initializeMobileAdsSdk();
							}

							}), formError -> {
					});
			if (consentInformation.canRequestAds()) {
				// Continue with Mobile Ads initialization.
				initializeMobileAdsSdk();
			}
		} else {
			initializeMobileAdsSdk();
		}
	}

	protected void initializeMobileAdsSdk() {
		// getAndSet returns the previous value, so only the first call on this activity instance
		// goes on; later calls, including the one from the consent callback, return at once. The
		// flag is an instance field, so it limits calls per activity, not per process.
		if (isMobileAdsInitializeCalled.getAndSet(true))
			return;
		try {
			MobileAds.initialize(this, new OnInitializationCompleteListener() {

				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
					// Logs one line per ad adapter, with its description and latency.
					Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
					SharedClass.appendLog("MobileAds.initialize "+statusMap.size());
					for (String adapterClass : statusMap.keySet()) {
						AdapterStatus status = statusMap.get(adapterClass);
						SharedClass.appendLog(String.format(
								"Adapter name: %s, Description: %s, Latency: %d",
								adapterClass, status.getDescription(), status.getLatency()));
					}

				}
			});

		} catch (Exception ex) {
			SharedClass.appendLog(ex);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This class never resets pause, so it stays true after the first pause.
		pause = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		// Drawables are unbound from the whole view tree before super.onDestroy runs.
		SharedClass.unbindDrawables(getWindow().getDecorView());
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}



	protected String getShareLink() {
		// A market link ending in "=" is treated as a prefix and the package name is appended to
		// it. Any other link is returned unchanged.
		if(getString(R.string.market_link2).endsWith("="))
			return getString(R.string.market_link2)+ getPackageName();
		return getString(R.string.market_link2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SharedClass.appendLog("onActivityResult " + requestCode + " " + resultCode);

		// Returning from the rating flow shows a one-button acknowledgment dialog. Any failure
		// while showing it is ignored.
		if (requestCode == BravoDict.RATE_NOW) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.rate_result);
				builder.setMessage(getString(R.string.rate_result_msg));
				builder.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			} catch (Exception e) {
			}

		}

	}

	@Override
	public void onBackPressed() {
		
		// Exceptions from the default back handling are swallowed so that the exit transition
		// below still runs.
		try {
			super.onBackPressed();
		} catch (Exception e) {
		}
		// Screens with slide set animate out on back: flash-card screens use the hide/show
		// animation pair, all others use the shared slide-out.
		if(slide){
			if(flash_card)
				overridePendingTransition(R.anim.hide,R.anim.show);
			else
				slideOutTransition();
		}
	}

	/**
	 * The event is consumed and the activity finishes only in dialog mode. In every other case the
	 * default handling decides.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		// Tap outside to close the dialog.
		if (isDialog && MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	protected boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public void onFragmentInteraction(Uri uri) {

	}

	protected void startAppIndexing(String title,String url) {

		try {
			SharedClass.startAppIndexing(this, title,url);
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}

	}

	protected void endAppIndexing(String title,String url) {
		try {
			SharedClass.endAppIndexing(this, title,url);
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}

	}


	/**
	 * Skipped in dialog mode, where the activity shows as a floating window.
	 */
	protected void slideInTransition(){
		if(isDialog)
			return;
		SharedClass.slideInTransition(this);
	}


	protected void slideOutTransition(){
		SharedClass.slideOutTransition(this);
	}

	/**
	 * Passes the action bar's current title through setTitle(String), so a collapsing toolbar, if
	 * the layout has one, shows it as well.
	 */
	protected void setTitle(){
		ActionBar mActionBar = getSupportActionBar();
		if(mActionBar!=null) {
			setTitle(mActionBar.getTitle().toString());
		}
	}
	protected void setTitle(String t) {
		super.setTitle(t);
		if (findViewById(R.id.collapsing_toolbar) != null) {
			CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
			collapsingToolbarLayout.setTitle(t);
		}
	}

	/**
	 * Must run after the content view is set. With no toolbar in the layout it does nothing;
	 * otherwise it installs the toolbar as the support action bar and reapplies the title.
	 */
	protected void setActionBar(){
		if(findViewById(R.id.toolbar)==null)
			return;

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setActionBar(toolbar);
	}

	protected void setActionBar(Toolbar toolbar){
		setSupportActionBar(toolbar);
		setTitle();
	}

	protected boolean checkInternetConnection() {
		return SharedClass.checkInternetConnection(this);
	}

	protected void sendScreenView() {
		sendScreenView(this.getClass().getSimpleName());
	}

	protected void sendScreenView(String screenName) {
		try {
			// Example: a screen named MainActivity on a large device is logged as
			// MainActivity_Tablet.
			if(isLarge)
				screenName = screenName+"_Tablet";
			Bundle params = new Bundle();
			params.putString(
					FirebaseAnalytics.Param.ITEM_CATEGORY,
					"screen");
			params.putString(
					FirebaseAnalytics.Param.ITEM_NAME,
					screenName);
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
			SharedClass.appendLog(screenName
					+ "sent tracker ");


		} catch (Exception e) {
		}
	}

	/**
	 * Logs a custom analytics event named "event" carrying category, action and label. Any
	 * exception is swallowed, so tracking does not interrupt the caller.
	 */
	protected void sendTrackerEvent(String category, String action, String label) {
		try {
			Bundle params = new Bundle();
			params.putString("category",category);
			params.putString("action", action);
			params.putString("label", label);
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			mFirebaseAnalytics.logEvent("event", params);
			SharedClass.appendLog(this.getClass().getSimpleName()
					+ "sent tracker " + category + "|" + action + "|"
					+ label);
		} catch (Exception e) {
		}

	}

	/**
	 * Same as the three-argument form, with a numeric value added under "value".
	 */
	protected void sendTrackerEvent(String category, String action, String label,long value) {
		try {
			Bundle params = new Bundle();
			params.putString("category",category);
			params.putString("action", action);
			params.putString("label", label);
			params.putLong("value", value);

			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			mFirebaseAnalytics.logEvent("event", params);
			SharedClass.appendLog(this.getClass().getSimpleName()
					+ "sent tracker " + category + "|" + action + "|"
					+ label+ "|" + + value);
		} catch (Exception e) {
		}

	}

}
