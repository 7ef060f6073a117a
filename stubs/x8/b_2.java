// Stand-in for a kotlin-stdlib internal part class of the string helpers (package-private there, no members used).
package x8;

public abstract class b_2 {
}
