/*
 * Lists downloaded library titles, one MyLibraryData item per row, in one of two modes set by
 * isDeleteMod. In normal mode a thumbnail tap confirms and then returns a detail page address to
 * the MyLibraryActivity that must be the context, and a row tap opens the viewer. In delete mode a
 * checkbox and the content size are shown, and a row tap toggles the checkbox, whose state is
 * written back to the item. Recommended items show a free count and report taps to the callback
 * handler instead.
 */
package com.elrotec.android.service.comicviewer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.ui.view.MyStudyView;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.MyLibraryActivity;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.elrotec.android.service.toon365.util.ImageLoader;
import com.oblelor.master.R;

import java.util.ArrayList;

public class ListLibraryAdapter extends ArrayAdapter<MyLibraryData> {
	private static final String TAG = "[ListLibraryAdapter]";

	/**
	 * Codes placed in Message.what for the callback handler.
	 */
	public static final int HANDLER_DETAIL_GO = 1000;
	public static final int HANDLER_VIEW_GO = 1001;
	public static final int HANDLER_LIST_DETAIL_GO = 1002;

	private Context context;
	private LayoutInflater inflater;
    private ArrayList<MyLibraryData> myLibraryLists = new ArrayList<>();
	private Handler callBackHandler;

	/**
	 * Read on every bind, so a change reaches rows already on screen only when getView binds them
	 * again.
	 */
	private boolean isDeleteMod = false;
    public ImageLoader imageLoader;

public static class ViewHolder {
	 public CheckBox rowChekboxDel;
	 public ImageView	imgThumnail;				//이미지
	 public RelativeLayout layoutFreeVoiume;
     public TextView 	textFreeVolume;
	 public TextView 	rowTextTitle;				//제목
	 public TextView 	rowTextWriter;				//저자
	 public TextView 	rowTextSubtitle;				//소제목
	 public TextView 	rowTextContentSize;			//컨텐츠 용량
	 public TextView 	rowTextDate;				//등록일자
	}
    	
    private static final int viewResourceId = R.layout.row_list_library;
    
    public ListLibraryAdapter(Context context, ArrayList<MyLibraryData> lists) {
        super(context, viewResourceId, lists);
        this.context = context;

        this.myLibraryLists = lists;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each adapter creates its own loader, with mystudy_thumnail102 as its default image.
		imageLoader = new ImageLoader(context);
		imageLoader.setImgOption(1);
        imageLoader.setDefaultImage(R.drawable.mystudy_thumnail102);
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(viewResourceId, null);
            
            holder = new ViewHolder();
            try {
				holder.rowChekboxDel = (CheckBox) v.findViewById(R.id.row_chekbox_del);
				holder.imgThumnail = (ImageView) v.findViewById(R.id.img_thumnail);
				holder.layoutFreeVoiume = (RelativeLayout) v.findViewById(R.id.layout_free_voiume);
		        holder.textFreeVolume = (TextView) v.findViewById(R.id.text_free_volume);
				holder.rowTextTitle = (TextView) v.findViewById(R.id.row_text_title);
				holder.rowTextWriter = (TextView) v.findViewById(R.id.row_text_writer);
				holder.rowTextSubtitle = (TextView) v.findViewById(R.id.row_text_subtitle);
				holder.rowTextContentSize = (TextView) v.findViewById(R.id.row_text_content_size);
				holder.rowTextDate = (TextView) v.findViewById(R.id.row_text_date);
                v.setTag(holder);
            } catch (Exception e) {
            }
        } else {
            holder = (ViewHolder) v.getTag();
        }

		// Final, so the listeners created below keep the item of this bind. A recycled view gets
		// fresh listeners on every call.
		final MyLibraryData myLibraryData = myLibraryLists.get(position);

