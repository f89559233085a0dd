package jp.co.telvivio.growtree.fragment;

/**
 * ゲームステート変更リスナー
 * 
 */
public interface GameStateListener {
	/**
	 * ゲームビューからの獲得通知の後に呼ばれます。
	 * 
	 * @param fragment
	 *            通知元GameFragment
	 * @param minigameType
	 *            ゲームビューから渡された種別
	 */
	public void onDropItemPicked(GameFragment fragment, int minigameType);

	/**
	 * @param fragment
	 *            通知元GameFragment
	 * @param nextState
	 */
	public void onTutorialClosed(GameFragment fragment, int nextState);

	/**
	 * @param fragment
	 *            通知元GameFragment
	 * @param currentState
	 */
	public void onTreeAbilityRaised(GameFragment fragment, int currentState);

	/**
	 * @param fragment
	 *            通知元GameFragment
	 * @param currentState
	 */
	public void onAnimalBefriended(GameFragment fragment, int currentState);

	/**
	 * @param fragment
	 *            通知元GameFragment
	 * @param currentState
	 */
	public void onTreeChosen(GameFragment fragment, int currentState);
}
