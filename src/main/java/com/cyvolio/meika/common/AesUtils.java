/*
 * Encrypts a string with AES-CBC under a key taken from the first 16 bytes of SHA-256 of a seed,
 * then appends an HMAC-SHA256 over the IV and ciphertext and Base64-encodes IV, ciphertext and MAC
 * together. decrypt2 reverses this: it splits the decoded bytes, checks the MAC and only then
 * decrypts. Both methods share the iv and macKey fields and return null for empty input or on any
 * exception, so the same seed and macKey must be used on both sides.
 */
package com.cyvolio.meika.common;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.cyvolio.meika.crash.report.Logger;

public class AesUtils {
	/**
	 * Only its length is used: encrypt sizes its random IV from the UTF-8 byte count and decrypt2
	 * slices by the character count, so both agree on 16 only while this stays a 16-character
	 * single-byte string.
	 */
	public static String iv = "woaaonimrgebiooo";
	/**
	 * The UTF-8 bytes of this string are the HMAC-SHA256 key for both encrypt and decrypt2;
	 * changing it makes every earlier ciphertext fail verification.
	 */
	public static String macKey = "YOUR_HMAC_KEY";
	
	/**
	 * Returns Base64 of IV + ciphertext + HMAC(IV + ciphertext), or null for empty input or any
	 * exception, including one from a null seed.
	 */
	public static String encrypt(String seed, String clear) {
		String encryptedBase64 = null;
		try {
			if (!TextUtils.isEmpty(clear)) {
				// The AES key is the first 16 bytes of SHA-256(seed), giving AES-128; decrypt2
				// derives it the same way.
				final MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update(seed.getBytes("UTF-8"));
				final byte[] tmpBase = digest.digest();
				byte[] keyBytes = new byte[16];

				System.arraycopy(tmpBase, 0, keyBytes, 0, keyBytes.length);// cut
																			// first
																			// 16
																			// bytes

				final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

				byte[] ivBase = new byte[iv.getBytes("UTF-8").length];
				// A fresh random IV on every call means the same text and seed give different
				// output each time; the IV travels in front of the ciphertext.
				new SecureRandom().nextBytes(ivBase);
				cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBase));
				byte[] rawBase = clear.getBytes("UTF-8");
				byte[] encrypted = cipher.doFinal(rawBase);//AES加密后的字节数组
				Logger.debug("AESUtils", "未带mac密文："+ Base64.encodeToString(encrypted,Base64.DEFAULT));
				
				final SecretKeySpec macKeySpec = new SecretKeySpec(macKey.getBytes("UTF-8"), "HmacSHA256");
				
				Mac mac = Mac.getInstance("HmacSHA256");
				mac.init(macKeySpec);
				// The MAC covers IV and ciphertext together, so a change to either is caught by
				// decrypt2.
				byte[] aftIV = concat(ivBase, encrypted);
				byte[] macresult = mac.doFinal(aftIV);
				Logger.debug("AESUtils", "mac密文 base64: " + Base64.encodeToString(macresult,Base64.DEFAULT));
				
				// Example: "hello" is 5 bytes, padded to one 16-byte block; 16 IV + 16 cipher + 32
				// MAC = 64 bytes, which Base64 turns into 88 characters plus the line breaks
				// DEFAULT adds.
				byte[] mergeResult = concat(aftIV, macresult);
				encryptedBase64 = Base64.encodeToString(mergeResult,Base64.DEFAULT);
				Logger.debug("AESUtils", "上传密文：" +encryptedBase64 );
			}
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return encryptedBase64;
	}
	
	 /**
	  * Returns a new array holding a's bytes followed by b's; neither input is changed, and either
	  * may be empty.
	  */
	 public static byte[] concat(byte[] a, byte[] b) { 
	  int aLen = a.length;  
	  int bLen = b.length;  
	  byte[] c= new byte[aLen+bLen];  
	  for(int i=0;i<aLen;i++) {
		  c[i] = a[i];  
	  }
	  for(int i=0;i<bLen;i++) {
		  c[aLen+i] = b[i];  
	  }
	  return c;  
	 }  

	/**
	 * Reverses encrypt for the same seed and returns null for empty input, input too short to hold
	 * IV and MAC, a MAC mismatch or any exception.
	 */
	public static String decrypt2(String seed, String encrypted) {
		try {
			if (!TextUtils.isEmpty(encrypted)) {
				byte[] totalBytes = Base64.decode(encrypted, Base64.DEFAULT);
//				iv + encrypted 之后是 mac
				byte[] ivBytes = new byte[iv.length()];
				System.arraycopy(totalBytes, 0,ivBytes, 0,ivBytes.length); 
				byte[] remainBytes = "".getBytes("UTF-8");

				final SecretKeySpec macKeySpec = new SecretKeySpec(macKey.getBytes("UTF-8"), "HmacSHA256");
				Mac mac = Mac.getInstance("HmacSHA256");
				mac.init(macKeySpec);
				// The HMAC of an empty input is used only to learn the MAC length, 32 bytes for
				// HmacSHA256.
				int macLen = mac.doFinal(remainBytes).length;
				// With a 16-byte IV and a 32-byte MAC, decoded input under 48 bytes is rejected
				// before the slicing below.
				if (totalBytes.length < ivBytes.length + macLen) {
					Logger.error("AESUtils", "decrypt()");
					return null;
				}
				byte[] macBytes = new byte[macLen]; 
				System.arraycopy(totalBytes, totalBytes.length-macLen,macBytes, 0,macBytes.length);// 后macLen位是mac字节数组
				byte[] encryptBytes = Arrays.copyOfRange(totalBytes, iv.length(), totalBytes.length-macLen);// 中间是encrypt字节数组

				mac.init(new SecretKeySpec(macKey.getBytes("UTF-8"), "HmacSHA256"));
				// The expected MAC is recomputed over everything before the trailing MAC and
				// compared with MessageDigest.isEqual; decryption runs only if they match.
				byte[] expectedMac = mac.doFinal(Arrays.copyOfRange(totalBytes, 0, totalBytes.length - macLen));
				if (!MessageDigest.isEqual(expectedMac, macBytes)) {
					Logger.error("AESUtils", "decrypt()");
					return null;
				}

				final Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				// Same key derivation as in encrypt; a different seed gives a different key, so
				// the result is null or unreadable text.
				final MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update(seed.getBytes("UTF-8"));
				final byte[] tmpBase = digest.digest();
				byte[] keyBytes = new byte[16];
				System.arraycopy(tmpBase, 0, keyBytes, 0, keyBytes.length);
				final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

				decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
				return new String(decryptCipher.doFinal(encryptBytes));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("AESUtils", "decrypt()");
		}
		return null;
	}
	}
