/*
 * Draws a rectangular frame from the shared UI sheet: four corner sprites, with the right pair
 * mirrored, joined by 2-pixel straight edges in the style's colour. drawBorder draws the same
 * frame grown by 2 pixels on every side.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Borders {
    /**
     * Corner width, measured from the first style drawn and then reused for every style; -1 means
     * not yet measured.
     */
    private static int borderWidth = -1;

    public static void drawBorder(Graphics g, int index, int x, int y, int width, int height) {
        drawFrame(g, index, x - 2, y - 2, width + 4, height + 4);
    }

    public static void drawFrame(Graphics g, int index, int x, int y, int width, int height) {
        if (borderWidth == -1) {
            borderWidth = Cache.uiSheet.getCell(BorderStyle.topCornerFrames[index]).width;
        }
        // Left corners first, then the right ones mirrored; the straight edges are filled afterwards.
        AnimatedSprite sprite = Cache.uiSheet;
        sprite.frame = BorderStyle.topCornerFrames[index];
        sprite.flip = Sprite.TRANS_NONE;
        sprite.position.x = x;
        sprite.position.y = y;
        sprite.paint(g);

        sprite.frame = BorderStyle.bottomCornerFrames[index];
        sprite.position.y = (y + height) - 1;
        sprite.paint(g);

        sprite.frame = BorderStyle.topCornerFrames[index];
        // The mirror flip stays set on the shared sheet after this returns, so later users of
        // Cache.uiSheet must set flip themselves.
        sprite.flip = Sprite.TRANS_MIRROR;
        sprite.position.x = (x + width) - 1;
        sprite.position.y = y;
        sprite.paint(g);

        sprite.frame = BorderStyle.bottomCornerFrames[index];
        sprite.position.y = (y + height) - 1;
        sprite.paint(g);
        g.setColor(BorderStyle.colors[index]);
        // Each edge skips the corner width at both ends; for example, width 100 with 6-pixel
        // corners gives a top edge starting at x + 6 and 88 pixels long.
        g.fillRect(x + borderWidth, y, width - (borderWidth << 1), 2);
        g.fillRect((x + width) - 2, y + borderWidth, 2, height - (borderWidth << 1));
        g.fillRect(x + borderWidth, (y + height) - 2, width - (borderWidth << 1), 2);
        g.fillRect(x, y + borderWidth, 2, height - (borderWidth << 1));
    }
}
