/*
 * Keeps one static unlocked flag for each achievement message id, paired by index. unlock sets a
 * flag once and shows its message. The flags are saved and loaded as booleans in index order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UnlockFlags {
    private static int[] messageIds = new int[]{Strings.ACHIEVEMENT_1, Strings.ACHIEVEMENT_2,
            Strings.ACHIEVEMENT_3, Strings.ACHIEVEMENT_4, Strings.ACHIEVEMENT_5, Strings.ACHIEVEMENT_6,
            Strings.ACHIEVEMENT_7, Strings.ACHIEVEMENT_8, Strings.ACHIEVEMENT_9, Strings.ACHIEVEMENT_10,
            Strings.ACHIEVEMENT_11, Strings.ACHIEVEMENT_12, Strings.ACHIEVEMENT_13,
            Strings.ACHIEVEMENT_14, Strings.ACHIEVEMENT_15, Strings.ACHIEVEMENT_16,
            Strings.ACHIEVEMENT_17, Strings.ACHIEVEMENT_18, Strings.ACHIEVEMENT_19,
            Strings.ACHIEVEMENT_20, Strings.ACHIEVEMENT_21, Strings.ACHIEVEMENT_22,
            Strings.ACHIEVEMENT_23, Strings.ACHIEVEMENT_24, Strings.ACHIEVEMENT_25,
            Strings.ACHIEVEMENT_26};
    /**
     * The array is sized from messageIds, so both arrays share their indices.
     */
    private static boolean[] unlocked = new boolean[messageIds.length];

    /**
     * Clears every flag without showing any message.
     */
    public static void resetUnlocks() {
        for (int i = 0; i < unlocked.length; i++) {
            unlocked[i] = false;
        }
    }

    /**
     * index must lie within messageIds, or the array access throws. Repeated calls show nothing.
     */
    public static void unlock(int index) {
        if (!unlocked[index]) {
            unlocked[index] = true;
            Engine.getInstance().show(new Label(messageIds[index], "currency.bin"));
        }
    }

    /**
     * Writes one boolean per flag, in index order.
     */
    public static void writeUnlocks(DataOutputStream out) throws IOException {
        for (int i = 0; i < unlocked.length; i++) {
            out.writeBoolean(unlocked[i]);
        }
    }

    /**
     * Expects exactly as many booleans as writeUnlocks wrote, in the same order, and shows no
     * messages.
     */
    public static void readUnlocks(DataInputStream in) throws IOException {
        for (int i = 0; i < unlocked.length; i++) {
            unlocked[i] = in.readBoolean();
        }
    }
}
