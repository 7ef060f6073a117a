/*
 * Holds one public static int array with a single fixed entry.
 */
package app.handlers;

public abstract class StyleIds {
    public static final int[] styleIds = {2130903088};
}
