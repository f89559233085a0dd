/*
 * Supplies the hashing, hex conversion and symmetric cipher that Config uses to name and encrypt
 * its identifier file. Failures come back as null rather than exceptions, except in
 * getBytesFromHex.
 */
package com.amoad.amoadsdk;

import android.os.Build;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ConfigHashUtil {

    private ConfigHashUtil(){}

    /**
     * Encrypts or decrypts with the transformation named by CLIPHER and the key built by secKey.
     * It returns null if any step fails, including bad padding on decryption.
     */
    static byte[] cipher(byte[] bytes, boolean encryption){
        byte[] data = null;
        Cipher cipher = null;
        
        try{
            cipher = Cipher.getInstance(ConfigHashUtilAlgorithm.CLIPHER.getLabel());
            cipher.init(encryption ? Cipher.ENCRYPT_MODE:Cipher.DECRYPT_MODE, new SecretKeySpec(secKey(), ConfigHashUtilAlgorithm.SEC_KEY.getLabel()));
            data = cipher.doFinal(bytes);
        } catch(Throwable e){
        }
        return data;
    }

    /**
     * A null string hashes as empty input, and an unknown algorithm name gives null.
     */
    static byte[] getHash(String str, ConfigHashUtilAlgorithm algorithm){
        byte[]          bytes = null;
        MessageDigest   messageDigest = null;
        
        try{
            messageDigest = MessageDigest.getInstance(algorithm.getLabel());
            if (str != null) {
                messageDigest.update(str.getBytes());
            }
            bytes = messageDigest.digest();
        } catch(Throwable e){
        }
        return bytes;
    }
    
    /**
     * Each byte becomes two lowercase hex digits: 0x0a gives 0a and (byte)-1 gives ff. A null
     * array gives an empty string.
     */
    static String getHexToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes != null ? bytes.length : 0);
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                int value = 0xff & bytes[i];
                if (value < 0x10) builder.append("0");
                builder.append(Integer.toHexString(value));
            }
        }
        return builder.toString();
    }

    /**
     * Reverses getHexToString, so 0aff gives {0x0a, (byte)0xff}. An odd final character is
     * ignored, and non-hex input throws NumberFormatException.
     */
    static byte[] getBytesFromHex(String hex){
        byte[] bytes = new byte[hex != null ? hex.length()/2 : 0];
        for(int i=0; i<bytes.length; i++) {
            bytes[i] = (byte)Integer.parseInt(hex.substring(i*2, (i+1)*2), 16);
        }
        return bytes;
    }

    /**
     * Always yields exactly 32 characters: the prefix and the model, padded with zero characters
     * when shorter, then cut to 32.
     */
    private static byte[] secKey() {
        StringBuilder builder = new StringBuilder("amoadGames");
        builder.append(Build.MODEL);
        if(builder.length() < 0x20){
            builder.append("00000000000000000000000000000000");
        }
        builder.setLength(0x20);
        return builder.toString().getBytes();
    }
}
