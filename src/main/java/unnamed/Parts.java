package unnamed;

import javax.microedition.lcdui.game.Sprite;

// Shared part layouts of the entity kinds: a row-major grid (transposed and mirrored when flipped) with its visitor spots.
final class Parts
{
	/**
	 * Lays anims out as a grid of width columns, so anims.length should be a multiple of width.
	 * Flipped swaps the size and each part's column and row, and mirrors its sprite. For example,
	 * width 3 with 6 anims gives 3x2, or 2x3 when flipped.
	 */
	static void build(Event e, String file, int[] anims, int width, boolean flipped, byte spotColor, int firstSpot)
	{
		int height = anims.length / width;
		e.sizeX = (byte) (flipped ? height : width);
		e.sizeY = (byte) (flipped ? width : height);
		e.updateBounds();
		// An already allocated parts array is reused on rebuild; only an empty one is replaced.
		if (e.parts.length == 0)
		{
			e.parts = new Item[anims.length];
		}
		for (int i = 0; i < anims.length; i++)
		{
			int col = i % width;
			int row = i / width;
			e.parts[i] = new Item(e.slot, (byte) (e.tileX + (flipped ? row : col)), (byte) (e.tileY + (flipped ? col : row)), file, flipped ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, anims[i], 0, -12);
			// Parts from firstSpot on take spotColor unless the entity's colour is already set or
			// locked.
			if (i >= firstSpot && !e.colorSet && !e.colorLocked)
			{
				e.parts[i].color = spotColor;
			}
		}
	}

	// 3x3 machine on a ring of 8 floor spots, like BubbleMachine
	static void machine(Event e, String centre)
	{
		int w = e.owner.worldIndex;
		int floorAnim = w == 2 ? 0 : 1;
		// World 2 draws its floor from the cake sheet at frame 0; the other worlds use their floor
		// sheet at frame 1.
		build(e, w == 2 ? "mulen_rouge_cake.bin" : Strings.floorFiles[w], new int[] {floorAnim, floorAnim, floorAnim, floorAnim, floorAnim, floorAnim, floorAnim, floorAnim, floorAnim}, 3, false, ColorTable.bubbleColorVariant0, 0);
		// Index 4 is the middle of the 3x3 grid (column 1, row 1), so the centre sprite replaces
		// that floor part.
		e.parts[4] = new Item(e.slot, (byte) (e.tileX + 1), (byte) (e.tileY + 1), centre, 0, 0, 0, -12);
	}

	// a row of 3 DJ/stage parts in front of a dance floor, like DanceFloor
	static void dance(Event e, int level, int count, boolean flipped)
	{
		// count must be at least 3, since the first three entries are always written. Parts from
		// index 3 on are floor tiles (frame 23) and take the stage's spot colour.
		int[] anims = new int[count];
		anims[0] = level == 0 ? 0 : (level == 1 ? 3 : 2);
		anims[1] = anims[2] = level == 0 ? 5 : 6;
		for (int i = 3; i < count; i++)
		{
			anims[i] = 23;
		}
		build(e, "universal_dance_floor_and_scene.bin", anims, 3, flipped, level == 0 ? ColorTable.danceColorStage0 : (level == 1 ? ColorTable.danceColorStage1 : ColorTable.danceColorStage2), 3);
	}
}
