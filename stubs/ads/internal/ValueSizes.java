/*
 * Stand-in for an ads SDK internal: encoded sizes of fields in the protocol-buffer wire format,
 * a varint tag followed by a varint value.
 */
package ads.internal;

public final class ValueSizes {

    /** A negative int is sign-extended to 64 bits, so it takes ten bytes. */
    public static int intSize(int field, int value) {
        return tagSize(field) + (value >= 0 ? varintSize(value) : 10);
    }

    public static int longSize(int field, long value) {
        return tagSize(field) + varintSize(value);
    }

    static int tagSize(int field) {
        return varintSize((field << 3) & 0xFFFFFFFFL);
    }

    /** Seven bits a byte; a negative value, read unsigned, takes ten. */
    static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
