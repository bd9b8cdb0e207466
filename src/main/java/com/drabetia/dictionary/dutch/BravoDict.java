/*
 * Runs the dictionary's launch screen. It shows a scaled splash image, fetches remote
 * configuration on a background thread, prepares the dictionary database through SharedClass, sets
 * up billing for non-pro users, then opens the databases on initDbThread and hands the result code
 * to MainFragment.sendHandler. While the database file is still growing, CheckDBSizeTask polls its
 * size to drive a determinate progress bar with an estimated time left. Static fields (activity,
 * splash, fab, adView, show_ads_handler) are shared with other screens and are cleared in
 * onDestroy. onActivityResult routes results from child screens by the request-code constants
 * declared here.
 */
package com.drabetia.dictionary.dutch;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetia.dictionary.dutch.util.Base64;
import com.drabetia.dictionary.dutch.util.Base64DecoderException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.TimerTask;

public class BravoDict extends ActivityClass {
	public MainFragment mainfragment;
	public ProgressBar progress_bar;

	/**
	 * Set to the live instance in onCreate and nulled in onDestroy, so show_ads_handler can tell
	 * from a null value that no instance of this screen is alive.
	 */
	private static BravoDict activity;

	public static Animation anim;
	public static ViewGroup adView;
	public ViewGroup adView_admob;
	public static FloatingActionButton fab;
	public static View splash;

	private Handler show_progress_handler;
	Handler interstitial_fail_handler;

	AdsTimerTask timer_task;

	public CheckDBSizeTask task;

	/**
	 * Defaults to true in onCreate, becomes false in landscape on non-large screens unless the
	 * window is in multi-window mode; when false, onCreate skips configuration, database and
	 * billing setup, and configHandler ignores its messages.
	 */
	private boolean start_db;
	private boolean back_press;
	/**
	 * Set to true in onPause and cleared by show_ads_handler; AdsTimerTask posts its message only
	 * while this is false.
	 */
	private boolean load_ads;

	/**
	 * Request codes matched by the switch in onActivityResult, so each value must stay distinct.
	 */
	final public static int READ_HISTORY = 0;
	final public static int SEARCH_WORD = 1;
	final public static int FB_SHARE = 2;
	final public static int SETTING = 3;
	final public static int REQ_TTS_STATUS_CHECK = 4;
	final public static int RESULT_DETAILS = 5;
	final public static int RESULT_DETAILS2 = 6;
	final public static int RATE_NOW = 7;
	final public static int SEARCH_PAGE = 8;

	public static ProgressDialog progressDialog = null;

	String query;
	String word;

	public static Handler show_ads_handler;

	/**
	 * Receives the configuration result, either from SharedClass.getConfiguration or as what -1
	 * from the app-indexing branch in onCreate. It drops the message when start_db is off, the
	 * activity is finishing or destroyed, or progress_bar has already been nulled by onDestroy.
	 */
	@SuppressLint("HandlerLeak")
	private Handler configHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SharedClass.appendLog("configHandler");

			if (!start_db) {
				return;
			}

