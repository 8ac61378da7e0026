/*
 * RxJava predicate that returns Util.notStartsWith for the stored keyword and each tested string;
 * forKeyword is the only way to create one.
 */
package com.bm.util;

import rx.functions.Func1;

final class StringFilterFunc implements Func1<String, Boolean> {

	      private final String keyword;
	      
	      private StringFilterFunc(String keyword) {
	         this.keyword = keyword;
	      }
	      
	      public static Func1<String, Boolean> forKeyword(String keyword) {
	         return new StringFilterFunc(keyword);
	      }
	      
	      @Override
	      public Boolean call(String tested) {
	         return Util.notStartsWith(keyword, tested);
	      }
	   }
