/*
 * AsyncTask that performs the reward check off the UI thread and then, on the UI thread, passes
 * RewardCheck's static results to its listener. Results travel through those static fields, not
 * the task's return value.
 */
package jp.co.telvivio.rewardcheck;

import android.os.AsyncTask;

import jp.co.telvivio.ui.DebugLog;

/**
 * 
 * 報酬ポイントのXmlを読み込むタスク
 *
 */
public class RewardCheckTask extends AsyncTask<String /* 不要らしい */, Void, String>
{
    protected String runRequest(String... params)
    {
        // API用のXmlを取得する
        String res =  RewardCheck.fetchResponse();
        DebugLog.logInfo("xml:" + res);

        // Xmlが帰ってきたのでパースする
        if( null != res )
        {
            RewardCheck.parseResponse( res );
        }
        else
        {
            RewardCheck.resultCode = -1;
        }
        
        // Amounts to resultCode being -1, so any other nonzero code keeps the server's
        // description.
        if( 0 != RewardCheck.resultCode && -1 == RewardCheck.resultCode )
        {
            RewardCheck.resultMessage = "通信エラーです。";
        }

        return null;
    }

    protected void deliverResult(String result)
    {
        // The result argument is always null here; the listener gets the static fields instead.
        if( null != RewardCheck.listener )
        {
            RewardCheck.listener.onResult(RewardCheck.resultCode, RewardCheck.rewardPoint, RewardCheck.resultMessage);
        }
    }

    @Override
    protected String doInBackground(String... params)
    {
        return runRequest( params );
    }

    @Override
    protected void onPostExecute(String result)
    {
        deliverResult( result );
    }
}
