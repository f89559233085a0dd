/*
 * Turns Java arrays into direct, native-order NIO buffers, which are either kept for client-side
 * drawing or uploaded as static GL buffer objects. It also makes textures by drawing a Drawable
 * into a power-of-two bitmap and uploading that bitmap. createTexture returns a TextureInfo whose
 * constructor uploads its quad buffers through the helpers here. deleteTexture later deletes those
 * buffers and the texture, then zeroes the ids. Every GL call needs the GL context to be current
 * on the calling thread.
 */
package jp.co.telvivio.glgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * GLに触れる作業にはGLコンテキストが必要なので、GLTextureUtilを呼ぶスレッドの管理はGLの描画スレッドに合わせる
 */
public class GLTextureUtil {
	/**
	 * VertexBufferObjectにバイト配列からByteBufferを生成する
	 * 
	 * @param gl
	 * @param src
	 * @return
	 */
	public static int createByteBufferObject(GL11 gl, byte[] src) {
		// GL reads this data from native memory, so the buffer is direct and uses the platform
		// byte order.
		ByteBuffer buffer = ByteBuffer.allocateDirect(src.length)
				.order(ByteOrder.nativeOrder());
		// put leaves the position at the end; rewinding to 0 lets GL read from the first byte.
		buffer.put(src).position(0);
		// VBO作成。
		int[] ids = new int[1];
		gl.glGenBuffers(1, ids, 0);
		// The new buffer is still bound to GL_ARRAY_BUFFER after return, and index bytes go
		// through this same target.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, ids[0]);
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, buffer.capacity(), buffer, GL11.GL_STATIC_DRAW);
		return ids[0];
	}

	/**
	 * VertexBufferObjectにfloat配列からFloatBufferを生成する
	 * 
	 * @param gl
	 * @param src
	 * @return
	 */
	public static int createFloatBufferObject(GL11 gl, float[] src) {
		FloatBuffer floatBuffer = ByteBuffer
				.allocateDirect(4 * src.length)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		floatBuffer.put(src).position(0);
		// VBO作成。
		int[] ids = new int[1];
		gl.glGenBuffers(1, ids, 0);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, ids[0]);
		// capacity counts floats, so multiplying by 4 gives bytes: 8 floats upload as 32 bytes.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, 4 * floatBuffer.capacity(), floatBuffer, GL11.GL_STATIC_DRAW);
		return ids[0];
	}

	/**
	 * Drawableをビットマップに描画する。
	 * 
	 * @param drawable
	 * @param width
	 * @param height
	 * @param displayWidth
	 * @param displayHeight
	 * @return
	 */
	public static Bitmap renderDrawable(Drawable drawable, int width, int height, int displayWidth, int displayHeight, Bitmap.Config config) {
		// 1. 必要サイズ分のBitmapを準備する。
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		// 2. 作ったビットマップにキャンバス経由でDrawableを描画する
		Canvas canvas = new Canvas(bitmap);
		// The bitmap has the full texture size, but the drawable fills only the top-left
		// displayWidth by displayHeight area. For example, a 100x40 drawable in a 128x64 bitmap
		// leaves the right and bottom strips as created.
		drawable.setBounds(0, 0, displayWidth, displayHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * バイト配列からByteBufferに変換する
	 * 
	 * @param coords
	 * @return
	 */
	public static ByteBuffer toByteBuffer(byte[] coords) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coords.length);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(coords);
		byteBuffer.position(0);
		return byteBuffer;
	}

	/**
	 * float配列からFloatBufferに変換する
	 * 
	 * @param coords
	 * @return
	 */
	public static FloatBuffer toFloatBuffer(float[] coords) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coords.length * 4);
		// The float view takes the byte order in effect when asFloatBuffer is called, so the order
		// is set first.
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuffer.asFloatBuffer();
		buffer.put(coords);
		buffer.position(0);
		return buffer;
	}

	/**
	 * Drawableから描画するテクスチャを作成します。<br>
	 * 
	 * <ul>
	 * <li>テクスチャサイズは32から1024までの2のべき乗で作成します。</li>
	 * <li>ここで作ったテクスチャから頂点計算が可能</li>
	 * </ul>
	 * 
	 * @param gl
	 * @param drawable
	 * @param width
	 * @param height
	 */
	public static TextureInfo createTexture(GL10 gl, Drawable drawable, int width, int height, Bitmap.Config config, boolean alpha) {

		// Doubles from 32 until the size covers the request or reaches 1024: width 100 goes 32,
		// 64, 128 and gives 128, width 20 stays 32, and width 2000 stops at 1024.
		int textureWidth = 32;
		while (textureWidth < 1024 && width > textureWidth) {
			textureWidth *= 2;
		}

		int textureHeight = 32;
		while (textureHeight < 1024 && height > textureHeight) {
			textureHeight *= 2;
		}

		// When capped, the drawable is drawn shrunk to fit, keeping the aspect ratio. For example,
		// 2000x500 gets a 1024x512 texture; scale is min(0.512, 1.024) = 0.512, giving 1024x256.
		if (textureWidth < width || textureHeight < height) {
			float scaleW = (float) textureWidth / (float) width;
			float scaleH = (float) textureHeight / (float) height;
			float scale = scaleW < scaleH ? scaleW : scaleH;
			width = Math.round(scale * width);
			height = Math.round(scale * height);
		}

		int[] textures = new int[1];
		// テクスチャを生成する。
		gl.glGenTextures(1, textures, 0);
		// The upload below targets whatever is bound to GL_TEXTURE_2D, so the new name is bound
		// first.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// テクスチャに一度ビットマップ描画を挟む。
		Bitmap bitmap = renderDrawable(drawable, textureWidth, textureHeight, width, height, config);

		// Read before recycle; these equal textureWidth and textureHeight because the bitmap was
		// created at texture size.
		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();
		// Bitmaps with an alpha channel use the native upload when alpha is requested; every other
		// case uses GLUtils.texImage2D into level 0.
		if (alpha && (bitmap.getConfig() == Bitmap.Config.ARGB_8888 || bitmap.getConfig() == Bitmap.Config.ARGB_4444)) {
			GLUtilityNative.nativeTexImage2DWithAlpha(bitmap);
		} else {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		// glTexImage2D copies the pixels, so the bitmap can be released right after the upload.
		bitmap.recycle();

		// 毎回新規作成
		TextureInfo textureInfo = new TextureInfo((GL11) gl);
		textureInfo.setTextureId(textures[0]);
		textureInfo.setWidth(bitmapWidth);
		textureInfo.setHeight(bitmapHeight);
		textureInfo.setOrgWidth(width);
		textureInfo.setOrgHeight(height);
		textureInfo.setTextureWidth(textureWidth);
		textureInfo.setTextureHeight(textureHeight);
		return textureInfo;
	}

	/**
	 * テクスチャの行列を設定。
	 * 
	 * @param gl
	 * @param textureWidth
	 * @param textureHeight
	 * @param textureLeft
	 * @param textureTop
	 * @param orgWidth
	 * @param orgHeight
	 */
	public static void setTextureMatrix(GL10 gl, int textureWidth, int textureHeight, int textureLeft, int textureTop, int orgWidth, int orgHeight) {
		// Leaves GL_TEXTURE as the matrix mode, so callers must switch back before touching the
		// modelview. With a 256-wide texture, left 64 and width 32, u maps to 0.25 + 0.125u,
		// covering texels 64 to 96.
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef((float) textureLeft / (float) textureWidth, (float) textureTop / (float) textureHeight, 0.0f);
		gl.glScalef((float) orgWidth / (float) textureWidth, (float) orgHeight / (float) textureHeight, 1.0f);
	}

	/**
	 * 指定したテクスチャ情報を解放
	 * 
	 * @param gl
	 * @param textureInfo
	 */
	public static void deleteTexture(GL10 gl, TextureInfo textureInfo) {
		// VertexBufferObjectの解放
		if (textureInfo.getIndexBufferId() != 0 || textureInfo.getVertexBufferId() != 0 || textureInfo.getUvBufferId() != 0) {
			// With a null gl, the ids are only zeroed and nothing is deleted on the GL side.
			if (gl != null) {
				int[] buffers = { textureInfo.getIndexBufferId(), textureInfo.getVertexBufferId(), textureInfo.getUvBufferId() };
				((GL11) gl).glDeleteBuffers(buffers.length, buffers, 0);
			}
			// Zeroing makes a second call a no-op and keeps TextureInfo.finalize from logging
			// these ids.
			textureInfo.setIndexBufferId(0);
			textureInfo.setVertexBufferId(0);
			textureInfo.setUvBufferId(0);
		}
		if (textureInfo.getTextureId() != 0) {
			if (gl != null) {
				int[] textures = { textureInfo.getTextureId() };
				gl.glDeleteTextures(1, textures, 0);
			}
			textureInfo.setTextureId(0);
		}
	}

}
