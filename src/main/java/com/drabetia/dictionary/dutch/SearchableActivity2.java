/*
 * Receives text from the process-text action and opens BravoDict. On a fresh start, the trimmed
 * selection is forwarded as "query_select", and then this activity finishes.
 */
package com.drabetia.dictionary.dutch;

import android.content.Intent;
import android.os.Bundle;

public class SearchableActivity2 extends ActivityClass
{
    private boolean handle_intent = false;
    private boolean first_start = false;
    String title = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
   		
    	super.onCreate(savedInstanceState);
        handle_intent = true;
        if (savedInstanceState == null)
        {
        	first_start = true;
        } else {
			first_start = false;
		}

    }

    @Override
    public void onStart() {
        super.onStart();
    	Intent forwardIntent = new Intent(this, BravoDict.class);
    	try {
    		// The null check keeps the toString call below from running on a missing extra.
    		if (first_start && handle_intent
    				&& getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) != null)
    		{
				CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
				// Text that is empty or only whitespace still opens BravoDict, but without the
				// extra.
				if (text.toString().trim().length() > 0) {
					forwardIntent.putExtra("query_select", text.toString().trim());
				}
    		}

    		forwardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		startActivity(forwardIntent);
    	} catch (Exception ex) {
    		SharedClass.appendLog(ex);
    	}
    	// Finishes even when startActivity failed, so this activity never stays on screen.
    	finish();
    }
	
    @Override
    public void onStop() {
    	SharedClass.appendLog("Searchable STOP");
    	super.onStop();
    }
}
