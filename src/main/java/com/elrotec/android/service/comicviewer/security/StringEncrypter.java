package com.elrotec.android.service.comicviewer.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV given as text (UTF-8 bytes: 16, 24 or 32 for the key,
 * 16 for the IV), as the server expects. encrypt returns Base64 on one line, because novel files
 * are stored and decrypted line by line.
 */
public class StringEncrypter {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	public StringEncrypter(String key, String iv) throws Exception {
		keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
		ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
	}

	public String encrypt(String value) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public String decrypt(String value) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
	}
}
