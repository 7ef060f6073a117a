// Stand-in for a kotlin-stdlib internal part class of the sequence helpers (package-private there, no members used).
package i8;

public abstract class h_2 {
}
