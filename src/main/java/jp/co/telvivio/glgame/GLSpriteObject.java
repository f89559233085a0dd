/*
 * Draws a sprite from an Android Drawable by rasterising it into a GL texture and rendering that
 * texture as one quad from vertex, index and texture-coordinate buffers. A dirty flag makes the
 * next draw delete the old texture and build a new one. The flag is raised by setting a drawable,
 * by a state change of a state-list drawable, or by resizing a nine-patch. A shared TextureInfo,
 * when set, takes the place of the sprite's own texture. Drawing needs a GL11 context, since
 * drawImage casts to GL11.
 */
package jp.co.telvivio.glgame;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.co.telvivio.ui.DebugLog;

public class GLSpriteObject extends Sprite {

    private Drawable drawable;
    /**
     * Scratch list reused by draw to build the state set for a StateListDrawable.
     */
    private ArrayList stateList = new ArrayList();
    private TextureInfo sharedTextureInfo = null;
	private boolean dirty = false;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private boolean filtered = false;
	
	public GLSpriteObject() {
		onInit();
	}
	
	public GLSpriteObject(final String name) {
		super(name);
		onInit();
	}
	
	/**
	 * Hook called by both constructors; an override runs before the subclass's own field
	 * initializers.
	 */
	public void onInit() {
		
	}
	
    public TextureInfo getSharedTextureInfo() {
		return sharedTextureInfo;
	}

	/**
     * Returns the drawable used to draw this object
     * @return drawable
     */
    public Drawable getDrawable() {
        return drawable;
    }

	/**
     * Sets the resource drawable used to draw this object
     * 
     * @param resources Resource-compatible for retrieving images
     * @param resId Image resource id
     */
    public void setDrawable(final Resources resources, final int resId) {
    	// Setting a drawable drops any shared texture, so the sprite's own rasterised image is
    	// used from the next draw.
    	this.sharedTextureInfo = null;
        drawable = resources.getDrawable(resId);
        dirty = true;
    }
    
    public void setDrawableBitmap(final Resources resources, final Bitmap bitmap) {
    	this.sharedTextureInfo = null;
        drawable = new BitmapDrawable(resources, bitmap);
        dirty = true;
    }
    
    @Override
    public void setRect(RectF rect) {
    	float w = getWidth();
    	float h = getHeight();
    	super.setRect(rect);
    	
		// Only a size change matters, and only for a nine-patch (directly or as the current
		// state). Those are rasterised at the sprite's size, while other drawables use their
		// intrinsic size.
		if (w != getWidth() || h != getHeight()) {
			if (drawable instanceof StateListDrawable) {
				Drawable currentDrawable = ((StateListDrawable) drawable).getCurrent();
				if (currentDrawable instanceof NinePatchDrawable) {
					dirty = true;
				}
			} else {
				if (drawable instanceof NinePatchDrawable) {
					dirty = true;
				}
			}
    	}
    }

