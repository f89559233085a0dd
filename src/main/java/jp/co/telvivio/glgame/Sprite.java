/*
 * Base for drawable sprites holding a bounds rectangle plus rotation, scale, alpha, z order,
 * visibility and touch flags, with an optional texture freed on dispose. Each instance gets a
 * sequential id from a shared static counter. Touch handling is two-step: updateHover marks
 * whether a point is inside the full bounds, then hitTest accepts a point only while hovered and
 * only inside the bounds shrunk by the hit padding. Sprites sort by ascending z order through
 * compareTo.
 */
package jp.co.telvivio.glgame;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public abstract class Sprite implements Comparable, GLRenderable
{
    /**
     * Shared by all instances; each constructor takes the current value and increments it, so ids
     * start at 0 and follow creation order.
     */
    private static int nextId = 0;

    private int id = 0; // スプライトIDを付加する
    
    private String name;

    private RectF bounds = new RectF();
    private float rotation = 0;
    private float scaleX = 1;
    private float scaleY = 1;
    private int zOrder = 0;
    private float alpha = 1;

    // 当たり判定の内側余白
    private float hitPaddingX = 0;
    private float hitPaddingY = 0;
    private boolean hovered = false;

    // チェックボックス
    private boolean checked = false;
    private boolean hasCheckbox = false;

    // ビジビリティ
    private boolean visible = true;
    // タッチの当たり判定
    private boolean touchable = true;
    private boolean enabled = true;

    /**
     * Scratch rectangle reused by hitTest so no rectangle is allocated per touch.
     */
    private RectF hitRect = new RectF();
    
    private TextureInfo texture = null;
    
    public Sprite()
    {
        name = "";
        id = nextId++;
    }

    public Sprite(String aName)
    {
        name = aName;
        id = nextId++;
    }

    public int compareByZOrder(Sprite other)
    {
        // Subtraction is negative when this sprite is lower, e.g. z 3 against 5 yields -2, so
        // sorting puts lower z first.
        return (getZOrder() - other.getZOrder());
    }

    public String getName()
    {
        return name;
    }

    public void setLeft(float l)
    {
        bounds.left = l;
    }

    public void updateHover(float x, float y)
    {
        // Tests the unpadded bounds; RectF.contains includes the left and top edges but excludes
        // right and bottom.
        if (bounds.contains(x, y))
        {
            hovered = true;
        }
        else
        {
            hovered = false;
        }
    }

    public void setBounds(float l, float t, float r, float b)
    {
        bounds.left = l;
        bounds.top = t;
        bounds.right = r;
        bounds.bottom = b;
    }

    public void setZOrder(int z)
    {
        zOrder = z;
    }

    public void setRect(RectF r)
    {
        // Stores the caller's rectangle itself, so later edits to r move this sprite, unlike
        // setBounds which writes into the current rectangle.
        bounds = r;
    }

    public void setName(String str)
    {
        name = str;
    }

    public void dispose(GL10 gl)
    {
        // Only a set texture is deleted; a sprite without one disposes as a no-op.
        if( null != texture )
        {
            // テクスチャ削除
            GLTextureUtil.deleteTexture( gl, texture );
        }
    }

    public void setTexture(TextureInfo texture)
    {
        this.texture = texture;
    }

    public void setChecked(boolean checked)
    {
        // Checkbox state is reachable only when hasCheckbox is true; otherwise both setter and
        // getter throw IllegalStateException.
        if (!hasCheckbox)
            throw new IllegalStateException("no checkbox");

        this.checked = checked;
    }

    public float getLeft()
    {
        return bounds.left;
    }

    public void setTop(float t)
    {
        bounds.top = t;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean hitTest(float x, float y)
    {
        // A point never hits unless updateHover has already marked the sprite hovered.
        if (hovered)
        {
            hitRect.set(bounds);
            // With bounds 0,0,100,50 and padding 10,5 the hit area becomes 10,5,90,45.
            hitRect.inset(hitPaddingX, hitPaddingY);
            if (hitRect.contains(x, y))
                return true;
            // A miss clears the hover flag, so a later hit needs a fresh updateHover first.
            clearHover();
        }
        return false;
    }

    /**
     * @return 表示領域を返す
     */
    public RectF getBounds()
    {
        return bounds;
    }

    public float getTop()
    {
        return bounds.top;
    }

    public void setRight(float r)
    {
        bounds.right = r;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public int compareTo(Object other)
    {
        // Throws ClassCastException if other is not a Sprite.
        return compareByZOrder((Sprite)other);
    }

    public float getLeftPosition()
    {
        return bounds.left;
    }

    public void setBottom(float b)
    {
        bounds.bottom = b;
    }

    public void setTouchable(boolean touchable)
    {
        this.touchable = touchable;
    }

    public float getRight()
    {
        return bounds.right;
    }

    public void moveLeft(float l)
    {
        // Width is read before left changes so the sprite moves without resizing: bounds 10..30
        // moved to 50 become 50..70.
        float w = bounds.width();
        bounds.left = l;
        bounds.right = w + l;
    }

    public float getTopPosition()
    {
        return bounds.top;
    }

    public void moveTop(float t)
    {
        float h = bounds.height();
        bounds.top = t;
        bounds.bottom = h + t;
    }

    public float getBottom()
    {
        return bounds.bottom;
    }

    public void setCenterX(float x)
    {
        // Keeps the width and centres it on x: width 20 at x 100 gives 90..110.
        float w = bounds.width();
        bounds.left = x - w/2;
        bounds.right = w + bounds.left;
    }

    public float getCenterX()
    {
        return bounds.centerX();
    }

    public void setCenterY(float y)
    {
        float h = bounds.height();
        bounds.top = y - h/2;
        bounds.bottom = h + bounds.top;
    }

    public float getCenterY()
    {
        return bounds.centerY();
    }

    public void setAlpha(float a)
    {
        alpha = a;
    }

    public float getWidth()
    {
        return bounds.width();
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    public float getHeight()
    {
        return bounds.height();
    }

    public void setScaleX(float x)
    {
        this.scaleX = x;
    }

    public int getId()
    {
        return id;
    }

    public void setScaleY(float y)
    {
        this.scaleY = y;
    }

    public int getZOrder()
    {
        return zOrder;
    }

    public float getAlpha()
    {
        return alpha;
    }

    public float getRotation()
    {
        return rotation;
    }

    public float getScaleX()
    {
        return scaleX;
    }

    public float getScaleY()
    {
        return scaleY;
    }

    public boolean isHovered()
    {
        return hovered;
    }

    public boolean isChecked()
    {
        if (!hasCheckbox)
            throw new IllegalStateException("no checkbox");
        return checked;
    }

    public boolean hasCheckbox()
    {
        return hasCheckbox;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isTouchable()
    {
        return touchable;
    }

    public TextureInfo getTexture()
    {
        return texture;
    }

    public void clearHover()
    {
        hovered = false;        
    }
}
