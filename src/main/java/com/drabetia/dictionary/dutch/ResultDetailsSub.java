/*
 * Shows dictionary entry details in a dialog-style activity, following the same creation,
 * transition, readiness and result flow as a full-screen details page. It also reads an "index"
 * depth and an optional "title" from the intent and passes the index to the DetailsFragment. When
 * a child returns RESULT_OK with "home" set and this screen's index is positive, it sets the same
 * "home" result and goes back, so a stack of these screens unwinds level by level. The shared
 * billing controller is released on a ready back press, not in onDestroy.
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

public class ResultDetailsSub extends DialogActivityClass
{
	DetailsFragment detailsFragment;
	HashMap<String, String> result;
	String word;
	int word_id;
	/**
	 * The depth passed in the intent, defaulting to 1. Only a positive value lets a "home" result
	 * travel further up.
	 */
	int index=1;
	boolean ready=false;
	boolean create;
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
		boolean callFromOther=i.getBooleanExtra("shared", false);
		// Read before the transition setup, so the value is fixed before the fragment receives it
		// later in onCreate.
		index=i.getIntExtra("index", 1);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && callFromOther && savedInstanceState==null)
		{
			if(savedInstanceState==null)
			{
				// Enters from the right over 200 ms, with the system bar backgrounds excluded from
				// the slide.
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
						// The fragment title is set and back presses are accepted only once the
						// enter slide has finished.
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
			// The exit slide mirrors the entry, moving left over 200 ms.
			Slide s = new Slide(Gravity.LEFT);
			s.setDuration(200);
			s.excludeTarget(android.R.id.statusBarBackground, true);
			s.excludeTarget(android.R.id.navigationBarBackground, true);
			this.getWindow().setExitTransition(s);
		}
		else
		{
			// Without an animated entry, onResume performs the title setup and sets ready.
			slide=true;
		}
		super.onCreate(savedInstanceState);
		if(isLarge)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
		// A restored instance sets up the pro status, the database and the preferences again
		// before opening the database.
		if(savedInstanceState!=null)
		{
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			SharedClass.loadAndApplyPreferences(this);
		}
		create=true;
		
		// A negative result from openDB closes the dialog before any layout or billing work is
		// done.
		if(SharedClass.openDB()<0)
		{
			this.finish();
			return;
		}
		
		setContentView(R.layout.details_fragment);
		detailsFragment=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
		word_id=i.getIntExtra("id", 0);
		word=i.getStringExtra("word");
		if(word==null)
		{
			word="";
		}
		// The window title changes only for a non-empty "title" extra. Otherwise the default title
		// stays.
		String title=i.getStringExtra("title");
		if(title!=null && title.length()>0)
		{
			ResultDetailsSub.this.setTitle(title);
		}
		// The id defaults to 0 and the word to an empty string, so the fragment gets neither a
		// missing id nor a null word.
		detailsFragment.setId(word_id);
		detailsFragment.setWord(word);
		detailsFragment.setIndex(index);
		
		// A live shared controller is cleared. Non-pro users then get a new one bound to this
		// activity.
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
		SharedClass.appendLog("onActivityResult index subR "+index);
		// This check runs before the request code is examined. For example, if a screen at index 2
		// receives home from its child, it sets home and goes back, and the screen at index 1 then
		// does the same.
		if(resultCode==Activity.RESULT_OK && data.getBooleanExtra("home", false) && index>0)
		{
			SharedClass.appendLog("auto home "+index);
			Intent intent=new Intent();
			intent.putExtra("home", true);
			setResult(RESULT_OK, intent);
			// Going through onBackPressed releases the billing controller and respects ready. If
			// the screen is not ready yet, the result is set but the activity stays open.
			this.onBackPressed();
			return;
		}
		switch(requestCode)
		{
			// Any of these codes, like the default case, forwards a returned "searchWord" to this
			// screen's caller and finishes.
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
// PASS enables speech in the in-layout fragment, the four failure codes disable it, and any other
// code changes nothing.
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
	
	/**
	 * Returns the word under "searchWord" with RESULT_OK and finishes.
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
		// Only the fragment reference is dropped here. The shared controller is handled in
		// onBackPressed instead.
		detailsFragment=null;
		super.onDestroy();
	}
	/**
     * Invoked by the Android framework on resume of the activity 
     */
    @Override
	protected void onResume() 
    {    	
    	// When resuming after a pause with no shared controller and a non-pro user, a controller
    	// is rebuilt for this activity.
    	if(SharedClass.biller==null && !SharedClass.pro && pause)
    	{
    		SharedClass.biller=new BillingController(this);
    		SharedClass.biller.init(false,this);
    		SharedClass.appendLog("recreate biller");
    	}
    	super.onResume();
    	// The first resume after creation sets the title and ready when no transition listener
    	// will do so.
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
    
    	// Clearing create stops later resumes from repeating the title setup.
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
		// Back presses are ignored until ready. After that, a non-pro user's shared controller is
		// cleared and set to null before leaving.
		if(ready)
		{
			if(SharedClass.biller!=null && !SharedClass.pro)
	    	{
	    		if(SharedClass.biller.getBiller()!=null)
		    	{
		    		SharedClass.biller.clear();
		    	}
		    	SharedClass.biller=null;
	    	}
			super.onBackPressed();
		}
	}
    
    @Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Later getIntent calls see this intent's extras. The values read in onCreate are not
		// refreshed.
		this.setIntent(intent);
	}
    
}