    public void drawImage(GL10 gl, float left, float top, float width, float height) {
    	TextureInfo textureInfo = getTexture();
        if (sharedTextureInfo != null) {
        	textureInfo = sharedTextureInfo;
        }
     	
        // A texture that exists but has id 0 is an error and is reported with the sprite's bounds
        // and name. A missing or zero-sized texture just skips drawing.
        if ( textureInfo != null && textureInfo.getTextureId() == 0) {
        	RectF rect = getBounds();
        	
        	String rectString = "no rect";
        	if ( rect != null ) {
        		rectString = String.format("l=%f t=%f r=%f b=%f w=%f h=%f", rect.left,  rect.top, rect.right, rect.bottom, rect.width(), rect.height());
        	}
        	throw new IllegalStateException( String.format("GLSpriteObject %d drawImage isShared = %s Rect = %s name = %s textureInfo %s", hashCode(),  sharedTextureInfo != null ? "true"  :"false", rectString, getName(), textureInfo.toString()));
        }
        
        if ( textureInfo == null || textureInfo.getTextureWidth() == 0 || textureInfo.getTextureHeight() == 0 || textureInfo.getTextureId() == 0) {
        	return;
        }
        
        
        // vbo
        GL11 gl11 = (GL11) gl;
        // Each pointer call captures the buffer bound at that moment. So the vertex pointer must
        // be set while the vertex buffer is bound, before the array buffer is rebound to the UV
        // buffer.
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, textureInfo.getVertexBufferId());
        gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);
        gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, textureInfo.getIndexBufferId());
        gl11.glBindTexture(GL10.GL_TEXTURE_2D, textureInfo.getTextureId());
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, textureInfo.getUvBufferId());
        gl11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 0);
        gl11.glDisableClientState(GL11.GL_COLOR_ARRAY);
        
        gl11.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl11.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        // The sprite's alpha goes into the current colour, which under the default texture
        // environment scales the texture's alpha.
        gl11.glColor4f(1.0f, 1.0f, 1.0f, getAlpha());
        gl11.glMatrixMode(GL10.GL_MODELVIEW);
        gl11.glPushMatrix();
        gl11.glTranslatef(left, -top, 0);
        // y is negated for the upward projection axis. For example, a texture width of 128, a
        // requested width of 200 and an info width of 100 give an x scale of 128 * 200 / 100 =
        // 256.
        gl11.glScalef((textureInfo.getTextureWidth() * width) / textureInfo.getWidth(), (textureInfo.getTextureHeight() * height) / textureInfo.getHeight(), 1);
        // Six byte indices form two triangles, one quad.
        gl11.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE, 0);
        gl11.glPopMatrix();
        

    }
    
    @Override
    public void draw(GL10 gl) {
    	int drawableWidth = 0; 
    	int drawableHeight = 0;
    	
        // Load texture if necessary
    	
        if (drawable != null) {
        	drawableWidth = drawable.getIntrinsicWidth();
        	drawableHeight = drawable.getIntrinsicHeight();
        	
        	// The state array is rebuilt each draw in a fixed order (pressed, checked, enabled).
        	// Arrays.equals therefore reports a change, and forces a rebuild, only when the
        	// sprite's state really changed.
        	if (drawable instanceof StateListDrawable) {
        		int[] state = drawable.getState();
        		stateList.clear();
        		if (isHovered()) stateList.add(android.R.attr.state_pressed);
        		if (hasCheckbox() && isChecked()) stateList.add(android.R.attr.state_checked);
        		if (isEnabled()) stateList.add(android.R.attr.state_enabled);        		
        		int[] currentState = new int[stateList.size()];
        		for (int i=0; i<currentState.length; i++) currentState[i] = (Integer)stateList.get(i);
        		if (!Arrays.equals(state, currentState)) {
        			drawable.setState(currentState);
        			drawable.invalidateSelf();
        			dirty = true;
        		}
        		
        		Drawable currentDrawable = ((StateListDrawable) drawable).getCurrent();
        		
        		// A nine-patch is rasterised at the sprite's current size, truncated to int; other
        		// drawables use their intrinsic size.
        		if (currentDrawable instanceof NinePatchDrawable) {
        			drawableWidth = (int) getWidth();
        			drawableHeight = (int) getHeight();
        		}
        	} else {
        		if (drawable instanceof NinePatchDrawable) {
        			drawableWidth = (int) getWidth();
        			drawableHeight = (int) getHeight();
        		}
        	}
        
        	if (dirty) {
        		DebugLog.logDebug(GLSpriteObject.class.getSimpleName(), String.format("redraw name = %s textureInfo exist %s", getName(), getTexture() != null ? "true" : "false"));
        		// The old texture is deleted before the new one is requested. For example, a
        		// nine-patch sprite resized from 40 by 30 to 80 by 30 frees its texture and
        		// requests an 80 by 30 one.
        		if (getTexture() != null) {
        			GLTextureUtil.deleteTexture(gl, getTexture());
        		}

        		final TextureInfo textureInfo = GLTextureUtil.createTexture(gl, drawable, drawableWidth, drawableHeight,  bitmapConfig, filtered);
        		setTexture(textureInfo);
        		dirty = false;
        	}
        }
        
        
        TextureInfo textureInfo = getTexture();
        
        // A shared texture wins over the sprite's own, even one just rebuilt above.
        if (sharedTextureInfo != null) {
        	textureInfo = sharedTextureInfo;
        }

        if (textureInfo != null) {
            GLTextureUtil.setTextureMatrix(gl,
            		textureInfo.getWidth(), textureInfo.getHeight(), 
            		 0, 0,
            		textureInfo.getOrgWidth(), textureInfo.getOrgHeight());
            drawImage(gl, getLeft(), getTop(), getWidth(), getHeight());
        	
        }
    }
    

	public void setSharedTextureInfo(TextureInfo sharedTextureInfo) {
		DebugLog.logDebug(GLSpriteObject.class.getSimpleName(), String.format("setSharedGLTextureInfo() textureInfo %d", sharedTextureInfo != null ? sharedTextureInfo.hashCode() : 0));
		this.sharedTextureInfo = sharedTextureInfo;
		// Clearing dirty keeps a pending drawable change from rasterising a texture of the
		// sprite's own on the next draw.
		dirty = false;
	}
	
	public void setFiltered(final boolean filtered) {
		this.filtered = filtered;
	}
}
