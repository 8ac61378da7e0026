package com.bm.remote;

import android.os.Build;

import hprose.client.HproseHttpClient;
import hprose.common.HproseFilter;
import hprose.io.ByteBufferStream;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

public class RpcHttpClient extends HproseHttpClient {

	@Override
	protected void onOpenConnection(HttpURLConnection httpConn) {
		// Connection: close is sent only from API level 13 up, and it is set before the base class
		// handles the connection.
		if (Build.VERSION.SDK_INT >= 13) {
			httpConn.setRequestProperty("Connection", "close");
		}
		super.onOpenConnection(httpConn);

	}

	@Override
	protected void onInputStream(ByteBufferStream stream) {
	}
	
	class ResponseFilter implements HproseFilter{

		@Override
		public ByteBuffer outputFilter(final ByteBuffer buffer, final Object context) {
			return buffer;
		}

		// 从末尾的 'z' 处截断响应数据
		@Override
		public ByteBuffer inputFilter(ByteBuffer buffer, final Object context) {
			// Keeps bytes 0 through the last 'z': "abzcd" becomes "abz". With no 'z' the result is
			// empty.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int size = buffer.limit();
			if(size>0){
				boolean flag = false;
				// Scans back from limit and ignores position; absolute get() does not move the
				// buffer.
				for(int i=size-1;i>=0;i--){
					byte b = buffer.get(i);
					if(b==122)
					{
						flag = true;
					}
					if(flag)
						out.write(b); 
				}
				// Bytes were collected last to first, so they are reversed back into order.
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
