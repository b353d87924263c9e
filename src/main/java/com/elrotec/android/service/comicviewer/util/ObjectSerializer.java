/*
 * Writes the object with Java serialization, then Base64 without line breaks, and reads it back
 * the same way; null becomes "", which deserialize turns back into null.
 */
package com.elrotec.android.service.comicviewer.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a one-line string for SharedPreferences and back.
 */
public class ObjectSerializer {

	public static String serialize(Serializable obj) throws IOException {
		if (obj == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closing flushes the stream's buffered data into bytes, so it must come before
		// toByteArray.
		out.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Null for a null or empty string.
	 */
	public static Object deserialize(String str) throws IOException, ClassNotFoundException {
		if (str == null || str.length() == 0) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
