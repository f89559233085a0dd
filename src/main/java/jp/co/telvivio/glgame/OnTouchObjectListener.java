/*
 * Receives the callbacks GLObjectView raises for the top-most touched sprite.
 */
package jp.co.telvivio.glgame;

public interface OnTouchObjectListener {
	void onObjectTapped(Sprite object);
	void onObjectDown(Sprite object, float x, float y);
	void onObjectUp(Sprite object, float x, float y);
	void onObjectMoved(Sprite object, float x, float y);
}
