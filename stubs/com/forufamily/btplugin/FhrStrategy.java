// Part of the Bluetooth device plug-in stand-in: reads a fetal Doppler's frames from its serial stream.
package com.forufamily.btplugin;

import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.FhrData;
import com.bm.ui.bluetooth.bean.FhrRecord;

import java.util.Collections;
import java.util.Date;

/**
 * Frame: 0xA5, heart rate (0-255 bpm), sound length (2 bytes, big-endian), then that many bytes of
 * 8-bit mono PCM at 4000 Hz. Each frame is reported at once as an FhrData chunk whose times follow
 * the sound's length; the measurement ends when the device closes the stream.
 */
class FhrStrategy extends BaseStrategy {

	static final int SYNC = 0xA5;
	static final int SAMPLE_RATE = 4000;

	@Override
	public void process() throws RemoteException {
		long start = System.currentTimeMillis();
		long samples = 0;
		int b;
		while (!cancelled && (b = io.readSingle() & 0xff) != 0xff) {
			if (b != SYNC) {
				continue;
			}
			byte[] head = readFully(3);
			if (head == null) {
				break;
			}
			byte[] sound = readFully(((head[1] & 0xff) << 8) | (head[2] & 0xff));
			if (sound == null) {
				break;
			}
			FhrRecord record = new FhrRecord();
			record.fhr = head[0] & 0xff;
			record.sound = sound;
			FhrData chunk = new FhrData();
			chunk.startTime = new Date(start + samples * 1000 / SAMPLE_RATE);
			samples += sound.length;
			chunk.endTime = new Date(start + samples * 1000 / SAMPLE_RATE);
			chunk.datas.add(record);
			report(Collections.singletonList(chunk));
		}
		finish();
	}

	private byte[] readFully(int length) throws RemoteException {
		byte[] buffer = new byte[length];
		for (int off = 0; off < length; ) {
			byte[] part = new byte[length - off];
			int n = io.read(part);
			if (n < 0) {
				return null;
			}
			System.arraycopy(part, 0, buffer, off, n);
			off += n;
		}
		return buffer;
	}
}
