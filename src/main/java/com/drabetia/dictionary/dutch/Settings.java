/*
 * Builds the settings screen and keeps the dictionary's preferences in step with it: the two voice
 * types, speech speed, font size and definition mode. Each choice is written to the default
 * SharedPreferences and copied into static SharedClass fields. onCreate loads the resource arrays
 * and lookup maps. For non-pro users it also starts billing and a background price lookup, then
 * calls initUI once to wire every row. onResume calls updateUI, which rereads the stored
 * preferences into the value labels, so initUI must have run first. The row that is not a
 * preference opens purchase, sharing, about, feedback, update-check or data-migration flows. Two
 * Handlers receive the purchase and configuration results, and onDestroy cancels the price task,
 * releases billing and clears every field.
 */
package com.drabetia.dictionary.dutch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.drabetia.dictionary.dutch.util.Base64;
import com.drabetia.dictionary.dutch.util.Base64DecoderException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings screen activity; its layout rows are found by id and wired by hand rather than built
 * from a preference XML.
 */
public class Settings extends ActivityClass {
	
	public static Handler finish_handler;
	private View setting_item = null;
	/**
	 * Selection dialogs built on the first tap of their row and cached, so the checked item given
	 * at creation comes from the preference as it was then.
	 */
	private Dialog details_dialog, suggest_dialog, font_dialog, voice_dialog1, voice_dialog2, def_dialog;
	private String[] suggests;
	private String[] details;
	/**
	 * Stored preference values for the first voice type; voice1_str holds the display labels at
	 * the same indexes.
	 */
	private String[] voice1;
	/**
	 * Stored values for the second voice type, parallel to voice2_str.
	 */
	private String[] voice2;
	private String[] voice1_str;
	private String[] voice2_str;
	private String[] suggest_str;
	private String[] detail_str;
	private String[] def_str;
	private HashMap<Integer, String> suggest_id;
	private HashMap<Integer, String> details_id;
	private HashMap<Integer, String> voice1_id;
	private HashMap<Integer, String> voice2_id;
	private HashMap<String, Integer> suggest_id2;
	private HashMap<String, Integer> details_id2;

	/**
	 * Reset to false in onCreate; only when true does onTouchEvent close the activity on a touch
	 * outside its window.
	 */
	private boolean isDialog = false;
	private View setting_voice;
	private View setting_help;
	private View setting_input;
	private View setting_about;
	private View setting_other;
	private View setting_font;

	private View remove_ads;
	private View remove_ads_spacer;
	private TextView suggest_value;
	private TextView details_value;
	private TextView def_value;
	private TextView font_value;
	private TextView voice_value;
	private TextView voice_value2;
	private TextView price_value;

	private LayoutInflater inflater;
	/**
	 * Set at the end of initUI; it stops initUI from running twice and keeps updateUI from
	 * touching rows that are not yet wired.
	 */
	private boolean init = false;
	private SharedPreferences sharedPrefs;
	/**
	 * Created only for non-pro users, in onCreate or onResume, and released in onDestroy.
	 */
	private BillingController biller;
	/**
	 * At most one price lookup runs; a new one cancels the previous task first.
	 */
	CheckPriceTask price_task = null;
	private SwitchCompat search_phonetic_toggle;
	private HashMap<String, String> suggest_map;
	private HashMap<String, String> details_map;
	/**
	 * Maps a stored voice1 value to its display label, so the row's label can be derived from the
	 * preference alone.
	 */
	private HashMap<String, String> voice1_map;
	private HashMap<String, String> voice2_map;
	/**
	 * Maps a stored voice1 value to its list index; it is filled when the voice1 dialog is first
	 * built and supplies the initially checked item.
	 */
	private HashMap<String, Integer> voice1_id2;
	private HashMap<String, Integer> voice2_id2;
	private Bundle fb_params;
	/**
	 * Static reference to the live instance, set in onCreate and cleared in onDestroy.
	 */
	private static Activity activity;
	/**
	 * Progress of this bar is an index into SharedClass.sound_speed_values, not the speed itself.
	 */
	private SeekBar voice_bar;
	/**
	 * Shown while the update check runs; configHandler or onDestroy dismisses it.
	 */
	private ProgressDialog progressDialog;
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
    @SuppressLint({ "CutPasteId", "NewApi" })
    @Override
	public void onCreate(Bundle savedInstanceState) {

    	// Cleared before super.onCreate so that any touch handling during setup sees the
    	// non-dialog mode.
    	isDialog = false;
    	
    	super.onCreate(savedInstanceState);
		
    	// Only on large screens is the user's rotation setting honoured; on other sizes this call
    	// is skipped.
    	if (isLarge) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
    	
		setContentView(R.layout.setting);

		setActionBar();

		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setHomeButtonEnabled(true);
		
		// Before Lollipop the layout's shading view is made visible; on later releases it keeps
		// its layout visibility.
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
			findViewById(R.id.shading).setVisibility(View.VISIBLE);
		}
		
		activity = this;
		
		// Only when the activity is re-created from saved state are these static billing values
		// re-filled from resources. checkPro reads them next.
		if (savedInstanceState != null) {
			SharedClass.package_name = getPackageName();
			SharedClass.pro_id = getResources().getString(R.string.pro_id);
			
			SharedClass.public_key = getResources().getString(R.string.public_key);
			try {
				// The key resource is stored Base64-encoded; if decoding fails, the encoded string
				// stays in public_key.
				SharedClass.public_key = new String(Base64.decode(SharedClass.public_key));
			} catch (Base64DecoderException e1) {
			}
		}

		// checkPro runs before the pro test below, so a pro user gets no billing controller or
		// price task.
		SharedClass.checkPro(this);
		
		SharedClass.loadAndApplyPreferences(this);
		
		if (!SharedClass.pro) {

			// init(false) here takes no activity argument; onResume uses the two-argument form.
			biller = new BillingController(this);
			biller.init(false);

			if (price_task!=null && !price_task.isCancelled()) {
				price_task.cancel(true);
			}
			// The task waits until billing is ready and then fills price_value with the product
			// price.
			price_task = new CheckPriceTask();
			price_task.execute(biller);
			
		}
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
        // voice_choice_str must have at least as many entries as voice_choice, or the loop below
        // throws ArrayIndexOutOfBoundsException.
        voice1 = getResources().getStringArray(R.array.voice_choice);
        voice1_str = getResources().getStringArray(R.array.voice_choice_str);
        
        voice1_id = new HashMap<Integer, String>();
		voice1_id2 = new HashMap<String, Integer>();
		voice1_map = new HashMap<String, String>();
        
        // Builds value → label, e.g. voice1[1] → voice1_str[1], which updateUI uses to show the
        // current choice.
        for(int i = 0; i<voice1.length; i++) {
        	voice1_map.put(voice1[i], voice1_str[i]);
        }
		
