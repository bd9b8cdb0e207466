/*
 * Builds the main screen: the tabs, a hidden child SearchFragment, and a card with a random
 * dictionary word. The host reports the dictionary-open result through sendHandler; on what 0 the
 * handler allows searching, starts DictService, shows a word and the banner, and runs any deferred
 * launch intent or word. On any other code it shows an error instead. tabHandler turns tab 1 into
 * the history screen, tab 2 into settings and tab 3 into showing or hiding the search.
 * handleIntent and launchWord hold work back until the dictionary is ready.
 */
package com.drabetia.dictionary.dutch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The main screen inside BravoDict: the tabs (history, settings, search), the embedded search and,
 * while the search is hidden, a random dictionary word with its first definitions.
 */
public class MainFragment extends Fragment {
	private View root;
	private SlidingTabLayout tabs;
	private SearchFragment translateFragment;
	private boolean viewVisible = false;
	// the launch intent is BravoDict's to handle when the database was already open
	private boolean handleIntent;
	// a launch word handed on before the search had its view, typed in once the dictionary is ready
	private String launchWord;
	private String word_id, word;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The message can arrive after onDestroyView set root to null, or after the fragment
			// left its activity.
			if (root == null || getActivity() == null) return;
			BravoDict activity = (BravoDict) getActivity();
			if (BravoDict.splash != null) BravoDict.splash.setVisibility(View.GONE);
			if (activity.progress_bar != null) activity.progress_bar.setVisibility(View.GONE);
			activity.findViewById(R.id.loading_msg).setVisibility(View.GONE);
			viewVisible = true;
			// Searching stays off after a failed open, so typing never queries a closed
			// dictionary.
			translateFragment.setAllowSearch(msg.what == 0);
			if (msg.what == 0) {
				activity.startService(new Intent(activity, DictService.class));
				showRandomWord();
				refreshAd();
				// Cleared first so a later message does not handle the launch intent twice.
				if (handleIntent) {
					handleIntent = false;
					activity.handleIntentData();
				}
				// Typing the word again now that the search has its view; the earlier call
				// returned without an input box.
				if (launchWord != null) {
					translateFragment.performSearchOutside(launchWord, true);
					launchWord = null;
				}
			} else {
				String error = msg.getData().getString("error");
				// Code -4 always shows the memory text; otherwise the bundle's "error" is used,
				// and with none given, e.g. code -3, the generic db_error text.
				if (msg.what == -4) error = getString(R.string.db_memory);
				if (error == null) error = getString(R.string.db_error);
				TextView message = (TextView) root.findViewById(R.id.message);
				message.setText(error);
				message.setVisibility(View.VISIBLE);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private final Handler tabHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Tab numbers match the titles array, whose first entry is blank; the results go back
			// to the activity under READ_HISTORY or SETTING.
			if (msg.what == 1) {
				getActivity().startActivityForResult(new Intent(getActivity(), History.class), BravoDict.READ_HISTORY);
			} else if (msg.what == 2) {
				getActivity().startActivityForResult(new Intent(getActivity(), Settings.class), BravoDict.SETTING);
			} else if (msg.what == 3) {
				showSearch(!translateFragment.isShow());
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// True only on a fresh start while the dictionary is not yet open; otherwise BravoDict
		// handles the intent itself.
		handleIntent = savedInstanceState == null && !(SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen());
		root = inflater.inflate(R.layout.main_content, container, false);
		tabs = (SlidingTabLayout) root.findViewById(R.id.tabs);
		tabs.setFragment(this);
		tabs.setViewPager(null, new String[]{"", getString(R.string.tab_history), getString(R.string.tab_settings),
				getString(R.string.tab_search)}, null, getActivity(), tabHandler);
		translateFragment = new SearchFragment();
		// commitNow adds and hides the search at once, so isShow is false from the start and tab 3
		// first opens it.
		getChildFragmentManager().beginTransaction().replace(R.id.translate_container, translateFragment).hide(translateFragment).commitNow();
		root.findViewById(R.id.random_word).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// word_id stays null until a random word was shown, so an early tap does nothing.
				if (word_id != null) SharedClass.openWord(getActivity(), word_id, word, null);
			}
		});
		// The button is kept in a static of BravoDict, and showSearch hides or shows it with the
		// search.
		BravoDict.fab = (FloatingActionButton) root.findViewById(R.id.fab);
		BravoDict.fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRandomWord();
			}
		});
		return root;
	}

	@Override
	public void onDestroyView() {
		root = null;
		super.onDestroyView();
	}

	public void sendHandler(Message msg) {
		handler.sendMessage(msg);
	}

	public boolean isViewVisible() {
		return viewVisible;
	}

	private void showSearch(boolean show) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		(show ? transaction.show(translateFragment) : transaction.hide(translateFragment)).commitNow();
		// The container and the random-word area are toggled as opposites, so only one of them
		// takes the screen.
		root.findViewById(R.id.translate_container).setVisibility(show ? View.VISIBLE : View.GONE);
		root.findViewById(R.id.suggestion).setVisibility(show ? View.GONE : View.VISIBLE);
		if (show) {
			BravoDict.fab.hide();
			translateFragment.forceShowKeyboard();
		} else {
			BravoDict.fab.show();
			translateFragment.hideSearch();
			// Clears the tab highlight so the search tab does not stay selected once the search
			// closes.
			tabs.clearSelect();
		}
	}

	/** Shows the search with the word typed in. */
	public void setAppIndexingWord(String w) {
		SharedClass.app_index = true;
		tabs.showTab(3);
		showSearch(true);
		// Kept for the handler when the search has no view yet; the call below then returns
		// without doing anything.
		if (translateFragment.getView() == null) launchWord = w;
		translateFragment.performSearchOutside(w, true);
	}

	public String getCurrentFragment() {
		return translateFragment != null && translateFragment.isShow() ? "SearchFragment" : "SuggestionFragment";
	}

	public SearchFragment getTranslateFragment() {
		return translateFragment;
	}

	private void showRandomWord() {
		// Returns while the dictionary is not open, so a button tap during loading changes
		// nothing.
		if (SharedClass.dbConnect == null || !SharedClass.dbConnect.isOpen()) return;
		LinkedHashMap<String, ArrayList<String>> random = SharedClass.dbConnect.getRandomWord("");
		// The WORD_KEY list holds the word at index 0 and its id as text at index 1.
		if (random.containsKey("WORD_KEY")) {
			word = random.get("WORD_KEY").get(0);
			word_id = random.get("WORD_KEY").get(1);
			showWord(random);
		}
	}

	/** The word and its first definitions (getSelectedDefinition's map). */
	private void showWord(LinkedHashMap<String, ArrayList<String>> definitions) {
		TextView title = (TextView) root.findViewById(R.id.random_word);
		title.setText(word);
		SharedClass.resizeTextView(title, getActivity());
		LinearLayout list = (LinearLayout) root.findViewById(R.id.random_defs);
		// Old lines are removed first so each word shows only its own definitions.
		list.removeAllViews();
		for (String text : SharedClass.definitionLines(definitions)) {
			TextView line = (TextView) getLayoutInflater().inflate(R.layout.random_def, list, false);
			line.setText(text);
			SharedClass.resizeTextView(line, getActivity());
			list.addView(line);
		}
	}

	/** Redraws the word after the settings changed. */
	public void refreshWord() {
		if (word_id != null) {
			// The id was stored as text from the random map and is parsed back for the lookup.
			showWord(SharedClass.dbConnect.getSelectedDefinition(Integer.parseInt(word_id), word));
		}
	}

	public void refreshAd() {
		// Uses root, so it only works while the view exists.
		SharedClass.showBanner(getActivity(), (ViewGroup) root.findViewById(R.id.ads_block));
	}
}
