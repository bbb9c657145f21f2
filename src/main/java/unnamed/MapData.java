package unnamed;

public final class MapData {
    public Item[][][] tiles = null;
    public ColorTable tileset = null;
    public int width = 0;
    public int height = 0;
    public int selected = -1;
    public byte selectedX = -1;
    public byte selectedY = -1;
    public byte anchorX = -1;
    public byte anchorY = -1;
    public boolean[][] visited = null;
    public AnimatedSprite cursor = null;

    public MapData(ColorTable t, int w, int h) {
        this.cursor = new AnimatedSprite("universal_cursor_for_tileset.bin");
        this.tileset = t;
        this.width = 60;
        this.height = 60;
        this.tiles = new Item[60][60][];
    }

    public final void clearTiles() {
        for (int i = 0; i < this.tiles.length; i++) {
            for (int j = 0; j < this.tiles[i].length; j++) {
                if (this.tiles[i][j] != null) {
                    for (int k = 0; k < this.tiles[i][j].length; k++) {
                        this.tiles[i][j][k] = null;
                    }
                }
            }
        }
    }

    public final int[] getTileIds(int col, int row) {
        Item[] arr;
        if ((arr = this.tiles[row][col]) == null) {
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
