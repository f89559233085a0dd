/*
 * Callbacks through which BillingManager reports a purchase success with the product's index, a
 * failure, a cancellation, and a finished inventory refresh.
 */
package jp.co.telvivio.growtree.network;

public interface BillingListener {
	/**
	 * BillingManagerで成功が起きた
	 * 
	 * @param no
	 *        商品リスト内の番号
	 * @param _recurrent
	 *        サービス接続時の復元処理からの呼び出しではtrue
	 */
	public void onPurchaseComplete(int no, boolean _recurrent);
	/**
	 * BillingManagerで失敗が起きた
	 */
	public void onPurchaseFailed();
	/**
	 * BillingManagerでキャンセルが起きた
	 */
	public void onPurchaseCancelled();
	
	/**
	 * ゲーム内アイテムの統計が更新された
	 */
	public void onInventoryUpdated();
}
