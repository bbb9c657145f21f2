package unnamed;

public class EntityFactory {
   public byte type;
   public boolean active;

   public EntityFactory(byte type) {
      this.type = 0;
      this.active = true;
      this.type = type;
   }

   public final int getValue(int index) {
      return ItemFactory.getNameId(this.type, index);
   }

   public final int getAltValue(int index) {
      return ItemFactory.getStat(this.type, 0, index);
   }

   public final int getScaledValue(int index) {
      return ItemFactory.getLimit((int)this.type, 0, index);
   }

   public final int getRawValue(int index) {
      return ItemFactory.getSpecialValue(this.type, index);
   }

   public final AnimatedSprite loadData(int index) {
      return ItemFactory.createResource(this.type, index);
   }

   public EntityFactory() {
   }

   // creates the effect for the given type; null for unknown types
   public static Effect createEntity(byte type, World world, Event owner) {
      if (type == Effect.TYPE_A) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_B) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_C) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_D) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_E2) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_F) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_G) {
         return new Intro((SceneHolder)owner, world);
      } else if (type == Effect.TYPE_H) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_I2) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_J) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_K) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_L) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_O) {
         return new TimedEffect((Dispenser)owner, world);
      } else if (type == Effect.TYPE_N) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_P2) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_Q) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_R) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_S) {
         return new PathMover(owner, world);
      } else if (type == Effect.TYPE_T) {
         return new ScriptedEntity(owner, world);
      } else if (type == Effect.TYPE_U) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_V2) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_W) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_X) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_Y) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_Z) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_A_UPPER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_B_UPPER) {
         return null;
      } else if (type == Effect.TYPE_C_UPPER) {
         return new TargetedEntity((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_D_UPPER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_E_UPPER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_F_UPPER) {
         return new TimedMove(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_G_UPPER) {
         return new RandomDelegateTask(owner, world);
      } else if (type == Effect.TYPE_H_UPPER) {
         return new SpawnEntity((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_I_UPPER) {
         return new CounterEntity((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_J_UPPER) {
         return new DelegatingTask((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_K_UPPER) {
         return new TimerEntity((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_L_UPPER) {
         return new TimedScreen((VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_O_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_N_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_M_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_P_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_Q_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_R_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_S_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_T_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_U_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_V_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_W_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_X_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_Y_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_Z_UPPER) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AA) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AB) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AC) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AD) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AE) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AF) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AG) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AH) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AI) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AJ) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AK) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else if (type == Effect.TYPE_AL) {
         return new TypedEntity(type, (VisitorNpc)owner, world);
      } else {
         return (Effect)(type == Effect.TYPE_AM ? new TimedAction((VisitorNpc)owner, world) : null);
      }
   }
}
