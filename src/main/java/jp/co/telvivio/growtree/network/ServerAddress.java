/*
 * Resolves a server URI, optionally redirecting it through the growtree.server system property.
 */
package jp.co.telvivio.growtree.network;

import java.net.URI;

/**
 * ゲームサーバーの接続先
 * システムプロパティ growtree.server (例: http://127.0.0.1:50042) があれば、
 * コードに書かれたURIのスキーム・ホスト・ポートをその値に置き換える
 */
public class ServerAddress {
    public static String resolve(String uri) {
        String base = System.getProperty("growtree.server");
        if (base == null || base.equals("")) {
            return uri;
        }
        // Only the raw path is kept: a URI with path /a/b and a query becomes the property value
        // followed by /a/b, and its query and fragment are dropped.
        return base + URI.create(uri).getRawPath();
    }
}
