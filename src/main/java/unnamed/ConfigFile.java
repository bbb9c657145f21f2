/*
 * Reads a key/value text resource into an in-memory LruList and answers lookups from it. Each
 * static loader builds an instance, opens the named resource through Midlet, reads it line by
 * line, splits each line at its first separator into key and value, and stores the pair. Callers
 * then query the pairs through the getters. Open and read errors are caught, so a loader returns
 * its instance even when reading fails, holding whatever pairs were stored before the error.
 */
package unnamed;

import java.io.DataInputStream;

import phone.Midlet;

public final class ConfigFile {
    private LruList params = null;
    private String sourceName = null;

    /**
     * Each byte becomes one char, so only single-byte text maps directly. A line with no '=' gets
     * keyEnd 0, so its key is empty and its value loses the first character: "abc" is stored under
     * "" as "bc".
     */
    public static ConfigFile loadFile(String name, char delimiter) {
        ConfigFile inst = new ConfigFile(name);
        // lines are always split at '=', the delimiter argument is ignored
        int separator = 61;
        DataInputStream dis = null;
        try {
            inst.params.clear();
            dis = new DataInputStream(Midlet.openResource(inst.sourceName));
            boolean eof = false;
            // The loop stops when readByte throws, normally at end of input. A non-empty last line
            // without CR is still stored, but the keyEnd fallback is skipped for it, so if it has
            // no '=' then substring(0, -1) throws and the outer handler ends loading.
            while (!eof) {
                StringBuffer buf = new StringBuffer();
                int pos = 0;
                int keyEnd = -1;
                try {
                    byte c;
                    while ((c = dis.readByte()) != 13) {
                        if (c == separator && keyEnd == -1) {
                            keyEnd = pos;
                        }
                        buf.append((char) c);
                        pos++;
                    }
                    // The byte after CR is read and discarded, so lines are expected to end in a
                    // two-byte break.
                    dis.readByte();
                    if (keyEnd == -1) {
                        keyEnd = 0;
                    }
                } catch (Exception e) {
                    eof = true;
                }
                if (buf.length() > 0) {
                    String line = buf.toString();
                    inst.params.put(line.substring(0, keyEnd), line.substring(keyEnd + 1));
                }
            }
            // A failed close is ignored because the pairs have already been stored.
            try {
                dis.close();
                System.gc();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Exception ce) {
            }
        }
        return inst;
    }

    /**
     * Reads two-byte big-endian chars through readChar. Unlike loadFile, it trims the value but
     * not the key, so "name: Bob " is stored as "name" to "Bob". The same empty-key rule applies
     * when a line has no ':'.
     */
    public static ConfigFile loadFileUtf(String name, char delimiter) {
        ConfigFile inst = new ConfigFile(name);
        // lines are always split at ':', the delimiter argument is ignored
        int separator = 58;
        DataInputStream dis = null;
        try {
            inst.params.clear();
            dis = new DataInputStream(Midlet.openResource(inst.sourceName));
            boolean eof = false;
            // skip the byte order mark
            dis.readChar();
            while (!eof) {
                StringBuffer buf = new StringBuffer();
                int pos = 0;
                int keyEnd = -1;
                try {
                    char c;
                    while ((c = dis.readChar()) != 13) {
                        if (c == separator && keyEnd == -1) {
                            keyEnd = pos;
                        }
                        buf.append(c);
                        pos++;
                    }
                    // The char after CR is read and discarded as the second half of the line
                    // break.
                    dis.readChar();
                    if (keyEnd == -1) {
                        keyEnd = 0;
                    }
                } catch (Exception e) {
                    eof = true;
                }
                if (buf.length() > 0) {
                    String line = buf.toString();
                    inst.params.put(line.substring(0, keyEnd), line.substring(keyEnd + 1).trim());
                }
            }
            try {
                dis.close();
                System.gc();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Exception ce) {
            }
        }
        return inst;
    }

    private ConfigFile(String name) {
        this.sourceName = name;
        this.params = new LruList((byte) 5, (byte) 5, 25);
    }

    /**
     * Returns null when the key was never loaded.
     */
    public final String getParam(String key) {
        return (String) this.params.get(key);
    }

    /**
     * Throws a RuntimeException naming the key and the source when the key is absent, instead of
     * returning null.
     */
    public final String getParamUnsafe(String key) {
        String res;
        if ((res = (String) this.params.get(key)) == null)
            throw new RuntimeException("ConfigFile.getParamUnsafe: parametr " + key + "not exist in " + this.sourceName);
        return res;
    }

    /**
     * Returns def when the key is absent or its value is not a decimal int: "12" gives 12, while
     * "x" or "1.5" gives def.
     */
    public final int getIntParam(String key, int def) {
        int res;
        String s;
        if ((s = (String) this.params.get(key)) == null)
            return def;
        try {
            res = Integer.parseInt(s);
        } catch (Exception e) {
            res = def;
        }
        return res;
    }
}
