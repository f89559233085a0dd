package jp.co.telvivio.growtree.game;

class ScaleInDone implements Runnable {

    final ScaleInListener listener;
    ScaleInDone(ScaleInListener s) {
        listener = s;
    }

    @Override
    public void run() {
        // When no startListener is set, the end of the start animation goes unreported.
        if (listener.action.view.startListener != null) {
            listener.action.view.startListener.accept(listener.action.view);
        }
    }
}
