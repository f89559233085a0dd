/*
 * Runnable that logs and then calls the view's preparedListener.onPrepared with the view. It reads
 * the listener when it runs and does nothing more if none is set.
 */
package jp.co.telvivio.growtree.game;

import jp.co.telvivio.ui.DebugLog;

class PreparedNotifier implements Runnable {

	final GameView view;
	PreparedNotifier(GameView v) {
		view = v;
	}

    @Override
    public void run() {
    	DebugLog.logDebug(GameView.class.getSimpleName(), 
    			String.format("mPreparedRunnable run()"));
    	if (view.preparedListener != null) {
        	DebugLog.logDebug(GameView.class.getSimpleName(), 
        			String.format("mPreparedRunnable onPrepared()"));
    		view.preparedListener.onPrepared(view);
    	}
    }

}
