/*
 * Writes image bytes to disk on one daemon worker thread, either from a single pending request
 * held in fields or from a queue of FileSaveData entries that is served newest first. Callers
 * store the request, set isActive and notify lockObject; run waits on that monitor while isActive
 * is false, saves a pending single request first, and otherwise takes the head of the queue. Each
 * file is named from a directory path, a three-digit index and a format, is skipped if it already
 * exists, and is passed through StringUtils.imageByteEncrypter before writing. Results go to an
 * optional FileSaveListener, and a failed write deletes the partial file.
 */
package com.elrotec.android.service.comicviewer.util;

import com.elrotec.android.service.comicviewer.data.FileSaveData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FileSaveThread20151120 implements Runnable {
	private ArrayList<FileSaveData> fileSaveDataList;
	
	private String localFilePath, format;
	private int saveIndex;
	private byte[] fileByte;
	private Thread thread;
	private boolean isAlive;
	private boolean isActive;
	private File file;

	public final int TIME_OUT = 15000;
	public final int TRY_AGAIN_COUNT = 5;

	public final int NET_STATE_WAIT = 0;
	public final int NET_STATE_ACTIVE = 1;
	
	/**
	 * Carried back to the listener's fileSaveFail, so the caller knows which kind of request ran
	 * out of space.
	 */
	private boolean isBuffer = true;
	/**
	 * Set by clearFileSaveList; the next finished queue entry then drops the whole list instead of
	 * only that entry. Reset when a new list is created.
	 */
	private boolean isClearFileData = false;
	FileSaveListener listener = null;
	/**
	 * Monitor that run waits on; it also guards fileSaveDataList between callers and the worker.
	 */
	private Object lockObject = new Object();

	/**
	 * The worker starts at once and sleeps in wait until the first request sets isActive.
	 */
	public FileSaveThread20151120() {
		createThread();
	}

	public void setFileSaveListener(FileSaveListener listener) {
		this.listener = listener;
	}

	private void createThread() {
		isAlive = true;
		isActive = false;
		thread = new Thread(this);
		// Daemon, so a parked worker does not keep the process alive.
		thread.setDaemon(true);
		thread.start();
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
	 * A newer call overwrites a single request that the worker has not yet taken, so only the
	 * latest one is saved.
	 */
	public void setFileSave(int saveIndex, byte[] fileByte, String localFilePath, String format, boolean isBuffer) {
		LogUtil.logLine();
		LogUtil.log("파일 저장 요청 인덱스 = " + saveIndex + ", thread.getState() = " + thread.getState());
		LogUtil.logLine();
		
		// The thread ends after low storage clears isAlive, or after an interrupt; later requests
		// are then dropped silently.
		if (thread.getState() == Thread.State.TERMINATED)
			return;
		this.saveIndex = saveIndex;
		this.fileByte = fileByte;
		this.localFilePath = localFilePath;
		this.format = format;
		this.isBuffer = isBuffer;
		isActive = true;
		
		synchronized (lockObject) {
			lockObject.notify();
		}
	}
	
	/**
	 * 파일 저장 요청 때 큐를 이용하여 순차적으로 작업
	 * @param index
	 * @param fileByte
	 * @param localFilePath
	 * @param format
	 */
	public void setFileSaveList(int index, byte[] fileByte, String localFilePath, String format, boolean isBuffer) {
		
		LogUtil.logLine();
		LogUtil.log("파일 저장 요청 인덱스 = " + index + ", thread.getState() = " + thread.getState());
		LogUtil.logLine();
		
		if (thread.getState() == Thread.State.TERMINATED)
			return;
		
		synchronized (lockObject) {
		if (fileSaveDataList == null) {
			fileSaveDataList = new ArrayList<FileSaveData>();
			isClearFileData = false;
		}
		
		FileSaveData fileSaveData = new FileSaveData();
		fileSaveData.setIndex(index);
		fileSaveData.setFileByte(fileByte);
		fileSaveData.setFilePath(localFilePath);
		fileSaveData.setFormat(format);
		fileSaveData.setBuffer(isBuffer);
		
		for (int i = 0; i< fileSaveDataList.size(); i++) {
			if (fileSaveDataList.get(i).getIndex() == fileSaveData.getIndex() &&
					fileSaveDataList.get(i).getFilePath().equalsIgnoreCase(fileSaveData.getFilePath())) {
				fileSaveDataList.remove(fileSaveData);
			}
		}

		// Inserting at index 0 makes the list behave as a stack, so the most recently requested
		// page is written first.
		fileSaveDataList.add(0, fileSaveData);
		
		isActive = true;
		// Notified while holding the lock, which wakes run out of its wait loop.
		lockObject.notify();
		}
	}
	
	/**
	 * 다운로드 리스트를 클리어
	 */
	public void clearFileSaveList() {
		// Takes effect only when fileSaveList finishes its next entry; queued entries are
		// discarded then.
		isClearFileData = true;
	}

	public void destoryThread() {
		// Only clears the flag: the worker leaves after its current pass, and a worker parked in
		// wait stays there until notified.
		isAlive = false;
	}

	public void run() {
		try {
			while (isAlive) {
				synchronized (lockObject) {
                    while (!isActive)
                        lockObject.wait();
				}
				// A pending single request always goes before the queue.
				if (fileByte != null) {
					byte[] requested = fileByte;
					fileSave();
					// Cleared only if no newer single request replaced the bytes during the write;
					// otherwise the newer one runs next.
					if (fileByte == requested) fileByte = null;
					// Forces another pass, so the queue is drained next; fileSaveList sets
					// isActive false when the queue is empty, and the worker then sleeps.
					isActive = true;
				} else
					fileSaveList();
			}
		} catch (InterruptedException e) {
			LogUtil.log(e);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(e);
		}
	}

	/**
	 * 파일 저장 중단 & 스레드 재생성
	 */
	public void downloadInterrupted() {
		// Stops the current worker and starts a fresh one with isActive false. The queue and any
		// pending bytes stay in the fields until the next request wakes the new worker.
		try {
			isAlive = false;
			thread.interrupt();
			// Waits for the old worker to end so the state check below sees it terminated.
			if (Thread.currentThread() != thread)
				thread.join();
		} catch (Exception e) {
			LogUtil.log(e);
		} finally {
			try {
				if (thread != null) {
					// After join the old thread is normally TERMINATED. When this runs on the
					// worker itself, join is skipped, the state is RUNNABLE, and no new thread is
					// made.
					if (thread.getState() == Thread.State.TERMINATED || thread.getState() == Thread.State.BLOCKED) {
						destoryThread();
						createThread();
					}
				} else
					createThread();
			} catch (Exception e) {
				LogUtil.log(e);
			}
		}
	}

	/**
	 * 단일 파일 저장 메소드
	 */
	private void fileSave() {
		LogUtil.log("파일 저장 시작 saveIndex = " + saveIndex + ", localFilePath = " + localFilePath + ", isAlive = " + isAlive);
		FileOutputStream fos = null;
		try {
			// The path is concatenated directly, so it must end with a separator. Example:
			// "/a/b/", 7 and "jpg" give "/a/b/007.jpg".
			String fullFileName = localFilePath + String.format("%03d.%s", saveIndex, format);
			file = new File(fullFileName);
			
			if (!(new File(localFilePath).isDirectory())) {
				new File(localFilePath).mkdirs();
			}
			
			/**
			 *  이미지가 존재하면 처리하지 않고 넘어간다.
			 */
			if (file.exists()) {
				// An existing file counts as done, and no success callback is sent.
				isActive = false;
				return;
			}
 
			LogUtil.log("가용 저장공간 = " + FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize()));
			
			// Below 10, as returned by FileUtil.formatMegaByteSize, the worker stops for good
			// instead of skipping this file.
			if (FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize()) < 10) {
				if (listener != null) listener.fileSaveFail("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.", saveIndex, isBuffer);
				isAlive = false;
				return;
			}
			

			fos = new FileOutputStream(file);
			fos.write(StringUtils.imageByteEncrypter(fileByte));
			fos.close();
			isActive = false;
			LogUtil.log("파일 저장 성공 : " + saveIndex);
			if (listener != null) {
				listener.fileSaveSuccess(saveIndex);
			}
		} catch (Exception e) {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e1) {
				LogUtil.log(e1);
			}
			
			fileSaveFail();
			e.printStackTrace();
		}
	}

	/**
	 * 큐를 이용한 파일 저장 메소드 (가장 최근에 요청된 파일을 먼저 저장한다.)
	 */
	private void fileSaveList() {
		// The whole write runs under the lock, so producers block in setFileSaveList until it
		// ends.
		synchronized (lockObject) {
		FileOutputStream fos = null;
		try {
			if (fileSaveDataList != null && fileSaveDataList.size() > 0) {
				FileSaveData fsd = fileSaveDataList.get(0);
				
				LogUtil.log("파일 저장 시작 fileSaveList saveIndex = " + fsd.getIndex() + ", localFilePath = " + fsd.getFilePath() + ", isAlive = " + isAlive);
				
				String fullFileName = fsd.getFilePath() + String.format("%03d.%s", fsd.getIndex(), fsd.getFormat());
				File	f = file = new File(fullFileName);
				
				if (!(new File(fsd.getFilePath()).isDirectory())) {
					new File(fsd.getFilePath()).mkdirs();
				}
				
				if (!f.exists()) {
					LogUtil.log("가용 저장공간 = " + FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize()));
					if (FileUtil.formatMegaByteSize(FileUtil.getAvailableExternalMemorySize()) < 10) {
						if (listener != null) listener.fileSaveFail("저장 공간이 부족합니다. 공간 확보 후 다시 시도해 주십시오.", fsd.getIndex(), fsd.isBuffer());
						isAlive = false;
						return;
					}

	                fos = new FileOutputStream(f);
					fos.write(StringUtils.imageByteEncrypter(fsd.getFileByte()));
					fos.close();
					
					LogUtil.log("파일 저장 성공 : " + fsd.getIndex());
					
					if (listener != null) listener.fileSaveSuccess(fsd.getIndex());
				}
				
				// The clear flag takes effect here; on an exception the entry stays in the list.
				if (isClearFileData) fileSaveDataList = null;
				else fileSaveDataList.remove(fsd);
			} else {
				// An empty queue puts the worker back to sleep.
				isActive = false;
			}
		} catch (Exception e) {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e1) {
				LogUtil.log(e1);
			}
			
			fileSaveFail();
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * 파일 저장 실패 후 후처리
	 */
	private void fileSaveFail() {
		// The file field holds the last target of either save path. Deleting a partial file keeps
		// the exists() skip from treating it as finished.
		if (file != null)
			LogUtil.log("삭제하는 파일 = " + file.getAbsolutePath() + " file.exists() = " + file.exists());
		if (file != null && file.exists()) {
			LogUtil.log("삭제하는 파일 = " + file.getAbsolutePath());
			file.delete();
		}
		isActive = false;
	}

	/**
	 * Both callbacks run on the worker thread, not the UI thread.
	 */
	public interface FileSaveListener {
		public void fileSaveSuccess(int index);
		public void fileSaveFail(String errorMessage, int index, boolean isBuffer);
	}



}
