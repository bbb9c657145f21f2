/*
 * Emotion effect: it keeps animation 0 playing on the entity's first part, shows the chosen
 * emotion on its second part, and ends once three seconds of updates have passed. The elapsed time
 * and the emotion are saved and restored.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TimedScreen extends Effect {
   private long elapsedTime = 0L;
   private int emotion = 0;

   public TimedScreen(VisitorNpc npc, World world) {
      super(Effect.TYPE_EMOTION, npc, world);
   }

   public final void setEmotion(int emotion) {
      this.emotion = emotion;
      // Setting an emotion also passes flag 4 to UnlockFlags.unlock.
      UnlockFlags.unlock(4);
   }

   public final void update(long delta) {
      if (!this.isFinished()) {
         // Whenever animation 0 is not playing on the first part it is restarted, and the emotion
         // is set again on the second part.
         if (!this.entity.parts[0].animation.isPlaying(0)) {
            this.entity.parts[0].animation.setAnimation(0);
            this.entity.parts[0].animation.restartAnimation();
            this.entity.parts[1].animation.setAnimation(this.emotion);
         }

         this.elapsedTime += delta;
      }

      // after three seconds the effect ends
      if (this.elapsedTime >= 3000L) {
         // Ending switches the second part to animation 11.
         this.entity.parts[1].animation.setAnimation(11);
         this.finish();
      }

   }

   public final void writeState(DataOutputStream out) throws IOException {
      super.writeState(out);
      out.writeLong(this.elapsedTime);
      out.writeInt(this.emotion);
   }

   public final void readState(DataInputStream in, byte version) throws IOException {
      super.readState(in, version);
      this.elapsedTime = in.readLong();
      this.emotion = in.readInt();
   }
}
