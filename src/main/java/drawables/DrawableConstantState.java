/*
 * A Drawable.ConstantState that works in one of two modes, chosen by the constructor. Mode 0
 * forwards to a wrapped ConstantState and wraps each new drawable in a fresh DrawableLayer. Mode 1
 * hands out one fixed WrappedDrawable. Every override switches on mode and casts delegate to the
 * matching type.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import graphics.WrappedDrawable;

public final class DrawableConstantState extends Drawable.ConstantState {

	// 0 wraps another constant state, 1 hands out a fixed drawable
	public int mode;
	public final Object delegate;

	public DrawableConstantState(Drawable.ConstantState state) {
		this.mode = 0;
		this.delegate = state;
	}

	public DrawableConstantState(WrappedDrawable drawable) {
		this.mode = 1;
		this.delegate = drawable;
	}

	/**
	 * The int argument is ignored, so this behaves like the one-argument WrappedDrawable
	 * constructor.
	 */
	public DrawableConstantState(WrappedDrawable drawable, int i) {
		this(drawable);
	}

	@Override
	public boolean canApplyTheme() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState)this.delegate).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

	@Override
	public int getChangingConfigurations() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState)this.delegate).getChangingConfigurations();
            default:
                // Mode 1 reports no changing configurations.
                return 0;
        }
    }

	@Override
	public Drawable newDrawable() {
        switch (this.mode) {
            case 0:
                final DrawableLayer drawable = new DrawableLayer(null);
                // The inner drawable comes from the wrapped state and is given the layer's
                // callback before the layer is returned.
                drawable.drawable = ((Drawable.ConstantState)this.delegate).newDrawable();
                drawable.drawable.setCallback(drawable.callback);
                return drawable;
            default:
                // Returns the same instance on every call, so all callers share one drawable
                // rather than getting copies.
                return (WrappedDrawable)this.delegate;
        }
    }

	@Override
	public Drawable newDrawable(Resources resources) {
        switch (this.mode) {
            case 0:
                final DrawableLayer drawable = new DrawableLayer(null);
                drawable.drawable = ((Drawable.ConstantState)this.delegate).newDrawable(resources);
                drawable.drawable.setCallback(drawable.callback);
                return drawable;
            default:
                // The platform default for this overload calls newDrawable(), so mode 1 still
                // returns the fixed drawable.
                return super.newDrawable(resources);
        }
    }

	@Override
	public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.mode) {
            case 0:
                final DrawableLayer drawable = new DrawableLayer(null);
                drawable.drawable = ((Drawable.ConstantState)this.delegate).newDrawable(resources, theme);
                drawable.drawable.setCallback(drawable.callback);
                return drawable;
            default:
                // The platform default falls back to newDrawable(resources), which ends at the
                // same fixed drawable.
                return super.newDrawable(resources, theme);
        }
    }
}
