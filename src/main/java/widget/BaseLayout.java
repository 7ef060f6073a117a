/*
 * An abstract ConstraintLayout implementing LayoutContract whose constructor passes a null context
 * and null attributes to the superclass.
 */
package widget;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.LayoutContract;

public abstract class BaseLayout extends ConstraintLayout implements LayoutContract {

	public static final int DEFAULT_STYLE = 0;

	protected BaseLayout() {
		super(null, null);
	}

}
