/*
 * Runs on the UI thread and makes the add-on fragment reload its list. The cast is unchecked, so
 * the fragment passed in must be an AddonFragment, as onInventoryUpdated ensures with its
 * instanceof test.
 */
package jp.co.telvivio.rollingzombie;

import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;

class RefreshShopTask implements Runnable {

    final PurchaseResultListener callback;
    final BaseFragment fragment;
    RefreshShopTask(PurchaseResultListener callback, BaseFragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((AddonFragment)fragment).updateList();
    }
}
