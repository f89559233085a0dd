/*
 * Contract for view actions: getTargetIds names the target sprites, and execute animates the
 * sprites it is given and returns a Timeline.
 */
package jp.co.telvivio.growtree.game;

import aurelienribon.tweenengine.Timeline;
import jp.co.telvivio.glgame.Sprite;

public interface TargetAction {
	public int[] getTargetIds();
	public Timeline execute(Sprite[] sprites);
}
