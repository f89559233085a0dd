/*
 * Callback that RewardCheckTask invokes on the UI thread with the check's code, points and
 * message.
 */
package jp.co.telvivio.rewardcheck;

public interface ResultListener
{
    /**
     * 結果を返す
     * 
     * @param resultCode Responseが0で正常・-1でエラー
     * @param rewardPoint 報酬ポイント
     * @param resultMessage Responseを受け取ったからのメッセージ
     */
    public void onResult( int resultCode, int rewardPoint, String resultMessage );
}
