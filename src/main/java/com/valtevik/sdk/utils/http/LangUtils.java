/*
 * Null-tolerant equality and a seed-times-37 combiner for building hash codes one field at a time.
 */
package com.valtevik.sdk.utils.http;

import java.util.Objects;

public class LangUtils {

	public static boolean equals(Object obj1, Object obj2) {
		return Objects.equals(obj1, obj2);
	}

	/**
	 * For example, seed 17 and hashcode 5 give 17 * 37 + 5 = 634, and a null object in the
	 * overload below counts as 0.
	 */
	public static int hashCode(final int seed, final int hashcode) {
		return seed * 37 + hashcode;
	}

	public static int hashCode(final int seed, final Object obj) {
		return hashCode(seed, obj != null ? obj.hashCode() : 0);
	}

}
