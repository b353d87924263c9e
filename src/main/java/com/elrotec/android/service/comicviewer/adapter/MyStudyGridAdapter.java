/*
 * Binds RecommendData items to grid cells showing a thumbnail, a badge and a title. Each cell's
 * click depends on its item: recommended items and items that need a detail list are reported to
 * the callback handler as messages, while items with a free count of "1" open the viewer directly.
 * The item list can be swapped through setArrayRecommendData, and getCount and getView read it.
 */
package com.elrotec.android.service.comicviewer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.elrotec.android.service.toon365.util.ImageLoader;
import com.oblelor.master.R;

import java.util.ArrayList;

public class MyStudyGridAdapter extends ArrayAdapter<RecommendData>{
	private static final String TAG = "[RecommendGridAdapter]";

	public static final int HANDLER_DETAIL_GO = 1000;
	public static final int HANDLER_VIEW_GO = 1001;
	public static final int HANDLER_LIST_DETAIL_GO = 1002;

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<RecommendData> arrayRecommendData = new ArrayList<>();
	private ImageLoader imageLoader;
	private boolean isRecommend = true;
	private Handler callBackHandler;
	/**
	 * Holds the holder of the most recently bound cell and is overwritten on every getView. The
	 * click listeners capture the item, not this field.
	 */
	private ViewHolder viewHolder;

    public static class ViewHolder {
        public ImageView imgThumnail;
		public RelativeLayout layoutFreeVolume;
        public TextView textFreeVolume;
        public TextView textBookTitle;
    }
	
    private static final int viewResourceId = R.layout.row_grid_mystudy;
    
    public MyStudyGridAdapter(Context context, ArrayList<RecommendData> lists) {
        super(context, viewResourceId, lists);

        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.arrayRecommendData = lists;
		// Each adapter creates its own loader, with mystudy_thumnail120 as its default image.
		imageLoader = new ImageLoader(context);
		imageLoader.setImgOption(1);
        imageLoader.setDefaultImage(R.drawable.mystudy_thumnail120);
    }
    
    /**
     * The count comes from the current list, including one set through setArrayRecommendData.
     */
    @Override
    public int getCount() {
        return arrayRecommendData.size();
    }
    
    /**
     * ArrayAdapter's default returns the position as the id.
     */
    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }
    
    public ArrayList<RecommendData> getArrayRecommendData() {
		return arrayRecommendData;
	}

	/**
	 * getItem is inherited, so it still reads the list given to the constructor after this
	 * replaces the field.
	 */
	public void setArrayRecommendData(ArrayList<RecommendData> arrayRecommendData) {
		this.arrayRecommendData = arrayRecommendData;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public Handler getCallBackHandler() {
		return callBackHandler;
	}

	public void setCallBackHandler(Handler callBackHandler) {
		this.callBackHandler = callBackHandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final RecommendData recommendData = arrayRecommendData.get(position);

		if (v == null) {
            viewHolder = new ViewHolder();
            v = inflater.inflate(viewResourceId, null);
            viewHolder.imgThumnail = (ImageView) v.findViewById(R.id.img_thumnail);
			viewHolder.layoutFreeVolume = (RelativeLayout) v.findViewById(R.id.layout_free_volume);
            viewHolder.textFreeVolume = (TextView) v.findViewById(R.id.text_free_volume);
            viewHolder.textBookTitle = (TextView) v.findViewById(R.id.text_book_title);
            v.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) v.getTag();
        }

		// Recommended items get their own badge color and send HANDLER_VIEW_GO with the item
		// itself. Both handler messages are dropped while no handler is set.
		if (recommendData.getRecommend()) {
			viewHolder.layoutFreeVolume.setBackgroundColor(Color.parseColor("#aa298f3c"));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callBackHandler != null) {
						Message msg = callBackHandler.obtainMessage();
						msg.what = HANDLER_VIEW_GO;
						msg.obj = recommendData;
						callBackHandler.sendMessage(msg);
					}
				}
			});
		} else {
			viewHolder.layoutFreeVolume.setBackgroundColor(Color.parseColor("#aa000000"));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A free count of exactly "1" opens the viewer at once. Any other value, null
					// included, asks the handler for the detail list with HANDLER_LIST_DETAIL_GO.
					if(recommendData.getFree_count() != null && recommendData.getFree_count().equals("1")) {
						CommonUtil.showComicNovelViewer(context, recommendData);
					} else {
						if (callBackHandler != null) {
							Message msg = callBackHandler.obtainMessage();
							msg.what = HANDLER_LIST_DETAIL_GO;
							msg.obj = recommendData;
							callBackHandler.sendMessage(msg);
						}
					}
				}
			});
		}
		
		try {
			// The tag is updated only for a non-empty address, so an empty one leaves the address
			// of the cell's former item in place.
			if(!TextUtils.isEmpty(recommendData.getImg_url())) {
				viewHolder.imgThumnail.setTag(recommendData.getImg_url());
			}
			// An empty address cancels a load still running for a recycled row and shows the
			// default thumbnail.
			imageLoader.DisplayImage(recommendData.getImg_url(), viewHolder.imgThumnail);
		} catch (Exception e){
		}

		// Recommended items show their icon title in the badge. The rest show the free count with
		// a unit chosen below.
		if (recommendData.getRecommend()) {
			viewHolder.textFreeVolume.setText(recommendData.getIcon_title());
		} else {
			// Shows "총 N 회" for TOON and "총 N 권" for any other value.
			String string = "총 " + recommendData.getFree_count();
			if("TOON".equals(recommendData.getCont_gubun())){
				string = string + " 회";
			}
			else{
				string = string + " 권";
			}
			viewHolder.textFreeVolume.setText(string);
		}
		viewHolder.textBookTitle.setText(recommendData.getTitle());

        return v;
	}
    
}
