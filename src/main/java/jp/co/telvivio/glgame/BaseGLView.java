/*
 * Provides an abstract GLSurfaceView that is its own renderer: onSurfaceCreated sets blending and
 * texturing state, starts the frame clock and calls onReady. onSurfaceChanged installs a pixel
 * projection and calls onViewChanged. Each onDrawFrame passes the seconds since the previous frame
 * to drawFrame and then to drawObjects, and keeps a per-second frame rate and average draw time.
 */
package jp.co.telvivio.glgame;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
	
	public BaseGLView(final Context context) {
		super(context);
		initRenderer();
	}

	public BaseGLView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initRenderer();
	}

	private int viewWidth = 0;
	private int viewHeight = 0;
	private long lastFrameTime = 0;
	private long prvFrameTime = 0;
	private int drawPerSeconds = 0;
	private long drawOldTime = 0;
	private int drawCount = 0;
	private int drawTimeAv = 0;
	private float drawTimeSum = 0;

	/**
	 * Runs inside this class's constructors, before any subclass constructor body or subclass
	 * field initializer.
	 */
	protected void initRenderer() {
		setRenderer(this);
	}

	public int getAverageDrawTime() {
		return drawTimeAv;
	}
	
	public int getFramePerSeconds() {
		return drawPerSeconds;
	}
	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	@Override
	public void onDrawFrame(final GL10 gl) {

		prvFrameTime = lastFrameTime;
		lastFrameTime = System.nanoTime();

		// 前フレームからの経過時間を計算する
		float timeDelta = (lastFrameTime - prvFrameTime) / 1000 / (float) 1e6;
		// timeDelta is in seconds after an integer division to microseconds: 16,666,667 ns becomes
		// 16666 and then 0.016666.
		drawFrame(gl, timeDelta);
		drawObjects(gl, timeDelta);

		long drawTime = System.nanoTime();
		drawTimeSum += (drawTime -  lastFrameTime) / 1000 / (float) 1e6;
		
		++drawCount;
		// Each report covers at least one second. For example, 60 frames whose draw times sum to
		// 0.3 s give drawTimeAv = round(0.005 * 1000) = 5 ms and drawPerSeconds = 60.
		if (lastFrameTime - drawOldTime >= 1000000000) { // 1 sec
			drawTimeAv = Math.round((drawTimeSum / drawCount) * 1000);
			drawPerSeconds = drawCount;
			drawCount = 0;
			drawTimeSum = 0;
			drawOldTime = lastFrameTime;			
		}		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		viewWidth = w;
		viewHeight = h;

		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// The box is centred on the origin, and the translation moves the origin to the top-left
		// corner. So y grows upward, and callers negate their downward y values.
		gl.glOrthof(-w / 2, w / 2, -h / 2, h / 2, -100, 100);
		gl.glTranslatef(-w / 2, h / 2, 0);

		gl.glMatrixMode(GL10.GL_MODELVIEW);

		onViewChanged(gl, w, h);
	}

	public abstract void drawFrame(GL10 gl, float timeDelta);

	public abstract void drawObjects(GL10 gl, float timeDelta);

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

		// Restarting the clock here makes the first frame's delta count from surface creation
		// rather than from zero.
		lastFrameTime = System.nanoTime();
		drawTimeSum = 0;

		onReady(gl);
	}

	public void onReady(GL10 gl) {
	};

	public void onViewChanged(GL10 gl, int w, int h) {
	};

}
