/*
 * One-method callback that receives the GameView through onPrepared.
 */
package jp.co.telvivio.growtree.game;

public interface PreparedListener {
	void onPrepared(GameView view);
}
