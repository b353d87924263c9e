/*
 * Binds bookmark records to list rows: the adapter keeps the list it was built with and, for each
 * row, fills one text view with a page number and another with a registration time. Views passed
 * back by the list are reused rather than inflated again.
 */
package com.elrotec.android.service.toon365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.object.data.BookMarkData;
import com.oblelor.master.R;

import java.util.ArrayList;

public class BookMarkListAdapter extends ArrayAdapter<BookMarkData>{
	protected static final String TAG = "[BookMarkListAdapter]";
	private Context context; 
	/**
	 * Same list object given to the superclass, read directly in getView by position.
	 */
	private ArrayList<BookMarkData> bookMarkData;
	private LayoutInflater inflater;

	
	public BookMarkListAdapter(Context context, int resourceId, ArrayList<BookMarkData> objects) {
		super(context, resourceId, objects);
		this.context = context;
		this.bookMarkData = objects;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    View v = convertView;
	    
	    if (v == null) {
	        v = inflater.inflate(R.layout.row_bookmark_list, null);
	    }
	    
	    if(bookMarkData != null) {
	    	TextView pageNumber = (TextView)v.findViewById(R.id.bookmark_page_number);
	    	TextView pageTime = (TextView)v.findViewById(R.id.bookmark_page_time);
	    	
	    	BookMarkData data = bookMarkData.get(position);
	    	// The stored cut index counts from zero, so one is added and the result is zero-padded
	    	// to two digits, e.g. cut 0 shows "01" and cut 11 shows "12".
	    	pageNumber.setText(String.format("%02d", data.getBookMarkCut()+1));
	    	
	    	String time = data.getBookMarkRegistDate(); 
	    	// Drops everything from the last colon on, so "12:30:45" shows as "12:30"; the string
	    	// must contain a colon or subSequence gets an end of -1 and throws.
	    	pageTime.setText(time.subSequence(0, time.lastIndexOf(":")));
	    }
	    
	    return v;
	  }
}