			SharedClass.appendLog("configHandler 2");
			if (isFinishing()) return;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (isDestroyed())
					return;
			}

			if (progress_bar == null) {
				return;
			}

			boolean normalStart = true;
			// A non-negative code with a payload carries a String-to-String map; it goes to
			// checkUpdateInformation together with checkUpdate and is cleared afterwards. Code -1
			// from the app-indexing path skips the update check.
			if (msg.what >= 0) {
				if (msg.obj != null) {
					HashMap<String, String> data = (HashMap<String, String>) msg.obj;

					if (data.containsKey("appUpdate")) {
						Integer.parseInt(data.get("appUpdate"));
					}
					if (data.containsKey("newAppUpdate")) {
						Integer.parseInt(data.get("newAppUpdate"));
					}

					SharedClass.appendLog("checkUpdateInformation");
					normalStart = SharedClass.checkUpdateInformation(BravoDict.this, data, checkUpdate);
					data.clear();
				}
			}

			// Reached on every message that passes the guards above, whether or not an update
			// check ran.
			checkGDPR();

			if (normalStart) {
				SharedClass.appendLog("normalStart");
			} else {
				SharedClass.appendLog("X normalStart");
			}
		}

	};

	/**
	 * Maps the openDB result into a message for MainFragment: 0 gives what 0 and opens the history
	 * database if it is not open yet; -3 gives what -1 with the db_memory text under "error"; any
	 * other nonzero value gives -2; an exception gives -1 with its message. As a Thread field it
	 * can be started only once, and onCreate is the only caller.
	 */
	private Thread initDbThread = new Thread() {

		@Override
		public void run() {
			super.run();
			if (isFinishing()) return;
			if (mainfragment == null) {
				return;
			}

			SharedClass.appendLog("initDbThread");
			Message msg = new Message();
			try {
				int ret = SharedClass.openDB();

				if (ret == 0) {
					msg.what = 0;
					if (!SharedClass.historyDB.isOpen()) {
						// The tracker is attached before open() is called on the history database.
						SharedClass.historyDB.setTracker(BravoDict.this);
						SharedClass.historyDB.open();
					}
				} else {
					msg.what = -2;
					if (ret == -3) {
						msg.what = -1;
						Bundle b = new Bundle();
						b.putString("error", getString(R.string.db_memory));
						msg.setData(b);
					}
				}
			} catch (Exception e) {
				SharedClass.appendLog(e);
				msg.what = -1;
				Bundle b = new Bundle();
				b.putString("error", e.getMessage());
				msg.setData(b);
			}

			SharedClass.appendLog("initDbThread");
			if (isFinishing()) return;
			if (mainfragment != null) {
				mainfragment.sendHandler(msg);
			}
		}
	};

	private boolean clear_biller = false;

	private boolean checkUpdate = false;

	private boolean app_index = false;

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedClass.app_index = false;
		start_db = true;
		has_shadow = true;

		// The orientation is read before super.onCreate so that start_db can be decided from the
		// launch configuration.
		int orientation = this.getResources().getConfiguration().orientation;

		super.onCreate(savedInstanceState);

		// On Android 12 and later, returning false from onPreDraw holds back the first frame until
		// MainFragment reports its view visible. The listener then removes itself so later frames
		// draw normally.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Set up an OnPreDrawListener to the root view.
			final View content = findViewById(android.R.id.content);
			content.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Check if the initial data is ready.
						if (mainfragment.isViewVisible()) {
							// The content is ready; start drawing.
							content.getViewTreeObserver().removeOnPreDrawListener(this);
							return true;
						} else {
							// The content is not ready; suspend.
							return false;
						}
					}
				});
		}

		// Example: a phone in landscape sets start_db to false, but on Android 7 and later
		// multi-window mode turns it back to true.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isLarge) {
			start_db = false;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (isInMultiWindowMode()) {
				start_db = true;
			}
		}


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (isInMultiWindowMode()) {
				start_db = true;
			}
		}

		clear_biller = false;
		back_press = false;

		interstitial_fail_handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

			}
		};

		// Static, so other screens can post to it. It reads an int "type" from the data bundle: 1
		// finishes History through its finish_handler and any other value finishes Settings. This
		// happens when no instance of this screen is alive, and again for pro users, who return
		// early; otherwise it only clears load_ads.
		show_ads_handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				int type = b.getInt("type");

				if (activity == null) {
					if (type == 1) {
						if (History.finish_handler != null) {
							Message m = new Message();
							History.finish_handler.sendMessage(m);
						}
					} else {
						if (Settings.finish_handler != null) {
							Message m = new Message();
							Settings.finish_handler.sendMessage(m);
						}
					}
				}

				if (SharedClass.pro) {
					if (type == 1) {
						if (History.finish_handler != null) {
							Message m = new Message();
							History.finish_handler.sendMessage(m);
						}
					} else {
						if (Settings.finish_handler != null) {
							Message m = new Message();
							Settings.finish_handler.sendMessage(m);
						}
					}
					return;
				}

				load_ads = false;

			}

		};

		// A new task is created on every onCreate because an AsyncTask can be executed only once.
		task = new CheckDBSizeTask();

		try {

			setContentView(R.layout.main_fragment);

			splash = findViewById(R.id.splash);
			if (splash != null) {
				splash.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}

			// The bar starts hidden and indeterminate; the start_db path shows it, and
			// CheckDBSizeTask switches it to determinate mode.
			progress_bar = (ProgressBar) findViewById(R.id.loading_bar);
			progress_bar.setVisibility(View.GONE);
			findViewById(R.id.loading_msg).setVisibility(View.GONE);
			progress_bar.setIndeterminate(true);

			// Sizes the splash image to a fraction of the screen width: 65% by default, 50% (40%
			// in landscape) on isLarge2, and 50% (30% in landscape) on isLarge. Height keeps the
			// aspect ratio; for example, with a 1080 px screen the width is 702, and a 400x200
			// drawable gives a ratio of 1.755 and a height of 351. The cast assumes brand_en is a
			// BitmapDrawable.
			show_progress_handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (splash == null) return;

					SharedClass.appendLog("show_progress_handler");
					int image_width = (int) (screen_w * 0.65f);


					if (isLarge2) {
						image_width = (int) (screen_w * 0.5f);
						if (isLandscape()) {
							image_width = (int) (screen_w * 0.4f);
						}
					} else if (isLarge) {
						image_width = (int) (screen_w * 0.5f);
						if (isLandscape()) {
							image_width = (int) (screen_w * 0.3f);
						}
					}

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(image_width,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					ImageView iv = (ImageView) splash.findViewById(R.id.splash_img);
					iv.setLayoutParams(params);

					Drawable drawable = ContextCompat.getDrawable(BravoDict.this, R.drawable.brand_en);

					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					SharedClass.appendLog(image_width + " w " + drawable.getIntrinsicWidth());
					float ratio = image_width * 1f / drawable.getIntrinsicWidth();

					int new_h = Math.round(drawable.getIntrinsicHeight() * ratio);

					SharedClass.appendLog(image_width + " " + new_h);
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, image_width, new_h, false);
					BitmapDrawable d = new BitmapDrawable(BravoDict.this.getResources(), scaledBitmap);

					ImageView iv_splash = (ImageView) splash.findViewById(R.id.splash_img);
					iv_splash.setImageDrawable(d);

					splash.setBackgroundResource(R.color.theme_color);
					splash.setVisibility(View.VISIBLE);
					SharedClass.appendLog("show_progress_handler finish");

				}

			};
			// INVISIBLE keeps the layout space; the splash becomes VISIBLE only through
			// show_progress_handler, and onBackPressed ignores back while it is visible.
			splash.setVisibility(View.INVISIBLE);

			if (isFinishing()) return;

			// These SharedClass globals are set before checkPro, the preferences and the database
			// calls below run.
			SharedClass.dir = getFilesDir();
			SharedClass.package_name = getPackageName();
			SharedClass.public_key = getResources().getString(R.string.public_key);
			SharedClass.pro_id = getResources().getString(R.string.pro_id);


			try {
				// If decoding throws, the raw resource string stays in public_key.
				SharedClass.public_key = new String(Base64.decode(SharedClass.public_key));
			} catch (Base64DecoderException e) {
			}

			activity = this;

			// The "noads" file in the app's files directory marks a prior launch: when it is
			// absent, first_load is true, the file is written with one byte so later launches see
			// it, and the loading message is shown below.
			File f = new File(SharedClass.dir, "noads");
			if (f.exists()) {
				SharedClass.first_load = false;
			} else {
				SharedClass.first_load = true;
			}
			if (SharedClass.first_load) {
				try {
					FileOutputStream fos = openFileOutput("noads", Context.MODE_PRIVATE);
					fos.write("F".getBytes());
					fos.close();
				} catch (Exception e) {
				}
			}

			SharedClass.checkPro(this);

			SharedClass.loadAndApplyPreferences(this);


			mainfragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);


			// Only on a fresh start, not on recreation. Because it runs before the database setup
			// below, it acts only when a connection left by an earlier instance is already open.
			if (savedInstanceState == null) {
				handleIntentData();
			}


			if (start_db) {
				if (savedInstanceState == null && isLarge) {
					if (SharedClass.isFullTracker) {
						if (isLandscape()) {
							sendTrackerEvent("Device Info", "Device Orientation", "Landscape view", 1L);
						} else {
							sendTrackerEvent("Device Info", "Device Orientation", "Portrait view", 1L);
						}
					}
				}

				if (show_progress_handler != null) {
					if (savedInstanceState == null) {
						show_progress_handler.sendMessage(new Message());
					}
				}

				if (progress_bar != null) {
					progress_bar.setVisibility(View.VISIBLE);
				}

				if (SharedClass.first_load) {
					findViewById(R.id.loading_msg).setVisibility(View.VISIBLE);
				}


				// When handleIntentData has set app_index, remote configuration is skipped and
				// configHandler is sent what -1 directly.
				new Thread() {

					@Override
					public void run() {
						super.run();
						if (isFinishing()) return;
						Message msg = new Message();

						if (!app_index) {
							// get configuration
							SharedClass.getConfiguration(configHandler, BravoDict.this);
						} else {
							msg.what = -1;
							configHandler.sendMessage(msg);
						}
					}

				}.start();

				// A cached connection whose checkDataBase fails is closed and dropped so that the
				// block below rebuilds it.
				if (SharedClass.dbConnect != null) {
					if (!SharedClass.dbConnect.checkDataBase()) {
						SharedClass.dbConnect.close();
						SharedClass.dbConnect = null;
					}
				}

				boolean ok = true;
				// With no connection, setDB decides ok, the history helper is created once if
				// missing, and a new MyDBHelper opens at DB_PATH. If that database is not ready
				// yet, the splash is forced visible and CheckDBSizeTask starts watching the file
				// grow.
				if (SharedClass.dbConnect == null) {
					ok = SharedClass.setDB(this);
					if (SharedClass.historyDB == null) {
						SharedClass.historyDB = new HistoryDBHelper(getApplicationContext(), SharedClass.DB_PATH);
					}

					if (ok) {
						SharedClass.appendLog(" create db " + SharedClass.DB_PATH);
						SharedClass.dbConnect = new MyDBHelper(getApplicationContext(), SharedClass.DB_PATH);

						if (!SharedClass.dbConnect.checkDataBase()) {
							if (splash.getVisibility() != View.VISIBLE) {
								show_progress_handler.sendMessage(new Message());
							}

							if (task != null) {
								SharedClass.appendLog("start progress task");

								try {
									task.execute();
								} catch (Exception e) {
									SharedClass.appendLog(e);
								}
							} else {
								SharedClass.appendLog("task not start");
							}
						}
					}
				}

				// Any previous billing controller is cleared and, for non-pro users, a fresh one
				// is created before initDbThread starts. If setDB failed, the fragment gets what
				// -4 instead and no database thread runs.
				if (ok) {
					try {
						if (SharedClass.biller != null && SharedClass.biller.getBiller() != null) {
							SharedClass.biller.clear();
						}

						if (!SharedClass.pro) {
							SharedClass.biller = new BillingController(this);
							SharedClass.biller.init(false);
						}
					} catch (Exception e) {
						SharedClass.appendLog(e);
					}

					initDbThread.start();
				} else {
					Message msg = new Message();
					msg.what = -4;
					mainfragment.sendHandler(msg);
				}
			}
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			SharedClass.appendLog("key " + keyCode);

			// The search key is consumed so the default search action does not run.
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				back_press = false;
				return true;
			}
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		SharedClass.appendLog("press back ");
		if (splash != null) {
			if (splash.getVisibility() == View.VISIBLE) return;
		}
		SharedClass.appendLog("press back");
		// For non-pro users the biller is released here and clear_biller stops onDestroy from
		// clearing it a second time; onResume rebuilds it if the user comes back.
		if (SharedClass.biller != null && !SharedClass.pro) {
			if (SharedClass.biller.getBiller() != null) {
				SharedClass.biller.clear();
			}
			SharedClass.biller = null;
			clear_biller = true;
		}

		super.onBackPressed();
	}

	/**
	 * Any touch resets back_press before normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		back_press = false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onDestroy() {
		// Releases billing unless onBackPressed already did, cancels the size task with
		// interruption, then nulls references so the handlers and threads, which check
		// progress_bar, splash or mainfragment for null, stop touching this instance.
		if (SharedClass.biller != null && !clear_biller) {
			if (!SharedClass.pro) {
				if (SharedClass.biller.getBiller() != null) {
					SharedClass.biller.clear();
				}
				SharedClass.biller = null;
			}
		}
		if (task != null) {
			if (!task.isCancelled()) {
				task.cancel(true);
			}
		}

		progress_bar = null;
		activity = null;
		show_progress_handler = null;
		interstitial_fail_handler = null;
		mainfragment = null;
		splash = null;
		task = null;
		fab = null;

		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DetailsFragment df;
		SharedClass.appendLog(requestCode + " " + resultCode);

		switch (requestCode) {
			case READ_HISTORY:
				SharedClass.appendLog("READ HISTORY");

				if (resultCode == RESULT_OK) {
					if (data != null) {
						if (data.getStringExtra("id") != null) {
							SharedClass.openWord(this, data.getStringExtra("id"), data.getStringExtra("word"), null);
						}
					}
				}

				mainfragment.refreshAd();

				break;
			case SEARCH_PAGE:
				mainfragment.refreshAd();
				break;
			// Unlike RESULT_DETAILS, this case always finishes this screen, after launching
			// SearchActivity when a word came back.
			case RESULT_DETAILS2:
				SharedClass.appendLog("RESULT DETAILS");
				if (resultCode == RESULT_OK) {
					if (data != null) {
						String word = data.getStringExtra("searchWord");
						// Only single-pane layouts open SearchActivity; on large screens the
						// returned word is not acted on here.
						if (!isLarge) {

							Intent intent = new Intent(this, SearchActivity.class);
							intent.putExtra("searchWord", word);
							startActivity(intent);
							slideInTransition();
						}
					}
				}

				finish();

				break;
			case RESULT_DETAILS:
				SharedClass.appendLog("RESULT DETAILS");
				if (resultCode == RESULT_OK) {
					if (data != null) {
						String word = data.getStringExtra("searchWord");
						if (!isLarge) {
							Intent intent = new Intent(this, SearchActivity.class);
							intent.putExtra("searchWord", word);
							startActivity(intent);
							slideInTransition();
						}
					}
				}

				mainfragment.refreshAd();
				break;
			case FB_SHARE:

				break;
			// A true "close" extra finishes the screen, but the word and ad refresh below still
			// run.
			case SETTING:
				SharedClass.appendLog("SETTING");

				if (data != null) {
					boolean close = data.getBooleanExtra("close", false);
					if (close) {
						finish();
					}
				}

				mainfragment.refreshWord();
				mainfragment.refreshAd();
				break;
			// A passing voice-data check enables text-to-speech and every other result disables
			// it, only when the details fragment is part of this layout.
			case REQ_TTS_STATUS_CHECK:
				switch (resultCode) {
					case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
						SharedClass.appendLog("TTS OK");
						df = (DetailsFragment) getSupportFragmentManager()
								.findFragmentById(R.id.details_fragment);
						if (df != null && df.isInLayout()) {
							df.setTTS(true);
						}

						break;
					case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
					case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
					case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
					case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
					default:
						df = (DetailsFragment) getSupportFragmentManager()
								.findFragmentById(R.id.details_fragment);
						if (df != null && df.isInLayout()) {
							df.setTTS(false);
						}
						break;
				}
				break;
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		// The biller is rebuilt only when it is missing, the user is not pro, and the pause flag
		// is set, which covers the case where onBackPressed cleared it.
		if (SharedClass.biller == null && !SharedClass.pro && pause) {
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init(false, this);
			SharedClass.appendLog("recreate biller");
		}
		super.onResume();

		if (mainfragment == null) {
			return;
		}

		back_press = false;

		SharedClass.appendLog("bravodict resume");
	}

	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		// Pausing shows the shared FAB again and sets load_ads, which suppresses AdsTimerTask
		// messages.
		super.onPause();
		showFAB();
		load_ads = true;
	}

	public static void updateFABSpace(int size) {

	}

	public void generateAds() {

	}

	public void generateAds3() {

	}

	/**
	 * Loads a new request into the shared adView, which must be an AdView for the cast; exceptions
	 * from building or loading the request are caught.
	 */
	public static void generateAds2() {
		if (adView != null) {
			try {
				AdRequest adRequest = AdsController.generateAdRequest3(0);
				((AdView) adView).loadAd(adRequest);
			} catch (Exception e) {

			}
		}
	}

	public static void showFAB() {
		if (fab != null) {
			fab.show();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that getIntent inside handleIntentData reads the new extras and
		// not the launch intent.
		setIntent(intent);
		handleIntentData();
	}

	/**
	 * Needs the fragment and an open dictionary connection. Extras are checked in order word,
	 * query, query_select: the first two set app_index and pass the text to the fragment, and a
	 * non-blank query_select opens the analyzer. For example, with both word and query present,
	 * only word is used.
	 */
	void handleIntentData() {
		if (mainfragment == null) {
			return;
		}
		if (SharedClass.dbConnect == null) {
			return;
		}
		if (!SharedClass.dbConnect.isOpen()) {
			return;
		}

		query = getIntent().getStringExtra("query");
		word = getIntent().getStringExtra("word");
		String query_select = getIntent().getStringExtra("query_select");

		if (word != null) {
			SharedClass.appendLog("BravoDict OnCreate " + word);
			app_index = true;
			mainfragment.setAppIndexingWord(word);

		} else if (query != null) {

			SharedClass.appendLog("BravoDict OnCreate " + query);
			app_index = true;
			mainfragment.setAppIndexingWord(query);
		} else if (query_select != null) {
			SharedClass.appendLog("BravoDict OnCreate query_select " + query_select);
			if (query_select.trim().length() > 0) {
				SharedClass.openAnalyzer(this, query_select);
			}
		}
	}

	/**
	 * Runs while a fresh database file is being written: doInBackground reports the percentage of
	 * MyDBHelper.DATABASE_SIZE reached, and the UI callbacks turn it into progress and a time-left
	 * label.
	 */
	class CheckDBSizeTask extends AsyncTask<Void, Integer, Boolean> {
		long start;
		float average = 0f;
		int last_progress = 0;

		@Override
		protected Boolean doInBackground(Void... params) {
			if (SharedClass.dbConnect == null) {
				return false;
			}

			start = System.currentTimeMillis();
			average = 0f;
			last_progress = 0;

			final long real_size = MyDBHelper.DATABASE_SIZE;
			File f = new File(SharedClass.dbConnect.getFilePath());

			try {
				// Poll the database file until it reaches its full size
				while (true) {
					// Example: with a 50,000,000 byte target and a 12,500,000 byte file, this
					// gives 25. The loop ends once the file reaches the target size, or returns
					// false when the task is cancelled.
					int percent = (int) (f.length() * 1.0 / real_size * 100);
					publishProgress(percent);
					if (isCancelled())
						return false;

					if (f.length() >= real_size)
						break;
				}

				return true;
			} catch (Exception e) {
				SharedClass.appendLog(e);
			}

			return false;
		}

		@Override
		protected void onPreExecute() {
			progress_bar.setIndeterminate(false);
			progress_bar.setProgress(0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progress_bar.setRotation(0f);
			}
			progress_bar.setVisibility(View.VISIBLE);
			findViewById(R.id.loading_msg).setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (progress_bar != null)
				progress_bar.setProgress(progress[0]);

			// The seconds-per-percent rate is measured once, at the first rise: 6 seconds at 3%
			// gives 2 seconds per percent.
			if (progress[0] > last_progress) {
				if (average == 0f) {
					float seconds = (System.currentTimeMillis() - start) / 1000f;
					average = seconds / progress[0];
				}
			}

			String timeLeft = "";
			if (progress[0] > last_progress) {
				// Continuing the example, at 25% the remainder is 75 × 2 = 150 seconds, shown as 2
				// minutes 30 seconds. Under a minute, only seconds are shown, and the label
				// changes only when the percentage rises.
				int reminder = (int) Math.floor((100 - progress[0]) * average);

				int min = reminder / 60;
				int sec = reminder % 60;
				timeLeft = " (" + min + getString(R.string.minute)
						+ sec + getString(R.string.second) + ")";

				if (min <= 0) {
					timeLeft = " (" + sec + getString(R.string.second) + ")";
				}

				try {
					TextView text = (TextView) findViewById(R.id.loading_msg);
					text.setText(getString(R.string.loading_msg) + timeLeft);
				} catch (Exception e) {

				}
			}

			last_progress = progress[0];

			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Only a completed wait sets the bar to 100 and switches to the second loading
			// message; a cancelled or failed one leaves the display as it was.
			if (result) {
				try {
					if (progress_bar != null)
						progress_bar.setProgress(100);
					TextView text = (TextView) findViewById(R.id.loading_msg);
					text.setText(getString(R.string.loading_msg2));
				} catch (Exception e) {
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Runs on a timer thread and forwards its type to interstitial_fail_handler only while
	 * load_ads is false. The handler was created on the main thread in onCreate, so its messages
	 * are handled there.
	 */
	class AdsTimerTask extends TimerTask {

		int type;

		public AdsTimerTask(int type) {
			this.type = type;
		}

		@Override
		public void run() {
			if (!load_ads) {
				if (interstitial_fail_handler != null) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("type", type);
					msg.setData(b);
					interstitial_fail_handler.sendMessage(msg);
				}
			}
		}

	}
}
