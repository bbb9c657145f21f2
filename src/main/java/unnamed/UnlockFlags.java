package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UnlockFlags {
    private static int[] messageIds = new int[]{Strings.TEXT_1, Strings.TEXT_2,
            Strings.TEXT_3, Strings.TEXT_4, Strings.TEXT_5, Strings.TEXT_6,
            Strings.TEXT_7, Strings.TEXT_8, Strings.TEXT_9, Strings.TEXT_10,
            Strings.TEXT_11, Strings.TEXT_12, Strings.TEXT_13,
            Strings.TEXT_14, Strings.TEXT_15, Strings.TEXT_16,
            Strings.TEXT_17, Strings.TEXT_18, Strings.TEXT_19,
            Strings.TEXT_20, Strings.TEXT_21, Strings.TEXT_22,
            Strings.TEXT_23, Strings.TEXT_24, Strings.TEXT_25,
            Strings.TEXT_26};
    private static boolean[] unlocked = new boolean[messageIds.length];

    public static void resetUnlocks() {
        for (int i = 0; i < unlocked.length; i++) {
            unlocked[i] = false;
        }
    }

    public static void unlock(int index) {
        if (!unlocked[index]) {
            unlocked[index] = true;
            Engine.getInstance().show(new Label(messageIds[index], "currency.bin"));
        }
    }

    public static void writeUnlocks(DataOutputStream out) throws IOException {
        for (int i = 0; i < unlocked.length; i++) {
            out.writeBoolean(unlocked[i]);
        }
    }

    public static void readUnlocks(DataInputStream in) throws IOException {
        for (int i = 0; i < unlocked.length; i++) {
            unlocked[i] = in.readBoolean();
        }
    }
}
