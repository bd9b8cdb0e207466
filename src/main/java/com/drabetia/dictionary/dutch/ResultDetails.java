/*
 * Shows the details of one dictionary entry in a DetailsFragment, taking the entry id and word
 * from the launching intent. On Lollipop and later, when started with the "shared" extra and no
 * saved state, it installs slide enter and exit transitions, and it sets the title and becomes
 * ready only when the enter slide ends. On every other path the slide flag makes the first
 * onResume do that work instead. Results from child screens that carry "searchWord" are passed
 * back to the caller, and the static billing controller in SharedClass is replaced in onCreate,
 * rebuilt after a pause and released in onDestroy.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.Transition.TransitionListener;
import android.view.Gravity;

import java.util.HashMap;

public class ResultDetails extends ActivityClass
{
	/**
	 * Taken from the layout in onCreate and set to null in onDestroy, so callbacks that run after
	 * destruction would see null.
	 */
	DetailsFragment detailsFragment;
	HashMap<String, String> result;
	String word;
	int word_id;
	/**
	 * Gates onBackPressed. It becomes true at the end of the enter slide, or on the first resume
	 * when the slide flag is set.
	 */
	boolean ready=false;
	/**
	 * True from onCreate until the first onResume, so the title setup in onResume runs once per
	 * creation.
	 */
	boolean create;
	/**
	 * Any message that reaches this handler re-runs the fragment's title setup on the thread whose
	 * looper the handler was bound to when the activity was constructed.
	 */
	Handler initHandler = new Handler() 
	{
		public void handleMessage(Message msg)
		{
			detailsFragment.initTitle();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		
		Intent i=this.getIntent();
		// The "shared" extra selects the animated entry. It defaults to false, which gives the
		// plain path.
		boolean callFromOther=i.getBooleanExtra("shared", false);
		
		// This runs before super.onCreate and setContentView, so the window carries both
		// transitions before any content is attached.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && callFromOther && savedInstanceState==null)
		{
			if(savedInstanceState==null)
			{
				// Enters from the right over 200 ms. The status bar and navigation bar backgrounds
				// are excluded so they stay still while the content slides.
				Slide s = new Slide(Gravity.RIGHT);
				s.setDuration(200);
				s.excludeTarget(android.R.id.statusBarBackground, true);
				s.excludeTarget(android.R.id.navigationBarBackground, true);
				s.addListener(new TransitionListener() {

					@Override
					public void onTransitionCancel(Transition arg0) 
					{
						
					}

					@Override
					public void onTransitionEnd(Transition arg0) 
					{
						SharedClass.appendLog("onTransitionEnd");	
						// Title setup and back-key readiness are deferred until the slide has
						// finished.
						detailsFragment.initTitle();
						ready=true;
					}

					@Override
					public void onTransitionPause(Transition arg0) {
						
					}

					@Override
					public void onTransitionResume(Transition arg0) {
						
					}

					@Override
					public void onTransitionStart(Transition arg0) 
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
			// The exit slide goes left with the same 200 ms duration and the same exclusions, so
			// leaving mirrors entering.
			Slide s = new Slide(Gravity.LEFT);
			s.setDuration(200);
			s.excludeTarget(android.R.id.statusBarBackground, true);
			s.excludeTarget(android.R.id.navigationBarBackground, true);
			this.getWindow().setExitTransition(s);
		}
		else
		{
			// On the non-animated path, this flag tells onResume to set the title and mark the
			// activity ready.
			slide=true;
		}
		super.onCreate(savedInstanceState);
		if(isLarge)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
		// A restored instance sets up the pro status, the database and the preferences again
		// before the database is opened below.
		if(savedInstanceState!=null)
		{
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			SharedClass.loadAndApplyPreferences(this);
		}
		create=true;
		
		// A negative result from openDB ends the activity before the layout is inflated, so the
		// fragment and the billing controller are never touched.
		if(SharedClass.openDB()<0)
		{
			this.finish();
			return;
		}
		
		setContentView(R.layout.details_fragment);
		// The fragment is declared in the layout, so it already exists after setContentView and is
		// found by its id.
		detailsFragment=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
		// A missing id defaults to 0, and a missing word becomes an empty string, so the fragment
		// never receives null.
		word_id=i.getIntExtra("id", 0);
		word=i.getStringExtra("word");
		if(word==null)
		{
			word="";
		}
		detailsFragment.setId(word_id);
		detailsFragment.setWord(word);
		
		// A shared controller that has a live inner biller is cleared first. Pro users keep that
		// cleared instance, and everyone else gets a new controller tied to this activity.
		if(SharedClass.biller!=null && SharedClass.biller.getBiller()!=null)
    	{
    		SharedClass.biller.clear();
    	}
		if(!SharedClass.pro)
		{
			SharedClass.biller=new BillingController(this);
    		SharedClass.biller.init(false);
		}
	}
	
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// All three request codes, and the default case, behave the same way. Only a RESULT_OK
		// carrying "searchWord" ends this screen and hands the word up the chain.
		switch(requestCode)
		{
			case BravoDict.SEARCH_WORD:
			case BravoDict.RESULT_DETAILS:
			case BravoDict.RESULT_DETAILS2:
{
				if(resultCode==Activity.RESULT_OK)
				{
					String newWord=data.getStringExtra("searchWord");
					if(newWord!=null)
					{
						returnResult(newWord);
					}
				}
				break;
}
			case BravoDict.REQ_TTS_STATUS_CHECK:
{
// The details fragment must be present in the layout. PASS turns speech on, the four failure codes
// turn it off, and any other code leaves it unchanged.
switch(resultCode)
			{
			case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
				SharedClass.appendLog("CHECK_VOICE_DATA_BAD_DATA");	
				DetailsFragment detF=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
				if(detF!=null && detF.isInLayout())
				{
					detF.setTTS(false);
				}
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
				SharedClass.appendLog("TTS OK");	
				DetailsFragment detF2=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
				if(detF2!=null && detF2.isInLayout())
				{
					detF2.setTTS(true);
				}
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
				SharedClass.appendLog("CHECK_VOICE_DATA_FAIL");	
				DetailsFragment detF3=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
				if(detF3!=null && detF3.isInLayout())
				{
					detF3.setTTS(false);
				}
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
				SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_DATA");	
				DetailsFragment detF4=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
				if(detF4!=null && detF4.isInLayout())
				{
					detF4.setTTS(false);
				}
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
				SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_VOLUME");	
				DetailsFragment detF5=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
				if(detF5!=null && detF5.isInLayout())
				{
					detF5.setTTS(false);
				}
				break;	
			}
			break;
}
			default:
			{
			if(resultCode==Activity.RESULT_OK)
			{
				String newWord=data.getStringExtra("searchWord");
				if(newWord!=null)
				{
					returnResult(newWord);
				}
			}
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		// The shared controller is released and set to null here only for non-pro users. A pro
		// user's controller is left in place.
		if(SharedClass.biller!=null && !SharedClass.pro)
    	{
			if(SharedClass.biller.getBiller()!=null)
	    	{
	    		SharedClass.biller.clear();
	    	}
    		SharedClass.biller=null;
    	}
		detailsFragment=null;
		super.onDestroy();
	}
	/**
	 * Wraps the word under "searchWord", sets RESULT_OK and finishes. This is the key that the
	 * callers' onActivityResult reads.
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
	/**
     * Invoked by the Android framework on resume of the activity 
     */
    @Override
	protected void onResume() 
    {    	
    	// After a pause, a shared controller that was set to null, for example by
    	// ResultDetailsSub.onBackPressed, is rebuilt using the two-argument init.
    	if(SharedClass.biller==null && !SharedClass.pro && pause)
    	{
    		SharedClass.biller=new BillingController(this);
    		SharedClass.biller.init(false,this);
    		SharedClass.appendLog("recreate biller");
    	}
    	super.onResume();
    	// Only the first resume after onCreate runs this. On the slide path, ready was already set
    	// by the transition listener.
    	if(create)
    	{
    		if(slide)
    		{
    			this.detailsFragment.initTitle();
				this.ready=true;
    		}
    		
    		if(!SharedClass.pro)
    		{
    			boolean large2=isLarge2;
    		}
    	}
    
    	// Clearing create stops later resumes from running the title setup again.
    	pause=false;
    	create=false;
    }

    @Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
    {   
    	super.onSaveInstanceState(savedInstanceState);
	}
    
    /*
	 * Invoked by the android framework on stop of the activity  
	 */
    protected void onStop()
    {
        super.onStop();
    }

    /* (non-Javadoc)

	 * @see android.app.Activity#onStart()
	 */
    @Override
	public void onStart()
    {
    	super.onStart();
    }
	

   
    /**
     * Invoked by the framework when the back pressed action is performed  
     */
    @Override
	public void onBackPressed() 
    {
		// Until ready is set, a back press does nothing, so backing out during the entry slide is
		// swallowed.
		if(ready)
		{
	        Intent inte=getIntent();
	        boolean suggestion=inte.getBooleanExtra("suggestion", false);
	        // A "suggestion" launch replaces the normal back step with a fresh SearchActivity,
	        // started with shared=false, then finishes and plays the slide-out.
	        if(suggestion)
	        {
		        Intent intent=new Intent(this,SearchActivity.class);
		        intent.putExtra("shared",false);
		        startActivity(intent);
		        this.finish();
		        slideOutTransition();
	        }
	        else
	        {
	        	super.onBackPressed();
	        }
		}
	}
    
    @Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Storing the new intent means onBackPressed reads "suggestion" from the latest launch,
		// while the id and word set in onCreate stay as they were.
		this.setIntent(intent);
	}
    
}
