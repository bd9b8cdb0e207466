/*
 * Acts as a pass-through entry point that records where a launch came from and hands the launch
 * URI's parameters to BravoDict. On a fresh create, onCreate reads the referrer and logs a
 * Firebase "event" with category deep_link, action refer, and a label taken from the web host, the
 * deep link host or the referring package. onCreate also sets first_start and handle_intent, which
 * onStart reads to decide whether to copy the "word" or "q" parameter into the forwarded intent.
 * onStart always tries to start BravoDict and then finishes this activity.
 */
package com.drabetia.dictionary.dutch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;

public class SearchableActivity extends ActivityClass
{
    /**
     * Set true in onCreate and cleared only when the referrer is this app's own package, so a
     * self-referral still opens BravoDict but without search parameters.
     */
    private boolean handle_intent = false;
    /**
     * True only when onCreate got no saved state, so a recreated activity forwards nothing.
     */
    private boolean first_start = false;
    String title = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("SearchableActivity ");
        // Set before the referrer checks so that only the self-referral branch below can turn
        // forwarding off.
        handle_intent = true;
        
        try {
	        // Referrer analytics run only on a fresh start; a restored instance logs nothing.
	        if (savedInstanceState == null)
	        {
	        	first_start = true;
	       		Uri u = getReferrer();
	       		// With no known referrer, nothing is logged and forwarding stays enabled.
	       		if (u != null)
	       		{
	       			System.out.println("URI " + u);
	       			System.out.println("URI Scheme " + u.getScheme());
	       			// Web referrers are labelled by their host.
	       			if (u.getScheme().equals("http") || u.getScheme().equals("https"))
	       			{
	       				String host = u.getHost();
	       				System.out.println("refer " + host);
						Bundle params = new Bundle();
    			        params.putString("category", "deep_link");
    			        params.putString("action", "refer");
						params.putString("label", host);
						FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
						analytics.logEvent("event", params);
	       			}
	       			else if (u.getScheme().equals("android-app"))
	       			{
	       				// An android-app referrer names the referring package, and it may also
	       				// carry a deep link.
	       				AndroidAppUri appUri = AndroidAppUri.newAndroidAppUri(u);
	       				String referrerPackage = appUri.getPackageName();
	       				System.out.println("referrerPackage " + referrerPackage);
						// For this package, the label is the deep link host when both the link and
						// its host exist, and the package name otherwise.
						if ("com.google.android.googlequicksearchbox".equals(referrerPackage))
						{
			       			if (appUri.getDeepLinkUri() != null)
			       			{
			       				String host = appUri.getDeepLinkUri().getHost();
			       				if (host != null)
			       				{
									Bundle params = new Bundle();
			    			        params.putString("category", "deep_link");
			    			        params.putString("action", "refer");
									params.putString("label", host);
									FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
									analytics.logEvent("event", params);
			       				}
			       				else
			       				{
									Bundle params = new Bundle();
			    			        params.putString("category", "deep_link");
			    			        params.putString("action", "refer");
									params.putString("label", referrerPackage);
									FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
									analytics.logEvent("event", params);
			       				}
			       			}
			       			else
			       			{
								Bundle params = new Bundle();
			    			    params.putString("category", "deep_link");
			    			    params.putString("action", "refer");
								params.putString("label", referrerPackage);
								FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
								analytics.logEvent("event", params);
			       			}
						}
						else if (!"com.google.appcrawler".equals(referrerPackage))
						{
							// Referrals from this app itself are not handled as new searches.
			       	        if (referrerPackage.equals(getPackageName())) {
			       	    		handle_intent = false;
		       	    		} else {
			       			    if (appUri.getDeepLinkUri() != null)
			       			    {
			       				    String host = appUri.getDeepLinkUri().getHost();
			       				    if (host != null)
			       				    {
										Bundle params = new Bundle();
			    			        	params.putString("category", "deep_link");
			    			        	params.putString("action", "refer");
										params.putString("label", host);
										FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
										analytics.logEvent("event", params);
			       				    }
			       				    else
			       				    {
										Bundle params = new Bundle();
			    			        	params.putString("category", "deep_link");
			    			        	params.putString("action", "refer");
										params.putString("label", referrerPackage);
										FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
										analytics.logEvent("event", params);
			       				    }
			       			    }
			       			    else
			       			    {
									Bundle params = new Bundle();
			    			        params.putString("category", "deep_link");
			    			        params.putString("action", "refer");
									params.putString("label", referrerPackage);
									FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
									analytics.logEvent("event", params);
			       			    }
		       		        }
						}
	       			}
	       		}
	        }
	        else
	        {
	        	first_start = false;
	        }
        } catch (Exception ex) {
            // Any failure here is only logged; the flags keep whatever values they had, and
            // onStart still runs.
            SharedClass.appendLog(ex);
        }
    }

	@Override
    public void onStart() {
        super.onStart();
    	Intent intent = getIntent();
    	try {
    		Uri uri = intent.getData();
    		// BravoDict is started even when the intent carries no data, just without extras.
    		Intent forwardIntent = new Intent(this, BravoDict.class);
    		if (uri != null) {
    			SharedClass.appendLog(uri.toString());
    			String query = uri.getQueryParameter("q");
    			String word = uri.getQueryParameter("word");
    			// When both parameters are present, "word" takes precedence and "q" is ignored.
    			if (first_start && handle_intent)
    			{
		   			if (word != null)
		   			{
		   				// The word parameter is encoded by shifting each character by 10 * (position + 1)
		   				word = URLDecoder.decode(word, "UTF-8");
		   				String decodedWord = "";
		   				for (int i = 0; i < word.length(); i++)
		   				{
		   					// The character at index i is lowered by 10*(i+1); for example, a code
		   					// of 117 at index 1 becomes 97.
		   					char c = (char)((int)word.charAt(i) - 10 * (i+1));
		   					decodedWord = decodedWord + c;
		   				}
		   				forwardIntent.putExtra("word", decodedWord);
		   			}
		   			else
		   			{
		   				if (query != null)
		   				{
		   					title = query;
		   					forwardIntent.putExtra("query",query);
		   				}
		   			}
    			}
    		}
    		// If BravoDict is already in the task, the activities above it are cleared and the
    		// existing instance receives this intent instead of a new one being created.
    		forwardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		startActivity(forwardIntent);
    	} catch (Exception ex) {
    		SharedClass.appendLog(ex);
    	}
    	// Runs even when forwarding threw an exception, so this activity never stays on screen.
    	finish();
    }
	
    @Override
    public void onStop() {
    	SharedClass.appendLog("Searchable STOP");
    	super.onStop();
    }
    
}
