/*
 * Callback the view calls with the collected item's slot and kind once a fly-to ends.
 */
package jp.co.telvivio.growtree.game;

public interface EndEventListener {
	void apply(GameView view, int slot, int kind);
}
