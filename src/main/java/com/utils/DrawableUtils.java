/*
 * Builds an array of drawable resource ids from numbered resource names.
 */
package com.utils;

import android.app.Activity;

public final class DrawableUtils {
	public static int[] getDrawableIds(Activity activity,int numberOfDrawables,String prefix){
		int[] imageIds = new int[numberOfDrawables];
		for(int i=0;i<imageIds.length;i++){
			// Names are one-based: prefix "frame" with 3 drawables looks up frame1, frame2 and
			// frame3, and a missing name yields id 0.
			String resourceName = prefix+(i+1);
			imageIds[i] = activity.getResources().getIdentifier(resourceName, "drawable", activity.getPackageName());
		}
		return imageIds;
	}
}
