package unnamed;

public final class BalloonItem extends Event {
    public BalloonItem(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_BALLOON, world, tileX, tileY, (byte) 1, (byte) 1);
        this.blocking = false;
    }

    protected final void createSprites() {
        if (this.sprites.length == 0) {
            this.sprites = new Item[1];
        }
        this.sprites[0] = new Item(this.tileX, this.tileY, this.layer, "universal_balloons.bin", 0, Cache.randomInt(0, 1), 0, -13);
    }

    public final void update(long delta) {
        if (this.world.getClock().getPending() == null) {
            finish();
        }
    }
}
