/*
 * Loads the glutility native library when the class first initializes and exposes its texture
 * upload call.
 */
package jp.co.telvivio.glgame;

import android.graphics.Bitmap;

public class GLUtilityNative
{
    static 
    {
        System.loadLibrary("glutility");
    }

    public native
    static int nativeTexImage2DWithAlpha(Bitmap bitmap);
}
