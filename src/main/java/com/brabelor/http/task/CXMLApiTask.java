/*
 * Runs one CXMLApiParams call on a background thread and reports the outcome to a listener on the
 * main thread. doInBackground registers itself with CXMLApiTaskManager, checks connectivity, sends
 * the built request with a fresh DefaultHttpClient and parses the reply into a new CXMLApiParams.
 * Any failure becomes a CXMLApiError whose code tells its cause. onPostExecute marks the task
 * finished, may show a network alert, then passes the result to the listener from
 * setOnNetResultListener, which must be set before execute to receive it.
 */
package com.brabelor.http.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brabelor.http.execption.ParsingException;
import com.brabelor.http.util.RedLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class CXMLApiTask extends AsyncTask<CXMLApiParams, Void, CXMLApiParams> {

	private final static String TAG = "CXMLApiTask";
	private onXMLApiResultListener mListener;
	private Context mContext;
	private DefaultHttpClient mConnection;
	/**
	 * Volatile because it is written on the worker thread (RUNNING) and on the main thread
	 * (FINISHED) and can be read from either; it stays null until doInBackground starts.
	 */
	private volatile Status mKMapStatus;
	/**
	 * Milliseconds, used both for connecting and for waiting on socket reads.
	 */
	private final int TIME_OUT = 10000;
	private Activity act;
	/**
	 * act enables the failure alert in onPostExecute; the Context-only constructor leaves it null,
	 * so no alert is shown.
	 */
	public CXMLApiTask(Activity act,Context c) {
		mContext = c;
		this.act = act;
		
	}
	
	public CXMLApiTask(Context c) {
		mContext = c;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(CXMLApiParams result) {
		super.onPostExecute(result);
		mKMapStatus = Status.FINISHED;
		if(mListener != null){
			// The alert needs both a Context and an Activity; without a listener neither the alert
			// nor any callback happens.
			if(!result.isSuccess() && mContext != null){
				RedLog.e("네트워크 에러!!! code : "+result.mErrorCode);
				if(act!=null){
					AlertNetwork();
				}
				
			}
			mListener.onXMLApiResultEvent(result);
		}
	}

	public Status isKMapState(){
		return mKMapStatus;
	}
	
	@Override
	protected void onPreExecute() {
		// Cancelling here stops doInBackground from running, and onCancelled is called instead of
		// onPostExecute.
		if(CXMLApiTaskManager.isTaskRunning()){
			cancel(true);
		}else{
			super.onPreExecute();
		}
		
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected CXMLApiParams doInBackground(CXMLApiParams... params) {
		
		mKMapStatus = Status.RUNNING;
		CXMLApiTaskManager.setTask(this);
		
		RedLog.v("params length " + params.length);
		CXMLApiParams ret = null;
		// Exactly one parameter object is expected; zero or several yield error 9999 under the
		// function name none.
		if(params.length != 1){
			ret = new CXMLApiError(9999, "none");
		}
		else {
			CXMLApiParams param = params[0];
			// With a null Context the connectivity check is skipped and the request is tried
			// anyway; when offline the result is 8000.
			if(mContext != null && !isOnline()){
				ret = new CXMLApiError(8000, param.mFunction);
			}
			else{
				try {
					RedLog.v("NetWork Start!!");
					HttpUriRequest request = param.makeRequestRes();
					RedLog.v("network send " + param.getClass().getSimpleName());
					// The URL is stored on the request object, which is not the object returned as
					// the result.
					param.mUrl = request.getURI().toASCIIString();
					RedLog.v("network detail uri " + request.getURI().toASCIIString());
					mConnection = new DefaultHttpClient();
					// Turns off Expect: 100-continue so the body goes out with the headers without
					// waiting for an interim reply.
					mConnection.getParams().setParameter("http.protocol.expect-continue", false);
					mConnection.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
					mConnection.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
					// Failures are mapped by cause: 9995 connect timeout, 9996 read timeout, 9997
					// unknown host, 9998 unparseable reply, 9999 anything else.
					HttpResponse response = mConnection.execute(request);
					RedLog.v("network received " + param.getClass().getSimpleName());

					RedLog.v("network parsing start " + param.getClass().getSimpleName());
					HttpEntity entity = response.getEntity();
					// The reply goes into a new object rather than the request, so its mParams
					// holds only returned values; mFunction is copied so isFunction still works on
					// the result.
					ret=new CXMLApiParams();
					ret.mFunction = param.mFunction;
					ret.parsorRes(entity);
					mConnection.getConnectionManager().shutdown();
					RedLog.v("network parsing end " + ret.getClass().getSimpleName());
					RedLog.v(" " + ret.toString());
				}
				catch (ConnectTimeoutException e)
	            {
	                    e.printStackTrace();
	                    RedLog.e(TAG + e.toString());
	                    ret = new CXMLApiError(9995, param.mFunction);
	            }	
				catch (SocketTimeoutException e) {
					e.printStackTrace();
					RedLog.e(TAG + e.toString());
					if(mContext != null){
						// Toasts must be shown from the main thread
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "현재 서버 연결이 원활하지 않습니다. 잠시후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
							}
						});
					}
					ret = new CXMLApiError(9996, param.mFunction);
				}
				catch (final UnknownHostException e) {
					e.printStackTrace();
					RedLog.e(TAG + e.toString());
					ret = new CXMLApiError(9997, param.mFunction);
				}
				catch (ParsingException e) {
					e.printStackTrace();
					RedLog.e(TAG + e.toString());
					ret = new CXMLApiError(9998, param.mFunction);
				}
				catch (Exception e) {
					e.printStackTrace();
					RedLog.e(TAG + e.toString());
					ret = new CXMLApiError(9999, param.mFunction);
				}
			}
		}
		return ret;
	}
	
	public void setOnNetResultListener(onXMLApiResultListener listener){
		mListener = listener;
	}
	
	public boolean isOnline() {
		// Reports true while the active network is connected or connecting; needs a non-null
		// mContext.
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	} 
	
	public boolean isOnlineToWifi() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			RedLog.d("isOnline : TYPE_WIFI");
			return true;
		}
		return false;
	}

	public boolean isOnlineToMobile() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			RedLog.d("isOnline : TYPE_MOBILE");
			return true;
		}
		return false;
	}
	public interface onXMLApiResultListener{
		public void onXMLApiResultEvent(CXMLApiParams result);
	}
	private void AlertNetwork(){
		AlertDialog.Builder alert_internet_status = new AlertDialog.Builder(mContext);
		alert_internet_status.setTitle("네트워크지연");
		alert_internet_status.setMessage("현재 서버 연결이 원활하지 않습니다. 잠시후 다시 시도해주세요.");
		alert_internet_status.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				// Confirming the dialog ends the whole app process, not just the dialog.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
		alert_internet_status.show();
	}
	
	
}
