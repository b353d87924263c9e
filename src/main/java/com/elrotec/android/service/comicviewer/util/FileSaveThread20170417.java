/*
 * Runs one shared background daemon thread that downloads queued image URLs and writes each one,
 * after passing its bytes through StringUtils.imageByteEncrypter, to a numbered file.
 * setFileSaveList builds an entry, puts it at the head of fileSaveDataList under lockObject, sets
 * isActive and notifies. run waits on lockObject while isActive is false, then keeps calling
 * getImagefileSaveList, which always works on the head entry, so the newest request is served
 * first. A good write removes the entry and calls the listener. A failure deletes the partial
 * file, and the entry is dropped after TRY_AGAIN_COUNT failures in a row; an empty list sets
 * isActive false so the thread waits again.
 */
package com.elrotec.android.service.comicviewer.util;

import android.util.Pair;

import com.elrotec.android.service.comicviewer.data.FileSaveData20170417;
import com.elrotec.android.service.comicviewer.net.APIInterface;
import com.elrotec.android.service.comicviewer.net.RetrofitCreator;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileSaveThread20170417 implements Runnable {

	private final String TAG = "FileSaveThread20170417";
	public final int TIME_OUT = 15000;
	public final int TRY_AGAIN_COUNT = 5;
	public final int NET_STATE_WAIT = 0;
	public final int NET_STATE_ACTIVE = 1;
	private Thread thread;
	/**
	 * Keeps the run loop going; destoryThread clears it.
	 */
	private boolean isAlive;
	/**
	 * True while queued work may remain; run waits on lockObject whenever it is false.
	 */
	private boolean isActive;
	private String localFilePath;
	private int saveIndex;
	private String format;
	private byte[] fileByte;
	private boolean	isBuffer = true;
	/**
	 * The file being written now; fileSaveFail deletes this field's file, so it is cleared after
	 * each good write.
	 */
	private File file;
	FileSaveListener listener = null;
	private static FileSaveThread20170417 fileSaveThread;
	/**
	 * Queue of pending entries, created on first request; each access from either thread is
	 * guarded by lockObject.
	 */
	private ArrayList<FileSaveData20170417> fileSaveDataList;

	private Object lockObject = new Object();
	
	public FileSaveThread20170417() {
		createThread();
	}
	
	public void setFileSaveListener(FileSaveListener listener) { this.listener = listener; }

	/**
	 * Lazily creates the single instance under the class lock; after destoryThread clears it, the
	 * next call starts a fresh worker thread.
	 */
	public static  synchronized FileSaveThread20170417 getInstance(){
		if(fileSaveThread == null){
			fileSaveThread = new FileSaveThread20170417();
		}
		
		return fileSaveThread;
	}

	private void createThread(){
		isAlive = true;
		isActive = false;
		LogUtil.d(TAG+ " createThread isActive = "+ isActive);
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Clears both flags and interrupts the thread, so a pending lockObject.wait throws
	 * InterruptedException and run exits.
	 */
	public void destoryThread(){
		try{
			isAlive = false;
			isActive = false;
			if(thread != null){
				thread.interrupt();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			fileSaveThread = null;
		}
	}
	

	public void setFileSaveList(int index, String imgUrl, String filePath, String format, boolean isBuffer){
		LogUtil.d("파일 저장 요청 인데스 = "+ index + ", thread.getState() = "+ thread.getState());
		// run ends after any exception or once isAlive is false; a new worker is then started and
		// the caller pauses 500 ms before queuing.
		if(thread.getState() == Thread.State.TERMINATED){
			LogUtil.d("thread.getState() = "+ thread.getState());
			createThread();
			try{Thread.sleep(500);}catch(Exception e){if(BuildConfig.LOGING) e.printStackTrace();}

		}
		
		synchronized (lockObject) {
		if(fileSaveDataList == null){
			fileSaveDataList = new ArrayList<FileSaveData20170417>();
		}
		
		FileSaveData20170417 fileData = new FileSaveData20170417();
		fileData.setIndex(index);
		fileData.setFileByte(fileByte);
		fileData.setFilePath(filePath);
		fileData.setFormat(format);
		fileData.setBuffer(isBuffer);
		fileData.setImgUrl(imgUrl);
		
		for(int i= 0; i<fileSaveDataList.size(); i++){
			if(fileSaveDataList.get(i).getIndex() == fileData.getIndex()
			   && fileSaveDataList.get(i).getFilePath().equalsIgnoreCase(fileData.getFilePath())){
				fileSaveDataList.remove(fileData);
			}
		}
		
		// Inserting at index 0 while the worker reads index 0 gives last-in, first-out order.
		fileSaveDataList.add(0, fileData);
		
		isActive = true;
		
		LogUtil.d(TAG+ " setFileSaveList isActive = "+ isActive + ", filePath = "+ filePath);
		
		// Wakes the worker if it is blocked in lockObject.wait.
		lockObject.notify();
		}
	}

	@Override
	public void run() {
		try {

			// Only the wait is inside the lock; downloads run outside it so callers can keep
			// queuing meanwhile.
			while(isAlive){
				synchronized (lockObject) {
					while (!isActive) {
						lockObject.wait();
					}
				}

				getImagefileSaveList();
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
			fileSaveFail();
		} catch (Exception e) {
			e.printStackTrace();
			fileSaveFail();
		} 
	}
	
	/**
	 * failedFileSaveData and tryCount count failures in a row for one entry.
	 */
	private FileSaveData20170417 currentFileSaveData;
	private FileSaveData20170417 failedFileSaveData;
	private int tryCount;
	private void getImagefileSaveList() {

		try {

				if(fileSaveDataList != null && fileSaveDataList.size() > 0) {

					synchronized (lockObject) {
						currentFileSaveData = fileSaveDataList.get(0);
					}
					LogUtil.d("파일 저장 시작 fileSaveList saveIndex = "+ currentFileSaveData.getIndex() +", localFilePath = "+ currentFileSaveData.getFilePath() + ", isAlive = "+isAlive);
					// The directory path is joined with no separator added, so it must end with
					// one; for example "/books/12/", index 7 and format "jpg" give
					// "/books/12/007.jpg".
					String fileFullPath = currentFileSaveData.getFilePath() + String.format("%03d.%s", (currentFileSaveData.getIndex()), currentFileSaveData.getFormat());
					file = new File(fileFullPath);
					File parentFile = new File(currentFileSaveData.getFilePath());
					if(!parentFile.isDirectory()){
						parentFile.mkdirs();
					}
					if(!file.exists()){

						Pair<String, String> pair = StringUtils.splitDomainNUrl(currentFileSaveData.getImgUrl());

						if(LogUtil.DEBUG)
							LogUtil.d(TAG, "getImagefileSaveList::pair.first = "+ pair.first);
						if(LogUtil.DEBUG)
							LogUtil.d(TAG, "getImagefileSaveList::pair.second = "+ pair.second);

						Response<ResponseBody>  callResponse = null;

						// Retrofit is built for each download from the domain part of the URL, and
						// the rest of the URL is passed as the dynamic path.
						Retrofit retrofit = RetrofitCreator.createRetrofit(Toon365App.getUserAgent(), pair.first);

						APIInterface serviceApi = retrofit.create(APIInterface.class);

						Call<ResponseBody> call = serviceApi.downloadFileWithDynamicUrl(pair.second);
						callResponse = call.execute();
						if(callResponse != null && callResponse.body() != null && callResponse.isSuccessful()) {

							boolean writtenToDisk = writeResponseBodyToDisk(callResponse.body(), file);


							if(BuildConfig.LOGING)
								LogUtil.d(TAG, "getImagefileSaveList::onResponse::writtenToDisk = " + writtenToDisk);

							if (writtenToDisk) {

								// Entry leaves the queue after a successful write; on failure it
								// stays at the head and is tried again, up to TRY_AGAIN_COUNT times.
								synchronized (lockObject) {
									if (fileSaveDataList != null)
										fileSaveDataList.remove(currentFileSaveData);
								}

								if (listener != null) {
									listener.fileSaveSuccess(currentFileSaveData.getIndex());
								}

								file = null;
								currentFileSaveData = null;
							} else {
								throw new Exception("파일 저장 오류");
							}

						}else{
							// The error body is closed before throwing so its connection is
							// released; the catch below then counts the failure.
							if (callResponse != null && callResponse.errorBody() != null)
								callResponse.errorBody().close();
							throw new Exception("server contact failed");
						}
					}

				}else{
					synchronized (lockObject) {
						if (fileSaveDataList == null || fileSaveDataList.isEmpty())
							isActive = false;
					}
					LogUtil.d(TAG+ " getImagefileSaveList 파일리스트 없음 isActive = "+ isActive);
				}
		}catch(Exception e) {
			// Deletes any partial file, then counts the failure: a new failing entry resets
			// tryCount to 0, and on the fifth straight failure of the same entry (tryCount reaches
			// 5) it is removed from the queue.
			fileSaveFail();
			if (currentFileSaveData != null) {
				if (currentFileSaveData != failedFileSaveData) {
					failedFileSaveData = currentFileSaveData;
					tryCount = 0;
				}
				if (++tryCount >= TRY_AGAIN_COUNT) {
					synchronized (lockObject) {
						if (fileSaveDataList != null)
							fileSaveDataList.remove(currentFileSaveData);
					}
					failedFileSaveData = null;
					tryCount = 0;
				}
			}

		}
	}

	/**
	 * Reads the whole body into memory in 8192-byte chunks, encrypts the full array once, then
	 * writes it. Returns false if reading, writing or closing throws. The file is created before
	 * reading, so on failure it exists and fileSaveFail removes it.
	 */
	private boolean writeResponseBodyToDisk(ResponseBody body, File file) {

		InputStream	inputStream		= null;
		OutputStream os 			= null;

		try {
			try {

				if(LogUtil.DEBUG)
					LogUtil.d(TAG, "writeResponseBodyToDisk::file.getPath() = "+ file.getPath() );

				inputStream = body.byteStream();
				os = new FileOutputStream(file);

				byte[] fileData			= new byte[8192];
				ByteArrayOutputStream totalFileStream = new ByteArrayOutputStream();
				
				int nRead = 0;

				// read gives -1 only at end of stream; a read of 0 adds nothing.
				while ((nRead = inputStream.read(fileData)) > -1) {

					totalFileStream.write(fileData, 0, nRead);
					
				}

				byte[] totalFilebyte 	= totalFileStream.toByteArray();

				os.write(StringUtils.imageByteEncrypter(totalFilebyte));
				os.flush();
			
			} catch (IOException e) {
				fileSaveFail();

				return false;
			}finally {
				
				if (inputStream != null){
					inputStream.close();
				}
				
				if(os != null){
					os.close();
				}
			}
		} catch (IOException e) {
			// closing a stream failed
			fileSaveFail();

			return false;
		}

		return true;
	}

	private void fileSaveFail(){

		LogUtil.d(TAG+ " fileSaveFail");
		
		if(file != null && file.exists()){

			LogUtil.d("삭제하는 파일 = "+ file.getAbsolutePath() + " file.exists() = "+file.exists());
			file.delete();
		}
	}

	public boolean isActive() {
		return isActive;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public void setAlive(boolean isAlive) {
		this.isAlive = isAlive;
	}

	public int getSaveIndex() {
		return saveIndex;
	}

	public void setSaveIndex(int saveIndex) {
		this.saveIndex = saveIndex;
	}
	
	/**
	 * Drops the queue outright; the next setFileSaveList creates a new list.
	 */
	public void clearFileSaveList(){ fileSaveDataList = null; }
	
	/**
	 * Callbacks run on the worker thread, not the main thread, and fileSaveSuccess receives the
	 * entry's index.
	 */
	public interface FileSaveListener{
		abstract void fileSaveSuccess(int saveIndex);
		abstract void fileSaveFail(String imgUrl, int index, boolean isBuffer);

	}
}
