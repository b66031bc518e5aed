/*
 * Encrypts and decrypts strings to and from uppercase hex, and derives MAC-style hex tags from
 * chosen blocks of an input's ciphertext. Every cipher runs in CBC mode with PKCS5 padding and an
 * IV made from the bytes of the text "00000000". Keys come from one of two getKey overloads, which
 * return null instead of throwing. Errors come back as strings: "23" when no key could be built,
 * "22" when encryption throws, the text of HY_R_MAC_ERR_CIPHERTEXT when decryption throws, and
 * null from the MAC methods.
 */
package com.jaltetix.posapi_npg;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESede {
    private static String MAC_DES_ERR = "22";
    private static String MAC_DESKEY_ERR = "23";
    /**
     * DESEDE_Decrypt returns this as the decimal text "285212700" on failure, and Decrypt compares
     * against that same text.
     */
    static int HY_R_MAC_ERR_CIPHERTEXT  = 285212700;

    /**
     * The result has two hex characters per padded byte, so an 11-byte UTF-8 text pads to 16 bytes
     * and gives 32 characters. A key of a length the cipher rejects still passes getKey and fails
     * at init, so it is reported as "22", not "23".
     */
    public static String DESEDE_Encrypt(String plainText,String secrectKey,String algorithm) {
        String cipherText = null;
        try {
            IvParameterSpec iv = new IvParameterSpec("00000000".getBytes());
            SecretKeySpec deskey = getKey(secrectKey,algorithm);
            if (null == deskey) {
                return MAC_DESKEY_ERR;
            }
            Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
            cipher.init(cipher.ENCRYPT_MODE, deskey, iv);
            cipherText = byte2hex(cipher.doFinal(plainText.getBytes("UTF-8")));
        } catch (Exception ex) {
            cipherText= MAC_DES_ERR;
        }
        return cipherText;
    }

    /**
     * Reverses DESEDE_Encrypt when given the same key and algorithm. Odd-length or non-hex input,
     * a rejected key and bad padding all reach the catch and return the HY_R_MAC_ERR_CIPHERTEXT
     * text.
     */
    public static String DESEDE_Decrypt(String cipherText, String secrectKey,String algorithm) {
        String plainText = null;
        byte[] plainbyte = null;
        try {
            byte[] buf = hex2byte(cipherText);
            IvParameterSpec iv = new IvParameterSpec("00000000".getBytes());
            SecretKeySpec deskey = getKey(secrectKey,algorithm);
            if (null == deskey) {
                return MAC_DESKEY_ERR;
            }
            Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
            cipher.init(cipher.DECRYPT_MODE, deskey, iv);
            plainbyte = cipher.doFinal(buf);
            plainText = new String(plainbyte,"UTF-8");
        } catch (Exception ex) {
            plainText=String.valueOf(DESede.HY_R_MAC_ERR_CIPHERTEXT);
        }
        return plainText;
    }
    
     /**
      * Returns the last 24 ciphertext bytes as 48 hex characters. A UTF-8 input under 16 bytes
      * gives only 8 or 16 bytes of ciphertext, so byte2hex_24_en indexes below zero and the catch
      * returns null.
      */
     public String DESEDEMAC_24(String input, String seckey) {
        String MAC = null;

        IvParameterSpec iv = new IvParameterSpec("00000000".getBytes());
        SecretKeySpec deskey = getKey(seckey,"DESede");
        if(null == deskey){
            return MAC_DESKEY_ERR;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(cipher.ENCRYPT_MODE, deskey, iv);
            MAC = byte2hex_24_en(cipher.doFinal(input.getBytes("UTF-8")));
        } catch (Exception ex) {
            MAC = null;
        }

        return MAC;

    }
    
    
     /**
      * A null input throws from length() before the try. Once padded to a multiple of 8, the input
      * gets one whole PKCS5 block, and byte2hex1 takes the block before it as 16 hex characters.
      */
     public String DESMAC(String input, String seckey) {
        String MAC = null;
        // The remainder sets how many '0' characters to append: 13 characters give 5, so 3 zeros
        // are added.
        int le = input.length()%8;
        // pad the input with '0' up to a multiple of 8 characters
        if((input.length()%8)!=0){
            for(int i=0;i<8-le;i++){
                input+="0";
            }
        }

        IvParameterSpec iv = new IvParameterSpec("00000000".getBytes());
        // This calls the DES overload. DESKeySpec throws for keys under 8 bytes, and the method
        // then returns "23".
        Key deskey = getKey(seckey);
        if(null == deskey){
            System.out.println("DESMAC error!!!");
            return MAC_DESKEY_ERR;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(cipher.ENCRYPT_MODE, deskey, iv);
            MAC = byte2hex1(cipher.doFinal(input.getBytes("UTF-8")) );
        } catch (Exception ex) {
            MAC = null;
        }

        return MAC;

    }
    

    /**
     * Masking with 0xFF keeps negative bytes from sign-extending. For example, 0x0A formats as "a"
     * and is padded to "0A".
     */
    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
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

    /**
     * Formats bytes length-16 through length-9, the next-to-last 8-byte block. Fewer than 16 bytes
     * gives a negative start index and throws.
     */
    public static String byte2hex1(byte[] b) {
        String hs = "";
        String stmp = "";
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
    
       /**
        * Formats the 24 bytes that come before the final 8, which needs at least 32 bytes.
        */
       public static String byte2hex_24(byte[] b) {
        String hs = "";
        String stmp = "";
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

    /**
     * Formats the final 24 bytes, the padding block included.
     */
    public static String byte2hex_24_en(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = b.length - 24; n < b.length ; n++) {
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
    /**
     * Parses two hex digits per byte, so "0AFF" gives 0x0A and (byte)0xFF. An odd length throws
     * IllegalArgumentException, and a non-hex digit throws NumberFormatException.
     */
    public static byte[] hex2byte(String s) throws IllegalArgumentException {
        if ((s.length() % 2) != 0) {
          throw new IllegalArgumentException();
        }
        char[] s2 = s.toCharArray();
        byte[] b = new byte[s.length() / 2];
        int i = 0, j = 0, l = s.length();
        int var = 0;
        while (i < l) {
          // s2[i++] reads the high digit and leaves i on the low digit; the i++ below then steps
          // past it.
          var = Integer.parseInt("" + s2[i++] + s2[i], 16) & 0xff;
          b[j++] = new Integer(var).byteValue();
          i++;
        }
        return b;
    }

    /**
     * DESKeySpec reads the first 8 bytes of the platform-encoded key. Any failure, including a
     * null or short key, gives null.
     */
    private static Key getKey(String strKey) {
        Key key = null;

        try {
            DESKeySpec spec = new DESKeySpec(strKey.getBytes());
            SecretKeyFactory basedes= SecretKeyFactory.getInstance("DES");
            key = basedes.generateSecret(spec);
        } catch (Exception ex) {
            return null;
        }
        return key;
    }


    /**
     * Wraps the raw key bytes without checking their length, so only a null or empty key returns
     * null.
     */
    private static SecretKeySpec getKey(String seckey,String algorithm){
        SecretKeySpec key = null;
        try {
            key = new SecretKeySpec(seckey.getBytes(), algorithm);
            } catch (Exception ex) {
            return null;
        }
        return key;
    }
}
