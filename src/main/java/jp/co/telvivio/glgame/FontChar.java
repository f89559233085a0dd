/*
 * Holds one glyph's source rectangle on a font page, plus the offsets and advance used to place
 * it, all fixed at construction.
 */
package jp.co.telvivio.glgame;

/**
 * One character of a BMFont font: where its glyph lies on its page and how it is placed and advanced.
 */
public class FontChar {
	/**
	 * Source rectangle of the glyph on its page image, in pixels.
	 */
	private final int srcX;
	private final int srcY;
	private final int srcW;
	private final int srcH;
	private final int xOffset;
	private final int yOffset;
	/**
	 * How far the pen moves right after this glyph, the font's xadvance.
	 */
	private final int advance;
	/**
	 * Index of the page image that holds the glyph.
	 */
	private final int page;

	/** The arguments are the attributes of the font file's char element; chnl is not used. */
	public FontChar(int x, int y, int width, int height, int xoffset, int yoffset, int xadvance, int page, int chnl) {
		this.srcX = x;
		this.srcY = y;
		this.srcW = width;
		this.srcH = height;
		this.xOffset = xoffset;
		this.yOffset = yoffset;
		this.advance = xadvance;
		this.page = page;
	}

	public int getSrcX() {
		return srcX;
	}

	public int getSrcY() {
		return srcY;
	}

	public int getSrcW() {
		return srcW;
	}

	public int getSrcH() {
		return srcH;
	}

	/** Offset of the glyph from the pen position. */
	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}

	public int getAdvance() {
		return advance;
	}

	public int getPage() {
		return page;
	}
}
