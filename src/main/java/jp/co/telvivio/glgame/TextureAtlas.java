/*
 * Loads a BMFont-style atlas: the superclass constructor parses the XML, then each listed page
 * image is decoded from assets and uploaded as a GL texture. Textures are stored by position in
 * the pages map, which holds page ids in ascending order, and are fetched by that index. release
 * deletes them all and leaves an empty array.
 */
package jp.co.telvivio.glgame;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class TextureAtlas extends BitmapFont {
    private TextureInfo[] textures;
   
    public TextureAtlas(GL10 gl, Resources resources, String assetPath) throws IOException { 
        super(resources, assetPath);
                
        SparseArray pages = this.getPages();        
        this.textures = new TextureInfo[pages.size()];
        
        for(int i=0; i<pages.size(); i++) {            
            InputStream is = null;
            try {                
                String path = assetPath;
                // Page files resolve beside the XML: for "fonts/a.xml" and page "a_0.png" the path
                // is "fonts/a_0.png"; with no slash the page name is used as is.
                int pos = assetPath.lastIndexOf('/');
                if(pos != -1) {
                    path = assetPath.substring(0, pos + 1) + (String)pages.valueAt(i);
                } else {
                    path = (String)pages.valueAt(i);
                }
                is = resources.getAssets().open(path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;

                //ARGB 16bit
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;

                // Keeps the decoded bitmap at the file's pixel size instead of scaling it for
                // screen density.
                options.inScaled = false;

                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                this.textures[i] = GLTextureUtil.createTexture(gl, new BitmapDrawable(resources, bitmap), bitmap.getWidth(),  bitmap.getHeight(), Bitmap.Config.ARGB_4444, true);
            } finally {

                if(is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    public TextureInfo getTexture(int index) {
        return this.textures[index];
    }
    
    public void release(GL10 gl) {
        for (int i=0; i < this.textures.length; i++) {
            GLTextureUtil.deleteTexture(gl, textures[i]);
        }
        // With the empty array a second release does nothing, while getTexture afterwards throws
        // ArrayIndexOutOfBoundsException.
        this.textures = new TextureInfo[0];
    }
    
}
