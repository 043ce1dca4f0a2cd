/*
 * Callback contract for the three outcomes of a payment: success, failure or cancellation.
 */
package com.sg.cyvidex;

public interface PayInterface {
	void onPaySuccess();
	void onPayFailure();
	void onPayCanceled();
}
