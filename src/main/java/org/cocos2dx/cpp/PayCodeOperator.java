/*
 * Fills three maps from the products table once, when the class loads, so all three hold the same
 * pay ids. Prices stay strings, such as "6" for pay id 2.
 */
package org.cocos2dx.cpp;

import java.util.HashMap;

/**
 * Subject, body and price of each product, keyed by pay id. The products are placeholders.
 */
public class PayCodeOperator {
	public static HashMap<String, String> SubjectPayCodes = new HashMap<String, String>();
	public static HashMap<String, String> BodyPayCodes = new HashMap<String, String>();
	public static HashMap<String, String> priceHashMap = new HashMap<String, String>();
	
	// pay id, subject, body, price
	private static final String[][] products = {
		{"1", "Gold", "100 gold", "2"},
		{"2", "Gems", "50 gems", "6"},
		{"3", "Gift pack", "Gold and gems", "10"},
	};
	
	static {
		// A repeated pay id in the table would overwrite the earlier row in all three maps.
		for (String[] product : products) {
			SubjectPayCodes.put(product[0], product[1]);
			BodyPayCodes.put(product[0], product[2]);
			priceHashMap.put(product[0], product[3]);
		}
	}
}
