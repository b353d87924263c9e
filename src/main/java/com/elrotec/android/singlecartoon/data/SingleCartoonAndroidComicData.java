/*
 * Looks up the drawable resource ids of the numbered comic pages, using the page count stored in
 * the app_image_count string resource.
 */
package com.elrotec.android.singlecartoon.data;

import android.content.Context;
import android.content.res.Resources;

import com.oblelor.master.R;

public class SingleCartoonAndroidComicData
{
	private Context context = null;
	public int startIndex = 1;
	public int[] carToonData;
	
	public SingleCartoonAndroidComicData()
	{
		
	}
	
	public SingleCartoonAndroidComicData(Context context)
	{
		this.context = context;
		init();
	}
	public void init()
	{
		this.carToonData = new int[Integer.valueOf(context.getString(R.string.app_image_count))];
		for( int i = 0; i < carToonData.length; i++)
		{
			Resources resources = context.getResources();
			// Pages are numbered from 1: a count of 3 looks up comic001, comic002 and comic003,
			// and getIdentifier yields 0 for a missing name.
			carToonData[i] = resources.getIdentifier(String.format("comic%03d", (i + 1)), "drawable", context.getPackageName());
		}
	}
}
