// Stand-in for Okio's Util.checkOffsetAndCount (Okio is not a served main dependency).
package app.io.stream;

public final class ArrayChecks {

    public static void checkOffsetAndCount(int size, int offset, int byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
