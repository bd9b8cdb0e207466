/*
 * Translates up to 1000 typed characters into the chosen target language, from a stored cache or
 * online, splits the result into word components from the shared database and shows them as
 * wrapped rows of tappable words plus one row for the whole translation. submitToAnalyzer feeds
 * progressHandler, which starts AnalyzeTask for progress and analyzeRunnable for components;
 * updateUIHandler then builds the views and finishAnalyzeHandler re-enables input. Sound uses
 * parallel lists indexed by speaker position, filled by setUpSound; PrepareSoundTask finds or
 * downloads audio, and a timeout, a player error or an empty result can fall back to the
 * text-to-speech engine.
 */
package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

public class Analyzer extends AdsActivity {

	View btn_clear;
	EditText input;
	TextView hint;
	TextView count_view;
	ProgressBar progress;
	ProgressBar progress2;
	Drawable progressDrawable;
	String input_text;
	final String lang_value2 = "nl";
	final String lang_value1 = "en";
	/**
	 * Set in beforeTextChanged: true when an edit removes more characters than it inserts, such as
	 * a single backspace (count 1, after 0).
	 */
	boolean decrease = false;
	boolean keyboard = false;
	boolean create = false;
	AnalyzeTask analyzeTask;
	/**
	 * Rows of word components returned by getWordComponents for the current translation;
	 * analyzeRunnable replaces it and updateUIHandler lays out each inner list as one or more
	 * wrapped rows.
	 */
	ArrayList<ArrayList<SearchResultList>> analyze_list;
	
	/* ADS */
	boolean load_ads = true; // only request new ads, if values is true
	
	/* PLAY SOUND */
	AudioManager audioManager;
	/**
	 * Parallel lists: index i in players, speaker views, progress bars, ready flags, preparation
	 * tasks and timeout timers all belong to the same speaker, so entries must be added and
	 * cleared together; setUpSound appends one slot to each.
	 */
	ArrayList<MediaPlayer> playerList;
	ArrayList<View> speakerList;
	ArrayList<ProgressBar> progressBarList;
	ArrayList<Boolean> playerReadyList;
	ArrayList<PrepareSoundTask> playerTaskList;
	ArrayList<Timer> playerTimerList;
	OnAudioFocus onAudioFocus;
	/**
	 * Base folder under which the sound subfolder holds downloaded and cached audio files.
	 */
	String soundPath;
	
	/**
	 * Translated text that is analyzed, spoken, copied and sent to flashcards; set to empty when
	 * no analysis could be shown.
	 */
	String output_text = "";
	/* TTS */
	private TextToSpeech mTts;
	/**
	 * Becomes true only in the engine's init callback; until then speakTTS starts the voice-data
	 * check instead of speaking.
	 */
	boolean tts_ready = false;
	private String speak_string;
	private String speak_lang;
	/**
	 * Speaker index waiting to be spoken once the engine finishes initializing; speak_lang plays
	 * the same role for the language.
	 */
	private int tts_id;
	
