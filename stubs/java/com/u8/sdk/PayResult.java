// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves): the answer to
// a payment, its product id and whether it was paid.
package com.u8.sdk;

public class PayResult {
	private String productID;
	private boolean payResult;

	public PayResult(String productID, boolean payResult) {
		this.productID = productID;
		this.payResult = payResult;
	}

	public String getProductID() {
		return productID;
	}

	public boolean getPayResult() {
		return payResult;
	}

	public String toString() {
		return "productID:" + productID + ", payResult:" + payResult;
	}
}
