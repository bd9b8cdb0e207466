/*
 * Shows a DetailsFragment for the word id, word and index passed in the intent, with optional
 * slide transitions on Lollipop and later. The ready flag blocks back presses until the title is
 * set up. That happens in the enter transition's end callback or, when slide is set because no
 * enter transition runs, in the first onResume after onCreate. onActivityResult passes a "home"
 * result back to its own caller when index is above zero, and it forwards text-to-speech check
 * results to the fragment.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.MenuItem;

public class RelatedWords extends DialogActivityClass{
	int word_id;
	String word;
	/**
	 * Defaults to 1 when the intent has no "index" extra; only values above 0 let a "home" result
	 * be passed further back.
	 */
	int index = 1;
	boolean create = false;
	/**
	 * Stays false until the title is initialised; onBackPressed ignores presses until then.
	 */
	boolean ready = false;
	DetailsFragment detailsFragment;

	@Override
	public void onAttachedToWindow(){
		super.onAttachedToWindow();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		boolean transit = intent.getBooleanExtra("shared",false);
		index = intent.getIntExtra("index", 1);
		super.onCreate(savedInstanceState);
		// Transitions are set up only on Lollipop or later, when isLarge is false, the "shared"
		// extra is true and savedInstanceState is null; the other paths set slide so that onResume
		// initialises the title instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isLarge && transit) {
			if (savedInstanceState == null) {
				if (savedInstanceState == null) {
					Transition popEnter = new Slide(Gravity.RIGHT);
					popEnter.setDuration(200);
					popEnter.excludeTarget(android.R.id.statusBarBackground, true);
					popEnter.excludeTarget(android.R.id.navigationBarBackground, true);
					popEnter.addListener(new Transition.TransitionListener() {
						@Override
						public void onTransitionStart(Transition transition) {
							SharedClass.appendLog("onTransitionStart");
						}

						@Override
						public void onTransitionEnd(Transition transition) {
							SharedClass.appendLog("onTransitionEnd");
							detailsFragment.initTitle();
							ready = true;
						}

						@Override
						public void onTransitionCancel(Transition transition) {

						}

						@Override
						public void onTransitionPause(Transition transition) {

						}

						@Override
						public void onTransitionResume(Transition transition) {

						}
					});
					//when enter
					getWindow().setEnterTransition(popEnter);
				}else{
					slide = true;
				}

				Transition popExit = new Slide(Gravity.LEFT);
				popExit.setDuration(200);
				popExit.excludeTarget(android.R.id.statusBarBackground, true);
				popExit.excludeTarget(android.R.id.navigationBarBackground, true);
				//when exit
				getWindow().setExitTransition(popExit);
			}else{
				slide = true;
			}

		} else {
			slide = true;
		}

		if (savedInstanceState != null) {
			// Re-initialise shared state after being recreated.
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			SharedClass.loadAndApplyPreferences(this);
		}

		create = true;
		if(SharedClass.openDB()<0){finish();}
		setContentView(R.layout.details_fragment);
		detailsFragment
				= (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
		// Missing extras fall back to id 0 and an empty word, so the fragment never receives a
		// null word.
		word_id = intent.getIntExtra("id", 0);
		word = intent.getStringExtra("word");
        if (word == null) {
            word = "";
        }

		detailsFragment.setId(word_id);
		detailsFragment.setWord(word);
		detailsFragment.setIndex(index);
		detailsFragment.setRelated();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
        super.onResume();
		// Runs only on the resume right after onCreate; when slide is set no enter transition will
		// end, so the title is initialised and back presses are allowed here.
		if(create){
			if(slide){
				detailsFragment.initTitle();
				ready = true;
			}
			if(!SharedClass.pro){
				if(isLarge2){
				}
			}
		}
		create = false;
		pause = false;
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override
	public void onDestroy()
	{
		// Drops the fragment reference once the activity is being destroyed.
		detailsFragment = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed(){
        // Back presses are ignored until ready is set; when slide is false the title is cleared
        // before super.onBackPressed runs.
        if(ready){
            if (!slide) {
                setTitle("");
            }
            super.onBackPressed();
        }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		SharedClass.appendLog("onActivityResult index eg "+index);
		// A child returning RESULT_OK with "home" set to true makes this activity return the same
		// result and close, so each open instance with index above 0 unwinds in turn toward the
		// start.
		if(resultCode==Activity.RESULT_OK && intent.getBooleanExtra("home", false) && index>0) {
            SharedClass.appendLog("auto home "+index);
            Intent result = new Intent();
            result.putExtra("home", true);
            setResult(Activity.RESULT_OK, result);
            onBackPressed();
		}else if(requestCode == BravoDict.REQ_TTS_STATUS_CHECK){
			switch(resultCode)
			{
				case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
					SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_VOLUME");
					DetailsFragment mDetailsFragment = ((DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment));
					if (mDetailsFragment != null && mDetailsFragment.isInLayout()) {
						mDetailsFragment.setTTS(false);
					}
					break;
				case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
					SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_DATA");
					DetailsFragment mDetailsFragment2 = ((DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment));
					if (mDetailsFragment2 != null && mDetailsFragment2.isInLayout()) {
						mDetailsFragment2.setTTS(false);
					}
					break;
				case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
					SharedClass.appendLog("CHECK_VOICE_DATA_BAD_DATA");
					DetailsFragment mDetailsFragment3 = ((DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment));
					if (mDetailsFragment3 != null && mDetailsFragment3.isInLayout()) {
						mDetailsFragment3.setTTS(false);
					}
					break;
				case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
					SharedClass.appendLog("CHECK_VOICE_DATA_FAIL");
					DetailsFragment mDetailsFragment4 = ((DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment));
					if (mDetailsFragment4 != null && mDetailsFragment4.isInLayout()) {
						mDetailsFragment4.setTTS(false);
					}
					break;
				case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
					SharedClass.appendLog("TTS OK");
					DetailsFragment mDetailsFragment5 = ((DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment));
					if (mDetailsFragment5 != null && mDetailsFragment5.isInLayout()) {
						mDetailsFragment5.setTTS(true);
					}
					break;
				default:
					break;
			}
		}else if(requestCode == BravoDict.RESULT_DETAILS || requestCode == BravoDict.RESULT_DETAILS2)
		{
			if(resultCode==Activity.RESULT_OK){
				intent.getStringExtra("searchWord");
			}
		}else if(resultCode==Activity.RESULT_OK){
			intent.getStringExtra("searchWord");
		}
	}
}
