package com.elrotec.android.service.toon365.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A named background thread with its own Looper. Runnables posted to it run one at a time, in the
 * order they were posted, off the main thread.
 */
public class DispatchQueue extends Thread {

	private volatile Handler handler;
	// Opened once the looper is ready, so posts made right after construction are not lost.
	private final CountDownLatch syncLatch = new CountDownLatch(1);

	public DispatchQueue(String threadName) {
		setName(threadName);
		start();
	}

	public void postRunnable(Runnable runnable) {
		try {
			syncLatch.await();
			handler.post(runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new Handler();
		syncLatch.countDown();
		Looper.loop();
	}
}
