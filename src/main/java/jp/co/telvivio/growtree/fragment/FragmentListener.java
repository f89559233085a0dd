package jp.co.telvivio.growtree.fragment;

/**
 * フラグメントのライフサイクルを監視します。
 * 
 */
public interface FragmentListener {
	/**
	 * onViewCreated(呼ばれた後)に通知されます。
	 * 
	 * @param fragment
	 */
	public void onFragmentViewCreated(BaseFragment fragment);

	/**
	 * onStart(呼ばれた後)に通知されます。
	 * 
	 * @param fragment
	 */
	public void onFragmentStarted(BaseFragment fragment);

	/**
	 * onResume(呼ばれた後)に通知されます。
	 * 
	 * @param fragment
	 */
	public void onFragmentResumed(BaseFragment fragment);

	/**
	 * onPause(呼ばれた後)に通知されます。
	 * 
	 * @param fragment
	 */
	public void onFragmentPaused(BaseFragment fragment);
}
