/*
 * Turns ad objects from the Facebook Audience Network SDK and the Google Mobile Ads SDK into views
 * built from the app's own layouts, keeps a short history of shown ads, estimates text size and
 * chooses which provider to request. Each generate method reads the ad's headline, body,
 * call-to-action and advertiser and passes them to a setUpNative helper that inflates or fills a
 * layout. It then hands the resulting views back to the SDK so taps and impressions are tied to
 * the ad. The helpers map call-to-action strings through the parallel cta_list and cta_str_list
 * resources and cap body lines with limits and font settings read from SharedClass statics.
 * Provider choice reads comma-separated weights and names from SharedClass, either by weighted
 * random draw or by stepping to the entry after a given previous provider, and getNativeAdsId maps
 * the chosen name to an ad unit id.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class NativeAdsController {
    /**
     * Key in the default SharedPreferences for the ad history string. The value is a pipe-joined
     * list of Base64 tokens with the newest first; recordNativeAd writes it and
     * getNativeAdRecordList reads it.
     */
    public final static String RECORD_TAG = "nativeRecord";
    /**
     * Maximum number of pipe-separated tokens kept when a record is prepended. Each record encodes
     * to a single token because its own pipes are inside the Base64 text, so this also caps the
     * number of stored records at 100.
     */
    public final static int total_record_limit = 100;

    /**
     * Returns the current day as eight digits, year then month then day, in the device's default
     * time zone. A new SimpleDateFormat is built on every call, so no formatter instance is shared
     * between threads.
     */
    private static String getTodayCode(){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        return sdf.format(date);
    }

    /**
     * Prepends one record of the form provider|day|position to the stored history and trims it to
     * total_record_limit tokens. The provider is URL-encoded first so that a pipe inside its name
     * cannot add a field. The whole record is then Base64-encoded so that it becomes one token in
     * the pipe-joined history. Any exception, such as an unsupported encoding, is swallowed, and
     * the stored history is then left as it was.
     */
    public static void recordNativeAd(Context context,String adProvider,String pageTag, int ad_position){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String validRecord = "";
        String record=prefs.getString(RECORD_TAG, "");
        try {
            // Worked example: provider "Admob" at position 3 gives "Admob|" followed by the
            // eight-digit day code and "|3", before encoding. The position is written as a plain
            // decimal, so negative values keep their minus sign.
            String NewRecord = URLEncoder.encode(adProvider, "UTF-8")+"|"+getTodayCode()+"|"+ad_position;
            // Base64.DEFAULT breaks its output into lines and ends it with a newline. Both
            // replacements strip those breaks so that the stored string contains no separator
            // other than the pipe.
            NewRecord = android.util.Base64.encodeToString(NewRecord.getBytes("UTF-8"), Base64.DEFAULT).replace("\r\n","").replace("\n","");

            // With an empty history the encoded record is stored alone. Otherwise the new token is
            // joined in front of the old string and the result is re-split, so the newest entry
            // always comes first.
            if(record.length()>0){
                // Trimming example: if 100 tokens are already stored, prepending gives 101 pieces.
                // The loop copies only indices 0 to 99, so the oldest token at the end is dropped.
                // validRecord adds a pipe only between tokens, never before the first one.
                String[] recordList = (NewRecord+"|"+record).split("\\|");
                for(int i=0;i<Math.min(total_record_limit,recordList.length);i++){
                    if(validRecord.length()>0)
                        validRecord += "|";
                    validRecord += recordList[i];
                }
                NewRecord = validRecord;
            }

            prefs.edit();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(RECORD_TAG, NewRecord);
            // commit writes the preference synchronously on the calling thread, and its boolean
            // result is not checked.
            editor.commit();
        }catch (Exception e){
        }
    }
    /**
     * Returns the stored Base64 tokens, newest first, or null when the stored value is empty or
     * only whitespace, so callers must check for null. Each token decodes to
     * provider|day|position, with the provider part still URL-encoded.
     */
    public static String[] getNativeAdRecordList(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String record=prefs.getString(RECORD_TAG, "");
        if(record.trim().length()>0) {
            return record.split("\\|");
        }
        return null;
    }

    /**
     * Places a tinted close icon in the top-right corner of the ad card once the layout has been
     * measured. The work is deferred to a global-layout callback because getTop of the content
     * views is only meaningful after layout. The icon sits in a RelativeLayout added to the
     * card_ads view, and clickListener is set on its padded wrapper. If card_ads is missing or any
     * step throws, the exception is swallowed and no button appears.
     */
    public static void addCloseButton(final Context context, final ViewGroup adsLayout, final View.OnClickListener clickListener){
        ViewTreeObserver vto = adsLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(adsLayout==null)
                    return;
                if(context==null)
                    return;

                // The listener is removed on its first call because global layout fires on every
                // layout pass. Without this, each relayout would add another close button. The
                // newer removal method exists from API 16 and the deprecated name is used below
                // that level; the catch blocks retry with the old name if the newer one is missing
                // or throws.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        adsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        adsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }catch (NoSuchMethodError e){
                    adsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }catch (Exception e){
                    try {
                        adsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }catch (Exception e1){

                    }
                }

                try {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.color.title_bg);
                    // The icon image comes from SharedClass.setTint using the clear drawable and
                    // word_color5 for every tint argument, with the title_bg colour set as its
                    // background just above.
                    SharedClass.setTint(context, imageView, R.drawable.abc_ic_clear_material, R.color.word_color5, R.color.word_color5, R.color.word_color5, false);

                    RelativeLayout topLayout = new RelativeLayout(context);
                    ((ViewGroup) adsLayout.findViewById(R.id.card_ads)).addView(topLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                    FrameLayout wrapper = new FrameLayout(context);
                    // Padding is added only on the left and bottom. This enlarges the tappable
                    // area toward the ad content while the icon itself stays flush with the card's
                    // top-right corner.
                    wrapper.setPadding((int) context.getResources().getDimension(R.dimen.content_margin_half), 0, 0, (int) context.getResources().getDimension(R.dimen.content_margin_half));
                    wrapper.setOnClickListener(clickListener);


                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // align the close button with the top of the visible ad content
                    if(adsLayout.findViewById(R.id.ads_content) != null && adsLayout.findViewById(R.id.ads_content2) != null){
                        // The top margin is set only when both content containers exist, and
                        // ads_content takes precedence when both are visible. If neither is
                        // visible the margin stays 0 and the button sits at the top of the card.
                        if(adsLayout.findViewById(R.id.ads_content) != null && adsLayout.findViewById(R.id.ads_content).getVisibility()==View.VISIBLE){
                            llp.topMargin = adsLayout.findViewById(R.id.ads_content).getTop();
                        }else if(adsLayout.findViewById(R.id.ads_content2) != null && adsLayout.findViewById(R.id.ads_content2).getVisibility()==View.VISIBLE){
                            llp.topMargin = adsLayout.findViewById(R.id.ads_content2).getTop();
                        }
                    }
                    topLayout.addView(wrapper, llp);
                    // The icon is a square sized by native_ads_icon_size_small2. getDimension
                    // returns pixels as a float, and the cast truncates any fraction.
                    wrapper.addView(imageView, new FrameLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.native_ads_icon_size_small2), (int) context.getResources().getDimension(R.dimen.native_ads_icon_size_small2)));
                }catch (Exception e){
                }
            }
        });
    }
    /**
     * Builds a banner-style Facebook native ad from item_native_ad_layout using the setUpNativeAd1
     * row layout. It registers the icon, the call-to-action button, the title and every body row
     * as clickable, and returns a NativeAdLayout holding the filled view. It returns null when
     * setUpNativeAd1 fails or any exception is logged. A null headline or call-to-action makes the
     * string calls inside the try throw, which also ends in null.
     */
    public static View generateFBNative(final Activity context, NativeBannerAd facebookAd){
        final String title = facebookAd.getAdHeadline();
        final String cta = facebookAd.getAdCallToAction();
        final String text = facebookAd.getAdBodyText();
        String provider = facebookAd.getAdvertiserName();
        // Releases any earlier view binding of this ad before new views are registered, so the
        // same ad object can be shown again in a freshly inflated layout.
        facebookAd.unregisterView();

        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            List<View> clickableViews = new ArrayList<>();
            ViewGroup wrapper = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout, null);
            ImageView icon = (ImageView) wrapper.findViewById(R.id.first_area).findViewById(R.id.icon);
            View icon_network = wrapper.findViewById(R.id.first_area).findViewById(R.id.icon_network);

            // setUpNativeAd1 fills the same wrapper that the icon views were looked up from, so
            // icon and icon_network refer to views inside the returned adView.
            ViewGroup adView = setUpNativeAd1(context, wrapper, title, text, cta, provider);
            if (adView != null) {
                icon.setVisibility(View.VISIBLE);
                // The plain icon is shown and the network icon hidden because the icon ImageView
                // is the one passed to registerViewForInteraction, and the SDK fills it.
                icon_network.setVisibility(View.GONE);
                clickableViews.add(icon);

                // The tracker receives the raw call-to-action from the ad, not the localized label
                // that setUpNativeAd1 may have put on the button.
                if (cta.length() > 0)
                    SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Facebook", cta);

                NativeAdLayout container = new NativeAdLayout(context);
                // The AdChoices view is created against the container that is returned later, and
                // it is placed in the provider_icon slot of the ad view.
                AdOptionsView adOptionsView = new AdOptionsView(context, facebookAd, container);
                ((ViewGroup) adView.findViewById(R.id.provider_icon)).addView(adOptionsView);

                clickableViews.add(adView.findViewById(R.id.call_to_action));
                // The title is narrowed to wrap its text, so taps on the empty rest of the row are
                // not counted as clicks on the title.
                if(adView.findViewById(R.id.text).findViewById(R.id.title)!=null) {
                    clickableViews.add(adView.findViewById(R.id.text).findViewById(R.id.title));
                    ViewGroup.LayoutParams layout = adView.findViewById(R.id.text).findViewById(R.id.title).getLayoutParams();
                    layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    adView.findViewById(R.id.text).findViewById(R.id.title).setLayoutParams(layout);
                }

                ViewGroup textGroup = (ViewGroup) adView.findViewById(R.id.text);
                ViewGroup wrapper2 = (ViewGroup) adView.findViewById(R.id.wrapper);
                // Walks the rows that setUpNativeAd1 added to the text and wrapper groups. Every
                // row with a word TextView has that text narrowed to its content width, and the
                // whole row is registered as clickable.
                for (int i = 0; i < textGroup.getChildCount(); i++) {
                    View view = textGroup.getChildAt(i);
                    if (view.findViewById(R.id.word) != null) {
                        ViewGroup.LayoutParams layout = view.findViewById(R.id.word).getLayoutParams();
                        layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        view.findViewById(R.id.word).setLayoutParams(layout);

                        clickableViews.add(view);
                    }
                }
                for (int i = 0; i < wrapper2.getChildCount(); i++) {
                    View view = wrapper2.getChildAt(i);
                    if (view.findViewById(R.id.word) != null) {
                        ViewGroup.LayoutParams layout = view.findViewById(R.id.word).getLayoutParams();
                        layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        view.findViewById(R.id.word).setLayoutParams(layout);

                        clickableViews.add(view);
                    }
                }

                // adView is the root the SDK tracks, icon is the view it loads the advertiser icon
                // into, and only views in clickableViews respond to taps as ad clicks.
                facebookAd.registerViewForInteraction(adView, icon, clickableViews);

                // The NativeAdLayout is returned rather than adView because the AdOptionsView was
                // created against this container.
                container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return container;
            }
        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Same steps as generateFBNative but through setUpNativeAd2, which hides the call_to_action
     * button and shows the label in ads_title's btn_more instead. Here the whole text and wrapper
     * groups are registered as clickable rather than each row. The method returns the
     * NativeAdLayout container, or null on failure.
     */
    public static ViewGroup generateFBNative2(final Activity context, NativeBannerAd facebookAd){
        final String title = facebookAd.getAdHeadline();
        final String cta = facebookAd.getAdCallToAction();
        final String text = facebookAd.getAdBodyText();
        String provider = facebookAd.getAdvertiserName();
        facebookAd.unregisterView();

        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            List<View> clickableViews = new ArrayList<>();
            ViewGroup wrapper = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout, null);
            ImageView icon = (ImageView) wrapper.findViewById(R.id.first_area).findViewById(R.id.icon);
            View icon_network = wrapper.findViewById(R.id.first_area).findViewById(R.id.icon_network);

            ViewGroup adView = setUpNativeAd2(context, wrapper, title, text, cta, provider);
            if (adView != null) {
                icon.setVisibility(View.VISIBLE);
                icon_network.setVisibility(View.GONE);

                if (cta.length() > 0)
                    SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Facebook", cta);

                NativeAdLayout container = new NativeAdLayout(context);
                AdOptionsView adOptionsView = new AdOptionsView(context, facebookAd, container);
                ((ViewGroup) adView.findViewById(R.id.provider_icon)).addView(adOptionsView);

                // The clickable list holds the advertiser label, the call_to_action view, both
                // body groups and the icon. findViewById on a group also matches the group itself,
                // so the groups are registered as wholes.
                clickableViews.add(adView.findViewById(R.id.ads_title).findViewById(R.id.title));
                clickableViews.add(adView.findViewById(R.id.call_to_action));
                clickableViews.add(adView.findViewById(R.id.text));
                clickableViews.add(adView.findViewById(R.id.wrapper));
                clickableViews.add(icon);

                facebookAd.registerViewForInteraction(adView, icon, clickableViews);

                container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return container;
            }
        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds a large card: setUpNativeAd3 fills native_ad_layout2 in its primary variant, the
     * result goes into a NativeAdLayout, and that container is placed in the card_ads view of
     * item_native_ad_layout2b. When iconBmp is given it is shown as a static image. Otherwise a
     * MediaView is added to img_area at height divided by 1.8. The outer card is returned, or null
     * if setUpNativeAd3 returns null or anything throws.
     */
    public static ViewGroup generateFBNative3(final Activity context, NativeAd facebookAd, Bitmap iconBmp, float height){
        final String title = facebookAd.getAdHeadline();
        final String cta = facebookAd.getAdCallToAction();
        final String text = facebookAd.getAdBodyText();
        String provider = facebookAd.getAdvertiserName();
        facebookAd.unregisterView();

        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            List<View> clickableViews = new ArrayList<>();
            // Two layouts are inflated: wrapper becomes the outer card and wrapper2 holds the ad
            // content. Only wrapper2 is passed to setUpNativeAd3.
            ViewGroup wrapper = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout2b, null);
            ViewGroup wrapper2 = (ViewGroup) vi.inflate(R.layout.native_ad_layout2, null);

            ViewGroup adView = setUpNativeAd3(context, wrapper2, title, text, cta, provider, true);
            if (adView != null) {
                MediaView mediaView = new MediaView(context);
                ImageView iconImage = (ImageView)adView.findViewById(R.id.icon);
                NetworkImageView iconNetwork = (NetworkImageView)adView.findViewById(R.id.icon_network);

                iconImage.setVisibility(View.GONE);
                iconNetwork.setVisibility(View.GONE);

                // A caller-supplied bitmap takes the place of the media area. The icon view
                // becomes visible and clickable, and the network icon stays hidden.
                if(iconBmp!=null){
                    iconImage.setImageBitmap(iconBmp);
                    iconImage.setVisibility(View.VISIBLE);
                    iconNetwork.setVisibility(View.GONE);

                    clickableViews.add(iconImage);
                }else {
                    ((ViewGroup) adView.findViewById(R.id.img_area)).addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 1.8f)));
                    mediaView.setVisibility(View.VISIBLE);

                    clickableViews.add(mediaView);
                }
                if (cta.length() > 0)
                    SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Facebook", cta);

                ViewGroup.LayoutParams layout = adView.findViewById(R.id.ads_title).findViewById(R.id.title).getLayoutParams();
                layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                adView.findViewById(R.id.ads_title).findViewById(R.id.title).setLayoutParams(layout);

                // Clickable parts are btn_more, which holds the localized call-to-action from
                // setUpNativeAd3, the title, the body text and, when an advertiser name exists,
                // the sponsor label.
                clickableViews.add(adView.findViewById(R.id.ads_title).findViewById(R.id.btn_more));
                clickableViews.add(adView.findViewById(R.id.ads_title).findViewById(R.id.title));

                NativeAdLayout container = new NativeAdLayout(context);
                AdOptionsView adOptionsView = new AdOptionsView(context, facebookAd, container);
                ((ViewGroup) adView.findViewById(R.id.provider_icon)).addView(adOptionsView);

                clickableViews.add(adView.findViewById(R.id.body_text).findViewById(R.id.word));
                if(provider.length()>0)
                    clickableViews.add(adView.findViewById(R.id.sponsor_title));

                // The body text is narrowed to wrap its content, matching the title above, so only
                // the text area counts for taps.
                layout = adView.findViewById(R.id.body_text).findViewById(R.id.word).getLayoutParams();
                layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                adView.findViewById(R.id.body_text).findViewById(R.id.word).setLayoutParams(layout);

                // The MediaView is passed as the media argument whether or not it was attached to
                // img_area in the branch above.
                facebookAd.registerViewForInteraction(adView, mediaView, clickableViews);

                container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                ((ViewGroup) wrapper.findViewById(R.id.card_ads)).addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // The outer card is returned; its card_ads child now holds the registered
                // container.
                return wrapper;
            }
        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds a compact one-row Facebook banner from native_ad_layout_banner3 through
     * setUpNativeBanner, with isForAd set. The arguments go in as title = advertiser name, text =
     * headline, and an empty provider. As a result the sponsor badge always shows the generic ads
     * label. The returned NativeAdLayout holds the banner, and null is returned if anything in the
     * try throws.
     */
    public static View generateFBNativeBanner(final Activity context, NativeBannerAd facebookAd, float titleSize, boolean isSlideMenu){
        final String title = facebookAd.getAdHeadline();
        facebookAd.getAdIcon();
        final String cta = facebookAd.getAdCallToAction();
        facebookAd.getAdBodyText();
        String provider = facebookAd.getAdvertiserName();
        facebookAd.unregisterView();

        // The tracker event is sent before the try block. A null call-to-action therefore throws
        // to the caller here instead of being logged.
        if (cta.length() > 0)
            SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Facebook", cta);

        try {
            List<View> clickableViews = new ArrayList<>();
            // setUpNativeBanner returns null on its own failure. The next line then throws, and
            // the catch below turns that into a null result.
            ViewGroup wrapper = setUpNativeBanner(context, provider, title, cta, "", isSlideMenu, true);

            ImageView icon = (ImageView) wrapper.findViewById(R.id.icon);
            View icon_network = wrapper.findViewById(R.id.icon_network);
            icon.setVisibility(View.VISIBLE);
            icon_network.setVisibility(View.GONE);
            clickableViews.add(icon);

            TextView titleTV = (TextView) wrapper.findViewById(R.id.title);
            TextView contentTV = (TextView) wrapper.findViewById(R.id.content);
            // Title and content are narrowed to wrap their text so the blank part of the row is
            // not registered as clickable area.
            ViewGroup.LayoutParams layout = titleTV.getLayoutParams();
            layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            titleTV.setLayoutParams(layout);

            layout = contentTV.getLayoutParams();
            layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentTV.setLayoutParams(layout);

            clickableViews.add(wrapper.findViewById(R.id.title));
            clickableViews.add(wrapper.findViewById(R.id.call_to_action));
            clickableViews.add(contentTV);
            clickableViews.add(icon);

            //Add the AdChoices icon
            NativeAdLayout container = new NativeAdLayout(context);
            AdOptionsView adOptionsView = new AdOptionsView(context, facebookAd, container);
            ((ViewGroup) wrapper.findViewById(R.id.provider_icon)).addView(adOptionsView );
            // This cast requires the parent of provider_icon in the banner layout to be a
            // FrameLayout. Any other parent type throws ClassCastException, which is logged, and
            // the method returns null.
            FrameLayout.LayoutParams adOptionsLayoutParams = (FrameLayout.LayoutParams) ((ViewGroup) wrapper.findViewById(R.id.provider_icon)).getLayoutParams();

            // Pins the AdChoices slot to the top-right corner inside its FrameLayout parent.
            adOptionsLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            wrapper.findViewById(R.id.provider_icon).setLayoutParams(adOptionsLayoutParams);

            // The whole banner wrapper is the tracked root. The icon view is the SDK's icon target
            // and also sits in the clickable list.
            facebookAd.registerViewForInteraction(wrapper, icon, clickableViews);
            container.addView(wrapper, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            return container;
        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Estimates a text block's height as the line count from getTextLine times the pixel height of
     * the tight bounds of the string with newlines removed. Example: 3 lines and a bound height of
     * 24 px give 72. Tight glyph bounds leave out line spacing, so the estimate can fall short of
     * a TextView's real height.
     */
    public static float getTextHeight(Paint targetPaint, float maxLineWidth, String targetStr) {
        float totalHeight = 0;
        int line = getTextLine(targetPaint, maxLineWidth, targetStr);
        Rect rect = new Rect();

        // Newlines are removed before measuring, so the height reflects the glyphs of all lines
        // measured as a single run.
        targetPaint.getTextBounds(targetStr.replace("\n",""), 0, targetStr.replace("\n","").length(), rect);
        totalHeight = line * rect.height();
        return totalHeight;
    }
    /**
     * Counts lines as the number of newline characters plus the measured width of the whole string
     * divided by maxLineWidth, rounded up. Example: one newline, a bound width of 250 and a
     * maxLineWidth of 100 give 1 + ceil(2.5) = 4. An empty string gives 0. A positive width with
     * maxLineWidth 0 yields an infinite quotient, which the int cast turns into Integer.MAX_VALUE.
     */
    public static int getTextLine(Paint targetPaint, float maxLineWidth, String targetStr) {
        int line = 0;

        for(int i=0;i<targetStr.length();i++){
            if(targetStr.charAt(i) == '\n'){
                line++;
            }
        }

        Rect rect = new Rect();
        targetPaint.getTextBounds(targetStr, 0, targetStr.length(), rect);
        // The width is measured over the entire string, newlines included, not per paragraph.
        // Wrapping is therefore approximated from the total width only.
        line += (int)Math.ceil((rect.width()*1.0)/(maxLineWidth*1.0));

        return line;
    }
    /**
     * Same count as getTextLine but without rounding, so partial lines show as a fraction.
     * Example: one newline with a bound width of 250 and a maxLineWidth of 100 gives 1 + 2.5 =
     * 3.5.
     */
    public static float getTextLineRatio(Paint targetPaint, float maxLineWidth, String targetStr) {
        int line = 0;

        for(int i=0;i<targetStr.length();i++){
            if(targetStr.charAt(i) == '\n'){
                line++;
            }
        }

        Rect rect = new Rect();
        targetPaint.getTextBounds(targetStr, 0, targetStr.length(), rect);
        float ratio =line + (rect.width()*1.0f)/(maxLineWidth*1.0f);

        return ratio;
    }
    /**
     * Returns the pixel height of the tight bounds of the full string as given. The second
     * getTextBounds call overwrites rect, so its result is the one returned.
     */
    public static int getTextLineHeight(Paint targetPaint, String targetStr) {
        Rect rect = new Rect();
        targetPaint.getTextBounds(targetStr.replace("\n",""), 0, targetStr.replace("\n","").length(), rect);

        targetPaint.getTextBounds(targetStr, 0, targetStr.length(), rect);
        return rect.height();
    }
    /**
     * Builds a Google native ad from item_admob_ad_layout using the setUpNativeAd1 rows. It finds
     * the NativeAdView with id native_ads inside, picks an icon source, assigns the advertiser,
     * headline, body and call-to-action views, and binds the ad. The headline, call-to-action and
     * body are converted with toString before the try, so a null asset there throws to the caller.
     * A missing advertiser becomes an empty string, which shows the generic ads label.
     */
    public static ViewGroup generateAdmobNative(final Activity context, com.google.android.gms.ads.nativead.NativeAd nativeAd){
        final String title = nativeAd.getHeadline().toString();
        final String cta = nativeAd.getCallToAction().toString();
        final String text = nativeAd.getBody().toString();
        String provider = nativeAd.getAdvertiser()!=null?nativeAd.getAdvertiser().toString():"";

        try {
            LayoutInflater viewInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup wrapper = (ViewGroup) viewInflate.inflate(R.layout.item_admob_ad_layout, null);
            ImageView icon_default = wrapper.findViewById(R.id.first_area).findViewById(R.id.icon);
            NetworkImageView icon_network = wrapper.findViewById(R.id.first_area).findViewById(R.id.icon_network);

            ViewGroup adView = setUpNativeAd1(context, wrapper, title, text, cta, provider);
            if (adView != null) {
                com.google.android.gms.ads.nativead.NativeAdView nativeAdView = (com.google.android.gms.ads.nativead.NativeAdView) adView.findViewById(R.id.native_ads);

                Drawable icon = null;
                Uri iconUrl = null;
                // Icon source order: first the icon drawable if it has a positive intrinsic size,
                // then a non-empty icon URI, then the first image's drawable, then the first
                // image's URI. Example: an ad with no icon and one image that carries only a URI
                // ends with iconUrl set to that image's URI.
                if(nativeAd.getIcon()!=null && nativeAd.getIcon().getDrawable()!=null && nativeAd.getIcon().getDrawable().getIntrinsicWidth()>0 && nativeAd.getIcon().getDrawable().getIntrinsicHeight()>0){
                    icon =  nativeAd.getIcon().getDrawable();
                }else if(nativeAd.getIcon()!=null && nativeAd.getIcon().getUri()!=null && nativeAd.getIcon().getUri().toString().length()>0){
                    iconUrl = nativeAd.getIcon().getUri();
                }else if(nativeAd.getImages().size()>0){
                    if(nativeAd.getImages().get(0).getDrawable()!=null){
                        icon =  nativeAd.getImages().get(0).getDrawable();
                    }else if(nativeAd.getImages().get(0).getUri()!=null && nativeAd.getImages().get(0).getUri().toString().length()>0){
                        iconUrl = nativeAd.getImages().get(0).getUri();
                    }
                }
                // A chosen URL is used instead of a drawable. The drawable branch further down is
                // reached only when no URL was chosen.
                if(iconUrl != null){
                    try{
                        // URIs starting with http go through Volley's NetworkImageView with the
                        // shared ImageLoader from MySingleton. Any other scheme is passed to
                        // ImageView.setImageURI. In both cases the icon is sized square by
                        // native_ads_icon_size and registered as the icon view.
                        if(iconUrl.toString().startsWith("http")) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon_network.getLayoutParams();
                            params.width = (int) context.getResources().getDimension(R.dimen.native_ads_icon_size);
                            params.height = (int) context.getResources().getDimension(R.dimen.native_ads_icon_size);
                            icon_network.setLayoutParams(params);
                            ImageLoader imageLoader = MySingleton.getInstance(context).getImageLoader();
                            icon_network.setImageUrl(iconUrl.toString(), imageLoader);

                            icon_default.setVisibility(View.GONE);
                            icon_network.setVisibility(View.VISIBLE);
                            nativeAdView.setIconView(icon_network);
                        }else {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon_default.getLayoutParams();
                            params.width = (int) context.getResources().getDimension(R.dimen.native_ads_icon_size);
                            params.height = (int) context.getResources().getDimension(R.dimen.native_ads_icon_size);
                            icon_default.setLayoutParams(params);
                            icon_default.setImageURI(iconUrl);
                            icon_default.setVisibility(View.VISIBLE);
                            icon_network.setVisibility(View.GONE);
                            nativeAdView.setIconView(icon_default);
                        }
                    } catch (Exception e) {
                        // If loading the icon throws, the error is logged, both icon views are
                        // hidden and no icon view is registered. The ad is still built without an
                        // icon.
                        SharedClass.appendLog(e);
                        icon_default.setVisibility(View.GONE);
                        icon_network.setVisibility(View.GONE);
                    }
                }else if(icon!=null && icon.getIntrinsicWidth()>0 && icon.getIntrinsicHeight()>0){
                    icon_default.setImageDrawable(icon);
                    icon_default.setVisibility(View.VISIBLE);
                    icon_network.setVisibility(View.GONE);

                    nativeAdView.setIconView(icon_default);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon_default.getLayoutParams();
                    params.width = (int) context.getResources().getDimension(R.dimen.native_ads_icon_size);
                    params.height = (int) context.getResources().getDimension(R.dimen.native_ads_icon_size);
                    icon_default.setLayoutParams(params);
                    icon_default.setImageDrawable(icon);
                    icon_default.setVisibility(View.VISIBLE);
                    icon_network.setVisibility(View.GONE);

                }else{
                    icon_default.setVisibility(View.GONE);
                    icon_network.setVisibility(View.GONE);
                }

                if (cta.length() > 0)
                    SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Admob", cta);

                // The advertiser view is the ads_title label, which setUpNativeAd1 set to the
                // advertiser name or to the generic ads label.
                nativeAdView.setAdvertiserView(adView.findViewById(R.id.ads_title).findViewById(R.id.title));

                if(adView.findViewById(R.id.text).findViewById(R.id.title) != null) {
                    nativeAdView.setHeadlineView(adView.findViewById(R.id.text).findViewById(R.id.title));
                }

                // The wrapper group is registered as the body when it holds at least one word row,
                // which happens when the body had more lines than the text group takes. Otherwise
                // the text group is used if it holds one. findViewById also matches the group
                // itself, so these checks look at the group and all its descendants.
                if(adView.findViewById(R.id.wrapper).findViewById(R.id.word) != null) {
                    nativeAdView.setBodyView(adView.findViewById(R.id.wrapper));
                } else if(adView.findViewById(R.id.text).findViewById(R.id.word) != null) {
                    nativeAdView.setBodyView(adView.findViewById(R.id.text));
                }

                nativeAdView.setCallToActionView(adView.findViewById(R.id.call_to_action));
                // Called after every asset view has been assigned, the order the SDK uses to tie
                // these views to the ad.
                nativeAdView.setNativeAd(nativeAd);
                // The inflated wrapper is returned; the NativeAdView is one of its descendants,
                // not the root.
                return adView;
            }

        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }
    /**
     * Same setup as generateAdmobNative but through setUpNativeAd2. Both icon views are hidden and
     * no icon is registered. The whole text group is the headline view and the wrapper group is
     * the body view. The tracker event is sent before the try block, so a null call-to-action
     * throws to the caller.
     */
    public static ViewGroup generateAdmobNative2(final Activity context, com.google.android.gms.ads.nativead.NativeAd nativeAd){
        final String title = nativeAd.getHeadline().toString();
        final String cta = nativeAd.getCallToAction().toString();
        final String text = nativeAd.getBody().toString();
        String provider = nativeAd.getAdvertiser()!=null?nativeAd.getAdvertiser().toString():"";

        if (cta.length() > 0)
            SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Admob", cta);
        try {
            LayoutInflater viewInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup wrapper = (ViewGroup) viewInflate.inflate(R.layout.item_admob_ad_layout, null);
            ImageView icon_default = wrapper.findViewById(R.id.first_area).findViewById(R.id.icon);
            NetworkImageView icon_network = wrapper.findViewById(R.id.first_area).findViewById(R.id.icon_network);

            ViewGroup adView = setUpNativeAd2(context, wrapper, title, text, cta, provider);
            if (adView != null) {
                com.google.android.gms.ads.nativead.NativeAdView nativeAdView = (com.google.android.gms.ads.nativead.NativeAdView) adView.findViewById(R.id.native_ads);

                icon_default.setVisibility(View.GONE);
                icon_network.setVisibility(View.GONE);

                nativeAdView.setAdvertiserView(adView.findViewById(R.id.ads_title).findViewById(R.id.title));

                nativeAdView.setCallToActionView(adView.findViewById(R.id.call_to_action));

                // The text group is registered as the headline view even when it holds only a body
                // row, which happens when the ad has no headline.
                nativeAdView.setHeadlineView(adView.findViewById(R.id.text));

                nativeAdView.setBodyView(adView.findViewById(R.id.wrapper));
                nativeAdView.setNativeAd(nativeAd);
                return adView;
            }

        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds a large Google native card from item_admob_ad_layout2 with setUpNativeAd3 in its
     * primary variant. A supplied bitmap is shown in the icon view and registered as the image
     * view. Otherwise a MediaView at height divided by 1.8 is added to img_area and given the ad's
     * media content. The filled layout is returned, or null if setup fails or anything throws.
     */
    public static ViewGroup generateAdmobNative3(final Activity context, com.google.android.gms.ads.nativead.NativeAd nativeAd, Bitmap iconBmp, float height){
        final String title = nativeAd.getHeadline().toString();
        final String cta = nativeAd.getCallToAction().toString();
        final String text = nativeAd.getBody().toString();
        String provider = nativeAd.getAdvertiser()!=null?nativeAd.getAdvertiser().toString():"";

        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            boolean has_img = true;

            if (cta.length() > 0)
                SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Admob", cta);

            SharedClass.appendLog("full_image "+has_img);
            ViewGroup wrapper2 = (ViewGroup) vi.inflate(R.layout.item_admob_ad_layout2, null);
            ViewGroup adView = setUpNativeAd3(context, wrapper2, title, text, cta, provider, true);
            if (adView != null) {
                com.google.android.gms.ads.nativead.NativeAdView nativeAdView = (com.google.android.gms.ads.nativead.NativeAdView) adView.findViewById(R.id.native_ads);
                ImageView icon_app = (ImageView) adView.findViewById(R.id.icon);
                NetworkImageView icon_network = adView.findViewById(R.id.icon_network);

                icon_app.setVisibility(View.GONE);
                icon_network.setVisibility(View.GONE);

                // Both icon views start hidden, and only a supplied bitmap makes the plain icon
                // visible again; the network icon stays hidden here.
                if(iconBmp!=null){
                    icon_app.setImageBitmap(iconBmp);

                    icon_app.setVisibility(View.VISIBLE);
                    icon_network.setVisibility(View.GONE);

                    nativeAdView.setImageView(icon_app);
                }else if(has_img) {

                    // The MediaView is registered with the NativeAdView before its media content
                    // is set, and it is scaled with FIT_CENTER. Example: a height of 540 gives a
                    // media area 300 px tall.
                    com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(context);
                    mediaView.setVisibility(View.VISIBLE);
                    ((ViewGroup) adView.findViewById(R.id.img_area)).addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height/1.8f)));
                    nativeAdView.setMediaView(mediaView);
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                    mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // The call-to-action is the btn_more label in ads_title, which setUpNativeAd3
                // filled with the localized call-to-action text.
                nativeAdView.setCallToActionView(adView.findViewById(R.id.ads_title).findViewById(R.id.btn_more));
                nativeAdView.setHeadlineView(adView.findViewById(R.id.ads_title).findViewById(R.id.title));

                nativeAdView.setBodyView(adView.findViewById(R.id.body_text).findViewById(R.id.word));
                nativeAdView.setAdvertiserView(adView.findViewById(R.id.sponsor_title));
                nativeAdView.setNativeAd(nativeAd);
                return adView;
            }
        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Fills a compact banner from native_ad_layout_banner3 and binds it to a NativeAdView the
     * caller supplies. It then adds the banner into that NativeAdView and returns the banner.
     * Because the returned view already has a parent, adding it to another parent throws
     * IllegalStateException, so callers should place nativeAdView instead. Icon choice follows the
     * same four-step order as generateAdmobNative but without resizing the icon.
     */
    public static View generateAdmobAdBanner(final Activity context, com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView nativeAdView, float titleSize, boolean isSlideMenu){
        final String title = nativeAd.getHeadline().toString();
        final String cta = nativeAd.getCallToAction().toString();
        final String text = nativeAd.getBody().toString();
        String provider = nativeAd.getAdvertiser()!=null?nativeAd.getAdvertiser().toString():"";

        if (cta.length() > 0)
            SharedClass.sendTrackerEvent(context, "Native Ad behavior", "CTA Text by Admob Ad", nativeAd.getCallToAction().toString());

        try {
            // Arguments go in their own positions here, so the sponsor badge can show the
            // advertiser name, or the generic ads label when setUpNativeBanner judges the name too
            // long.
            ViewGroup wrapper = setUpNativeBanner(context, title, text, cta, provider, isSlideMenu, true);
            Drawable icon = null;
            Uri iconUrl = null;
            if(nativeAd.getIcon()!=null && nativeAd.getIcon().getDrawable()!=null && nativeAd.getIcon().getDrawable().getIntrinsicWidth()>0 && nativeAd.getIcon().getDrawable().getIntrinsicHeight()>0){
                icon =  nativeAd.getIcon().getDrawable();
            }else if(nativeAd.getIcon()!=null && nativeAd.getIcon().getUri()!=null && nativeAd.getIcon().getUri().toString().length()>0){
                iconUrl = nativeAd.getIcon().getUri();
            }else if(nativeAd.getImages().size()>0){
                if(nativeAd.getImages().get(0).getDrawable()!=null){
                    icon =  nativeAd.getImages().get(0).getDrawable();
                }else if(nativeAd.getImages().get(0).getUri()!=null && nativeAd.getImages().get(0).getUri().toString().length()>0){
                    iconUrl = nativeAd.getImages().get(0).getUri();
                }
            }

            ImageView icon_default = wrapper.findViewById(R.id.icon);
            NetworkImageView icon_network = wrapper.findViewById(R.id.icon_network);
            // http URIs load through the shared Volley ImageLoader. Other schemes go to
            // ImageView.setImageURI. When neither a URL nor a sized drawable exists, both icon
            // views are hidden and no icon view is registered.
            if(iconUrl != null){
                if(iconUrl.toString().startsWith("http")) {
                    ImageLoader imageLoader = MySingleton.getInstance(context).getImageLoader();
                    icon_network.setImageUrl(iconUrl.toString(), imageLoader);

                    icon_network.setVisibility(View.VISIBLE);
                    icon_default.setVisibility(View.GONE);
                    nativeAdView.setIconView(icon_network);
                }else {
                    icon_default.setImageURI(iconUrl);
                    icon_default.setVisibility(View.VISIBLE);
                    icon_network.setVisibility(View.GONE);
                    nativeAdView.setIconView(icon_default);
                }
            }else if(icon!=null && icon.getIntrinsicWidth()>0 && icon.getIntrinsicHeight()>0){
                icon_default.setImageDrawable(icon);
                icon_default.setVisibility(View.VISIBLE);
                icon_network.setVisibility(View.GONE);
                nativeAdView.setIconView(icon_default);
            }else{
                icon_default.setVisibility(View.GONE);
                icon_network.setVisibility(View.GONE);
            }

            TextView titleTV = (TextView) wrapper.findViewById(R.id.title);
            TextView contentTV = (TextView) wrapper.findViewById(R.id.content);

            nativeAdView.setCallToActionView(wrapper.findViewById(R.id.call_to_action));

            nativeAdView.setHeadlineView(titleTV);

            nativeAdView.setBodyView(contentTV);

            nativeAdView.setNativeAd(nativeAd);

            // The banner is added into nativeAdView only after setNativeAd, filling it in both
            // directions.
            nativeAdView.addView(wrapper, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return wrapper;
        }catch (Exception e){
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Inflates a fresh native_ad_layout_banner3 and fills it with the overload below.
     */
    private static ViewGroup setUpNativeBanner(Activity context, String title, String text, String cta, String provider, boolean isSalideMenu, boolean isForAd){
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup wrapper = (ViewGroup) vi.inflate(R.layout.native_ad_layout_banner3, null);

        return setUpNativeBanner(context, wrapper, title, text, cta, provider, isSalideMenu, isForAd);
    }
    /**
     * Fills a banner layout and returns it, or returns null after printing the stack trace if any
     * step throws. The call-to-action label defaults to the learn_more string and is replaced by
     * the mapped ad call-to-action when one exists. With both title and text present, both rows
     * show at reduced sizes. With only one present, that text appears in the title row and the
     * content row is hidden. isSalideMenu switches to the slide-menu colours and backgrounds.
     * isForAd decides how a long advertiser name is handled.
     */
    private static ViewGroup setUpNativeBanner(Activity context, ViewGroup wrapper, String title, String text, String cta, String provider, boolean isSalideMenu, boolean isForAd){
        try {
            // Both checks ignore newlines and surrounding spaces, so lineContent is 0, 1 or 2. For
            // example, a title of only newlines counts as absent.
            boolean hasTitle = title!=null && title.replace("\n","").trim().length()>0;
            boolean hasText = text!=null && text.replace("\n","").trim().length()>0;
            int lineContent = (hasTitle?1:0) + (hasText?1:0);

            ((TextView) wrapper.findViewById(R.id.call_to_action_tv)).setText(context.getString(R.string.learn_more).replaceFirst(" ","\n").toUpperCase());
            // The default label set just above has its first space replaced by a line break and is
            // upper-cased. For example, "Learn more" would become "LEARN\nMORE" on two lines.
            wrapper.findViewById(R.id.call_to_action).setVisibility(View.VISIBLE);

            if(cta!=null && cta.trim().length()>0){
                String[] cta_array = context.getResources().getStringArray(R.array.cta_list);
                String[] cta_str_array = context.getResources().getStringArray(R.array.cta_str_list);
                // cta_list and cta_str_list are parallel arrays: a match at index j in the first
                // uses the display string at index j in the second. The first exact,
                // case-sensitive match wins, and an unmatched call-to-action is kept as it came.
                for(int j=0;j<cta_array.length;j++){
                    if(cta_array[j].equals(cta)){
                        cta = cta_str_array[j];
                        break;
                    }
                }
                SharedClass.appendLog("btn mopub "+cta.split("\n").length);
                // A mapped label that already has more than two lines is shown unchanged on
                // screens that are not large. Any other label gets its first space turned into a
                // line break. Example: "Get it now" becomes "GET\nIT NOW".
                if(cta.split("\n").length>2 && !SharedClass.isLargeScreen(context)) {
                    ((TextView) wrapper.findViewById(R.id.call_to_action_tv)).setText(cta.toUpperCase());
                }else {
                    SharedClass.appendLog("btn mopub "+cta.split("\n").length+" "+cta);
                    ((TextView) wrapper.findViewById(R.id.call_to_action_tv)).setText(cta.replaceFirst(" ","\n").toUpperCase());
                }
            }
            // Text colours by state: pressed, focused and selected use theme_color4, and
            // everything else uses word_color3. ColorStateList takes the first matching state set,
            // so the empty catch-all set must stay last.
            ColorStateList csl = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_focused},
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    },
                    new int[]{
                            context.getResources().getColor(R.color.theme_color4),
                            context.getResources().getColor(R.color.theme_color4),
                            context.getResources().getColor(R.color.theme_color4),
                            context.getResources().getColor(R.color.word_color3)
                    }
            );
            ((TextView) wrapper.findViewById(R.id.call_to_action_tv)).setTextColor(csl);
            // The slide-menu variant swaps in a rounded button background and reverses the
            // colours: word_color3 when pressed, focused or selected, and theme_color otherwise.
            if(isSalideMenu) {
                wrapper.findViewById(R.id.call_to_action).setBackgroundResource(R.drawable.bg_round3);
                ColorStateList csl2 = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_focused},
                                new int[]{android.R.attr.state_selected},
                                new int[]{}
                        },
                        new int[]{
                                context.getResources().getColor(R.color.word_color3),
                                context.getResources().getColor(R.color.word_color3),
                                context.getResources().getColor(R.color.word_color3),
                                context.getResources().getColor(R.color.theme_color)
                        }
                );
                ((TextView) wrapper.findViewById(R.id.call_to_action_tv)).setTextColor(csl2);
            }

            // With both title and text, each goes to its own row, and the sizes shrink relative to
            // the current pixel size. Example: 20 px text becomes an 18 px title and 17 px
            // content.
            if(lineContent==2){
                ((TextView)wrapper.findViewById(R.id.title)).setText(title);
                ((TextView)wrapper.findViewById(R.id.content)).setText(text);

                ((TextView) wrapper.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) wrapper.findViewById(R.id.title)).getTextSize() * 0.9f);

                ((TextView) wrapper.findViewById(R.id.content)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) wrapper.findViewById(R.id.content)).getTextSize() * 0.85f);
            }else{
                // With one or no line, the right column gets a top padding of content_margin and
                // the content row is hidden. The title row shows the text when text exists,
                // otherwise the title. With neither, it keeps the layout's default text.
                wrapper.findViewById(R.id.right).setPadding(wrapper.findViewById(R.id.right).getPaddingLeft(), (int) context.getResources().getDimension(R.dimen.content_margin), wrapper.findViewById(R.id.right).getPaddingRight(), wrapper.findViewById(R.id.right).getPaddingBottom());
                wrapper.findViewById(R.id.content).setVisibility(View.GONE);
                if(title != null && title.replace("\n","").trim().length()>0)
                    ((TextView)wrapper.findViewById(R.id.title)).setText(title);
                if(text != null && text.replace("\n","").trim().length()>0)
                    ((TextView)wrapper.findViewById(R.id.title)).setText(text);
            }

            TextView contentTV = (TextView) wrapper.findViewById(R.id.content);
            TextView titleTV = (TextView) wrapper.findViewById(R.id.title);

            // Outside the slide menu only the content row is recoloured to light grey. Inside it,
            // the title uses word_color and the content uses word_color5.
            if(!isSalideMenu) {
                contentTV.setTextColor(Color.parseColor("#cccccc"));
            }else{
                titleTV.setTextColor(context.getResources().getColor(R.color.word_color));
                contentTV.setTextColor(context.getResources().getColor(R.color.word_color5));
            }
            // The sponsor badge is shown by default with the generic ads label. The provider block
            // below replaces the label or moves the badge.
            TextView sponsorTV = (TextView) wrapper.findViewById(R.id.sponsor);
            View sponsorLayout = wrapper.findViewById(R.id.sponsor_wrapper);
            sponsorLayout.setVisibility(View.VISIBLE);
            sponsorTV.setVisibility(View.VISIBLE);
            sponsorTV.setText(R.string.ads);
            // Length rule examples: a seven-letter name passes as short; an English ten-letter
            // name or any name with a space is long; a non-English name longer than 7 characters
            // is long. With isForAd set, a long name is replaced by the ads label. Without it, the
            // name moves to the second sponsor slot and the call-to-action is hidden.
            if(provider.length()>0){
                // long advertiser names move to the second sponsor slot, or are replaced by the generic label for ads
                boolean isLongName = provider.length()>9 || provider.contains(" ") || (!SharedClass.isEnglish(provider) && provider.length()>7);
                if(isLongName) {
                    if(!isForAd) {
                        sponsorLayout.setVisibility(View.GONE);
                        sponsorTV.setVisibility(View.GONE);
                        wrapper.findViewById(R.id.call_to_action).setVisibility(View.GONE);
                        sponsorTV = ((TextView) wrapper.findViewById(R.id.sponsor2));
                        sponsorLayout = wrapper.findViewById(R.id.sponsor_wrapper2);
                        sponsorLayout.setVisibility(View.VISIBLE);
                        sponsorTV.setVisibility(View.VISIBLE);
                    } else {
                        provider = context.getString(R.string.ads);
                    }
                }
                sponsorTV.setText(provider);
            }
            // The grey or slide-menu white colour, and the slide menu's bg_round4 background, go
            // to whichever sponsor slot is current after the block above.
            sponsorTV.setTextColor(Color.parseColor("#999999"));
            if(isSalideMenu){
                sponsorTV.setTextColor(Color.parseColor("#ffffff"));
                sponsorLayout.setBackgroundResource(R.drawable.bg_round4);
            }
            return wrapper;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Inflates a fresh item_native_ad_layout and fills it with the overload below.
     */
    private static ViewGroup setUpNativeAd1(Activity context, String title
            , String text, String btn_text, String provider){
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup wrapper = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout, null);

        return setUpNativeAd1(context, wrapper, title, text, btn_text, provider);
    }
    /**
     * Fills item_native_ad_layout as a list of rows. The ads_title label shows the advertiser or
     * the generic ads label, btn_more is hidden, and the call_to_action button shows the mapped
     * label or is hidden. A title row from word_list_title2 is always added to the text group.
     * Non-blank body lines follow as rows, up to native_line_limit of them. Returns the wrapper,
     * or null after logging any exception.
     */
    private static ViewGroup setUpNativeAd1(Activity context, ViewGroup wrapper, String title
            , String text, String btn_text, String provider){
        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(R.string.ads);
            // The generic label is written first and overwritten only when the advertiser name is
            // non-empty. A null provider throws and makes the method return null.
            if (provider.length() > 0) {
                ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(provider);
            }
            SharedClass.resizePadding(wrapper.findViewById(R.id.ads_title).findViewById(R.id.title), context);
            SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title), context);
            wrapper.findViewById(R.id.btn_more).setVisibility(View.GONE);
            Button btn_cta = (Button) wrapper.findViewById(R.id.call_to_action);

            if (btn_text.length() > 0) {
                if (btn_text.length() > 0) {
                    String[] cta_array = context.getResources().getStringArray(R.array.cta_list);
                    String[] cta_str_array = context.getResources().getStringArray(R.array.cta_str_list);
                    // The raw call-to-action is set first and replaced only when the resource map
                    // has an exact match, so an unmatched call-to-action keeps its wording.
                    btn_cta.setText(btn_text);
                    for (int j = 0; j < cta_array.length; j++) {
                        if (cta_array[j].equals(btn_text)) {
                            btn_cta.setText(cta_str_array[j]);
                            break;
                        }
                    }
                }
                btn_cta.setVisibility(View.VISIBLE);
                SharedClass.resizeTextView(btn_cta, context);
                SharedClass.resizePadding(btn_cta, context);
            } else {
                btn_cta.setVisibility(View.GONE);
                // With no call-to-action the button is hidden and the wrapper group gets a
                // half-margin bottom padding. resizePadding is then applied to that padding.
                wrapper.findViewById(R.id.wrapper).setPadding(0,0,0,(int)context.getResources().getDimension(R.dimen.content_margin_half));
                SharedClass.resizePadding(wrapper.findViewById(R.id.wrapper), context);
            }

            ViewGroup div_wrapper = (ViewGroup) wrapper.findViewById(R.id.text);
            ViewGroup div_wrapper2 = (ViewGroup) wrapper.findViewById(R.id.wrapper);
            // The title row is added even when the headline is blank; it then keeps the layout's
            // default text.
            View line = vi.inflate(R.layout.word_list_title2, null);
            TextView tv_title = (TextView) line.findViewById(R.id.title);
            SharedClass.resizeTextView(tv_title, context);
            SharedClass.resizePadding(line, context);

            div_wrapper.addView(line);
            // Only newlines are removed from the headline, so a multi-line headline is shown
            // joined on one line.
            String headline = title.replace("\n","").trim();
            if (headline.length() > 0) {
                tv_title.setText(headline);
                tv_title.setSingleLine(false);
            }
            // Body lines are split on newlines. Blank lines are skipped and do not count toward
            // native_line_limit.
            if (text != null && text.replace("\n","").trim().length() > 0) {
                String[] content = text.split("\n");
                int index_content = 0;
                // Worked example with native_line_limit 3 and font_size_index 1: the body
                // "A\n\nB\nC\nD" skips the blank line, puts A and B in the text group, puts C in
                // the wrapper group, and stops before D because index_content has reached 3.
                for (int i = 0; i < content.length; i++) {
                    if (content[i].trim().length() == 0)
                        continue;

                    if (index_content >= SharedClass.native_line_limit)
                        break;

                    line = vi.inflate(R.layout.word_list_item2, null);

                    ((TextView) (line.findViewById(R.id.word))).setMaxLines(SharedClass.native_line_limit);
                    ((TextView) (line.findViewById(R.id.word))).setEllipsize(TextUtils.TruncateAt.END);

                    line.setPadding((int) context.getResources().getDimension(R.dimen.content_margin), 0, (int) context.getResources().getDimension(R.dimen.content_margin), 0);

                    SharedClass.resizeTextView((TextView) line.findViewById(R.id.word), context);
                    SharedClass.resizePadding((TextView) line.findViewById(R.id.word), context);

                    SharedClass.resizeTextView((TextView) line.findViewById(R.id.bullet), context);
                    SharedClass.resizePadding((TextView) line.findViewById(R.id.bullet), context);

                    line.findViewById(R.id.btn_sound).setVisibility(View.GONE);
                    // The first row always goes to the text group. The second goes there too only
                    // for font_size_index below 2, and all later rows go to the wrapper group.
                    if (index_content == 0 || (index_content == 1 && SharedClass.font_size_index < 2)) {
                        if (index_content == 0 && text.length()==0) {
                            tv_title.setText(content[i]);
                            tv_title.setSingleLine(false);
                            continue;
                        }
                        div_wrapper.addView(line);
                    } else {
                        div_wrapper2.addView(line);
                    }

                    ((TextView) line.findViewById(R.id.word)).setText(content[i]);

                    ((TextView) line.findViewById(R.id.word)).setVisibility(View.VISIBLE);
                    // Counts only rows that were placed, so the limit applies to visible rows
                    // rather than to raw split lines.
                    index_content+=1;
                }
                // Centering follows the font setting when body rows exist. When there is no body
                // the method always centers both groups before returning.
                if(SharedClass.font_size_index<2) {
                    ((LinearLayout) wrapper.findViewById(R.id.text)).setGravity(Gravity.CENTER);
                    ((LinearLayout) wrapper.findViewById(R.id.first_area)).setGravity(Gravity.CENTER);
                }
                return wrapper;
            }
            ((LinearLayout) wrapper.findViewById(R.id.text)).setGravity(Gravity.CENTER);
            ((LinearLayout) wrapper.findViewById(R.id.first_area)).setGravity(Gravity.CENTER);
            return wrapper;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }
    /**
     * Inflates a fresh item_native_ad_layout and fills it with the overload below.
     */
    public static ViewGroup setUpNativeAd2(Activity context, String title
            , String text, String btn_text, String provider){
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup wrapper = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout, null);

        return setUpNativeAd2(context, wrapper, title, text, btn_text, provider);
    }
    /**
     * Fills item_native_ad_layout with the call-to-action shown in ads_title's btn_more while the
     * call_to_action button stays hidden. With both headline and body, a title row is followed by
     * bulleted body rows limited to native_line_limit lines each. With only a headline, one
     * unbulleted row is used. With only a body, the rows have no bullets. At most
     * native_line_limit2 body rows are added. Returns the wrapper, or null after logging any
     * exception.
     */
    public static ViewGroup setUpNativeAd2(Activity context, ViewGroup wrapper, String title
            , String text, String btn_text, String provider){
        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(R.string.ads);
            if (provider.length() > 0) {
                ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(provider);
            }
            SharedClass.resizePadding(wrapper.findViewById(R.id.ads_title).findViewById(R.id.title), context);
            SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title), context);
            // The main button is always hidden here, and the wrapper group always gets the
            // half-margin bottom padding, whether or not a call-to-action exists.
            Button btn_cta = (Button) wrapper.findViewById(R.id.call_to_action);
            btn_cta.setVisibility(View.GONE);

            wrapper.findViewById(R.id.wrapper).setPadding(0,0,0,(int)context.getResources().getDimension(R.dimen.content_margin_half));
            SharedClass.resizePadding(wrapper.findViewById(R.id.wrapper), context);

            // Mapping follows the same first-exact-match rule as the other helpers. btn_more is
            // resized even when the call-to-action is empty and it keeps the layout's text.
            if (btn_text.length() > 0) {
                String[] cta_array = context.getResources().getStringArray(R.array.cta_list);
                String[] cta_str_array = context.getResources().getStringArray(R.array.cta_str_list);
                ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more)).setText(btn_text);
                for (int j = 0; j < cta_array.length; j++) {
                    if (cta_array[j].equals(btn_text)) {
                        ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more)).setText(cta_str_array[j]);
                        break;
                    }
                }
            }
            SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more), context);
            SharedClass.resizePadding((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more), context);

            ViewGroup div_wrapper = (ViewGroup) wrapper.findViewById(R.id.text);
            ViewGroup div_wrapper2 = (ViewGroup) wrapper.findViewById(R.id.wrapper);

            // title must be non-null; a null title throws at this replace and the method returns
            // null through the catch.
            String headline = title.replace("\n","").trim();
            int lineContent = (headline != null && headline.length() > 0?1:0)
                    + (text != null && text.replace("\n","").trim().length() > 0?1:0);

            View line;
            // Example: headline "Quick words" with body "One\nTwo" gives lineContent 2, so a title
            // row is added, "One" becomes a bulleted row in the text group and "Two" a bulleted
            // row in the wrapper group.
            if (lineContent > 1) {
                line = vi.inflate(R.layout.word_list_title2, null);
                TextView tv_title = (TextView) line.findViewById(R.id.title);
                SharedClass.resizeTextView(tv_title, context);
                SharedClass.resizePadding(line, context);

                div_wrapper.addView(line);
                tv_title.setText(headline);
                tv_title.setSingleLine(false);
            } else if (headline != null && headline.length() > 0) {
                // A headline without a body is shown as a plain row with its bullet hidden, using
                // content_margin on both sides.
                line = vi.inflate(R.layout.word_list_item2, null);
                line.setPadding((int) context.getResources().getDimension(R.dimen.content_margin), 0, (int) context.getResources().getDimension(R.dimen.content_margin), 0);
                line.findViewById(R.id.bullet).setVisibility(View.GONE);

                SharedClass.resizeTextView((TextView) line.findViewById(R.id.word), context);
                SharedClass.resizePadding((TextView) line.findViewById(R.id.word), context);

                line.findViewById(R.id.btn_sound).setVisibility(View.GONE);
                div_wrapper.addView(line);
                ((TextView) line.findViewById(R.id.word)).setText(headline);
            }
            // Blank lines are skipped and do not count toward native_line_limit2.
            if (text != null && text.replace("\n","").trim().length() > 0) {
                String[] content = text.split("\n");
                int index_content = 0;
                for (int i = 0; i < content.length; i++) {
                    if (content[i].trim().length() == 0)
                        continue;

                    if (index_content >= SharedClass.native_line_limit2)
                        break;

                    line = vi.inflate(R.layout.word_list_item2, null);
                    line.setPadding((int) context.getResources().getDimension(R.dimen.content_margin), 0, (int) context.getResources().getDimension(R.dimen.content_margin), 0);

                    // Only when a headline is also shown do body rows keep their bullet and get
                    // capped at native_line_limit lines with an ellipsis. Otherwise the bullet is
                    // hidden and the line count is not capped.
                    if (lineContent > 1) {
                        ((TextView) (line.findViewById(R.id.word))).setEllipsize(TextUtils.TruncateAt.END);

                        SharedClass.resizeTextView((TextView) line.findViewById(R.id.bullet), context);
                        SharedClass.resizePadding((TextView) line.findViewById(R.id.bullet), context);
                        ((TextView) (line.findViewById(R.id.word))).setMaxLines(SharedClass.native_line_limit);
                    } else {
                        line.findViewById(R.id.bullet).setVisibility(View.GONE);
                    }

                    SharedClass.resizeTextView((TextView) line.findViewById(R.id.word), context);
                    SharedClass.resizePadding((TextView) line.findViewById(R.id.word), context);
                    line.findViewById(R.id.btn_sound).setVisibility(View.GONE);
                    // Only the first body row goes to the text group; every later row goes to the
                    // wrapper group.
                    if (index_content == 0) {
                        div_wrapper.addView(line);
                    } else {
                        div_wrapper2.addView(line);
                    }

                    ((TextView) line.findViewById(R.id.word)).setText(content[i]);

                    ((TextView) line.findViewById(R.id.word)).setVisibility(View.VISIBLE);
                    index_content += 1;
                }
            }
            // When only one of headline or body is present, the text group gets a half-margin top
            // padding so the single item is not flush with the title bar.
            if (lineContent == 1) {
                div_wrapper.setPadding(0, (int) context.getResources().getDimension(R.dimen.content_margin_half), 0, 0);
                SharedClass.resizePadding(div_wrapper, context);
            }
            return wrapper;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Inflates a fresh item_native_ad_layout2 and fills it with the overload below.
     */
    public static ViewGroup setUpNativeAd3(Activity context, String title
            , String text, String btn_text, String provider, boolean isPrimary){
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup wrapper = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout2, null);

        return setUpNativeAd3(context, wrapper, title, text, btn_text, provider, isPrimary);
    }
    /**
     * Fills a card that has two content variants. isPrimary uses ads_content, body_text and
     * sponsor_title, and otherwise ads_content2, body_text2 and sponsor_title2. The chosen variant
     * is shown and the other hidden. With a headline, the title shows it and the sponsor label
     * shows the advertiser or the ads label. Without one, the title shows the advertiser or the
     * ads label and the sponsor label is hidden. Returns the wrapper, or null after logging any
     * exception.
     */
    public static ViewGroup setUpNativeAd3(Activity context, ViewGroup wrapper, String title
            , String text, String btn_text, String provider, boolean isPrimary){
        try {
            // btn_more gets the mapped call-to-action, or the raw one if no exact match exists. An
            // empty call-to-action leaves the layout's own text.
            if (btn_text.length() > 0) {
                String[] cta_array = context.getResources().getStringArray(R.array.cta_list);
                String[] cta_str_array = context.getResources().getStringArray(R.array.cta_str_list);
                ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more)).setText(btn_text);
                for (int j = 0; j < cta_array.length; j++) {
                    if (cta_array[j].equals(btn_text)) {
                        ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more)).setText(cta_str_array[j]);
                        break;
                    }
                }
            }
            SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more), context);
            SharedClass.resizePadding((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.btn_more), context);

            // title must be non-null; a null value throws here and the method returns null through
            // the catch.
            title = title.replace("\n","").trim();
            if (title != null && title.length() > 0) {
                ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(title);
                if(isPrimary) {
                    ((TextView) wrapper.findViewById(R.id.sponsor_title)).setText(R.string.ads);
                    if (provider.length() > 0) {
                        ((TextView) wrapper.findViewById(R.id.sponsor_title)).setText(provider);
                    }
                    SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.sponsor_title), context);
                }else{
                    ((TextView) wrapper.findViewById(R.id.sponsor_title2)).setText(R.string.ads);
                    if (provider.length() > 0) {
                        ((TextView) wrapper.findViewById(R.id.sponsor_title2)).setText(provider);
                    }
                    SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.sponsor_title2), context);
                }
            } else {
                ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(R.string.ads);
                if (provider.length() > 0) {
                    ((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(provider);
                }
                if(isPrimary) {
                    wrapper.findViewById(R.id.sponsor_title).setVisibility(View.GONE);
                }else{
                    wrapper.findViewById(R.id.sponsor_title2).setVisibility(View.GONE);
                }
            }
            SharedClass.resizePadding(wrapper.findViewById(R.id.ads_title).findViewById(R.id.title), context);
            SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.ads_title).findViewById(R.id.title), context);
            // Newlines are removed without adding a space. For example, "Fast\nreliable" is shown
            // as "Fastreliable" on a single text view limited to native_line_limit2 lines.
            String content = text!=null?text.replace("\n","").trim():text;
            if (content != null && content.length() > 0) {
                // The small bottom padding is added only when the sponsor label of the current
                // variant is still visible, which is the case only when a headline exists.
                if(wrapper.findViewById(R.id.sponsor_title).getVisibility()==View.VISIBLE && isPrimary) {
                    wrapper.findViewById(R.id.body_text).setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.content_margin_half_small));
                }else if(wrapper.findViewById(R.id.sponsor_title2).getVisibility()==View.VISIBLE && !isPrimary) {
                    wrapper.findViewById(R.id.body_text2).setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.content_margin_half_small));
                }

                // The body text is resized for the current variant, limited to native_line_limit2
                // lines, ellipsized at the end and set to the newline-free text.
                if(isPrimary) {
                    SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word), context);
                    SharedClass.resizePadding((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word), context);
                    ((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word)).setMaxLines(SharedClass.native_line_limit2);
                    ((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word)).setEllipsize(TextUtils.TruncateAt.END);
                    ((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word)).setText(text.replace("\n","").trim());
                    ((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word)).setVisibility(View.VISIBLE);
                }else{
                    SharedClass.resizeTextView((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word), context);
                    SharedClass.resizePadding((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word), context);
                    ((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word)).setMaxLines(SharedClass.native_line_limit2);
                    ((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word)).setEllipsize(TextUtils.TruncateAt.END);
                    ((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word)).setText(text.replace("\n","").trim());
                    ((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word)).setVisibility(View.VISIBLE);
                }
            }else {
                if(isPrimary){
                    wrapper.findViewById(R.id.body_text).setVisibility(View.GONE);
                }else{
                    wrapper.findViewById(R.id.body_text2).setVisibility(View.GONE);
                }

            }

            // The 1.2 factor applies to the current pixel size, even when the body is hidden.
            // Example: 15 px becomes 18 px. Filling the same wrapper a second time would scale it
            // again, to 21.6 px.
            if(isPrimary){
                wrapper.findViewById(R.id.ads_content2).setVisibility(View.GONE);
                wrapper.findViewById(R.id.ads_content).setVisibility(View.VISIBLE);
                ((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) wrapper.findViewById(R.id.body_text).findViewById(R.id.word)).getTextSize() * 1.2f);
            }else{
                wrapper.findViewById(R.id.ads_content).setVisibility(View.GONE);
                wrapper.findViewById(R.id.ads_content2).setVisibility(View.VISIBLE);
                ((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) wrapper.findViewById(R.id.body_text2).findViewById(R.id.word)).getTextSize() * 1.2f);
            }
            return wrapper;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }
    /**
     * Looks up the banner-size unit id by calling the overload with for_rectangle set to false.
     */
    public static String getNativeAdsId(String provider, String default_id) {
        return getNativeAdsId(provider, default_id, false);
    }
    /**
     * Returns the unit id stored in SharedClass for a recognized provider name when that id is
     * non-null and non-empty, and otherwise returns default_id. Names are matched exactly and
     * case-sensitively, so an unknown name or a different spelling returns default_id. A null
     * provider throws NullPointerException.
     */
    public static String getNativeAdsId(String provider, String default_id, boolean for_rectangle) {
        if(provider.equals("Admob")){
            if(SharedClass.admob_native_id !=null && SharedClass.admob_native_id.length()>0){
                return SharedClass.admob_native_id;
            }
        }else if(provider.equals("Flurry")){
            if(SharedClass.flurry_native_id !=null && SharedClass.flurry_native_id.length()>0){
                return SharedClass.flurry_native_id;
            }
        }else if(provider.equals("Facebook")){
            // Only the Facebook entry has two ids. for_rectangle picks the rectangle id over the
            // banner id, and either falls back to default_id when empty.
            if(for_rectangle){
                if(SharedClass.facebook_native_rectangle_id !=null && SharedClass.facebook_native_rectangle_id.length()>0){
                    return SharedClass.facebook_native_rectangle_id;
                }
            }else {
                if (SharedClass.facebook_native_banner_id != null && SharedClass.facebook_native_banner_id.length() > 0) {
                    return SharedClass.facebook_native_banner_id;
                }
            }
        }else if(provider.equals("MoPub")){
            if(SharedClass.mopub_native_id !=null && SharedClass.mopub_native_id.length()>0){
                return SharedClass.mopub_native_id;
            }
        }
        // Reached when no branch returned, either because the name was unknown or because its
        // configured id is empty.
        return default_id;
    }
    /**
     * Returns the provider listed after previous_provider in the comma-separated
     * native_ad_provider list, or an empty string. An empty string also comes back when either
     * config string is empty or no later distinct entry follows. Example: "A,A,B" with previous
     * "A" skips the first pair because entries 1 and 2 are equal, then matches entry 2 and returns
     * B. A null previous_provider throws.
     */
    public static String getNativeAdsProvider(String previous_provider) {
        if(SharedClass.native_ad_range.length()==0||SharedClass.native_ad_provider.length()==0) {
            return "";
        }
        // The range entries are parsed here too, so a non-numeric range entry throws
        // NumberFormatException to the caller even though the result depends on the provider list.
        String[] ad_range = SharedClass.native_ad_range.split(",");
        // Indices are clamped to the last element, so lists shorter than 15 repeat their final
        // entry. Example: with 3 entries, index 5 reads Math.min(5, 2) = 2.
        Integer range1 = Integer.parseInt(ad_range[Math.min(0, ad_range.length-1)].trim());
        Integer range2 = Integer.parseInt(ad_range[Math.min(1, ad_range.length-1)].trim());
        Integer range3 = Integer.parseInt(ad_range[Math.min(2, ad_range.length-1)].trim());
        Integer range4 = Integer.parseInt(ad_range[Math.min(3, ad_range.length-1)].trim());
        Integer range5 = Integer.parseInt(ad_range[Math.min(4, ad_range.length-1)].trim());
        Integer range6 = Integer.parseInt(ad_range[Math.min(5, ad_range.length-1)].trim());
        Integer range7 = Integer.parseInt(ad_range[Math.min(6, ad_range.length-1)].trim());
        Integer range8 = Integer.parseInt(ad_range[Math.min(7, ad_range.length-1)].trim());
        Integer range9 = Integer.parseInt(ad_range[Math.min(8, ad_range.length-1)].trim());
        Integer range10 = Integer.parseInt(ad_range[Math.min(9, ad_range.length-1)].trim());
        Integer range11 = Integer.parseInt(ad_range[Math.min(10, ad_range.length-1)].trim());
        Integer range12 = Integer.parseInt(ad_range[Math.min(11, ad_range.length-1)].trim());
        Integer range13 = Integer.parseInt(ad_range[Math.min(12, ad_range.length-1)].trim());
        Integer range14 = Integer.parseInt(ad_range[Math.min(13, ad_range.length-1)].trim());
        Integer range15 = Integer.parseInt(ad_range[Math.min(14, ad_range.length-1)].trim());

        // The same clamping applies to providers. With "A,B,C", provider3 through provider15 all
        // equal C.
        String[] ad_provider = SharedClass.native_ad_provider.split(",");
        String provider1 = ad_provider[Math.min(0, ad_provider.length-1)].trim();
        String provider2 = ad_provider[Math.min(1, ad_provider.length-1)].trim();
        String provider3 = ad_provider[Math.min(2, ad_provider.length-1)].trim();
        String provider4 = ad_provider[Math.min(3, ad_provider.length-1)].trim();
        String provider5 = ad_provider[Math.min(4, ad_provider.length-1)].trim();
        String provider6 = ad_provider[Math.min(5, ad_provider.length-1)].trim();
        String provider7 = ad_provider[Math.min(6, ad_provider.length-1)].trim();
        String provider8 = ad_provider[Math.min(7, ad_provider.length-1)].trim();
        String provider9 = ad_provider[Math.min(8, ad_provider.length-1)].trim();
        String provider10 = ad_provider[Math.min(9, ad_provider.length-1)].trim();
        String provider11 = ad_provider[Math.min(10, ad_provider.length-1)].trim();
        String provider12 = ad_provider[Math.min(11, ad_provider.length-1)].trim();
        String provider13 = ad_provider[Math.min(12, ad_provider.length-1)].trim();
        String provider14 = ad_provider[Math.min(13, ad_provider.length-1)].trim();
        String provider15 = ad_provider[Math.min(14, ad_provider.length-1)].trim();

        SharedClass.appendLog(range1+" "+range2+" "+range3+" "+previous_provider);
        String validProvider="";

        // Checks pairs in order and takes the first where previous equals entry k and entry k+1
        // differs. Example: "A,B,C" with previous "C" finds no differing successor because the
        // clamped entries after C are also C, so the result is empty.
        if(previous_provider.equals(provider1) && !provider2.equals(provider1))
            validProvider = provider2;
        else if(previous_provider.equals(provider2) && !provider3.equals(provider2))
            validProvider = provider3;
        else if(previous_provider.equals(provider3) && !provider4.equals(provider3))
            validProvider = provider4;
        else if(previous_provider.equals(provider4) && !provider5.equals(provider4))
            validProvider = provider5;
        else if(previous_provider.equals(provider5) && !provider6.equals(provider5))
            validProvider = provider6;
        else if(previous_provider.equals(provider6) && !provider7.equals(provider6))
            validProvider = provider7;
        else if(previous_provider.equals(provider7) && !provider8.equals(provider7))
            validProvider = provider8;
        else if(previous_provider.equals(provider8) && !provider9.equals(provider8))
            validProvider = provider9;
        else if(previous_provider.equals(provider9) && !provider10.equals(provider9))
            validProvider = provider10;
        else if(previous_provider.equals(provider10) && !provider11.equals(provider10))
            validProvider = provider11;
        else if(previous_provider.equals(provider11) && !provider12.equals(provider11))
            validProvider = provider12;
        else if(previous_provider.equals(provider12) && !provider13.equals(provider12))
            validProvider = provider13;
        else if(previous_provider.equals(provider13) && !provider14.equals(provider13))
            validProvider = provider14;
        else if(previous_provider.equals(provider14) && !provider15.equals(provider14))
            validProvider = provider15;

        SharedClass.appendLog(validProvider+" ????????? "+range1+" "+range2+" "+range3+" "+previous_provider);
        return validProvider;
    }
    /**
     * Picks a provider by weighted random draw. native_ad_range holds cumulative thresholds that
     * line up with the native_ad_provider names. A random number below the last threshold selects
     * the first provider whose threshold is above it. Example: ranges "50,80,100" with providers
     * "A,B,C" give A for 0 to 49, B for 50 to 79 and C for 80 to 99. Empty config returns an empty
     * string; non-numeric entries throw NumberFormatException.
     */
    public static String getNativeAdsProvider() {
        if(SharedClass.native_ad_range.length()==0||SharedClass.native_ad_provider.length()==0) {
            return "";
        }
        String[] ad_range = SharedClass.native_ad_range.split(",");
        int range1 = Integer.parseInt(ad_range[Math.min(0, ad_range.length-1)].trim());
        int range2 = Integer.parseInt(ad_range[Math.min(1, ad_range.length-1)].trim());
        int range3 = Integer.parseInt(ad_range[Math.min(2, ad_range.length-1)].trim());
        int range4 = Integer.parseInt(ad_range[Math.min(3, ad_range.length-1)].trim());
        int range5 = Integer.parseInt(ad_range[Math.min(4, ad_range.length-1)].trim());
        int range6 = Integer.parseInt(ad_range[Math.min(5, ad_range.length-1)].trim());
        int range7 = Integer.parseInt(ad_range[Math.min(6, ad_range.length-1)].trim());
        int range8 = Integer.parseInt(ad_range[Math.min(7, ad_range.length-1)].trim());
        int range9 = Integer.parseInt(ad_range[Math.min(8, ad_range.length-1)].trim());
        int range10 = Integer.parseInt(ad_range[Math.min(9, ad_range.length-1)].trim());
        int range11 = Integer.parseInt(ad_range[Math.min(10, ad_range.length-1)].trim());
        int range12 = Integer.parseInt(ad_range[Math.min(11, ad_range.length-1)].trim());
        int range13 = Integer.parseInt(ad_range[Math.min(12, ad_range.length-1)].trim());
        int range14 = Integer.parseInt(ad_range[Math.min(13, ad_range.length-1)].trim());
        int range15 = Integer.parseInt(ad_range[Math.min(14, ad_range.length-1)].trim());

        // The draw's upper bound is the last range entry, read directly and not clamped. A value
        // of 100 gives 0 to 99, and zero or a negative value makes nextInt throw
        // IllegalArgumentException.
        int current_percent = new Random(new Random().nextInt()).nextInt(Integer.parseInt(ad_range[ad_range.length-1].trim()));

        String[] ad_provider = SharedClass.native_ad_provider.split(",");
        String provider1 = ad_provider[Math.min(0, ad_provider.length-1)].trim();
        String provider2 = ad_provider[Math.min(1, ad_provider.length-1)].trim();
        String provider3 = ad_provider[Math.min(2, ad_provider.length-1)].trim();
        String provider4 = ad_provider[Math.min(3, ad_provider.length-1)].trim();
        String provider5 = ad_provider[Math.min(4, ad_provider.length-1)].trim();
        String provider6 = ad_provider[Math.min(5, ad_provider.length-1)].trim();
        String provider7 = ad_provider[Math.min(6, ad_provider.length-1)].trim();
        String provider8 = ad_provider[Math.min(7, ad_provider.length-1)].trim();
        String provider9 = ad_provider[Math.min(8, ad_provider.length-1)].trim();
        String provider10 = ad_provider[Math.min(9, ad_provider.length-1)].trim();
        String provider11 = ad_provider[Math.min(10, ad_provider.length-1)].trim();
        String provider12 = ad_provider[Math.min(11, ad_provider.length-1)].trim();
        String provider13 = ad_provider[Math.min(12, ad_provider.length-1)].trim();
        String provider14 = ad_provider[Math.min(13, ad_provider.length-1)].trim();
        String provider15 = ad_provider[Math.min(14, ad_provider.length-1)].trim();

        SharedClass.appendLog("????????? "+range1+" "+range2+" "+range3+" "+current_percent);
        String validProvider="";

        // Each later entry is taken only if its threshold is above the draw and differs from the
        // one before it. An equal threshold gives that entry zero share. For example, ranges
        // "50,50,100" give the second provider nothing. If no threshold is above the draw, which
        // can happen when the ranges are not increasing, the result is an empty string.
        if(range1 > current_percent)
            validProvider = provider1;
        else if(range2 > current_percent && range1!=range2)
            validProvider = provider2;
        else if(range3 > current_percent && range3!=range2)
            validProvider = provider3;
        else if(range4 > current_percent && range4!=range3)
            validProvider = provider4;
        else if(range5 > current_percent && range5!=range4)
            validProvider = provider5;
        else if(range6 > current_percent && range6!=range5)
            validProvider = provider6;
        else if(range7 > current_percent && range7!=range6)
            validProvider = provider7;
        else if(range8 > current_percent && range8!=range7)
            validProvider = provider8;
        else if(range9 > current_percent && range9!=range8)
            validProvider = provider9;
        else if(range10 > current_percent && range10!=range9)
            validProvider = provider10;
        else if(range11 > current_percent && range11!=range10)
            validProvider = provider11;
        else if(range12 > current_percent && range12!=range11)
            validProvider = provider12;
        else if(range13 > current_percent && range13!=range12)
            validProvider = provider13;
        else if(range14 > current_percent && range14!=range13)
            validProvider = provider14;
        else if(range15 > current_percent && range15!=range14)
            validProvider = provider15;
        else
            validProvider = "";

        SharedClass.appendLog(validProvider+" ????????? "+range1+" "+range2+" "+range3+" "+current_percent);
        return validProvider;
    }
}
