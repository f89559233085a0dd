/*
 * Receives the result code and message when sending the code finishes.
 */
package jp.co.telvivio.growtree.network;

public interface SendInitCodeListener {
    /**
     * コールバック
     *
     * @param statusCode ステータスコード
     * @param message 詳しい情報
     */
    public void onResult(int statusCode, String message);
}
