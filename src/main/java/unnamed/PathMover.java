/*
 * Moves an Event along a list of pixel points at 1600 ms per segment, or snaps it to a destination
 * tile when no path was found. Each update adds dt to elapsed, interpolates a pixel position,
 * picks a walking animation from the segment's direction and moves the entity's tile when the
 * point crosses into a new tile. The remainder from the tile's anchor pixel becomes the offset of
 * every attached part. The effect finishes once elapsed reaches duration, and the state is saved
 * and restored in one fixed order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class PathMover extends Effect {
    private Point[] path = null;
    private long duration = 0L;
    private long elapsed = 0L;
    boolean loop = true;
    private Point destination = new Point();

    public PathMover(Event entity, World world) {
        super(Effect.TYPE_PATH, entity, world);
    }

    public final void setPathFromLevel(int x1, int y1, int x2, int y2) {
        this.path = World.findPath(x1, y1, x2, y2);
        if (this.path != null) {
            // Each segment takes 1600 ms, so 5 points give 4 segments and 6400 ms. A single-point
            // path gives 0 and finishes on the first update.
            this.duration = (this.path.length - 1) * 1600L;
            return;
        }
        // With no path, the destination tile is stored and duration keeps its earlier value. The
        // next update snaps to the destination.
        this.destination.x = x2;
        this.destination.y = y2;
    }

    /**
     * p must be non-null and hold at least one point.
     */
    public final void setPath(Point[] p) {
        this.path = p;
        this.duration = (this.path.length - 1) * 1600L;
    }

    /**
     * The pace stays at 1600 ms per segment. A shorter dur finishes the move before the last
     * point, and a longer one holds the entity at the last point until dur.
     */
    public final void setPathTimed(Point[] p, long dur) {
        this.path = p;
        this.duration = dur;
    }

    public final void update(long dt) {
        if (!isFinished()) {
            // Snaps once through a TargetedEntity with zero elapsed time, then finishes.
            if (this.path == null) {
                TargetedEntity snap;
                (snap = new TargetedEntity(this.entity, this.world)).setTarget(World.isoPixelX(this.destination.x, this.destination.y), World.isoPixelY(this.destination.x, this.destination.y));
                snap.update(0L);
                finish();
                return;
            }
            this.elapsed += dt;
            int px, py, idx;
            // idx is the current segment. Elapsed 4000 gives idx 2 and segElapsed 800, which is
            // halfway from path[2] to path[3]. Past the last segment, the position clamps to the
            // final point.
            if ((idx = (int) (this.elapsed / 1600L)) >= this.path.length - 1) {
                px = this.path[this.path.length - 1].x;
                py = this.path[this.path.length - 1].y;
            } else {
                long segElapsed = this.elapsed - idx * 1600L;
                px = (int) (this.path[idx].x + (this.path[idx + 1].x - this.path[idx].x) * segElapsed / 1600L);
                py = (int) (this.path[idx].y + (this.path[idx + 1].y - this.path[idx].y) * segElapsed / 1600L);
                // Only diagonal segments change the animation: right-up uses animation 3,
                // right-down uses 1, and the left-going cases use the same animations mirrored.
                // Straight segments keep the current one. Restarting only on a change keeps the
                // cycle from resetting every tick.
                if (this.path[idx + 1].x > this.path[idx].x && this.path[idx + 1].y < this.path[idx].y) {
                    this.entity.parts[0].animation.flip = Sprite.TRANS_NONE;
                    if (!this.entity.parts[0].animation.isPlaying(3)) {
                        this.entity.parts[0].animation.setAnimation(3);
                        this.entity.parts[0].animation.restartAnimation();
                    }
                } else if (this.path[idx + 1].x > this.path[idx].x && this.path[idx + 1].y > this.path[idx].y) {
                    this.entity.parts[0].animation.flip = Sprite.TRANS_NONE;
                    if (!this.entity.parts[0].animation.isPlaying(1)) {
                        this.entity.parts[0].animation.setAnimation(1);
                        this.entity.parts[0].animation.restartAnimation();
                    }
                } else if (this.path[idx + 1].x < this.path[idx].x && this.path[idx + 1].y < this.path[idx].y) {
                    this.entity.parts[0].animation.flip = Sprite.TRANS_MIRROR;
                    if (!this.entity.parts[0].animation.isPlaying(3)) {
                        this.entity.parts[0].animation.setAnimation(3);
                        this.entity.parts[0].animation.restartAnimation();
                    }
                } else if (this.path[idx + 1].x < this.path[idx].x && this.path[idx + 1].y > this.path[idx].y) {
                    this.entity.parts[0].animation.flip = Sprite.TRANS_MIRROR;
                    if (!this.entity.parts[0].animation.isPlaying(1)) {
                        this.entity.parts[0].animation.setAnimation(1);
                        this.entity.parts[0].animation.restartAnimation();
                    }
                }
            }
            // The pixel point is converted to a tile and back to that tile's anchor pixel, and the
            // difference becomes the draw offset.
            byte newC = World.isoTileX(px, py);
            byte newR = World.isoTileY(px, py);
            int snapX = World.isoPixelX(newC, newR);
            int snapY = World.isoPixelY(newC, newR);
            // Parts are cleared before the tile changes and applied after it, so they are taken
            // off the old tile and placed on the new one. When headItem is set, footItem is
            // expected to be set too.
            if (this.entity.tileX != newC || this.entity.tileY != newR) {
                this.entity.clearParts();
                this.entity.tileX = newC;
                this.entity.tileY = newR;
                this.entity.parts[0].tileX = this.entity.tileX;
                this.entity.parts[0].tileY = this.entity.tileY;
                if (this.entity instanceof VisitorNpc) {
                    this.entity.parts[1].tileX = this.entity.parts[0].tileX;
                    this.entity.parts[1].tileY = this.entity.parts[0].tileY;
                }
                if (this.entity.accessory != null) {
                    this.entity.accessory.tileX = this.entity.tileX;
                    this.entity.accessory.tileY = this.entity.tileY;
                }
                if (this.entity.headItem != null) {
                    this.entity.headItem.tileX = this.entity.tileX;
                    this.entity.headItem.tileY = this.entity.tileY;
                    this.entity.footItem.tileX = this.entity.tileX;
                    this.entity.footItem.tileY = this.entity.tileY;
                }
                this.entity.applyParts();
            }
            this.entity.parts[0].offset.x = px - snapX;
            this.entity.parts[0].offset.y = py - snapY;
            if (this.entity instanceof VisitorNpc) {
                this.entity.parts[1].offset.set(this.entity.parts[0].offset);
            }
            if (this.entity.accessory != null) {
                this.entity.accessory.offset.set(this.entity.parts[0].offset);
            }
            if (this.entity.headItem != null) {
                this.entity.headItem.offset.set(this.entity.parts[0].offset);
                this.entity.footItem.offset.set(this.entity.parts[0].offset);
            }
        }
        // Checked even after finishing, so a path whose duration has passed ends here.
        if (this.elapsed >= this.duration) {
            finish();
        }
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        // A null path is written as length 0, and readState turns length 0 back into null.
        out.writeInt(this.path == null ? 0 : this.path.length);
        for (int i = 0; this.path != null && i < this.path.length; i++) {
            out.writeInt(this.path[i].x);
            out.writeInt(this.path[i].y);
        }
        out.writeInt(this.destination.x);
        out.writeInt(this.destination.y);
        out.writeLong(this.duration);
        out.writeLong(this.elapsed);
        out.writeBoolean(this.loop);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        // Fields are read in the same order writeState writes them.
        this.path = new Point[in.readInt()];
        for (int i = 0; i < this.path.length; i++) {
            this.path[i] = new Point(in.readInt(), in.readInt());
        }
        if (this.path.length == 0) {
            this.path = null;
        }
        this.destination.x = in.readInt();
        this.destination.y = in.readInt();
        this.duration = in.readLong();
        this.elapsed = in.readLong();
        this.loop = in.readBoolean();
    }
}
