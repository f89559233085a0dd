package jp.co.telvivio.growtree.game;

public interface UpdateCallback {
	void onUpdate(GameView contents);
}
