/*
 * Robolectric test of the size cap in GLTextureUtil.createTexture: a 2000 by 500 red drawable gets
 * an org size of 1024 by 256 and is drawn with those bounds.
 */
package jp.co.telvivio.glgame;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLTextureUtilTest {
	/** A drawable over the 1024 cap is drawn shrunk into the texture, on the area that its org size names. */
	@Test
	public void anOversizedDrawableIsDrawnShrunkToItsOrgSize() {
		ColorDrawable drawable = new ColorDrawable(Color.RED);
		TextureInfo info = GLTextureUtil.createTexture(StandInGL.create(), drawable, 2000, 500, Bitmap.Config.ARGB_8888, false);
		assertEquals(1024, info.getOrgWidth());
		// 256 keeps the aspect ratio: the scale is 1024/2000 = 0.512, and 500 × 0.512 = 256.
		assertEquals(256, info.getOrgHeight());
		assertEquals(new Rect(0, 0, 1024, 256), drawable.getBounds());
	}
}
