/*
 * Checks that WeightResultRepository.findResult returns the expected result names at weeks 20 and
 * 12. Each name pairs a body category with a growth rating of too slow, normal or too fast, and
 * each of the four categories is tried with one category value.
 */
package com.bm.test;

import android.test.AndroidTestCase;

import com.bm.util.WeightResultRepository;

public class GrowthStatusTest extends AndroidTestCase {
	/**
	 * Each limit is passed as the first argument for its category, and its Chinese comment names
	 * the same category that appears in the expected results.
	 */
	private final static double thinLimit = 16d;// 偏瘦

	private final static double normalLimit = 19d;// 正常

	private final static double fatLimit = 26d;// 偏胖

	private final static double obeseLimit = 30d;// 肥胖

	public void testClassification() throws Exception {
		WeightResultRepository repository = WeightResultRepository
				.getInstance(getContext());

		// 现在假设是20周

		// 测试正常的结果
		assertEquals("偏瘦-增长过慢", repository.findResult(thinLimit, 0.3, 20).name);
		assertEquals("偏瘦-增长正常", repository.findResult(thinLimit, 0.5, 20).name);
		assertEquals("偏瘦-增长过快", repository.findResult(thinLimit, 0.6, 20).name);

		assertEquals("正常-增长过慢", repository.findResult(normalLimit, 0.35, 20).name);
		assertEquals("正常-增长正常", repository.findResult(normalLimit, 0.4, 20).name);
		assertEquals("正常-增长过快", repository.findResult(normalLimit, 0.5, 20).name);

		assertEquals("偏胖-增长过慢", repository.findResult(fatLimit, 0.2, 20).name);
		assertEquals("偏胖-增长正常", repository.findResult(fatLimit, 0.3, 20).name);
		assertEquals("偏胖-增长过快", repository.findResult(fatLimit, 0.4, 20).name);

		assertEquals("肥胖-增长过慢", repository.findResult(obeseLimit, 0.17, 20).name);
		assertEquals("肥胖-增长正常", repository.findResult(obeseLimit, 0.2, 20).name);
		assertEquals("肥胖-增长过快", repository.findResult(obeseLimit, 0.3, 20).name);

		// 测试12周的结果
		assertEquals("偏瘦-增长过慢", repository.findResult(thinLimit, 0.3, 12).name);
		assertEquals("偏瘦-增长正常", repository.findResult(thinLimit, 1.5, 12).name);
		assertEquals("偏瘦-增长过快", repository.findResult(thinLimit, 2.5, 12).name);

		// At week 12 the second argument may be negative and the expected bands are wider: 1.5 is
		// normal for the thin value, while 1.2 is already too fast for the overweight value.
		assertEquals("正常-增长过慢", repository.findResult(normalLimit, -1d, 12).name);
		assertEquals("正常-增长正常", repository.findResult(normalLimit, 1.2, 12).name);
		assertEquals("正常-增长过快", repository.findResult(normalLimit, 1.75, 12).name);

		assertEquals("偏胖-增长过慢", repository.findResult(fatLimit, -1d, 12).name);
		assertEquals("偏胖-增长正常", repository.findResult(fatLimit, 0.5, 12).name);
		assertEquals("偏胖-增长过快", repository.findResult(fatLimit, 1.2, 12).name);

		assertEquals("肥胖-增长过慢", repository.findResult(obeseLimit, -2d, 12).name);
		assertEquals("肥胖-增长正常", repository.findResult(obeseLimit, 0.4, 12).name);
		assertEquals("肥胖-增长过快", repository.findResult(obeseLimit, 0.8, 12).name);
	}

}
