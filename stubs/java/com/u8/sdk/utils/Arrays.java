// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves).
package com.u8.sdk.utils;

public class Arrays {
	public static boolean contain(Integer[] list, int value) {
		for (Integer item : list) {
			if (item == value) {
				return true;
			}
		}
		return false;
	}
}
