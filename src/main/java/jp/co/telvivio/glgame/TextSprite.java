/*
 * Draws a string with a bitmap-font TextureAtlas, scaling every glyph metric by fontSize over the
 * font's own size. draw measures the text, places the block inside the sprite's bounds by gravity,
 * and fills the bounds first if a shadow color is set. It then draws each glyph as a unit quad:
 * setTextureMatrix picks the glyph's atlas rectangle, and drawTextureQuad scales the quad. The
 * quad comes from client-side buffers built by initBuffers. Without a font, nothing is drawn and
 * the measured rect is empty.
 */
package jp.co.telvivio.glgame;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * テキストを表示するSprite
 */
public class TextSprite extends Sprite {

	// 表示する文字列
	private String text = "";
	// フォントサイズ
	private float fontSize = 32;
	// テキスト色
	private int color = Color.BLACK;
	// シャドウカラー
	private int shadowColor = Color.TRANSPARENT;
	// 表示フォント
	private TextureAtlas font = null;
	// テキストの位置パラメータ
	private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

	public TextSprite() {
		initBuffers();
	}

	public TextSprite(String name) {
		super(name);
		initBuffers();
	}

	/**
	 * A unit quad whose y runs downward to -1, matching the negated y used when translating:
	 * corners (0,0), (0,-1), (1,0), (1,-1).
	 */
	private static final float[] vertexCoords = { // 頂点座標
	0.0f, 0.0f, 0.0f, -1f, 1.0f, 0.0f, 1.0f, -1f };

	/**
	 * Two triangles, 0-1-2 and 1-2-3, share the diagonal from vertex 1 to vertex 2.
	 */
	private static final byte[] drawIndices = { // インデックス
	0, 1, 2, 1, 2, 3 };

	/**
	 * Each UV pairs with the vertex at the same index, so the quad's bottom edge at y=-1 samples
	 * v=1.
	 */
	private static final float[] uvCoords = { // テクスチャのUV座標
	0f, 0f, 0f, 1.0f, 1.0f, 0f, 1.f, 1.f };

	private FloatBuffer vertexBuffer;
	private ByteBuffer indexBuffer;
	private FloatBuffer uvBuffer;

	protected void initBuffers() {
		vertexBuffer = GLTextureUtil.toFloatBuffer(vertexCoords);
		uvBuffer = GLTextureUtil.toFloatBuffer(uvCoords);
		indexBuffer = GLTextureUtil.toByteBuffer(drawIndices);
	}

	public String getText() {
		return text;
	}

	public int getColor() {
		return color;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	/**
	 * Height starts at one scaled line and grows by one line per newline. Width is the widest
	 * line's summed advances, and characters without a glyph add nothing. With font size 16,
	 * fontSize 32, line height 20 and advances 10, 12 and 8, "ab\nc" gives 44 by 80.
	 */
	public RectF measureText(GL10 gl, String str) {
		RectF rect = new RectF();
		if (font != null) {
			float scale = fontSize / font.getSize();
			float totalHeight = font.getLineHeight() * scale;
			float lineLength = 0;
			int length = str.length();
			float textLength = 0;
			for (int i = 0; i < length; i++) {
				char ch = str.charAt(i);
				if (ch == '\n') {
					totalHeight += font.getLineHeight() * scale;
					lineLength = 0;
				} else {
					FontChar bmpChar = font.getChar(ch);
					if (bmpChar != null) {
						lineLength += bmpChar.getAdvance() * scale;
					}
				}
				textLength = Math.max(textLength, lineLength);
			}
			rect.set(0, 0, textLength, totalHeight);
		}
		return rect;
	}

	/**
	 * dp is converted with the display density; setFontSize stores the value as given.
	 */
	public void setTextSize(float dp, Resources res) {
		fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

	/**
	 * The horizontal scale multiplies by textureWidth over bitmap width, which is 1 for textures
	 * from createTexture, so a 20-wide glyph scales the unit quad to 20. The translate and scale
	 * change the modelview in place, and draw brackets each call with a push and a pop.
	 */
	public void drawTextureQuad(GL10 gl, float x, float y, float width, float height, TextureInfo textureInfo) {
		if (textureInfo != null) {
			GL11 gl11 = (GL11) gl;
			gl11.glBindTexture(GL10.GL_TEXTURE_2D, textureInfo.getTextureId());
			// ========== UV ==========
			gl11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
			gl11.glDisableClientState(GL11.GL_COLOR_ARRAY);
			gl11.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl11.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			// RGB comes from the text color but alpha from getAlpha(), so the color's own alpha is
			// not used.
			gl11.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, getAlpha());
			gl11.glMatrixMode(GL10.GL_MODELVIEW);
			gl11.glTranslatef(x, -y, 0f);
			gl11.glScalef(((textureInfo.getTextureWidth() * width) / textureInfo.getWidth()),
					((textureInfo.getTextureHeight() * height) / textureInfo.getHeight()), 1f);
			// ========== 頂点 ==========
			gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
			// 描画
			gl11.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE, indexBuffer);
		}
	}

