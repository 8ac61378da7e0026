/*
 * Hprose HTTP client whose keep-alive setting depends on the platform API level, plus a filter
 * that drops response bytes after the last marker byte.
 */
package com.bm.remote;

import android.os.Build;

import hprose.client.HproseHttpClient;
import hprose.common.HproseContext;
import hprose.common.HproseFilter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class RpcHttpClient extends HproseHttpClient {

	public RpcHttpClient() {
		// Connection: close is sent only from API level 13 up; the client sends it when keep-alive
		// is off.
		setKeepAlive(Build.VERSION.SDK_INT < 13);
	}
	
	class ResponseFilter implements HproseFilter{

		@Override
		public ByteBuffer outputFilter(final ByteBuffer buffer, final HproseContext context) {
			return buffer;
		}

		// 从末尾的 'z' 处截断响应数据
		@Override
		public ByteBuffer inputFilter(ByteBuffer buffer, final HproseContext context) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int size = buffer.limit();
			if(size>0){
				boolean flag = false;
				// Scans backwards from limit; bytes are copied only from the last byte equal to
				// 122 down to index 0, so out holds that prefix reversed. Example, with M as the
				// marker: A B M C D gives M B A, which reverse turns into A B M.
				for(int i=size-1;i>=0;i--){
					// get(i) reads by absolute index, so the buffer's position is neither used nor
					// moved.
					byte b = buffer.get(i);
					if(b==122)
					{
						flag = true;
					}
					if(flag)
						out.write(b); 
				}
				// With no marker byte the result is an empty buffer; an empty input is returned
				// untouched.
				buffer = ByteBuffer.wrap(reverse(out.toByteArray()));
			}
			return buffer;
		}
		
		private byte[] reverse(byte[] data){
			int size = data.length;
			byte[] end = new byte[size];
			if(size<=0)
			{
				return new byte[0];
			}
			else
			{
				for(int i=0;i<end.length;i++)
				{
					end[i] = data[end.length-1-i];
				}
				return end;
			}
		}
		
	}
}
