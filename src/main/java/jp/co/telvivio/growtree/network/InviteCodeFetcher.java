/*
 * Fetches an invite code from the server in the background and reports the outcome through a
 * listener. fetch stores the listener, cancels any pending task, resets the shared static results
 * and starts an InviteCodeTask. On a worker thread that task calls sendRequest and then
 * parseResponse, which fill resultCode, resultMessage and inviteCode. It then reads those fields
 * to notify the listener. All state is static, so each fetch replaces the previous request.
 */
package jp.co.telvivio.growtree.network;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jp.co.telvivio.ui.DebugLog;

/**
 * 招待コードをサーバーから取得する
 */
public class InviteCodeFetcher {
	/** POSTするベースURI */
	private static final String BASE_URI = "http://203.0.113.1:50042/Service.asmx/api";
    //レスポンス用変数
    static int     resultCode    = 0;
    /**
     * The task treats resultCode 0 as success; -1 marks a missing body or a value attribute that
     * is absent or not an integer.
     */
    static String  resultMessage = null;
    static String  inviteCode    = null;
    //
    private static int             parseState     = 0;
    static InviteCodeListener      listener  = null;
    private static InviteCodeTask  task      = null;

    /**
     * XMLを取得する
     */
    public static void fetch(InviteCodeListener listener) {

    	//リスナー登録
    	InviteCodeFetcher.listener = listener;

    	//nullじゃなかったらキャンセル
    	if (task != null) {
    		// A cancelled AsyncTask does not run onPostExecute, so the replaced request never
    		// reaches a listener.
    		task.cancel(true);
    		task = null;
    	}

    	//初期化
    	resultCode    = 0;
    	resultMessage = null;
    	inviteCode    = null;
    	parseState    = 0;

    	//タスク実行
    	task = new InviteCodeTask();
    	task.execute(new String[]{""});
    }

    /**
     * 受け取ったレスポンスを解析してレスポンスコードとレスポンスメッセージを埋めるよ
     *
     * @param bodyString
     */
    static void parseResponse(String bodyString) {
        if (bodyString == null) {
            return;
        }

        //レスポンスボディをXMLパースする
        XmlPullParser parser = Xml.newPullParser();
        if (parser == null || bodyString == null) {
            //ログだよ
            DebugLog.logError("null\u3063\u3066\u305f");
            return;
        }

        //文字列入れる
        try {
            parser.setInput(new StringReader(bodyString));
        } catch (XmlPullParserException e) {
            DebugLog.logError(e.getMessage());
            return;
        }

        //パース始Ｍｙ！
        try {
            int type;
            for (type = parser.getEventType();
                 type != XmlPullParser.END_DOCUMENT;
                 type = parser.next()) {
                String name = null;
                switch (type) {
                    //要素の開始点Ｍｙ！
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // The value attribute becomes resultCode: value="0" gives 0, while a
                        // missing or non-numeric value leaves -1 because parseInt throws.
                        if (name.equals("Response")) {
                            parseState = 1;

                            String valueString = parser.getAttributeValue(null, "value");
                            String descriptionString = parser.getAttributeValue(null, "description");

                            //intのパース
                            resultCode = -1;	//一応
                            try{
                                resultCode = Integer.parseInt(valueString);
                            } catch (NumberFormatException e) {
                                DebugLog.logError(e.getMessage());
                            }

                            //パース
                            resultMessage = descriptionString;

                        } else if (name.equals("code")) {
                            parseState = 2;
                        }
                        break;
                    //テキスト
                    case XmlPullParser.TEXT:
                        // Text is kept only when it comes straight after a code start tag;
                        // whitespace text between other tags just clears the state.
                        switch(parseState) {
                            //コード
                            case 2:
                                inviteCode = parser.getText();
                                break;
                            default:
                                break;
                        }
                        parseState = 0;
                        break;
                    //要素の終点Ｍｙ！
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // Parsing stops at the closing Response tag, so anything after it is
                        // ignored.
                        if (name.equals("Response")) {
                            //終わり
                            return;
                        }
                        break;
                }
            }
        } catch (Exception e) {
        	// A parse failure is only logged, and the fields keep whatever was read before it.
        	DebugLog.logError("hoge:" + e.getMessage());
        }
    }

    /**
     * XMLデータを取得する
     * @return
     */
    static String sendRequest(){
        HttpPost httpPost =  null;

        //URI指定してー
        URI uri = null;
        try {
            uri = new URI(ServerAddress.resolve(BASE_URI));
        } catch (URISyntaxException e) {
            DebugLog.logError(e.getMessage());
        }

        //POSTを作成
        httpPost = new HttpPost(uri);

        //コマンドとか情報まとめておく
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // This command sends no user id, only the command name, version and type.
        params.add(new BasicNameValuePair("CMD", "GETINVITEDCODE"));
        params.add(new BasicNameValuePair("VER", "100"));
        params.add(new BasicNameValuePair("TYPE", "A"));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DebugLog.logError(e.getMessage());
        }
        // The entity has already encoded the pairs, so clearing the list does not change the
        // request body.
        params.clear();

        //接続のタイムアウト
        HttpParams httpParams = new BasicHttpParams();
        // Limits connection setup to 8000 ms; reading the reply is not bounded by this setting.
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);

        //リクエスト投げよう
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
            // The handler returns the UTF-8 body for status 200 and null otherwise; an IOException
            // also gives null, which the task reports as a communication error.
            return (String) httpClient.execute(httpPost, new InviteCodeResponseHandler());
        } catch (IOException e) {
        	DebugLog.logError("xxx:" + e.getMessage());
            return null;
        } finally {
            // Runs whether or not execute succeeded, releasing the connections of this client,
            // which is built anew for each request.
            httpClient.getConnectionManager().shutdown();   // コネクションを解放する
        }
    }
}
