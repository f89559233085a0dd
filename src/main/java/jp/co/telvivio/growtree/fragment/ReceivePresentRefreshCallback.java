/*
 * Forwards the present-check fetch result to the fragment. Every status code reaches the default
 * branch and refreshes the view, and the message is not read.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.growtree.network.PresentCheckListener;

class ReceivePresentRefreshCallback implements PresentCheckListener {
	final ReceivePresentFragment fragment;
	ReceivePresentRefreshCallback(final ReceivePresentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int statusCode, String message) {
		switch (statusCode) {
		default:
			fragment.updateView();
			break;
		}
	}
}
