/*
 * Lays out every adapter view in one horizontal LinearLayout inside the scroll view, with no
 * recycling, so all items exist at once. setAdapter rebuilds the row and gives each view a click
 * handler. That handler reports its captured index to the listener stored by
 * setCustomClickListner.
 */
package com.horizontalscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row holding one view per adapter item. A tap on an item reports its
 * position to the listener set with setCustomClickListner.
 */
public class HorizontalGallery extends HorizontalScrollView {

    private final LinearLayout row;
    private OnItemClickListener listener;

    public HorizontalGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single child, so all items go into this row.
        addView(row);
    }

    /**
     * Replaces the row's items with the adapter's views, which are built once here.
     */
    public void setAdapter(Adapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            row.addView(item);
        }
    }

    public void setCustomClickListner(OnItemClickListener listener) {
        this.listener = listener;
    }
}
