/*
 * Binds a list of review records to rows of row_review_list and reuses recycled row views through
 * a ViewHolder kept in each view's tag. Each row shows an app-type icon, the user id, the date and
 * the text. A delete button appears only for records whose modify flag is "Y", and confirming its
 * dialog hands the review index to the hosting ReviewActivity. Rows and the count are read from
 * the dataLists field, which setDataLists can swap out.
 */
package com.zz.dev.team.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.data.ReviewData;
import com.oblelor.master.R;
import com.zz.dev.team.activity.ReviewActivity;

import java.util.ArrayList;

/**
 * <p>
 * 상품 리뷰 리스트 어댑터
 * </p>
 *
 */
public class  ReviewListAdapter extends ArrayAdapter<ReviewData>{
	public static final String TAG = ReviewListAdapter.class.getSimpleName();
	/**
	 * The layout resource given to ArrayAdapter's constructor; getView inflates the same resource
	 * for each new row.
	 */
	private static final int viewResourceId = R.layout.row_review_list;

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<ReviewData> dataLists = new ArrayList<ReviewData>();

	/**
	 * @param context
	 * @param objects 리뷰 리스트
	 */
	public ReviewListAdapter(Context context, ArrayList<ReviewData> objects) {
		// The same list object goes to ArrayAdapter and to dataLists; getCount and getView both
		// read dataLists.
		super(context, viewResourceId, objects);
		this.context = context;
		dataLists = objects;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so the holder is built once and
		// stored as the tag, and later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_review_list, null);
			viewHolder = new ViewHolder();
			try{
				viewHolder.imgMobilePc = 
						(ImageView) convertView.findViewById(R.id.img_mobile_pc);
				viewHolder.textUserid = 
						(TextView) convertView.findViewById(R.id.text_userid);
				viewHolder.textRegisterDate = 
						(TextView) convertView.findViewById(R.id.text_register_date);
				viewHolder.textContents = 
						(TextView) convertView.findViewById(R.id.text_contents);
				viewHolder.btnDelete = 
						(ImageButton) convertView.findViewById(R.id.btn_delete);
				convertView.setTag(viewHolder);
			}catch(Exception e){
				// 뷰 바인딩 실패는 원인과 함께 다시 던짐
				throw new IllegalStateException("row_review_list view binding failed", e);
			} 
		} else {
			// A recycled row carries the holder set above, and every field is rebound below
			// because the row may have shown another review.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 리뷰 데이터.
		final ReviewData data = dataLists.get(position);
		
		// An apptype of "A" in either case picks the mobile icon, and any other value picks the PC
		// icon.
		if(data.getApptype().equalsIgnoreCase("A")){
			viewHolder.imgMobilePc.setBackgroundResource(R.drawable.v_pop_ico_mobile);
		}else{
			viewHolder.imgMobilePc.setBackgroundResource(R.drawable.v_pop_ico_pc);			
		}
		viewHolder.textUserid.setText(data.getMemId());
		viewHolder.textRegisterDate.setText(data.getRegdate());		
		viewHolder.textContents.setText(data.getContent());
		
		// 수정 권한이 있는 경우에만 삭제버튼 노출
		if(data.getModify().equalsIgnoreCase("Y")){
			viewHolder.btnDelete.setVisibility(View.VISIBLE);
			// A fresh listener is attached on each bind so the closure captures this row's data,
			// not the record the recycled view last showed.
			viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {  // 삭제버튼 클릭
				@Override
				public void onClick(View v) {
					// An empty or null review index skips the dialog, so no delete is requested
					// without an id.
					if(!TextUtils.isEmpty(data.getReviewIdx())){
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(context.getString(R.string.dialog_default_title_text))
						.setMessage(context.getString(R.string.dialog_review_delete))
						.setCancelable(false)
						.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								((ReviewActivity)context).deleteReview(data.getReviewIdx());
							}
						}).setNegativeButton(context.getString(R.string.dialog_db_cancle), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						builder.create();
						builder.show();
					}
				}
			});
		} else {
			viewHolder.btnDelete.setVisibility(View.GONE);
		} // 삭제버튼 노출 여부 끝
		
		return convertView;
	}

	@Override
	public int getCount() {
		return dataLists.size();
	}

	public ArrayList<ReviewData> getDataLists() {
		return dataLists;
	}

	/**
	 * Replaces the list that getView and getCount read; the list passed to super stays as it was.
	 */
	public void setDataLists(ArrayList<ReviewData> dataLists) {
		this.dataLists = dataLists;
	}

	public static class ViewHolder {
		public ImageView imgMobilePc;
		public TextView textUserid;
		public TextView textRegisterDate;
		public TextView textContents;
		public ImageButton btnDelete;
	}
}
