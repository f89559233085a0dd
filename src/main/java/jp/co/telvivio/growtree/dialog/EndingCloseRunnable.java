/*
 * Posted by EndingDialog with a delay; running it makes the dialog closable and cancelable.
 */
package jp.co.telvivio.growtree.dialog;

class EndingCloseRunnable implements Runnable {

	final EndingDialog dialog;

	EndingCloseRunnable (EndingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.setClosable(true);
	}
}
