/*
 * Builds the page for one dictionary word from MyDBHelper queries and keeps it in step with the
 * history and bookmark store, SharedClass.historyDB. onCreateView inflates the page and wires its
 * buttons; the host then sets the word and calls initTitle, which resolves the id, fills each
 * section, swaps in new list adapters and records the visit. DetailsListAdapter draws the example
 * and related-word rows by calling back into generateExample, generateRelatedWord and setOnTouch.
 * Speech is a round trip: speak asks the host activity for a TTS data check, the host answers
 * through setTTS, and the engine's init callback speaks the word. Views are dropped in
 * onDestroyView, but the engine lives until onDestroy.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The page of one dictionary word: headword, phonetics, definitions by part of speech, word forms
 * and explanations, examples and related words, with speak, copy, share, bookmark, flash card and
 * "search this word". The hosts set the word (setId/setWord, setIndex, setRelated) after the view
 * exists and call initTitle() once the page may be drawn; initTitle() may run more than once.
 */
public class DetailsFragment extends Fragment {

	/**
	 * 0 until known. When it is still 0 or below and word is not empty, initTitle looks the id up
	 * from word.
	 */
	private int wordId = 0;
	/**
	 * Never null, because setWord maps null to "". initTitle replaces it with the spelling the
	 * database returns in the basic info.
	 */
	private String word = "";
	// depth in a chain of detail screens: 0 for the first (ResultDetails)
	private int index = 0;
	// a RelatedWords page: lists all examples and related words
	private boolean related = false;
	// the first definitions of the word, kept in the history and bookmarks
	private String firstDefinitions = "";
	// the definitions as text lines, for sharing
	private String definitionText = "";

	/**
	 * Null before onCreateView and after onDestroyView; initTitle and setTTS test it to skip work
	 * on a page that has no view.
	 */
	private View root;
	private TextView wordView, phoneticView, titleView;
	private Button bookmarkButton, speakButton;
	private View speakProgress;
	private LinearLayout sections;
	private RecyclerView examplesList, relatedList;
	private DetailsListAdapter examplesAdapter, relatedAdapter;

