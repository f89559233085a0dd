/*
 * Posted by FadeInListener when the fade-in tween completes, it passes the view to the view's
 * startListener, reaching both through the listener's action.
 */
package jp.co.telvivio.growtree.game;

class FadeInDone implements Runnable {

    final FadeInListener listener;
    FadeInDone(FadeInListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // When no startListener is set, the end of the start animation goes unreported.
        if (listener.action.view.startListener != null) {
            listener.action.view.startListener.accept(listener.action.view);
        }
    }
}
