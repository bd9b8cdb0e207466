package com.drabetia.dictionary.dutch;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

/**
 * Shows the layout given in the "layout" extra under the title given in the "title" extra (both resource ids):
 * the search tips and the acknowledgements from Settings.
 */
public class GeneralInfo extends ActivityClass {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Settings slides this screen in, so Back slides it out.
		slide = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_info);
		setActionBar();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// Without a "title" extra, the app name is used.
		setTitle(getIntent().getIntExtra("title", R.string.app_name));
		// Inflated straight into info_content. Without a "layout" extra, the tips are shown.
		getLayoutInflater().inflate(getIntent().getIntExtra("layout", R.layout.tips), (ViewGroup) findViewById(R.id.info_content), true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up acts as Back, so it also slides out.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
