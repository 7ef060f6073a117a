// Stand-in for the coach-mark (showcase) library's CircleShape (kind 1) and OvalShape (kind 2) under the optimizer's name (not served here).
package com.google.android.gms.internal.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import shape.Shape;
import target.ViewTarget;

public final class j3_2 implements Shape {

    private final int kind;
    private int padding;

    public j3_2(ViewTarget target, int kind) {
        this.kind = kind;
    }

    @Override
    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Rect target) {
        if (kind == 2) {
            canvas.drawOval(new RectF(target.left - padding, target.top - padding, target.right + padding, target.bottom + padding), paint);
        } else {
            canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f + padding, paint);
        }
    }
}
