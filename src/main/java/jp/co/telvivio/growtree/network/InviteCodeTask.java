/*
 * Runs the invite code request off the main thread and reports back on the main thread. Results
 * pass through InviteCodeFetcher's static fields, not through the task's return value.
 */
package jp.co.telvivio.growtree.network;

import android.os.AsyncTask;

import jp.co.telvivio.ui.DebugLog;

/**
 * 招待コード取得タスク
 */
public class InviteCodeTask extends AsyncTask {

    /**
     * バックグラウンド処理
     * @param uris
     */
    protected String requestInBackground(String... uris){
         //リクエスト送信
        String bodyString = InviteCodeFetcher.sendRequest();

        DebugLog.logInfo("xml:" + bodyString);

        //レスポンスがnullじゃなかったらパース
        if (bodyString != null) {
        	//パース
        	InviteCodeFetcher.parseResponse(bodyString);
        } else {
        	//通信エラーだよー
        	InviteCodeFetcher.resultCode = -1;
        }

        //成功時処理
        if (InviteCodeFetcher.resultCode == 0){
        	// The code is saved as the user id only on success, and only when it is non-empty.
        	if (InviteCodeFetcher.inviteCode != null && !InviteCodeFetcher.inviteCode.equals("")){
        		GamePrefs.setUserId(InviteCodeFetcher.inviteCode);
        	}
        }
        else if (InviteCodeFetcher.resultCode == -1) {
        	// A communication error replaces any server message with a fixed text.
        	InviteCodeFetcher.resultMessage = "\u901a\u4fe1\u30a8\u30e9\u30fc\u3067\u3059\u3002";
        }
        // Results travel through static fields, so nothing is returned.
        return null;
    }

    /**
     * 実行結果を通知する
     */
    protected void deliverResult(String result) {
    	if (InviteCodeFetcher.listener != null) {
    		InviteCodeFetcher.listener.onResult(InviteCodeFetcher.resultCode, InviteCodeFetcher.resultMessage);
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
