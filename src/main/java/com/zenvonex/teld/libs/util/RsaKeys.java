/*
 * Builds an RSA public key from hex modulus and exponent strings, and converts byte arrays to
 * uppercase hex text.
 */
package com.zenvonex.teld.libs.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class RsaKeys {
	/**
	 * 获得RSAPublicKey
	 * @param modulus  公钥模数
	 * @param publicExponent   公钥指数 
	 */
    public static RSAPublicKey createPublicKey(String modulus, String publicExponent) {
    	RSAPublicKey publicKey=null;
    	// Both strings are parsed as base 16; any failure, such as a non-hex character or a
    	// rejected key spec, is printed and yields null.
    	try {    
            BigInteger bigIntModulus = new BigInteger(modulus, 16);    
            BigInteger bigIntPublicExponent = new BigInteger(publicExponent, 16);    
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(bigIntModulus, bigIntPublicExponent);    
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");    
            PublicKey generatedKey = keyFactory.generatePublic(publicKeySpec);    
            publicKey=(RSAPublicKey)generatedKey;    
    	} catch (Exception e) {
    		e.printStackTrace();    
        }
		return publicKey;    
    }
    
    public static String toHex(byte[] buffer) {
        // Each byte becomes two uppercase hex characters, high nibble first: 0xAF gives high 10 ->
        // 10+65-10 = 'A' and low 15 -> 'F', and 0x3C gives "3C"; an empty array gives an empty
        // string.
        char[] result = new char[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++) {
            char high = (char)(((buffer[i] & 0xF0) >> 4) & 0x0F);
            result[i * 2] = high > 9 ? (char)(high + 65 - 10) : (char)(high + 48);
            char low = (char)(buffer[i] & 0x0F);
            result[i * 2 + 1] = low > 9 ? (char)(low + 65 - 10) : (char)(low + 48);
        }
        return new String(result);
    }
}
