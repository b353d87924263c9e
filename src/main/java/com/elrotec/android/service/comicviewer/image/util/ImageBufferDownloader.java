package com.elrotec.android.service.comicviewer.image.util;

import android.os.Build;

import com.elrotec.android.service.comicviewer.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * A single reusable daemon worker that downloads one image at a time into memory and reports the
 * bytes, or a failure, to the listener.
 */
public class ImageBufferDownloader implements Runnable {
	
    /**
     * Milliseconds, used both as the connect timeout and as the timeout for each read; 15000 is 15
     * seconds.
     */
    public final int TIME_OUT = 15000;
    
    /**
     * A request is reported as failed only on the sixth counted failure, because failCounting
     * tests failCount > 5.
     */
    public final int TRY_AGAIN_COUNT = 5;
    
    public final int NET_STATE_WAIT = 0;
    public final int NET_STATE_ACTIVE = 1;
    
    /**
	 * 다운로드 시작하는 이미지 인덱스이다.
	 */
    private int downloadIndex;
    
    /**
     * 다운로드 Url이다.
     */
    private String downloadUrl;
    
    /**
     * 버퍼를 저장하거나 캐슁을 하는것 구분한다.
     */
	private boolean isBuffer;
	
	private boolean isAddBuffer;
	
	URL url;
    
	/**
     * 실패 횟수를 카운팅한다. 최대 {@link #TRY_AGAIN_COUNT}을 넘을 수 없다.
     */
    int failCount;
    
	/**
     * 실시간으로 다운받는 데이터의 베이스가 된다.
     */
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    
	private Thread thread;
    
    /**
     * 다운로드 쓰레드가 살아있는 여부를 체크한다. 이 부분이 false이면 쓰레드를 새롭게 만들어야 한다.
     */
    private boolean isAlive;
    
    /**
     * 다운로드 쓰레드가 살아서 서비스 하고 있는지 체크한다. 이 부분이 false이면 작업이 대기상태이다.
     */
    private boolean isActive;
    
    /**
     * 이미지 다운로더의 성능을 위해 설치한다. 쓰레드를 학수적으로 죽이지 말고 살아 있게 한다.
     */
	private Object lockObject;
	
	/**
	 * 다운로드 스트림 처리한다.
	 */
	InputStream is;
	
	public ImageBufferDownloader(){
		lockObject = new Object();
		createThread();
	}

	/* 리스너 부분이다. */ 
	ImageBufferDownloaderListener listener = null;
	
	public static interface ImageBufferDownloaderListener {
        
		/**
		 * 이미지 다운로드 완료 여부를 리턴한다.
		 */
		void downloadImage(int downloadIndex, byte[] totalBytes, boolean isBuffer, boolean isPrecache, boolean isAddBuffer);
		
		/**
		 * 이미지 다운로드 실패 여부를 리턴한다.
		 */
		void downloadFail(String fileName, boolean isBuffer);

    }
	
    /**
     * 다운로드 결과를 받을 리스너를 설정한다.
     */
	public void setDownloaderListener(ImageBufferDownloaderListener listener){
    	this.listener = listener;
    }
	
	/**
	 * 다운로드 쓰레드를 생성한다. 쓰레드 내부에서 대기 상태로 처리된다. 스레드를 죽이지 않고 대기 및 활성화만 처리한다.
	 */
	private void createThread(){
    	isAlive = true;
		isActive = false;
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
    	failCount = 0;
    }
	
	public boolean isActive(){
		return isActive;
	}
	
	public boolean isAlive(){
		return isAlive;
	}
    
    public int getDownloadIndex() {
		return downloadIndex;
	}

	public boolean isBuffer() {
		return isBuffer;
	}

	public void setBuffer(boolean isBuffer) {
		this.isBuffer = isBuffer;
	}
	
	public boolean isAddBuffer() {
		return isAddBuffer;
	}

	public void setAddBuffer(boolean isAddBuffer) {
		this.isAddBuffer = isAddBuffer;
	}

	/**
	 * The request fields are written before isActive and before the notify, because the worker
	 * reads them only after it leaves its wait loop.
	 */
	public void setImageDownload(int downloadIndex, String downloadUrl, boolean isBuffer, boolean isAddBuffer){
		LogUtil.logLine();
		LogUtil.log("요청 인덱스 = " + downloadIndex + ", url = " + downloadUrl + ", isBuffer = " + isBuffer + ", isAddBuffer = " + isAddBuffer + ", thread.getState() = " + thread.getState());
		LogUtil.logLine();
		
		// 현재 thread 상태가 종료일때 처리 부분이다.
		if(thread.getState() == Thread.State.TERMINATED) {
			// thread를 새로 생성시켜준다.
			createThread();
			
			// thread를 새로 생성시키고 난 다음에 wait 상태가 되었을때 notify가 발생하도록 시간을 늦춘다.
			try{
				Thread.sleep(500);
			}catch (Exception e) {
				LogUtil.logError(e.toString());
			}
		}
		
		this.isBuffer = isBuffer;
		this.isAddBuffer = isAddBuffer;
		this.downloadIndex = downloadIndex;
		this.downloadUrl = downloadUrl;
    	failCount = 0;
    	isAlive = true;
		isActive = true;
		synchronized (lockObject) {
			lockObject.notify();
		}
    	return;
    }
	
