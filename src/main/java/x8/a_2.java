/*
 * Declares an abstract subclass of i_2 that adds no members of its own.
 */
package x8;

import i8.i_2;

public abstract class a_2 extends i_2 {}
