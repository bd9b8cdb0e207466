package com.drabetia.dictionary.dutch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag and swipe for the history list: a drag (started from the row's grabber) moves the entry, a
 * swipe deletes it from the database as the row's delete button does, then drops the row.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
	private final HistoryCursorAdapter adapter;
	private final HistoryDBHelper historyDB;
	private final boolean isFav;

	public SimpleItemTouchHelperCallback(HistoryCursorAdapter adapter, HistoryDBHelper historyDB, boolean isFav) {
		this.adapter = adapter;
		this.historyDB = historyDB;
		this.isFav = isFav;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		int position = viewHolder.getAdapterPosition();
		// The holder can lose its adapter position when the data changes during the swipe; with no
		// position there is no entry to delete, so the database is left alone.
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		SearchResultList entry = adapter.getItem(position);
		SharedClass.appendLog("swipe del " + entry.getDisplayWord());
		// Favourites are removed through b_delete by count. Other entries are removed by word when
		// the count is zero or below, and by count otherwise.
		if (isFav) {
			historyDB.b_delete(entry.getCount());
		} else if (entry.getCount() <= 0) {
			historyDB.delete(entry.getDisplayWord());
		} else {
			historyDB.delete(entry.getCount());
		}
		// The entry was read at this position before the row is dropped, because after
		// onItemDismiss the position refers to a different entry.
		adapter.onItemDismiss(position);
	}
}
