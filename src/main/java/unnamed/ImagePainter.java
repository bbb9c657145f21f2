/*
 * Clips the source rectangle to the image, then calls Graphics.drawRegion only if some area
 * remains.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Graphics.drawRegion with the source region clipped to the image.
public final class ImagePainter
{
	public static void drawRegion(Graphics g, Image img, int srcX, int srcY, int w, int h, int transform, int dstX, int dstY, int anchor)
	{
		// For srcX = -5 and w = 20, dstX moves right by 5, w becomes 15 and srcX becomes 0.
		if (srcX < 0)
		{
			dstX -= srcX;
			w += srcX;
			srcX = 0;
		}
		if (srcY < 0)
		{
			dstY -= srcY;
			h += srcY;
			srcY = 0;
		}
		w = Math.min(w, img.getWidth() - srcX);
		h = Math.min(h, img.getHeight() - srcY);
		if (w > 0 && h > 0)
			g.drawRegion(img, srcX, srcY, w, h, transform, dstX, dstY, anchor);
	}
}
