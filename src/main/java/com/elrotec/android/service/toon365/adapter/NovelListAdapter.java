/*
 * Shows novel text one string per row, styled by a text size and a colour-scheme index. The index
 * is read from app preferences at construction, and its setter can change it later. getView reuses
 * rows through a ViewHolder tag, applies size and colours on every bind, then tries to shrink the
 * text view's height to the bottom of its last laid-out line. getCount reads the adapter's own
 * list field, which setList replaces.
 */
package com.elrotec.android.service.toon365.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.NovelViewActivity;
import com.oblelor.master.R;

import java.util.ArrayList;

public class NovelListAdapter extends ArrayAdapter<String>{
	private final String TAG = "[NovelListAdapter]";
	
	/**
	 * Candidate sizes for setTextSize, which TextView treats as scaled pixels when no unit is
	 * given.
	 */
	public static final int NOVEL_TEXTSIZE_01 = 10;
	public static final int NOVEL_TEXTSIZE_02 = 14;
	public static final int NOVEL_TEXTSIZE_03 = 16;
	public static final int NOVEL_TEXTSIZE_04 = 20;
	public static final int NOVEL_TEXTSIZE_05 = 24;
	public static final int NOVEL_TEXTSIZE_06 = 28;
	public static final int NOVEL_TEXTSIZE_07 = 32;
	public static final int NOVEL_TEXTSIZE_08 = 36;

	private LayoutInflater inflater;
	private ArrayList<String> list;
	private Context context;
	private int resourceId;
	/**
	 * Holds the holder of whichever row was bound last; each getView call overwrites it.
	 */
	private ViewHolder viewHolder = null;
	
	private int lineHeight = 0;
	private int textSize = NOVEL_TEXTSIZE_03;
	/**
	 * Row index into NovelViewActivity.FONTBGCOLOR, kept as a string and parsed with
	 * Integer.valueOf on every bind, so it must hold a whole number within that table's rows.
	 */
	private String fontBgColorIndex = "0";
	
	public static class ViewHolder {
		public TextView textNovel;
	}

	public NovelListAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resourceId = textViewResourceId;
		this.list = objects;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.fontBgColorIndex = StringUtils.getAppPreferences(context, "SharedPreferences_key_Setup_Font_Bg_Color_Index");
		// A missing or empty preference falls back to scheme "0" so the parse in getView has a
		// number.
		if(TextUtils.isEmpty(fontBgColorIndex)) 
			this.fontBgColorIndex = "0";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(resourceId, null);

			viewHolder.textNovel = (TextView) view.findViewById(R.id.text_novel);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		String data = list.get(position);
		viewHolder.textNovel.setText(data);
		viewHolder.textNovel.setTextSize(this.textSize);
		// Column 0 of the chosen scheme is the text colour and column 1 the background, both
		// parsed by Color.parseColor.
		viewHolder.textNovel.setTextColor(Color.parseColor(NovelViewActivity.FONTBGCOLOR[Integer.valueOf(fontBgColorIndex)][0]));
		viewHolder.textNovel.setBackgroundColor(Color.parseColor(NovelViewActivity.FONTBGCOLOR[Integer.valueOf(fontBgColorIndex)][1]));
		
		// getLayout is null until the view has been laid out, so this only takes effect on
		// recycled rows. ClassCastException if the parent isn't a LinearLayout, or a bad index
		// when there are no lines, is caught and logged.
		try {
			// Fit the view height to the bottom of the last text line
			if(viewHolder.textNovel.getLayout() != null && viewHolder.textNovel.getMeasuredWidth() > 0) {
				int line = viewHolder.textNovel.getLineCount();
				int height = viewHolder.textNovel.getLayout().getLineBottom(line-1);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.textNovel.getLayoutParams();
				params.height = height;
				viewHolder.textNovel.setLayoutParams(params);
			}
		}catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
		return view;
	}
	
	@Override
	public int getCount() {
		// Row count comes from the field, not the superclass's copy, so a list set with setList
		// changes it.
		return list.size();
	}

	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getFontBgColorIndex() {
		return fontBgColorIndex;
	}

	public void setFontBgColorIndex(String fontBgColorIndex) {
		this.fontBgColorIndex = fontBgColorIndex;
	}
}
