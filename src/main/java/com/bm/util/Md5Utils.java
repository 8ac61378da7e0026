/*
 * Produces lowercase hex MD5 digests of strings: plain, repeated, with a fixed prefix, or combined
 * into a login token. Each result is 32 hex characters, two per digest byte, and an exception
 * inside the digest code yields null.
 */
package com.bm.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils
{
	public static final String md5WithSalt(String md5Str)
	{
		char hexDigits[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
				'd', 'e', 'f' };
		String encodeStr = null;

		try
		{
			// The fixed prefix is prepended before hashing, so equal inputs always give equal
			// digests.
			byte[] strTemp = ("YOUR_MD5_SALT" + md5Str).getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);

			byte[] bytes = mdTemp.digest();
			int byteSize = bytes.length;
			char[] chars = new char[byteSize * 2];
			int k = 0;
			for (int i = 0; i < byteSize; i++)
			{
				byte byte0 = bytes[i];
				// >>> works on the byte's sign-extended int, so the & 0x0F is what keeps the high
				// nibble within 0..15; byte 0xA3 gives 'a', then '3'.
				chars[k++] = hexDigits[byte0 >>> 4 & 0x0F];
				chars[k++] = hexDigits[byte0 & 0x0F];
			}

			encodeStr = new String(chars);
		} catch (Exception e)
		{
		}
		return encodeStr;
	}

	/**
	 * Joins the first 10 hex characters of the id hash with the last 22 of the password hash and
	 * hashes the result again. Values that are blank after trimming throw RuntimeException.
	 */
	public static String buildLoginToken(String u_id, String u_password)
	{
        String userId = u_id.trim();
        String password = u_password.trim();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password))
        {
            throw new RuntimeException("账号或密码为空");
        }

        String IdMd5 = Md5Utils.md5Hex(userId);
        Logger.verbose(IdMd5);
	    String pwdMd5 = Md5Utils.md5Hex(password);
	    String sign = Md5Utils.md5Hex(IdMd5.substring(0, 10) + pwdMd5.substring(10));

        return sign;
	}

	public static String md5Hex(String src)
	{
        String des = null;
        StringBuffer buff = null;
		try {
			MessageDigest dt = MessageDigest.getInstance("md5");
			dt.update(src.getBytes());
			
			byte[] b = dt.digest();
			int i = 0;
			buff = new StringBuffer();
			while(i < b.length){
				int temp = b[i] ;
				// Moves signed bytes into 0..255: -1 becomes 255, so toHexString gives ff rather
				// than ffffffff.
				if(temp < 0){
					temp = temp+256 ;
				}
				// Pads values below 16, so 5 becomes 05, keeping two digits per byte.
				if(temp < 16){
					buff.append("0");
				}
				buff.append(Integer.toHexString(temp));
				i++ ;
			}
            des = buff.toString();
		}catch(Exception ex){
            ex.printStackTrace();
        }
		
		return des;
	}
	
	public static String md5Repeated(String src, int times)
	{
		String des = src;
		
		// A times of 0 or less returns src unchanged; 2 gives md5Hex(md5Hex(src)).
		for (int i = 0; i < times; ++i)
		{
			des = md5Hex(des);
		}
		
		return des;
	}
}
