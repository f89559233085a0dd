/*
 * Posted after a purchase whose inventory was out of date; asks the activity to announce unshown
 * purchased points.
 */
package jp.co.telvivio.rollingzombie;

class PostPurchaseTask implements Runnable {

    final PurchaseResultListener callback;
    PostPurchaseTask(PurchaseResultListener c) {
        callback = c;
    }

    @Override
    public void run() {
        callback.activity.checkPurchasedItems();
    }
}