        voice2 = getResources().getStringArray(R.array.voice_choice2);
        voice2_str = getResources().getStringArray(R.array.voice_choice2_str);
        
        voice2_id = new HashMap<Integer, String>();
		voice2_id2 = new HashMap<String, Integer>();
		voice2_map = new HashMap<String, String>();
        
        for(int i = 0; i<voice2.length; i++) {
        	voice2_map.put(voice2[i], voice2_str[i]);
        }
        
        // Index 0 labels list_mode true and index 1 labels list_mode false; the definition dialog
        // and updateUI both rely on that order.
        def_str = getResources().getStringArray(R.array.definition_str);

		// Sets the title text of the sound section header, then makes its parent visible.
		TextView setting_sound = (TextView) findViewById(R.id.setting_voice).findViewById(R.id.title);
		setting_sound.setText(R.string.sound);
		((View)setting_sound.getParent()).setVisibility(View.VISIBLE);
		setting_voice = findViewById(R.id.setting_voice);
        setting_font = findViewById(R.id.setting_font);
        setting_other = findViewById(R.id.setting_other);
        setting_about = findViewById(R.id.setting_about);
        setting_help = findViewById(R.id.setting_help);
        // The help section stays hidden on this screen.
        setting_help.setVisibility(View.GONE);

        // Row wiring must follow the field setup above, because the listeners read the arrays,
        // maps and sharedPrefs.
        initUI();
	}
    
    private void initUI() {
    	
    	// A second call returns at once, so listeners are never attached twice.
    	if (init) return;
    	
		// The speed slider row and its divider appear only from Android M (API 23) on and are
		// hidden below it.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			findViewById(R.id.voice_speed).setVisibility(View.VISIBLE);
			findViewById(R.id.voice_speed_divider).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.voice_speed).setVisibility(View.GONE);
			findViewById(R.id.voice_speed_divider).setVisibility(View.GONE);
		}
    	
		ViewGroup container_voice_view = (ViewGroup) findViewById(R.id.container_voice);
		
		// setting_item is a reusable cursor: each block below points it at one row, configures it
		// and moves on.
		setting_item = findViewById(R.id.voice_speed);						
		// Switches this row from the normal title/value layout to the slider layout.
		setting_item.findViewById(R.id.setting_type_normal).setVisibility(View.GONE);
		setting_item.findViewById(R.id.setting_type_slide).setVisibility(View.VISIBLE);
		
		SharedClass.setTint(this, (ImageView)setting_item.findViewById(R.id.left_img), R.drawable.slow, R.color.word_color5, R.color.word_color5, R.color.word_color5, false);
		SharedClass.setTint(this, (ImageView)setting_item.findViewById(R.id.right_img), R.drawable.fast, R.color.word_color5, R.color.word_color5, R.color.word_color5, false);
		
		voice_bar = (SeekBar)setting_item.findViewById(R.id.slide_bar);
		// A max of length-1 keeps every progress value a valid index; with 5 speeds the bar runs
		// from 0 to 4.
		voice_bar.setMax(SharedClass.sound_speed_values.length-1);
		voice_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
        	// The speed is saved only when the user releases the thumb, not on each progress step.
        	public void onStopTrackingTouch(SeekBar seekBar) {
				int index = seekBar.getProgress();
				
				// Clamps to the last index as a guard, so the array access below cannot overflow.
				if (seekBar.getProgress()>=SharedClass.sound_speed_values.length) index = SharedClass.sound_speed_values.length-1;
				
				if (sharedPrefs != null) {
					SharedPreferences.Editor ed = sharedPrefs.edit();
					
					// The index is stored rather than the speed; updateUI reads it back with a
					// default of 2.
					ed.putInt("sound_speed", index);
					
	            	// commit writes synchronously, so the value is on disk before the static copy
	            	// changes.
	            	ed.commit();
				}
            	
            	// Copies index and speed into the statics; e.g. index 3 makes sound_speed equal
            	// sound_speed_values[3].
            	SharedClass.sound_speed_index = index;
            	SharedClass.sound_speed = SharedClass.sound_speed_values[SharedClass.sound_speed_index];
            	
        	}
        
        	public void onStartTrackingTouch(SeekBar seekBar) {
        		
			} 

        	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
        });

		
		// First voice type row: its value label shows the label of the stored voice1 value.
		setting_item = findViewById(R.id.voice_1);
        ((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.voice1_type));
		
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
        
        voice_value = (TextView) setting_item.findViewById(R.id.value);
        voice_value.setVisibility(View.VISIBLE);
        
        setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				// The dialog is built on the first tap and then reused.
				if (voice_dialog1==null) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
						builder.setCancelable(false);
						builder.setTitle(R.string.voice1_type);
						// Falls back to the default_voice1 resource when nothing is stored yet.
						String voice1_sel = sharedPrefs.getString("voice1",  getString(R.string.default_voice1));
						
						// Fills the value → index map just before it is needed for the checked
						// item.
						for(int i = 0; i<voice1.length; i++) {
							voice1_id2.put(voice1[i], i);
			            }
						
								// If the stored value is not in voice1, get returns null and
								// unboxing throws; the catch below then leaves voice_dialog1 null,
								// so the tap shows nothing.
								builder.setSingleChoiceItems(voice1_str, voice1_id2.get(voice1_sel), 
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int item) {
												SharedPreferences.Editor ed = sharedPrefs.edit();

												// The chosen position maps back through the parallel
												// array to the stored value, e.g. item 0 stores
												// voice1[0].
												String value = voice1[item];
												
												ed.putString("voice1", value);	        	        

												ed.commit();

												// The label comes from the map, so it matches the
												// label that updateUI would show.
												voice_value.setText(voice1_map.get(value));
												
												SharedClass.voice1 = value;
												
												dialog.dismiss();
											}
										}
									);
						builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
						
						voice_dialog1 = builder.create();
						// This lets a tap outside close the dialog, even though
						// setCancelable(false) was set on the builder.
						voice_dialog1.setCanceledOnTouchOutside(true);
					} catch(Exception e) {
						
					}
				}
				// Shown only when building succeeded; a failed build leaves the row inert.
				if (voice_dialog1!=null) voice_dialog1.show();
			
			}
        });
        
        // Second voice type row; it follows the voice_1 row, using the voice2 arrays, the "voice2"
        // key and SharedClass.voice2.
        setting_item = findViewById(R.id.voice_2);
        ((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.voice2_type));
		
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
        
        voice_value2 = (TextView) setting_item.findViewById(R.id.value);
        voice_value2.setVisibility(View.VISIBLE);
        
        setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				if (voice_dialog2==null) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
						builder.setCancelable(false);
						builder.setTitle(R.string.voice2_type);
						// Falls back to the default_voice2 resource; an unknown stored value makes
						// the build fail as in the voice1 dialog.
						String voice2_sel = sharedPrefs.getString("voice2",  getString(R.string.default_voice2));
						
						for(int i = 0; i<voice2.length; i++) {
							voice2_id2.put(voice2[i], i);
			            }
						
								builder.setSingleChoiceItems(voice2_str, voice2_id2.get(voice2_sel), 
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int item) {
												SharedPreferences.Editor ed = sharedPrefs.edit();

												String value = voice2[item];
												
												// Stores the raw value; voice2_map turns it into the
												// label shown below.
												ed.putString("voice2", value);

												ed.commit();

												voice_value2.setText(voice2_map.get(value));
												
												SharedClass.voice2 = value;
												
												dialog.dismiss();
											}
										}
									);
						builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
						
						voice_dialog2 = builder.create();
						voice_dialog2.setCanceledOnTouchOutside(true);
					} catch(Exception e) {
						
					}
				}
				if (voice_dialog2!=null) voice_dialog2.show();
			
			}
        });
        
        // Tips row: opens GeneralInfo, passing the layout and title resource ids to show.
        setting_item = findViewById(R.id.search_tips);
        ((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.tips));
        
        setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Settings.this, GeneralInfo.class);

				intent.putExtra("layout",R.layout.tips);
				
				intent.putExtra("title",R.string.tips_title);

				startActivity(intent);
				
				// The slide-in transition is applied after startActivity so it affects the screen
				// just launched.
				SharedClass.slideInTransition(Settings.this);
			
			}
        });
		
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		
		ViewGroup container_font_view = (ViewGroup) findViewById(R.id.container_font);
		
		// Font size row; its label is set by updateUI from the stored index.
		setting_item = findViewById(R.id.font_size);
        ((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
        
        font_value = (TextView) setting_item.findViewById(R.id.value);
        setting_item.findViewById(R.id.value).setVisibility(View.VISIBLE);
        
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		
		((TextView)setting_item.findViewById(R.id.name)).setText(R.string.font_size);
        
        setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				if (font_dialog==null) {
					// The list order defines the stored index: 0 extra small … 4 extra large. It
					// matches updateUI's switch and SharedClass.font_size_values.
					final ArrayList<String> size_list = new ArrayList<String>();
					
					size_list.add(getString(R.string.font_size_extra_small));
					size_list.add(getString(R.string.font_size_small));
					size_list.add(getString(R.string.font_size_normal));
					size_list.add(getString(R.string.font_size_large));
					size_list.add(getString(R.string.font_size_extra_large));
					
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
						builder.setCancelable(false);
						builder.setTitle(R.string.font_size);
						
						// FontSizeAdapter draws each label at its own size and ticks the current
						// index.
						builder.setAdapter(new FontSizeAdapter(Settings.this, size_list), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								SharedPreferences.Editor ed = sharedPrefs.edit();
								// The tapped position is stored as the index; e.g. tapping "large"
								// stores 3.
								ed.putInt("font_size", (item));

								ed.commit();

								SharedClass.font_size_index = item;

								dialog.dismiss();

								// The label is taken from the same list, so it matches what the
								// dialog showed.
								font_value.setText(size_list.get(item));
								
							}
						});
						builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
						
						font_dialog = builder.create();
						font_dialog.setCanceledOnTouchOutside(true);
					} catch(Exception e) {
						
					}
				}
				if (font_dialog!=null)  font_dialog.show();
			
			}
        });
        
		// def_value is found before setting_item moves to the same row, so both refer to the
		// def_type row.
		def_value = (TextView) findViewById(R.id.def_type).findViewById(R.id.value);
		
		setting_item = findViewById(R.id.def_type);
        ((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.show_definitions));
        
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		
        def_value.setVisibility(View.VISIBLE);
        
        setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				if (def_dialog==null) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
						builder.setCancelable(false);
						builder.setTitle(R.string.show_definitions);
						// list_mode defaults to true, which is checked item 0.
						boolean def_sel = sharedPrefs.getBoolean("list_mode",  true);
						
						int def_id = 0;
						if (!def_sel) def_id = 1;
						
						builder.setSingleChoiceItems(def_str, def_id, 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int item) {
										SharedPreferences.Editor ed = sharedPrefs.edit();
		
										// Item 0 means true and item 1 means false, the reverse of
										// the mapping above.
										boolean value = true;
										
										if (item==1) value = false;
										
										ed.putBoolean("list_mode", value);	        	        
		
										ed.commit();
		
										SharedClass.list_mode = value;
										
										// Picks the label with the same rule as updateUI, so the
										// row stays consistent with it.
										if (value) {
											def_value.setText(def_str[0]);
										} else {
											def_value.setText(def_str[1]);
										}
										
										dialog.dismiss();
									}
								}
							);
							
						builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
						
						def_dialog = builder.create();
						def_dialog.setCanceledOnTouchOutside(true);
					} catch(Exception e) {
						
					}
				}
				if (def_dialog!=null) def_dialog.show();
			
			}
        });

		
        ViewGroup container_other_view = (ViewGroup) findViewById(R.id.container_other);
		
		// Remove-ads row; updateUI hides it and its spacer once the user is pro.
		setting_item = findViewById(R.id.remove_ads);
        ((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.remove_ads));
        
        price_value = (TextView) setting_item.findViewById(R.id.value);
		
        // If billing already has a price, it is shown now; otherwise CheckPriceTask fills the
        // label later. An empty price hides the label.
        if (biller!=null && biller.getPrice()!=null) {
	        if (biller.getPrice().equals("")) {
	        	price_value.setVisibility(View.GONE);
	        } else {
	        	price_value.setVisibility(View.VISIBLE);
	        	price_value.setText(biller.getPrice());
	        }
        }
		
        setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				// Without a connection only a toast is shown and no dialog is built.
				if (checkInternetConnection()) {
			        try{
			        	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			        	// center_dialog supplies wrapper_content, into which the three buttons are
			        	// added in order.
			        	View textEntryView = inflater.inflate(R.layout.center_dialog, null);
			    		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
			    		builder.setView(textEntryView);
			        	builder.setTitle(R.string.remove_ads);
			        	builder.setMessage(R.string.remove_ads_desc);
			        	
			        	builder.setCancelable(false);
			        	ViewGroup wrapper = (ViewGroup) textEntryView.findViewById(R.id.wrapper_content);
			    		
			    		final AlertDialog alert = builder.create();
						alert.setCanceledOnTouchOutside(true);
			            Button btn = (Button)inflater.inflate(R.layout.btn, null, false);
			            
			            btn.setText(R.string.check_price);
			            
			        	// With a known price, the % in check_price2 is replaced by it; e.g. a
			        	// label "Buy for %" with price 2.99 reads "Buy for 2.99".
			        	if (biller!=null && biller.getPrice().length()>0) {
			        	    btn.setText(getString(R.string.check_price2).replace("%", biller.getPrice()));
			        	}
			            btn.setOnClickListener(new OnClickListener() {
			                
			            	public void onClick(View v) {
			            		// The offer dialog is closed before billing starts so that it does
			            		// not stay behind the purchase flow.
			            		alert.dismiss();

				                sendTrackerEvent("Purchase action", "Prepare Payment", " Settings Tap Purchase", 1);
			  
				            	// Purchase and restore both report back through
				            	// purchaseresult_timeHandler.
				            	if (biller!=null) biller.startPurchase(purchaseresult_timeHandler);
			            	}
			            });

			            wrapper.addView(btn);
			            
			            btn = (Button)inflater.inflate(R.layout.btn, null, false);
			            
			            btn.setText(R.string.purchase_restore);
			            btn.setOnClickListener(new OnClickListener() {
			                
							public void onClick(View v) {
			            		alert.dismiss();
					            if (biller!=null) biller.startRestore(purchaseresult_timeHandler);
			               	}
			            });
			            
			            wrapper.addView(btn);
			            
			            btn = (Button)inflater.inflate(R.layout.btn, null, false);
			            
			            btn.setText(R.string.no_thanks);
			            btn.setOnClickListener(new OnClickListener() {
			                
							public void onClick(View v) {
								sendTrackerEvent("Purchase action", "Prepare Payment", "Tap Cancel", 1);
		
			            		alert.dismiss();
			               	}
			            });
			            
			            wrapper.addView(btn);
		
		    			// Cancelling by an outside tap is logged the same way as the "no thanks"
		    			// button.
		    			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
		        			  public void onCancel(DialogInterface dialog) {
		        				sendTrackerEvent("Purchase action", "Prepare Payment", "Tap Cancel", 1);
		        			  }
		        			});
		      
		    			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
		    	            
							public void onDismiss(DialogInterface di) {
		    	             
							  }
		    	        });
		        		alert.show();
		    	
			        } catch(Exception e) {
			  			
			        }
				} else {
		    		Toast.makeText(Settings.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
				}
            }
        });
		
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		remove_ads = setting_item;
		remove_ads_spacer = findViewById(R.id.remove_ads_spacer);
        
        setting_item = findViewById(R.id.share);
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.sharing));
        
        // The tag selects the menu in onCreateContextMenu, but this row's click opens a share
        // chooser directly.
        setting_item.setTag("share");
        
        setting_item.setOnClickListener(new OnClickListener() {   
	        public void onClick(View view) {

	        	try {
				        		
					// The share tap is logged only in full-tracker mode.
					if (SharedClass.isFullTracker) {
						sendTrackerEvent("Button Action", "Tap Share", "" + SharedClass.tap_count, 1);
		            }
					
		    		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		    		shareIntent.setType("text/plain");
		    		
		    		// The shared text is the share message, a newline and the link from
		    		// SharedClass.getShareLink2.
		    		String content = getString(R.string.share_msg) + "\n" + SharedClass.getShareLink2(Settings.this);
		    		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		    		startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing)));
		        
	        	} catch(Exception e) {
	        		
	        	}
						
			}
		});
	       		
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		
        
		ViewGroup container_about_view = (ViewGroup) findViewById(R.id.container_about);
		
        setting_item = findViewById(R.id.about);
        // The "about" tag makes onCreateContextMenu build the about menu.
        setting_item.setTag("about");
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.pref_cat_3));
        
        setting_item.setOnClickListener(new OnClickListener() {   
	        public void onClick(View view) {
	        	// The view is registered only while openContextMenu runs, so a plain tap opens the
	        	// menu and the view does not stay registered.
	        	registerForContextMenu(view);
	        	
	        	openContextMenu(view);
		        	
	        	unregisterForContextMenu(view);
	        }
       });
	       			
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		
        setting_item = findViewById(R.id.feedback);
        // The "feedback" tag selects the report, suggest and rate menu.
        setting_item.setTag("feedback");
        ((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.feedback_support));

        setting_item.setOnClickListener(new OnClickListener() {   
	        public void onClick(View view) {
	        	registerForContextMenu(view);
	        	
	        	openContextMenu(view);
		        	
	        	unregisterForContextMenu(view);
	        }
       });
		
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		
		setting_item = findViewById(R.id.ack);
		((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
		((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.ack_title));

		setting_item.setOnClickListener(new OnClickListener(){

        @Override
        public void onClick(View view) {

            // Acknowledgements row: reuses GeneralInfo with the ack layout.
            Intent intent = new Intent(Settings.this, GeneralInfo.class);

            intent.putExtra("layout",R.layout.ack);

            intent.putExtra("title",R.string.ack_title);

            startActivity(intent);

            SharedClass.slideInTransition(Settings.this);

        }
        });

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}
		
		setting_item = findViewById(R.id.privacy);
		((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
		((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.privacy_policy));

		setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				try {
					// Opens the policy link with ACTION_VIEW; if no app handles it, the exception
					// is swallowed and nothing happens.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.policyLink));

					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
						// Open as a custom tab in the app's theme color
						Bundle extras = new Bundle();
						// Under the Custom Tabs protocol, the session extra, even null, marks the
						// intent as a custom-tab request for browsers that support it, and
						// TOOLBAR_COLOR tints the tab's bar.
						extras.putBinder("android.support.customtabs.extra.SESSION", null);
						intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
						intent.putExtras(extras);
					}

					startActivity(intent);
				} catch(Exception e) {

				}

			}
		});

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}

		setting_item = findViewById(R.id.version);
		// Tapping the version checks for updates; configHandler gets the configuration.
		setting_item.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// An indeterminate, cancelable progress dialog; configHandler dismisses it when
				// the result arrives.
				progressDialog = ProgressDialog.show(Settings.this, null, getString(R.string.checking_update), true, true);
				// The configuration fetch runs on a new thread, and its result reaches the UI
				// thread through configHandler.
				new Thread() {
					public void run() {
						SharedClass.getConfiguration(configHandler, Settings.this);
					}
				}.start();
			}
		});
			
        try {
	        // Halves the top padding and quadruples the bottom; e.g. 16px and 16px become 8px and
	        // 64px.
	        setting_item.setPadding(setting_item.getPaddingLeft(), setting_item.getPaddingTop()/2, setting_item.getPaddingRight(), setting_item.getPaddingBottom()*4);
			((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
	        setting_item.findViewById(R.id.name).setVisibility(View.GONE);
	        setting_item.findViewById(R.id.name2).setVisibility(View.VISIBLE); 
		 	
			// The installed version name replaces the % in the version string.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			
			((TextView)setting_item.findViewById(R.id.name2)).setText(getString(R.string.version).replace("%", versionName));
			((TextView)setting_item.findViewById(R.id.name2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView)setting_item.findViewById(R.id.name)).getTextSize()*0.9f);
			((TextView)setting_item.findViewById(R.id.name2)).setTextColor(getResources().getColor(R.color.word_color5));
			
			// The value label is hidden and the heights below become WRAP_CONTENT, so the row
			// shrinks to fit the single smaller line.
			setting_item.findViewById(R.id.value).setVisibility(View.GONE); 
			// These casts need LinearLayout parents; a mismatch throws and the catch skips the
			// remaining layout steps.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)setting_item.findViewById(R.id.setting_type_normal).getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			setting_item.findViewById(R.id.setting_type_normal).setLayoutParams(params);
			params = (LinearLayout.LayoutParams)setting_item.findViewById(R.id.name2).getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			setting_item.findViewById(R.id.name2).setLayoutParams(params);
			params = (LinearLayout.LayoutParams)setting_item.findViewById(R.id.setting_first).getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			setting_item.findViewById(R.id.setting_first).setLayoutParams(params);
        } catch(Exception e) {
 		
        }
		
		// Data-migration row; updateUI shows it only when SharedClass.show_migrate is set.
		setting_item = findViewById(R.id.migrate);
		((ImageView)setting_item.findViewById(R.id.icon)).setVisibility(View.GONE);
		((TextView)setting_item.findViewById(R.id.name)).setText(R.string.data_migration);

		setting_item.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {

				// If SharedClass.isUpdate accepts the package named by unidict_package at
				// check_migrate_version, migration is offered. Otherwise openUniDict is called.
				if (SharedClass.isUpdate(getString((R.string.unidict_package)), SharedClass.check_migrate_version, Settings.this)) {
				DialogInterface.OnClickListener migrateListener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// The dialog is closed before the hand-off, and the analytics call is
							// guarded, so a failure there cannot block the launch.
							dialogInterface.cancel();
							try {
								FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Settings.this);
								Bundle bundle = new Bundle();
								bundle.putString("action_migrate", "Start Migrate");
								mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
							} catch (Exception | NoSuchMethodError ignored){}
							try {
								// Hand the bookmarks and purchase over to the other app
								Intent intent = getPackageManager().getLaunchIntentForPackage(getString((R.string.unidict_package)));
								intent.putExtra("dict", getPackageName());
                                if (SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {
                                    intent.putExtra("bookmark", SharedClass.historyDB.export());
                                } else {
								intent.putExtra("bookmark", "");
                                }
								if (SharedClass.pro) {
									intent.putExtra("iap",getString(R.string.pro_id));
								}
							if (intent != null) {
								// NEW_TASK plus CLEAR_TASK starts the other app in a fresh task.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
							}
							} catch (Exception e){}
						}
					};
				// "Later" and back or outside cancellation are both logged as "Cancel".
				DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Settings.this);
							Bundle bundle = new Bundle();
							bundle.putString("action_migrate", "Cancel");
							mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
							} catch (Exception | NoSuchMethodError ignored){}
						dialog.cancel();
						return;
					}
				};
			AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
				builder.setMessage(R.string.unidict_msg2);
				builder.setPositiveButton(getString(R.string.ok), migrateListener);
				builder.setNeutralButton(getString(R.string.later), laterListener);
				AlertDialog dialog = builder.create();
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog){
						try {
							FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Settings.this);
							Bundle bundle = new Bundle();
							bundle.putString("action_migrate", "Cancel");
							mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
						} catch (Exception | NoSuchMethodError ignored){}
					}
				});
				// Unlike the settings dialogs, this one can be dismissed with back.
				dialog.setCancelable(true);
				dialog.show();

				} else {
					// The "Need Install" event is logged before openUniDict takes over.
					try {
						FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Settings.this);
						Bundle bundle = new Bundle();
						bundle.putString("action_migrate", "Need Install");
						mFirebaseAnalytics.logEvent("Data_Migrate", bundle);
					} catch (Exception | NoSuchMethodError ignored){}
					SharedClass.openUniDict(Settings.this);
				}
			}

		});

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			setting_item.setBackgroundResource(R.drawable.button);
		}

		// Set only after every row is wired, so updateUI never reaches a null label or bar.
		init = true;
    }
    
    private void updateUI() {
    	// Does nothing before initUI has finished.
    	if (!init) return;
    	
	    // Pro status decides whether the remove-ads row and its spacer are shown.
	    if (SharedClass.pro) {
        	remove_ads.setVisibility(View.GONE);
        	remove_ads_spacer.setVisibility(View.GONE);
        } else {
        	remove_ads.setVisibility(View.VISIBLE);
        	remove_ads_spacer.setVisibility(View.VISIBLE);
        }
    	
        try {
			// An unknown stored value makes the map return null, and setText(null) shows an empty
			// label.
			String voice1_sel = sharedPrefs.getString("voice1", getString(R.string.default_voice1));
			
			voice_value.setText(voice1_map.get(voice1_sel));
			
			String voice2_sel = sharedPrefs.getString("voice2", getString(R.string.default_voice2));
			
			voice_value2.setText(voice2_map.get(voice2_sel));
			// Default 2 is "normal"; a stored value outside 0..4 leaves the label text unchanged.
			int font_size_value = sharedPrefs.getInt("font_size", 2);
			
			switch(font_size_value) {
			case 0:
				font_value.setText(getString(R.string.font_size_extra_small));
				break;
			case 1:
				font_value.setText(getString(R.string.font_size_small));
				break;
			case 2:
				font_value.setText(getString(R.string.font_size_normal));
				break;
			case 3:
				font_value.setText(getString(R.string.font_size_large));
				break;
			case 4:
				font_value.setText(getString(R.string.font_size_extra_large));
				break;
			}
			
			// Only moves the bar; the stored index is written back only when the user drags it.
			int sound_speed_index = sharedPrefs.getInt("sound_speed", 2);
			
			voice_bar.setProgress(sound_speed_index);
			
		    if (sharedPrefs.getBoolean("list_mode",  true)) {
		       def_value.setText(def_str[0]);
			} else {
		       def_value.setText(def_str[1]);
			}
			
			// The migrate row's visibility follows SharedClass.show_migrate on each resume.
			if (SharedClass.show_migrate) {
				findViewById(R.id.migrate).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.migrate).setVisibility(View.GONE);
			}
	        
		} catch(Exception e) {
			SharedClass.appendLog(e);
		}
    	
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
		// Recreates billing only when none exists and the user is not pro. Any running price task
		// is replaced.
		if (biller==null && !SharedClass.pro) {
			biller = new BillingController(this);
			biller.init(false, this);
			if (price_task!=null && !price_task.isCancelled()) {
				price_task.cancel(true);
			}
			price_task = new CheckPriceTask();
			price_task.execute(biller);
		}

    	// Runs on each resume, so labels reflect changes made while another screen was on top.
    	updateUI();
    }

    /**
     * Receives the purchase or restore outcome; the bundle carries an "action" and a "message"
     * string.
     */
    Handler purchaseresult_timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle data = msg.getData();

			String title = getResources().getString(R.string.purchase_result);
			
			
			// "paid" stores hide_app, marks the session pro and switches the title to the thanks
			// text. "refunded" changes nothing here.
			if (data.getString("action").equals("paid")) {
				title = getResources().getString(R.string.thanks);
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Settings.this);
	
				SharedPreferences.Editor ed = sharedPrefs.edit();
				ed.putBoolean("hide_app", true);
	
				ed.commit();
				SharedClass.pro = true;
				
			} else if (data.getString("action").equals("refunded")) {
			}
			
			try{
				
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				
				// The billing controller's message is shown under the chosen title.
				String msg_content = data.getString("message");
				AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
				builder.setTitle(title);
				builder.setMessage(msg_content);
				
				builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int which) {
						  dialog.dismiss();
					  }
					});
				
				Dialog alert = builder.create();
	
				alert.show();
	
			} catch(Exception e) {
	  			
			}
			
			// Calls onResume directly to refresh; with pro now true, updateUI hides the remove-ads
			// row and no new billing starts.
			onResume();
		}
	};
	
	/**
	 * Receives the result of the configuration fetch started from the version row.
	 */
	private Handler configHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early once the activity is finishing, so no dialog is shown over a closing
            // window.
            if (isFinishing()) return;
            
            if (progressDialog!=null) progressDialog.dismiss();
            
            progressDialog = null;
            
            // A negative what means no configuration, and only a notice is shown.
            if (msg.what<0) {
            	try {
	            	AlertDialog.Builder ad = new AlertDialog.Builder(Settings.this);
	                ad.setTitle(R.string.notice);
	                DialogInterface.OnClickListener listenerCANCEL = new DialogInterface.OnClickListener() {
		      			  public void onClick(DialogInterface dialog, int which) {
		      				dialog.cancel();
		      				
		      				return;	
		      			  }
		      			};
		                
		                ad.setMessage(R.string.no_config);
		                ad.setNeutralButton(getResources().getString(R.string.ok), listenerCANCEL);
		
		                ad.create().show();
                
            	} catch(Exception e) {
            		SharedClass.appendLog(e);
            	}
            	return;
            }
            
            if (msg.obj!=null) {
            	// obj must be a HashMap of strings; it is passed to checkUpdateInformation with
            	// true and then emptied.
            	HashMap<String, String> hashmap = (HashMap<String, String>)msg.obj;
            	
                SharedClass.checkUpdateInformation(Settings.this, hashmap, true);
            	
                hashmap.clear();
            }
            
        }
    };
	
    @Override
    protected void onPause(){
    	super.onPause();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// Every result is logged before dispatch.
		SharedClass.appendLog(requestCode +" "+ resultCode);
		
		switch (requestCode) {

		    // The rating flow's result is only acknowledged with a message.
		    case BravoDict.RATE_NOW:
			try{
				AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
				builder.setTitle(R.string.rate_result);
				builder.setMessage(getString(R.string.rate_result_msg));
				
				builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int which) {
						  dialog.dismiss();
					  }
					});
				
				Dialog alert = builder.create();

				alert.show();

			} catch(Exception e) {
	  			
			}
			return;
			
		}
	}
    
    @Override
	public void onDestroy() {
    	
    	// Cancelling stops the polling loop in doInBackground at its next isCancelled check.
    	if (price_task!=null && !price_task.isCancelled()) {
			price_task.cancel(true);
		}
    	// Billing is released only for non-pro users, and biller.clear only when an underlying
    	// billing client exists.
    	if (biller!=null && !SharedClass.pro) {
	    	if (biller.getBiller()!=null) {
				biller.clear();
	    	}
	    	biller = null;
    	} 
    	
		// References are cleared so that views, arrays and maps can be collected after the
		// activity is destroyed.
		setting_voice = null;
		setting_help = null;
		setting_input = null;
		setting_about = null;
		setting_other = null;
		setting_font = null;
		
		inflater = null;
		setting_item = null;
    	
		remove_ads = null;
		remove_ads_spacer = null;
		
		suggests = null;
		suggest_str = null;
		details = null;
		detail_str = null;
		voice1 = null;
		voice1_str = null;
		voice2 = null;
		voice2_str = null;
		sharedPrefs = null;
		
		suggest_value = null;
		details_value = null;
		font_value = null;
		voice_value = null;
		voice_value2 = null;

		suggest_dialog = null;
		details_dialog = null;
		font_dialog = null;
		voice_dialog1 = null;
		voice_dialog2 = null;
		
		if (suggest_id!=null) suggest_id.clear();
		suggest_id = null;
		
		if (details_id!=null) details_id.clear();
		details_id = null;
		
		if (voice1_id!=null) voice1_id.clear();
		voice1_id = null;
		
		if (voice2_id!=null) voice2_id.clear();
		voice2_id = null;
		
		if (suggest_id2!=null) suggest_id2.clear();
		suggest_id2 = null;
		
		if (details_id2!=null) details_id2.clear();
		details_id2 = null;
		
		if (voice1_id2!=null) voice1_id2.clear();
		voice1_id2 = null;
		
		if (voice2_id2!=null) voice2_id2.clear();
		voice2_id2 = null;
		
		if (suggest_map!=null) suggest_map.clear();
		suggest_map = null;
		if (details_map!=null) details_map.clear();
		details_map = null;
		if (voice1_map!=null) voice1_map.clear();
		voice1_map = null;
		if (voice2_map!=null) voice2_map.clear();
		voice2_map = null;
		
		fb_params = null;
		
		// Clears the static instance reference set in onCreate.
		activity = null;
		
		// Dismisses a still-open update-check dialog, so it is not left attached to the destroyed
		// window.
		if (progressDialog!=null) progressDialog.dismiss();
		progressDialog = null;
		
		price_value = null;
		
		voice_bar = null;
		
		search_phonetic_toggle = null;
		
		def_value = null;
		def_dialog = null;
		def_str = null;
		
		// super.onDestroy runs last, after this class has released its own state.
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {

    	// Only in dialog mode does a touch outside the window finish with RESULT_OK.
    	if (isDialog) {
	        // When shown as a dialog, a touch outside closes it with RESULT_OK.
	        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
	        	setResult(RESULT_OK,new Intent() );
				finish();
	            return true;
	        }
    	}

    	return super.onTouchEvent(event);
    }
    
    @Override
    public void onBackPressed() {
    	
    	// slide is cleared before super so the back navigation does not use the default slide
    	// handling; the slide-out transition is applied afterwards.
    	slide = false;
    	
    	super.onBackPressed();
    	
    	SharedClass.slideOutTransition(this, true);
		
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);
		  
		  // Views without a tag get no menu items.
		  if (v.getTag()==null) return;
		  
		  if (v.getTag().equals("share")) {
		      menu.setHeaderTitle(getResources().getString(R.string.sharing));
		
		      menu.add(0, 0, 0, getResources().getString(R.string.email));
		      // The Twitter item is added only when the app named by twit_name is installed.
		      if (isExist(getString(R.string.twit_name),this))
		        menu.add(0, 1, 0, getResources().getString(R.string.twit));
		      menu.add(0, 2, 0, getResources().getString(R.string.fb_name));
		  } else if (v.getTag().equals("about")) {
		      menu.setHeaderTitle(getResources().getString(R.string.pref_cat_3));
	
		      // Item ids are routed in onContextItemSelected: 3 opens the home page, 9 Instagram,
		      // 4 Twitter and 5 Facebook.
		      menu.add(0, 3, 0, getResources().getString(R.string.about_bravolol));
				menu.add(0, 9, 0, getResources().getString(R.string.instagram));
				menu.add(0, 4, 0, getResources().getString(R.string.twitter));
				menu.add(0, 5, 0, getResources().getString(R.string.facebook));
		  } else if (v.getTag().equals("feedback")) {
		      menu.setHeaderTitle(getResources().getString(R.string.feedback_support));

			      // Ids 6 and 7 open feedback email; 10 opens the star-rating prompt.
			      menu.add(0, 6, 0, getResources().getString(R.string.report_problem));
			     	menu.add(0, 7, 0, getResources().getString(R.string.make_suggest));
			     	menu.add(0, 10, 0, getResources().getString(R.string.rate_experience));
		  }

	      // Cancel (id -1) is added to every menu and falls to the default branch of
	      // onContextItemSelected.
	      menu.add(0, -1, 0, getResources().getString(R.string.cancel));
    }
	
    @Override
    public boolean onContextItemSelected(MenuItem item) {
	      // Handled ids return true; unknown ids, including -1, go to the superclass.
	      switch (item.getItemId()) {
	      case 0:
	      case 1:
	      case 2:
	    	  break;
	      case 3:
			  try {
				  // Opens the home page in a custom tab when available; failures are swallowed.
				  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.homePage));
				  if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
					  Bundle extras = new Bundle();
					  extras.putBinder("android.support.customtabs.extra.SESSION", null);
					  intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
					  intent.putExtras(extras);
				  }

				  startActivity(intent);
			  } catch(Exception e) {
	  			
			  }

	    	  break;
	      case 4:
	    	  	{
		    		  try {
		    			  // With the app installed, its page is opened directly and the method
		    			  // returns. Otherwise, or if that fails, the web page opens in a custom
		    			  // tab.
		    			  if (isExist(getString(R.string.twit_name),this)) {
			    		  			try {
			    		  			  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.twitAppPage));
	
			    		  			  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								  	  startActivity(intent);
							  	  
								  	  return true;
			    		  		  } catch(Exception e) {
			    		  			  SharedClass.appendLog(e);
			    		  		  }
		    			  } 
		    			  
	
		    			  SharedClass.appendLog(SharedClass.twitPage);
				    	  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.twitPage));
					    	  if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
						  		 Bundle extras = new Bundle();
								 extras.putBinder("android.support.customtabs.extra.SESSION", null);
								 intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
					    	  	 intent.putExtras(extras);
		    				  }
		    				  
		     		      startActivity(intent);
			    	  } catch(Exception e) {
			    		  SharedClass.appendLog(e);
			    	  }
	    	  	}
	    	  break;
	    	  case 5:
		    	  	{
	    	  		  try {
		    	  		  // Same choice as Twitter: the app page when the package is installed,
		    	  		  // otherwise the web page. Both paths return true.
		    	  		  if (isExist(getString(R.string.fb_package),this)) {
			    			  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.fbAppPage));
			    			  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			  	  startActivity(intent);
		    			  	  return true;
		    			  } 
		    			  	
		    			  	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.fbPage));
				    		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
				    		  Bundle extras = new Bundle();
							  extras.putBinder("android.support.customtabs.extra.SESSION", null);
							  intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
		    	    	  	  intent.putExtras(extras);
		    				}
				    		  
			    	  		startActivity(intent);
			    	  } catch(Exception e) {
			    	  }
	    	  		}
		    	  
	    		  return true;
	    	  case 6:
	    	  {
	    		  // feedback_email is a template: $2 becomes the app name and $1 the topic, here
	    		  // the problem label.
	    		  SharedClass.sendFeedback(this, getString(R.string.feedback_email).replace("$2", getString(R.string.app_name)).replace("$1",getString(R.string.problem)));
				  sendTrackerEvent("Track rating", "Send problem via Settings", SharedClass.tap_count + "", 1);
	    	  }
	    	  break;
	    	  case 7:
	    	  {
	    		  // Same template with the suggestion label as topic.
	    		  SharedClass.sendFeedback(this, getString(R.string.feedback_email).replace("$2", getString(R.string.app_name)).replace("$1",getString(R.string.suggestion)));
				  sendTrackerEvent("Track rating", "Send suggestion via Settings", SharedClass.tap_count + "", 1);
	    	  }
	    	  break;
            case 8:
            {
	            SharedClass.sendFeedback(this, getString(R.string.feedback_email).replace("$2", getString(R.string.app_name)).replace("$1",getString(R.string.feedback)));
	            sendTrackerEvent("Track rating", "Send feedback via Settings", SharedClass.tap_count + "", 1);
            }
            break;
			case 9:
				try {
					if (isExist(getString(R.string.instagram_name),this)) {
						// Open the profile directly in the Instagram app
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.instagram_page.replace("www.instagram.com/", "www.instagram.com/_u/")));
						// setPackage makes the intent go only to the Instagram app.
						intent.setPackage(getString(R.string.instagram_name));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						return true;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.instagram_page));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						Bundle extras = new Bundle();
						extras.putBinder("android.support.customtabs.extra.SESSION", null);
						intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
						intent.putExtras(extras);
					}
					startActivity(intent);
				} catch (Exception e) {
				}
				break;
	      // Star-rating prompt built from center_dialog with its own title, spacer and message
	      // hidden, so the builder's title and message show instead.
	      case 10:
		  {
			  View textEntryView = inflater.inflate(R.layout.center_dialog, null);
		    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    		builder.setView(textEntryView);
		        	builder.setTitle(R.string.experience_title);
		        	builder.setMessage(R.string.experience_msg); 
					
					textEntryView.findViewById(R.id.dialog_title).setVisibility(View.GONE);
					textEntryView.findViewById(R.id.dialog_spacer).setVisibility(View.GONE);
					textEntryView.findViewById(R.id.dialog_msg).setVisibility(View.GONE);
					textEntryView.findViewById(R.id.dialog_msg).setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.content_margin));
		        	ViewGroup wrapper = (ViewGroup) textEntryView.findViewById(R.id.wrapper_content);
		    		
				  builder.setNeutralButton(R.string.not_now, new DialogInterface.OnClickListener() {
			  			public void onClick(DialogInterface dialog, int which) {
				  			dialog.cancel();
			  			}
			  			});
			  // The prompt is created before the bar so the rating listener can cancel it.
			  final AlertDialog alert = builder.create();
			  RatingBar mRatingBar = new RatingBar(this);
					
					// Five stars; any change closes the prompt and logs the rating.
					mRatingBar.setNumStars(5);
					mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
							alert.cancel();
							sendTrackerEvent("Track rating", "Rate stars for user experience", ratingBar.getRating() + "", 1);
							// More than 3 stars sends the user to the store prompt unless
							// SharedClass.compareStarRating is true. E.g. 4 stars goes to the
							// store prompt, while 3 stars gets the feedback offer.
							if (ratingBar.getRating() > 3 && !SharedClass.compareStarRating(Settings.this)) {
								DialogInterface.OnClickListener listenerCANCEL = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										sendTrackerEvent("Track rating", "Tap later via Settings", SharedClass.tap_count + "");
										dialog.cancel();

										return;
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
								builder.setMessage(getString(R.string.rate_msg2));
								builder.setTitle(getString(R.string.rate_result));
								builder.setPositiveButton(getResources().getString(R.string.rate_now), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										SharedClass.routeToAppStore(Settings.this);
										sendTrackerEvent("Track rating", "Go app store via Settings", SharedClass.tap_count + "");
										dialog.cancel();
									}
								});
								builder.setNegativeButton(getResources().getString(R.string.later), listenerCANCEL);

								final AlertDialog alert = builder.create();
								alert.setCancelable(false);
								alert.show();
							} else {
								DialogInterface.OnClickListener listenerCANCEL = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();

										return;
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
								builder.setMessage(getString(R.string.feedback_msg));
								builder.setTitle(getString(R.string.feedback_received));
								builder.setPositiveButton(getResources().getString(R.string.send_feedback), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										SharedClass.sendFeedback(Settings.this, getString(R.string.feedback_email).replace("$2", getString(R.string.app_name)).replace("$1", getString(R.string.comments)));
										sendTrackerEvent("Track rating", "Send comments via Settings", SharedClass.tap_count + "", 1);
										dialog.cancel();
									}
								});
								builder.setNegativeButton(getResources().getString(R.string.no_thanks), listenerCANCEL);

								final AlertDialog alert = builder.create();
								alert.setCancelable(false);
								alert.show();

							}
						}
					});
					
					// The bar keeps its natural size and is centred in the wrapper.
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT); 
					((LinearLayout)wrapper).setGravity(Gravity.CENTER);
					wrapper.addView(mRatingBar, params);
		
			  // The prompt cannot be dismissed with back; only "not now" or a rating closes it.
			  alert.setCancelable(false);
				alert.show();
		  }
		  break;

	      	default:
	      		return super.onContextItemSelected(item);
	      }
      return true;
  }
  
  private boolean isExist(String packagename, Context context) {
	  // Always passes this activity as the context; the context parameter is ignored.
	  return SharedClass.isExist(packagename, this);
  }
  
  @Override
  public boolean  onOptionsItemSelected(MenuItem item)
  {
      switch (item.getItemId ()) {
          // The Up button runs onBackPressed, so it gets the same slide-out transition as back.
          case android.R.id.home:
              onBackPressed();
              break;
          default:
        	  
        	  return super.onOptionsItemSelected(item);
      }
      return true ;
  }
  
  /**
   * Draws the font choices, each label at the size it stands for.
   */
  private class FontSizeAdapter extends ArrayAdapter<String> {
		 
	  ArrayList<String> size_list = null;
	  Context c = null;
	  	
	  	
	  	public FontSizeAdapter(final Context context, ArrayList<String> list) {
			// The superclass gets no item list, so getCount below supplies the size from
			// size_list.
			super(context, R.layout.font_size_layout);
			
			size_list = list;
			c = context;
		}
			 
		public View getView(final int position, final View convertView, ViewGroup parent) {
			 
			 
			// Reuses the recycled row when the list provides one.
			View row = convertView;
			if (row == null) {
				row = ((Activity)c).getLayoutInflater().inflate(R.layout.font_size_layout, null, false);
			}
			row.setPadding(getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material), 
					getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material)/2, 
					getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material), 
					getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material)/2);
		     
			 CheckedTextView label = ((CheckedTextView)row.findViewById(R.id.name));
			 label.setText(size_list.get(position));
			 if (isLarge) {
				 // Text size is the position's factor times 24sp on large screens and 22sp
				 // otherwise; e.g. a factor of 1.0 gives 22sp.
				 label.setTextSize(TypedValue.COMPLEX_UNIT_SP, SharedClass.font_size_values[position] * 24);
			 } else {
				 label.setTextSize(TypedValue.COMPLEX_UNIT_SP, SharedClass.font_size_values[position] * 22);
			 }
			 
			 // Every row is unchecked first, because a recycled row may still carry a tick.
			 label.setChecked(false);
			 
			 if (position==SharedClass.font_size_index) label.setChecked(true);
		     
		     return row;
		 }
		 
		/**
		 * Empties the list given to the constructor, which is the same list the font dialog's
		 * click handler reads labels from. getCount must not be called afterwards.
		 */
		public void clear() {
			if (size_list!=null) size_list.clear();
			
			size_list = null;
			c = null;
		}
		
		@Override
		public int getCount() {
			return size_list.size();
		 }

			 
	} 
  
  /**
   * Fetches the product price off the UI thread and shows it on the remove-ads row.
   */
  class CheckPriceTask extends AsyncTask<BillingController, String, String> {
		
		@Override
		protected void onPreExecute() {
			// The price is hidden until a non-empty result arrives.
			if (price_value!=null) price_value.setVisibility(View.GONE);
		}
		
    	@Override
    	protected String doInBackground(BillingController... billers) {
			try {
				// Wait until billing is ready and the price view exists
				do {
					// Loops until billing reports ready, checking for cancellation on each pass
					// and returning "" when cancelled.
					if (isCancelled()) return "";
				} while(!billers[0].isReady());

				// Then waits until either the price label exists or initUI has finished.
				while(price_value==null && !init) {
					if (isCancelled()) return "";
				}

				return billers[0].getPrice();
			} catch(Exception e) {
				SharedClass.appendLog(e);
			}

        	// Exceptions are logged and give "", which keeps the price hidden.
        	return "";
    	}
    
    	@Override
    	protected void onProgressUpdate(String... line) {
    		super.onProgressUpdate(line);
    	}
    
    	
    	@Override
    	protected void onPostExecute(String result) {
    		try {
    		// An empty result leaves the label hidden. After cancellation, onPostExecute is not
    		// called at all.
    		if (result.length()>0) {
	    		price_value.setVisibility(View.VISIBLE);
	    		price_value.setText(result);
    		}

    		} catch(Exception e) {
    			
    		}
    		
    		super.onPostExecute(result);
    	}
    }
}
