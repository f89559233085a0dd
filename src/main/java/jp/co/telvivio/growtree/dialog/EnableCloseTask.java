package jp.co.telvivio.growtree.dialog;

// Lets the tutorial be closed once the delay after showing it has passed.
class EnableCloseTask implements Runnable {
	final TutorialDialog tutorialDialog;
	
	EnableCloseTask(TutorialDialog dialog) {
		super();
		tutorialDialog = dialog;
	}

	public void run() {
		tutorialDialog.closeEnabled = true;
		// Also restores back-key cancelling, which onCreateDialog turned off.
		tutorialDialog.setCancelable(true);
	}	
}
