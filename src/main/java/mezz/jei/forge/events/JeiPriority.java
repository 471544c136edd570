/*
 * Priority levels handed to the native event bus as signed bytes, higher running earlier.
 */
package mezz.jei.forge.events;

public enum JeiPriority {
    HIGHEST(Byte.MAX_VALUE),
    HIGH((byte) 64),
    NORMAL((byte) 0),
    LOW((byte) -64),
    LOWEST((byte) -127);

    /**
     * The byte given to the native bus; LOWEST is -127, not Byte.MIN_VALUE.
     */
    final byte value;

    JeiPriority(byte value) {
        this.value = value;
    }
}
