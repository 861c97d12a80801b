/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and moves ciphertext as
 * uppercase hex. Both directions turn the first argument's bytes into a 128-bit key through
 * deriveKey. deriveKey seeds a SHA1PRNG from the named provider and lets a KeyGenerator draw from
 * it. Both directions then build the IV the same way, so decrypt reverses encrypt only when given
 * the same passphrase string. Failures are swallowed and show up as a null return.
 */
package com.umeng.message.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * se is the plaintext. Both strings go through getBytes(), so the platform default charset
     * decides the bytes. Returns null if key derivation or encryption throws, including when
     * either argument is null.
     */
    public static String encrypt(String encrypt, String se) {
        String encryptResult = null;
        byte[] encryptBytes = null;
        try {
            encryptBytes = aesEncrypt(deriveKey(encrypt.getBytes()),
                    se.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encryptBytes != null) {

            encryptResult = toHex(encryptBytes);
        }
        return encryptResult;
    }

    /**
     * Null gives an empty string; each byte becomes two characters.
     */
    public static String toHex(byte buf[]) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        String HEX_CHARACTOR = "0123456789ABCDEF";
        // The 0x0f masks make negative bytes work: -1 (0xFF) shifts to -1, then masks to 15,
        // giving F twice.
        buf.append(HEX_CHARACTOR.charAt((b >> 4) & 0x0f)).append(
                HEX_CHARACTOR.charAt(b & 0x0f));
    }

    public static byte[] fromHex(String hs) {
        // Length is halved with truncation, so an odd trailing character is ignored: A1F yields
        // one byte 0xA1, which is -95 as a byte. Non-hex text throws NumberFormatException.
        byte[] tem = new byte[hs.length() / 2];
        for (int i = 0; i < tem.length; i++) {
            tem[i] = Integer.valueOf(hs.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return tem;
    }

    private static byte[] aesEncrypt(byte[] keyBytes, byte[] value)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(
                new byte[cipher.getBlockSize()]));
        return cipher.doFinal(value);
    }

    /**
     * key is the hex ciphertext from encrypt. Any failure, including bad hex, a wrong passphrase
     * or a padding error, returns null.
     */
    public static String decrypt(String encrypt, String key) {
        byte[] decryptBytes = null;
        String decryptResult = null;
        try {
            decryptBytes = aesDecrypt(deriveKey(encrypt.getBytes()),
                    fromHex(key));
            decryptResult = new String(decryptBytes);
        } catch (Exception e) {

        }
        return decryptResult;
    }

    private static byte[] deriveKey(byte[] value)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // Throws NoSuchProviderException when no provider of this name is installed, which the
        // public methods turn into null.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(value);
        keyGen.init(128, sr);
        SecretKey key = keyGen.generateKey();
        byte[] raw = key.getEncoded();
        return raw;
    }

    private static byte[] aesDecrypt(byte[] raw, byte[] encrypted)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey key = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key,
                new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(encrypted);
    }

}
