// Stand-in for the coach-mark (showcase) library's Shape (not served here): the hole cut into the overlay around the target.
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface Shape {

    void setPadding(int padding);

    void draw(Canvas canvas, Paint paint, Rect target);
}
