/*
 * Runs a reward-point check against a server API and reports the outcome through a ResultListener.
 * request resets the shared static result fields and starts a RewardCheckTask. That task calls
 * fetchResponse for the XML body and passes it to parseResponse, which writes resultCode,
 * resultMessage and rewardPoint; the task then hands those fields to the listener. All state is
 * static, so only one check is tracked at a time and a new request cancels the previous task.
 */
package jp.co.telvivio.rewardcheck;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.ServerAddress;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 報酬ポイント情報を読み込んで結果を返す
 *
 */
public class RewardCheck
{
    /**
     * -1 marks failure; it stays -1 when no Response tag is parsed or its value is not a number.
     */
    static int resultCode = -1;
    static String resultMessage = null;
    static int rewardPoint = 0;

    /**
     * 0 outside interesting tags, 1 after a Response tag, 2 after a rewardpoint tag so the next
     * text is read as points.
     */
    private static int parseState = 0;
    static ResultListener listener = null;

    private static RewardCheckTask task = null;
    public static void request( ResultListener listener )
    {
        RewardCheck.listener = listener;
        // A task cancelled this way does not run onPostExecute, so the old task no longer calls
        // the listener.
        if( null != task )
        {
            task.cancel( true );
            task = null;
        }

        resultCode = -1;
        resultMessage = null;
        rewardPoint = 0;
        parseState = 0;

        task = new RewardCheckTask();
        // The string argument is not read by the task.
        task.execute( "" );
    }
    
    //--------------------------------------------------------------------------------------------------------------
    //!
    //! Xmlをパースする
    //!
    //--------------------------------------------------------------------------------------------------------------
    static void parseResponse( String xml )
    {
        if( null == xml )
        {
            return;
        }
        
        XmlPullParser xmlParser = Xml.newPullParser();
        if( null == xmlParser || null == xml )
        {
            DebugLog.logError("nullってた");
            return;
        }
        try
        {
            xmlParser.setInput(new StringReader(xml));
        }
        catch (XmlPullParserException e)
        {
            DebugLog.logError(e.getMessage());
            return;
        }

        try
        {
            int eventType = xmlParser.getEventType();
            String tagName = null;
            
            while( eventType != XmlPullParser.END_DOCUMENT )
            {
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        tagName = xmlParser.getName();
                        if( tagName.equals( "Response" ) )
                        {
                            parseState = 1;
                            
                            // タグの属性を解析する
                            final String strValue = xmlParser.getAttributeValue( null, "value" );
                            final String strDescription = xmlParser.getAttributeValue(null, "description");
                            // Reset right before parsing so a missing or non-numeric value
                            // attribute leaves -1; the description is stored either way and may be
                            // null.
                            resultCode = -1;
                            try
                            {
                                resultCode = Integer.parseInt( strValue );
                            }
                            catch (NumberFormatException e)
                            {
                                DebugLog.logError(e.getMessage());
                            }
                            resultMessage = strDescription;
                        }
                        else if( tagName.equals( "rewardpoint" ) )
                        {
                            // Only flags the state; the number itself arrives with the following
                            // TEXT event.
                            parseState = 2;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        if( tagName.equals( "Response" ) )
                        {
                            // A closing Response tag ends parsing at once; anything after it is
                            // ignored.
                            return;    
                        }
                        break;
                    case XmlPullParser.TEXT:
                        switch( parseState )
                        {
                            default:
                                break;
                            case 2:
                                try
                                {
                                    // A rewardpoint element holding 15 sets 15; text that is not
                                    // an integer leaves the previous value.
                                    rewardPoint = Integer.parseInt( xmlParser.getText() );
                                }
                                catch (NumberFormatException e)
                                {
                                    // 失敗
                                }
                                break;
                        }
                        // Every text event resets the state, so only the first text after
                        // rewardpoint is parsed as points.
                        parseState = 0;
                        break;
                    default:
                        break;
                }

                eventType = xmlParser.next();
            }
        } 
        catch (Exception e)
        {
            // Any parse error is logged, and fields already set keep their values.
            DebugLog.logError("hoge:" + e.getMessage());
        }

    }

    //--------------------------------------------------------------------------------------------------------------
    //!
    //! API用のXmlを取得する
    //!
    //--------------------------------------------------------------------------------------------------------------
    static String fetchResponse()
    {
        URI uri = null;
        try
        {
            // The endpoint string passes through ServerAddress.resolve before becoming a URI.
            uri = new URI( ServerAddress.resolve( "http://203.0.113.10:50042/Service.asmx/api" ) );
        }
        catch (URISyntaxException e)
        {
            DebugLog.logError(e.getMessage());
        }
        
        HttpPost req = new HttpPost( uri );
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Form fields sent as the request body: command, version, type and the user id from
        // GamePrefs.
        params.add(new BasicNameValuePair( "CMD", "REWARDCHECK" ) );
        params.add(new BasicNameValuePair( "VER", "100" ) );
        params.add( new BasicNameValuePair( "TYPE", "A" ) );
        params.add(new BasicNameValuePair( "MYCODE", GamePrefs.getUserId() ));
        try
        {
            req.setEntity( new UrlEncodedFormEntity( params, "UTF-8" ) );
        }
        catch( UnsupportedEncodingException e )
        {
            DebugLog.logError(e.getMessage());
        }

        // UrlEncodedFormEntity encoded the pairs when it was built, so clearing the list leaves
        // the body unchanged.
        params.clear();
        
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try
        {
            // StringResponseHandler yields the body for status 200 and null otherwise, and the
            // task treats null as a failure.
            return (String)httpClient.execute( req, new StringResponseHandler() );
        }
        catch (IOException e)
        {
            DebugLog.logError("xxx:" + e.getMessage());
        }
        finally
        {
            // A new client is made per call, so shutting its connection manager on every path
            // releases its connections.
            httpClient.getConnectionManager().shutdown();
        }

        // Reached only after an IOException; the task then reports resultCode -1.
        return null;
    }
}
