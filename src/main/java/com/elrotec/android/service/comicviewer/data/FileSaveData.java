package com.elrotec.android.service.comicviewer.data;

/**
 * One queued file of FileSaveThread20151120: the bytes to encrypt and write to
 * filePath + index (3 digits) + "." + format.
 * Two entries are equal when they name the same file: same index and the same folder path,
 * letter case ignored (the save threads drop a queued duplicate with remove()).
 */
public class FileSaveData {
	private int index;
	private byte[] fileByte;
	private String filePath;
	private String format;
	private boolean isBuffer;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FileSaveData)) return false;
		FileSaveData other = (FileSaveData) o;
		return index == other.index && (filePath == null ? other.filePath == null : filePath.equalsIgnoreCase(other.filePath));
	}

	@Override
	public int hashCode() {
		return 31 * index + (filePath == null ? 0 : filePath.toLowerCase().hashCode());
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public byte[] getFileByte() {
		return fileByte;
	}

	public void setFileByte(byte[] fileByte) {
		this.fileByte = fileByte;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public boolean isBuffer() {
		return isBuffer;
	}

	public void setBuffer(boolean isBuffer) {
		this.isBuffer = isBuffer;
	}
}
