/*
 * Sends the code off the main thread, then hands SendInitCodeFetcher's static result fields to the
 * listener on the main thread.
 */
package jp.co.telvivio.growtree.network;

import android.os.AsyncTask;

import jp.co.telvivio.ui.DebugLog;

/**
 * 初回に招待してきた人を送信するタスク
 */
public class SendInitCodeTask extends AsyncTask {

    /**
     * バックグラウンド処理
     * @param uris
     */
    protected String requestInBackground(String... uris){
         //リクエスト送信
        String bodyString = SendInitCodeFetcher.sendRequest();

        // After this log, a null body is marked -1 before the result code is checked.
        DebugLog.logInfo("xml:" + bodyString);

        //レスポンスがnullじゃなかったらパース
        if (bodyString != null) {
        	//パース
        	SendInitCodeFetcher.parseResponse(bodyString);
        } else {
        	//通信エラーだよー
        	SendInitCodeFetcher.resultCode = -1;
        }

        //成功時処理
        if (SendInitCodeFetcher.resultCode == 0){
        	// The flag is set only when the server returns code 0.
        	GamePrefs.setInputPresentReceived(true);
        }
        else if (SendInitCodeFetcher.resultCode == -1) {
        	// A communication error replaces any server message with a fixed text.
        	SendInitCodeFetcher.resultMessage = "\u901a\u4fe1\u30a8\u30e9\u30fc\u3067\u3059\u3002";
        }
        // Results are read from static fields, so null is returned.
        return null;
    }

    /**
     * 実行結果を通知する
     */
    protected void deliverResult(String result) {
    	if (SendInitCodeFetcher.listener != null) {
    		SendInitCodeFetcher.listener.onResult(SendInitCodeFetcher.resultCode, SendInitCodeFetcher.resultMessage);
    	}
    }

    /* 以下、AsyncTask */
    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because fetch passes a String[] as the varargs array.
        return requestInBackground((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String)result);
    }
}
