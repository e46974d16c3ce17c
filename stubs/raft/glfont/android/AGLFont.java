/* Stand-in for raft's glfont for jPCT-AE, which no registry serves: only the members this game calls. */
package raft.glfont.android;

import android.graphics.Paint;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

/**
 * Measures strings with the Paint's size and typeface. Nothing is drawn, as the renderer is a
 * stand-in too.
 */
public class AGLFont {

	private Paint paint;

	public AGLFont(Paint paint)
	{
		this.paint = paint;
	}

	/**
	 * width is the advance of the whole string, height the font's line (ascent plus descent).
	 */
	public Rectangle getStringBounds(String s, Rectangle store)
	{
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		store.width = (int) Math.ceil(paint.measureText(s));
		store.height = fm.descent - fm.ascent;
		return store;
	}

	public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color)
	{
	}

	public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color, boolean additive)
	{
	}
}
