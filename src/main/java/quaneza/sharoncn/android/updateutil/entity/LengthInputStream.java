/*
 * A buffered stream, with an 8192-byte buffer by default, that carries a length value. The stream
 * never sets the value itself, so it is 0 until setLength is called.
 */
package quaneza.sharoncn.android.updateutil.entity;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class LengthInputStream extends BufferedInputStream {

	private long length;
	
	public LengthInputStream(InputStream is) {
		this(is,8192);
	}
	public LengthInputStream(InputStream is,int capacity) {
		super(is, capacity);
	}
	public long getLength() {
		return length;
	}
	public void setLength(long length) {
		this.length = length;
	}
	
}
