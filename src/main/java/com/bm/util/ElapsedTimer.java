/*
 * Measures the time between the two most recent mark calls, keeping at most two Date stamps in a
 * bounded queue; both methods lock the instance.
 */
package com.bm.util;

import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 计时器。
 *
 * <p>使用方法：
 *
 * <pre>
 * ElapsedTimer et = new ElapsedTimer();
 *
 * // ...
 *
 * et.mark();
 *
 * // ...
 *
 * et.mark();
 * // get elapsed time in ms
 * long tm = et.elapsedMillis();
 * </pre>
 */
public class ElapsedTimer
{
	private Queue<Date> timestamps = new ArrayBlockingQueue<Date> (2);
	
	/**
	 * 打点。<br>
	 * 只保留最近的两个打点，已有两个打点时丢弃最早的一个。
	 */
	public synchronized void mark()
	{
		Date now = new Date();
		// offer returns false when two stamps are already held; the oldest is then dropped, so
		// marks at 100, 200, 300 keep 200 and 300.
		boolean insert = timestamps.offer(now);
		if (!insert)
		{
			timestamps.poll();
			timestamps.offer(now);
		}
	}
	
	/**
	 * 返回两个打点之间的毫秒数并清空打点；不足两个打点时返回 0。
	 */
	public synchronized long elapsedMillis()
	{
		long lapse = 0L;

		// Both stamps are consumed, so a second call without two new marks returns 0; marks at
		// 1000 and 1250 give 250.
		if (timestamps.size() == 2)
		{
			Date st = timestamps.poll();
			Date et = timestamps.poll();
			lapse = et.getTime() - st.getTime();
		}
		
		return lapse;
	}
}
