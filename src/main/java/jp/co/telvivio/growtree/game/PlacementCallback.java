package jp.co.telvivio.growtree.game;

public interface PlacementCallback {
	void apply(GameView view, int wordId, int phaseIndex);
}
