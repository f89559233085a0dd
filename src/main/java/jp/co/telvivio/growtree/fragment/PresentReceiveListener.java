/*
 * Callback through which the host activity receives collected present points.
 */
package jp.co.telvivio.growtree.fragment;

public interface PresentReceiveListener {
	void onPresentReceived(ReceivePresentFragment fragment, int presentPoints);
}
