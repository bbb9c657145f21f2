/*
 * A non-blocking one-tile world event drawn as a single balloon part with a random variant from
 * Cache.randomInt(0, 1); each update checks the owner's promotion list and leaves once no
 * promotion is current.
 */
package unnamed;

public final class BalloonItem extends Event {
    public BalloonItem(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_BALLOON, world, tileX, tileY, (byte) 1, (byte) 1);
        this.blocking = false;
    }

    protected final void buildParts() {
        if (this.parts.length == 0) {
            this.parts = new Item[1];
        }
        this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_balloons.bin", 0, Cache.randomInt(0, 1), 0, -13);
    }

    public final void update(long delta) {
        if (this.owner.getPromotionList().getPromotion() == null) {
            leave();
        }
    }
}