	/**
	 * The engine outlives the view and is shut down only in onDestroy or when setTTS replaces it.
	 */
	private TextToSpeech mTts;
	/**
	 * True only from a successful engine init until the next setTTS call; speak uses it to choose
	 * between speaking and asking for a data check.
	 */
	private boolean tts_ready = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.details_page, container, false);
		titleView = (TextView) root.findViewById(R.id.page_title);
		wordView = (TextView) root.findViewById(R.id.word);
		phoneticView = (TextView) root.findViewById(R.id.phonetic);
		sections = (LinearLayout) root.findViewById(R.id.sections);
		bookmarkButton = (Button) root.findViewById(R.id.btn_bookmark);
		speakButton = (Button) root.findViewById(R.id.btn_speak);
		speakProgress = root.findViewById(R.id.speak_progress);
		examplesList = setUpList(R.id.examples_block, R.string.examples);
		relatedList = setUpList(R.id.related_block, R.string.related_words);
		SharedClass.resizeTextView(wordView, inflater.getContext());
		SharedClass.resizeTextView(phoneticView, inflater.getContext());

		// a pane beside the search closes no page: Back is not shown (nor Home, as index stays 0)
		if (searchBeside() != null) {
			root.findViewById(R.id.btn_back).setVisibility(View.GONE);
		}
		// Back goes through the activity, so any Back handling of the host runs.
		root.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		root.findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// every sub page below passes "home" on and closes, down to the first page
				Intent intent = new Intent();
				intent.putExtra("home", true);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		speakButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speak();
			}
		});
		root.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedClass.copyClipboard(getActivity(), word, root);
			}
		});
		root.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		bookmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBookmark();
			}
		});
		root.findViewById(R.id.btn_flashcard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedClass.sendTrackerEvent(getActivity(), "Details", "Tap flashcard", word, 1);
				Intent intent = new Intent(getActivity(), FlashCard.class);
				intent.putExtra("word", word);
				intent.putExtra("orientation", getResources().getConfiguration().orientation);
				getActivity().startActivity(intent);
			}
		});
		// Beside a search pane the word is searched there and this page stays. Otherwise the word
		// goes back in the result as searchWord and this screen closes.
		root.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchFragment search = searchBeside();
				if (search != null) {
					search.performSearchOutside(word, false);
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("searchWord", word);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		return root;
	}

	/** On a large screen, the search whose pane this is (the main screen's or SearchActivity's), else null. */
	private SearchFragment searchBeside() {
		// The search_fragment slot may hold the main screen, whose search is its translate
		// fragment, or the search itself. Anything else, or an empty slot, gives null.
		Fragment host = getFragmentManager().findFragmentById(R.id.search_fragment);
		if (host instanceof MainFragment) {
			host = ((MainFragment) host).getTranslateFragment();
		}
		return host instanceof SearchFragment ? (SearchFragment) host : null;
	}

	private RecyclerView setUpList(int blockId, int titleRes) {
		View block = root.findViewById(blockId);
		TextView title = (TextView) block.findViewById(R.id.list_title);
		title.setText(titleRes);
		SharedClass.resizeTextView(title, root.getContext());
		RecyclerView list = (RecyclerView) block.findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(root.getContext()));
		// The list then scrolls with the page rather than on its own.
		list.setNestedScrollingEnabled(false);
		return list;
	}

	/**
	 * Sets the id only; the page changes at the next initTitle.
	 */
	public void setId(int wordId) {
		this.wordId = wordId;
	}

	public int getWordId() {
		return wordId;
	}

	public void setWord(String word) {
		this.word = word == null ? "" : word;
	}

	/**
	 * Above 0 the page shows Home, and a related word opened from here gets index + 1.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setRelated() {
		related = true;
	}

	/**
	 * Draws the page of the word set by the host and records it in the history. Draws it afresh
	 * when it runs again, so a host may also switch words in place (setId, setWord, initTitle).
	 */
	public void initTitle() {
		// Does nothing without a view or an open database, so a host may call it early and again
		// later.
		if (root == null || SharedClass.dbConnect == null || !SharedClass.dbConnect.isOpen()) {
			return;
		}
		MyDBHelper db = SharedClass.dbConnect;
		// Example: setWord alone looks the id up by spelling, while setId alone keeps word empty
		// until the basic info supplies it.
		if (wordId <= 0 && word.length() > 0) {
			wordId = db.getIdByWord(word);
		}
		HashMap<String, String> basic = db.getBasicInfoForWord(wordId);
		if (basic.containsKey("word")) {
			word = basic.get("word");
		}
		// The host's "title" extra comes first; without it a related page shows the related_word
		// label and other pages show no title.
		String title = getActivity().getIntent().getStringExtra("title");
		if (title == null || title.length() == 0) {
			title = related ? getString(R.string.related_word) : "";
		}
		titleView.setText(title);
		root.findViewById(R.id.btn_home).setVisibility(index > 0 ? View.VISIBLE : View.GONE);
		wordView.setText(word);
		// The name is unique per word, so a transition can pair the headword with a view of the
		// same name on another screen.
		wordView.setTransitionName("WordTransition" + wordId);

		// With a US and a UK value, both formatted parts are joined by four spaces; with only one
		// value, only that part shows; with neither, the line is hidden.
		String phonetic = "";
		if (basic.containsKey("US_chsWord") && basic.get("US_chsWord").length() > 0) {
			phonetic = getString(R.string.us_phonetic, basic.get("US_chsWord"));
		}
		if (basic.containsKey("UK_pinyin") && basic.get("UK_pinyin").length() > 0) {
			phonetic += (phonetic.length() > 0 ? "    " : "") + getString(R.string.uk_phonetic, basic.get("UK_pinyin"));
		}
		phoneticView.setText(phonetic);
		phoneticView.setVisibility(phonetic.length() > 0 ? View.VISIBLE : View.GONE);

		// These resets let a repeated call rebuild the page instead of adding to it.
		sections.removeAllViews();
		firstDefinitions = "";
		definitionText = "";
		LinkedHashMap<String, ArrayList<String>> definitions = db.getDefinitionForWord(wordId);
		addListBlock(R.string.definitions, definitions);
		// Example: noun [a, b] and verb [c] make firstDefinitions "a; b" and definitionText the
		// lines "noun: a; b" and "verb: c". An empty label drops the "label: " prefix, and empty
		// lists are skipped.
		for (Map.Entry<String, ArrayList<String>> entry : definitions.entrySet()) {
			if (entry.getValue().size() == 0) {
				continue;
			}
			String joined = android.text.TextUtils.join("; ", entry.getValue());
			if (firstDefinitions.length() == 0) {
				firstDefinitions = joined;
			}
			definitionText += (entry.getKey().length() > 0 ? entry.getKey() + ": " : "") + joined + "\n";
		}
		// Words that MyDBHelper.isEnglish accepts get word forms and an English explanation; the
		// others get word info, each key passed through typeLabel.
		if (MyDBHelper.isEnglish(wordId)) {
			addTextBlock(R.string.word_forms, db.getGrammarById(wordId));
			addListBlock(R.string.english_explanation, db.getEnglishExplanation(wordId, false));
		} else {
			LinkedHashMap<String, String> typed = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> entry : db.getChiDefById(wordId).entrySet()) {
				typed.put(typeLabel(entry.getKey()), entry.getValue());
			}
			addTextBlock(R.string.word_info, typed);
		}

		// a RelatedWords page lists all, the others a preview of 4
		DetailsListAdapter oldExamples = examplesAdapter, oldRelated = relatedAdapter;
		ArrayList<ExampleSentenceList> examples = db.getExampleSentence(wordId, word, !related);
		ArrayList<SearchResultList> relatedWords = db.getRelatedWords(wordId, word, !related);
		((View) examplesList.getParent()).setVisibility(examples.size() > 0 ? View.VISIBLE : View.GONE);
		((View) relatedList.getParent()).setVisibility(relatedWords.size() > 0 ? View.VISIBLE : View.GONE);
		examplesAdapter = new DetailsListAdapter(getActivity(), this, examples, null);
		relatedAdapter = new DetailsListAdapter(getActivity(), this, null, relatedWords);
		examplesList.setAdapter(examplesAdapter);
		relatedList.setAdapter(relatedAdapter);
		// The old adapters are cleared only after the lists hold the new ones, so a list never
		// shows a cleared adapter.
		if (oldExamples != null) {
			oldExamples.clear();
		}
		if (oldRelated != null) {
			oldRelated.clear();
		}

		// Only a word the database returned basic info for is written to history, with the first
		// definition list as its summary.
		if (basic.containsKey("word") && SharedClass.historyDB != null) {
			SharedClass.historyDB.insert(wordId, word, firstDefinitions);
		}
		// The word may have changed, so the bookmark button is read again.
		showBookmark();
	}

	/**
	 * Any code not listed below is shown unchanged.
	 */
	private String typeLabel(String code) {
		switch (code) {
			case "a":
				return getString(R.string.def_type_a);
			case "p":
				return getString(R.string.def_type_p);
			case "d":
				return getString(R.string.def_type_d);
			case "v":
				return getString(R.string.def_type_v);
			case "c":
				return getString(R.string.def_type_c);
		}
		return code;
	}

	/** A def_block titled titleRes, to be filled; its content view is returned. */
	private ViewGroup addBlock(int titleRes) {
		// The block is inflated with sections as parent for its layout params but added by hand,
		// so it lands after the blocks already there.
		View block = LayoutInflater.from(getActivity()).inflate(R.layout.def_block, sections, false);
		TextView title = (TextView) block.findViewById(R.id.block_title);
		title.setText(titleRes);
		SharedClass.resizeTextView(title, getActivity());
		SharedClass.resizePadding(block.findViewById(R.id.content), getActivity());
		sections.addView(block);
		return (ViewGroup) block.findViewById(R.id.content);
	}

	/** Numbered lines under their part-of-speech label; lists without lines are skipped. */
	private void addListBlock(int titleRes, LinkedHashMap<String, ArrayList<String>> lists) {
		// The block is created at the first non-empty list, so a map holding only empty lists adds
		// no block and no title.
		ViewGroup content = null;
		for (Map.Entry<String, ArrayList<String>> entry : lists.entrySet()) {
			if (entry.getValue().size() == 0) {
				continue;
			}
			if (content == null) {
				content = addBlock(titleRes);
			}
			if (entry.getKey().length() > 0) {
				TextView label = addText(content, entry.getKey(), R.color.details_text2);
				label.setTypeface(null, android.graphics.Typeface.ITALIC);
			}
			// the definition mode of Settings: one numbered line each, or one paragraph
			if (!SharedClass.list_mode) {
				addText(content, android.text.TextUtils.join("; ", entry.getValue()), R.color.details_text);
				continue;
			}
			// Example: [a, b] gives the lines "1. a" and "2. b", while with list mode off the same
			// list gives the one line "a; b".
			for (int i = 0; i < entry.getValue().size(); i++) {
				addText(content, (i + 1) + ". " + entry.getValue().get(i), R.color.details_text);
			}
		}
	}

	/** "label: text" lines. */
	private void addTextBlock(int titleRes, LinkedHashMap<String, String> lines) {
		// An empty map adds no block.
		if (lines.size() == 0) {
			return;
		}
		ViewGroup content = addBlock(titleRes);
		for (Map.Entry<String, String> entry : lines.entrySet()) {
			addText(content, (entry.getKey().length() > 0 ? entry.getKey() + ": " : "") + entry.getValue(), R.color.details_text);
		}
	}

	private TextView addText(ViewGroup container, String text, int colorRes) {
		TextView tv = new TextView(container.getContext());
		tv.setText(text);
		tv.setTextColor(getResources().getColor(colorRes));
		// The base size is set in pixels from the dimen before SharedClass.resizeTextView gets the
		// view.
		tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.details_text_size));
		SharedClass.resizeTextView(tv, container.getContext());
		container.addView(tv);
		return tv;
	}

	/** One example row of DetailsListAdapter: the sentence and its translation. */
	public void generateExample(ViewGroup container, ExampleSentenceList s) {
		addText(container, s.getSentence(), R.color.details_text);
		addText(container, s.getTranslation(), R.color.details_text2);
	}

	/** One related-word row of DetailsListAdapter; a tap opens the word's own page. */
	public void generateRelatedWord(ViewGroup container, final SearchResultList r) {
		TextView w = addText(container, r.getDisplayWord(), R.color.theme_color4);
		w.setTypeface(null, android.graphics.Typeface.BOLD);
		addText(container, r.getTranslate(), R.color.details_text2);
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RelatedWords.class);
				intent.putExtra("id", r.getId());
				intent.putExtra("word", r.getDisplayWord());
				// Depth grows by one, so the new page shows Home; the result comes back to the
				// host activity under RESULT_DETAILS.
				intent.putExtra("index", index + 1);
				getActivity().startActivityForResult(intent, BravoDict.RESULT_DETAILS);
				SharedClass.slideInTransition(getActivity());
			}
		});
	}

	/** Dims a row while it is touched. */
	public void setOnTouch(ViewGroup container) {
		container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event to the row's click listener, so dimming does
				// not block the tap.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setAlpha(0.6f);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setAlpha(1.0f);
				}
				return false;
			}
		});
	}

	private void showBookmark() {
		// Shows as unbookmarked when there is no store or no id yet.
		boolean marked = SharedClass.historyDB != null && wordId > 0 && SharedClass.historyDB.isBookmarked(wordId);
		bookmarkButton.setSelected(marked);
		bookmarkButton.setText(marked ? R.string.bookmarked : R.string.bookmark);
	}

	private void toggleBookmark() {
		// Without a store or an id there is nothing to toggle.
		if (SharedClass.historyDB == null || wordId <= 0) {
			return;
		}
		if (SharedClass.historyDB.isBookmarked(wordId)) {
			SharedClass.historyDB.b_delete(wordId);
		} else {
			// Saves the definition summary built by the last initTitle.
			SharedClass.historyDB.b_insert(wordId, word, firstDefinitions);
		}
		showBookmark();
	}

	private void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, word);
		// The text is the word, then its definitions one line per label, then the share link.
		send.putExtra(Intent.EXTRA_TEXT, word + "\n" + definitionText + SharedClass.getShareLink2(getActivity()));
		SharedClass.sendTrackerEvent(getActivity(), "Details", "Tap share", word, 1);
		startActivity(Intent.createChooser(send, getString(R.string.share_via)));
	}

	/** Speaks the word once TTS is ready; the first time, asks the host to check the TTS data. */
	private void speak() {
		if (tts_ready) {
			// A voice of "en_GB" becomes Locale("en", "GB"), and a voice without an underscore is
			// used whole as the language. A speed of 50 gives rate 1.5, 0 gives 1.0 and -50 gives
			// 0.5. QUEUE_FLUSH cuts off any speech still playing.
			String voice = MyDBHelper.isEnglish(wordId) ? SharedClass.voice1 : SharedClass.voice2;
			String[] parts = voice.split("_");
			mTts.setLanguage(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(voice));
			mTts.setSpeechRate(1 + SharedClass.sound_speed / 100f);
			mTts.speak(word, TextToSpeech.QUEUE_FLUSH, null, "word" + wordId);
			return;
		}
		// The button stays disabled and the progress stays shown until the host answers through
		// setTTS.
		speakButton.setEnabled(false);
		speakProgress.setVisibility(View.VISIBLE);
		try {
			SharedClass.appendLog("START TTS CHECK");
			// The result goes to the host activity, which passes the outcome on to setTTS.
			getActivity().startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), BravoDict.REQ_TTS_STATUS_CHECK);
		} catch (Exception e) {
			// Any exception while starting the check, such as no activity to handle it, is treated
			// like a failed check.
			setTTS(false);
		}
	}

	/**
	 * The host's answer to the TTS data check: true makes the engine and speaks the word once it
	 * is up; false restores the speaker button and says speech is not available.
	 */
	public void setTTS(boolean ok) {
		// A late answer for a detached page or a destroyed view is dropped.
		if (getActivity() == null || root == null) {
			return;
		}
		tts_ready = false;
		if (ok) {
			// An earlier engine is shut down before it is replaced.
			if (mTts != null) {
				mTts.shutdown();
			}
			mTts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// The view may be gone by the time the engine finishes starting.
					if (root == null) {
						return;
					}
					speakButton.setEnabled(true);
					speakProgress.setVisibility(View.GONE);
					if (status == TextToSpeech.SUCCESS) {
						tts_ready = true;
						// tts_ready is set first, so this call speaks instead of starting another
						// check.
						speak();
					} else {
						Toast.makeText(getActivity(), R.string.tts_error, Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			speakButton.setEnabled(true);
			speakProgress.setVisibility(View.GONE);
			Toast.makeText(getActivity(), R.string.tts_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroyView() {
		// The adapters are detached and cleared with the view, and setting root to null makes
		// later initTitle, setTTS and engine callbacks return early.
		examplesList.setAdapter(null);
		relatedList.setAdapter(null);
		if (examplesAdapter != null) {
			examplesAdapter.clear();
		}
		if (relatedAdapter != null) {
			relatedAdapter.clear();
		}
		examplesAdapter = null;
		relatedAdapter = null;
		root = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The engine is freed with the fragment, not with the view, so it survives a view rebuild.
		if (mTts != null) {
			mTts.shutdown();
			mTts = null;
		}
		super.onDestroy();
	}
}
