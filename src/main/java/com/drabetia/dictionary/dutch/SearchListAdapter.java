/*
 * Builds the rows of a RecyclerView of dictionary search results and binds each row's highlighted
 * text, language badge and click action. The constructor flattens the SearchResults groups into
 * one list: a heading row before each group, the group's items, then one footer row.
 * getItemViewType maps each row's id to a layout, onCreateViewHolder inflates that layout, and
 * onBindViewHolder colours the part of the word that matches the typed pattern. Bound rows are
 * recorded for the fragment in selected_view and first_view, and clear() drops the context and
 * data, so no binding may happen after it.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<SearchResultList> results;
    private SearchFragment mf;
    /**
     * word is the raw query; match_pattern is the regex made from it and shared by every bind.
     */
    private String word, match_pattern;
    /**
     * Only the constructor assigns lang, setting it to -1.
     */
    private int lang;
    private View selected_view, first_view;
    /**
     * Static, so the footer height is shared by every adapter instance and survives a new search.
     */
    static int footer_h;

    /**
     * The footer holder most recently created by onCreateViewHolder.
     */
    FooterHolder footer;

    public SearchListAdapter(Context context, SearchResults[] result_array, SearchFragment mf, String w) {
        word = w;
        mContext = context;
        lang = -1;
        selected_view = null;
        first_view = null;
        // Loaded from the content margin only on first use; setFooter later adds an extra height
        // on top of that margin.
        if (footer_h == 0)
            footer_h = (int) mContext.getResources().getDimension(R.dimen.content_margin);

        results = new ArrayList<>();
        this.mf = mf;
        // Turns the query into a case- and accent-insensitive regex in which % is any run of
        // characters and _ is exactly one character; for example "ka%s" becomes "ka.*s".
        match_pattern = SearchResultList.removeAccents(w.toLowerCase()).replace("%", ".*").replace("_", ".{1}");
        if (result_array.length == 0) {
            // no results: offer the typed word itself as an online lookup
            match_pattern = Pattern.quote(SearchResultList.removeAccents(w.toLowerCase()));
            ArrayList<SearchResultList> onlineList = new ArrayList<>();
            // Id -3 makes getItemViewType return 1, and the badge branch hides the badge for it.
            onlineList.add(new SearchResultList(-3, w, w));
            result_array = new SearchResults[]{new SearchResults("online", onlineList)};
        }

        for (SearchResults t : result_array) {
            // Each group is preceded by a heading row: online and cache share one heading, and
            // history gets one only when it has items.
            if (t.getNature().equals("online") || t.getNature().equals("cache")) {
                results.add(new SearchResultList(mContext.getString(R.string.online_title), (mContext.getString(R.string.online_title))));
            } else if (t.getNature().equals("history")) {
                if (t.getList().size() > 0)
                    results.add(new SearchResultList(mContext.getString(R.string.recent_title), (mContext.getString(R.string.recent_title))));
            } else {
                // Any other kind of group gets the suggestions heading only when it is the first
                // thing in the list, so later groups of this kind add no extra heading. A group
                // built without a kind has an empty nature and also lands here.
                if (results.size() == 0) {
                    results.add(new SearchResultList(mContext.getString(R.string.suggestions), (mContext.getString(R.string.suggestions))));
                }
            }

            SharedClass.appendLog(t.getList().size() + " " + t.getNature());
            for (SearchResultList l : t.getList())
                results.add(l);

        }

        // The sentinel id -99 is returned as the view type and falls to the default branches,
        // producing the footer row.
        results.add(new SearchResultList(-99, "", ""));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Types 1, 2 and 4 share the single-line item layout; type 3 uses the same layout but a
        // holder that also fills the definition view; any other type, including -99, gets a bare
        // LinearLayout as the footer.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_title, parent, false);
                return new TitleViewHolder(view);
            case 1:
            case 2:
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_item, parent, false);
                return new ResultViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_item, parent, false);
                return new ResultViewHolder2(view);
            default:
                view = new LinearLayout(parent.getContext());
                footer = new FooterHolder(view);
                return footer;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { // actually connects the viewholder to the item
        SearchResultList s = results.get(position);

        // The id travels as the view tag; ResultListListener reads it back to open the word.
        holder.itemView.setTag(s.getId() + "");

        // Position 1 is the first row after the leading heading, and only the first view bound
        // there is kept.
        if (position == 1 && first_view == null) {
            first_view = holder.itemView;
        }

        // The row's type is worked out again here, so the cast in each branch has to match the
        // holder onCreateViewHolder built for that same type.
        switch (getItemViewType(position)) {
            case 0:
                TitleViewHolder holder0a = (TitleViewHolder) holder;
                holder0a.mTextView.setText(s.getDisplayWord());
                if (s.getDisplayWord().equals(mContext.getString(R.string.suggestions)))
                    SharedClass.setTint(mContext, holder0a.mIconView, R.drawable.suggestion, -1,R.color.search_heading_fontcolor, R.color.search_heading_fontcolor, false);
                else if (s.getDisplayWord().equals(mContext.getString(R.string.recent_title)))
                    SharedClass.setTint(mContext, holder0a.mIconView, R.drawable.recent, -1, R.color.search_heading_fontcolor, R.color.search_heading_fontcolor, false);
                else if (s.getDisplayWord().equals(mContext.getString(R.string.online_title)))
                    SharedClass.setTint(mContext, holder0a.mIconView, R.drawable.online, -1, R.color.search_heading_fontcolor, R.color.search_heading_fontcolor, false);
                break;
            case 1:
                ResultViewHolder holder1a = (ResultViewHolder) holder;
                // The regex runs on the accent-free, lowercased word, and the resulting indices
                // are applied to the displayed word.
                if (SharedClass.show_highlight) {
                    try {
                        Pattern pattern = Pattern.compile(match_pattern);
                        Matcher matcher = pattern.matcher(s.getRemovedDisplayWord().toLowerCase());
                        if (matcher.find()) {
                            // The highlight runs from matchStart.
                            int matchEnd = matcher.end();
                            int matchStart = matcher.start();
                            String mc = "";
                            // The highlight end is pushed to where the character following the
                            // match appears in the displayed word. For example, display "Kaas"
                            // with pattern "ka" gives matchEnd 2 and mc "a"; indexOf("a", 2)
                            // returns 2, so "Ka" is highlighted. When the match reaches the end of
                            // the word, the highlight runs to the end of the displayed word.
                            if (matchEnd < s.getRemovedDisplayWord().length())
                                mc = s.getRemovedDisplayWord().toLowerCase().substring(matchEnd, matchEnd + 1);
                            int m_e = -1;
                            if (mc.length() > 0) {
                                m_e = s.getDisplayWord().toLowerCase().indexOf(mc, matcher.end());
                                if (m_e == -1) {
                                    m_e = matcher.end();
                                }
                            } else {
                                m_e = s.getDisplayWord().length();
                            }
                            SpannableString span = new SpannableString(s.getDisplayWord());
                            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_highlight_fontcolor)), matchStart, m_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder1a.mTextView.setText(span);
                        } else {
                            holder1a.mTextView.setText(s.getDisplayWord());
                        }

                    } catch (Exception ex) {
                        // Reached when Pattern.compile throws, for example on an unbalanced
                        // bracket in the query. The raw query is then searched for as plain,
                        // case-sensitive text, with the same end extension as above.
                        int wi = s.getDisplayWord().indexOf(word);
                        if (wi > -1) {
                            int wi_e = word.length() + wi;
                            String mc = "";
                            if (wi_e < s.getRemovedDisplayWord().length())
                                mc = s.getRemovedDisplayWord().toLowerCase().substring(wi_e, wi_e + 1);
                            int m_e = -1;
                            if (mc.length() > 0) {
                                m_e = s.getDisplayWord().toLowerCase().indexOf(mc, word.length() + wi);
                                if (m_e == -1) {
                                    m_e = s.getDisplayWord().length();
                                }
                            } else {
                                m_e = s.getDisplayWord().length();
                            }
                            SpannableString span = new SpannableString(s.getDisplayWord());
                            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_highlight_fontcolor)), wi, m_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder1a.mTextView.setText(span);
                        } else {
                            holder1a.mTextView.setText(s.getDisplayWord());
                        }
                    }
                } else {
                    holder1a.mTextView.setText(s.getDisplayWord());
                }
                holder1a.itemView.setOnClickListener(new ResultListListener(mf, s.getDisplayWord()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder1a.itemView.setTransitionName("WordTransition" + s.getId());

                holder1a.mTextView.setPaintFlags(holder1a.mTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                // Remembers the row showing the word currently chosen in SearchFragment, so the
                // fragment can find it through getSelectedView.
                if (SearchFragment.chosen_translate != null && SearchFragment.chosen_translate.equals(s.getDisplayWord())) {
                    selected_view = holder.itemView;
                }
                // The badge shows E or D: positive ids ask MyDBHelper.isEnglish, ids -2 and -1
                // force E and D, and any other id hides the badge and lets the text wrap.
                if (s.getId() > 0) {
                    if (MyDBHelper.isEnglish(s.getId())) {
                        holder1a.mTextView_type.setBackgroundResource(R.drawable.bg_round_eng);
                        holder1a.mTextView_type.setText(R.string.E);
                    } else {
                        holder1a.mTextView_type.setBackgroundResource(R.drawable.bg_round_translate);
                        holder1a.mTextView_type.setText(R.string.D);
                    }
                } else {
                    if (s.getId() == -2) {
                        holder1a.mTextView_type.setBackgroundResource(R.drawable.bg_round_eng);
                        holder1a.mTextView_type.setText(R.string.E);
                    } else if (s.getId() == -1) {
                        holder1a.mTextView_type.setBackgroundResource(R.drawable.bg_round_translate);
                        holder1a.mTextView_type.setText(R.string.D);
                    } else {
                        holder1a.mTextView_type.setVisibility(View.GONE);
                        holder1a.mTextView.setSingleLine(false);
                    }
                }
                break;
            case 2:
                // The pinyin follows two spaces, so its span starts at the word length plus 2; a
                // two-character word puts the pinyin at index 4.
                SpannableString spannableString = new SpannableString(s.getDisplayWord() + "  " + s.getPinyinSound());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_pinyin_fontcolor)), s.getDisplayWord().length() + 2, (s.getDisplayWord() + "  " + s.getPinyinSound()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (SharedClass.show_highlight) {
                    try {
                        // match against the pinyin without tone digits and colons first
                        String p = match_pattern.replaceAll("\\d|:", "");
                        String py = s.getPinyin().replaceAll("\\d|:", "");
                        Pattern pattern = Pattern.compile(p);
                        Matcher matcher = pattern.matcher(py.toLowerCase());
                        if (matcher.find()) {
                            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_highlight_fontcolor)), s.getDisplayWord().length() + 2 + matcher.start(), s.getDisplayWord().length() + 2 + matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            Pattern pattern2 = Pattern.compile(match_pattern);
                            Matcher matcher2 = pattern2.matcher(s.getDisplayWord().toLowerCase());
                            if (matcher2.find()) {
                                int matchEnd = matcher2.end();
                                int matchStart = matcher2.start();
                                String mc = "";
                                if (matchEnd < s.getRemovedDisplayWord().length())
                                    mc = s.getRemovedDisplayWord().toLowerCase().substring(matchEnd, matchEnd + 1);
                                int m_e = -1;
                                if (mc.length() > 0) {
                                    m_e = s.getDisplayWord().toLowerCase().indexOf(mc, matcher2.end());
                                    if (m_e == -1) {
                                        m_e = matcher2.end();
                                    }
                                } else {
                                    m_e = s.getDisplayWord().length();
                                }
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_highlight_fontcolor)), matchStart, m_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                    } catch (Exception ex) {
                    }
                }

                ResultViewHolder holder1 = (ResultViewHolder) holder;
                holder1.mTextView.setText(spannableString);
                holder1.mTextView.setPaintFlags(holder1.mTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

                if (SearchFragment.chosen_translate != null && SearchFragment.chosen_translate.equals(s.getDisplayWord())) {
                    selected_view = holder.itemView;
                }

                holder1.itemView.setOnClickListener(new ResultListListener(mf, s.getDisplayWord()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder1.itemView.setTransitionName("WordTransition" + s.getId());

                break;
            case 3:
                ResultViewHolder2 holder2 = (ResultViewHolder2) holder;
                String sp = s.getTranslate();
                String sw = s.getDisplayWord();
                // The pinyin is appended only when present, which keeps sw equal to the display
                // word otherwise.
                if (s.getPinyin().length() > 0)
                    sw = s.getDisplayWord() + "  " + s.getPinyinSound();

                SpannableString span = new SpannableString(sw);

                // An empty pattern would match with zero length at index 0, so highlighting is
                // skipped in that case.
                if (SharedClass.show_highlight && match_pattern.length() > 0) {
                    try {
                        Pattern pattern = Pattern.compile(match_pattern);
                        Matcher matcher = pattern.matcher(s.getRemovedDisplayWord().toLowerCase());
                        if (matcher.find()) {
                            int matchEnd = matcher.end();
                            int matchStart = matcher.start();
                            String mc = "";
                            if (matchEnd < s.getRemovedDisplayWord().length())
                                mc = s.getRemovedDisplayWord().toLowerCase().substring(matchEnd, matchEnd + 1);
                            int m_e = -1;
                            if (mc.length() > 0) {
                                m_e = s.getDisplayWord().toLowerCase().indexOf(mc, matcher.end());
                                if (m_e == -1) {
                                    m_e = matcher.end();
                                }
                            } else {
                                m_e = s.getDisplayWord().length();
                            }

                            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_highlight_fontcolor)), matchStart, m_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception ex) {
                        // Fallback when the regex cannot compile; the rule is the same as in the
                        // single-line case.
                        int wi = s.getDisplayWord().indexOf(word);

                        if (wi > -1) {
                            int wi_e = word.length() + wi;
                            String mc = "";
                            if (wi_e < s.getRemovedDisplayWord().length())
                                mc = s.getRemovedDisplayWord().toLowerCase().substring(wi_e, wi_e + 1);
                            int m_e = -1;
                            if (mc.length() > 0) {
                                m_e = s.getDisplayWord().toLowerCase().indexOf(mc, word.length() + wi);
                                if (m_e == -1) {
                                    m_e = s.getDisplayWord().length();
                                }
                            } else {
                                m_e = s.getDisplayWord().length();
                            }

                            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_highlight_fontcolor)), wi, m_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                // The pinyin colour is applied after the highlight, over the text following the
                // two spaces.
                if (s.getPinyin().length() > 0) {
                    span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_pinyin_fontcolor)), s.getDisplayWord().length() + 2, sw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder2.mTextView.setText(span);
                holder2.mTextView.setPaintFlags(holder2.mTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

                // The translation goes in the second line, which is forced visible for this
                // layout.
                holder2.mTextView2.setText(sp);
                holder2.mTextView2.setVisibility(View.VISIBLE);
                holder2.itemView.setOnClickListener(new ResultListListener(mf, s.getDisplayWord()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder2.itemView.setTransitionName("WordTransition" + s.getId());

                if (SearchFragment.chosen_translate != null && SearchFragment.chosen_translate.equals(s.getDisplayWord())) {
                    selected_view = holder.itemView;
                }

                if (s.getId() > 0) {
                    if (MyDBHelper.isEnglish(s.getId())) {
                        holder2.mTextView_type.setBackgroundResource(R.drawable.bg_round_eng);
                        holder2.mTextView_type.setText(R.string.E);
                    } else {
                        holder2.mTextView_type.setBackgroundResource(R.drawable.bg_round_translate);
                        holder2.mTextView_type.setText(R.string.D);
                    }
                } else {
                    if (s.getId() == -2) {
                        holder2.mTextView_type.setBackgroundResource(R.drawable.bg_round_eng);
                        holder2.mTextView_type.setText(R.string.E);
                    } else if (s.getId() == -1) {
                        holder2.mTextView_type.setBackgroundResource(R.drawable.bg_round_translate);
                        holder2.mTextView_type.setText(R.string.D);
                    } else {
                        holder2.mTextView_type.setVisibility(View.GONE);
                        holder2.mTextView.setSingleLine(false);
                    }
                }
                break;
            case 4:
                // Shows the word and its definition on one line, with the definition coloured from
                // index word length plus 2.
                SpannableString spannableDef = new SpannableString(s.getDisplayWord() + "  " + s.getTranslate());
                spannableDef.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_def_fontcolor)), s.getDisplayWord().length() + 2, (s.getDisplayWord() + "  " + s.getTranslate()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (SharedClass.show_highlight) {
                    try {
                        Pattern pattern = Pattern.compile(match_pattern);
                        Matcher matcher = pattern.matcher(s.getRemovedDisplayWord().toLowerCase());
                        // The match is highlighted at its exact indices, without the end extension
                        // used by the other types.
                        if (matcher.find()) {
                            spannableDef.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_highlight_fontcolor)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception ex) {
                    }
                }

                ResultViewHolder holder4 = (ResultViewHolder) holder;
                holder4.mTextView.setText(spannableDef);
                holder4.mTextView.setPaintFlags(holder4.mTextView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

                if (SearchFragment.chosen_translate != null && SearchFragment.chosen_translate.equals(s.getDisplayWord())) {
                    selected_view = holder.itemView;
                }

                holder4.itemView.setOnClickListener(new ResultListListener(mf, s.getDisplayWord()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder4.itemView.setTransitionName("WordTransition" + s.getId());

                break;
            default:
                ((FooterHolder) holder).itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footer_h));
                break;
        }


    }


    @Override
    public int getItemCount() {// simply returns the size of the data
        return results.size();
    }


    public int getLang() {
        return lang;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps ids to row types: a positive id gives 3 when a translation exists and 1 otherwise;
        // -3 gives 1; -1 and -2 give 3; any other negative id is returned as the type (so -99
        // gives the footer); 0 gives 0, the heading.
        SearchResultList s = results.get(position);
        int res = 0;
        if (s.getId() > 0) {
            if (s.getTranslate().length() > 0)
                res = 3;
            else
                res = 1;

        } else {
            if (s.getId() == -3)
                res = 1;
            else if (s.getId() == -1 || s.getId() == -2)
                res = 3;
            else if (s.getId() < 0)
                res = s.getId();
            else res = 0;
        }
        return res;

    }


    public String getWord() {
        return word;
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView mIconView;

        public TitleViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.title);
            mIconView = v.findViewById(R.id.icon);

            // Padding and text size are scaled through SharedClass when the holder is created, not
            // on each bind.
            SharedClass.resizePadding(v, mContext);
            SharedClass.resizeTextView(mTextView, mContext);
            SharedClass.resizePadding(mTextView, mContext);
        }
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView mTextView_type;

        public ResultViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.word);
            mTextView_type = v.findViewById(R.id.type);
            SharedClass.resizePadding(v.findViewById(R.id.word_transit), mContext);
            SharedClass.resizeTextView(mTextView, mContext);
            SharedClass.resizeTextView(mTextView_type, mContext);
        }
    }

    class ResultViewHolder2 extends RecyclerView.ViewHolder {
        public TextView mTextView,mTextView2;
        public TextView mTextView_type;

        public ResultViewHolder2(View v) {
            super(v);
            mTextView = v.findViewById(R.id.word);
            mTextView2 = v.findViewById(R.id.def);
            mTextView_type = v.findViewById(R.id.type);
            SharedClass.resizePadding(v.findViewById(R.id.word_transit), mContext);
            SharedClass.resizeTextView(mTextView, mContext);
            SharedClass.resizeTextView(mTextView2, mContext);
            SharedClass.resizeTextView(mTextView_type, mContext);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the fragment and display word of the row it is attached to; the id comes from the
     * clicked view's tag.
     */
    class ResultListListener implements View.OnClickListener {
        SearchFragment mf;
        String word;

        public ResultListListener(SearchFragment mf, String word) {
            this.mf = mf;
            this.word = word;
        }

        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                SharedClass.appendLog("onClick OwnTransition" + view.getTag());
                // Casting the context to Activity requires the adapter to be built with an
                // Activity. On small screens the word is opened directly; on large screens the
                // fragment handles the click.
                if (!SharedClass.isLargeScreen((Activity) mContext)) {
                    SharedClass.openWord(mContext, view.getTag().toString(), word, view);
                } else {
                    // A negative tap_count means counting is off; otherwise each tap is counted
                    // and saved with commit, which writes before handleResultClick runs.
                    if (SharedClass.tap_count>=0){
                        SharedClass.tap_count ++;
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("tap_count", SharedClass.tap_count);
                        editor.commit();
                    }
                    mf.handleResultClick(view.getTag().toString(), word, view);
                }
            }
        }
    }

    public SearchResultList getItem(int pos) {
        // Returns null for a position past the end or after clear() has nulled the list.
        if (results != null && pos < results.size())
            return results.get(pos);
        else
            return null;
    }

    public View getSelectedView() {
        return selected_view;
    }

    public View getFirstView() {
        return first_view;
    }

    /**
     * Releases the context, rows and fragment. getItemCount and binding would fail afterwards, so
     * the adapter has to be detached before this is called.
     */
    public void clear() {
        mContext = null;
        if (results != null)
            results.clear();
        results = null;
        selected_view = null;
        mf = null;
    }

    public void setFooter(int h) {
        // Needs the context, so it must run before clear(); the new height is the content margin
        // plus h.
        footer_h = (int) mContext.getResources().getDimension(R.dimen.content_margin) + h;
    }
}
