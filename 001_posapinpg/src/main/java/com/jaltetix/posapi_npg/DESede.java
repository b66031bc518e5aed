/*
 * Encrypts and decrypts strings with DESede or DES in CBC mode with PKCS5 padding and an IV made
 * from the bytes of "00000000", and converts between bytes and uppercase hex. Keys are the raw
 * bytes of a key string. DESEDE_Encrypt and DESEDE_Decrypt return hex or plaintext, or a short
 * code string on failure, which Encrypt and Decrypt test for. The two MAC methods encrypt the data
 * and keep only a slice of the ciphertext.
 */
package com.jaltetix.posapi_npg;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESede {
	// 若加密錯誤，則回覆 MAC_DES_ERR；MAC 計算錯誤則回覆 null
	private static String MAC_DES_ERR = "22";

	// 若 DES key有誤，則回覆 MAC_DESKEY_ERR
	private static String MAC_DESKEY_ERR = "23";
	/**
	 * DESEDE_Decrypt returns this as a decimal string for any failure after the key check, such as
	 * odd-length or non-hex input or bad padding. It is package-visible so Decrypt can match that
	 * string.
	 */
	static int HY_R_MAC_ERR_CIPHERTEXT = 285212700;

	/**
	 * PKCS5 always adds 1 to 8 bytes, so 10 input bytes give 16 cipher bytes (32 hex characters),
	 * and 8 input bytes also give 16. A key length the cipher rejects fails at init and yields
	 * "22", not "23".
	 */
	public static String DESEDE_Encrypt(String InData, String KeyVlaue, String Algorithm) {
		Cipher cipher = null;
		IvParameterSpec iv = new IvParameterSpec("00000000".getBytes());
		try {
			SecretKeySpec key = getKey(KeyVlaue, Algorithm);
			if (null == key)
				return MAC_DESKEY_ERR;
			cipher = Cipher.getInstance(Algorithm + "/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			return byte2hex(cipher.doFinal(InData.getBytes()));
		} catch (Exception err) {
			return MAC_DES_ERR;
		}
	}

	/**
	 * The input must be hex from DESEDE_Encrypt with the same key; the plaintext is read as UTF-8.
	 */
	public static String DESEDE_Decrypt(String InData, String KeyVlaue, String Algorithm) {
		Cipher cipher = null;
		try {
			byte[] tempData = hex2byte(InData);
			IvParameterSpec iv = new IvParameterSpec("00000000".getBytes());
			SecretKeySpec key = getKey(KeyVlaue, Algorithm);
			if (null == key)
				return MAC_DESKEY_ERR;
			cipher = Cipher.getInstance(Algorithm + "/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			return new String(cipher.doFinal(tempData), "UTF-8");
		} catch (Exception err) {
			return String.valueOf(HY_R_MAC_ERR_CIPHERTEXT);
		}
	}

	/**
	 * The input needs at least 16 bytes. Shorter input gives a 16-byte ciphertext, the 24-byte
	 * slice then indexes below zero, and the caught exception returns null. For 30 input bytes,
	 * the 32-byte ciphertext yields its last 24 bytes as 48 hex characters.
	 */
	public String DESEDEMAC_24(String InData, String KeyVlaue) {
		Cipher cipher = null;
		IvParameterSpec iv = new IvParameterSpec(("00000000").getBytes());
		SecretKeySpec key = getKey(KeyVlaue, "DESede");
		if (null == key)
			return MAC_DESKEY_ERR;
		try {
			cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			return byte2hex_24_en(cipher.doFinal(InData.getBytes()));
		} catch (Exception err) {
			return null;
		}
	}

	public String DESMAC(String InData, String KeyVlaue) {
		Cipher cipher = null;
		// Pads with '0' characters to a multiple of 8, e.g. 13 characters get 3 zeros. The count
		// is in characters, so the bytes align only when each character encodes to one byte. A
		// null InData throws here, outside the try.
		int offset = InData.length() % 8;
		if (0 != InData.length() % 8) {
			for (int i = 0; i < (8 - offset); i++) {
				InData = InData + "0";
			}
		}
		IvParameterSpec iv = new IvParameterSpec(("00000000").getBytes());
		// DESKeySpec takes the first 8 bytes of the key string; fewer than 8 makes getKey return
		// null and this return "23".
		Key key = getKey(KeyVlaue);// 轉換密鑰
		if (null == key) {
			System.out.println("DESMAC error!!!");
			return MAC_DESKEY_ERR;
		}
		try {
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			// Aligned input makes PKCS5 append a whole padding block, so byte2hex1 reads the block
			// just before it: the last cipher block of the data itself, as 16 hex characters.
			return byte2hex1(cipher.doFinal(InData.getBytes()));
		} catch (Exception err) {
			return null;
		}
	}

	/*
	 * 將位元組翻譯為16進制ASCII, AscLen = BcdLen * 2
	 */
	public static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		// Each byte is masked to 0-255 and written as two digits, e.g. {0x0A, (byte)0xFF} gives
		// "0AFF".
		for (int n = 0; n < b.length; n++) {
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
			if (n < b.length - 1) {
				hs = hs + "";
			}
		}
		return hs.toUpperCase();
	}

	public static String byte2hex1(byte[] b) {
		String hs = "";
		String stmp = "";
		// Reads the 8 bytes from length-16 up to length-8; an array shorter than 16 bytes throws.
		for (int n = b.length - 16; n < b.length - 8; n++) {
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
			if (n < b.length - 1) {
				hs = hs + "";
			}
		}
		return hs.toUpperCase();
	}

	public static String byte2hex_24(byte[] b) {
		String hs = "";
		String stmp = "";
		// Reads 24 bytes ending 8 before the end, e.g. bytes 8 to 31 of a 40-byte array.
		for (int n = b.length - 32; n < b.length - 8; n++) {
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}

			if (n < b.length - 1) {
				hs = hs + "";
			}

		}
		return hs.toUpperCase();
	}

	public static String byte2hex_24_en(byte[] b) {
		String hs = "";
		String stmp = "";
		// 取最後24 byte
		for (int n = b.length - 24; n < b.length; n++) {
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}

			if (n < b.length - 1) {
				hs = hs + "";
			}

		}
		return hs.toUpperCase();
	}

	/*
	 * hex2byte 將16進制ASCII翻譯為位元組, BcdLen = AscLen / 2
	 */
	public static byte[] hex2byte(String asc) throws IllegalArgumentException {
		if (asc.length() % 2 != 0) {
			throw new IllegalArgumentException();
		}
		char[] allChar = asc.toCharArray();
		byte[] bytevalue = new byte[asc.length() / 2];
		int temp = 0;
		// Each pass turns two characters into one byte. A non-hex character makes parseInt throw
		// NumberFormatException, which is an IllegalArgumentException.
		for (int p = 0, q = 0, len2 = asc.length(); p < len2; q++) {
			temp = Integer.parseInt(allChar[p++] + "" + allChar[p++], 16) & 0x000000ff;
			bytevalue[q] = (new Integer(temp)).byteValue();
		}
		return bytevalue;
	}

	/**
	 * Any failure, including a null key, becomes null, and callers then return "23".
	 */
	private static Key getKey(String strKey) {// 轉換密鑰
		Key key = null;
		try {
			DESKeySpec desKey = new DESKeySpec(strKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			key = keyFactory.generateSecret(desKey);
		} catch (Exception e) {
			return null;
		}
		return key;
	}

	/**
	 * No length check is made here, so a wrong-sized key is rejected only at cipher.init. A null
	 * or empty string becomes null.
	 */
	private static SecretKeySpec getKey(String strKey, String algorithm) {// 轉換密鑰
		try {
			SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), algorithm);
			return key;
		} catch (Exception e) {
			return null;
		}

	}
}
