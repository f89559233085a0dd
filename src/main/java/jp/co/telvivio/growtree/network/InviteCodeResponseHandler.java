/*
 * Turns an HTTP response into its body text for the invite code request, and gives null for any
 * status other than 200.
 */
package jp.co.telvivio.growtree.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * 招待コードレスポンスハンドラ
 */
final class InviteCodeResponseHandler implements ResponseHandler {

    /* 以下、ResponseHandler */
    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        return readBody(response);
    }

    /**
     * レスポンスボディを読み取る
     */
    public String readBody(final HttpResponse response) throws IOException {
        String body = null;
        final StatusLine status = response.getStatusLine();
        switch(status.getStatusCode()) {
        case HttpStatus.SC_OK:
        	byte[] rawBody = EntityUtils.toByteArray(response.getEntity());
        	// The bytes are decoded as UTF-8 whatever charset the response declares.
        	body = new String(rawBody, "UTF-8");
        	break;

        // Any non-200 status leaves body null, which the task treats as a communication error.
        default:
        	break;
        }

        return body;
    }
}
