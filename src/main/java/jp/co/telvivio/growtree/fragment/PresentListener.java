/*
 * Lets the hosting activity learn how many points a redeemed code granted.
 */
package jp.co.telvivio.growtree.fragment;

public interface PresentListener {

	void onPresentGranted(InputCodeFragment fragment, int presentValue);
	
}
