/*
 * Callback that a HorizontalGallery invokes with the index of a tapped item.
 */
package com.horizontalscroll;

public interface OnItemClickListener {
    /**
     * position is the tapped item's index in the gallery's adapter.
     */
    void onItemClick(int position);
}
