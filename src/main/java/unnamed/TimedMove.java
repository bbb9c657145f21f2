/*
 * Drives one entity through a visit: a path to the start tile, a pixel move from origin to target,
 * an optional wait for service, an action animation, the move back, and then release of the target
 * tile. Each stage runs as the child effect. update forwards every tick to child and advances
 * phase only when child finishes, replacing child with the next stage. init must be called before
 * the first update, since child is null until then. writeState and readState save and restore the
 * child together with the phase, so a visit can resume midway.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TimedMove extends Effect {
    // Дочернее событие
    Effect child = null;

    // Мировые координаты
    private Point origin = null;

    // Экранные пиксельные координаты: первая точка - начало пути, вторая - конец пути
    private Point[] waypoints = new Point[0];

    /**
     * Phase values follow the comment on update; readState restores the phase together with the
     * child that was running.
     */
    private int phase = 0;
    /**
     * Passed as the first argument of AnimationEvent.start for kinds whose animation depends on
     * the slot.
     */
    private int slot = 0;

    // Виды, которые перед действием могут ждать
    private boolean waitsForService = false;


    public TimedMove(byte aKind, VisitorNpc aParent, World aWorld) {
        super(aKind, aParent, aWorld);
        // After the approach, these kinds enter phase 1 when a promotion is running, and then act
        // only if served. The flag is not saved; it is derived from the kind each time an object
        // is built, including before readState.
        if (aKind == KIND_CHOCOLATE ||
            aKind == KIND_PEPPER ||
            aKind == KIND_CHILI ||
            aKind == KIND_GIANT_PEPPER ||
            aKind == KIND_CARROT ||
            aKind == KIND_ICE ||
            aKind == KIND_THERMOMETER ||
            aKind == KIND_PIG ||
            aKind == KIND_PARACHUTE_FISH ||
            aKind == KIND_TV ||
            aKind == KIND_PLANE ||
            aKind == KIND_SOAP ||
            aKind == KIND_BALL ||
            aKind == KIND_FILES ||
            aKind == KIND_CAT ||
            aKind == KIND_BLACK_CAT ||
            aKind == KIND_TEACHER ||
            aKind == KIND_CANDLESTICK ||
            aKind == KIND_FLOWER_POT ||
            aKind == KIND_CHAMPAGNE ||
            aKind == KIND_TABLE)
        {
            waitsForService = true;
        }
    }

    /**
     * Copies both points, walks the entity from its current tile to aFrom, and marks aTo for this
     * entity's slot; phase 4 releases the mark with unmarkTile.
     */
    public final void init(Point aFrom, Point aTo, int aSlot) {
        target = new Point(aTo);
        origin = new Point(aFrom);
        slot = aSlot;
        child = new PathMover(entity, world);
        ((PathMover) child).setPathFromLevel(entity.tileX, entity.tileY, aFrom.x, aFrom.y);
        World.markTile(entity.slot, aTo);
    }

    // Фазы: 0 - путь к цели, 1 и 2 - ожидание и действие, 3 - путь назад, 4 - завершение
    public final void update(long d) {
        // A finished move ignores further ticks, including those for its child.
        if (isFinished()) { return; }
        child.update(d);

        // Each phase lasts exactly as long as its child. A phase change replaces child and
        // returns, so the new child first runs on the next tick.
        if (child.isFinished()) {
            if (phase == 0) {
                waypoints = new Point[2];
                waypoints[0] = new Point();
                waypoints[1] = new Point();
                // Tile coordinates become isometric pixel positions for the straight move.
                waypoints[0].x = World.isoPixelX(origin.x, origin.y);
                waypoints[0].y = World.isoPixelY(origin.x, origin.y);
                waypoints[1].x = World.isoPixelX(target.x, target.y);
                waypoints[1].y = World.isoPixelY(target.x, target.y);
                // Ranged kinds stop at Reward.interpolate(origin, target, 2, 1) instead of at the
                // target, and use a fixed duration of 800 for the move.
                if (kind == KIND_RANGED_TURN || kind == KIND_RANGED_REPEAT || kind == KIND_RANGED_SLOT) {
                    waypoints[1] = Reward.interpolate(waypoints[0], waypoints[1], 2L, 1L);
                    child = new PathMover(entity, world);
                    ((PathMover) child).setPathTimed(waypoints, 800L);
                    ((PathMover) child).loop = false;
                } else {
                    // Champagne stops 12 pixels above the target point, and the return trip starts
                    // from there too.
                    if (kind == KIND_CHAMPAGNE) { waypoints[1].y -= 12; }
                    child = new PathMover(entity, world);
                    ((PathMover) child).setPath(waypoints);
                    ((PathMover) child).loop = false;
                }
                // Waiting kinds enter phase 1 only while a promotion is running; with none, they
                // go straight to phase 2 and act like the other kinds.
                if (waitsForService) {
                    if (world.getPromotionList().getPromotion() != null) {
                        phase = 1;
                        return;
                    }
                }
                phase = 2;
                return;
            } else if (phase == 1) {
                if (waitsForService) {
                    // Once the approach ends, a waiting kind gets a TimedAction, whose served flag
                    // decides in phase 2 whether the action runs.
                    child = new TimedAction((VisitorNpc) entity, world);
                    phase = 2;
                    return;
                }
                createAction();
                phase = 3;
                return;
            } else if (phase == 2) {
                // A child that is not a TimedAction is the approach mover, so non-waiting kinds
                // always act; an unserved waiting kind skips its action and heads back.
                if (!(child instanceof TimedAction) ||
                    ((TimedAction) child).served)
                {
                    createAction();
                }
                phase = 3;
                return;
            } else if (phase == 3) {
                // Начинаем движение в обратном направлении
                Point[] reversed = new Point[2];
                reversed[0] = new Point();
                reversed[1] = new Point();
                reversed[0].x = World.isoPixelX(target.x, target.y);
                reversed[0].y = World.isoPixelY(target.x, target.y);
                reversed[1].x = World.isoPixelX(origin.x, origin.y);
                reversed[1].y = World.isoPixelY(origin.x, origin.y);

                if (kind == KIND_RANGED_TURN || kind == KIND_RANGED_REPEAT || kind == KIND_RANGED_SLOT) {
                    // interpolate gets origin and then target, as in phase 0, so the return starts
                    // exactly where the ranged approach stopped.
                    reversed[0] = Reward.interpolate(reversed[1], reversed[0], 2L, 1L);
                    child = new PathMover(entity, world);
                    ((PathMover) child).setPathTimed(reversed, 800L);
                } else {
                    if (kind == KIND_CHAMPAGNE) { reversed[0].y -= 12; }
                    child = new PathMover(entity, world);
                    ((PathMover) child).setPath(reversed);
                }
                phase = 4;
                return;
            } else if (phase == 4) {
                // Frees the tile reserved in init before the effect finishes.
                World.unmarkTile(target);
                finish();
                return;
            }
        }
    }

    /**
     * Replaces child with the action for the current kind. The boolean passed to start compares
     * the approach's start and end x, so it follows the direction of travel; the pig uses the
     * opposite comparison. Slotted kinds pass slot and false. A kind with no branch leaves child
     * as the previous effect, which has already finished.
     */
    private final void createAction() {
        if (kind == KIND_PEPPER) {
            child = new AnimationEvent(ANIM_PEPPER, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x < waypoints[1].x));
            return;
        }
        if (kind == KIND_CHILI) {
            child = new AnimationEvent(ANIM_CHILI, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x < waypoints[1].x));
            return;
        }
        if (kind == KIND_GIANT_PEPPER) {
            child = new AnimationEvent(ANIM_GIANT_PEPPER, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x < waypoints[1].x));
            return;
        }
        if (kind == KIND_CARROT) {
            child = new AnimationEvent(ANIM_CARROT, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x < waypoints[1].x));
            return;
        }
        if (kind == KIND_ICE) {
            child = new AnimationEvent(ANIM_ICE, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(slot, false);
            return;
        }
        if (kind == KIND_THERMOMETER) {
            child = new AnimationEvent(ANIM_THERMOMETER, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(slot, false);
            return;
        }
        if (kind == KIND_PIG) {
            child = new AnimationEvent(ANIM_PIG, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x > waypoints[1].x));
            return;
        }
        if (kind == KIND_PARACHUTE_FISH) {
            child = new AnimationEvent(ANIM_PARACHUTE_FISH, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_TV) {
            child = new AnimationEvent(ANIM_TV, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_PLANE) {
            child = new AnimationEvent(ANIM_PLANE, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(slot, false);
            return;
        }
        if (kind == KIND_SOAP) {
            child = new AnimationEvent(ANIM_SOAP, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(slot, false);
            return;
        }
        if (kind == KIND_BALL) {
            child = new AnimationEvent(ANIM_BALL, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x < waypoints[1].x));
            return;
        }
        if (kind == KIND_FILES) {
            child = new AnimationEvent(ANIM_FILES, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_CAT) {
            child = new AnimationEvent(ANIM_CAT, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_BLACK_CAT) {
            child = new AnimationEvent(ANIM_BLACK_CAT, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_TEACHER) {
            child = new AnimationEvent(ANIM_TEACHER, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_CANDLESTICK) {
            child = new AnimationEvent(ANIM_CANDLESTICK, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x < waypoints[1].x));
            return;
        }
        if (kind == KIND_FLOWER_POT) {
            child = new AnimationEvent(ANIM_FLOWER_POT, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_CHAMPAGNE) {
            child = new AnimationEvent(ANIM_CHAMPAGNE, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_TABLE) {
            child = new AnimationEvent(ANIM_TABLE, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_CHOCOLATE) {
            child = new AnimationEvent(ANIM_CHOCOLATE, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(slot, false);
            return;
        }
        if (kind == KIND_PLAIN) {
            child = new AnimationEvent(ANIM_PLAIN, (VisitorNpc) entity, world);
            return;
        }
        if (kind == KIND_SLOTTED) {
            child = new AnimationEvent(ANIM_SLOTTED, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(slot, false);
            return;
        }
        if (kind == KIND_RANGED_TURN) {
            // The TargetedEntity is aimed at the target's pixel position, updated once with zero
            // time and then dropped in favour of the animation, so only that single update takes
            // effect.
            child = new TargetedEntity(entity, world);
            ((TargetedEntity) child).setTarget(
                World.isoPixelX(target.x, target.y),
                World.isoPixelY(target.x, target.y));
            child.update(0L);
            child = new AnimationEvent(ANIM_RANGED_TURN, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(0, (waypoints[0].x < waypoints[1].x));
            return;
        }
        if (kind == KIND_RANGED_REPEAT) {
            child = new TargetedEntity(entity, world);
            ((TargetedEntity) child).setTarget(
                World.isoPixelX(target.x, target.y),
                World.isoPixelY(target.x, target.y));
            child.update(0L);
            child = new AnimationEvent(ANIM_RANGED_REPEAT, (VisitorNpc) entity, world);
            phase = 2;
            return;
        }
        if (kind == KIND_RANGED_SLOT) {
            child = new TargetedEntity(entity, world);
            ((TargetedEntity) child).setTarget(
                World.isoPixelX(target.x, target.y),
                World.isoPixelY(target.x, target.y));
            child.update(0L);
            child = new AnimationEvent(ANIM_RANGED_SLOT, (VisitorNpc) entity, world);
            ((AnimationEvent) child).start(slot, false);
            return;
        }
    }

    public final void cleanup() {
        // Only the current child is cleaned up; earlier stages were dropped when they were
        // replaced.
        if (child != null) { child.cleanup(); }
    }

    public final void writeState(DataOutputStream output) throws IOException {
        // The field order must match readState exactly: base state, child kind and child state,
        // origin, waypoint count and points, phase, slot.
        super.writeState(output);
        output.writeByte(child.kind);
        child.writeState(output);
        output.writeInt(origin.x);
        output.writeInt(origin.y);
        output.writeInt(waypoints.length);
        for (int i = 0; i < waypoints.length; ++i) {
            output.writeInt(waypoints[i].x);
            output.writeInt(waypoints[i].y);
        }
        output.writeInt(phase);
        output.writeInt(slot);
    }

    public final void readState(DataInputStream input, byte version) throws IOException {
        super.readState(input, version);
        // The child is rebuilt from its saved kind before its own state is read.
        child = EntityFactory.createEffect(input.readByte(), world, entity);
        child.readState(input, version);
        origin = new Point(input.readInt(), input.readInt());
        // The count is 0 if the state was saved before the approach ended, since waypoints starts
        // empty.
        waypoints = new Point[input.readInt()];
        for (int i = 0; i < waypoints.length; ++i) {
            waypoints[i] = new Point(input.readInt(), input.readInt());
        }
        phase = input.readInt();
        slot = input.readInt();
    }
}
