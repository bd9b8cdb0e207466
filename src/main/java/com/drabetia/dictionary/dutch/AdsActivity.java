package com.drabetia.dictionary.dutch;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Base of the screens with an ad slot (the Analyzer). The subclass sets adView_wrapper after
 * setContentView and the callbacks; getNativeAds() fills the slot with a native ad, or a banner
 * when no native provider is drawn, and reports with what > 0 (shown) or what <= 0 (failed).
 * Pro users get no ads.
 */
public class AdsActivity extends ActivityClass {
	protected Handler banner_callback;
	protected Handler native_callback;
	// rectangle ads: none are requested here
	protected Handler rect_callback;
	protected ViewGroup adView_wrapper;
	// ad width in px
	protected float ads_width;
	// runs when the close button on the native ad is tapped
	protected View.OnClickListener closeAdsListener;

	/**
	 * Loads one native ad from the provider drawn by NativeAdsController, with that provider's unit
	 * id, and shows it with its close button in adView_wrapper. Providers without an SDK here, or
	 * none, give a banner.
	 */
	protected void getNativeAds() {
		// Pro users and screens without a wrapper get no request, and no callback is sent either.
		if (SharedClass.pro || adView_wrapper == null)
			return;
		final String provider = NativeAdsController.getNativeAdsProvider();
		SharedClass.appendLog("getNativeAds " + provider);
		String id = NativeAdsController.getNativeAdsId(provider, "");
		if (provider.equals("Admob")) {
			new AdLoader.Builder(this, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
				@Override
				public void onNativeAdLoaded(NativeAd ad) {
					showNativeAd(provider, NativeAdsController.generateAdmobNative(AdsActivity.this, ad));
				}
			}).withAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(LoadAdError error) {
					// A failed native load reports 0 to native_callback. It does not fall back to
					// a banner.
					showNativeAd(provider, null);
				}
			}).build().loadAd(new AdRequest.Builder().build());
		} else if (provider.equals("Facebook")) {
			// final so that the listener renders the same object it loaded.
			final NativeBannerAd ad = new NativeBannerAd(this, id);
			ad.loadAd(ad.buildLoadAdConfig().withAdListener(new NativeAdListener() {
				@Override
				public void onAdLoaded(Ad loaded) {
					showNativeAd(provider, NativeAdsController.generateFBNative(AdsActivity.this, ad));
				}

				@Override
				public void onError(Ad failed, AdError error) {
					showNativeAd(provider, null);
				}

				@Override
				public void onMediaDownloaded(Ad media) {
				}

				@Override
				public void onAdClicked(Ad clicked) {
				}

				@Override
				public void onLoggingImpression(Ad shown) {
				}
			}).build());
		} else {
			getBannerAds();
		}
	}

	/**
	 * Shows a loaded native ad in its card; a null adView (failed load) reports 0.
	 */
	private void showNativeAd(String provider, View adView) {
		if (adView == null) {
			sendAdResult(native_callback, 0);
			return;
		}
		// Inflated against the wrapper for its layout params but not attached. showAd attaches it
		// after clearing the wrapper.
		ViewGroup card = (ViewGroup) getLayoutInflater().inflate(R.layout.item_native_ad_layout2b, adView_wrapper, false);
		((ViewGroup) card.findViewById(R.id.card_ads)).addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// closeAdsListener is read when tapped: the subclass may set it after the ad is shown
		NativeAdsController.addCloseButton(this, card, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeAdsListener != null)
					closeAdsListener.onClick(v);
			}
		});
		NativeAdsController.recordNativeAd(this, provider, getClass().getSimpleName(), 0);
		showAd(card);
		sendAdResult(native_callback, 1);
	}

	/**
	 * Loads a banner of ads_width into adView_wrapper.
	 */
	protected void getBannerAds() {
		// generateAds3 may return null. Then nothing is shown, the wrapper keeps what it had, and
		// banner_callback gets 0.
		AdView adView = AdsController.generateAds3(this, adView_wrapper, ads_width);
		if (adView != null)
			showAd(adView);
		// The banner result always goes to banner_callback, even when it was reached from
		// getNativeAds.
		sendAdResult(banner_callback, adView != null ? 1 : 0);
	}

	/**
	 * Fades adView_wrapper out and hides it.
	 */
	protected void hideAdAnimate() {
		if (adView_wrapper == null)
			return;
		// Captured so the end action hides the wrapper that was faded.
		final ViewGroup wrapper = adView_wrapper;
		wrapper.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
			@Override
			public void run() {
				wrapper.setVisibility(View.GONE);
			}
		});
	}

	private void showAd(View ad) {
		// a hide still running would hide the new ad
		adView_wrapper.animate().cancel();
		adView_wrapper.removeAllViews();
		adView_wrapper.addView(ad);
		// A canceled fade may leave the alpha part-way down or at 0, so it is reset.
		adView_wrapper.setAlpha(1);
		adView_wrapper.setVisibility(View.VISIBLE);
	}

	private void sendAdResult(Handler callback, int what) {
		// what is 1 when an ad was shown and 0 when loading failed.
		if (callback != null)
			callback.sendEmptyMessage(what);
	}
}
