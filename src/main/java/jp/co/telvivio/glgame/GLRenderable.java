/*
 * Declares one draw callback, given the GL10 context to render with.
 */
package jp.co.telvivio.glgame;

import javax.microedition.khronos.opengles.GL10;

/**
 * 描画インタフェース
 */
public interface GLRenderable {

	public void draw(GL10 gl);
}
