/*
 * Callback FadeInDone calls with the view once the fade-in completes.
 */
package jp.co.telvivio.growtree.game;

public interface StartListener {
	void accept(GameView view);
}
