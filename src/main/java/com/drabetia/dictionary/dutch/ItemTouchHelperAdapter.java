/*
 * Callbacks used to report that a row was moved or dismissed.
 */
package com.drabetia.dictionary.dutch;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
