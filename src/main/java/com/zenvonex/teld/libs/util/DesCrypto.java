/*
 * Offers an 8-character random letter-and-digit string and a DES encryptor whose Base64 output,
 * when the key has exactly eight characters, gets those characters spliced in at fixed offsets.
 * Encryption uses the key's first 8 bytes with the provider's default DES mode and padding.
 */
package com.zenvonex.teld.libs.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES算法工具类
 */
public final class DesCrypto {
	
	/**
	 * 获得随机8位字符串
	 */
	public static String randomString(){
		//判别生成数字和字母
		Random random = new Random();
		String randonStr = "";
		String charOrNum = "";
		for (int i = 0; i < 8; i++) {
			// Each of the 8 positions is a letter or a digit with equal odds; a letter is then
			// upper or lower case with equal odds, e.g. 65 + 2 gives 'C' and 97 + 2 gives 'c'.
			charOrNum = (random.nextInt(2) % 2 == 0) ? "char" : "num";
			// 字母
			if ("char".equalsIgnoreCase(charOrNum)) {
				// 取得大写字母还是小写字母
				int intValue = random.nextInt(2) % 2 == 0 ? 65 : 97;
				randonStr += (char) (intValue + random.nextInt(26));	
				// 数字
			} else if ("num".equalsIgnoreCase(charOrNum)) {
				randonStr += String.valueOf(random.nextInt(10));
			}
		}
		return randonStr;
	}
	
	/**
	 * 使用DES加密
	 * @param src 待加密内容
	 * @param key 密钥，至少8字节
	 */
	public static String encryptDes(String src, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{	
		byte[] src1 =src.getBytes();
		// DESKeySpec reads the first 8 of these bytes and throws InvalidKeyException if there are
		// fewer.
		byte[] keyByte=key.getBytes();
		SecureRandom sr = new SecureRandom();
	    // 从原始密钥数据创建DESKeySpec对象
	    DESKeySpec dks = new DESKeySpec(keyByte);

	    // 创建一个密钥工厂，然后用它把DESKeySpec转换成
	    // 一个SecretKey对象
	    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	    SecretKey key1 = keyFactory.generateSecret(dks);

	    // Cipher对象实际完成加密操作
	    Cipher cipher = Cipher.getInstance("DES");
	    // 用密钥初始化Cipher对象
	    cipher.init(Cipher.ENCRYPT_MODE, key1, sr);
	    // 现在，获取数据并加密
	    // 正式执行加密操作
	    byte[] encryptedData = cipher.doFinal(src1);
	    String s=org.kobjects.base64.Base64.encode(encryptedData);
	    // Key characters are inserted one at a time, each at a larger index than the last, so
	    // earlier insertions never shift: the final text has key char 0 at index 0, 1 at 3, 2 at
	    // 16, 3 at 17, 4 at 22, 5 at 27, 6 at 30 and 7 at 31, and is 8 longer than the Base64
	    // text. That Base64 text must be at least 24 characters, or a substring call throws
	    // StringIndexOutOfBoundsException.
	    char[] strs=key.toCharArray();
	    // 密钥为8个字符时，将密钥字符依次插入密文的固定位置
	    if(strs.length==8){
	    	char cc1=strs[0];
	    	s=cc1+s;
	    	String second=s.substring(0, 3);
	    	char cc2=strs[1];
		    second=second+cc2+s.substring(3);
		    String third=second.substring(0, 16);
		    char cc3=strs[2];
		    third=third+cc3+second.substring(16);
		    String fourth=third.substring(0, 17);
		    char cc4=strs[3];
		    fourth=fourth+cc4+third.substring(17);
		    String five=fourth.substring(0, 22);
		    char cc5=strs[4];
		    five=five+cc5+fourth.substring(22);
		    String six=five.substring(0, 27);
		    char cc6=strs[5];
		    six=six+cc6+five.substring(27);
		    String seven=six.substring(0, 30);
		    char cc7=strs[6];
		    seven=seven+cc7+six.substring(30);
		    String eight=seven.substring(0, 31);
		    char cc8=strs[7];
		    eight=eight+cc8+seven.substring(31);
		    s=eight;
	    }

	    return s;
	}
}
