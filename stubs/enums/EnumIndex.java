// Stand-in for a Firebase Analytics internal (not served): maps a 1-based enum number to its ordinal.
package enums;

public final class EnumIndex {

    public static int ordinal(int number) {
        return number - 1;
    }
}
