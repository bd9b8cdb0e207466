/*
 * Builds Google Mobile Ads banner, rectangle and search ad views for an activity, choosing ad unit
 * ids and sizes from a width in pixels converted to dp. Every generateAds3 overload funnels into
 * the seven-argument version, which returns a loaded AdView without attaching it, while
 * generateAds4 and generateAds5 clear the given layout and add the view themselves. A non-empty
 * SharedClass.admob_standard_id overrides the id in generateAds3, generateAds4 and generateAds5.
 * The three static tables are parallel arrays read by one shared index. Setup failures are
 * swallowed and reported as a null return.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.webkit.WebViewDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.search.SearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;

public class AdsController {
	/**
	 * Parallel with banners and banner_ids: one index gives a banner's width in dp, its AdSize and
	 * its ad unit string resource; widths ascend, so loops scanning downward stop at the widest
	 * one that fits.
	 */
	static int[] banner_widths = new int[] { 320, 468, 728 };
	static AdSize[] banners = new AdSize[] { AdSize.BANNER, AdSize.FULL_BANNER, AdSize.LEADERBOARD };
	static int[] banner_ids = new int[] { R.string.admob_id_banner, R.string.admob_id_fullbanner, R.string.admob_id_leaderboard };

	int i;

	public static AdView generateAds3(Activity activity, ViewGroup layout) {
		return generateAds3(activity,layout,true);
	}
	public static AdView generateAds3(Activity activity, ViewGroup layout,float width) {
		return generateAds3(activity,layout,SharedClass.getAdsId(activity), false,width,50,-1);
	}
	public static AdView generateAds3(Activity activity, ViewGroup layout,float width,float height) {
		return generateAds3(activity,layout,SharedClass.getAdsId(activity), false,width,height,-1);
	}
	public static AdView generateAds3(Activity activity, ViewGroup layout,boolean automatic_width) {
		// Uses the layout's current width in pixels, which is 0 until the layout has been
		// measured.
		return generateAds3(activity,layout,SharedClass.getAdsId(activity), automatic_width,layout.getWidth()*1.0f,50,-1);
	}
	public static AdView generateAds3(Activity activity, ViewGroup layout,String id) {
		return generateAds3(activity,layout,id, true,layout.getWidth()*1.0f,50,-1);
	}
	public static ViewGroup generateAds3(Activity activity, ViewGroup layout,String id, boolean automatic_width,float width) {
		return generateAds3(activity,layout,id, automatic_width, width, 50, -1);
	}

	/**
	 * width is in pixels; color -1 means the request colour code is chosen by the R.layout.large
	 * inflation test below. Returns null when the WebView database is unavailable or any step
	 * throws.
	 */
	public static AdView generateAds3(Activity activity, ViewGroup layout,String id, boolean automatic_width,float width,float height,int color) {

		// Replaces whatever id the caller passed, including an empty one, so the width-based
		// selection below is skipped whenever a standard id is set.
		if(SharedClass.admob_standard_id!=null&&SharedClass.admob_standard_id.length()>0) {
			id = SharedClass.admob_standard_id;
		}

		SharedClass.appendLog("adsid="+id+" "+automatic_width+" "+width+" "+height);


		try {

			WebViewDatabase database = WebViewDatabase.getInstance(activity);
			// Without a WebView database the method returns null before creating any ad view.
			if (database == null) return null;


			AdView adView = new AdView(activity);

			// An empty id selects the unit by width, taking the widest tier that fits. Example:
			// 1080 px at density 3.0 is 360 dp; 728 and 468 do not fit, so index 0 gives the
			// standard banner unit.
			if (id.equals("")) {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int dp = (int) (width * 1.0f / displayMetrics.density);
				for (int i = banner_widths.length - 1; i >= 0; i--) {
					if (banner_widths[i] <= dp) {
						adView.setAdUnitId(activity.getString(banner_ids[i]));
						SharedClass.appendLog("adsid="+activity.getString(banner_ids[i])+" "+dp+" "+banner_widths[i]);
						// The size comes from the adaptive calculation, not from the banners
						// table.
						adView.setAdSize(getAdSize(activity,width));
						break;
					}
				}
			} else {
				adView.setAdUnitId(id);

				// A width of exactly 0 uses SMART_BANNER instead of an adaptive size.
				if(width==0) {
					adView.setAdSize(AdSize.SMART_BANNER);
				}else {
					adView.setAdSize(getAdSize(activity, width));
				}
			}


			// Colour code -1 resolves to 0 if R.layout.large inflates to a view, otherwise 1, and
			// also 1 if inflation throws.
			if(color==-1) {
				try {
					if(activity.getLayoutInflater().inflate(R.layout.large,null)!=null) {
						adView.loadAd(generateAdRequest3(0));
					}else {
						adView.loadAd(generateAdRequest3(1));
					}
				}catch (Exception e) {
					adView.loadAd(generateAdRequest3(1));
				}
			}else {
				adView.loadAd(generateAdRequest3(color));
			}


			return adView;
		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Fills a Bundle with one of three hex colour sets: code 1, code 2, or any other value as the
	 * default.
	 */
	public static AdRequest generateAdRequest3(int color) {
		Bundle extras = new Bundle();
		if(color==1) {
			extras.putString("color_bg", "e2e2e2");
			extras.putString("color_bg_top", "e2e2e2");
			extras.putString("color_link", "6c6c6c");
			extras.putString("color_text", "6c6c6c");
			extras.putString("color_url", "6c6c6c");
		}else if(color==2) {
			extras.putString("color_bg", "123262");
			extras.putString("color_bg_top", "123262");
			extras.putString("color_link", "ffffff");
			extras.putString("color_text", "ffffff");
			extras.putString("color_url", "ffffff");
		}else {
			extras.putString("color_bg", "ffffff");
			extras.putString("color_bg_top", "ffffff");
			extras.putString("color_link", "000000");
			extras.putString("color_text", "000000");
			extras.putString("color_url", "000000");
		}

		return new AdRequest.Builder().build();
	}


	public static AdView generateAds4(Activity activity, ViewGroup layout, String id) {

		// An empty id falls back to the rectangle unit resource, which the global standard id can
		// still override.
		if(id.equals("")) id = activity.getString(R.string.admob_id_rectangle);

		if(SharedClass.admob_standard_id!=null&&SharedClass.admob_standard_id.length()>0) {
			id = SharedClass.admob_standard_id;
		}
		SharedClass.appendLog("rectangle id "+id);


		try {

			WebViewDatabase database = WebViewDatabase.getInstance(activity);
			if (database == null) return null;


			AdView adView = new AdView(activity);
			adView.setAdUnitId(id);

			// Clears the container so the new ad becomes its only child.
			if(layout.getChildCount()>0) {
				layout.removeAllViews();
			}

			layout.addView(adView);
			adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

			try {
				if(activity.getLayoutInflater().inflate(R.layout.large,null)!=null) {
					adView.loadAd(generateAdRequest3(0));
				}else {
					adView.loadAd(generateAdRequest3(1));
				}
			}catch (Exception e) {
				SharedClass.appendLog(e);
				adView.loadAd(generateAdRequest3(1));
			}

			return adView;
		} catch (Exception e) {
		}
		return null;

	}

	public static AdView generateAds5(Activity activity, ViewGroup layout, String id) {

		if(id.equals("")) id = activity.getString(R.string.admob_id_rectangle);

		if(SharedClass.admob_standard_id!=null&&SharedClass.admob_standard_id.length()>0) {
			id = SharedClass.admob_standard_id;
		}
		SharedClass.appendLog("rectangle id "+id);


		try {

			WebViewDatabase database = WebViewDatabase.getInstance(activity);
			if (database == null) return null;


			AdView adView = new AdView(activity);
			adView.setAdUnitId(id);

			if(layout.getChildCount()>0) {
				layout.removeAllViews();
			}

			layout.addView(adView);
			// Same flow as generateAds4, differing only in the LARGE_BANNER size.
			adView.setAdSize(AdSize.LARGE_BANNER);

			try {
				if(activity.getLayoutInflater().inflate(R.layout.large,null)!=null) {
					adView.loadAd(generateAdRequest3(0));
				}else {
					adView.loadAd(generateAdRequest3(1));
				}
			}catch (Exception e) {
				SharedClass.appendLog(e);
				adView.loadAd(generateAdRequest3(1));
			}

			return adView;
		} catch (Exception e) {
		}
		return null;

	}

	public static SearchAdView generateSearchAds(Activity activity, ViewGroup layout,String query) {
		return generateSearchAds(activity, layout, layout.getWidth(), query);
	}
	public static SearchAdView generateSearchAds(Activity activity, ViewGroup layout, float width, String query) {


		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		SharedClass.appendLog("w="+width);
		// Pixels to dp, truncated by the int cast but stored as a float for the comparison and the
		// AdSize below.
		float intWidth = (int)(width / displayMetrics.density);
		SharedClass.appendLog("w="+intWidth);

		// Height follows the widest fitting tier: 50 for 320 dp or narrower, 60 for 468, 90 for
		// 728; for example 500 dp fits index 1 and gives 60.
		int intHeight = 50;
		for (int i = banner_widths.length - 1; i >= 0; i--) {
			if (banner_widths[i] <= intWidth) {
				if(i==1) {
					intHeight = 60;
				}else if(i==2) {
					intHeight = 90;
				}
				break;
			}
		}
		SearchAdView searchAdView = new SearchAdView(activity);

		// Search ads take the adsense_id resource and ignore the global standard id.
		searchAdView.setAdUnitId(activity.getResources().getString(R.string.adsense_id));

		searchAdView.setAdSize(new AdSize((int)intWidth, intHeight));

		searchAdView.loadAd(getSearchAdRequest(activity,query));
		return searchAdView;

	}

	public static SearchAdRequest getSearchAdRequest(Activity activity,String query) {
		return null;
	}


	/**
	 * Returns a banner height in pixels, or the raw value 50 when there is no activity.
	 */
	public static int getAdsHeight(Activity activity,float width) {
		if(activity==null) return 50;
		AdSize adsize = getAdSize(activity,width);
		// When getAdSize yields a size, its pixel height is the answer; the table below is reached
		// only for a null size.
		if(adsize!=null) {
			SharedClass.appendLog("adsize "+adsize.getHeightInPixels(activity));
			return adsize.getHeightInPixels(activity);
		}


		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int intWidth = (int)(width / displayMetrics.density);

		// Heights here are scaled to pixels; for example density 2.0 and 1600 px give 800 dp,
		// which fits the 728 tier, so 90 dp becomes 180 px.
		int intHeight = (int)(50*displayMetrics.density);
		for (int i = banner_widths.length - 1; i >= 0; i--) {
			if (banner_widths[i] <= intWidth) {
				if(i==1) {
					intHeight = (int)(60*displayMetrics.density);
				}else if(i==2) {
					intHeight = (int)(90*displayMetrics.density);
				}else {
					intHeight = (int)(50*displayMetrics.density);
				}
				break;
			}
		}
		return intHeight;
	}

	/**
	 * Converts a pixel width to dp and asks the SDK for an anchored adaptive banner of that width
	 * in the current orientation.
	 */
	private static AdSize getAdSize(Activity activity,float width) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
		
		// Apply the width to the ads.
        int adWidth = (int) (width / displayMetrics.density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,adWidth);
	}

	
	
}
