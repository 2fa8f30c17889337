/*
 * Supplies an AdapterView with one image cell per drawable resource id in the given array, so the
 * row count is the array length.
 */
package com.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbetia.love.photo.frame.R;

public final class FilterAdapter extends BaseAdapter {
	private Context context;
	int[] 	imageIds;
	
	public FilterAdapter(Context context,int[] ids) {
		this.context 	= context;
		imageIds	= ids;
	}
	@Override
	public int getCount() {
		return imageIds.length;
	}
	
	@Override
	public Object getItem(int index) {
		// The position serves as both item and id, so selection callbacks receive the index into
		// imageIds.
		return index;
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a fresh cell on every call; the drawable is set as the image view's background,
		// so it is stretched to the view's bounds.
		RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.filter_item, null);
		ImageView thumb 	= (ImageView)	view.findViewById(R.id.img_view);
		thumb.setBackgroundResource(imageIds[index]);
		
		return view;
	}
}
