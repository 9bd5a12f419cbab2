package app.framed;

@SuppressWarnings("all")
public final class Settings {

    /**
     * Bit field of which flags that are set.
     */
    public int set;

    /**
     * Bit field of flags that contain persisted values.
     */
    public int persistValue;

    /**
     * Bit field of persisted flags.
     */
    public int persisted;

    /**
     * Backing store for setting values.
     */
    public final int[] values = new int[10];

    /**
     * Java masks the shift count to five bits, so an id of 32 or more tests a lower bit.
     */
    public boolean isSet(int id) {
        int bit = 1 << id;
        return (set & bit) != 0;
    }

    public Settings set(int id, int idFlags, int value) {
        if (id >= values.length) {
            return this; // Discard unknown settings.
        }

        int bit = 1 << id;
        set |= bit;

        // Each call rewrites both flag bits for this id, so omitting a flag clears an earlier one.
        if ((idFlags & 1) != 0) {
            persistValue |= bit;
        } else {
            persistValue &= ~bit;
        }

        if ((idFlags & 2) != 0) {
            persisted |= bit;
        } else {
            persisted &= ~bit;
        }

        values[id] = value;
        return this;
    }
}
