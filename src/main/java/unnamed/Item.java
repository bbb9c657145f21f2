/*
 * Holds one part's tile, pixel offset, layer mask, color and frame, plus its own AnimatedSprite
 * loaded from the given file with the given flip and starting animation. paint draws the sprite at
 * the passed pixel point plus the offset, and update advances its animation.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// One drawable part of an entity on one map tile.
public class Item
{
	public int id;
	public byte tileX;
	public byte tileY;
	public Point offset;
	public int layerMask = 15;
	public byte color = -1;
	public int frame;
	public AnimatedSprite animation;

	public Item(int id, byte tileX, byte tileY, String file, int transform, int anim, int offsetX, int offsetY)
	{
		this.id = id;
		this.tileX = tileX;
		this.tileY = tileY;
		animation = new AnimatedSprite(file);
		animation.flip = transform;
		animation.setAnimation(anim);
		offset = new Point(offsetX, offsetY);
	}

	public void update(long dt)
	{
		animation.update(dt);
	}

	public void paint(Graphics g, int px, int py)
	{
		animation.position.x = px + offset.x;
		animation.position.y = py + offset.y;
		animation.paint(g);
	}

	public static void updateAll(long dt)
	{
	}
}
