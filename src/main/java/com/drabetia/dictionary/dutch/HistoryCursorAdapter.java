/*
 * Feeds a RecyclerView with history or bookmark entries held in a list of SearchResultList,
 * showing each row either in a tap-to-open mode or in an edit mode with delete and drag controls.
 * The list comes in through the constructor or is reloaded from HistoryDBHelper by
 * updateList(boolean). Drags and swipes arrive through the ItemTouchHelperAdapter methods and
 * reorder or remove list entries, while the delete button asks for confirmation in a dialog and
 * then removes the entry from the database and the list. Edit mode is the visibility value set by
 * setVisible, and setItemTouchHelper must be called before a drag handle is pressed.
 */
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Holds the row's word, definition and type badge views plus the delete and drag areas, looked
     * up once per inflated row; the constructor also runs the SharedClass padding, text-size and
     * tint helpers on them, so binding does not repeat that work.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView,mTextView2, mTextView_type;
        public View del_v, grabber;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView)itemView.findViewById(R.id.word);
            mTextView2 = (TextView)itemView.findViewById(R.id.def);
            mTextView_type = (TextView)itemView.findViewById(R.id.type);
            del_v = (View)itemView.findViewById(R.id.del);
            grabber = (View)itemView.findViewById(R.id.grabber);
            SharedClass.resizePadding(mTextView,mContext);
            SharedClass.resizePadding(mTextView2,mContext);
            SharedClass.resizePadding(del_v,mContext);
            SharedClass.resizePadding(grabber,mContext);
            SharedClass.resizePadding(itemView.findViewById(R.id.word_wrapper), mContext);
            SharedClass.resizeTextView(mTextView, mContext);
            SharedClass.resizeTextView(mTextView2, mContext);
            SharedClass.resizeTextView(mTextView_type, mContext);

            SharedClass.setTint(mContext, (ImageView)itemView.findViewById(R.id.del_icon), R.drawable.delete, R.color.selector_btn_speaker, R.color.word_color5, R.color.background_color2, true);
            SharedClass.setTint(mContext, (ImageView)itemView.findViewById(R.id.grabber_icon), R.drawable.drag, R.color.word_color5, R.color.word_color5, R.color.word_color5, false);
        }

    }

    private LayoutInflater inflater;

    private Context mContext;
    /**
     * Chooses the branch in the delete dialog: true routes deletion to b_delete plus a tracker
     * event, false routes it to the delete overloads.
     */
    private boolean isFav = false;
    /**
     * Holds the caller's list object itself, so removals and swaps here also change the list the
     * caller holds, until updateList(boolean) replaces the reference.
     */
    private ArrayList<SearchResultList> word_list;
    /**
     * Visibility constant applied to each row's delete button; View.VISIBLE puts rows in edit mode
     * and anything else puts them in tap mode, taking effect when rows are next bound.
     */
    private int editable = View.GONE;
    private HistoryDBHelper historyDB;
    private View.OnClickListener click_listener;
    public View.OnTouchListener dragTonch =new View.OnTouchListener(){
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return false;
        }
    };
    private Typeface details_font, main_font;
    private Handler del_handler;
    private ItemTouchHelper mItemTouchHelper;
    public HistoryCursorAdapter(Context c, ArrayList<SearchResultList> w_list, HistoryDBHelper helper, View.OnClickListener click_listener, Handler del_handler)
    {
        mContext = c;
        historyDB = helper;
        details_font = SharedClass.get(mContext, "fonts/Helvetica.mp3");
        word_list = w_list;
        inflater = LayoutInflater.from(mContext);
        this.click_listener = click_listener;
        this.del_handler = del_handler;
    }

    public HistoryCursorAdapter(Context c, ArrayList<SearchResultList> w_list, HistoryDBHelper helper, View.OnClickListener click_listener, Handler del_handler, boolean isFav)
    {
        this(c,w_list, helper, click_listener, del_handler);
        this.isFav = isFav;
    }


    public void setItemTouchHelper(ItemTouchHelper helper) {
        mItemTouchHelper = helper;
    }
    /**
     * Replaces word_list with a fresh query, b_query when true and query otherwise; no change
     * notification is sent here, so rows update only after the caller notifies the adapter.
     */
    public void updateList(boolean isFav){
        if(isFav){
            word_list = historyDB.b_query();
        }else {
            word_list = historyDB.query();
        }
    }
    /**
     * The list is reordered before the RecyclerView is told, so a rebind at the new position reads
     * the moved entry; equal positions do nothing.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        if (fromPosition != toPosition) {
            updateList(fromPosition,toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }
    /**
     * A swipe removes the entry from word_list only, with no database call here, then posts an
     * empty Message to del_handler and finally animates the row out.
     */
    @Override
    public void onItemDismiss(int position) {
        word_list.remove(position);
        del_handler.sendMessage(new Message());
        notifyItemRemoved(position);
    }

    /**
     * Collections.swap exchanges the two entries; for neighbouring positions, for example 2 and 3,
     * that gives the same order as moving the row one step.
     */
    public void updateList(int fromPosition, int toPosition){
        Collections.swap(word_list, fromPosition, toPosition);
    }
    public SearchResultList getItem(int pos){
        return word_list.get(pos);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_list, parent, false);
        return new HistoryViewHolder(v);
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows until a list is set.
     */
    @Override
    public int getItemCount() {
        // 回傳資料數量
        if(word_list!=null)
            return word_list.size();
        else
            return 0;
    }
    // 設定與holder綁定的資料
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // A null entry leaves the recycled row as it was, with whatever text and listeners it last
        // had.
        final SearchResultList word_entry = word_list.get(position);
        if(word_entry!=null){
            viewHolder.itemView.setTag(viewHolder);
            HistoryViewHolder holder = (HistoryViewHolder)viewHolder;

            TextView mTextView = (holder).mTextView;
            final TextView mTextView2 = (holder).mTextView2;
            final TextView mTextView_type = (holder).mTextView_type;
            final View del_v = holder.del_v;
            final View grabber = (holder).grabber;


            final String cur_translate = word_entry.getTranslate();
            String dis = word_entry.getDisplayWord();
            // With pinyin, the sound text is appended after two spaces; for example display word
            // "abc" and sound "xy" give "abc  xy".
            if(word_entry.getPinyin().length()>0){
                dis = word_entry.getDisplayWord()+"  "+word_entry.getPinyinSound();
            }

            SpannableString spanString = new SpannableString(dis);
            // Colours only the appended part: for "abc  xy" the span runs from 3+2=5 to 7,
            // covering "xy"; without pinyin the whole text keeps the default colour.
            if(word_entry.getPinyin().length()>0)
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.search_pinyin_fontcolor)), word_entry.getDisplayWord().length()+2, dis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTextView.setText(spanString);
            // The delete dialog reads these position tags back to find the entry, so they match
            // list indices only as long as rows are rebound after each list change.
            mTextView.setTag(position);

            mTextView2.setText(cur_translate);
            mTextView2.setVisibility(View.VISIBLE);
            del_v.setVisibility(editable);
            del_v.setTag(position);

            if(editable==View.VISIBLE){
                viewHolder.itemView.setClickable(false);

                viewHolder.itemView.setBackgroundResource(R.color.transparency);

                SharedClass.resizePadding(mTextView, mContext);
                del_v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            DialogInterface.OnClickListener listener_yes = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position comes from the delete button's tag at the
                                    // moment of the tap, so the entry removed is the one most
                                    // recently bound to that row.
                                    String word = getItem(Integer.parseInt(v.getTag().toString())).getDisplayWord();
                                    SharedClass.appendLog("del " + word);
                                    if(isFav){
                                        historyDB.b_delete(getItem(Integer.parseInt(v.getTag().toString())).getCount());
                                        SharedClass.sendTrackerEvent((Activity)mContext, "Button action", "Status for bookmark item", word, (long) -1);

                                    }else{
                                        // A history entry whose count is zero or below is deleted
                                        // by its word; a positive count is deleted by that count
                                        // value.
                                        if(getItem(Integer.parseInt(v.getTag().toString())).getCount()<=0){
                                            historyDB.delete(word);
                                        }else{
                                            historyDB.delete(getItem(Integer.parseInt(v.getTag().toString())).getCount());
                                        }
                                    }
                                    // After a removal every later entry shifts down one place;
                                    // notifyDataSetChanged rebinds all rows so that their position
                                    // tags match the new indices.
                                    word_list.remove((Integer.parseInt(v.getTag().toString())));
                                    notifyDataSetChanged();

                                    del_handler.sendMessage(new Message());
                                    dialog.cancel();
                                }
                            };
                            DialogInterface.OnClickListener listener_no = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            LayoutInflater inflater = (LayoutInflater)(mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // The "%" in delete_msg is replaced with a space and the quoted word,
                            // so for the word huis it becomes  "huis".
                            builder.setMessage(mContext.getString(R.string.delete_msg).replace("%", " \""+ getItem(Integer.parseInt(v.getTag().toString())).getDisplayWord()+"\""));
                            builder.setPositiveButton(mContext.getResources().getString(R.string.ok), listener_yes);
                            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), listener_no);
                            builder.create().show();
                        }catch(Exception e){
                            SharedClass.appendLog(e);
                        }
                    }
                });
                grabber.setVisibility(View.VISIBLE);

                grabber.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Pressing the handle starts a drag for this holder, which fails on null
                        // unless setItemTouchHelper was called first; returning false leaves the
                        // event for other handlers.
                        if(MotionEventCompat.getActionMasked(event)==MotionEvent.ACTION_DOWN){
                            mItemTouchHelper.startDrag(viewHolder);
                        }
                        return false;
                    }
                });
                mTextView_type.setVisibility(View.GONE);
            }else{
                viewHolder.itemView.setClickable(true);
                del_v.setOnClickListener(null);
                viewHolder.itemView.setOnClickListener(click_listener);
                viewHolder.itemView.setBackgroundResource(R.drawable.button);

                SharedClass.resizePadding(mTextView, mContext);
                mTextView_type.setVisibility(View.VISIBLE);
                // The badge is chosen from the count: positive counts ask MyDBHelper.isEnglish
                // whether to show E or D, -2 gives E and -1 gives D; a count of 0 or below -2 sets
                // neither text nor background here.
                if(word_entry.getCount() >0){
                    if(MyDBHelper.isEnglish(word_entry.getCount())){
                        mTextView_type.setBackgroundResource(R.drawable.bg_round_eng);
                        mTextView_type.setText(R.string.E);
                    }else{
                        mTextView_type.setBackgroundResource(R.drawable.bg_round_translate);
                        mTextView_type.setText(R.string.D);
                    }
                }else if(word_entry.getCount()==-2){
                    mTextView_type.setBackgroundResource(R.drawable.bg_round_eng);
                    mTextView_type.setText(R.string.E);
                }else if(word_entry.getCount()==-1){
                    mTextView_type.setBackgroundResource(R.drawable.bg_round_translate);
                    mTextView_type.setText(R.string.D);
                }
                grabber.setVisibility(View.GONE);
            }

            SharedClass.appendLog(word_entry.getDisplayWord()+" "+position+" "+editable);
        }
    }

    /**
     * Stores a View visibility constant such as View.VISIBLE or View.GONE as the edit-mode flag;
     * rows already on screen change only when they are rebound.
     */
    public void setVisible(int visiable){
        editable = visiable;
    }
    public int getVisible(){
        return editable;
    }
    /**
     * Ids equal the position, so an entry's id changes when it is moved or when rows above it are
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
