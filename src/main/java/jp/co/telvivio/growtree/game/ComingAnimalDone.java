/*
 * Runs on the view after an animal's arrival tween completes, and finishes its entry by detaching
 * it from the view, highlighting it and handing it to the view's animal animation.
 */
package jp.co.telvivio.growtree.game;

class ComingAnimalDone implements Runnable {

    final ComingAnimalListener listener;
    ComingAnimalDone(ComingAnimalListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // An animal removed from the list while moving in is left alone. Only one still present is
        // detached, highlighted and arranged.
        if (listener.action.view.animals.contains(listener.animal)) {
            listener.animal.detachFromView(listener.action.view);
            listener.animal.setHighlighted(true);
            
            listener.action.view.startAnimalAnimation(listener.animal);
        }
    }
}
