package jp.co.telvivio.growtree.game;

public interface RefreshCallback {
	void accept(GameView view);
}
