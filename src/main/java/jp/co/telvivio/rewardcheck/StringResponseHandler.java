/*
 * Turns an HTTP response into its body decoded as UTF-8 when the status is 200, and into null for
 * any other status.
 */
package jp.co.telvivio.rewardcheck;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * レスポンスを文字列で受け取る
 *
 */
final class StringResponseHandler implements ResponseHandler
{

    @Override
    public Object handleResponse(HttpResponse response) throws IOException
    {
        String res = null;
        switch (response.getStatusLine().getStatusCode())
        {
            case (HttpStatus.SC_OK) :
                // The whole entity is read into memory before decoding.
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                res = new String(bytes, "UTF-8");
                break;
        }
        return res;
    }
}
