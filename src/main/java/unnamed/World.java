/*
 * Runs one club map: a table of placed entities, conversion between screen pixels and isometric
 * tiles, camera and cursor movement, a per-tick simulation, income and mood accounting, save and
 * load, and drawing. The tile map, walk grid and per-tile item lists are static and built by the
 * first World constructed, so every World instance shares them. Each instance owns its entity
 * table, club area, timers and HUD labels. An entity's index in the entities array is stored in
 * its slot field, and the tile id lists index back into that array. loadMap must run after
 * construction and before update or paint, because it creates the labels and camera references
 * those methods read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import phone.Midlet;

public final class World {
	/**
	 * Tile where new visitors enter; update spawns them two rows above it, at (5, 57). It is also
	 * handed to the walk grid constructor.
	 */
	private static Point spawnTile = new Point(5, 59);

	/**
	 * turnTile, doorTile and streetEndTile go to the walk grid constructor. reset lines the four
	 * starting visitors up on turnTile's column, 2, 8, 15 and 24 rows below it.
	 */
	public static Point turnTile = new Point(5, 16);
    public static Point doorTile = new Point(13, 16);
    public static Point streetEndTile = new Point(5, 0);

    /**
     * Shared by all World instances and created only by the first constructor, so later worlds
     * reuse the same map, walk grid and item lists.
     */
    private static TileMap isoMap = null;
    private static ColorTable walkGrid = null;
    private static MapData tileGrid = null;
	private static boolean eventPending = false;

    /**
     * Converts a map-space pixel to a tile column. It scales the x offset from pixel 1440 by a
     * slope of half (toFixed(24) / 48, the 24 to 48 ratio of tile height to width), adds that to
     * y, and divides by the 24-pixel tile height. 1440 is isoPixelX(0, 0), that is 60 * 24. The
     * result is cast to byte.
     */
    public static byte isoTileX(int cx, int cy){
		int sum = cy + Strings.fromFixed((cx - 1440) * (Strings.toFixed(24) / 48));

		// Subtracting 24 first stops negative sums from truncating toward zero. A sum of -10 gives
		// -34 / 24 = -1 instead of 0, so points just off the map do not land on tile 0.
		return (byte) ((sum < 0 ? sum - 24 : sum) / 24);
    }

    /**
     * Same transform as isoTileX but subtracts the slope term, which gives the other diagonal
     * axis.
     */
    public static byte isoTileY(int cx, int cy){
		int diff = cy - Strings.fromFixed((cx - 1440) * (Strings.toFixed(24) / 48));

		return (byte) ((diff < 0 ? diff - 24 : diff) / 24);
    }

    /**
     * Tile to map pixel, the reverse direction. Each x step moves 24 pixels right and 12 down, and
     * each y step moves 24 left and 12 down, so tiles are 48 by 24 diamonds. The +60 keeps x
     * non-negative across the 60-row grid. Example: tile (0, 0) maps to (1440, 12).
     */
    public static int isoPixelX(int x, int y){
		return (x + 60 - y) * 24;
    }

    public static int isoPixelY(int x, int y){
		return (x + y + 1) * 12;
    }

    /**
     * Screen pixels to tile grid position
     */
    public static Point toIsoTile(Point screenPt){
		// Adds the camera position to turn a screen point into a map pixel, then applies the
		// isoTileX and isoTileY math. There is no byte cast, so results outside -128..127 are
		// kept.
		Point cameraPos = isoMap.cameraPos;
		int screenX = cameraPos.x + screenPt.x;
		int screenY = cameraPos.y + screenPt.y;
		int slope = Strings.toFixed(24) / 48;
		int offset = screenX - 1440;
		int sum = screenY + Strings.fromFixed(offset * slope);
		int diff = screenY - Strings.fromFixed(offset * slope);

		return new Point((sum < 0 ? sum - 24 : sum) / 24, (diff < 0 ? diff - 24 : diff) / 24);
    }

    /**
     * Returns the entity slot ids recorded for a tile. getEntitiesAt and updateOthersNear use them
     * as indexes into entities.
     */
    public static int[] getItemIdsAt(int x, int y){
		return tileGrid.getTileIds(x, y);
    }

    /**
     * markTile through markTiles are thin wrappers that delegate to the shared walk grid.
     */
    public static void markTile(int ownerSlot, Point tilePos){
        walkGrid.markCell(ownerSlot, tilePos);
    }

    public static void unmarkTile(Point tilePos){
        walkGrid.removeMark(tilePos);
    }

    public static Point[] findPath(int fromX, int fromY, int toX, int toY){
        return walkGrid.findPath(fromX, fromY, toX, toY);
    }

    public static Point[] getTileRing(int x, int y, byte radius){
        return walkGrid.findCellsInRing(x, y, radius);
    }

    public static void markTiles(Point dimensions, Point[][] positions){
        walkGrid.markCells(dimensions, positions);
    }

    /**
     * Inserts obj into its tile's item list, which paint draws front to back in index order. A
     * missing list is created with two slots, and a list with no null slot grows by two, so one
     * free slot always exists before insertion. Lists stay compacted with nulls only at the end,
     * and the loops that stop at the first null rely on this. The walk grid is refreshed last so
     * it sees the new contents.
     */
    public static void addTileObject(Item obj){
        MapData grid = tileGrid;
		boolean full = true;

		if(grid.cells[obj.tileY][obj.tileX] == null)
			grid.cells[obj.tileY][obj.tileX] = new Item[2];

		// grow the cell when it has no free slot
		if(grid.cells[obj.tileY][obj.tileX].length > 0)
			for(int i = 0; i < grid.cells[obj.tileY][obj.tileX].length; i++)
				if(grid.cells[obj.tileY][obj.tileX][i] == null) {
					full = false;
					break;
				}

		if(full) {
			Item[] grown = new Item[grid.cells[obj.tileY][obj.tileX].length + 2];
			System.arraycopy(grid.cells[obj.tileY][obj.tileX], 0, grown, 0, grid.cells[obj.tileY][obj.tileX].length);
			grid.cells[obj.tileY][obj.tileX] = grown;
		}

		// keep the cell sorted by the objects' y position
		for(int i = 0; i < grid.cells[obj.tileY][obj.tileX].length; i++) {
			if(grid.cells[obj.tileY][obj.tileX][i] == null) {
				grid.cells[obj.tileY][obj.tileX][i] = obj;
				break;
			}

			// obj goes before the first item with a larger offset.y, and after any item with an
			// equal y. The shift overwrites only the last slot, which is null thanks to the free
			// slot guaranteed above. Example: y values [3, 8, null] with obj at y 5 become [3, 5,
			// 8].
			if(grid.cells[obj.tileY][obj.tileX][i].offset.y > obj.offset.y) {
				for(int j = grid.cells[obj.tileY][obj.tileX].length - 1; j > i; j--)
					grid.cells[obj.tileY][obj.tileX][j] = grid.cells[obj.tileY][obj.tileX][j-1];

				grid.cells[obj.tileY][obj.tileX][i] = obj;
				break;
			}
		}

		grid.walkGrid.updateCell(grid.cells[obj.tileY][obj.tileX], obj.tileX, obj.tileY);
    }

    /**
     * Removes obj by identity and shifts later items left to keep the list compacted. A missing
     * list is left alone. If obj is not in the list nothing moves, but the walk grid cell is still
     * refreshed.
     */
    public static void removeTileObject(Item obj){
        MapData grid = tileGrid;
        Item[] cell;

		if((cell = grid.cells[obj.tileY][obj.tileX]) != null){
		    for(int i = 0; i < cell.length; i++)
				if(cell[i] == obj){
					for(int j = i; j < cell.length-1; j++)
					    cell[j] = cell[j+1];

					cell[cell.length-1] = null;
					break;
				}
			grid.walkGrid.updateCell(grid.cells[obj.tileY][obj.tileX], obj.tileX, obj.tileY);
		}
    }

	/**
	 * Refreshes the walk grid's view of one tile without changing its item list. px and py must
	 * lie inside the grid.
	 */
	public static void refreshTile(int px, int py){
        MapData grid = tileGrid;

        grid.walkGrid.updateCell(grid.cells[py][px], px, py);
    }

    /**
     * Tile rectangle of the club floor, set by setClubArea. Placement checks and the crowd
     * collection in update read it.
     */
    private Rect clubArea = null;

    public PageScreen overlay = null;

    private PromotionList promotionList = null;

    private PlayerInfo playerInfo = null;

    public StatusBar statusBar = null;

    public int worldIndex = 0;

    /**
     * Entity table indexed by slot. Null entries are free slots that addEntity reuses; the table
     * starts at 256 slots and grows by 128.
     */
    public Event[] entities = null;
    private Rect visibleRect = null;
    private Point cameraOrigin = null;
    private Point cursorTile = null;
    public int entryPrice = 0;
    /**
     * Club level in Strings.toFixed units; getLevel and the level label convert it back with
     * fromFixed.
     */
    private int clubLevel = Strings.toFixed(0);
    private int clubMood = 0;
    public static long statsTimer = 0L;
    private long eventTimer = 0L;
    /**
     * Holds the idle visitors collected in update under keys 1..crowdCount, for the conflict pick.
     */
    private LruList crowdSelector = new LruList((byte) 3, (byte) 5, 10);
    private int crowdCount = 0;
    /**
     * Set when update starts a fight. While it is set, the event timer schedules no new crowd
     * checks.
     */
    public boolean conflictActive = false;
    private long conflictTimer = 0L;
    /**
     * Drives the two-second reaction phase that follows a conflict pick.
     */
    private boolean conflictMode = false;
    private Rect conflictCell = new Rect();
    private int spawnCounter = 0;
    private Label levelLabel = null;
    private Label balanceLabel = null;
    private long labelTimer = 0L;
    /**
     * Allowed tile range for the tile under the screen's top-left corner; scroll checks it.
     */
    private Rect tileBounds = null;
    private int arrivalCount = 0;
    /**
     * Random delay in ms until the next visitor spawn. It starts at 0, so the first update with a
     * positive dt spawns at once.
     */
    private long nextSpawnTime = 0L;
    private long spawnTimer = 0L;
    private AnimatedSprite boostIcon = null;
    private Label boostTimeLabel = null;
    /**
     * Milliseconds left on the active boost. boostBonus is the level it added, in clubLevel units,
     * and it is taken back when the time runs out.
     */
    private long boostRemaining = 0L;
    private int boostBonus = 0;
    private int iconSizeCached = 0;
    /**
     * Per-boost countdowns in ms, lowered on every update; isCooldownExpired treats a value below
     * zero as expired.
     */
    private long[] cooldowns = new long[3];
    /**
     * Reused and returned by getEventIconBounds, so callers see its later changes.
     */
    private Rect eventIconBounds = new Rect();

    /**
     * Creates the shared map objects only on first use, then the per-instance state. reset runs
     * last because it needs promotionList, playerInfo and the shared grids. cursorTile holds the
     * map's focus tile object itself, so cursor moves change it in place.
     */
    public World(int index) {

		worldIndex = index;
		if(isoMap == null){
            isoMap = new TileMap();
            walkGrid = new ColorTable(60, 60, spawnTile, turnTile, streetEndTile, doorTile);
            tileGrid = new MapData(walkGrid, 60, 60);
		}

        cursorTile = isoMap.focusTile;
        tileBounds = new Rect(1, 5, 32, 32);
        entities = new Event[256];
        clubArea = new Rect();
        promotionList = new PromotionList(this);

        playerInfo = new PlayerInfo(this);
        statusBar = new StatusBar();

        boostIcon = new AnimatedSprite("second_icon_pack.bin");
        boostIcon.frame = 11;
		reset();
    }

    /**
     * Returns the world to a new-game state. It empties the entity table without shrinking it,
     * clears the shared grids, marks every promotion as 28,800,000 ms (eight hours) elapsed,
     * zeroes the counters and cooldowns, and places the fixed starting entities. The grids are
     * static, so resetting one World clears them for every instance.
     */
    public final void reset() {

		for(int i = 0; i < entities.length; i++)
			if(entities[i] != null)
			    entities[i] = null;

        walkGrid.reset();

        tileGrid.clearTiles();

        for(int i = 0; i < promotionList.promotions.length; i++)
		    promotionList.promotions[i].elapsed = 28800000L;

        promotionList.activeIndex = -1;
        promotionList.progress = 0;

        playerInfo.goalIndex = 0;

        // game info
        entryPrice = 0;
        clubMood = 0;
        spawnCounter = 0;
        clubLevel = 0;
        for(int i=0;i<cooldowns.length;i++) cooldowns[i]=0L;
        boostRemaining = 0L;
        boostBonus = 0;
        arrivalCount = 0;
        statusBar = new StatusBar();

		// Starting layout: a generator, two toggles and four visitors on the street column. Each
		// toggle is completed only after addEntity, so it already has its slot when complete runs.
		addEntity(ItemFactory.createItem(ItemFactory.KIND_GENERATOR, this, (byte)14, (byte)14));
		Event cash = ItemFactory.createItem(ItemFactory.KIND_BASIC_TOGGLE_BLOCK, this, (byte)18, (byte)14);
		addEntity(cash);
		cash.complete();
		Event ticket = ItemFactory.createItem(ItemFactory.KIND_BASIC_TOGGLE_TILE, this, (byte)16, (byte)20);
		addEntity(ticket);
		ticket.complete();

		addEntity(ItemFactory.createItem(ItemFactory.KIND_VISITOR, this, (byte)(turnTile.x), (byte)(turnTile.y + 2)));
		addEntity(ItemFactory.createItem(ItemFactory.KIND_VISITOR, this, (byte)(turnTile.x), (byte)(turnTile.y + 8)));
		addEntity(ItemFactory.createItem(ItemFactory.KIND_VISITOR, this, (byte)(turnTile.x), (byte)(turnTile.y + 15)));
		addEntity(ItemFactory.createItem(ItemFactory.KIND_VISITOR, this, (byte)(turnTile.x), (byte)(turnTile.y + 24)));
    }

    /**
     * Reads location.map. Three ints give the layer count, columns and rows, then one int per tile
     * follows for each layer, row and column, each stored as a byte. The focus is set to the
     * middle tile and the camera placed to center it, using the isoPixelX and isoPixelY formulas
     * with mapRows in place of 60. Example: a 60 by 60 map gives focus (30, 30) and camera (1440 -
     * width/2, 732 - height/2). A read failure becomes a RuntimeException naming the file.
     */
    public final void loadMap() {
        TileMap map = isoMap;
        String mapFile = "location.map";
        map.tileSprite = new AnimatedSprite(Strings.backgroundFiles[worldIndex]);

        DataInputStream stream = null;
        try {
            stream = new DataInputStream(Midlet.openResource(mapFile));
            int layers = stream.readInt();
            map.mapCols = stream.readInt();
            map.mapRows = stream.readInt();
            map.focusTile.x = map.mapCols >> 1;
            map.focusTile.y = map.mapRows >> 1;
            map.cameraPos.x = (map.mapRows + map.focusTile.x - map.focusTile.y) * 24 - (Config.screen.width >> 1);
            map.cameraPos.y = (map.focusTile.x + map.focusTile.y + 1) * 12 - (Config.screen.height >> 1);
            map.tiles = new byte[layers][map.mapRows][map.mapCols];
            for(int layer = 0; layer < layers; layer++)
                for(int row = 0; row < map.mapRows; row++)
                    for(int col = 0; col < map.mapCols; col++)
                        map.tiles[layer][row][col] = (byte) stream.readInt();
            map.renderTiles();
            map.updateScreenOffset();
        } catch (IOException e) {
            throw new RuntimeException(new StringBuffer().append("IsoMap.load(): ").append(mapFile).append(" ")
                    .append(e.getMessage()).toString());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                    System.gc();
                }
            } catch (Exception e) {}
        }

        // Keeps references to the map's range and camera objects. scroll and the cursor moves
        // re-read them after the map changes its camera.
        visibleRect = isoMap.visibleRange;

        cameraOrigin = isoMap.cameraPos;

        tileGrid.clearTiles();

        for(int i = 0; i < entities.length; i++)
			if(entities[i] != null)
			    entities[i].invalidate();

        // The HUD labels are created here, not in the constructor, so update and paintHud cannot
        // run before loadMap. iconSizeCached is the width of the boost icon's current frame and
        // sets the HUD icon spacing.
        promotionList.label = new Label(-1);
        promotionList.iconCell = promotionList.icons.getCell(0);

        levelLabel = new Label(-1, "currency.bin");
        levelLabel.setText(new StringBuffer().append(0).append("&1").toString());
        levelLabel.setWidth(Config.screen.width - 3);

        balanceLabel = new Label(-1, "currency.bin");
        CreditShop shop = CreditShop.getInstance();
        balanceLabel.setText(shop.formatPrice(shop.getBalance(Strings.CURRENCY_GEMS), Strings.CURRENCY_GEMS));

        iconSizeCached = boostIcon.getCell(boostIcon.frame).width;

        boostTimeLabel = new Label("");
    }

    /**
     * Puts obj in the first null slot and records the index in obj.slot. When every slot is taken,
     * the table grows by 128 and the second scan lands on the first new slot. Example: 256 full
     * slots grow to 384 and obj gets slot 256. Adding the same object twice fills two slots.
     */
    public final void addEntity(Event obj) {
        // find an empty slot
        for(int i = 0; i < entities.length; i++)
			if(entities[i] == null) {
				entities[i] = obj;
				obj.slot = i;
				return;
			}

        // expand array
        Event[] grown = new Event[entities.length + 128];
        System.arraycopy(entities, 0, grown, 0, entities.length);
        entities = grown;

        // set reference
        for(int i = 0; i < entities.length; i++)
			if(entities[i] == null) {
				entities[i] = obj;
				obj.slot = i;
				return;
			}
    }

    /**
     * Clears every slot that holds obj, matched by identity. The table never shrinks, and obj.slot
     * keeps its old value.
     */
    public final void removeEntity(Event obj) {
		for(int i = 0; i < entities.length; i++) {
			if(entities[i] != null && entities[i] == obj) {
			    entities[i] = null;
			}
        }
    }

    public final PromotionList getPromotionList() {
		return promotionList;
    }

    public final PlayerInfo getPlayerInfo() {
		return playerInfo;
    }

    public final Point getCursor() {
		return cursorTile;
    }

    /**
     * True when the visitor's pixel position lies within the screen plus a margin of one tile
     * width (48) left and right and one tile height (24) above and below.
     */
    public static boolean isNearViewport(VisitorNpc visitor) {
		Point cameraPos = isoMap.cameraPos;
		int px = visitor.getX();
		int py = visitor.getY();
		if(px >= cameraPos.x - 48 && px <= cameraPos.x + Config.screen.width + 48
			&& py >= cameraPos.y - 24 && py <= cameraPos.y + Config.screen.height + 24) return true;
		return false;
    }

    /**
     * Ignores entities flagged removed. A minLevel of 0 matches any entity of the type; otherwise
     * only Variantable entities at or above minLevel match.
     */
    public final boolean hasEntityOfType(int type, int minLevel) {
        for(int i = 0; i < entities.length; i++) {
			if(entities[i] != null && entities[i].type == type && !entities[i].removed) {
			    if (minLevel == 0) return true;
			    if (entities[i] instanceof Variantable && ((Variantable) entities[i]).getLevel() >= minLevel) return true;
			}
        }
        return false;
    }

    /**
     * Like hasEntityOfType, but also accepts each subtype that ItemFactory.getSubtypes lists for
     * the type. A null list means only the type itself is checked.
     */
    public final boolean hasEntityNear(int type, int minLevel) {
		int[] subtypes = ItemFactory.getSubtypes(type);

		for (int i = 0; i < entities.length; i++){
		    if (entityMatches(entities[i], type, minLevel)) return true;

		    if(subtypes != null)
				for(int j = 0; j < subtypes.length; j++)
				    if(entityMatches(entities[i], subtypes[j], minLevel))
					return true;
		}
        return false;
    }

    private static boolean entityMatches(Event entity, int expectedType, int minLevel) {
		if(entity != null && entity.type == expectedType && !entity.removed){
			if (minLevel == 0) return true;

			if (entity instanceof Variantable && ((Variantable) entity).getLevel() >= minLevel) return true;
		}

		return false;
    }

    /**
     * Returns the distinct entity slots on a tile, skipping generators, balloons, club events and
     * timed popups. Two passes use the same filter: the first counts to size the array and the
     * second fills it. Example: ids {4, 4, 7} with a Generator in slot 7 give {4}.
     */
    public final int[] getEntitiesAt(int x, int y) {
		int count = 0;
		int[] ids = tileGrid.getTileIds(x, y);

		for(int i = 0; i < ids.length; i++){
		    Event entity = entities[ids[i]];
		    boolean duplicate = false;

		    for(int j = 0; j < i; j++)
		       if(ids[i] == ids[j]){
				   duplicate = true;
			       break;
		       }

			if(!duplicate && !(entity instanceof Generator) && !(entity instanceof BalloonItem) && !(entity instanceof ClubEvent) && !(entity instanceof TimedPopup))
			    count++;
		}

		int[] result = new int[count];
		int n = 0;

		for(int i = 0; i < ids.length; i++){
		    Event entity = entities[ids[i]];
		    boolean duplicate = false;

		    for(int j = 0; j < i; j++)
			   if(ids[i] == ids[j]){
				   duplicate = true;
					break;
			   }

			if(!duplicate && !(entity instanceof Generator) && !(entity instanceof BalloonItem) && !(entity instanceof ClubEvent) && !(entity instanceof TimedPopup))
			    result[n++] = ids[i];
		}

		return result;
    }

    public final Event[] getEntities() {
		return entities;
    }

    public final Event getEntity(int idx) {
		return entities[idx];
    }

    /**
     * @return the club level (rating)
     */
    public final int getLevel() {
		return Strings.fromFixed(clubLevel);
    }

    /**
     * For each entity, income = (level + 200) * rate / 60 - upkeep, floored at 0; the rate is
     * forced to 0 for inactive entities. Example: club level 40, rate 3 and upkeep 5 give 240 * 3
     * / 60 - 5 = 7. Each result is stored in the entity's income, added to its totalIncome, and
     * shown when positive.
     */
    public final int collectIncome() {
		int total = 0;
		int currentLevel = Strings.fromFixed(clubLevel) + 200;
		int entityCount = entities.length;

		for(int i = 0; i < entityCount; i++){
		    if(entities[i] != null){
				int level = 0;
				if(entities[i] instanceof Variantable) level = ((Variantable) entities[i]).getLevel();

				int primary;
				if (entities[i].inactive) primary = 0;
				else primary = ItemFactory.getIncome(entities[i].type, level, worldIndex);

				int secondary = ItemFactory.getUpkeep(entities[i].type, level, worldIndex);

				int income;
				if((income = currentLevel * primary / 60 - secondary) < 0) income = 0;

				total += income;
				entities[i].income = income;
			}
		}

		if(total < 0){
		    total = 0;
		    for(int i = 0; i < entityCount; i++)
				if(entities[i] != null){
				    if(entities[i].income < 0) entities[i].income = 0;

				    total += entities[i].income;
				}
		}

		// scale all incomes down so that the sum stays at 1000
		if(total > 1000){
		    // The divisor is a tenth of the total, so each share becomes about income * 1000 /
		    // total after integer rounding. Example: a total of 2000 gives divisor 200, and an
		    // income of 50 becomes 25. The returned total is set to 1000 even when the rounded
		    // shares sum to less.
		    int divisor = total / 10;
			for(int i = 0; i < entityCount; i++)
			    if(entities[i] != null)
					entities[i].income = entities[i].income * 100 / divisor;

		    total = 1000;
		}

		for(int i = 0; i < entityCount; i++)
		    if(entities[i] != null){
				entities[i].totalIncome += entities[i].income;
				if(entities[i].income > 0) entities[i].showIncome();
		    }

		return total;
    }

    /**
     * Same pipeline as collectIncome, but each income is scale * (level * rate / 5 - upkeep) /
     * 240, floored at 0, with no +200 on the level. Example: scale 240, level 10, rate 3 and
     * upkeep 2 give 240 * (6 - 2) / 240 = 4.
     */
    public final int collectIncomeScaled(int scale) {
		int total = 0;
		int currentLevel = Strings.fromFixed(clubLevel);
		int entityCount = entities.length;

		for(int i = 0; i < entityCount; i++){
		    if(entities[i] != null){
				int level = 0;
				if(entities[i] instanceof Variantable) level = ((Variantable) entities[i]).getLevel();

				int primary;
				if(entities[i].inactive) primary = 0;
				else primary = ItemFactory.getIncome(entities[i].type, level, worldIndex);

				int secondary = ItemFactory.getUpkeep(entities[i].type, level, worldIndex);

				int income;
				if((income = scale * (currentLevel * primary / 5 - secondary) / 240) < 0) income = 0;

				total += income;
				entities[i].income = income;
		    }
		}

		if(total < 0){
		    total = 0;
		    for(int i = 0; i < entityCount; i++)
			   if(entities[i] != null){
				   if(entities[i].income < 0) entities[i].income = 0;

				   total += entities[i].income;
			   }
		}

		// scale all incomes down so that the sum stays at 1000
		if(total > 1000){
			int divisor = total / 10;
		    for(int i = 0; i < entityCount; i++)
			   if(entities[i] != null)
				   entities[i].income = entities[i].income * 100 / divisor;

			total = 1000;
		}

		for(int i = 0; i < entityCount; i++)
		   if(entities[i] != null){
			   entities[i].totalIncome += entities[i].income;
			   if(entities[i].income > 0) entities[i].showIncome();
		   }

		return total;
    }

    /**
     * Adds delta in clubLevel units and clamps the result to Balance.minLevel..maxLevel. The
     * status bar gets the change actually applied, which is smaller than delta when a limit is
     * hit.
     */
    public final void adjustLevel(int delta) {
		int adjusted = this.clubLevel + delta;
		if (adjusted < Balance.minLevel) adjusted = Balance.minLevel;

		if (adjusted > Balance.maxLevel) adjusted = Balance.maxLevel;

		this.statusBar.addLevelChange(adjusted - this.clubLevel);
		this.clubLevel = adjusted;
    }

    /**
     * Map pixel at the screen center, taken from the cached camera reference.
     */
    public final int getCenterX() {
		return cameraOrigin.x + Config.screen.width / 2;
    }

    public final int getCenterY() {
		return cameraOrigin.y + Config.screen.height / 2;
    }

    /**
     * Finds the tile under the screen's top-left corner after the move, using the toIsoTile math.
     * The whole move is applied only if that tile is within tileBounds, edges included; otherwise
     * the camera stays put and is not clamped. With bounds (1, 5, 32, 32), x may range 1..33 and y
     * 5..37.
     */
    public final void scroll(int dx, int dy) {
		int screenX = isoMap.cameraPos.x + dx;
		int screenY = isoMap.cameraPos.y + dy;
		int slope = Strings.toFixed(24) / 48;
		int offset = screenX - 1440;
		int sum = screenY + Strings.fromFixed(offset * slope);
		int diff = screenY - Strings.fromFixed(offset * slope);
		int tileX = (sum < 0 ? sum - 24 : sum) / 24;
		int tileY = (diff < 0 ? diff - 24 : diff) / 24;

		// only scroll while the target stays inside the allowed tile bounds
		if(tileX >= tileBounds.x && tileX <= tileBounds.x + tileBounds.width
			&& tileY >= tileBounds.y && tileY <= tileBounds.y + tileBounds.height){
			isoMap.scrollBy(dx, dy);
			visibleRect = isoMap.visibleRange;
			cameraOrigin = isoMap.cameraPos;
		}
    }

    /**
     * Scrolls by the offset from the current screen center to (px, py), so the point ends at the
     * center unless scroll refuses the move.
     */
    public final void centerCameraOn(int px, int py) {
		scroll(px - (cameraOrigin.x + (Config.screen.width >> 1)), py - (cameraOrigin.y + (Config.screen.height >> 1)));
    }

    /**
     * Sets the map's focus tile to the tile under the screen center. The values pass through the
     * byte-returning isoTileX and isoTileY.
     */
    public final void updateCursorTile() {

		Point tile = new Point();
	    tile.x = isoTileX(cameraOrigin.x + Config.screenCenter.x, cameraOrigin.y + Config.screenCenter.y);
	    tile.y = isoTileY(cameraOrigin.x + Config.screenCenter.x, cameraOrigin.y + Config.screenCenter.y);

		isoMap.focusTile.x = tile.x;
		isoMap.focusTile.y = tile.y;
    }

    public final void moveCursorLeft() {

        // keep the focus 8 tiles away from the edge
		if(isoMap.focusTile.x > 8){
		    isoMap.focusTile.x--;
		    isoMap.updateCamera();
		}

		// The cached references are re-read even when the move was refused, so they always match
		// the map's current objects.
		visibleRect = isoMap.visibleRange;
		cameraOrigin = isoMap.cameraPos;
		cursorTile = isoMap.focusTile;
    }

    public final void moveCursorUp() {

        // keep the focus 8 tiles away from the edge
		if(isoMap.focusTile.y > 8){
		    isoMap.focusTile.y--;
		    isoMap.updateCamera();
		}

		visibleRect = isoMap.visibleRange;
		cameraOrigin = isoMap.cameraPos;
		cursorTile = isoMap.focusTile;
    }

    public final void moveCursorRight() {

        // keep the focus 8 tiles away from the edge
		if(isoMap.focusTile.x < isoMap.mapCols - 8){
		    // The right limit is mapCols - 8, so focus x stays within 8..mapCols - 8; on a
		    // 60-column map that is 8..52. The rows follow the same rule.
		    isoMap.focusTile.x++;
		    isoMap.updateCamera();
		}

		visibleRect = isoMap.visibleRange;
		cameraOrigin = isoMap.cameraPos;
		cursorTile = isoMap.focusTile;
    }

    public final void moveCursorDown() {

        // keep the focus 8 tiles away from the edge
		if(isoMap.focusTile.y < isoMap.mapRows - 8){
		    isoMap.focusTile.y++;
		    isoMap.updateCamera();
		}

		visibleRect = isoMap.visibleRange;
		cameraOrigin = isoMap.cameraPos;
		cursorTile = isoMap.focusTile;
    }

    /**
     * Stores the area, gives the walk grid its own copy, and refreshes every tile in it. It then
     * sets ground layer 0 inside the area to 14, 15 or 16 for world index 0, 1 or 2 and re-renders
     * the map; other indexes leave the ground as it is. Cells are indexed without checks, so the
     * rectangle must lie within the grid.
     */
    public final void setClubArea(int tileX, int tileY, int width, int height){

        clubArea = new Rect(tileX, tileY, width, height);

        MapData grid = tileGrid;
		Rect area = clubArea;
		grid.walkGrid.area = new Rect(area);

		for(int row = area.y; row < area.y + area.height; row++)
		    for(int col = area.x; col < area.x + area.width; col++)
				grid.walkGrid.updateCell(grid.cells[row][col], col, row);

		TileMap map = isoMap;

        for(int row = area.y; row < area.y + area.height; row++)
		    for(int col = area.x; col < area.x + area.width; col++) {
		        if(worldIndex == 0) map.tiles[0][row][col] = 14;
				else if(worldIndex == 1) map.tiles[0][row][col] = 15;
				else if(worldIndex == 2) map.tiles[0][row][col] = 16;
		    }

		map.renderTiles();
    }

    public final Rect getClubArea() {
		return clubArea;
    }

    /**
     * Checks whether a sizeX by sizeY footprint, with its top-left tile at the pivot, fits. It
     * publishes the footprint and the result for each tile on the item grid for paint. A slot of
     * -1 clears the selection: no mask is built and the result is true. A tile is free only inside
     * clubArea and only when it has an item list in which no two items share a layerMask bit.
     */
    public final boolean canPlaceAt(int slot, byte pivotX, byte pivotY, byte sizeX, byte sizeY){

		boolean fits = true;
		boolean[][] mask = null;
		if(slot != -1) {
		    mask = new boolean[sizeY][sizeX];
		    for(int row = 0; row < sizeY; row++) {
		        for(int col = 0; col < sizeX; col++) {
		            int tileX = pivotX + col;
		            int tileY = pivotY + row;
					boolean free;
					if(tileX >= clubArea.x && tileX < clubArea.x + clubArea.width && tileY >= clubArea.y && tileY < clubArea.y + clubArea.height) {
					    int layers = 0;
					    Item[] cell;
					    // a free tile has no two objects sharing a layer
					    if((cell = tileGrid.cells[tileY][tileX]) != null) {
							free = true;
					        // Bits seen so far are ORed into layers, and an item that overlaps
					        // them marks the tile taken. Example: masks 1 and 2 give layers 3 and
					        // the tile is free; masks 1 and 1 collide. A tile with no list counts
					        // as taken.
					        for(int i = 0; i < cell.length && cell[i] != null; i++){
								if((layers & cell[i].layerMask) != 0){
								    free = false;
								    break;
								}
								layers |= cell[i].layerMask;
							}
						}
					    else free = false;
					}
					else free = false;

					mask[row][col] = free;

		            if(!mask[row][col]) fits = false;
		        }
		    }
		}

		MapData grid = tileGrid;

		// paint reads these fields to draw the footprint. The mask holds a value for every tile,
		// even after one has failed, because paint needs each one.
		grid.selected = slot;
		grid.placeX = pivotX;
		grid.placeY = pivotY;
		grid.placeWidth = sizeX;
		grid.placeHeight = sizeY;
		grid.freeMask = mask;

		return fits;
    }

    /**
     * Makes every visitor on the tile leave, except the one in slot vnIndex.
     */
    public final void updateOthersNear(int vnIndex, int tileX, int tileY) {
		int[] ids = getItemIdsAt(tileX, tileY);

		for(int i = 0; i < ids.length; i++)
		    if(vnIndex != ids[i]) {
		        Event entity;
				if((entity = entities[ids[i]]) instanceof VisitorNpc) entity.leave();
			}
    }

    /**
     * For each tile in the rectangle, reads the walk grid's owner slot and plays an emotion on the
     * visitor there; -1 marks an unowned tile. No bounds checks are made.
     */
    public final void updateAlarmsIn(byte px, byte py, byte width, byte height){
		Event entity;

		for(int row = py; row < py + height; row++) {
		    for(int col = px; col < px + width; col++) {
		        int id;
		        if((id = walkGrid.cellOwners[row][col]) != -1) {
		            if ((entity = entities[id]) != null && entity instanceof VisitorNpc) ((VisitorNpc) entity).playEmotion();
		        }
		    }
		}
    }

    /**
     * startBoost sets a cooldown to 3,600,000 ms (one hour) and updateBoost lowers it every tick,
     * so this turns true once the hour has passed. A value of exactly 0 is not yet expired.
     */
    public final boolean isCooldownExpired(int index){

		if (cooldowns[index] < 0L) return true;
		return false;
    }

    /**
     * One simulation tick of dt ms, in a fixed order: promotions, goal check, status bar, boost
     * countdown, visitor spawning, tile items, then crowd-check or conflict handling with the
     * entity updates. After that come the conflict pick, the per-minute statistics and the label
     * refresh. Each branch of the event section updates every entity once, so each entity advances
     * exactly once per tick.
     */
    public final void update(long dt){

		promotionList.update(dt);

		playerInfo.elapsed += dt;
		// Goals are checked at most every five seconds. Only the current goal is tested, and on
		// success the index advances so the next check moves to the following goal.
		if(playerInfo.elapsed > 5000L) {
		    playerInfo.elapsed = 0L;
		    Goal goal;
		    if((goal = playerInfo.getGoal()) != null && goal.meetsRequirements(playerInfo.world)) {
		        goal.grant(playerInfo.world);
		        Engine.getInstance().show(new Label(Strings.rewardMessage + playerInfo.goalIndex, "currency.bin"));
		        playerInfo.goalIndex++;
		    }
		}

		statusBar.update(dt);

		updateBoost(dt);
		spawnTimer += dt;

		// Spawns one visitor two rows above spawnTile, draws a new random delay, and restarts
		// spawnTimer from zero.
		if (spawnTimer > nextSpawnTime){

		    spawnTimer = 0L;
		    nextSpawnTime = Cache.randomInt(Balance.spawnInterval[0], Balance.spawnInterval[1]);
		    Event vn = ItemFactory.createItem(ItemFactory.KIND_VISITOR, this, (byte) spawnTile.x, (byte) (spawnTile.y - 2));
		    addEntity(vn);
		    vn.invalidate();
		    arrivalCount++;
		}

        MapData grid = tileGrid;

        // Updates every item in every tile list, stopping at each list's first null.
        for(int row = 0; row < grid.cells.length; row++)
		    for(int col = 0; col < grid.cells[row].length; col++){
		        if(grid.cells[row][col] != null){
					Item item;
					for(int i = 0; i < grid.cells[row][col].length && (item = grid.cells[row][col][i]) != null; i++)
					    item.update(dt);
				}
		    }

		Item.updateAll(dt);
		statsTimer += dt;
		eventTimer -= dt;

		// A crowd check is scheduled once a second, but not while a conflict is active.
		if (eventTimer <= 0L && !conflictActive){
		     eventTimer = 1000L;
		     eventPending = true;
		}

	    // Collects idle, non-busy visitors inside the club area; here the area's right and bottom
	    // edges count as inside. Any security guard cancels the check, but the scan still finishes
	    // and updates every entity. Fewer than two candidates also cancels it.
	    if(eventPending) {
	        crowdSelector.clear();
	        crowdCount = 0;

	        for(int i = 0; i < entities.length; i++){
	            Event entity;
	            if ((entity = entities[i]) != null){
					entity.update(dt);
					if(entity instanceof SecurityGuard){
						eventPending = false;
					}
					else if(entity instanceof VisitorNpc && !((VisitorNpc) entity).busy
						&& ((VisitorNpc) entity).isIdle()
					    && entity.tileX >= clubArea.x
						&& entity.tileX <= clubArea.x + clubArea.width
					    && entity.tileY >= clubArea.y
				    	&& entity.tileY <= clubArea.y + clubArea.height){
					    crowdCount++;
					    crowdSelector.put(crowdCount, entities[i]);
					}
				}
			}

	        if(crowdCount < 2) eventPending = false;
	    }
		else if(conflictMode){
			// conflictTimer is set to dt + 2000 and then reduced by dt, so it equals exactly 2000
			// only on a conflict's first tick, which the test below relies on. It then counts down
			// two seconds. When it runs out, conflictMode ends in that same tick and angry
			// visitors return to animation 11.
			if(conflictTimer <= 0L) conflictTimer = dt + 2000L;
			conflictTimer -= dt;
			if (conflictTimer <= 0L) conflictMode = false;
			for(int i = 0; i < entities.length; i++){
	            Event entity;
	            if ((entity = entities[i]) != null){
	                if(entity instanceof VisitorNpc) {
	                    // visitors close to the conflict get upset on its first tick
	                    if(conflictTimer == 2000L && Math.abs(entity.tileX - conflictCell.x) < 5 && Math.abs(entity.tileY - conflictCell.y) < 5) {
	                        ((VisitorNpc) entity).addMood(-10);
	                        ((VisitorNpc) entity).angry = true & !((VisitorNpc) entity).fighter;
	                        entity.parts[1].animation.setAnimation(13);
	                    }

	                    if(!conflictMode && ((VisitorNpc) entity).angry){
			    		    ((VisitorNpc) entity).angry = false;
	                        entity.parts[1].animation.setAnimation(11);
	                    }
	                }
	                entity.update(dt);
				}
			}
		}
		else{
			for(int i = 0; i < entities.length; i++) {
	            Event entity;
	            if ((entity = entities[i]) != null) entity.update(dt);
			}
		}

		// pick two visitors standing on the same tile to start a conflict
		if(eventPending) {
			// Pairs are tried in key order, i before j. Each pair sharing a tile is skipped with a
			// 50% chance (randomInt(1, 100) <= 50). The first accepted pair is marked fighting and
			// busy, and a fight entity is placed on their tile.
			conflictActive = false;
			for(int i = 1; i < crowdCount; i++){
				VisitorNpc first = (VisitorNpc) crowdSelector.get(i);
				byte tileX = first.tileX;
				byte tileY = first.tileY;

				for(int j = i + 1; j <= crowdCount; j++) {
					VisitorNpc second = (VisitorNpc) crowdSelector.get(j);
					if(tileX != second.tileX || tileY != second.tileY || Cache.randomInt(1, 100) <= 50) continue;

					conflictActive = true;
					conflictMode = true;
					conflictCell.x = tileX;
					conflictCell.y = tileY;
					first.fighter = true;
					first.busy = true;
					second.fighter = true;
					second.busy = true;
					break;
				}

				if(conflictActive) break;
			}

			if(conflictActive) {
			    Event ent = ItemFactory.createItem(ItemFactory.KIND_FIGHT, this, (byte) conflictCell.x, (byte) conflictCell.y);
			    addEntity(ent);
			    ent.invalidate();
			}
			eventPending = false;
		}

		// Every 60 seconds the mood is recomputed as (visitors - 6) * (8 - decorations) / 8 -
		// scenes * 10. Decorations are capped at 5 and the result is clamped to 0..100. Example:
		// 22 visitors, 7 decorations and 1 scene give 16 * 3 / 8 - 10 = -4, stored as 0.
		if (statsTimer > 60000L){

	        statsTimer = 0L;
	        int visitors = 0;
	        int decorations = 0;
	        int scenes = 0;

	        // get the count of visitors and other units
	        for(int i = 0; i < entities.length; i++) {
				Event entity;
				if((entity = entities[i]) != null){
					if(entity instanceof VisitorNpc) visitors++;
					if(entity instanceof Decoration) decorations++;
					if(entity instanceof SceneHolder) scenes++;
	            }
	        }

	        if(decorations > 5) decorations = 5;
	        int base = 0 + (visitors - 6) * (8 - decorations) / 8;

	        int mood;
	        if((mood = base - scenes * 10) < 0) mood = 0;
	        if(mood > 100) mood = 100;
			// update the mood icon
			statusBar.setMood(mood);
			clubMood = mood;

			// With a gem balance below -100, the first entity in slot order that is a security
			// guard, dispenser, doctor toggle or scene holder leaves, and unlock flag 24 is set.
			// At most one entity leaves per check.
			if (CreditShop.getInstance().getBalance(Strings.CURRENCY_GEMS) < -100) {
                int entityCount = entities.length;

                for (int i = 0; i < entityCount; i++) {
                    Event entity;
                    if ((entity = entities[i]) != null) {
						if(entity instanceof SecurityGuard){
							entities[i].leave();
							UnlockFlags.unlock(24);
							break;
						}
                    	if(entity instanceof Dispenser){
                			entities[i].leave();
                			UnlockFlags.unlock(24);
                            break;
                        }
                        if(entity instanceof DoctorToggle){
	                        entities[i].leave();
	                        UnlockFlags.unlock(24);
                            break;
                        }
                        if(entity instanceof SceneHolder){
                            entities[i].leave();
                            UnlockFlags.unlock(24);
                            break;
                        }
                    }
	            }
            }
		}

	    // The labels are rebuilt at most twice a second.
	    this.labelTimer += dt;
	    if(this.labelTimer >= 500L) {
	        this.labelTimer = 0L;

			levelLabel.setText(new StringBuffer().append(Strings.fromFixed(clubLevel)).append("&1").toString());
	        this.levelLabel.setWidth(Config.screen.width - 3);
			CreditShop shop = CreditShop.getInstance();
			balanceLabel.setText(shop.formatPrice(shop.getBalance(Strings.CURRENCY_GEMS), Strings.CURRENCY_GEMS));
	    }
    }

    /**
     * Counts the boost down. On the tick it reaches zero or below, its bonus is taken off the
     * level once; otherwise the label shows mm:ss. Example: 125,000 ms left gives 2 minutes and 5
     * seconds, shown as "02:05". The cooldowns keep falling below zero.
     */
    public final void updateBoost(long deltaTime) {
		if(boostRemaining > 0L){
			boostRemaining -= deltaTime;
			if(boostRemaining <= 0L){
				adjustLevel(-boostBonus);
			}
			else{
				long minutes = boostRemaining / 60000L;
				long seconds = (boostRemaining - minutes * 60000L) / 1000L;
				boostTimeLabel.setText(new StringBuffer().append(minutes < 10L ? "0" : "").append(minutes).append(":").append(seconds < 10L ? "0" : "").append(seconds).toString());
			}
		}

	    for(int i = 0; i < cooldowns.length; i++) cooldowns[i] -= deltaTime;
    }

    public final int getArrivalCount() {
		return arrivalCount;
    }

    public final int getClubMood() {
		return clubMood;
    }

    public final boolean isBoostActive() {
		if(boostRemaining > 0L) return true;
		return false;
    }

    /**
     * boostId indexes cooldowns, so it must be 0..2. The value goes through toFixed to match
     * clubLevel's units, and updateBoost removes the same amount when customDuration runs out.
     */
    public final void startBoost(int boostId, long customDuration, int customValue) {

	    cooldowns[boostId] = 3600000L;
		boostRemaining = customDuration;
		boostBonus = Strings.toFixed(customValue);
		adjustLevel(boostBonus);
    }

    /**
     * Writes the fixed layout that load reads back: header and boost state, promotion timers, goal
     * index, the entity table, timers, then the walk grid. The table is written one record per
     * index, with false for empty or removed slots, so slot numbers survive a reload. Each entity
     * writes its type and tile as bytes before its own state.
     */
    public final void save(DataOutputStream stream)
        throws IOException{

        // game info
        stream.writeInt(entryPrice);
        stream.writeInt(clubLevel);
        for(int i=0;i<cooldowns.length;i++) stream.writeLong(cooldowns[i]);
        stream.writeLong(boostRemaining);
        stream.writeInt(boostBonus);

        // save parties
        for(int i = 0; i < promotionList.promotions.length; i++)
            stream.writeLong(promotionList.promotions[i].elapsed);

        stream.writeInt(promotionList.activeIndex);
        stream.writeInt(promotionList.progress);

        // save goals
        stream.writeInt(playerInfo.goalIndex);

        // save entities
        stream.writeInt(entities.length);
        for(int i = 0; i < entities.length; i++)
			if(entities[i] != null && !entities[i].removed) {
			    stream.writeBoolean(true);
			    stream.writeByte(entities[i].type);
			    stream.writeByte(entities[i].tileX);
			    stream.writeByte(entities[i].tileY);
			    entities[i].writeState(stream);
		    }
			else stream.writeBoolean(false);

        // game info
        stream.writeLong(spawnTimer);
        stream.writeInt(arrivalCount);

        // save grid
        walkGrid.save(stream);
    }

    /**
     * Reads save's layout. entryPrice is present only when version is above 0. The entity table is
     * replaced by one of the saved size. Entities are rebuilt with createItem and given their
     * saved slot directly, not through addEntity, and each gets the version for readState.
     */
    public final void load(DataInputStream stream, byte version)
        throws IOException {

        // game info
        if(version > 0) entryPrice = stream.readInt();
        clubLevel = stream.readInt();
        statusBar = new StatusBar();
        for(int i=0;i<cooldowns.length;i++) cooldowns[i] = stream.readLong();
        boostRemaining = stream.readLong();
        boostBonus = stream.readInt();

        // parties
        for(int i = 0; i < promotionList.promotions.length; i++)
			promotionList.promotions[i].elapsed = stream.readLong();

        promotionList.activeIndex = stream.readInt();
        promotionList.progress = stream.readInt();
        playerInfo.goalIndex = stream.readInt();

        // entities
        for(int i = 0; i < entities.length; i++)
			if(entities[i] != null)
			    entities[i] = null;

        entities = new Event[stream.readInt()];

        for(int i = 0; i < entities.length; i++) {
            entities[i] = null;

		    if(stream.readBoolean()) {
		        // Java evaluates arguments left to right, so type, tileX and tileY are read in the
		        // order save wrote them.
		        entities[i] = ItemFactory.createItem(stream.readByte(), this, stream.readByte(), stream.readByte());
				entities[i].slot = i;
				entities[i].readState(stream, version);
            }
        }

        spawnTimer = stream.readLong();
        arrivalCount = stream.readInt();

        walkGrid.load(stream);
    }

    /**
     * Draws the pre-rendered ground, then each visible tile's items in list order, then either the
     * keyboard cursor or the placement footprint, and last the walk grid when toggle 3 is on.
     */
    public final void paint(Graphics g) {

		// draw the background image
		TileMap map = isoMap;
		ImagePainter.drawRegion(g, map.buffer, map.screenOffset.x, map.screenOffset.y, Config.screen.width, Config.screen.height, Sprite.TRANS_NONE, 0, 0, 0);

		// draw the tilemap items
		MapData grid = tileGrid;
		Rect area = visibleRect;
		Point camera = cameraOrigin;
		int startCol = area.x;
		int startRow = area.y;
		// Pixel of the first visible tile, from the same formula as loadMap's camera with
		// grid.rows in place of 60.
		int px = (grid.rows + startCol - startRow) * 24 - camera.x;
		int py = (startCol + startRow + 1) * 12 - camera.y;
		for(int line = 0; line < area.height; line++) {
		    int col = startCol;
		    int row = startRow;
		    // Each step moves one tile right along a screen row: column +1, row -1, 48 pixels
		    // right.
		    for(int step = 0; step < area.width; step++) {
		        // Tiles off the grid are skipped, since the visible range can overhang the map.
		        if(row >= 0 && row < grid.rows && col >= 0 && col < grid.cols && grid.cells[row][col] != null && grid.cells[row][col] != null) {
		            for(int i = 0; i < grid.cells[row][col].length && grid.cells[row][col][i] != null; i++)
		                grid.cells[row][col][i].paint(g, px, py);
		        }
		        col++;
		        row--;
		        px += 48;
		    }
		    // every other line is shifted by half a tile
		    if((line & 1) > 0) {
		        // Even lines advance the start row and shift 24 pixels left; odd lines advance the
		        // start column and shift back. Example: from start (c, r), the lines begin at (c,
		        // r), (c, r + 1), (c + 1, r + 1), each 12 pixels lower.
		        startCol++;
		        px += 24;
		    }
		    else {
		        startRow++;
		        px -= 24;
		    }
		    px -= area.width * 48;
		    py += 12;
		}

		// With nothing selected, the cursor is drawn in frame 2 on the focus tile, and only when
		// there is no touch screen.
		if(grid.selected == -1) {
		    if(!Config.touchScreen) {
		        int cursorX = (grid.rows + cursorTile.x - cursorTile.y) * 24 - camera.x;
		        int cursorY = (cursorTile.x + cursorTile.y + 1) * 12 - camera.y;
		        grid.cursor.frame = 2;
		        grid.cursor.position.x = cursorX;
		        grid.cursor.position.y = cursorY;
		        grid.cursor.paint(g);
		    }
		}
		else {
		    // draw the placement area and the objects of the selected kind
		    int placeCol = area.x;
		    int placeRow = area.y;
		    int tx = (grid.rows + placeCol - placeRow) * 24 - camera.x;
		    int ty = (placeCol + placeRow + 1) * 12 - camera.y;
		    for(int line = 0; line < area.height; line++) {
		        int col = placeCol;
		        int row = placeRow;
		        for(int step = 0; step < area.width; step++) {
		            if(row >= 0 && row < grid.rows && col >= 0 && col < grid.cols) {
		                try {
		                    // Inside the footprint, the cursor uses frame 1 on free tiles and
		                    // frame 0 on taken ones. Only items whose id equals the selected slot
		                    // are redrawn over it. Any failure is logged with the tile's row and
		                    // column and rethrown.
		                    if(row >= grid.placeY && row < grid.placeY + grid.placeHeight && col >= grid.placeX && col < grid.placeX + grid.placeWidth) {
		                        if(grid.freeMask[row - grid.placeY][col - grid.placeX]) grid.cursor.frame = 1;
		                        else grid.cursor.frame = 0;
		                        grid.cursor.position.x = tx;
		                        grid.cursor.position.y = ty;
		                        grid.cursor.paint(g);
		                        if(grid.cells[row][col] != null) {
		                            for(int i = 0; i < grid.cells[row][col].length && grid.cells[row][col][i] != null; i++) {
		                                if(grid.cells[row][col][i].id == grid.selected)
		                                    grid.cells[row][col][i].paint(g, tx, ty);
		                            }
		                        }
		                    }
		                } catch (Exception e) {
		                    e.printStackTrace();
		                    System.out.println(new StringBuffer().append("TileMap.paint() building object ").append(row)
		                            .append(" ").append(col).toString());
		                    throw new RuntimeException(e.toString());
		                }
		            }
		            col++;
		            row--;
		            tx += 48;
		        }
		        if((line & 1) > 0) {
		            placeCol++;
		            tx += 24;
		        }
		        else {
		            placeRow++;
		            tx -= 24;
		        }
		        tx -= area.width * 48;
		        ty += 12;
		    }
		}

		if(InputRouter.toggles[3])
		    walkGrid.paint(g, visibleRect, cameraOrigin);
    }

    /**
     * While a promotion runs, the icon is a square one icon size across at the top of the screen.
     * Its left edge sits one size left of the screen center, or two sizes when a boost is shown.
     * With no promotion, every field is -1.
     */
    public final Rect getEventIconBounds(){
        if (promotionList.getPromotion() == null){ // no party running
		    eventIconBounds.x = -1;
		    eventIconBounds.y = -1;
		    eventIconBounds.width = -1;
		    eventIconBounds.height = -1;
		}
		else{
		    boolean hasBoost = boostRemaining > 0L;

		    if(hasBoost)
				eventIconBounds.x = Config.screenCenter.x - (iconSizeCached << 1);
		    else
				eventIconBounds.x = Config.screenCenter.x - iconSizeCached;

		    eventIconBounds.y = 0;
		    eventIconBounds.width = iconSizeCached;
		    eventIconBounds.height = iconSizeCached;
		}

	    return eventIconBounds;
    }

    /**
     * Draws the balance and level labels, then the promotion and boost icons. When both are shown,
     * the promotion moves left by two sizes plus a quarter and the boost sits right of center;
     * when only one is shown, it is centered.
     */
    public final void paintHud(Graphics g) {

        balanceLabel.paint(g, 0, 0, 1);

        // level
        levelLabel.paint(g, 0, 0, 2);
        boolean hasPromotion = promotionList.getPromotion() != null;
		boolean hasBoost = boostRemaining > 0L;

	    if(hasPromotion){
		    if(hasBoost) promotionList.paint(g, Config.screenCenter.x - (iconSizeCached << 1) - (iconSizeCached >> 2), 0);
		    else promotionList.paint(g, Config.screenCenter.x - iconSizeCached, 0);
		}

	    if(hasBoost){
		    if(hasPromotion) boostIcon.position.x = Config.screenCenter.x + (iconSizeCached >> 1) - (iconSizeCached >> 2);
		    else boostIcon.position.x = Config.screenCenter.x - (iconSizeCached >> 1);

		    boostIcon.paint(g);
		    // Vertically centers the time label on the icon. The shift binds looser than the
		    // minus, so the offset is (icon size - label height) / 2; for example (32 - 12) >> 1 =
		    // 10.
		    boostTimeLabel.paint(g, boostIcon.position.x + iconSizeCached, boostIcon.position.y + (iconSizeCached - boostTimeLabel.getHeight() >> 1), 1);
	    }
    }

}
