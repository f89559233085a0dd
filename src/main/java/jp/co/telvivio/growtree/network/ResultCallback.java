/*
 * Callback that receives a product details bundle, or null on failure.
 */
package jp.co.telvivio.growtree.network;

import android.os.Bundle;

// 在庫リスト取得結果のコールバックI/F
interface ResultCallback {
	public void onInventoryResult(Bundle results);
}
