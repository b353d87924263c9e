package com.elrotec.android.service.comicviewer.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Storage checks and file operations for downloaded volumes.
 */
public class FileUtil {
	private static final String TAG = "[FileUtil]";

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/**
	 * True when shared external storage is mounted for reading and writing.
	 */
	public static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Free bytes of the app's internal storage.
	 */
	public static long getAvailableInternalMemorySize(Context context) {
		return getAvailableSize(context.getFilesDir());
	}

	/**
	 * Free bytes of external storage; 0 when it is not mounted.
	 */
	public static long getAvailableExternalMemorySize() {
		if (!externalMemoryAvailable()) {
			return 0;
		}
		return getAvailableSize(Environment.getExternalStorageDirectory());
	}

	/**
	 * Free bytes of the volume holding the app's external files folder; 0 when it is not mounted.
	 */
	public static long getAvailableExternalMemorySize(Context context) {
		if (!externalMemoryAvailable()) {
			return 0;
		}
		File dir = context.getExternalFilesDir(null);
		return getAvailableSize(dir != null ? dir : Environment.getExternalStorageDirectory());
	}

	private static long getAvailableSize(File path) {
		try {
			StatFs stat = new StatFs(path.getPath());
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
			return 0;
		}
	}

	/**
	 * Whole megabytes (1024 * 1024 bytes) in size, rounded down.
	 */
	public static long formatMegaByteSize(long size) {
		return size / (1024 * 1024);
	}

	/**
	 * Bytes of all files under the path (the file itself when it is no folder); 0 when missing.
	 */
	public static long dirMemoryCheck(String path) {
		return sizeOf(new File(path));
	}

	private static long sizeOf(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += sizeOf(f);
			}
		}
		return size;
	}

	/**
	 * Size with unit, e.g. 1536 bytes with one decimal gives "1.5 KiB", or "1.5 kB" when si.
	 */
	public static String humanReadableByteCount(long bytes, int decimals, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) {
			return bytes + " B";
		}
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%." + decimals + "f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Copies fromDir/fileName to toDir/fileName (folders made as needed); false when the source is
	 * missing or the copy fails.
	 */
	public static boolean copyFileChannel(String fromDir, String toDir, String fileName) {
		File source = new File(fromDir, fileName);
		if (!source.isFile()) {
			return false;
		}
		File targetDir = new File(toDir);
		if (!targetDir.isDirectory()) {
			targetDir.mkdirs();
		}
		File target = new File(targetDir, fileName);
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(target).getChannel();
			long size = in.size();
			long done = 0;
			while (done < size) {
				done += in.transferTo(done, size - done, out);
			}
			return true;
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
			target.delete();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
				LogUtil.e(TAG, e.toString());
			}
		}
	}

	/**
	 * Copies fromDir/fileName to toDir/fileName, as copyFileChannel does.
	 */
	public static boolean copyFile(String fromDir, String toDir, String fileName) {
		return copyFileChannel(fromDir, toDir, fileName);
	}

	/**
	 * Deletes the folder with everything in it (or the single file).
	 */
	public static void deleteFolder(File folder) {
		if (folder == null || !folder.exists()) {
			return;
		}
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFolder(f);
			}
		}
		folder.delete();
	}

	/**
	 * Number of files in the folder whose name ends with "." + extension; 0 when missing.
	 */
	public static int getFileListCount(File dir, String extension) {
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		int count = 0;
		for (File f : files) {
			if (f.isFile() && f.getName().endsWith("." + extension)) {
				count++;
			}
		}
		return count;
	}
}
