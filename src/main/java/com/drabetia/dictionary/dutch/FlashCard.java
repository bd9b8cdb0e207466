/*
 * Shows the word from the intent on a card, locks the orientation the caller passed, sizes the
 * text for the screen and logs a tracker event; tapping the card closes it the way Back does.
 */
package com.drabetia.dictionary.dutch;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the "word" extra large on a card, kept in the orientation the caller had ("orientation",
 * a Configuration orientation); a tap on the card closes it.
 */
public class FlashCard extends DialogActivityClass
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both flags are set before super.onCreate, so they are in place during the base class
		// setup.
		flash_card = true;
		slide = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_card);
		Intent i = getIntent();
		String word = i.getStringExtra("word");
		if (word == null) {
			word = "";
		}
		int orientation = i.getIntExtra("orientation", Configuration.ORIENTATION_UNDEFINED);
		// Any other value, including the default ORIENTATION_UNDEFINED, keeps the orientation the
		// base class requested.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		TextView card = (TextView) findViewById(R.id.card_word);
		card.setText(word);
		card.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				isLarge2 ? R.dimen.flash_card_text_size_large : R.dimen.flash_card_text_size));
		SharedClass.resizeTextView(card, this);
		findViewById(R.id.card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing through onBackPressed gives the same exit as the Back key.
				onBackPressed();
			}
		});
		sendTrackerEvent("Flash card", "Show", word);
	}
}
