/*
 * Encrypts a string with AES in CBC mode with PKCS7 padding and returns the ciphertext as Base64
 * text. The key and IV strings are used directly as their byte encodings, with no key derivation.
 */
package com.zenvonex.teld.libs.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具
 * 
 */
public final class AesCipher {
    /**
     * AES加密方法
     * @param input		待加密的src
     * @param key		密钥key
     * @param iv		向量
     */
    public static String encryptAes(String input, String key, String iv)
  		  throws InvalidAlgorithmParameterException, InvalidKeyException,
  		NoSuchAlgorithmException, NoSuchProviderException,
  		BadPaddingException, IllegalBlockSizeException,
  		NoSuchPaddingException {
    	byte[] raw = key.getBytes();    
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");    
        // Asks for the provider registered as "BC"; if no provider is registered under that name,
        // NoSuchProviderException propagates to the caller.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");    
        IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());    
        // init throws InvalidKeyException unless the key bytes are 16, 24 or 32 long, and
        // InvalidAlgorithmParameterException unless the IV bytes are exactly 16.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv1);    
        byte[] encrypted = cipher.doFinal(input.getBytes());
      // DEFAULT inserts line breaks and ends the text with a newline, so callers get more than
      // bare Base64 characters.
      String s=android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
        return s;
    }

}
