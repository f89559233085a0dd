/*
 * Keeps a lock-guarded list of sprites that the main thread changes only through pending add and
 * remove queues. The GL thread merges the queues at the start of each frame, disposing removed
 * sprites, and then calls update. Each frame then clears to white and draws a sorted snapshot,
 * each sprite transformed about its centre. Touch events hit-test the same order from the top down
 * and report to an OnTouchObjectListener. One ReentrantLock is held across update, drawing and
 * touch dispatch, so these never overlap.
 */
package jp.co.telvivio.glgame;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLObjectView extends BaseGLView {

	public GLObjectView(Context context) {
		super(context);
	}

	public GLObjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean debugMode = false; // for Debugging

	private OnTouchObjectListener touchListener = null;

	private boolean touchEnabled = true;

	/**
	 * Set in initRenderer, which runs from the BaseGLView constructor. These fields have no
	 * initializer, which is what keeps those values; adding one such as = null would erase them.
	 */
	private ReentrantLock lock;

	private List objects;
	private List pendingAdd, pendingRemove;

	private TextPaint paint;

	/**
	 * Checks committed sprites, then queued adds, and returns the first name match or null. A
	 * sprite queued for removal is still found until the next merge.
	 */
	public Sprite findObjectByName(String name) {

		try {
			lock.lock();
			int count = objects.size();
			for (int i = 0; i < count; ++i) {
				Sprite obj = (Sprite) objects.get(i);
				if (obj.getName().equals(name)) {
					return obj;
				}
			}

			count = pendingAdd.size();
			for (int i = 0; i < count; ++i) {
				Sprite obj = (Sprite) pendingAdd.get(i);
				if (obj.getName().equals(name)) {
					return obj;
				}
			}
		} finally {
			lock.unlock();
		}

		return null;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telvivio.glgame.BaseGLView#initRenderer()
	 */
	@Override
	protected void initRenderer() {
		super.initRenderer();

		lock = new ReentrantLock();
		pendingAdd = new ArrayList();
		pendingRemove = new ArrayList();
		objects = new LinkedList();
		paint = new TextPaint();
		paint.setColor(Color.GREEN);
		paint.setTextSize(16f);
	}

	
	/**
	 * Queues only the first committed match for removal, where it is disposed at the next merge.
	 * The first queued-add match is dropped at once without dispose.
	 */
	public void removeObjectById(int id) {

		if ( !isMainThread() ) {
			throw new IllegalStateException( "You must call from the main thread to this function.");
		}
		
		
		try {
			lock.lock();
			int count = objects.size();
			for (int i = 0; i < count; ++i) {
				Sprite obj = (Sprite) objects.get(i);
				if (obj.getId() == id) {
					pendingRemove.add(obj);
					break;
				}
			}

			count = pendingAdd.size();
			for (int i = 0; i < count; ++i) {
				Sprite obj = (Sprite) pendingAdd.get(i);
				if (obj.getId() == id) {
					pendingAdd.remove(obj);
					break;
				}
			}
		} finally {
			lock.unlock();
		}

	}

	@Override
	public void onReady(GL10 gl) {
		super.onReady(gl);
		// Merges the queues when a surface is created, disposing removed sprites with the new
		// context, but does not call update.
		try {
			lock.lock();

			// remove pendingList
			for (Sprite sprite : (List<Sprite>) pendingRemove) {
				if (sprite == null) {
					continue;
				}
				sprite.dispose(gl);
			}
			objects.removeAll(pendingRemove);
			pendingRemove.clear();
			objects.addAll(pendingAdd);
			pendingAdd.clear();
		} finally {
			lock.unlock();
		}
		
	}

	
	public abstract void update(GL10 gl, float delta);

	/**
	 * Drawing and touch see the sprite only after the next merge, while the find methods see it at
	 * once. A call from update, which runs on the GL thread, throws.
	 */
	public void addObject(Sprite object) {
	
		if ( !isMainThread() ) {
			throw new IllegalStateException( "You must call from the main thread to this function.");
		}

		try {
			lock.lock();
			pendingAdd.add(object);
		} finally {
			lock.unlock();
		}
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public Sprite findObjectById(int id) {

		try {
			lock.lock();
			int count = objects.size();
			for (int i = 0; i < count; ++i) {
				Sprite obj = (Sprite) objects.get(i);
				if (obj.getId() == id) {
					return obj;
				}
			}

			count = pendingAdd.size();
			for (int i = 0; i < count; ++i) {
				Sprite obj = (Sprite) pendingAdd.get(i);
				if (obj.getId() == id) {
					return obj;
				}
			}
		} finally {
			lock.unlock();
		}

		return null;
	}

	public void drawFrame(GL10 gl, float delta) {

		try {
			lock.lock();
			
			// remove pendingList
			for (Sprite sprite : (List<Sprite>) pendingRemove) {
				if (sprite == null) {
					continue;
				}
				sprite.dispose(gl);
			}
			objects.removeAll(pendingRemove);
			pendingRemove.clear();

			objects.addAll(pendingAdd);
			pendingAdd.clear();
			
			update(gl, delta);
		} finally {
			lock.unlock();
		}

	}

	
	public boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public void drawObjects(GL10 gl, float timeDelta) {

		try {
			lock.lock();
			gl.glClearColor(1, 1, 1, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			// Sprites are sorted by their natural order, so later ones draw on top; onTouchEvent
			// walks the same order backwards.
			Sprite[] sprites = (Sprite[]) objects.toArray(new Sprite[0]);
			Arrays.sort(sprites);

			for (int i = 0; i < sprites.length; i++) {
				final Sprite sprite = sprites[i];

				if ( !sprite.isTouchable()) {
					continue;
				}
				gl.glPushMatrix();
				gl.glLoadIdentity();
				// Rotation and scale are applied about the sprite's centre. The rotation is
				// converted from radians and negated, and y is negated, because sprites use
				// downward y while the projection's y points up.
				gl.glTranslatef(sprite.getCenterX(), -sprite.getCenterY(), 0);
				gl.glScalef(sprite.getScaleX(), sprite.getScaleY(), 1);
				gl.glRotatef(-(float) Math.toDegrees(sprite.getRotation()), 0, 0, 1);
				gl.glTranslatef(-sprite.getCenterX(), sprite.getCenterY(), 0);
				sprite.draw(gl);
				gl.glPopMatrix();
			}

		} finally {
			lock.unlock();
		}

	}

	public int getDrawObjectCount() {
		try {
			lock.lock();
			return objects.size();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only committed sprites have their textures reset and detached; queued ones are left
		// alone.
		try {
			lock.lock();

			// テクスチャを削除
			int count = objects.size();
			for (int i = 0; i < count; ++i) {
				Sprite obj = (Sprite) objects.get(i);
				TextureInfo info = obj.getTexture();
				if (info != null) {
					info.reset();
					obj.setTexture(null);
				}
			}
		} finally {
			lock.unlock();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With touch disabled, every event is still reported as handled.
		if (!touchEnabled) {
			return true;

		}

		try {
			lock.lock();
			final int action = event.getAction();
			// getAction keeps pointer index bits, so secondary-pointer actions match none of these
			// and return false.
			if ((action == MotionEvent.ACTION_DOWN)
					|| (action == MotionEvent.ACTION_MOVE)
					|| (action == MotionEvent.ACTION_UP)) {

				final float x = event.getX();
				final float y = event.getY();

				Sprite[] sprites = (Sprite[]) objects.toArray(new Sprite[0]);
				Arrays.sort(sprites);

				// Walks from the top-most sprite down. The first visible, touchable sprite
				// containing the point takes the event, and a disabled one ends the search,
				// blocking the sprites below it.
				for (int i = sprites.length - 1; i >= 0; --i) {
					Sprite sprite = sprites[i];

					if ( !sprite.isVisible() || ! sprite.isTouchable()) {
						continue;
					}

					if ( !sprite.getBounds().contains(x, y)) {
						continue;
					}
					
					if ( !sprite.isEnabled()) {
						break;
					}

					if (action == MotionEvent.ACTION_DOWN) {
						sprite.updateHover(x, y);
						// Listeners run on the main thread with the lock held. The lock is
						// reentrant, so they may call addObject or removeObjectById.
						if (touchListener != null) {
							touchListener.onObjectDown(sprite, x, y);
						}
					} else if (action == MotionEvent.ACTION_MOVE) {
						if (touchListener != null) {
							touchListener.onObjectMoved(sprite, x, y);
						}

					} else if (action == MotionEvent.ACTION_UP) {

						if (touchListener != null) {
							touchListener.onObjectUp(sprite, x, y);
						}
						if (sprite.isHovered()) {
							if (sprite.hasCheckbox()) {
								sprite.setChecked(!sprite.isChecked());
							}
							if (touchListener != null) {
								touchListener.onObjectTapped(sprite);
							}
						}
					}

					break;
				}

				// clear hover
				for (int i = sprites.length - 1; i >= 0; --i) {
					Sprite sprite = sprites[i];

					if (action == MotionEvent.ACTION_UP) {
						sprite.clearHover();
					} else if (action == MotionEvent.ACTION_MOVE) {
						sprite.hitTest(x, y);
					}
				}

				return true;
			} else if (action == MotionEvent.ACTION_CANCEL) {
				return true;
			}
		} finally {
			lock.unlock();
		}

		return false;
	}

	public void setOnTouchObjectListener(OnTouchObjectListener listener) {
		this.touchListener = listener;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

}
