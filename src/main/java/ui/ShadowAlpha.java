/*
 * Alpha byte of 0x99000000, which evaluates to 0x99 = 153.
 */
package ui;

import android.graphics.Color;

public abstract class ShadowAlpha {
	
	public static final int SHADOW_ALPHA = Color.alpha(0x99000000);

}
