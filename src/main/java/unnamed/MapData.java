/*
 * Holds a 60x60 grid of per-cell Item stacks, the placement and selection fields, a free-cell mask
 * and a cursor sprite.
 */
package unnamed;

public final class MapData {
    public Item[][][] cells = null;
    public ColorTable walkGrid = null;
    public int cols = 0;
    public int rows = 0;
    public int selected = -1;
    public byte placeX = -1;
    public byte placeY = -1;
    public byte placeWidth = -1;
    public byte placeHeight = -1;
    public boolean[][] freeMask = null;
    public AnimatedSprite cursor = null;

    /**
     * w and h are not read: the grid is always 60 by 60, and each cell's Item array stays null
     * until it is set from outside.
     */
    public MapData(ColorTable t, int w, int h) {
        this.cursor = new AnimatedSprite("universal_cursor_for_tileset.bin");
        this.walkGrid = t;
        this.cols = 60;
        this.rows = 60;
        this.cells = new Item[60][60][];
    }

    /**
     * Nulls every slot but keeps the arrays, so cells that were allocated stay allocated.
     */
    public final void clearTiles() {
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[i].length; j++) {
                if (this.cells[i][j] != null) {
                    for (int k = 0; k < this.cells[i][j].length; k++) {
                        this.cells[i][j][k] = null;
                    }
                }
            }
        }
    }

    /**
     * The grid is indexed [row][col]. Ids come back in slot order with nulls skipped: [a, null, b]
     * gives {a.id, b.id}, and an unallocated cell gives an empty array.
     */
    public final int[] getTileIds(int col, int row) {
        Item[] arr;
        if ((arr = this.cells[row][col]) == null) {
            return new int[0];
        }
        int cnt = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != null) {
                cnt++;
            }
        }
        int[] ids = new int[cnt];
        int idx = 0;
        for (int j = 0; j < arr.length; j++) {
            if (arr[j] != null) {
                ids[idx++] = arr[j].id;
            }
        }
        return ids;
    }
}
