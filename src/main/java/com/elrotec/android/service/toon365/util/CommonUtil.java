/*
 * Opens the reading screen for an item, either from a library entry or from a recommendation, and
 * shows a notice dialog that cannot be cancelled. Each viewer method copies the item's index
 * fields as strings into a comic or novel message. It picks the viewer activity from the content
 * type and the EPUB flag, then starts it. Last, it sets the on-resume flag on the caller, so the
 * caller has to be a MyLibraryActivity.
 */
package com.elrotec.android.service.toon365.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.MyLibraryActivity;
import com.elrotec.android.service.toon365.NovelViewActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.EpubWebViewerActivity;

public class CommonUtil
{
	private static final String TAG = "CommonUtil";

	/**
	 * Type 0 is treated as a comic and every other value as a novel. Taster is always "N" here,
	 * unlike the recommendation path, and no "freerecommend" extra is added.
	 */
	public static void showComicNovelViewer(Context context, MyLibraryData data)
	{
	    if( data.getType() == 0)
	    {
	    	// Comic
	    	Toon365ViewResMessage message = new Toon365ViewResMessage();
			// Concatenation with "" turns each index into its string form, e.g. 42 is sent as
			// "42".
			message.setTidx(""+data.getTidx());
			message.setVidx(""+data.getVidx());
			message.setGidx(""+data.getGidx());
			message.setTaster("N");
			Intent intent;
			intent = new Intent(context, ComicViewFileListActivity.class);
			// With both flags, an existing viewer instance in the task keeps its place. The
			// activities above it are finished, and it receives the intent in onNewIntent instead
			// of being recreated.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("toon365ViewResMessage", message);
			context.startActivity(intent);
	    }
	    else
	    {
	    	// Novel
	    	Toon365NovelViewResMessage message = new Toon365NovelViewResMessage();
			// The novel index is taken from getCidx, while the comic path uses getTidx.
			message.setNidx(""+data.getCidx());
			message.setVidx(""+data.getVidx());
			message.setGidx(""+data.getGidx());
			message.setTaster("N");

			// EPUB 소설 표시 처리
			Intent intent;
			LogUtil.log("getView::data.get_epub_yn() = " + data.get_epub_yn());
			// Only an exact, case-sensitive "Y" selects the EPUB viewer; any other value opens
			// NovelViewActivity. The message goes under the same extra key either way.
			if( data.get_epub_yn().equals("Y") )
			{
				intent = new Intent(context, EpubWebViewerActivity.class);
			}
			else
			{
				intent = new Intent(context, NovelViewActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("zzangViewResMessage", message);
			context.startActivity(intent);
	    }
	    
		((MyLibraryActivity)context).setOnResumeInitAction(true);
	}
	
	/**
	 * Recommendation variant: a cont_gubun of "TOON" opens a comic, compared ignoring case so
	 * "toon" also counts. Any other value opens a novel, and both paths add freerecommend="Y" to
	 * the intent.
	 */
	public static void showComicNovelViewer(Context context, RecommendData recommendData)
	{
		if(LogUtil.DEBUG)
		{
			LogUtil.log("goViewer::recommendData.getCont_gubun() = " + recommendData.getCont_gubun());
		}
		if( recommendData.getCont_gubun().equalsIgnoreCase("TOON") )
		{
			// Comic
			Toon365ViewResMessage message = new Toon365ViewResMessage();
			message.setTidx(""+recommendData.getCont_idx());
			message.setVidx(""+recommendData.getVolume_idx());
			message.setGidx(""+recommendData.getGenre_idx());
			
			// TextUtils.isEmpty treats a null and an empty midx alike, so a user without a stored
			// midx gets Taster "U" and any other user gets "N". The novel branch repeats this
			// choice.
			if( TextUtils.isEmpty(Toon365App.getLocalUserInfo(context).getMidx()) )
			{
				message.setTaster("U");
			}
			else
			{
				message.setTaster("N");
				
			}
			
			Intent intent;
			intent = new Intent(context, ComicViewFileListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("toon365ViewResMessage", message);
			intent.putExtra("freerecommend", "Y");
			context.startActivity(intent);
		}
		else
		{
			// Novel
			Toon365NovelViewResMessage message = new Toon365NovelViewResMessage();
			message.setNidx(""+recommendData.getCont_idx());
			message.setVidx(""+recommendData.getVolume_idx());
			message.setGidx(""+recommendData.getGenre_idx());
			if( TextUtils.isEmpty(Toon365App.getLocalUserInfo(context).getMidx()) )
			{
				message.setTaster("U");
			}
			else
			{
				message.setTaster("N");
				
			}

			// EPUB 소설 표시 처리
			Intent intent;
			if( recommendData.get_epub_yn().equals("Y") )
			{
				intent = new Intent(context, EpubWebViewerActivity.class);
			}
			else
			{
				intent = new Intent(context, NovelViewActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("zzangViewResMessage", message);
			intent.putExtra("freerecommend", "Y");
			context.startActivity(intent);
		}
		
		((MyLibraryActivity)context).setOnResumeInitAction(true);
	}
	
	
	/**
	 * 서버 미사용 경고창 출력 
	 * @param activity
	 */
	public static void noActiveAlert(AppCompatActivity activity)
	{
		// Overload for AppCompatActivity callers; the body matches the Activity overload. Because
		// setCancelable(false) blocks back and outside touches, the dialog closes only through the
		// confirm button, whose listener just dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		// A custom title view from AndroidUtil is used when one is returned; otherwise the default
		// title string is set as plain text.
		TextView titleView = AndroidUtil.getAlertTitleView(activity, null);
		if( titleView != null )
			builder.setCustomTitle(titleView);
		else
			builder.setTitle( activity.getString(R.string.dialog_default_title_text) );
		
		builder.setMessage(activity.getString(R.string.dialog_do_not_active))
			   .setCancelable(false)
			   .setPositiveButton(activity.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
				   		public void onClick(DialogInterface dialog, int id) 
				   		{
				   			dialog.dismiss();
				   		}
			   		  }
			   );
		builder.create();
		builder.show();
	}
	/**
	 * Same dialog as the overload above, for callers typed as a plain Activity.
	 */
	public static void noActiveAlert(Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		TextView titleView = AndroidUtil.getAlertTitleView(activity, null);
		if( titleView != null )
			builder.setCustomTitle(titleView);
		else
			builder.setTitle( activity.getString(R.string.dialog_default_title_text) );
		
		builder.setMessage(activity.getString(R.string.dialog_do_not_active))
			   .setCancelable(false)
			   .setPositiveButton(activity.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
				   		public void onClick(DialogInterface dialog, int id) 
				   		{
				   			dialog.dismiss();
				   		}
			   		  }
			   );
		builder.create();
		builder.show();
	}
}
