package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Search box and live suggestion list. Hosted by SearchActivity and, as its "translate fragment",
 * by MainFragment. On large screens the activity's layout holds a DetailsFragment pane beside it,
 * where a tapped word is shown (handleResultClick).
 */
public class SearchFragment extends Fragment
{
	// Display word shown in the details pane; SearchListAdapter marks its row as selected.
	static String chosen_translate;

	private static final int SEARCH_DONE = 1;

	private SearchInput input;
	private RecyclerView list;
	private SearchListAdapter adapter;
	private boolean allow_search = false;
	// Each search gets a number; results of an older search that come back late are dropped.
	private int search_count = 0;

	private Handler searchHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Results count only when their number is still the latest (arg1) and the view still
			// exists; a newer search or onDestroyView makes them stale.
			if (msg.what == SEARCH_DONE && msg.arg1 == search_count && list != null && getActivity() != null) {
				Object[] res = (Object[]) msg.obj;
				showResults((String) res[0], (SearchResults[]) res[1]);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.search_panel, container, false);
		input = (SearchInput) v.findViewById(R.id.search_input);
		list = (RecyclerView) v.findViewById(R.id.search_list);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search();
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// A details page asked to search a word ("searchWord", e.g. BravoDict starting SearchActivity).
		String w = getActivity().getIntent().getStringExtra("searchWord");
		// Only on a first start, so a restored screen does not type the word again.
		if (savedInstanceState == null && w != null)
		{
			performSearchOutside(w, false);
		}
	}

	@Override
	public void onDestroyView()
	{
		// Makes any search still running stale, so its late message is dropped.
		search_count++;
		list.setAdapter(null);
		if (adapter != null)
			adapter.clear();
		adapter = null;
		list = null;
		super.onDestroyView();
	}

	/**
	 * Searching starts once the dictionary is open (and any entry transition has ended); the text
	 * typed so far is searched at once.
	 */
	public void setAllowSearch(boolean allow)
	{
		allow_search = allow;
		if (allow)
			search();
	}

	private void search()
	{
		if (!allow_search || input == null || SharedClass.dbConnect == null)
			return;
		final String text = input.getText().toString();
		// Numbered before the thread starts, so each thread carries its own number; an empty box
		// also takes a number, which cancels searches still running.
		final int count = ++search_count;
		// Blank or whitespace-only text clears the list without starting a thread.
		if (text.trim().length() == 0)
		{
			showResults(text, null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// res[1] stays null when the search throws; the message is still sent, and
				// showResults then shows no list.
				Object[] res = new Object[]{text, null};
				try {
					ArrayList<SearchResults> groups = new ArrayList<SearchResults>();
					// Runs on the worker thread. History matches come as one extra group after the
					// dictionary groups.
					for (SearchResults r : SharedClass.dbConnect.searchForSuggestions(text, false, true))
						groups.add(r);
					ArrayList<SearchResultList> recent = historyMatches(text);
					if (recent.size() > 0)
						groups.add(new SearchResults("history", recent));
					res[1] = groups.toArray(new SearchResults[groups.size()]);
				} catch (Exception e) {
					SharedClass.appendLog(e);
				}
				searchHandler.sendMessage(searchHandler.obtainMessage(SEARCH_DONE, count, 0, res));
			}
		}.start();
	}

	/**
	 * History entries whose word starts with the text (accents and case ignored); rows carry the
	 * word id in getCount().
	 */
	private ArrayList<SearchResultList> historyMatches(String text)
	{
		ArrayList<SearchResultList> recent = new ArrayList<SearchResultList>();
		if (SharedClass.historyDB == null)
			return recent;
		// The text is never blank here, because search() returns earlier for blank text.
		String typed = SearchResultList.removeAccents(text.trim().toLowerCase());
		for (SearchResultList h : SharedClass.historyDB.query())
		{
			if (SearchResultList.removeAccents(h.getDisplayWord().toLowerCase()).startsWith(typed))
				recent.add(new SearchResultList(h.getCount(), h.getDisplayWord(), "", h.getTranslate()));
		}
		return recent;
	}

	private void showResults(String text, SearchResults[] groups)
	{
		if (adapter != null)
		{
			// The list lets go of the adapter before it is cleared.
			list.setAdapter(null);
			adapter.clear();
			adapter = null;
		}
		// An empty box shows no list; a failed search shows nothing new.
		if (text.trim().length() == 0 || groups == null)
			return;
		adapter = new SearchListAdapter(getActivity(), groups, this, text);
		list.setAdapter(adapter);
	}

	/**
	 * Large screens: shows the word in the details pane. A negative id (online or cache rows) opens
	 * the Analyzer, as on phones; v may be null.
	 */
	public void handleResultClick(String id, String word, View v)
	{
		DetailsFragment detailsF = getDetailsF();
		// parseInt throws on an id that is not a number. A negative id goes to openWord, which
		// opens the Analyzer.
		if (detailsF == null || Integer.parseInt(id) < 0)
		{
			SharedClass.openWord(getActivity(), id, word, v);
			return;
		}
		// Set before notifyDataSetChanged so the adapter marks the chosen row.
		chosen_translate = word;
		detailsF.setId(Integer.parseInt(id));
		detailsF.setWord(word);
		detailsF.initTitle();
		hideKeyboard();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void refreshAds()
	{
		if (getView() != null)
			SharedClass.showBanner(getActivity(), (ViewGroup) getView().findViewById(R.id.search_ads_block));
	}

	/**
	 * After Settings: redraws the list with the new preferences and reloads the word in the pane.
	 */
	public void refresh()
	{
		search();
		DetailsFragment detailsF = getDetailsF();
		if (detailsF != null && chosen_translate != null)
			detailsF.initTitle();
	}

	/**
	 * Puts the word in the search box and searches it (once searching is allowed); a null word is
	 * ignored. showKeyboard also brings up the keyboard.
	 */
	public void performSearchOutside(String word, boolean showKeyboard)
	{
		if (word == null || input == null)
			return;
		// setText fires afterTextChanged, so search() runs now, or later once searching is
		// allowed.
		input.setText(word);
		// The cursor goes to the end of the word.
		input.setSelection(word.length());
		if (showKeyboard)
			forceShowKeyboard();
	}

	/** The details pane of the activity's large-screen layout, else null. */
	public DetailsFragment getDetailsF()
	{
		if (!isAdded())
			return null;
		return (DetailsFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.details_fragment);
	}

	public void forceShowKeyboard()
	{
		if (input == null || getActivity() == null)
			return;
		input.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyboard()
	{
		Activity a = getActivity();
		InputMethodManager imm = a == null ? null : (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && input != null)
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	/** True while a search is open: text in the box. */
	public boolean checkSearch()
	{
		return input != null && input.getText().length() > 0;
	}

	/** Closes the open search: clears the box and its list and hides the keyboard. */
	public void hideSearch()
	{
		if (input == null)
			return;
		hideKeyboard();
		// Emptying the box triggers search(), which removes the list.
		input.setText("");
	}

	/** Whether this fragment is on screen (MainFragment shows and hides it with tab 3). */
	public boolean isShow()
	{
		// A view that is hidden, not added, or not yet created counts as not shown.
		return isAdded() && !isHidden() && getView() != null && getView().getVisibility() == View.VISIBLE;
	}
}
