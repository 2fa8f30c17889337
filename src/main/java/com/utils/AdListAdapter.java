/*
 * Feeds AdItem entries to an AdapterView, showing each entry's app name and a thumbnail that
 * AdItem loads and returns through an OnBitmapLoadedListener. The list is held by reference, so
 * its size at each getCount call sets the row count.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belteto.adutils.AdItem;
import com.belteto.adutils.OnBitmapLoadedListener;
import com.calbetia.love.photo.frame.R;

import java.util.ArrayList;

public final class AdListAdapter extends BaseAdapter{
	private Context context;
	ArrayList<AdItem> items;
	
	public AdListAdapter(Context context,ArrayList<AdItem> items) {
		this.context	=	context;
		this.items	=	items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself rather than the AdItem, so callers needing the entry must
		// read items directly.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so each loaded
		// bitmap lands only in the row that requested it.
		RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.adapter_item, null);
		final ImageView thumbView 	= (ImageView)view.findViewById(R.id.imgViewUniversal);
		AdItem item		=	items.get(index);
		item.loadThumbnail(context, new OnBitmapLoadedListener() {
			
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				thumbView.setImageBitmap(bitmap);
				
			}
		});
		
		TextView nameText	=	(TextView) view.findViewById(R.id.textViewUniversal);
		nameText.setText(item.getAppName());
		return view;
	}
	
}