	/* MAIN	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		Intent intent = getIntent();
		keyboard = false;
		slide = true;
		super.onCreate(savedInstanceState);
		
		input_text = "";
		String current_input_text = "";
		soundPath = getFilesDir().toString();

		// Saved state wins over the launching intent: after recreation both the last analyzed text
		// and the editor contents come back, while a fresh start only takes input_text from the
		// intent extras.
		if (savedInstanceState != null) {
			if(savedInstanceState.getString("input_text") != null)
				input_text = savedInstanceState.getString("input_text");
			if(savedInstanceState.getString("current_input_text") != null)
				current_input_text = savedInstanceState.getString("current_input_text");
		} else {
			if (intent.hasExtra("input_text")) 
				input_text = intent.getStringExtra("input_text");			
		}
		
		// Banner ad result: a positive what means an ad loaded, which on large screens makes the
		// ads block visible; zero or less hides the wrapper. Each result sets load_ads back to
		// true so the next finished analysis may request ads again.
		banner_callback = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(isFinishing())
					return;
				if(adView_wrapper == null)
					return;
				
				// handle banner height
				SharedClass.appendLog("banner_callback "+load_ads);
				// reset load_ads for refresh ads
				load_ads = true;
				if(msg.what > 0) {
					if(isLarge) {
						// large screen mode, adsWrapper show in content block
						findViewById(R.id.ads_block).setVisibility(View.VISIBLE);
					}
				} else {
					adView_wrapper.setVisibility(View.GONE);			
				}
			}
		};
		// Native ad result: on normal screens from Honeycomb on, the wrapper is grown to wrap its
		// content and made opaque to reveal the ad; on large screens nothing changes; a failed
		// load hides the wrapper.
		native_callback = new Handler() {
			@Override
			public void handleMessage(Message msg) {				
				if(isFinishing())
					return;
				if(adView_wrapper == null)
					return;
			
				SharedClass.appendLog("native_callback "+load_ads);
				// reset load_ads for refresh ads
				load_ads = true;				
				if(msg.what > 0) {
					if(isLarge) {
						// large screen mode, adsWrapper show in content block
					} else {
						// normal screen mode, adsWrapper show in top
						if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							ViewGroup.LayoutParams layoutParams = adView_wrapper.getLayoutParams();
							layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							adView_wrapper.setLayoutParams(layoutParams);
							adView_wrapper.setAlpha(1);
						}
					}
				
				} else {
					adView_wrapper.setVisibility(View.GONE);		
				}
			}
		};
		// Only re-arms load_ads for rectangle ad results.
		rect_callback = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(isFinishing())
					return;
                // reset load_ads for refresh ads
				load_ads = true;
			}
		};
		// After recreation the shared static state is rebuilt before the database is opened below.
		if (savedInstanceState != null) {
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			SharedClass.loadAndApplyPreferences(this);
		}
		
		create = true;
		int dbCode = SharedClass.openDB();
		// A negative code ends the screen; finish only schedules closing, so the rest of onCreate
		// still runs.
		if (dbCode < 0) {
			finish();
		}
		// Resets the shared analysis percentage that AnalyzeTask polls.
		if(SharedClass.dbConnect != null)
			SharedClass.dbConnect.resetAnalyzePercentage();

		setContentView(R.layout.analyzer);
		
		setActionBar();
	    ActionBar actionBar = getSupportActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
		
	    // The sound lists start empty and are filled by setUpSound when a result row is built.
	    audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		playerList = new ArrayList<MediaPlayer>();
		speakerList = new ArrayList<View>();
		progressBarList = new ArrayList<ProgressBar>();
		playerReadyList = new ArrayList<Boolean>();
		playerTaskList = new ArrayList<PrepareSoundTask>();
		playerTimerList = new ArrayList<Timer>();
		
		if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			findViewById(R.id.shading).setVisibility(View.VISIBLE);
		
		adView_wrapper = (ViewGroup) findViewById(R.id.ads_block);
		ads_width = screen_w;

		findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
		// These touch listeners only hide the keyboard and return false, so the touch still
		// reaches the view's normal handling such as scrolling or clicks.
		findViewById(R.id.progress_wrapper).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent motionEvent) {
				hideKeyboard();
				return false;
			}			
		});
		findViewById(R.id.translate_block).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent motionEvent) {
				hideKeyboard();
				return false;
			}			
		});
		findViewById(R.id.input_wrapper2).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent motionEvent) {
				hideKeyboard();
				return false;
			}			
		});
		((ViewGroup)getWindow().getDecorView()).getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent motionEvent) {
				hideKeyboard();
				return false;
			}			
		});
		// Switches the stored target language between nl and en, updates the label and re-runs the
		// analysis; commit writes synchronously, so submitToAnalyzer already reads the new value.
		// The label shows lang1_name after switching to en and lang2_name after switching to nl,
		// matching onResume.
		findViewById(R.id.value_lang).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideKeyboard();
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Analyzer.this);
				if(prefs.getString("analyzeToLang", "nl").equals("nl")) {
					((TextView)findViewById(R.id.value_lang)).setText(R.string.lang1_name);

				    SharedPreferences.Editor editor = prefs.edit();
				    editor.putString("analyzeToLang", "en");
					editor.commit();
				} else {
					((TextView)findViewById(R.id.value_lang)).setText(R.string.lang2_name);

				    SharedPreferences.Editor editor = prefs.edit();
				    editor.putString("analyzeToLang", "nl");
					editor.commit();
				}
				
				submitToAnalyzer();
			}
			
		});
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			findViewById(R.id.value_lang).setBackgroundResource(R.drawable.button);

		btn_clear = findViewById(R.id.btn_clear);
		SharedClass.setTint(this, (ImageView) btn_clear.findViewById(R.id.icon), R.drawable.abc_ic_clear_material,R.color.selector_btn_speaker, R.color.word_color5, R.color.background_color2, false);
		// Clearing is ignored while the input is disabled during an analysis; after clearing,
		// forceSearchHandler puts focus back and opens the keyboard.
		btn_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(input.isEnabled()) {
					input.setText("");
					forceSearchHandler.sendMessage(new Message());
				}
			}
		});
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			btn_clear.setBackgroundResource(R.drawable.button);
		
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
		// text appears.
		btn_clear.setVisibility(View.INVISIBLE);
		
		progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setIndeterminate(true);
		
        hint = (TextView) findViewById(R.id.hint);
        hint.setVisibility(View.VISIBLE);
        
		count_view = (TextView) findViewById(R.id.word_count);
		// Starts at the full allowance; the text watcher below keeps it at maxLength minus the
		// current length.
		count_view.setText("1000");
		
        input = (EditText) findViewById(R.id.input);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Search or a hardware Enter submits; returning true consumes the action so
                // the editor does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                		actionId == EditorInfo.IME_ACTION_DONE ||
                        	(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                	submitToAnalyzer();
                    return true;
                }
                return false;
            }
        });
		int maxLength = 1000;
		// The length filter blocks input beyond 1000 characters, and pasted text is cut to fit.
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		input.setFilters(fArray);
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				int length = arg0.toString().length();
				if(length > 0) {
					btn_clear.setVisibility(View.VISIBLE);
					hint.setVisibility(View.GONE);
				} else {
					btn_clear.setVisibility(View.INVISIBLE);
					hint.setVisibility(View.VISIBLE);
				}

				// Shows characters left: 250 typed gives 1000 - 250 = 750; Math.max keeps it from
				// going below zero.
				count_view.setText(""+Math.max(0, maxLength - length));
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int count, int after) {
				// count is the number of characters about to be replaced and after the number
				// replacing them, so a backspace (1 over 0) sets decrease and typing a letter (0
				// over 1) clears it.
				if(count > after) {
					decrease = true;
				} else {
					decrease = false;
				}
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
		});
		
		SharedClass.resizeTextView(hint, this);
		SharedClass.resizeTextView(input, this);

        // On restore the saved analyzed text goes into the editor first because submitToAnalyzer
        // reads the editor; the in-progress text is put back afterwards, so saved input_text hallo
        // with current text hallo wereld analyzes hallo but leaves hallo wereld in the field.
        if(input_text.length() > 0) {
        	input.setText(input_text);
    		submitToAnalyzer();
    		if(current_input_text.length() > 0)
    			input.setText(current_input_text);
    		hideKeyboard();
    	}

		// Any earlier billing controller is cleared before a new one is created for non-pro users.
		if(SharedClass.biller != null && SharedClass.biller.getBiller() != null) {
			SharedClass.biller.clear();
		}
		
		if(!SharedClass.pro) {
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init(false);
		}
		
		// Opens the remove-ads dialog with buy, restore and cancel buttons; each button dismisses
		// the dialog first, purchase and restore outcomes arrive in purchaseresult_timeHandler,
		// and if building the dialog throws, the ad is simply hidden.
		closeAdsListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View dialogView = inflater.inflate(R.layout.center_dialog,null);
					AlertDialog.Builder builder = new AlertDialog.Builder(Analyzer.this);
					builder.setView(dialogView);
					builder.setTitle(R.string.remove_ads);
					builder.setMessage(R.string.remove_ads_desc);
					builder.setCancelable(false);
					
					ViewGroup btn_wrapper = (ViewGroup) dialogView.findViewById(R.id.wrapper_content);
	
					final AlertDialog alertDialog = builder.create();
					alertDialog.setCanceledOnTouchOutside(true);
					
					Button btn_buy = (Button) inflater.inflate(R.layout.btn, null, false);
					btn_buy.setText(R.string.check_price);
					if(SharedClass.biller != null && SharedClass.biller.getPrice().length() > 0) {
						// The % placeholder in check_price2 is replaced by the price text once the
						// billing controller has one.
						btn_buy.setText(getString(R.string.check_price2).replace("%", SharedClass.biller.getPrice()));
					}
					btn_buy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							sendTrackerEvent("Purchase action","Prepare Payment"," Analyzer Tap Purchase", 1);
							if(SharedClass.biller != null)
								SharedClass.biller.startPurchase(purchaseresult_timeHandler);
						}
					});
					btn_wrapper.addView(btn_buy);

					Button btn_restore = (Button) inflater.inflate(R.layout.btn,null, false);
					btn_restore.setText(R.string.purchase_restore);
					btn_restore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							if(SharedClass.biller != null)
								SharedClass.biller.startRestore(purchaseresult_timeHandler);
						}
					});
					btn_wrapper.addView(btn_restore);
					
					Button btn_cancel = (Button) inflater.inflate(R.layout.btn, null, false);
					btn_cancel.setText(R.string.no_thanks);
					btn_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendTrackerEvent("Purchase action","Prepare Payment","Tap Cancel", 1);
							alertDialog.dismiss();
							hideAdAnimate();
						}
					});
					btn_wrapper.addView(btn_cancel);

					alertDialog.show();			
				} catch (Exception e) {
					hideAdAnimate();
				}
			}
			
		};
	}
	public void onStart() {
        super.onStart();
	}
	@Override
	public void onResume() {
		// Recreates the billing controller when it was released while the screen was paused and
		// the user is not pro.
		if(SharedClass.biller == null && !SharedClass.pro && pause) {
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init(false, this);
			SharedClass.appendLog("recreate biller");
		}
		super.onResume();	
		SharedClass.appendLog("anaylyzer resume");
		// create is true only on the first resume after onCreate, when the language label is set
		// from the stored preference.
		if(create) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Analyzer.this);
			if(prefs.getString("analyzeToLang", "nl").equals("nl")) {
				((TextView)findViewById(R.id.value_lang)).setText(R.string.lang2_name);
			} else {
				((TextView)findViewById(R.id.value_lang)).setText(R.string.lang1_name);
			}
		}

		// Every resume asks forceSearchHandler to focus the input and open the keyboard.
		forceSearchHandler.sendMessage(new Message());
		create = false;
		pause = false;

	}
	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
		// While only pausing, players are reset on a worker thread and speech is stopped; when
		// finishing, onDestroy releases everything instead.
		if(!isFinishing()) {
			new Thread(stopPlayerRunnable).start();
			if(mTts != null)
	   			mTts.stop();
		}
	}

	public void onStop() {
		super.onStop();
	}
	public void onDestroy() {
		// Pro users keep the billing controller; for others it is cleared and dropped.
		if(SharedClass.biller != null && !SharedClass.pro) {
			if(SharedClass.biller.getBiller() != null)
				SharedClass.biller.clear();
			SharedClass.biller = null;
		}
		if(SharedClass.dbConnect != null)
			SharedClass.dbConnect.resetAnalyzePercentage2();

		// Nulling input and progress makes later callbacks such as finishAnalyzeHandler,
		// analyzeRunnable and progressHandler return early or skip their work.
		input = null;
		count_view = null;
		btn_clear = null;
		hint = null;
		progress = null;
		progress2 = null;
		if(analyzeTask != null)
			analyzeTask.cancel(true);
		analyzeTask = null;
        
        if(analyze_list != null) {
        	for(ArrayList<SearchResultList> list : analyze_list) {
				list.clear();
        	}
        	analyze_list.clear();
        }
        analyze_list = null;
		
		progressDrawable = null;

		try {
			speakerList.clear();
			progressBarList.clear();
			playerReadyList.clear();
		} catch (Exception e2) {
		}
		speakerList = null;
		progressBarList = null;
		playerReadyList = null;
		// Players are released, tasks cancelled and timers stopped on a worker thread, then the
		// lists are set to null; speakString and the sound listeners check for null lists before
		// using them.
		new Thread() { 
			public void run() {
				super.run();
				try {
					if(playerList != null) {
						for(MediaPlayer player : playerList)
							player.release();
						playerList.clear();	
					}
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}
				try {
					if(playerTaskList != null) {
						for(PrepareSoundTask task : playerTaskList)
							if(!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED)
								task.cancel(true);
						playerTaskList.clear();
					}
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}
				try {
					if(playerTimerList != null) {
						for(Timer timer : playerTimerList)
							timer.cancel();
						playerTimerList.clear();
					}
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}

				try {
					// Only leftover files ending in _process.wav are deleted; downloaded .wav and
					// .mp3 files stay for the sound cache.
					File request_folder = new File(soundPath+File.separator+"sound"+File.separator);
						if(request_folder.exists()) {
							File[] fileList = request_folder.listFiles();
							if(fileList != null) {
								for(File file : fileList) {				
									SharedClass.appendLog(file.getName());
									if(file.getName().endsWith("_process.wav")) {
										SharedClass.appendLog(file.getName()+" del");
										file.delete();
									}		
								}
							}
					}
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}
					
				playerList = null;
				playerTaskList = null;
				playerTimerList = null;
			}
		}.start();
		
		// Audio focus is abandoned only if a focus listener was created by playback.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && audioManager != null && onAudioFocus != null) {
			audioManager.abandonAudioFocus(onAudioFocus);
		}
		audioManager = null;
		onAudioFocus = null;
		purchaseresult_timeHandler = null;
		if(mTts != null) {
			mTts.shutdown();
		}
		super.onDestroy();
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
		    onBackPressed();
		    return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onBackPressed() {
		slide = false;
		super.onBackPressed();
		SharedClass.slideOutTransition(this, true);
	}
	/* TOOL	 */
	private void openKeyboard() {
		// Clearing and then requesting focus makes the editor take focus again even if it already
		// had it, before the keyboard is shown with SHOW_FORCED.
		if(input != null) {
			input.clearFocus();
			input.requestFocus();
		}
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);			
		} catch (Exception e) {
		}
	}
	private void hideKeyboard() {
		// Any failure is ignored, including the exception from a null input after onDestroy.
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	private void submitToAnalyzer() {
		// A normal submit uses the translation cache or online translation.
		submitToAnalyzer(false);
	}
	/**
	 * With force true the input is analyzed as typed, skipping translation; the analyze_direct
	 * button shown after a failed result uses this. Blank or whitespace-only input only hides the
	 * keyboard.
	 */
	private void submitToAnalyzer(boolean force) {
		SharedClass.appendLog(input.getText().toString()+" "+output_text);
		if (input.getText().toString().trim().length() > 0) {
			if(SharedClass.dbConnect != null)
				SharedClass.dbConnect.resetAnalyzePercentage();
			// Ads and the provider icon are hidden while a new result is prepared.
			adView_wrapper.setVisibility(View.GONE);
			findViewById(R.id.provider_icon).setVisibility(View.GONE);

			// Stop any speaking.
			Thread thr = new Thread() { 
				public void run() {
					super.run();
					try {
						if(playerList != null) {
							for(MediaPlayer player : playerList)
								player.release();
							playerList.clear();
						}
					} catch (Exception e) {
						
					}
					try {
						if(playerTaskList != null) {
							for(PrepareSoundTask task : playerTaskList)
								if(!task.isCancelled() || task.getStatus() != AsyncTask.Status.FINISHED)
									task.cancel(true);
							playerTaskList.clear();
						}
					} catch (Exception e) {
						
					}
					try {
						if(playerTimerList != null) {
							for(Timer timer : playerTimerList)
								timer.cancel();
							playerTimerList.clear();
						}
					} catch (Exception e) {
						
					}
				}
			};
			thr.start();
			
			if(mTts != null)
				mTts.stop();

			// Copies the trimmed input while skipping surrogate chars, which drops characters
			// outside the Basic Multilingual Plane: hi followed by an emoji (two surrogate chars)
			// becomes hi.
			input_text = "";
			for (int i = 0; i < input.getText().toString().trim().length(); i++) {
			    char c = input.getText().toString().trim().charAt(i);
			    if (Character.getType(c) != Character.SURROGATE)
			    	input_text = input_text + c;
			}

			// Shows the progress panel, hides the old result and scrolls it to the top so the new
			// result starts there.
			findViewById(R.id.progress_wrapper).setVisibility(View.VISIBLE);
			findViewById(R.id.translate_wrapper).setVisibility(View.GONE);
			findViewById(R.id.translate_block).setVisibility(View.GONE);
			((NestedScrollView)findViewById(R.id.translate_wrapper)).scrollTo(0, 0);

			((TextView)findViewById(R.id.progress_text)).setText(R.string.analyzing);
			progress.setIndeterminate(true);

			// The editor stays disabled until finishAnalyzeHandler enables it again, which also
			// makes the clear button do nothing meanwhile.
			input.setEnabled(false);

			if(SharedClass.isFullTracker)
				sendTrackerEvent("Sentence Analyzer", "Character analyzed", ""+input_text.length(), 1);
			
			sendTrackerEvent("Search word behavior", "Search via analyzer view", input_text, 1);
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			String analyzeTo = prefs.getString("analyzeToLang", "nl");
			// Both language branches are the same except for the boolean passed to
			// getOnlineTranslation, true when the target is nl.
			if(analyzeTo.equals("nl")) {
				if(force) {
					Message message = new Message();
					message.what = 0;
					message.obj = input_text;
					progressHandler.sendMessage(message);
				} else {
					// A cache hit counts only if it is non-empty and differs from the input
					// ignoring case; otherwise the text is translated online on a worker thread.
					String translate = getTranslateCache(input_text, analyzeTo);
					if(translate.length() != 0 && !translate.equalsIgnoreCase(input_text)) {
						Message message = new Message();
						message.what = 0;
						message.obj = translate;
						progressHandler.sendMessage(message);					
					} else {
						Thread translateThread = new Thread() { 
							public void run() {
								super.run();
								// Without a connection, what -1 goes to progressHandler, which
								// ends in the no_results message.
								if(checkInternetConnection())
									SharedClass.getOnlineTranslation(progressHandler, true, input_text, 0, Analyzer.this, true);
								else {
									Message message = new Message();
									message.what = -1;
									progressHandler.sendMessage(message);
								}
							}
						};
						translateThread.start();

					}
				}
			} else {
				if(force) {
					Message message = new Message();
					message.what = 0;
					message.obj = input_text;
					progressHandler.sendMessage(message);
				} else {
					String translate = getTranslateCache(input_text, analyzeTo);
					if(translate.length() != 0 && !translate.equalsIgnoreCase(input_text)) {
						Message message = new Message();
						message.what = 0;
						message.obj = translate;
						progressHandler.sendMessage(message);					
					} else {
						Thread translateThread = new Thread() { 
							public void run() {
								super.run();
								if(checkInternetConnection())
									SharedClass.getOnlineTranslation(progressHandler, false, input_text, 0, Analyzer.this, true);
								else {
									Message message = new Message();
									message.what = -1;
									progressHandler.sendMessage(message);
								}
							}
						};
						translateThread.start();

					}
				}
			}
		}
		hideKeyboard();		
	}
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// input_text is the last analyzed text after trimming and surrogate removal, while
		// current_input_text is whatever is in the editor; onCreate uses both to restore the
		// screen.
		bundle.putString("input_text", input_text);
		if(input != null)
        	bundle.putString("current_input_text", input.getText().toString());
		super.onSaveInstanceState(bundle);
	}
	
	/* HANDLER */
	Handler ttsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isFinishing())
				return;
			SharedClass.appendLog("ttsHandler");
            tts_id = msg.getData().getInt("id");
            speak_lang = msg.getData().getString("lang");
            speakTTS(tts_id, speak_lang);

			super.handleMessage(msg);
		}
	};
	/**
	 * Runs on a worker thread: each player is paused if playing, reset, given fresh listeners and
	 * marked not ready, so the next tap prepares it again; each index is posted to stopPlayer,
	 * which restores that speaker's icon on the main thread. Index p follows playerList order,
	 * matching the other parallel lists.
	 */
	private Runnable stopPlayerRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if(playerList != null) {
					int p = 0;
					for(MediaPlayer player : playerList) {
						if(player.isPlaying())
							player.pause();
						player.reset();
						player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						player.setOnPreparedListener(new PreparedListener());
						player.setOnCompletionListener(new CompleteListener());
						playerReadyList.set(p, false);
						
						Message message = new Message();
						message.what = p;
						stopPlayer.sendMessage(message);
						p++;
					}
				}
			} catch (Exception e) {
				
			}
		}
	};
	Handler stopPlayer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isFinishing())
				return;
			resetSpeakerView(msg.what);
			super.handleMessage(msg);
		}
	};
	/**
	 * Receives the translation outcome: what 0 carries finished text in obj, a positive what
	 * carries a raw reply to extract, and a negative what is a failure (-1 meaning no connection)
	 * passed on to updateUIHandler. Any running AnalyzeTask is cancelled first so only one
	 * progress loop runs.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isFinishing())
				return;
			if(analyzeTask != null)
				analyzeTask.cancel(true);
			
			if(msg.what >= 0) {
				if(msg.obj != null) {
					if(msg.what == 0) {
						output_text = (String) msg.obj;
					} else {
						try {
							sendTrackerEvent("Sentence Analyzer","Character translated", input_text, 
									URLEncoder.encode(input_text.toLowerCase(), "UTF-8").length());
						} catch (Exception e) {
							
						}
						// An empty extraction falls back to the input text; a differing
						// translation is stored in the cache for the next submit.
						output_text = SharedClass.extractTranslatedInformation((String) msg.obj);
						if(output_text.trim().length() == 0) {
							output_text = input_text;
						} else {
							if(!output_text.equals(input_text))
								addTranslateCache(input_text, output_text);
						}
					}
				}
				// An empty text at this point is reported to the UI as what -1.
				if(output_text.trim().length() == 0) {
					Message message = new Message();
					message.what = -1;
					updateUIHandler.sendMessage(message);
				} else {
					// AnalyzeTask only polls progress while analyzeRunnable does the database work
					// on its own thread; both are skipped once progress is null after onDestroy.
					if(progress != null) {
						analyzeTask = new AnalyzeTask();
						analyzeTask.execute((Void[])null);
						new Thread(analyzeRunnable).start();
					}
	
					super.handleMessage(msg);
				}
			} else {
				try {
					if(msg.what == -1)
						sendTrackerEvent("Sentence Analyzer","Internet connection is required for translation", URLEncoder.encode(input_text.toLowerCase(), "UTF-8"), 1);
					else
						sendTrackerEvent("Sentence Analyzer", "Word translation without response", URLEncoder.encode(input_text.toLowerCase(),"UTF-8"), 1);
				} catch (Exception ee) {
					
				}
				
				Message message = new Message();
				message.what = msg.what;
				updateUIHandler.sendMessage(message);
			}
				
		}
	};
	/**
	 * Rebuilds the result area; the speaker, player, progress bar and ready lists are emptied
	 * because the translation row below calls setUpSound, which appends the new speaker.
	 */
	Handler updateUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing())
				return;

			if(findViewById(R.id.translate_block) == null)
				return;

			if(speakerList != null)
				speakerList.clear();
			if(playerList != null)
				playerList.clear();
			if(progressBarList != null)
				progressBarList.clear();
			if(playerReadyList != null)
				playerReadyList.clear();

			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			try {
				ViewGroup current_list = (ViewGroup) findViewById(R.id.translate_block).findViewById(R.id.content);
	
				current_list.removeAllViews();
	
				boolean display = false;
				// Results are shown only for a non-negative what with at least one component row;
				// otherwise the failure layout is built.
				if(msg.what >= 0) {
					if (analyze_list != null && analyze_list.size() > 0) {
	
						display = true;
					}
				}
				
				Message message = new Message();
				if(display) {
					message.what = 0;
	
					for(int r = 0; r < analyze_list.size(); r++) {
						LinearLayout wrapper = new LinearLayout(Analyzer.this);
						wrapper.setOrientation(LinearLayout.HORIZONTAL);
						wrapper.setPadding(
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								0);
						
						// Usable row width is the screen width minus two half margins on each
						// side, then 90% of that: with screen_w 1080 and a 16 px half margin,
						// (1080 - 32 - 32) * 0.9 = 914.4. cur_w tracks the width left in the
						// current row.
						float max_w = screen_w-(getResources().getDimension(R.dimen.content_margin_half) * 2)-(getResources().getDimension(R.dimen.content_margin_half) * 2);
						max_w *= 0.9f;
						float cur_w = max_w;
						for(final SearchResultList componentObj : analyze_list.get(r)) {
							View componentView = li.inflate(R.layout.analyze_item, null);
							
							TextView txtWord = (TextView) componentView.findViewById(R.id.text);
							TextView txtPinyin = (TextView) componentView.findViewById(R.id.pinyin);

							SharedClass.resizePadding(txtWord, Analyzer.this);
							SharedClass.resizeTextView(txtWord, Analyzer.this);
							SharedClass.resizePadding(txtPinyin, Analyzer.this);
							SharedClass.resizeTextView(txtPinyin, Analyzer.this);
	
							txtWord.setText(componentObj.getCht());
	
							componentView.setTag(componentObj.getCht());
							SharedClass.appendLog("!!"+componentView.getTag().toString()+"!!");
							Rect bounds = new Rect();
							Rect bounds_pinyin = new Rect();
							txtWord.getPaint().getTextBounds(txtWord.getText().toString(), 0, txtWord.getText().length(), bounds);
							String pinyin = "";
							// Chooses the small line under the word: English ids show getPinyin or
							// getChs, preferring getPinyin only when voice1 is the en_uk voice;
							// other ids show getPinyinSound when getPinyin is non-empty.
							if(MyDBHelper.isEnglish(componentObj.getId())) {
								if(SharedClass.voice1.equals(getString(R.string.en_uk))) {
									if (componentObj.getPinyin().length() > 0) {
										pinyin = componentObj.getPinyin();
									} else if (componentObj.getChs().length() > 0) {
										pinyin = componentObj.getChs();
									}
								} else {
									if (componentObj.getChs().length() > 0) {
										pinyin = componentObj.getChs();
									} else if (componentObj.getPinyin().length() > 0) {
										pinyin = componentObj.getPinyin();
									}
								}								
							} else {
								if (componentObj.getPinyin().length() > 0) {
									pinyin = componentObj.getPinyinSound();
								}								
							}
							float component_w = 0;
	
							// Without a second line the pinyin view stays INVISIBLE so item
							// heights match, ids of zero or less are drawn in word_color5, and the
							// width is the word's text width plus two half margins; with a second
							// line the wider of the two texts is used.
							if(pinyin.length() == 0) {
								txtPinyin.setVisibility(View.INVISIBLE);
								if(componentObj.getId() <= 0)
									txtWord.setTextColor(getResources().getColor(R.color.word_color5));
								component_w = bounds.width() + (getResources().getDimension(R.dimen.content_margin_half) * 2);					
							} else {
								txtPinyin.setText(pinyin);
								txtPinyin.getPaint().getTextBounds(txtPinyin.getText().toString(), 0, 
										txtPinyin.getText().length(), bounds_pinyin);
								component_w = Math.max(bounds.width(),bounds_pinyin.width()) + (getResources().getDimension(R.dimen.content_margin_half) * 2);
							}
	
							// Wrapping with max_w 914.4: items of 500 and 500 give a first row
							// with 414.4 left, so the second starts a new row, again leaving
							// 414.4; a 1000 item meeting an empty row gets a row of its own and a
							// fresh empty row follows.
							if(component_w > cur_w && max_w > cur_w) {
								// does not fit in the partly filled row, start a new row with it
								current_list.addView(wrapper);
	
								wrapper = new LinearLayout(Analyzer.this);
								wrapper.setOrientation(LinearLayout.HORIZONTAL);
								wrapper.setPadding(
										(int)(getResources().getDimension(R.dimen.content_margin_half)),
										0,
										(int)(getResources().getDimension(R.dimen.content_margin_half)),
										0);

								wrapper.addView(componentView);
								cur_w = max_w - component_w;
							} else if(component_w > cur_w && max_w == cur_w) {
								// wider than an empty row, give it a row of its own
								wrapper.addView(componentView);
								current_list.addView(wrapper);

								wrapper = new LinearLayout(Analyzer.this);
								wrapper.setOrientation(LinearLayout.HORIZONTAL);
								wrapper.setPadding(
										(int)(getResources().getDimension(R.dimen.content_margin_half)),
										0,
										(int)(getResources().getDimension(R.dimen.content_margin_half)),
										0);
								cur_w = max_w;
							} else {
								wrapper.addView(componentView);
								cur_w = cur_w - component_w;
							}
							// The id is copied into a final local for the click listener, which
							// opens the word details with the view's tag text.
							final int ID = componentObj.getId();
							
							componentView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SharedClass.openWordSub(Analyzer.this, getString(R.string.analyzed_word), ID+"", v.getTag().toString(), v);

								}	
							});
							
						}
						// The last, partly filled row of each component list is added here.
						current_list.addView(wrapper);
					}
	
					// After the word rows comes one row for the whole translation with speak, copy
					// and flashcard buttons.
					View translateView = li.inflate(R.layout.word_list_item_analyzer, null);
					
					ImageView img;
					img = (ImageView) translateView.findViewById(R.id.btn_sound).findViewById(R.id.icon);

					SharedClass.setTint(Analyzer.this, img, R.drawable.speaker, R.color.selector_btn_random, R.color.theme_color, 
							R.color.theme_color3, true);

					img = (ImageView) translateView.findViewById(R.id.btn_copy).findViewById(R.id.icon);

					SharedClass.setTint(Analyzer.this, img, R.drawable.copy, R.color.selector_btn_random, R.color.theme_color, 
							R.color.theme_color3, true);

					img = (ImageView) translateView.findViewById(R.id.btn_flashcard).findViewById(R.id.icon);
					
					SharedClass.setTint(Analyzer.this, img, R.drawable.flashcards, R.color.selector_btn_random, R.color.theme_color, 
							R.color.theme_color3, true);
					 
					// A mutated copy of the spinner drawable gives this progress bar its own
					// drawable state, so changes to it do not spread to other bars that share the
					// resource.
					Drawable progressDrawable = ((ProgressBar)translateView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
					((ProgressBar)translateView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(progressDrawable);
					
					String voice = SharedClass.voice1;
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Analyzer.this);

					// Target nl speaks with voice2, otherwise voice1; texts no longer than
					// collectionLimit are also passed to sendword on a worker thread with the
					// opposite language code.
					if(prefs.getString("analyzeToLang", "nl").equals("nl")) {
						voice = SharedClass.voice2;

						if(input_text.trim().length() <= SharedClass.collectionLimit) {
							Thread thr = new Thread() { 
								public void run() {
									super.run();
									SharedClass.sendword(Analyzer.this, 0, input_text, output_text, "en", SharedClass.voice2);
								}
							};
							thr.start();						
						}				
					} else {
						if(input_text.trim().length() <= SharedClass.collectionLimit) {
							Thread thr = new Thread() { 
								public void run() {
									super.run();
									SharedClass.sendword(Analyzer.this, 0, input_text, output_text, "nl", SharedClass.voice1);
								}
							};
							thr.start();						
						}				
					}
					// Registers the translation button as a speaker, so a tap goes through
					// speakString with the chosen voice.
					setUpSound(output_text, translateView.findViewById(R.id.btn_sound), voice);

					translateView.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SharedClass.copyClipboard(Analyzer.this, output_text, findViewById(R.id.parent));
						}	
					});

					translateView.findViewById(R.id.btn_flashcard).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendTrackerEvent("Sentence Analyzer", "Tap flashcard", output_text, 1);
							// set up the Intent
							Intent flashcardIntent = new Intent(Analyzer.this, FlashCard.class);
							flashcardIntent.putExtra("word", output_text);
							flashcardIntent.putExtra("orientation", getResources().getConfiguration().orientation);
	
							Analyzer.this.startActivity(flashcardIntent);
							SharedClass.slideInTransition(Analyzer.this, true);
						}	
					});

					// On normal screens the action buttons get extra padding, with a full margin
					// below them.
					if(!isLarge) {
						translateView.findViewById(R.id.btn_sound).setPadding(
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin)));
						translateView.findViewById(R.id.btn_wrapper).setPadding(
								0,
								0,
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								0);
						
						translateView.findViewById(R.id.btn_copy).setPadding(
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin)));

						translateView.findViewById(R.id.btn_flashcard).setPadding(
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin_half)),
								(int)(getResources().getDimension(R.dimen.content_margin)));
					}
					// online_msg appears only when the shown text differs from the input, so a
					// forced analysis of untranslated input leaves it hidden.
					if(!input_text.equals(output_text)) {
						translateView.findViewById(R.id.online_msg).setVisibility(View.VISIBLE);
					}

					findViewById(R.id.translate_block).findViewById(R.id.button).setVisibility(View.GONE);
					current_list.addView(translateView);
				} else {
					// Failure path: output_text is cleared and the block's button offers
					// analyze_direct, which resubmits with force true. what -1 shows no_results;
					// any other value, such as a lookup that returned an empty list of rows, shows
					// no_results2.
					message.what = -1;
					sendTrackerEvent("Sentence Analyzer","Unable to get the translation", input_text, 1);
					output_text = "";
					View translateView = li.inflate(R.layout.word_list_item_translate, null);
					translateView.findViewById(R.id.btn_wrapper).setVisibility(View.GONE);
					findViewById(R.id.translate_block).findViewById(R.id.button).setVisibility(View.VISIBLE);
					((Button)findViewById(R.id.translate_block).findViewById(R.id.button)).setText(R.string.analyze_direct);
					((Button)findViewById(R.id.translate_block).findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							submitToAnalyzer(true);
						}
					});
					TextView txtWord = (TextView) translateView.findViewById(R.id.word);
					txtWord.setTextColor(getResources().getColor(R.color.word_color5));
					translateView.setPadding(0,0,0,(int)(getResources().getDimension(R.dimen.content_margin_half)));

					if(msg.what == -1)
						txtWord.setText(R.string.no_results);
					else
						txtWord.setText(R.string.no_results2);

					SharedClass.resizePadding(txtWord, Analyzer.this);
					SharedClass.resizeTextView(txtWord, Analyzer.this);
					current_list.addView(translateView);
				}
				
				// finishAnalyzeHandler receives 0 for a shown result and -1 otherwise.
				finishAnalyzeHandler.sendMessage(message);
			} catch (Exception e) {

			}
			super.handleMessage(msg);
		}
	};
	Handler finishAnalyzeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Returns early once input is null after onDestroy. Ads are requested only after a
			// successful result and only while load_ads is true; it then stays false until an ad
			// callback sets it back.
			if(isFinishing())
				return;
			if(input == null)
				return;
			
			if(input != null)
				input.setEnabled(true);

			if(SharedClass.dbConnect != null)
				SharedClass.dbConnect.resetAnalyzePercentage();
			findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
			findViewById(R.id.translate_wrapper).setVisibility(View.VISIBLE);
			findViewById(R.id.translate_block).setVisibility(View.VISIBLE);

			if(load_ads && msg.what == 0) {
				SharedClass.appendLog("submitToAnalyzer load ads "+load_ads);
				load_ads = false;
				getNativeAds();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Runs on a worker thread started by progressHandler: picks the lang1 or lang2 resource for
	 * the target, looks up the components of output_text, replaces analyze_list and reports what
	 * 1; a closed database, null result or exception leaves what -1. Nothing is sent if the screen
	 * finished or input became null during the lookup.
	 */
	private Runnable analyzeRunnable = new Runnable() {

		@Override
		public void run() {
			Message m = new Message();
			m.what = -1;

			try {
				if(SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Analyzer.this);
					String analyzeTo = prefs.getString("analyzeToLang", "nl");
					String currentLang = getString(R.string.lang1);
					if(analyzeTo.equals("nl"))
						currentLang = getString(R.string.lang2);
	
					ArrayList<ArrayList<SearchResultList>> lists = SharedClass.dbConnect.getWordComponents(output_text, currentLang);
	
					if (lists != null) {
						if (isFinishing() || input == null)
							return;
	
						m.what = 1;
						if (analyze_list != null) {
							for (ArrayList<SearchResultList> list : analyze_list) {
								list.clear();
							}
							analyze_list.clear();
						}
						analyze_list = lists;
					}
				}
			} catch (Exception e2) {
				SharedClass.appendLog(e2);
			}
			updateUIHandler.sendMessage(m);
		}
	};
	/**
	 * Opening the keyboard through a message runs it after the current event, such as a clear tap
	 * or onResume, has finished.
	 */
	Handler forceSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			openKeyboard();
		}
	};	
	/**
	 * Purchase or restore outcome from the billing controller: action paid sets pro, stores
	 * hide_app and hides the ad, then a dialog shows the message text with an OK button.
	 */
	Handler purchaseresult_timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Bundle bundle = msg.getData();

			String title = getResources().getString(R.string.purchase_result);
			
			if(bundle.getString("action").equals("paid")) {
				title = getResources().getString(R.string.thanks);

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Analyzer.this);
			    SharedPreferences.Editor editor = prefs.edit();
			    editor.putBoolean("hide_app", true);
				editor.commit();

				SharedClass.pro = true;
				
				hideAdAnimate();
			}
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	
				String msgStr = bundle.getString("message");

				AlertDialog.Builder builder = new AlertDialog.Builder(Analyzer.this);
				
				builder.setTitle(title);
				
				builder.setMessage(msgStr);
				builder.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.dismiss();
							}
						});
				builder.create().show();				
			} catch (Exception e) {
			}
		}
	};
	
	/* MYCLASS */
	class OnAudioFocus implements AudioManager.OnAudioFocusChangeListener{
		@Override
		public void onAudioFocusChange(int focusState) {
			// Any loss of focus, including transient and duck losses, stops all players on a new
			// thread; a gain does nothing, and the thread is only started in the loss cases.
			Thread thr = new Thread(stopPlayerRunnable);
			switch (focusState) {
				case AudioManager.AUDIOFOCUS_GAIN:
					break;
				case AudioManager.AUDIOFOCUS_LOSS:
					thr.start();
					break;				
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					thr.start();
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					thr.start();
					break;
			}
		}   
	};
	/**
	 * Called when a player finishes preparing. If its timeout slot is already null, the timer has
	 * fired and offline speech has taken over, so the method returns without playing; otherwise
	 * the timer is cancelled, the slot marked ready, the spinner hidden and whichever speaker icon
	 * exists shown.
	 */
	class PreparedListener implements MediaPlayer.OnPreparedListener {
		public void onPrepared(MediaPlayer mp) {
			try {
				if(playerList != null) {
					if(mp != null) {
						int id = playerList.indexOf(mp);
						if(id != -1) {
							if(playerTimerList == null)
								return;
							if(playerTimerList.get(id) == null)
								return;
							playerTimerList.get(id).cancel();
							playerTimerList.set(id, null);
							
							playerReadyList.set(id, true);

							if(progressBarList.get(id) != null) {
								progressBarList.get(id).setVisibility(View.GONE);
							}
							if(speakerList.get(id).findViewById(R.id.icon_speaker) != null) {
								speakerList.get(id).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
								if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									((ImageView)speakerList.get(id).findViewById(R.id.icon_speaker)).setAlpha(1.0f);
								}
							} else if(speakerList.get(id).findViewById(R.id.icon_speaker2) != null) {
								speakerList.get(id).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
								SharedClass.setTint(Analyzer.this, (ImageView) speakerList.get(id).findViewById(R.id.icon_speaker2), 
										R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, R.color.theme_color3, false);
							} else if(speakerList.get(id).findViewById(R.id.icon) != null) {
								speakerList.get(id).findViewById(R.id.icon).setVisibility(View.VISIBLE);
								SharedClass.setTint(Analyzer.this, (ImageView) speakerList.get(id).findViewById(R.id.icon), 
										R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, R.color.theme_color3, false);
							} else {
								speakerList.get(id).setSelected(true);
							}

							String tag = speakerList.get(id).getTag().toString();
							sendTrackerEvent("Read word by TTS","Word read by online TTS", tag, 1);
							sendTrackerEvent("Read word by TTS","Number of Word spoken", "Online TTS", tag.length());
						}
					}
				}

			} catch (Exception e) {
				SharedClass.appendLog(e);
			}
			try {
				// Playback starts only when not paused; any earlier focus listener is abandoned,
				// or one is created, and focus is requested for the music stream.
				if(!pause) {
					mp.start();
					if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						if(onAudioFocus != null)
							audioManager.abandonAudioFocus(onAudioFocus);
						else
							onAudioFocus = new OnAudioFocus();
						audioManager.requestAudioFocus(onAudioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
					}
				}					
			} catch (Exception e2) {
				SharedClass.appendLog(e2);
			}
		}
	};
	/**
	 * After playback the player is reset and marked not ready, so the next tap runs a fresh
	 * PrepareSoundTask: the first task is FINISHED by then and speakString replaces it with a new
	 * one. Audio focus is released.
	 */
	class CompleteListener implements MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer mp) {
			if(playerList != null) {
				if(mp != null) {
					int id = playerList.indexOf(mp);
					if(id != -1) {
						mp.reset();
						mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mp.setOnPreparedListener(new PreparedListener());
						mp.setOnCompletionListener(this);
						playerReadyList.set(id, false);
						resetSpeakerView(id);
					}
				}
			}
			
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)  {
				if(audioManager != null && onAudioFocus != null)
					audioManager.abandonAudioFocus(onAudioFocus);
			}
		}
	};
	/**
	 * Holds the word and language fixed when the speaker was set up.
	 */
	class SoundClickListener implements View.OnClickListener {
		String word;
		String lang;
		public SoundClickListener(String word, String lang) {
			this.word = word;
			this.lang = lang;
		}
		public void onClick(View v) {
			speakString(v, lang, word);
		}
	}
	/**
	 * Taps are ignored when any list is gone, the view is not a registered speaker or there are no
	 * players. A non-null timer for the slot means preparation is already waiting, so a repeated
	 * tap does nothing.
	 */
	private void speakString(View speakerView, String lang, String word) {
		if(speakerList == null)
			return;
		if(playerList == null)
			return;
		if(progressBarList == null)
			return;
		if(playerReadyList == null)
			return;
		if(!speakerList.contains(speakerView))
			return;
		if(playerList.size() == 0)
			return;

		if(SharedClass.isFullTracker)
			sendTrackerEvent("Button action", "Tap word speaker in analyzer", speakerView.getTag().toString(), 1);
		
		int id = speakerList.indexOf(speakerView);
		MediaPlayer player = playerList.get(id);
		try {
			if(playerTimerList.get(id) != null)
				return;
		} catch (Exception e) {
		}
		
		// A ready player is reset and marked not ready here, so each tap that passes the checks
		// above goes on to the preparing path.
		if(playerReadyList.get(id)) {
			if(player.isPlaying())
				player.pause();
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(new PreparedListener());
			player.setOnCompletionListener(new CompleteListener());
			playerReadyList.set(id, false);
		}
		if(playerReadyList.get(id)) {
			if(player.isPlaying())
				player.pause();
			// Request audio focus for playback
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				if(onAudioFocus != null)
					audioManager.abandonAudioFocus(onAudioFocus);
				else
					onAudioFocus = new OnAudioFocus();
				// Request audio focus for playback
				int result = audioManager.requestAudioFocus(onAudioFocus,
						// Use the music stream.
						AudioManager.STREAM_MUSIC,
						// Request permanent focus.
						AudioManager.AUDIOFOCUS_GAIN);
			}
			player.seekTo(0);
			player.start();

			SharedClass.setTint(Analyzer.this, (ImageView) speakerList.get(id).findViewById(R.id.icon), 
					R.drawable.speaker, R.color.theme_color3, R.color.theme_color3, R.color.theme_color3, false);
		} else {
			// The spinner replaces the icon; speakers without a progress bar get a processing
			// toast and a selected state instead.
			ProgressBar progressBar = progressBarList.get(id);
			if(progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(this, R.string.processing, Toast.LENGTH_SHORT).show();
				speakerList.get(id).setSelected(true);
			}
			speakerList.get(id).findViewById(R.id.icon).setVisibility(View.GONE);
			try {
				// An AsyncTask can run only once: a PENDING task from setUpSound is executed
				// directly, a FINISHED one is replaced by a new task first, and a RUNNING one is
				// left to finish. If starting fails, offline speech is used.
				if(playerTaskList.get(id).getStatus() != AsyncTask.Status.RUNNING) {
					if(playerTaskList.get(id).getStatus() != AsyncTask.Status.PENDING) {
						playerTaskList.set(id, new PrepareSoundTask(speakerList.get(id).getTag().toString(), id, lang));
					}
					playerTaskList.get(id).execute((Void[])null);
				} else if(playerTaskList.get(id).getStatus() == AsyncTask.Status.RUNNING) {
					// do nothing, wait to finish
				} else {
					speakTTS(id, lang);
				}
			} catch (Exception e) {
				sendTrackerEvent("Read word by TTS","No readable word found, switch to offline TTS", word, 1);
				SharedClass.appendLog(e);
				speakTTS(id, lang);
			}
		}
	}
	/**
	 * Timeout for MediaPlayer preparation, run on the Timer thread; when it fires it clears the
	 * timer slot, which makes a late onPrepared or onError ignore the player, and posts the index
	 * and language to ttsHandler for offline speech.
	 */
	private class SoundTimerTask extends TimerTask {

        int id;
        String word;
        String lang;
        String url;
        
        public SoundTimerTask(String word, int id, String lang, String url) {
        	this.id = id;
        	this.word = word;
        	this.lang = lang;
        	this.url = url;
        	
        	SharedClass.appendLog("SoundTimerTask "+lang+" "+id);
        }

		@Override
		public void run() {
			if(playerTaskList == null)
				return;
			if(playerTaskList.size() <= id)
				return;
			if(playerTimerList == null)
				return;
			if(playerTimerList.size() <= id)
				return;
			if (isFinishing())
				return;
			
			SharedClass.appendLog("SoundTimerTask timeout");
			
			sendTrackerEvent("Read word by TTS","No readable word found, switch to offline TTS", word, 1);

			playerTimerList.set(id, null);
			
			if(ttsHandler != null) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("lang", lang);
				message.setData(bundle);
				SharedClass.appendLog("send ttsHandler "+lang);
				ttsHandler.sendMessage(message);
			}
		}
    }
	/**
	 * Finds or downloads audio for one speaker in the background and sets it as that player's data
	 * source. doInBackground returns 1 when the source is set, 0 to fall back to offline speech,
	 * and -1 to stop quietly, as when cancelled or when the lists are gone.
	 */
	class PrepareSoundTask extends AsyncTask<Void, Integer, Integer> {
        int id;
        String lang;
        String url;
    	boolean folder_exist = false;
        String word;

        public PrepareSoundTask(String word, int id, String lang) {
			this.id = id;
			this.word = word;
			this.lang = lang;
		}
        
		@Override
		protected void onPreExecute() {
			try {
				// Creates the sound folder beforehand; if it cannot be made, doInBackground
				// returns 0.
				File folder = new File(soundPath+File.separator+"sound"+File.separator);
				if(!folder.exists()) {
					folder.mkdirs();
		    	}
				if(folder.exists())
					folder_exist = true;
			} catch (Exception e) {
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int code = -1;
			if(playerList == null)
				return code;
			if(playerList.size() <= id)
				return code;
			if(isFinishing())
				return code;
    		if(!folder_exist)
    			return 0;

			// Texts over 500 characters go straight to offline speech.
			if(word.length() > 500)
				return 0;
			
			// A cached file for this word and language is used without any download.
			String file_path = SharedClass.checkSoundCache(Analyzer.this, word, lang, soundPath, false);
			if(file_path.length() > 0) {
				SharedClass.appendLog(word+" CACHE "+file_path);
				file_path.replace(".mp3", "").replace(".wav", "");
				file_path = soundPath+File.separator+"sound"+File.separator+file_path;
			} else {
				sendTrackerEvent("Translate API behavior", "Speak word for ["+lang+"]", word, 1);
				// Otherwise a connection for the reading URL is requested and its URL kept, which
				// ErrorListener later uses for a direct retry.
				HttpsURLConnection conn = SharedClass.extractReadingURL(Analyzer.this, word, lang);
				if(conn != null)
					url = conn.getURL().toString();
				try {
					if (url.length() > 0) {
			    		String rndname = "";
						if(isCancelled())
			                return code;
			
						File wavFile,mp3File,processFile;
						boolean exists = true;
						// check exsiting name
			            if(isCancelled())
			                return code;
			            // Draws 32-character random names until none of name.wav, name.mp3 or
			            // name_process.wav exists in the sound folder.
			            do {
			            	exists = true;
				        	rndname = SharedClass.randomString(32);
				        	try {
				        		wavFile = new File(soundPath+File.separator+"sound"+File.separator+rndname+".wav");
				        		exists = wavFile.exists();
				        		mp3File = new File(soundPath+File.separator+"sound"+File.separator+rndname+".mp3");
				        		if(mp3File.exists())
				        			exists = true;
				        		processFile = new File(soundPath+File.separator+"sound"+File.separator+rndname+"_process.wav");
				        		if(processFile.exists())
				        			exists = true;

				        	} catch (Exception e) {
				        		exists = false;
				        	}
			            } while (exists);
			            
			            // A URL containing google.com is saved as .mp3, any other as .wav.
			            if(url.contains("google.com"))
			            	file_path = soundPath+File.separator+"sound"+File.separator+rndname+".mp3";
			            else
			            	file_path = soundPath+File.separator+"sound"+File.separator+rndname+".wav";
			            
			            File f1 = new File(soundPath+File.separator+"sound"+File.separator+rndname+".wav");
			        	if(f1.exists())
			        		f1.delete();

			        	File f2 = new File(soundPath+File.separator+"sound"+File.separator+rndname+".mp3");

			            if(f2.exists())
			            	f2.delete();
	
	                	File file = new File(file_path);
	
	                	// Copies the response in 50 KB chunks, closing the streams and the
	                	// connection and returning -1 as soon as the task is cancelled.
	                	BufferedInputStream in = new BufferedInputStream(conn.getInputStream(), 1024*50); 
	                	FileOutputStream out = new FileOutputStream(file); 
	                	byte data[] = new byte[1024*50]; 
	                	int count;
	                	while((count = in.read(data)) != -1) {
	                		if(isCancelled()) {
	                			out.close();
	                			in.close();
	                			conn.getInputStream().close();
	                			conn.disconnect();
	                			return code;
	                		}
	                		out.write(data, 0, count);
	                	}
	                	out.flush();
	                	out.close();
	                	in.close();
	                	conn.getInputStream().close();
	                	conn.disconnect();
	                	if(isCancelled()) 
	                		return code; 
		    	    	File file_check = new File(file_path);
    	            	// A .wav of 44 bytes or less or an .mp3 of 32 bytes or less counts as no
    	            	// audio: it is deleted and the cache is asked again.
    	            	if(file_check.exists()) {
    	            		if(file_path.endsWith(".wav")) {
    	            			if(file_check.length() <= 44) {
    	            				sendTrackerEvent("Read word by TTS","Internet connection is required for reading word, switch to offline TTS", word, 1);
    	            				file_check.delete();
    	            				file_path = "";
    	            			}
    	            		} else if(file_path.endsWith(".mp3")) {
    	            			if(file_check.length() <= 32) {
    	            				sendTrackerEvent("Read word by TTS","Internet connection is required for reading word, switch to offline TTS", word, 1);
    	            				file_check.delete();
    	            				file_path = "";
    	            			}
    	            		}
    	            	} else
    	            		file_path = "";
	                	// A usable download is recorded in the sound cache under a name built from
	                	// the word, language, today's code and the random name; otherwise
	                	// checkSoundCache is called with its last flag true.
	                	if(file_path.length() > 0)
	                		SharedClass.addSoundCache(Analyzer.this, SharedClass.getSoundCacheName(word, lang, SharedClass.getTodayCode(), rndname), soundPath);
	                	else
	                		file_path = SharedClass.checkSoundCache(Analyzer.this, word, lang, soundPath, true);
					} else {
						sendTrackerEvent("Read word by TTS","Internet connection is required for reading word, switch to offline TTS", word, 1);
						File file = new File(file_path);
	    	            
	                	if(file.exists())
	                		file.delete();
	
						file_path = SharedClass.checkSoundCache(Analyzer.this, word, lang, soundPath, true);
					}
				} catch (Exception e) {
					sendTrackerEvent("Read word by TTS","Internet connection is required for reading word, switch to offline TTS", word, 1);
					SharedClass.appendLog(e);
					try {
						File file = new File(file_path);
		    	        
		            	if(file.exists())
		            		file.delete();
					} catch (Exception e2) {
						SharedClass.appendLog(e2);
					}
					file_path = SharedClass.checkSoundCache(Analyzer.this, word, lang, soundPath, true);
				}
			}
            // With a path the player's data source is set and 1 returned; if setting it throws,
            // the method falls through to 0 unless cancelled.
            if(file_path.length() > 0) {
            	try {
        			playerList.get(id).setDataSource(file_path);
	            	if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	            		// On Android M and later the playback speed is sound_speed / 100 + 1, so
	            		// sound_speed 25 gives 1.25 and 0 gives normal speed.
	            		playerList.get(id).setPlaybackParams(playerList.get(id).getPlaybackParams().setSpeed(SharedClass.sound_speed/100.0f+1.0f));
	            		SharedClass.appendLog("use new speed");
	            	}
	            	code = 1;
	            	return code;
        		} catch (Exception e) {
        			SharedClass.appendLog(e);
        		}
            } else {
            	try {
	            	File file = new File(file_path);
	    	        if(file.exists())
	            		file.delete();
				} catch (Exception e2) {
					SharedClass.appendLog(e2);
				}
            }
            
            if(isCancelled()) 
            	return code;

            return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

    	@Override
        protected void onPostExecute(Integer result) {
			// Runs on the main thread. A positive result starts async preparation with an
			// ErrorListener holding the URL and arms a timer of (session_timeout + socket_timeout)
			// * 2 ms, e.g. 30000 ms for 10000 and 5000; 0 asks ttsHandler for offline speech; -1
			// does nothing.
			if(playerList == null)
				return;
			if(playerList.size() <= id)
				return;
			if (isFinishing())
				return;
			if(result > 0) {
				try {
					MediaPlayer player = playerList.get(id);
					player.setOnErrorListener(new ErrorListener(lang, url));
					player.prepareAsync();
					SoundTimerTask timerTask = new SoundTimerTask(word, id, lang, url);
					Timer timer = new Timer();
					timer.schedule(timerTask, (SharedClass.session_timeout+SharedClass.socket_timeout)*2);
					playerTimerList.set(id, timer);
				} catch (Exception e) {
					if(ttsHandler != null) {
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("id", id);
						bundle.putString("lang", lang);
						message.setData(bundle);
						ttsHandler.sendMessage(message);
					}
				}
			} else if (result == 0) {
				sendTrackerEvent("Read word by TTS","No readable word found, switch to offline TTS", url, 1);
				if(ttsHandler != null) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("lang", lang);
					message.setData(bundle);
					ttsHandler.sendMessage(message);
				}
			}

			super.onPostExecute(result);
        }
	}
	/**
	 * Handles playback errors only while the player's timeout is still pending: it cancels the
	 * timer, resets the player with new listeners and, unless the preparation task was cancelled,
	 * first tries streaming straight from the URL; if setting that source throws, offline speech
	 * is used.
	 */
	class ErrorListener implements MediaPlayer.OnErrorListener {
		String lang;
		String url;
		boolean tried;
		public ErrorListener(String lang, String url) {
			this.lang = lang;
			this.url = url;
			this.tried = false;
		}
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (isFinishing())
				return false;
			if(playerList != null) {
				if(mp != null) {
					SharedClass.appendLog("ERROR Playing "+what+" "+extra);
					int id = playerList.indexOf(mp);
					if(id != -1) {
						if(playerTimerList == null)
							return false;
						if(playerTimerList.get(id) == null)
							return false;
						playerTimerList.get(id).cancel();
						playerTimerList.set(id, null);
						mp.reset();
						mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mp.setOnPreparedListener(new PreparedListener());
						mp.setOnCompletionListener(new CompleteListener());
						if(!playerTaskList.get(id).isCancelled()) {
							if(!tried) {
								try {
									mp.setDataSource(url);
									sendTrackerEvent("Read word by TTS","use direct URL", url, 1);
									mp.prepareAsync();
									tried = true;
									return false;
								} catch (Exception e) {
								}
							}
							tried = false;
							sendTrackerEvent("Read word by TTS","No readable word found, switch to offline TTS", url, 1);
							speakTTS(id, lang);
						}
					}
				}
			}
			return false;
		}
	}
	/* SUB */	
	public void speakTTS(int tts_id, String speak_lang) {
		try {
			this.speak_lang = speak_lang;
			if(this.speak_lang == null)
				return;
			if(speakerList == null)
				return;
			if(speakerList.size() <= tts_id)
				return;
			if(progressBarList == null)
				return;
			
			if(tts_ready) {
				if(progressBarList.get(tts_id) != null) {
					progressBarList.get(tts_id).setVisibility(View.GONE);
				} else {
					speakerList.get(tts_id).setSelected(false);
				}
				if(speakerList.get(tts_id).findViewById(R.id.icon_speaker) != null) 
					speakerList.get(tts_id).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
				else if(speakerList.get(tts_id).findViewById(R.id.icon_speaker2) != null)
					speakerList.get(tts_id).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
				else if(speakerList.get(tts_id).findViewById(R.id.icon) != null)
					speakerList.get(tts_id).findViewById(R.id.icon).setVisibility(View.VISIBLE);

				if(mTts.isSpeaking())
					mTts.stop();

				String word = speakerList.get(tts_id).getTag().toString();
				sendTrackerEvent("Read word by TTS","Word read by offline TTS", word, 1);
				sendTrackerEvent("Read word by TTS","Number of Word spoken", "Offline TTS", word.length());
			
				mTts.setSpeechRate(1 + SharedClass.sound_speed / 100);
				SharedClass.appendLog("TTS INITed");
				
				int res = mTts.setLanguage(Locale.forLanguageTag(this.speak_lang.replace('_', '-'))); 
				
				if (res == TextToSpeech.LANG_NOT_SUPPORTED) {
					Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
				} else if(res == TextToSpeech.LANG_MISSING_DATA) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setCancelable(true);
					builder.setMessage(getString(R.string.tts_miss_lang).replace("[]", getEngineName()));
					builder.setNeutralButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int id) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				} else {
					// Speech is queued only while the screen is not paused and the word is
					// non-empty.
					if(!pause) {
						if(word != null && word.length() > 0)
							mTts.speak(word, TextToSpeech.QUEUE_ADD, null);
					}
				}
				
			} else {
				this.tts_id = tts_id;
				Intent checkTTSIntent = new Intent();
				checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				try {
					SharedClass.appendLog("START TTS CHECK");
					startActivityForResult(checkTTSIntent, BravoDict.REQ_TTS_STATUS_CHECK);
				} catch (Exception e) {
					Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			
		}
	}
	/**
	 * A passed check creates the engine, and its init callback replays the pending speakTTS call
	 * with the saved index and language; a failed check resets that speaker's spinner and icon and
	 * shows a toast.
	 */
	public void setTTS(boolean ready) {
		tts_ready = false;
		if(ready) {
			SharedClass.appendLog("TTS INIT");
			mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
						 @Override
						 public void onInit(int status) {
						     if (status == TextToSpeech.SUCCESS) {
						    	 tts_ready = true;
						    	 speakTTS(tts_id, speak_lang);
						     }
						 }
					});
		} else {
			if(speakerList == null)
				return;
			if(speakerList.size() <= tts_id)
				return;
			if(progressBarList == null)
				return;
			
			if(progressBarList.get(tts_id) != null) {
				progressBarList.get(tts_id).setVisibility(View.GONE);
			} else {
				speakerList.get(tts_id).setSelected(false);
			}

			if(speakerList.get(tts_id).findViewById(R.id.icon) != null) {
				speakerList.get(tts_id).findViewById(R.id.icon).setVisibility(View.VISIBLE);
			}

			Toast.makeText(this, R.string.error_internet, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Returns the label of the default engine's app by querying activities in its package, or an
	 * empty string when none matches or the lookup fails.
	 */
	public String getEngineName() {
        try {
            Intent intent = new Intent();
            PackageManager packageManager = getPackageManager();
            intent.setPackage(mTts.getDefaultEngine());
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);

            for (ResolveInfo info : infos) {
                if (info.activityInfo.applicationInfo.packageName.matches(mTts.getDefaultEngine())) {
                    return (String) info.activityInfo.applicationInfo.loadLabel(packageManager);
                }
            }
        } catch (Exception e) {
        }
        return  "";
	}
	/**
	 * Restores the speaker's default tint; errors such as an index no longer in the list are
	 * ignored.
	 */
	private void resetSpeakerView(int position) {
		if (isFinishing())
			return;
		if(speakerList == null)
			return;
		try {
			SharedClass.setTint(Analyzer.this, (ImageView) speakerList.get(position).findViewById(R.id.icon), 
					R.drawable.speaker, R.color.selector_btn_random, R.color.theme_color, R.color.theme_color3, true);
		} catch (Exception e2) {
			// Catch view mix with thread
		}
	}
	
    /**
     * Registers a speaker view: the word becomes its tag and one slot is appended to each parallel
     * list, with a new player, a not-ready flag, a PENDING preparation task and an empty timer
     * slot, so the new index is playerList.size() - 1. A click listener is set only if the view
     * has one of the speaker icon views.
     */
    private void setUpSound(String word, View v, final String lang) {
		v.setTag(word);

		speakerList.add(v);
		if(v.findViewById(R.id.progress) != null)
			progressBarList.add((ProgressBar) v.findViewById(R.id.progress));
		else
			progressBarList.add(null);
		playerReadyList.add(false);
		
		MediaPlayer mp = new MediaPlayer();

    	mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
    	
    	mp.setOnPreparedListener(new PreparedListener());
    	mp.setOnCompletionListener(new CompleteListener());

    	playerList.add(mp);

    	playerTaskList.add(new PrepareSoundTask(v.getTag().toString(), playerList.size()-1, lang));

		playerTimerList.add(null);
		
		if(v.findViewById(R.id.icon_speaker) != null || v.findViewById(R.id.icon_speaker2) != null || v.findViewById(R.id.icon) != null)
			v.setOnClickListener(new SoundClickListener(v.getTag().toString(), lang));
    }
	/* ASYNTASK */
	class AnalyzeTask extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			SharedClass.appendLog("onPreExecute");
			progress.setIndeterminate(false);
			progress.setProgress(0);
		}

		protected Boolean doInBackground(Void... params) {
			if(SharedClass.dbConnect == null)
				return false;
			
			if(progress == null)
				return false;

			float lastPercentage = 0;
			try {
				do {
					float percentage = SharedClass.dbConnect.getAnalyzePercentage();
					if(percentage > lastPercentage) {
						lastPercentage = percentage;
						publishProgress((int)lastPercentage);
					}
					if (isCancelled()) {					
						return false;
					}
				} while (lastPercentage < 100);
				return true;
			} catch (Exception e) {
				SharedClass.appendLog(e);
			}
			return false;
		}

		/**
		 * Replaces $ in analyzing_progress with the percent, so 40 gives 40%, and moves the bar.
		 */
		protected void onProgressUpdate(final Integer... progress) {
			if(findViewById(R.id.progress_text) != null) {
				((TextView)findViewById(R.id.progress_text)).setText(getString(R.string.analyzing_progress).replace("$", progress[0]+"%"));
			}

			if(Analyzer.this.progress != null)
				Analyzer.this.progress.setProgress(progress[0]);

			super.onProgressUpdate(progress);		
		}

		@Override
		protected void onPostExecute(final Boolean isLoadedSuccessfully) {
			// After a full run the bar and text are set to 100%.
			if (isLoadedSuccessfully) {
				try {
					if(progress != null) {
						progress.setProgress(100);
					}
					if(findViewById(R.id.progress_text) != null) {
						((TextView)findViewById(R.id.progress_text)).setText(getString(R.string.analyzing_progress).replace("$", 100+"%"));					
					}
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}
			}

			super.onPostExecute(isLoadedSuccessfully);
		}
	}

	/**
	 * Handles the voice-data check: PASS creates the engine, bad data, missing data and failure
	 * report an error through setTTS(false), and missing volume is only logged. Returning from the
	 * detail screens may request ads if load_ads allows.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case BravoDict.REQ_TTS_STATUS_CHECK: // tts
				switch (resultCode) {
					case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
						SharedClass.appendLog("CHECK_VOICE_DATA_BAD_DATA");
						setTTS(false);
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
						SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_DATA");
						setTTS(false);
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
						SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_VOLUME");
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
						SharedClass.appendLog("CHECK_VOICE_DATA_FAIL");
						setTTS(false);
						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
						setTTS(true);
						break;
					default:
						break;
				}
				break;
			case BravoDict.RESULT_DETAILS:
			case BravoDict.RESULT_DETAILS2:
				if(load_ads) {
					SharedClass.appendLog("onActivityResult call ads "+load_ads);
					load_ads = false;
					getNativeAds();
				}
		}
	}
	/**
	 * Stores one translation at the front of the cache preference. Each entry is Base64 of the
	 * URL-encoded input, output and language plus today's code joined by |, and entries are joined
	 * by | too; Base64 text contains no |, so splitting on it separates entries. Older entries for
	 * the same input and language are dropped.
	 */
	private void addTranslateCache(String input, String output) {
		String pattern = "";
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Analyzer.this);
	
			String analyzeTo = prefs.getString("analyzeToLang", "nl");
			String cache = prefs.getString("translate_cache", "");

	    	SharedPreferences.Editor editor = prefs.edit();
	    	pattern = Base64.encodeToString((URLEncoder.encode(input, "UTF-8") + "|"+URLEncoder.encode(output, "UTF-8")+"|"+URLEncoder.encode(analyzeTo, "UTF-8")+"|"+SharedClass.getTodayCode()).getBytes("UTF-8"), Base64.DEFAULT).replace("\r\n", "").replace("\n", "");

			if(cache.length() > 0) {
				String result = "";
			    String[] entries = (pattern+"|"+cache).split("\\|");
			    // Math.min caps the rebuilt list at 20000 entries counting the new one, so a full
			    // cache of 20000 plus the new entry loses its oldest entry.
			    for(int i = 0; i < Math.min(20000, entries.length); i++) {
			    	byte[] decodedValue = Base64.decode(entries[i].getBytes("UTF-8"), Base64.DEFAULT);
			    	String utf8DecodedValue = new String(decodedValue, "UTF8");
			    	String[] parts = utf8DecodedValue.split("\\|");
	
			    	// Index 0 is the new entry, so it is always kept. parts[2] is compared with
			    	// the raw language code; for codes such as nl the encoded form is the same.
			    	if (i > 0 && URLDecoder.decode(parts[0], "UTF-8").equals(input) && parts[2].equals(analyzeTo)) {
			    		// older entry for the same input and language, drop it
			    		continue;
					} else {
			    		SharedClass.appendLog(URLDecoder.decode(parts[0], "UTF-8")+" add Cache");
					}
	
			    	if(result.length() > 0)
			    		result += "|";
		    		result += entries[i];
			    }
			    pattern = result;
			}
			editor = prefs.edit();
			editor.putString("translate_cache", pattern);
			editor.commit();
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}
	/**
	 * Scans entries from newest to oldest and returns the decoded output of the first entry for
	 * this input and language that is not older than cacheDate and whose age fits cacheLifeTime: a
	 * difference of 259200 divided by 86400 gives 3, which must not exceed cacheLifeTime. An empty
	 * string means no usable entry or an error.
	 */
	private String getTranslateCache(String input, String language) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Analyzer.this);
        String cache = prefs.getString("translate_cache", "");

        try {
			if(cache.length() > 0) {
			    String[] entries = cache.split("\\|");
			    for(int i = 0; i < entries.length; i++) {
			    	byte[] decodedValue = Base64.decode(entries[i].getBytes("UTF-8"), Base64.DEFAULT);
			    	String utf8DecodedValue = new String(decodedValue, "UTF8");
			    	String[] parts = utf8DecodedValue.split("\\|");

			    	if(URLDecoder.decode(parts[0], "UTF-8").equals(input) && parts[2].equals(language)) {
			    		long time = Long.parseLong(parts[3]);
			    		if(time >= Long.parseLong(SharedClass.cacheDate) && (Long.parseLong(SharedClass.getTodayCode())-time)/86400 <= SharedClass.cacheLifeTime)
			    			return URLDecoder.decode(parts[1], "UTF-8");
			    	}
			    }
			}
		} catch (Exception e) {
		}
		return "";
	}
}
