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
	 * @param growthStage
	 */
	public void onTutorialClosed(GameFragment fragment, int growthStage);

	/**
	 * @param fragment
	 *            通知元GameFragment
	 * @param levelType
	 */
	public void onTreeAbilityRaised(GameFragment fragment, int levelType);

	/**
	 * @param fragment
	 *            通知元GameFragment
	 * @param animalIndex
	 */
	public void onAnimalBefriended(GameFragment fragment, int animalIndex);

	/**
	 * @param fragment
	 *            通知元GameFragment
	 * @param treeType
	 */
	public void onTreeChosen(GameFragment fragment, int treeType);
}
