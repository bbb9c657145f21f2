/*
 * Wraps one item type byte and forwards name, price, limit, special value and icon lookups to
 * ItemFactory with that type and a world index; getPrice and getLimit also pass a fixed 0 as the
 * second argument. The static createEffect turns an effect type code into a new Effect, casting
 * the owner to the class each constructor expects. Item reaction codes map to TimedMove and their
 * animation codes to AnimationEvent, both of which receive the code; the remaining codes each map
 * to one dedicated class. An owner of the wrong class makes the cast throw ClassCastException.
 */
package unnamed;

public class EntityFactory {
   /**
    * Item type passed to every ItemFactory lookup.
    */
   public byte type;
   /**
    * Set true by the typed constructor; nothing in this class reads it.
    */
   public boolean active;

   public EntityFactory(byte type) {
      this.type = 0;
      this.active = true;
      this.type = type;
   }

   public final int getNameId(int worldIndex) {
      return ItemFactory.getNameId(this.type, worldIndex);
   }

   public final int getPrice(int worldIndex) {
      return ItemFactory.getPrice(this.type, 0, worldIndex);
   }

   public final int getLimit(int worldIndex) {
      return ItemFactory.getLimit(this.type, 0, worldIndex);
   }

   public final int getSpecialValue(int worldIndex) {
      return ItemFactory.getSpecialValue(this.type, worldIndex);
   }

   public final AnimatedSprite createIcon(int worldIndex) {
      return ItemFactory.createIcon(this.type, worldIndex);
   }

   /**
    * This constructor assigns nothing, so type stays 0 and active stays false, the field defaults,
    * unlike the typed constructor, which sets active to true.
    */
   public EntityFactory() {
   }

   // creates the effect for the given type; null for unknown types
   public static Effect createEffect(byte type, World world, Event owner) {
      // The chain is tested top to bottom, so if two constants shared a value the earlier branch
      // would win.
      if (type == Effect.KIND_CHOCOLATE) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_PEPPER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_CHILI) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_GIANT_PEPPER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_CARROT) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_ICE) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_CLEANER_WORK) {
         // The cleaner work code builds an Intro and needs the owner to be a SceneHolder rather
         // than a VisitorNpc.
         return new Intro((SceneHolder)owner, world);
      } else if (type == Effect.KIND_THERMOMETER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_PIG) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_PARACHUTE_FISH) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_TV) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_PLANE) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_DISPENSER_WORK) {
         // The dispenser work code needs the owner to be a Dispenser.
         return new TimedEffect((Dispenser)owner, world);
      } else if (type == Effect.KIND_SOAP) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_BALL) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_FILES) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_CAT) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_PATH) {
         // The path, patrol, targeted and random codes pass the owner uncast, so any Event is
         // accepted.
         return new PathMover(owner, world);
      } else if (type == Effect.TYPE_PATROL) {
         return new ScriptedEntity(owner, world);
      } else if (type == Effect.KIND_BLACK_CAT) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_TEACHER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_CANDLESTICK) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_FLOWER_POT) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_CHAMPAGNE) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_TABLE) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_SLOTTED) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_PLAIN) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_TARGETED) {
         return new TargetedEntity(owner, world);
      } else if (type == Effect.KIND_RANGED_TURN) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_RANGED_REPEAT) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.KIND_RANGED_SLOT) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_RANDOM) {
         return new RandomDelegateTask(owner, world);
      } else if (type == Effect.TYPE_ARRIVE) {
         // These constructors get no type code and set their own; TimedScreen, for example, passes
         // TYPE_EMOTION to its superclass.
         return new SpawnEntity((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_PAY_ENTRY) {
         return new CounterEntity((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_DELEGATING) {
         return new DelegatingTask((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_IDLE) {
         return new TimerEntity((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_EMOTION) {
         return new TimedScreen((VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_CHOCOLATE) {
         // From here on, each animation code builds an AnimationEvent that keeps the code it was
         // given.
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_PEPPER) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_CHILI) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_GIANT_PEPPER) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_CARROT) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_ICE) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_THERMOMETER) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_PIG) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_PARACHUTE_FISH) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_TV) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_PLANE) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_SOAP) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_BALL) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_FILES) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_CAT) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_BLACK_CAT) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_TEACHER) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_CANDLESTICK) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_FLOWER_POT) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_CHAMPAGNE) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_TABLE) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_SLOTTED) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_PLAIN) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_RANGED_TURN) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_RANGED_REPEAT) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else if (type == Effect.ANIM_RANGED_SLOT) {
         return new AnimationEvent(type, (VisitorNpc)owner, world);
      } else {
         // TYPE_TIMED is the last code tested; any other value returns null, which callers must
         // handle.
         return type == Effect.TYPE_TIMED ? new TimedAction((VisitorNpc)owner, world) : null;
      }
   }
}
