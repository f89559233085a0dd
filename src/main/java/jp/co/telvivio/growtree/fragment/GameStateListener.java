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
	 * @param dropSlot
	 *            ゲームビューから渡されたスロット
	 */
	public void onDropItemPicked(GameFragment fragment, int dropSlot);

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
