/*
 * Array adapter that draws list rows through a LayoutDelegate and can append one extra footer row
 * holding "more" and "go top" buttons. The caller's list is passed to the superclass and also kept
 * here. getCount adds one slot when moreFlag is set, and getView returns the footer for that last
 * slot and hands every other position to the delegate. Button visibility comes from setMoreButton
 * and setUpButton and is applied each time a footer is bound.
 */
package com.elrotec.android.service.toon365.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.oblelor.master.R;

import java.util.ArrayList;

public class MoreArrayAdapter<T> extends ArrayAdapter<T> 
{
	private int viewUnit = 15;
	/**
	 * Page counter starting at 1 and changed only by increasePage; it does not affect what getView
	 * renders.
	 */
	private int page = 1;
	private boolean hiddenFlag;
	private boolean moreFlag;
	private ArrayList<T> values;
	private Context context;
	private int viewResourceId;
	private int footerResourceId;
	/**
	 * Buttons of the footer bound most recently; both footer branches of getView reassign them.
	 */
	private Button rowBtnMore;
	private Button rowBtnGotop;
	private boolean isBtnMore = false;
	private boolean isBtnUp = false;
	private LayoutDelegate<T> delegate;
	
	public MoreArrayAdapter(Context context, int viewResourceId, int footerResourceId, ArrayList<T> values, LayoutDelegate<T> delegate) 
	{
		super(context, viewResourceId, values);
		this.context = context;
		this.viewResourceId = viewResourceId;
		this.footerResourceId = footerResourceId;
		this.values = values;
		this.delegate = delegate;
	}
	/**
	 * Example: with 15 items and moreFlag set the count is 16, and position 15 is drawn as the
	 * footer.
	 */
	public int getCount() 
	{
		int size = values.size();

		if (moreFlag) size++;

		return size;
	}
    public void increasePage() { page++; }
    public int getPage() { return page; }
    public boolean  isHiddenFlag(){ return hiddenFlag; }
    public void showHiddenView() { hiddenFlag = false; }
    public void setMoreFlag(boolean bool) { moreFlag = bool; }
    public boolean isMoreFlag() { return moreFlag; }
    public ArrayList<T> getObjects() { return values; }
    
    public void updateFlag(boolean flag)
    {
    	moreFlag = flag;
    }
    public void setMoreButton(boolean isBtn)
    {
    	isBtnMore = isBtn;
    }
    public void setUpButton(boolean isBtn)
    {
    	isBtnUp = isBtn;
    }
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// 'more' 항목 이라면 
        if ((hiddenFlag || moreFlag) && position == getCount() - 1) 
        {
        	// Footer views are tagged "footer". A recycled footer is reused with its button
        	// visibility refreshed from the current settings.
        	if(convertView != null && "footer".equals(convertView.getTag() ))
        	{
        		rowBtnMore = convertView.findViewById(R.id.row_btn_more);
        		rowBtnGotop = convertView.findViewById(R.id.row_btn_gotop);
        		rowBtnMore.setVisibility(isBtnMore ? View.VISIBLE : View.GONE);
        		rowBtnGotop.setVisibility(isBtnUp ? View.VISIBLE : View.GONE);
        		return convertView;
			}
			else
			{
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(footerResourceId, null);
				rowBtnMore = view.findViewById(R.id.row_btn_more);
				rowBtnGotop = view.findViewById(R.id.row_btn_gotop);
				if (isBtnMore)
				{
					rowBtnMore.setVisibility(View.VISIBLE);
				}
				else
				{
					rowBtnMore.setVisibility(View.GONE);
				}
				if (isBtnUp)
				{
					rowBtnGotop.setVisibility(View.VISIBLE);
				}
				else
				{
					rowBtnGotop.setVisibility(View.GONE);
				}
				view.setTag("footer");
				return view;
			}
        }
		else
		{
	        // A recycled footer must not be handed to the delegate, so in that case a fresh item
	        // row is inflated instead.
	        if( convertView == null || "footer".equals(convertView.getTag()) )
	        {
	        	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(viewResourceId, null);
	        }
	        
	        // Guards against positions past the list, and null entries are not passed to the
	        // delegate.
	        if( position < values.size() )
	        {
		        T data = values.get(position);
		        if( data != null )
		        	delegate.doLayout(convertView, data);
	        }
	        return convertView;
        }
	}

}
