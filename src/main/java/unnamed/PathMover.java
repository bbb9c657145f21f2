package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PathMover extends Effect {
    private Point[] path = null;
    private long duration = 0L;
    private long elapsed = 0L;
    boolean loop = true;
    private Point startPos = new Point();

    public PathMover(Event target, World world) {
        super(Effect.TYPE_PATH, target, world);
    }

    public final void setPathFromLevel(int x1, int y1, int x2, int y2) {
        this.path = World.getTileRegion(x1, y1, x2, y2);
        if (this.path != null) {
            this.duration = (this.path.length - 1) * 1600L;
            return;
        }
        this.startPos.x = x2;
        this.startPos.y = y2;
    }

    public final void setPath(Point[] p) {
        this.path = p;
        this.duration = (this.path.length - 1) * 1600L;
    }

    public final void setPathTimed(Point[] p, long dur) {
        this.path = p;
        this.duration = 800L;
    }

    public final void onTick(long dt) {
        if (!isFinished()) {
            if (this.path == null) {
                TargetedEntity tm;
                (tm = new TargetedEntity((VisitorNpc) this.entity, this.world)).setTarget(World.isoPixelX(this.startPos.x, this.startPos.y), World.isoPixelY(this.startPos.x, this.startPos.y));
                tm.tick(0L);
                finish();
                return;
            }
            this.elapsed += dt;
            int px, py, idx;
            if ((idx = (int) (this.elapsed / 1600L)) >= this.path.length - 1) {
                px = this.path[this.path.length - 1].x;
                py = this.path[this.path.length - 1].y;
            } else {
                long segElapsed = this.elapsed - idx * 1600L;
                px = (int) (this.path[idx].x + (this.path[idx + 1].x - this.path[idx].x) * segElapsed / 1600L);
                py = (int) (this.path[idx].y + (this.path[idx + 1].y - this.path[idx].y) * segElapsed / 1600L);
                if (this.path[idx + 1].x > this.path[idx].x && this.path[idx + 1].y < this.path[idx].y) {
                    this.entity.items[0].animation.frameChanged = 0;
                    if (!this.entity.items[0].animation.isAtFrame(3)) {
                        this.entity.items[0].animation.setTarget(3);
                        this.entity.items[0].animation.onFrameChanged();
                    }
                } else if (this.path[idx + 1].x > this.path[idx].x && this.path[idx + 1].y > this.path[idx].y) {
                    this.entity.items[0].animation.frameChanged = 0;
                    if (!this.entity.items[0].animation.isAtFrame(1)) {
                        this.entity.items[0].animation.setTarget(1);
                        this.entity.items[0].animation.onFrameChanged();
                    }
                } else if (this.path[idx + 1].x < this.path[idx].x && this.path[idx + 1].y < this.path[idx].y) {
                    this.entity.items[0].animation.frameChanged = 2;
                    if (!this.entity.items[0].animation.isAtFrame(3)) {
                        this.entity.items[0].animation.setTarget(3);
                        this.entity.items[0].animation.onFrameChanged();
                    }
                } else if (this.path[idx + 1].x < this.path[idx].x && this.path[idx + 1].y > this.path[idx].y) {
                    this.entity.items[0].animation.frameChanged = 2;
                    if (!this.entity.items[0].animation.isAtFrame(1)) {
                        this.entity.items[0].animation.setTarget(1);
                        this.entity.items[0].animation.onFrameChanged();
                    }
                }
            }
            byte newC = World.isoTileX(px, py);
            byte newR = World.isoTileY(px, py);
            int snapX = World.isoPixelX(newC, newR);
            int snapY = World.isoPixelY(newC, newR);
            int changed;
            if ((changed = this.entity.tileX != newC || ((Event) this.entity).tileY != newR ? 1 : 0) != 0) {
                this.entity.detachSprites();
                this.entity.tileX = newC;
                ((Event) this.entity).tileY = newR;
                this.entity.items[0].column = this.entity.tileX;
                ((Item) this.entity.items[0]).row = ((Event) this.entity).tileY;
                if (this.entity instanceof VisitorNpc) {
                    this.entity.items[1].column = this.entity.items[0].column;
                    ((Item) this.entity.items[1]).row = ((Item) this.entity.items[0]).row;
                }
                if (this.entity.accessory != null) {
                    this.entity.accessory.column = this.entity.tileX;
                    ((Item) this.entity.accessory).row = ((Event) this.entity).tileY;
                }
                if (this.entity.headItem != null) {
                    this.entity.headItem.column = this.entity.tileX;
                    ((Item) this.entity.headItem).row = ((Event) this.entity).tileY;
                    this.entity.footItem.column = this.entity.tileX;
                    ((Item) this.entity.footItem).row = ((Event) this.entity).tileY;
                }
                this.entity.reattachSprites();
            }
            this.entity.items[0].offset.x = px - snapX;
            this.entity.items[0].offset.y = py - snapY;
            if (this.entity instanceof VisitorNpc) {
                this.entity.items[1].offset.set(this.entity.items[0].offset);
            }
            if (this.entity.accessory != null) {
                this.entity.accessory.offset.set(this.entity.items[0].offset);
            }
            if (this.entity.headItem != null) {
                this.entity.headItem.offset.set(this.entity.items[0].offset);
                this.entity.footItem.offset.set(this.entity.items[0].offset);
            }
        }
        if (this.elapsed >= this.duration) {
            finish();
        }
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        out.writeInt(this.path.length);
        for (int i = 0; i < this.path.length; i++) {
            out.writeInt(this.path[i].x);
            out.writeInt(this.path[i].y);
        }
        out.writeInt(this.startPos.x);
        out.writeInt(this.startPos.y);
        out.writeLong(this.duration);
        out.writeLong(this.elapsed);
        out.writeBoolean(this.loop);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.path = new Point[in.readInt()];
        for (int i = 0; i < this.path.length; i++) {
            this.path[i] = new Point(in.readInt(), in.readInt());
        }
        this.startPos.x = in.readInt();
        this.startPos.y = in.readInt();
        this.duration = in.readLong();
        this.elapsed = in.readLong();
        this.loop = in.readBoolean();
    }
}