    /**
     * This only clears the loop flag. A worker already waiting on lockObject keeps waiting, and
     * the next setImageDownload sets isAlive back to true.
     */
    public void destoryThread() {
    	isAlive = false;
    }
    
    /**
     * isAlive 값에 따라 스레드를 지속적으로 돌린다.
     */
	@Override
	public void run() {
		try{
			while(isAlive) {
				synchronized (lockObject) {
					// 쓰레드 특성 때문에 한번 더 검증하여야 한다.
					while(!isActive) {
						lockObject.wait();
					}
				}
				// After a timeout, download leaves isActive true, so this loop calls it again at
				// once for the same URL; that is how retries happen.
				download();
			}
		}catch (InterruptedException e) {
			// The catch is outside the loop, so an interrupt ends the worker; setImageDownload
			// then finds it TERMINATED and starts a new one.
			LogUtil.log(e);
		} catch (Exception e) {
			LogUtil.log(e);
		}
	}
    
	/**
	 * 다운로딩 멈추게 한다.
	 */
	public void downloadInterrupted(){
		// This closes any open stream and then interrupts. A worker waiting on lockObject leaves
		// run through InterruptedException.
		try {
			if(is != null ){
				is.close();
			}
			
			 isAlive = false;
			 thread.interrupt();
			
		} catch (Exception e) {
			try {
				LogUtil.log(e);
			}catch (Exception e1) {
				LogUtil.log(e1);
			}
		}
	}

    /**
     * downloadIndex, downloadUrl, isBuffer 등의 정보를 활용하여 각각의 이미지를 서버에서 다운로드 받는 메서드이다.
     */
	private void download(){
		LogUtil.log("이미지 다운로드 시작 downloadIndex = " + downloadIndex + ", downloadUrl = " + downloadUrl);
		HttpURLConnection httpurlconnection = null;
        try {
			LogUtil.log("Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT );
			// One stream is reused for every request, so the previous image's bytes are dropped
			// here.
			bos.reset();
        	
			httpurlconnection =  (HttpURLConnection)new URL(downloadUrl).openConnection();
			httpurlconnection.setUseCaches(false);
			httpurlconnection.setConnectTimeout(TIME_OUT);
			httpurlconnection.setReadTimeout(TIME_OUT);
			
			// This is -1 when the server sends no length, and such a response then fails the size
			// check below.
			int imageByteCnt = httpurlconnection.getContentLength();
			 
			is = httpurlconnection.getInputStream();
			LogUtil.log("inputstream 생성 완료.." + downloadUrl);
			byte[] buffer = new byte[1024*3];
			
			while(true){
				int len = is.read(buffer, 0, buffer.length);
				LogUtil.log("downloadIndex = " + downloadIndex + ", len = " + len);
				
				if(len == -1){
					break;
				}
				
				// 이 부분을 해주지 않으면 byte[] 깨진다.
				bos.write(buffer, 0, len);
			}
			
			bos.flush();
			is.close();
			is = null;
			httpurlconnection.disconnect();

			byte[] totalBytes = bos.toByteArray();
			// isActive is cleared before the size check; a mismatched body sets it again so the
			// loop retries until failCounting reports the failure.
			isActive = false;
			
			if(imageByteCnt == totalBytes.length) {
				if (listener != null) {
					failCount = 0;
					LogUtil.log("listener.downloadImage( downloadindex = " + downloadIndex + ", totalBytes.length = " + totalBytes.length + ", this.isBuffer = " + this.isBuffer);

					listener.downloadImage(downloadIndex, totalBytes, isBuffer, false, isAddBuffer);
				}
			} else {
				LogUtil.logError("인터럽트에 의해 나온 사항");
				isActive = true;
				failCounting();
			}
			
		} catch (ConnectTimeoutException e) {
			LogUtil.log(e);
			if( httpurlconnection != null ){
				try {
					httpurlconnection.disconnect();
				}catch (Exception e1) {
					LogUtil.log(e1);
				} catch (Throwable e1) {
					throw e1;
				}
			}
			failCounting();
		}catch (SocketTimeoutException socketTimeoutException) {
			LogUtil.log(socketTimeoutException);
			if(is != null ){
				try{
					is.close();
				}catch (Exception excpetion) {
					LogUtil.log(excpetion);
				}finally{
					is = null;
				}
			}
			failCounting();
		}catch (Exception e) {
			// Errors other than the two timeouts fail the request immediately without using the
			// retry count.
			if(is != null ){
				try{
					is.close();
				}catch (Exception excpetion) {
					LogUtil.log(excpetion);
				}finally{
					is = null;
				}
			}
			if( httpurlconnection != null ){
				httpurlconnection.disconnect();
			}
			downloadFail();
			LogUtil.log(e);
		}
	}
	
	/**
	 * 실패 횟수를 카운팅하는 메서드이다.
	 */
	private void failCounting(){
		failCount++;
		if(failCount > TRY_AGAIN_COUNT) 
			downloadFail();
	}
	
	/**
	 * 다운로드 실패했을때 최대 실패 횟수를 넘어갔을때 사용한다.
	 */
	private void downloadFail(){
		// Clearing isActive stops the retry loop, and the worker returns to waiting.
		isActive = false;
		// The file name is always reported as an empty string.
		listener.downloadFail("", isBuffer);
	}
	
}
