/*
 * Each instance holds two grids indexed [row][col]. cellOwners records which slot has reserved a
 * tile, with -1 for none. walkable records the tiles visitors may cross. reset rebuilds both from
 * the fixed street route, and updateCell and markCells adjust walkability as items are placed.
 * findPath runs a breadth-first search over walkable tiles and returns isometric pixel points.
 * save and load carry only the reservations, which load lays over a freshly reset grid. The static
 * byte codes are colour identifiers handed to Parts.build; updateCell treats a part colour of -1
 * as solid.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Walk grid and tile reservations of the club map, plus the colour codes of entity parts
public final class ColorTable
{
	public static final byte CAKE_COLOR = 0, spacesuitColor = 1, ACCENT = 2, MUTED = 3, switchItem = 4,
		hookahLevel0 = 5, hookahLevel1 = 6, hookahLevel2 = 7,
		bubbleColorVariant0 = 8, bubbleColorVariant1 = 9, bubbleColorVariant2 = 10,
		danceColorStage0 = 11, danceColorStage1 = 12, danceColorStage2 = 13,
		LEVEL_COLOR_0 = 14, LEVEL_COLOR_1 = 15, LEVEL_COLOR_2 = 16,
		toiletColorStage0 = 17, toiletColorStage1 = 18, toiletColorStage2 = 19,
		highlight = 20, SHADOW = 21, disabledColor = 22;

	/**
	 * The four neighbour steps in (col, row) terms: right, left, down, up; no diagonal moves.
	 */
	private static final int[] STEP_X = {1, -1, 0, 0};
	private static final int[] STEP_Y = {0, 0, 1, -1};

	public int[][] cellOwners = null;
	public Rect area = new Rect();
	private boolean[][] walkable = null;
	private int cols = 0, rows = 0;
	private Point spawn = null, turn = null, streetEnd = null, door = null;

	public ColorTable(int cols, int rows, Point spawn, Point turn, Point streetEnd, Point door)
	{
		this.cols = cols;
		this.rows = rows;
		this.spawn = spawn;
		this.turn = turn;
		this.streetEnd = streetEnd;
		this.door = door;
		cellOwners = new int[rows][cols];
		walkable = new boolean[rows][cols];
		reset();
	}

	// the street and the walk from it to the club door
	private boolean onRoute(int col, int row)
	{
		// The first segment is the spawn column from the street-end row down to the spawn row; the
		// second is the turn row from the turn column to the door column, both inclusive.
		return col == spawn.x && row >= streetEnd.y && row <= spawn.y
			|| row == turn.y && col >= turn.x && col <= door.x;
	}

	public final void reset()
	{
		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++)
			{
				cellOwners[row][col] = -1;
				walkable[row][col] = onRoute(col, row);
			}
	}

	public final void markCell(int ownerSlot, Point tile)
	{
		// The tile must lie inside the grid, or the array access throws.
		cellOwners[tile.y][tile.x] = ownerSlot;
	}

	public final void removeMark(Point tile)
	{
		cellOwners[tile.y][tile.x] = -1;
	}

	public final void markCells(Point dimensions, Point[][] positions)
	{
		// positions is the footprint [row][col] of an item, and null entries are skipped; this
		// only clears walkability, never sets it.
		for (int row = 0; row < dimensions.y; row++)
			for (int col = 0; col < dimensions.x; col++)
				if (positions[row][col] != null)
					walkable[positions[row][col].y][positions[row][col].x] = false;
	}

	// a club tile is walkable unless a solid part (not a visitor spot) stands on it
	public final void updateCell(Item[] cell, int col, int row)
	{
		// Inside the club area a tile starts out free; outside it, only route tiles stay walkable.
		boolean free = col >= area.x && col < area.x + area.width && row >= area.y && row < area.y + area.height;

		// The scan stops at the first null entry, so parts after a gap are ignored.
		if (cell != null)
			for (int i = 0; i < cell.length && cell[i] != null; i++)
				if (cell[i].layerMask != 0 && cell[i].color == -1)
					free = false;

		walkable[row][col] = free || onRoute(col, row);
	}

	public final Point[] findPath(int fromX, int fromY, int toX, int toY)
	{
		// Cells are numbered row * cols + col: with 10 columns, tile (3, 2) is cell 23.
		int start = fromY * cols + fromX;
		int target = toY * cols + toX;
		int[] previous = new int[cols * rows];
		int[] queue = new int[cols * rows];
		int head = 0, tail = 0;

		for (int i = 0; i < previous.length; i++)
			previous[i] = -1;

		// The start points to itself, which marks it visited and stops the walk back along
		// previous.
		previous[start] = start;
		queue[tail++] = start;

		// The search ends as soon as the target has been reached, so breadth-first order gives a
		// path with the fewest steps.
		while (head < tail && previous[target] == -1)
		{
			int cell = queue[head++];

			for (int d = 0; d < 4; d++)
			{
				int x = cell % cols + STEP_X[d];
				int y = cell / cols + STEP_Y[d];
				int next = y * cols + x;

				// The bounds are checked before previous[next] is read, so a step off the left or
				// right edge never wraps into the next row. The target is accepted even if it is
				// not walkable, so a path can end on an item's tile; no other blocked tile is
				// entered.
				if (x >= 0 && x < cols && y >= 0 && y < rows && previous[next] == -1 && (walkable[y][x] || next == target))
				{
					previous[next] = cell;
					queue[tail++] = next;
				}
			}
		}

		// An unreachable target gives null rather than an empty array.
		if (previous[target] == -1)
			return null;

		// The count covers both ends: when start equals target, the path is the single start
		// point.
		int length = 1;
		for (int cell = target; cell != start; cell = previous[cell])
			length++;

		Point[] path = new Point[length];
		for (int cell = target; length > 0; cell = previous[cell])
			path[--length] = new Point(World.isoPixelX(cell % cols, cell / cols), World.isoPixelY(cell % cols, cell / cols));

		return path;
	}

	/**
	 * Collects every free, unreserved tile inside the club area in the square of side 2 * radius +
	 * 1 around (x, y), excluding the centre: radius 1 gives at most 8 tiles. If there is none, it
	 * returns the centre alone, so the result is never empty.
	 */
	public final Point[] findCellsInRing(int x, int y, byte radius)
	{
		Vector found = new Vector();

		for (int row = y - radius; row <= y + radius; row++)
			for (int col = x - radius; col <= x + radius; col++)
				if ((col != x || row != y) && col >= area.x && col < area.x + area.width && row >= area.y
					&& row < area.y + area.height && walkable[row][col] && cellOwners[row][col] == -1)
					found.addElement(new Point(col, row));

		if (found.isEmpty())
			found.addElement(new Point(x, y));

		Point[] result = new Point[found.size()];
		found.copyInto(result);
		return result;
	}

	public final void save(DataOutputStream stream) throws IOException
	{
		// Reservations are counted first because the record starts with the count the reader loops
		// on.
		int count = 0;

		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++)
				if (cellOwners[row][col] != -1)
					count++;

		stream.writeInt(count);

		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++)
				if (cellOwners[row][col] != -1)
				{
					// Column and row are written as single bytes and read back signed, so this
					// format holds coordinates only up to 127.
					stream.writeByte(col);
					stream.writeByte(row);
					stream.writeInt(cellOwners[row][col]);
				}
	}

	public final void load(DataInputStream stream) throws IOException
	{
		// Clears every reservation and restores route-only walkability before the saved
		// reservations are applied.
		reset();

		for (int count = stream.readInt(); count > 0; count--)
		{
			int col = stream.readByte();
			// Column first, then row, as in save; Java evaluates the array index (the row read)
			// before the right-hand readInt, so the order matches.
			cellOwners[stream.readByte()][col] = stream.readInt();
		}
	}

	// debug overlay: reserved red, walkable green, blocked grey
	public final void paint(Graphics g, Rect visible, Point camera)
	{
		int startCol = visible.x;
		int startRow = visible.y;
		// The screen position of the first visible tile, on a diamond grid that is 48 px wide and
		// 24 px tall, offset by the camera: startCol 0 and startRow 0 give x = rows * 24 -
		// camera.x.
		int px = (rows + startCol - startRow) * 24 - camera.x;
		int py = (startCol + startRow + 1) * 12 - camera.y;

		for (int line = 0; line < visible.height; line++)
		{
			int col = startCol;
			int row = startRow;

			for (int step = 0; step < visible.width; step++)
			{
				if (row >= 0 && row < rows && col >= 0 && col < cols)
				{
					g.setColor(cellOwners[row][col] != -1 ? 0xFF0000 : walkable[row][col] ? 0x00FF00 : 0x808080);
					g.fillRect(px - 2, py + 10, 4, 4);
				}
				col++;
				// Moving one column on and one row back is the tile directly to the right on
				// screen, 48 px further.
				row--;
				px += 48;
			}

			// Alternate screen lines advance the column or the row, shifting half a tile right or
			// left. Subtracting width * 48 then returns px to the line start, and py moves down
			// half a tile.
			if ((line & 1) > 0)
			{
				startCol++;
				px += 24;
			}
			else
			{
				startRow++;
				px -= 24;
			}
			px -= visible.width * 48;
			py += 12;
		}
	}
}
