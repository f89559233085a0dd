/*
 * Reads a BMFont-style XML font description from an app asset into fields. Glyph metrics are kept
 * as FontChar objects keyed by character code, and page file names are keyed by page id. The
 * constructor opens the asset, hands the stream to parse and closes it even if parsing stops
 * early. parse walks every start tag once and fills fields as tags appear. A parse error is only
 * printed, so the object keeps whatever was read before the failing tag. Callers then look glyphs
 * up with getChar and read page file names through getPages, which TextureAtlas builds its
 * textures from.
 */
package jp.co.telvivio.glgame;

import android.content.res.Resources;
import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * BMFont形式のXMLフォント定義を読み込む。
 */
public class BitmapFont {
    private int lineHeight;
    private int base;
    private int scaleWidth;
    private int scaleHeight;
    
    private String face;
    private int size;
    
    /**
     * Page file names keyed by page id; every parse call creates a new map.
     */
    private SparseArray pages;
    /**
     * FontChar entries keyed by the char tag's id attribute, which getChar matches against a
     * character code.
     */
    private SparseArray chars;

    private boolean bold;
    private boolean italic;
    
    /**
     * The four padding fields are filled from the info tag's padding attribute, which lists top,
     * right, bottom and left in that order.
     */
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    /**
     * The spacing fields are filled from the info tag's spacing attribute, horizontal value first.
     */
    private int spacingHorizontal;
    private int spacingVertical;
    
    public BitmapFont(Resources resources, String assetPath) throws IOException { 
        InputStream is = null;
        // Closing happens in finally, so an exception from parse setup never leaves the asset
        // open; is stays null if open itself throws.
        try {
            is = resources.getAssets().open(assetPath);
            parse(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    public int getSize() {
        return size;
    }

    public FontChar getChar(char c) {
        // The char widens to an int key; a character with no matching char tag yields null.
        return (FontChar)chars.get(c);
    }

    public void parse(InputStream is) {            
        // Both maps are replaced on each call, while the scalar fields keep old values unless the
        // new XML sets them again.
        pages = new SparseArray();
        chars = new SparseArray();
        
        XmlPullParser xml = Xml.newPullParser();
        try {
            // A null encoding lets the parser detect the encoding from the stream itself.
            xml.setInput(is, null);            

            // Loops from the current event to END_DOCUMENT; only START_TAG events do work, so end
            // tags and text are skipped.
            for(int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()){
            
                switch (eventType) {
                case(XmlPullParser.START_TAG): {                
                    String tag = xml.getName();
                    
                    if(tag.equals("info")) {
                        for (int i = 0; i < xml.getAttributeCount(); i++) {
                            String attribute = xml.getAttributeName(i);
                            String value = xml.getAttributeValue(i);
                            
                            if(attribute.equals("face")) {
                                face = value;
                            }
                            else if(attribute.equals("size")) {
                                size = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("bold")) {
                                // Any value other than exactly "0" counts as true, so "1" and
                                // "true" both set the flag.
                                bold = !"0".equals(value);
                            }
                            else if(attribute.equals("italic")) {
                                italic = !"0".equals(value);
                            }
                            else if(attribute.equals("padding")) {
                                // For padding="1,2,3,4" this sets top 1, right 2, bottom 3 and
                                // left 4; fewer than four parts throws and ends the whole parse
                                // through the outer catch.
                                String[] values = value.split(",");
                                paddingTop = Integer.parseInt(values[0], 10);
                                paddingRight = Integer.parseInt(values[1], 10);
                                paddingBottom = Integer.parseInt(values[2], 10);
                                paddingLeft = Integer.parseInt(values[3], 10);
                            }
                            else if(attribute.equals("spacing")) {
                                // For spacing="2,1" horizontal becomes 2 and vertical 1.
                                String[] values = value.split(",");
                                spacingHorizontal = Integer.parseInt(values[0], 10);
                                spacingVertical = Integer.parseInt(values[1], 10);
                            }
                        }                    
                    }
                    else if(tag.equals("common")) {
                        for (int i = 0; i < xml.getAttributeCount(); i++) {
                            String attribute = xml.getAttributeName(i);
                            String value = xml.getAttributeValue(i);
                            
                            if(attribute.equals("lineHeight")) {
                                lineHeight = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("base")) {
                                base = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("scaleW")) {
                                scaleWidth = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("scaleH")) {
                                scaleHeight = Integer.parseInt(value, 10);
                            }
                        }                                            
                    }
                    else if(tag.equals("page")) {
                        // A page tag without id or file falls back to id 0 and an empty file name.
                        int id = 0;
                        String file = "";
                        
                        for (int i = 0; i < xml.getAttributeCount(); i++) {
                            String attribute = xml.getAttributeName(i);
                            String value = xml.getAttributeValue(i);
        
                            if(attribute.equals("id")) {
                                id = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("file")) {
                                file = value;
                            }
                        }
                        
                        // SparseArray.append is fastest when each id is larger than all earlier
                        // ones, and still keeps keys sorted when they are not.
                        pages.append(id, file);                     
                    }
                    else if(tag.equals("char")) {
                        // Attributes missing from a char tag stay 0, so such a glyph gets zero
                        // size at position 0,0.
                        int id = 0;
                        int x = 0;
                        int y = 0;
                        int width = 0;
                        int height = 0;
                        int xoffset = 0;
                        int yoffset = 0;
                        int xadvance = 0;
                        int page = 0;
                        int chnl = 0;
        
                        for (int i = 0; i < xml.getAttributeCount(); i++) {
                            String attribute = xml.getAttributeName(i);
                            String value = xml.getAttributeValue(i);
                            
                            if(attribute.equals("id")) {
                                id = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("x")) {
                                x = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("y")) {
                                y = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("width")) {
                                width = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("height")) {
                                height = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("xoffset")) {
                                xoffset = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("yoffset")) {
                                yoffset = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("xadvance")) {
                                xadvance = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("page")) {
                                page = Integer.parseInt(value, 10);
                            }
                            else if(attribute.equals("chnl")) {
                                chnl = Integer.parseInt(value, 10);
                            }
                        }
                            
                        FontChar fc = new FontChar(x, y, width, height, xoffset, yoffset, xadvance, page, chnl);                        
                        // put replaces an earlier entry with the same id, so a duplicate char tag
                        // keeps the last definition.
                        chars.put(id, fc);
                    }                
                    break;
                }
                }
            }
        } catch (Exception e) {
            // Number format, XML and IO errors all land here; parsing stops and the fields read so
            // far stay in place.
            e.printStackTrace();
        }
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public SparseArray getPages() {
        return pages;
    }
}
