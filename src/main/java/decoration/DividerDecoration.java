/*
 * Both passes use one rule from hasDivider. getItemOffsets reserves the divider's height under
 * each row that qualifies, and onDraw paints the divider into that gap across the list's width,
 * inside its left and right padding.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below each row of a vertical list; below the last row only
 * when showLast is set.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    public final boolean showLast;

    public DividerDecoration(Context context, boolean showLast) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // Both passes call methods on this drawable, so the theme must supply listDivider.
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
        this.showLast = showLast;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get a divider, and position 4 gets one only with
        // showLast. A child being removed reports position -1 and so still gets one.
        return showLast || parent.getChildAdapterPosition(child) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? divider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent, state)) {
                // Starting below the child's bottom margin puts the divider exactly in the space
                // that getItemOffsets added.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
