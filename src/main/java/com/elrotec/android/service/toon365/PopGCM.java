/*
 * Handles an incoming push message. It reads pushId, message, linkType and linkUrl from the
 * intent, then either acts immediately when popupShow is false or shows a confirm dialog over a
 * dimmed background. Acting means actionGCM, which first sends a report request for pushId on a
 * NetworkThread and then starts a view intent for the chosen link. Cancel, Back or dismissing the
 * dialog only finish the activity. A new intent delivered to a running instance acts on its link
 * without asking, closes any open dialog and finishes.
 */
package com.elrotec.android.service.toon365;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.oblelor.master.R;

public class PopGCM extends Activity{
	private String pushId = "";
	private String linkType = "";
	private String linkUrl = "";
	private AlertDialog popDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dims whatever lies behind this window to half brightness.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams(); 
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f; 
		getWindow().setAttributes(lpWindow);
		
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();   
		pushId = intent.getStringExtra("pushId");
		String messag = intent.getStringExtra("message");
		linkType = intent.getStringExtra("linkType");
		linkUrl = intent.getStringExtra("linkUrl");
		// This defaults to true when the extra is missing, so the dialog shows unless the sender
		// turns it off.
		boolean popupShow = intent.getBooleanExtra("popupShow", true);
		
		LogUtil.log("AAA::onCreate() linkUrl= "+linkUrl+", popupShow = "+popupShow);
		if(!popupShow){
			actionGCM();
			finish();
			return;
		}
		
		AlertDialog.Builder ab=new AlertDialog.Builder(this);
		ab.setTitle(R.string.app_name);
		ab.setMessage(messag);
		
		ab.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					LogUtil.log("AAA::AlertDialog() call actionGCM()");
					actionGCM();
					dialog.dismiss();
					finish();
				}
			});
		ab.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
					dialog.dismiss();
		            finish();
				}
		});
		// Cancelling with Back or an outside touch also finishes, so the activity closes along
		// with the dialog.
		ab.setOnCancelListener(new DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface dialog){
					finish();
				}
		});
		
		// Kept so that onNewIntent can dismiss the dialog.
		popDialog = ab.show();
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The message and popupShow extras are not read here; a new intent always triggers the
		// action directly.
		pushId = intent.getStringExtra("pushId");
		linkType = intent.getStringExtra("linkType");
		linkUrl = intent.getStringExtra("linkUrl");
		LogUtil.log("AAA::onNewIntent() linkUrl= "+linkUrl+", linkType = "+linkType);
		actionGCM();
		if(popDialog != null && popDialog.isShowing()){
			popDialog.dismiss();
		}
		finish();
		super.onNewIntent(intent);
	}

	private void actionGCM(){
		LogUtil.log("AAA::linkUrl= "+linkUrl+", linkType = "+linkType);
		setGCMCheak();
		Uri uri;
		// A "pageLink" type wraps linkUrl in the fixed app-scheme URL, so linkUrl "a" gives that
		// URL ending in url=a. A blank linkUrl gives the scheme URL with nothing after url=, and
		// any other linkUrl is opened as given.
		if(!TextUtils.isEmpty(linkType) && linkType.equalsIgnoreCase("pageLink")){
			String url = "com.mpion.mpcartoon365://gcm.asp?url="+ linkUrl;
			uri = Uri.parse(url);
		}else if( TextUtils.isEmpty(linkUrl) || linkUrl.trim().replace(" ", "").length() < 1 ){
			uri = Uri.parse("com.mpion.mpcartoon365://gcm.asp?url=");
		} else{
			uri = Uri.parse(linkUrl);
		}
		LogUtil.log("uri= "+uri);
		try{
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}catch(ActivityNotFoundException e){
			LogUtil.log("AAA::no activity for uri= "+uri);
		}
	}
	
	private void setGCMCheak(){
		LogUtil.log("AAA::GCM 접속시도 ");
		// The report URL is the api_gcm_cheak_json format with pushId filled in; the handler below
		// only logs success or failure.
		final String url = String.format(getString(R.string.api_gcm_cheak_json), pushId);
		final NetworkThread thread = new NetworkThread();
		
		thread.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case R.id.received_succeeded:
						LogUtil.log("GCM 접속 성공 : ");
						break;
						
					case R.id.received_failed: 
						LogUtil.log("GCM 정속 실패 : " );
						break;
				}
			} 
		});
		
		thread.setReqUrl(url);
		thread.setUserAgent(Toon365App.getUserAgent());
		thread.start(getBaseContext());
	}
}