	public void setFont(TextureAtlas font) {
		this.font = font;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void draw(GL10 gl) {
		if (font != null) {
			final float width = getWidth();
			final float height = getHeight();

			float textOffY = 0;
			float textOffX = 0;

			RectF rect = getTextBounds(gl);

			// With height 100 and text 40 high, centered gives an offset of 30 and bottom gives
			// 60; a gravity matching none of these keeps 0.
			final int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

			if (Gravity.TOP == vGravity) {
				textOffY = 0f;
			} else if (Gravity.CENTER_VERTICAL == vGravity || Gravity.CENTER == vGravity) {
				textOffY = (height - rect.height()) / 2;
			} else if (Gravity.BOTTOM == vGravity) {
				textOffY = height - rect.height();
			}

			// Text wider than the box gives a negative offset: 200 centered in 100 starts at -50.
			final int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (Gravity.RIGHT == hGravity) {
				textOffX = width - rect.width();
			} else if (Gravity.CENTER == hGravity || Gravity.CENTER_HORIZONTAL == hGravity) {
				textOffX = (width - rect.width()) / 2;
			} else if (Gravity.LEFT == hGravity) {
				textOffX = 0;
			}

			GL11 gl11 = (GL11) gl;
			// With no buffer bound, the pointer and draw calls below read the client-side NIO
			// buffers instead of offsets into a VBO.
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);

			// シャドウ
			int shadow = getShadowColor();
			// The shadow fills the whole sprite rectangle as an untextured quad, drawn first so
			// the glyphs land on top; texturing is turned back on afterwards.
			if (shadow != Color.TRANSPARENT) {
				gl11.glDisable(GL11.GL_TEXTURE_2D);
				gl11.glColor4f(Color.red(shadow) / 255.0f, Color.green(shadow) / 255.0f, Color.blue(shadow) / 255f, Color.alpha(shadow) / 255f);
				gl11.glMatrixMode(GL10.GL_MODELVIEW);
				gl11.glPushMatrix();
				gl11.glTranslatef(getLeft(), -getTop(), 0f);
				gl11.glScalef(getWidth(), getHeight(), 1f);
				// 頂点バッファ
				gl11.glVertexPointer(2, GL11.GL_FLOAT, 0, vertexBuffer);
				gl11.glDrawElements(GL11.GL_TRIANGLES, 6, GL11.GL_UNSIGNED_BYTE, indexBuffer);
				gl11.glPopMatrix();
				gl11.glEnable(GL11.GL_TEXTURE_2D);
			}

			float scale = fontSize / font.getSize();

			float posX = getLeft() + textOffX;
			float posY = getTop() + textOffY;

			int length = text.length();
			for (int i = 0; i < length; i++) {
				char ch = text.charAt(i);
				// Every line restarts at the same x offset, which was computed from the widest
				// line, so shorter lines are not aligned on their own.
				if (ch == '\n') {
					posX = getLeft() + textOffX;
					posY = posY + font.getLineHeight() * scale;
				} else {
					FontChar bmpChar = font.getChar(ch);
					if (bmpChar != null) {
						TextureInfo textureInfo = font.getTexture(bmpChar.getPage());
						// A texture whose id was reset to 0, for example by deleteTexture, makes
						// draw throw with the sprite and texture state in the message.
						if (textureInfo != null && textureInfo.getTextureId() == 0) {
							String strRect = null;
							if (rect != null) {
								strRect = String.format("l=%f t=%f r=%f b=%f w=%f h=%f", rect.left, rect.top, rect.right, rect.bottom, rect.width(), rect.height());
							} else {
								strRect = "no rect";
							}
							throw new IllegalStateException(String.format("GLSpriteObject %d drawImage isShared = %s Rect = %s name = %s textureInfo %s", hashCode(),
									textureInfo != null ? "true" : "false", strRect, getName(), textureInfo.toString()));
						}
						gl.glPushMatrix();
						// Maps the unit UV square onto the glyph's source rectangle in its atlas
						// page.
						GLTextureUtil.setTextureMatrix(gl, textureInfo.getWidth(), textureInfo.getHeight(), bmpChar.getSrcX(), bmpChar.getSrcY(),
								bmpChar.getSrcW(), bmpChar.getSrcH());
						drawTextureQuad(gl, posX + bmpChar.getXOffset() * scale, posY + bmpChar.getYOffset() * scale, bmpChar.getSrcW() * scale, bmpChar.getSrcH()
								* scale, textureInfo);
						gl.glPopMatrix();
						// The pen moves by the advance, not by the glyph's drawn width.
						posX += bmpChar.getAdvance() * scale;
					}
				}
			}
		}
	}

	/**
	 * Gives size only: the rect starts at 0,0, not at the sprite's position.
	 */
	public RectF getTextBounds(GL10 gl) {
		return measureText(gl, text);
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * フォントサイズの設定
	 * 
	 * @param px フォントサイズ
	 */
	public void setFontSize(float px) {
		// Used as pixels in the fontSize over font.getSize() ratio, so 48 with a 32 font scales
		// glyphs by 1.5.
		fontSize = px;
	}

}
