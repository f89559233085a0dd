/*
 * Runs the present check off the main thread, then notifies the listener on the main thread using
 * PresentCheckFetcher's static fields.
 */
package jp.co.telvivio.growtree.network;

import android.os.AsyncTask;

import jp.co.telvivio.ui.DebugLog;

/**
 * 受取り状況取得タスク
 */
public class PresentCheckTask extends AsyncTask {

    /**
     * バックグラウンド処理
     * @param uris
     */
    protected String requestInBackground(String... uris){
         //リクエスト送信
        String bodyString = PresentCheckFetcher.sendRequest();

        // After this log, a null body is marked -1, and on code 0 the count overwrites the stored
        // invite count, even when it is 0.
        DebugLog.logInfo("xml:" + bodyString);

        //レスポンスがnullじゃなかったらパース
        if (bodyString != null) {
        	//パース
        	PresentCheckFetcher.parseResponse(bodyString);
        } else {
        	//通信エラーだよー
        	PresentCheckFetcher.resultCode = -1;
        }

        //成功時処理
        if (PresentCheckFetcher.resultCode == 0){
            //とりあえず上書き上書き
       		GamePrefs.setInviteCount(PresentCheckFetcher.totalPresentCount);
        }
        else if (PresentCheckFetcher.resultCode == -1) {
        	// On a communication error, any server message is replaced by a fixed text.
        	PresentCheckFetcher.resultMessage = "\u901a\u4fe1\u30a8\u30e9\u30fc\u3067\u3059\u3002";
        }
        // The outcome lives in static fields, so null is returned.
        return null;
    }

    /**
     * 実行結果を通知する
     */
    protected void deliverResult(String result) {
    	if (PresentCheckFetcher.listener != null) {
    		PresentCheckFetcher.listener.onResult(PresentCheckFetcher.resultCode, PresentCheckFetcher.resultMessage);
    	}
    }

    /* 以下、AsyncTask */
    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because fetch passes a String[] as the varargs array.
        return requestInBackground((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String)result);
    }
}
