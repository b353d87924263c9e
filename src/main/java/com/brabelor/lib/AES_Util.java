package com.brabelor.lib;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC encryption of the ids the SDK sends to the AdSync server (partner id, customer id).
 * The result is hexadecimal, because callers put it into URL query strings as it is.
 * encrypt(text, true) uses the authentication key instead of the data key: FreePangPang sends the
 * partner id encrypted both ways, so the server can check that the caller holds both keys.
 */
public class AES_Util {

	// keys shared with the AdSync server; each key is also its IV
	private static final String DATA_KEY = "bR4b3L0rAdSyNc01";
	private static final String AUTH_KEY = "bR4b3L0rAuThK3y1";

	public static String encrypt(String text) throws Exception {
		return encrypt(text, false);
	}

	public static String encrypt(String text, boolean auth) throws Exception {
		byte[] key = (auth ? AUTH_KEY : DATA_KEY).getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));

		StringBuilder sb = new StringBuilder(encrypted.length * 2);
		for (byte b : encrypted) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
