package jp.co.telvivio.glgame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * テクスチャのキャッシュを行う
 */
public class TextureCache {

	/**
	 * Keyed by the name given to addTexture; values are TextureInfo.
	 */
	private HashMap textures = new HashMap();

	public TextureInfo getTexture(String name) {
		// Returns null when nothing is cached under the name.
		return (TextureInfo) textures.get(name);
	}

	/**
	 * Must run on the GL thread; deletes every entry's GL objects, then empties the map.
	 */
	public void releaseAll(GL10 gl) {
		Iterator i = textures.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			TextureInfo textureInfo = (TextureInfo) entry.getValue();
			GLTextureUtil.deleteTexture(gl, textureInfo);
		}
		textures.clear();
	}

	/**
	 * テクスチャ情報の追加
	 * 
	 * @param gl
	 * @param drawable
	 * @param width
	 * @param height
	 * @param config
	 * @param alpha
	 * @param key
	 */
	public void addTexture(GL10 gl, Drawable drawable, int width, int height, Bitmap.Config config, boolean alpha, String key) {
		// テクスチャ情報を作る。
		TextureInfo textureInfo = GLTextureUtil.createTexture(gl, drawable, width, height, config, alpha);
		// テクスチャ情報を保持するならここに。
		// A texture that the key held before is released on the GL side.
		TextureInfo replaced = (TextureInfo) textures.put(key, textureInfo);
		if (replaced != null) {
			GLTextureUtil.deleteTexture(gl, replaced);
		}
	}
}
