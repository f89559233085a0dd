/*
 * Holds one texture's GL name, the size of its uploaded bitmap, its texture size and its drawn
 * size. It also holds the names of three buffer objects for a unit quad, its indices and its UVs.
 * The constructor uploads those buffers at once, so it needs a current GL11 context.
 * GLTextureUtil.createTexture fills in the rest. deleteTexture deletes the GL objects and zeroes
 * the ids, and finalize logs any id still nonzero when the object is collected.
 */
package jp.co.telvivio.glgame;

import javax.microedition.khronos.opengles.GL11;

import jp.co.telvivio.ui.DebugLog;

/**
 * テクスチャ情報保持クラス
 */
public class TextureInfo {

	/**
	 * After this returns, the UV buffer, created last, is the one bound to GL_ARRAY_BUFFER.
	 */
	public TextureInfo(GL11 gl) {
		mVertexBufferId = GLTextureUtil.createFloatBufferObject(gl, vertexCoords);
		mIndexBufferId = GLTextureUtil.createByteBufferObject(gl, drawIndices);
		mUVBufferId = GLTextureUtil.createFloatBufferObject(gl, uvCoords);
	}

	/**
	 * Only forgets the ids; no GL object is deleted, and finalize then logs nothing.
	 */
	public void reset() {
		mTextureId = 0;
		mVertexBufferId = 0;
		mUVBufferId = 0;
		mIndexBufferId = 0;
	}

	/**
	 * テクスチャのバインドに使うネーム（ID）
	 */
	private int mTextureId = 0;

	public void setTextureId(int textureId) {
		mTextureId = textureId;
	}

	/**
	 * 0 means released or never set; TextSprite.draw treats 0 as an error.
	 */
	public int getTextureId() {
		return mTextureId;
	}

	// ビットマップの幅
	private int mWidth;

	public void setWidth(int width) {
		mWidth = width;
	}

	/**
	 * Width of the uploaded bitmap; from createTexture this equals the texture width.
	 */
	public int getWidth() {
		return mWidth;
	}

	// ビットマップの高さ
	private int mHeight;

	public void setHeight(int height) {
		mHeight = height;
	}

	public int getHeight() {
		return mHeight;
	}

	// テクスチャの幅
	private int mTextureWidth;

	public void setTextureWidth(int textureWidth) {
		mTextureWidth = textureWidth;
	}

	public int getTextureWidth() {
		return mTextureWidth;
	}

	// テクスチャの高さ
	private int mTextureHeight;

	public void setTextureHeight(int textureHeight) {
		mTextureHeight = textureHeight;
	}

	public int getTextureHeight() {
		return mTextureHeight;
	}

	// オリジナルの幅
	private int mOrgWidth;

	/**
	 * The width the drawable was drawn at inside the texture, which can be smaller than the
	 * request after capping.
	 */
	public void setOrgWidth(int orgWidth) {
		mOrgWidth = orgWidth;
	}

	public int getVertexBufferId() {
		return mVertexBufferId;
	}

	// オリジナルの高さ
	private int mOrgHeight;

	public void setOrgHeight(int orgHeight) {
		mOrgHeight = orgHeight;
	}

	public int getUvBufferId() {
		return mUVBufferId;
	}

	/**
	 * 頂点座標バッファID
	 */
	private int mVertexBufferId = 0;

	public void setVertexBufferId(int vertexBufferId) {
		mVertexBufferId = vertexBufferId;
	}

	public int getIndexBufferId() {
		return mIndexBufferId;
	}

	/**
	 * UV座標バッファID
	 */
	private int mUVBufferId = 0;

	public void setUvBufferId(int uvBufferId) {
		mUVBufferId = uvBufferId;
	}

	public int getOrgWidth() {
		return mOrgWidth;
	}

	/**
	 * インデックスバッファID
	 */
	private int mIndexBufferId = 0;

	public void setIndexBufferId(int indexBufferId) {
		mIndexBufferId = indexBufferId;
	}

	public int getOrgHeight() {
		return mOrgHeight;
	}

	/**
	 * Only logs ids still nonzero, marking objects never released through deleteTexture; no GL
	 * call is made here.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (mTextureId != 0) {
			DebugLog.logDebug("GLTextureInfo", "no delete texture " + mTextureId + " " + toString());
		}
		if (mVertexBufferId != 0) {
			DebugLog.logDebug("GLTextureInfo", "no delete mVertexBufferId " + mVertexBufferId);
		}
		if (mUVBufferId != 0) {
			DebugLog.logDebug("GLTextureInfo", "no delete mUVBufferId " + mUVBufferId);
		}
		if (mIndexBufferId != 0) {
			DebugLog.logDebug("GLTextureInfo", "no delete mIndexBufferId " + mIndexBufferId);
		}
		super.finalize();
	}

	/**
	 * This string appears in the exception message that TextSprite.draw throws.
	 */
	@Override
	public String toString() {
		return "GLTextureInfo " + this.hashCode() + " [mTextureId=" + mTextureId + ", mWidth=" + mWidth + ", mHeight=" + mHeight + ", mTextureWidth=" + mTextureWidth
				+ ", mTextureHeight=" + mTextureHeight + ", mOrgWidth=" + mOrgWidth + ", mOrgHeight=" + mOrgHeight + ", mVertexBufferId=" + mVertexBufferId + ", mUVBufferId="
				+ mUVBufferId + ", mIndexBufferId=" + mIndexBufferId + "]";
	}

	// 頂点座標
	private static final float[] vertexCoords = {

	0.0f, 0.0f, 0.0f, -1f,

	1.0f, 0.0f, 1.0f, -1f

	};

	// インデックス
	private static final byte[] drawIndices = {

	0, 1, 2, 1, 2, 3

	};

	// UV座標
	private static final float[] uvCoords = { 0f, 0f, 0f, 1.0f, 1.0f, 0f, 1.f, 1.f };

}