		// The listener is replaced before setChecked runs further down. The checked state set for
		// this row is then written to this row's item, not to the item the recycled view showed
		// before.
		holder.rowChekboxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                myLibraryData.setDelChecked(isChecked);
            }
        });

		if (!isDeleteMod) {
			holder.rowChekboxDel.setVisibility(View.GONE);
			holder.rowTextDate.setVisibility(View.VISIBLE);
            holder.imgThumnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 네트워크 사용가능한지 검증.
					NetworkInfo.State network = AndroidUtil.getNetworkState(context);
					// Only the UNKNOWN state counts as no network here. The notice has just an OK
					// button, and the tap goes no further.
					if(network == NetworkInfo.State.UNKNOWN) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(context.getString(R.string.dialog_default_title_text))
								.setMessage(context.getString(R.string.dialog_network_fail))
								.setCancelable(false)
								.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.create();
						builder.show();
						return;
					}

					// The confirmation cannot be dismissed with back or an outside tap. Cancel
					// only closes it.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setTitle(context.getString(R.string.dialog_default_title_text))
							.setMessage(context.getString(R.string.dialog_deatil_page_move))
							.setCancelable(false)
							.setPositiveButton(context.getString(R.string.label_confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int id) {
											String url = "";

											// Type 0 builds the toon detail address from tidx, and
											// any other type the novel detail address from cidx.
											// The address goes back to MyLibraryActivity's caller
											// as INTENT_GO_URL with RESULT_OK, and the activity
											// finishes.
											if (myLibraryData.getType() == 0) {
												url = String.format(context.getString(R.string.url_detail_toon_view), String.valueOf(myLibraryData.getTidx()));

												Intent intent = new Intent();
												intent.putExtra("INTENT_GO_URL", url);

												((MyLibraryActivity)context).setResult(Activity.RESULT_OK, intent);
												((MyLibraryActivity)context).finish();
											} else {
												url = String.format(context.getString(R.string.url_detail_novel_view), String.valueOf(myLibraryData.getCidx()));

												Intent intent = new Intent();
												intent.putExtra("INTENT_GO_URL", url);

												((MyLibraryActivity)context).setResult(Activity.RESULT_OK, intent);
												((MyLibraryActivity)context).finish();
											}

											dialog.dismiss();
										}
									})
							.setNegativeButton(context.getString(R.string.label_cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int id) {
											dialog.dismiss();
										}
									});
					builder.create();
					builder.show();
				}
			});


		} else {
            // In delete mode the checkbox shows the item's stored choice and takes the date's
            // place. Thumbnail taps are removed, so only the row tap reacts.
            holder.rowChekboxDel.setVisibility(View.VISIBLE);
            holder.rowChekboxDel.setChecked(myLibraryData.isDelChecked());
			holder.rowTextDate.setVisibility(View.GONE);
			holder.imgThumnail.setOnClickListener(null);
		}
		// The volume image is used when it is non-empty and the magazine flag is present and not
		// "W". Otherwise the thumbnail address is used, and it is passed to the loader even when
		// empty, in which case no tag is set.
		if(!TextUtils.isEmpty(myLibraryData.getVolume_img()) &&
                myLibraryData.getMagazineYn() != null && !myLibraryData.getMagazineYn().equalsIgnoreCase("W")) {
			holder.imgThumnail.setTag(myLibraryData.getVolume_img());
			imageLoader.DisplayImage(myLibraryData.getVolume_img(), holder.imgThumnail);
		} else if(!TextUtils.isEmpty(myLibraryData.getThumbnailUrl())) {
			holder.imgThumnail.setTag(myLibraryData.getThumbnailUrl());
			imageLoader.DisplayImage(myLibraryData.getThumbnailUrl(), holder.imgThumnail);
        } else {
            imageLoader.DisplayImage(myLibraryData.getThumbnailUrl(), holder.imgThumnail);
        }

		// An empty or null title clears the text view. The same holds for the subtitle
		// below.
		if(myLibraryData.getTitle() != null && !myLibraryData.getTitle().equals("")) {
            holder.rowTextTitle.setText(myLibraryData.getTitle());
        } else {
            holder.rowTextTitle.setText("");
        }
		if(myLibraryData.getTitleSub() != null && !myLibraryData.getTitleSub().equals("")) {
		    // Type 0 shows the subtitle alone. Other types put the volume number directly in front
		    // of it with no separator.
		    if (myLibraryData.getType() == 0) {
			    holder.rowTextSubtitle.setText(myLibraryData.getTitleSub());
            } else {
                holder.rowTextSubtitle.setText(myLibraryData.getVolumeNum() + myLibraryData.getTitleSub());
            }
		} else {
			holder.rowTextSubtitle.setText("");
		}
		if(isDeleteMod) {
			holder.rowTextContentSize.setText(myLibraryData.getStrDirSize());
			holder.rowTextContentSize.setVisibility(View.VISIBLE);
		} else {
			holder.rowTextContentSize.setVisibility(View.GONE);
		}


        // Type 0 items with a non-empty getWriterImg show it after getWriterDoc, joined by " / ".
        // All others show getWriterDoc alone.
        if(myLibraryData.getType() == 0 && !TextUtils.isEmpty(myLibraryData.getWriterImg())) {
			holder.rowTextWriter.setText(myLibraryData.getWriterDoc()+" / "+myLibraryData.getWriterImg());
		} else {
            holder.rowTextWriter.setText(myLibraryData.getWriterDoc());
        }

		if(myLibraryData.getDownloadAppDate() != null && !myLibraryData.getDownloadAppDate().equals("")) {
			try {
				// If StringUtils.diffOfDate rates the date at zero or less against the fixed
				// 2200-01-01 mark, the unlimited-storage label is shown. Any other date is shown
				// after the storage-period label. If the comparison throws, the trace is printed
				// and the text is not set.
				if(StringUtils.diffOfDate(myLibraryData.getDownloadAppDate(), "2200-01-01 00:00:00") <= 0) {
					holder.rowTextDate.setText("보관기한 제한없음");
				} else {
					holder.rowTextDate.setText("보관기한 " + myLibraryData.getDownloadAppDate());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.rowTextDate.setText("");
		}

        // Runs after the date and subtitle steps, so for recommended items it overrides both: the
        // date is hidden, and the subtitle becomes the saved-contents count, the content type and
        // the free label. A tap sends HANDLER_VIEW_GO with the item wrapped in RecommendData, and
        // does nothing while no handler is set.
        if (myLibraryData.getRecommend()) {
			holder.rowTextDate.setVisibility(View.GONE);
            holder.rowTextSubtitle.setText(myLibraryData.getTotalCountDBSaveContents() + myLibraryData.getCont_type() + " 무료");
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBackHandler != null) {
                        Message msg = callBackHandler.obtainMessage();
                        msg.what = HANDLER_VIEW_GO;
                        msg.obj = new RecommendData(myLibraryData);
                        callBackHandler.sendMessage(msg);
                    }
                }
            });
        } else {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("getView::holder.rowChekboxDel.getVisibility() = " + holder.rowChekboxDel.getVisibility());
                    // The checkbox's visibility, set from isDeleteMod at bind time, decides what
                    // the tap does. In delete mode it toggles the checkbox, whose listener then
                    // updates the item. Otherwise the viewer opens for this item.
                    if (holder.rowChekboxDel.getVisibility() == View.VISIBLE) {
                        holder.rowChekboxDel.setChecked(!holder.rowChekboxDel.isChecked());
						return;
                    } else {
                        LogUtil.log("getView::myLibraryData.getType() = " + myLibraryData.getType());
                        CommonUtil.showComicNovelViewer(context, myLibraryData);
                    }
                }
            });
        }

        return v;
	}

	public ArrayList<MyLibraryData> getMyLibraryLists() {
		return myLibraryLists;
	}

	public void setMyLibraryLists(ArrayList<MyLibraryData> myLibraryLists) {
		this.myLibraryLists = myLibraryLists;
	}

	@Override
	public int getCount() {
		return myLibraryLists.size();
	}

	@Override
	public MyLibraryData getItem(int position) {
		return myLibraryLists.get(position);
	}

	public boolean isDeleteMod() {
		return isDeleteMod;
	}

	/**
	 * MyStudyView's view type: VIEWTYPE_ALL_DEL is the delete mode, every other type the normal one.
	 */
	public void setViewType(String viewType) {
		this.isDeleteMod = MyStudyView.VIEWTYPE_ALL_DEL.equals(viewType);
	}

	/**
	 * Like setViewType, this only changes how later binds draw the rows.
	 */
	public void setDeleteMod(boolean isDeleteMod) {
		this.isDeleteMod = isDeleteMod;
	}

	public Handler getCallBackHandler() {
		return callBackHandler;
	}

	/**
	 * While no handler is set, taps on recommended rows are ignored.
	 */
	public void setCallBackHandler(Handler callBackHandler) {
		this.callBackHandler = callBackHandler;
	}
}
