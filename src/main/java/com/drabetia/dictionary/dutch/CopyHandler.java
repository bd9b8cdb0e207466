package com.drabetia.dictionary.dutch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


/**
 * The popup DictService opens for a word copied in another app: the word's first definitions and
 * a way into the app for the whole entry. Text that is no dictionary word shows nothing.
 */
public class CopyHandler extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String word = getIntent().getStringExtra("word");
		SharedClass.initDB(this);
		// id is 0 when there is no "word" extra or openDB returns non-zero. getIdByWord is called
		// only when the database opened.
		final int id = word == null || SharedClass.openDB() != 0 ? 0 : SharedClass.dbConnect.getIdByWord(word);
		if (id <= 0) {
			// Finishing before setContentView means text that is not a dictionary word shows no
			// window at all.
			finish();
			return;
		}
		setContentView(R.layout.copy_handler);
		// The stored headword is shown and passed on, and it may differ from the copied text.
		final String entry = SharedClass.dbConnect.getWordById("" + id);
		((TextView) findViewById(R.id.copy_word)).setText(entry);
		((TextView) findViewById(R.id.copy_defs)).setText(TextUtils.join("\n",
				SharedClass.definitionLines(SharedClass.dbConnect.getSelectedDefinition(id, entry))));
		findViewById(R.id.copy_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedClass.openWord(CopyHandler.this, "" + id, entry, null);
				finish();
			}
		});
	}
}
