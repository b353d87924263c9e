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
 * The same worker as ImageBufferDownloader but without the content-length check or the isAddBuffer
 * flag; every stream read to its end goes to the listener.
 */
public class ImageBufferDownloader01 implements Runnable{

	
    /**
     * Milliseconds for the connect timeout and for each read; 15000 is 15 seconds.
     */
    public final int TIME_OUT = 15000;
    
    /**
     * Failure is reported on the sixth counted failure, since failCounting tests failCount > 5.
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
	
	URL url;
    
	/**
     * 실패 횟수를 카운팅한다. 최대 {@link #TRY_AGAIN_COUNT}을 넘을 수 없다.
     */
    int failCount;
    
	/**
     * 실시간으로 다운받는 데이터의 베이스가 된다.
     */
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    
    /**
     * 다운로드 쓰레드 이다.
     */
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
	
	
	public ImageBufferDownloader01(){
		lockObject = new Object();
		createThread();
	}

	/* 리스너 부분이다. */ 
	ImageBufferDownloaderListener listener = null;
	
	public static interface ImageBufferDownloaderListener {
        
		/**
		 * 이미지 다운로드 완료 여부를 리턴한다.
		 */
		void downloadImage(int downloadIndex, byte[] totalBytes, boolean isBuffer);
		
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
    
    public int getDownloadIndex() {
		return downloadIndex;
	}

	public void setDownloadIndex(int downloadIndex) {
		this.downloadIndex = downloadIndex;
	}
	
	public boolean isBuffer() {
		return isBuffer;
	}

	public void setBuffer(boolean isBuffer) {
		this.isBuffer = isBuffer;
	}

	/**
	 * The fields are set before isActive and the notify, because the worker reads them only after
	 * it leaves its wait loop.
	 */
	public void setImageDownload(int downloadIndex, String downloadUrl, boolean isBuffer){
		LogUtil.logLine();
		LogUtil.log("요청 인덱스 = " + downloadIndex + ", url = " + downloadUrl + ", isBuffer = " + isBuffer + ", thread.getState() = " + thread.getState());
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
     * This only stops the loop at its next check. A waiting worker keeps waiting, and
     * setImageDownload sets isAlive to true again.
     */
    public void destoryThread() {
    	
    	isAlive = false;
    }
    
    /**
     * 쓰레드를 작동시킨다.
     */
    // 쓰레드가 계속 대기 하고 있다가 들어오는 걸 기다린다. 이미지 실패를 대비하여 카운트를 해주어야 한다.
	@Override
	public void run() {
		try{
			// After a timeout isActive stays true, so this loop calls download again right away
			// for the same URL; that is the retry path.
			while(isAlive) {
				synchronized (lockObject) {
					// 쓰레드 특성 때문에 한번 더 검증하여야 한다.
					while(!isActive) {
						// Testing isActive while holding the lock keeps a notify sent before wait
						// from being lost, and sends a spurious wakeup back to wait.
						lockObject.wait();
					}
				}
				
				// 필요한 이미지 다운로드한다.
				download();
			}
		}catch (InterruptedException e) {
			// The catch is outside the loop, so an interrupt ends the thread; a later
			// setImageDownload finds it TERMINATED and creates a new one.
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
			// The stream is shared across requests, and reset drops the previous image's bytes.
			bos.reset();
        	
			httpurlconnection =  (HttpURLConnection)new URL(downloadUrl).openConnection();
			httpurlconnection.setUseCaches(false);
			httpurlconnection.setConnectTimeout(TIME_OUT);
			httpurlconnection.setReadTimeout(TIME_OUT);
			 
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
			// isActive is cleared before the callback, so the worker waits for the next request
			// once the listener returns.
			isActive = false;
			
			if(listener != null){
				failCount = 0;
				LogUtil.log("listener.downloadImage( downloadindex = " + downloadIndex + ", totalBytes.length = " + totalBytes.length + ", this.isBuffer = " + this.isBuffer );
				listener.downloadImage(downloadIndex, totalBytes, isBuffer);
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
			// Exceptions other than the two timeouts fail the request immediately, without
			// counting toward TRY_AGAIN_COUNT.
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
		
		if(failCount > TRY_AGAIN_COUNT){
    		downloadFail();
    	}
	}
	
	/**
	 * 다운로드 실패했을때 최대 실패 횟수를 넘어갔을때 사용한다.
	 */
	private void downloadFail(){
		// Clearing isActive ends the retry loop, and the worker goes back to waiting.
		isActive = false;
		// The file name is always reported as an empty string.
		String nullVal = "";
		listener.downloadFail(nullVal, isBuffer);
		return;
	}

}
