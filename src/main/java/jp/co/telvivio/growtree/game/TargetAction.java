package jp.co.telvivio.growtree.game;

import jp.co.telvivio.glgame.Sprite;

/**
 * Implementations here read sprites by position, assuming they follow the order of getTargetIds.
 * execute may return null.
 */
public interface TargetAction {
	public int[] getTargetIds();
	public a.a.d execute(Sprite[] sprites);
}
