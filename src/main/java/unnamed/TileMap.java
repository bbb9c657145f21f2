/*
 * Draws an isometric map of 48 by 24 pixel diamond tiles into an off-screen image large enough to
 * cover the screen with spare tiles at every edge, and tracks a camera over it. updateCamera
 * centres the camera on focusTile through scrollBy. scrollBy clamps the camera to the map, redraws
 * the buffer only when the top-left visible tile changes, and always recomputes screenOffset, the
 * camera's position relative to the map pixel at the buffer's top-left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap
{
	public Image buffer = null;
	private Graphics bufferGraphics = null;
	public Rect visibleRange = null;
	private int bufferWidth = 0, bufferHeight = 0;
	public Point screenOffset = new Point();

	public AnimatedSprite tileSprite = null;
	public byte[][][] tiles = null;
	public int mapCols = 0, mapRows = 0;

	public Point cameraPos = new Point();
	public Point focusTile = new Point();

	public TileMap()
	{
		super();

		this.visibleRange = new Rect();
		// For example, a 240 by 320 screen gives 240/48+3 = 8 tiles across and 344/12+4 = 32
		// half-tile rows down.
		this.visibleRange.width = (Config.screen.width / 48) + 3;
		this.visibleRange.height = ((Config.screen.height + 24) / 12) + 4;

		// Rows alternate by half a tile, so the width is (2·8−1)·24 = 360 pixels for 8 tiles
		// across.
		bufferWidth = ((this.visibleRange.width << 1) - 1) * 24;
		bufferHeight = (this.visibleRange.height + 1) * 12;
		buffer = Image.createImage(bufferWidth, bufferHeight);
		bufferGraphics = buffer.getGraphics();
		bufferGraphics.setClip(0, 0, bufferWidth, bufferHeight);
		Cache.trackImage(buffer);
	}

	public void updateCamera()
	{
		Point sp = new Point();
		// mapRows is added so tile (0, mapRows−1), the leftmost, still maps to a non-negative x.
		sp.x = (mapRows + focusTile.x - focusTile.y) * 24;
		sp.y = (focusTile.x + focusTile.y + 1) * 12;

		int deltaX = sp.x - Config.screenCenter.x - cameraPos.x;
		int deltaY = sp.y - Config.screenCenter.y - cameraPos.y;

		if ((deltaX != 0) || (deltaY != 0))
		{
			scrollBy(deltaX, deltaY);
		}
	}

	public void renderTiles()
	{
		// clear buffer
		bufferGraphics.setColor(0x052314);
		bufferGraphics.fillRect(0, 0, bufferWidth, bufferHeight);

		// tile paint area within buffer
		bufferGraphics.setColor(0x00FF00);

		// convert cameraPos to iso coordinates
		int tempX = (cameraPos.x - (mapRows * 24));
		// Inverts the isometric projection; halving tempX maps 48-pixel tile widths onto the
		// 24-pixel tile height.
		visibleRange.x = (cameraPos.y + (tempX * 24 / 48));
		visibleRange.y = (cameraPos.y - (tempX * 24 / 48));
		// Subtracting 24 first makes negative values round down rather than toward zero: −5
		// becomes −29/24 = −1 instead of 0.
		visibleRange.x = (visibleRange.x < 0 ? visibleRange.x - 24 : visibleRange.x) / 24;
		visibleRange.y = (visibleRange.y < 0 ? visibleRange.y - 24 : visibleRange.y) / 24;
		visibleRange.x--;

		// paint tile layers
		for (int layer = 0; layer < tiles.length; layer++)
		{
			// Every layer restarts at the same origin, so later layers paint over earlier ones.
			int screenX = 0, screenY = 0;
			int startCol = visibleRange.x, startRow = visibleRange.y;

			for (int y = 0; y < visibleRange.height; y++)
			{
				int col = startCol, row = startRow;

				for (int x = 0; x < visibleRange.width; x++)
				{
					if ((row >= 0) && (row < mapRows) && (col >= 0) && (col < mapCols))
					{
						// A value of −1 marks an empty cell.
						if (tiles[layer][row][col] != -1)
						{
							tileSprite.frame = tiles[layer][row][col];
							tileSprite.position.x = screenX + 24;
							tileSprite.position.y = screenY;
							tileSprite.paint(bufferGraphics);
						}
					}

					col++;
					// Stepping col+1 and row−1 moves one whole tile (48 pixels) to the right along
					// the screen row.
					row--;

					screenX += 48;
				}

				// Rows zigzag: odd rows advance the column and shift right half a tile, even rows
				// advance the row and shift left.
				if ((y & 1) > 0)
				{
					startCol++;
					screenX += 24;
				}
				else
				{
					startRow++;
					screenX -= 24;
				}

				screenX -= (visibleRange.width * 48);
				screenY += 12;
			}
		}
	}

	public final void updateScreenOffset()
	{
		// convert cameraPos to iso coordinates
		int tempX = (cameraPos.x - (mapRows * 24));
		int x = (cameraPos.y + (tempX * 24 / 48));
		int y = (cameraPos.y - (tempX * 24 / 48));

		x = (x < 0 ? x - 24 : x) / 24;
		y = (y < 0 ? y - 24 : y) / 24;

		x--;

		// convert iso to screen coordinates
		int screenX = (x - y) * 24 + (mapRows * 24);
		int screenY = (x + y) * 12;
		screenX -= 24;
		screenY += 24;

		x = -(screenX - cameraPos.x);
		y = -((screenY - 24) - cameraPos.y);

		screenOffset.x = x;
		screenOffset.y = y;
	}

	public final void scrollBy(int deltaX, int deltaY)
	{
		// update camera pos
		cameraPos.x += deltaX;
		if (cameraPos.x < 0)
		{
			cameraPos.x = 0;
		}
		// The upper clamp runs second, so on a map narrower than the screen the camera x ends up
		// negative.
		if (cameraPos.x > (((mapRows + mapCols) * 24) - Config.screen.width))
		{
			cameraPos.x = ((mapRows + mapCols) * 24) - Config.screen.width;
		}

		cameraPos.y += deltaY;
		if (cameraPos.y < 0)
		{
			cameraPos.y = 0;
		}
		if (cameraPos.y > (((mapRows + mapCols) * 12) - Config.screen.height))
		{
			cameraPos.y = ((mapRows + mapCols) * 12) - Config.screen.height;
		}

		// draw scrolled tiles
		int tempX = (cameraPos.x - (mapRows * 24));
		int x = (cameraPos.y + (tempX * 24 / 48));
		int y = (cameraPos.y - (tempX * 24 / 48));
		x = (x < 0 ? x - 24 : x) / 24;
		y = (y < 0 ? y - 24 : y) / 24;
		x--;
		// Scrolling within the same top-left tile only moves screenOffset, so the costly redraw is
		// skipped.
		boolean repaint = (!((visibleRange.x == x) && (visibleRange.y == y)));

		if (repaint)
		{
			renderTiles(); // camera has changed tile positions
		}

		updateScreenOffset();
	}
}
