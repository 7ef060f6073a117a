// Stand-in for a kotlin-stdlib internal part class of the string helpers (package-private there, no members used).
package i8;

public abstract class i_2 {
}
