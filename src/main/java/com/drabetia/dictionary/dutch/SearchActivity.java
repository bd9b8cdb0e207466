/*
 * Hosts the SearchFragment, opens the shared database and lets searching run only when openDB
 * returned 0. On large screens launched with "shared", it waits for the enter slide to finish
 * before allowing search. On the first start after a fresh creation, an intent carrying "word" and
 * "id" opens that entry, either inline on large screens or through SharedClass.openWord on small
 * ones. Results from history, settings, details, search-page and speech-check screens refresh ads,
 * re-run searches or update the embedded details fragment, and each result re-shows the keyboard
 * on small screens.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.Transition.TransitionListener;
import android.view.Gravity;
import android.view.WindowManager;

public class SearchActivity extends ActivityClass
{
	/**
	 * True from onCreate until onResume, so onStart opens the intent's word only on the start that
	 * follows creation.
	 */
	boolean create;
	/**
	 * Set when restoring from saved state, so a restored activity does not reopen the intent's
	 * word.
	 */
	boolean recreate;
	SearchFragment searchFragment;
	/**
	 * Holds openDB's return value and stays -1 until the database is opened. allowSearch enables
	 * searching only when it is 0.
	 */
	int result=-1;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		boolean callFromOther=this.getIntent().getBooleanExtra("shared", false);
		super.onCreate(savedInstanceState);
    	try
	    {
    		recreate=false;
		    // Unlike the details screens, the animated entry here applies only on large screens,
		    // and it is set up after super.onCreate.
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isLarge && callFromOther && savedInstanceState==null)
		    {
		    	if(savedInstanceState==null)
				{
					Slide s = new Slide(Gravity.RIGHT);
					s.setDuration(200);
					s.excludeTarget(android.R.id.statusBarBackground, true);
					s.excludeTarget(android.R.id.navigationBarBackground, true);
					s.addListener(new TransitionListener() {

						@Override
						public void onTransitionCancel(Transition transition) 
						{
							
						}
	
						@Override
						public void onTransitionEnd(Transition transition) 
						{
							SharedClass.appendLog("onTransitionEnd");	
							// Searching stays blocked until the enter slide has finished.
							allowSearch();
						}
	
						@Override
						public void onTransitionPause(Transition transition) {
							
						}
	
						@Override
						public void onTransitionResume(Transition transition) {
							
						}
	
						@Override
						public void onTransitionStart(Transition transition) 
						{
							SharedClass.appendLog("onTransitionStart");	
						}
						
					});
					
					getWindow().setEnterTransition(s);
				}
				else
				{
					this.slide=true;
				}
				// The exit slide moves left over 200 ms, with the system bars excluded.
				Slide s = new Slide(Gravity.LEFT);
				s.setDuration(200);
				s.excludeTarget(android.R.id.statusBarBackground, true);
				s.excludeTarget(android.R.id.navigationBarBackground, true);
				this.getWindow().setExitTransition(s);
		   }
		   else
		   {
			   // Without an animated entry, searching is allowed at the end of onCreate instead.
			   slide=true;
		   }
		   if(isLarge)
		   {
			   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		   }
		   setContentView(R.layout.search_fragment);
		    if(savedInstanceState!=null)
		    {
		    	// A restored instance sets up pro status, database and preferences again, and
		    	// marks recreate so onStart skips reopening the word.
		    	recreate=true;
			    SharedClass.checkPro(this);
			    SharedClass.initDB(this);
			    SharedClass.loadAndApplyPreferences(this);
		    }
		    result=SharedClass.openDB();
		    // Applies only to non-large screens taller than five action-bar heights. For example,
		    // if the dimension resolves to 112 pixels, the threshold is 560, and a screen_h of
		    // 1920 switches the soft input to resize mode.
		    if(screen_h>getResources().getDimension(R.dimen.action_bar_height)*5.f && !isLarge)
		    {
		    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    }
		    searchFragment=(SearchFragment)getSupportFragmentManager().findFragmentById(R.id.search_fragment);
		    // Ads are refreshed only for non-pro users on non-large screens.
		    if(!SharedClass.pro && !isLarge)
		    	searchFragment.refreshAds();
		    
		    create=true;
		    // On the non-animated path, search is allowed as soon as the fragment is ready.
		    if(slide)
		    {
		    	allowSearch();
		    }
	    }
	    catch(Exception e)
	    {
	    	// Any exception during setup is logged and the activity is closed, rather than being
	    	// left half-built.
	    	SharedClass.appendLog(e);
	    	this.finish();
	    }
	}
	
	/**
	 * Any non-zero openDB result, including the initial -1, disables searching.
	 */
	private void allowSearch()
	{
		if(result==0)
    	{
    		searchFragment.setAllowSearch(true);
    	}
    	else
    	{
    		searchFragment.setAllowSearch(false);
    	}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
			case BravoDict.READ_HISTORY:
			{
				SharedClass.appendLog("READ HISTORY");	
				if(!SharedClass.pro && searchFragment!=null && !isLarge) 
		    	{
		    		searchFragment.refreshAds();
		    	}
				if(resultCode==Activity.RESULT_OK)
				{
					boolean isPro=SharedClass.pro;
					// An entry picked from the history screen is opened with both the "id" and
					// "word" values it returned.
					if(data!=null && data.getStringExtra("id")!=null)
					{
    					SharedClass.openWord(this,data.getStringExtra("id"),data.getStringExtra("word"),null);
					}
				}
				
				break;
			}
			case BravoDict.SETTING:
			{
				SharedClass.appendLog("SETTING");	
				if(!SharedClass.pro && searchFragment!=null && !isLarge) 
		    	{
		    		searchFragment.refreshAds();
		    	}
				if(resultCode==Activity.RESULT_OK)
				{
					boolean isPro=SharedClass.pro;
				}
				// On large screens, the fragment is refreshed after the settings screen returns.
				if(searchFragment!=null)
				{
					if(isLarge)
					{
						searchFragment.refresh();
					}
				}
				break;
			}
			case BravoDict.RESULT_DETAILS:
			{
				SharedClass.appendLog("RESULT DETAILS");
				if(!SharedClass.pro && searchFragment!=null && !isLarge) 
		    	{
		    		searchFragment.refreshAds();
		    	}
				if(resultCode==Activity.RESULT_OK)
				{
					if(data!=null)
					{
						String newWord=data.getStringExtra("searchWord");
						if(newWord!=null)
						{
							// The field is copied to a local variable so the null check and the
							// call use the same reference.
							SearchFragment sF=searchFragment;
							if(sF!=null)
							{
								sF.performSearchOutside(newWord,false);
							}
						}
					}
				}
				break;
			}
			case BravoDict.RESULT_DETAILS2:
			{
				SharedClass.appendLog("RESULT DETAILS2");	
				// Any OK result re-runs the search with the returned word, and this activity then
				// finishes whatever the result code was.
				if(resultCode==Activity.RESULT_OK && data !=null)
				{
					String newWord=data.getStringExtra("searchWord");
					
					searchFragment.performSearchOutside(newWord,false);
				}
				this.finish();
				break;
			}
			case BravoDict.SEARCH_PAGE:
			{
				SharedClass.appendLog("SEARCH_PAGE");	
				// also when the Analyzer's purchase made the user pro: refreshAds then removes the banner
				if(searchFragment!=null && !isLarge) 
		    	{
		    		searchFragment.refreshAds();
		    	}
				break;
			}
			case BravoDict.REQ_TTS_STATUS_CHECK:
			{
				// The details fragment belongs to the search fragment. Here any unrecognised
				// result code also turns speech off, and only PASS turns it on.
				DetailsFragment detF=searchFragment.getDetailsF();
				if(searchFragment!=null)
				{
					switch(resultCode)
					{
					case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
						if(detF!=null)
						{
							detF.setTTS(false);
						}
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
						SharedClass.appendLog("TTS OK");	
						if(detF!=null)
						{
							detF.setTTS(true);
						}
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
						if(detF!=null)
						{
							detF.setTTS(false);
						}
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
						if(detF!=null)
						{
							detF.setTTS(false);
						}
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
						if(detF!=null)
						{
							detF.setTTS(false);
						}
						break;	
					default:
						if(detF!=null)
						{
							detF.setTTS(false);
						}
					}
				}
				break;
			}
			default:
			{
				if(resultCode==Activity.RESULT_OK && data!=null)
				{
					String newWord=data.getStringExtra("searchWord");
				}
			}
		}
		// After every result on non-large screens, the keyboard is shown again so typing can
		// continue.
		if(searchFragment!=null && !isLarge)
		{
			searchFragment.forceShowKeyboard();
		}
	}
	
	/**
	 * Same contract as the details screens: the word goes under "searchWord" with RESULT_OK, and
	 * the activity finishes.
	 */
	private void returnResult(String newWord)
	{
		Intent intent=new Intent();
		Bundle b=new Bundle();
		b.putString("searchWord", newWord);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onDestroy()
	{	
		searchFragment=null;
    	super.onDestroy();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		if(searchFragment!=null)
    	{
	    	// Runs only on the first start after a fresh creation, and only when both "word" and
	    	// "id" extras are present.
	    	if(create && !recreate)
	    	{
	    		Intent intent=this.getIntent();
	        	
	        	if(intent.getStringExtra("word")!=null && intent.getStringExtra("id")!=null)
        		{
	        		if(isLarge)
	        		{

	        			// Taps are counted only while the counter is non-negative. For example, 3
	        			// becomes 4 and is written under "tap_count" with a synchronous commit.
	        			if(SharedClass.tap_count>=0)
        				{
        					SharedClass.tap_count=SharedClass.tap_count+1;
        					SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
        					Editor editor = setting.edit();
        					editor.putInt("tap_count", SharedClass.tap_count);
            				editor.commit();
        				}
	        			
	        			// Large screens show the entry inside the search fragment. Smaller screens
	        			// open it as a separate screen.
	        			searchFragment.handleResultClick(intent.getStringExtra("id"), intent.getStringExtra("word"),null);
	
	        		}
	        		else
	        		{
	        			SharedClass.openWord(this,intent.getStringExtra("id"),intent.getStringExtra("word"),null);
	        		}
        		}
	    	}
    	}
	}
    /**
     * Invoked by the Android framework on resume of the activity 
     */
    @Override
	protected void onResume() 
    {    	
    	super.onResume();
    	// Clearing create means later starts, such as returning from a child screen, do not reopen
    	// the intent's word.
    	create=false;
    }

    @Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
    {   
    	super.onSaveInstanceState(savedInstanceState);
	}
    
    @Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// The new intent replaces the old one for later getIntent calls. Because create is already
		// false, onStart does not act on it.
		this.setIntent(intent);
   }
    
   
    /**
     * Invoked by the framework when the back pressed action is performed  
     */
    @Override
	public void onBackPressed() 
    {
        // On non-large screens, back behaves as usual.
        if(!isLarge)
        {
            super.onBackPressed();
        }
    	else
        {
    		SharedClass.appendLog("search sonBackPressed() ");
    		// On large screens, an open search view is closed first, and only a further back press
    		// leaves the activity.
    		if(searchFragment.checkSearch())
    		{
    			searchFragment.hideSearch();
    		}
            else
            {
            	super.onBackPressed();
            }
        }
	}
}
