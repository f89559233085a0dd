/*
 * Base for actions addressed by fixed sprite ids. A single id is wrapped in a one-element array,
 * and an id array is stored as given without copying.
 */
package jp.co.telvivio.growtree.game;

public abstract class IdTargetAction implements TargetAction {
	final GameView view;

	public IdTargetAction(GameView view, int id) {
		this.view = view;
		this.targetIds = new int[] {id};
	}

	public IdTargetAction(GameView view, int[] ids) {
		this.view = view;
		this.targetIds = ids;
	}

	private int[] targetIds;

	@Override
	public int[] getTargetIds() { return targetIds; }
}
