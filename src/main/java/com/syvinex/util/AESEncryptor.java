/*
 * Decrypts a Base64 string made of a 16-byte IV followed by AES/CBC cipher text, deriving the key
 * from a seed string.
 */
package com.syvinex.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {
	/**
	 * Decrypts content, Base64 of a 16-byte IV followed by AES/CBC/PKCS5 cipher text, with the
	 * 128-bit key taken from the SHA-256 of the seed. Throws when content is no such cipher text.
	 */
	public static String decrypt(String seed, String content) throws Exception {
		// Only the first 16 of the digest's 32 bytes become the key, which makes it AES-128.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		byte[] data = Base64.decode(content, Base64.DEFAULT);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"),
				new IvParameterSpec(data, 0, 16));
		// Decrypts from byte 16 on, skipping the IV. Input shorter than 16 bytes, a wrong key or
		// bad padding makes this or the IV step throw.
		return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
	}
}
