// Stand-in for the coach-mark (showcase) library's RectangleShape (not served here): a rectangle of the target's size, or of full width.
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BoundedShape implements Shape {

    private final Rect bounds;
    private final boolean fullWidth;
    private int padding;

    public BoundedShape(Rect bounds, boolean fullWidth) {
        this.bounds = new Rect(bounds);
        this.fullWidth = fullWidth;
    }

    @Override
    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Rect target) {
        int halfWidth = fullWidth ? canvas.getWidth() : bounds.width() / 2 + padding;
        int halfHeight = bounds.height() / 2 + padding;
        canvas.drawRect(target.centerX() - halfWidth, target.centerY() - halfHeight,
                target.centerX() + halfWidth, target.centerY() + halfHeight, paint);
    }
}
