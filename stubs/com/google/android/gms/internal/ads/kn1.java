// Stand-in for the coach-mark (showcase) library's NoShape under the optimizer's name (not served here): the target is not cut out.
package com.google.android.gms.internal.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import shape.Shape;

public final class kn1 implements Shape {

    public kn1(int kind) {
    }

    @Override
    public void setPadding(int padding) {
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Rect target) {
    }
}
