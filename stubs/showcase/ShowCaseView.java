// Stand-in for the coach-mark (showcase) library's ShowcaseView (not served here): an overlay over the activity that marks the target view, shows a title and a text, and goes away on a click.
package showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import shape.Shape;
import target.ViewTarget;

public class ShowCaseView extends FrameLayout {

    public Shape shape;
    public ViewTarget target;
    public Object animationFactory;
    public boolean useAlternateAnimation;
    public int shapePadding = 10;

    // Set by ShowCaseBuilder: run when the user dismisses this step.
    Runnable onDismissed;

    private final LinearLayout contentBox;
    private final TextView titleView;
    private final TextView contentView;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable attach;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int maskColour = Color.parseColor("#dd335075");
    private int contentGravity = -1;
    private long delayMillis;
    private boolean dismissOnTouch;
    private Rect targetBounds;
    private Activity activity;

    public ShowCaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(padding, padding, padding, padding);
        contentBox.setId(id("content_box"));
        titleView = addText(context, "tv_title");
        contentView = addText(context, "tv_content");
        addText(context, "tv_dismiss").setOnClickListener(v -> dismiss());
        addText(context, "tv_skip").setOnClickListener(v -> dismiss());
        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (dismissOnTouch) {
                dismiss();
            }
        });
        attach = () -> {
            targetBounds = target != null ? target.getBounds() : null;
            placeContent();
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        };
    }

    // The content views carry the ids the app's own resources give these names.
    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private TextView addText(Context context, String name) {
        TextView view = new TextView(context);
        view.setId(id(name));
        contentBox.addView(view);
        return view;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setTarget(ViewTarget target) {
        this.target = target;
    }

    public void setAnimationFactory(RevealAnimation<?, ?> factory) {
        this.animationFactory = factory;
    }

    public void setAnimationFactory(ShowCaseAnimator<?, ?> factory) {
        this.animationFactory = factory;
    }

    // Gravity of the title/text box; without one it goes below or above the target.
    public void setGravity(int gravity) {
        this.contentGravity = gravity;
    }

    void show(Activity activity) {
        this.activity = activity;
        handler.postDelayed(attach, delayMillis);
    }

    public void hide() {
        handler.removeCallbacks(attach);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void dismiss() {
        hide();
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    private void placeContent() {
        LayoutParams params = (LayoutParams) contentBox.getLayoutParams();
        int height = getResources().getDisplayMetrics().heightPixels;
        if (contentGravity != -1 || targetBounds == null) {
            params.gravity = contentGravity != -1 ? contentGravity : Gravity.CENTER_VERTICAL;
        } else if (targetBounds.centerY() < height / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = targetBounds.bottom + shapePadding;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = height - targetBounds.top + shapePadding;
        }
        contentBox.setLayoutParams(params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask covers everything but the target, which the shape cuts out.
        int saved = canvas.saveLayer(null, null);
        canvas.drawColor(maskColour);
        if (shape != null && targetBounds != null) {
            shape.draw(canvas, eraser, targetBounds);
        }
        canvas.restoreToCount(saved);
        super.dispatchDraw(canvas);
    }

    // The builder's options, under the names the calling code uses.

    // Title text.
    public static void setImageAsset(ShowCaseView view, String text) {
        view.titleView.setText(text);
    }

    // Title colour.
    public static void setProgress(ShowCaseView view, int color) {
        view.titleView.setTextColor(color);
    }

    // Content text; a name of a Lottie file in the assets shows that animation in its place.
    public static void setAnimationName(ShowCaseView view, String text) {
        if (!text.endsWith(".json")) {
            view.contentView.setText(text);
            return;
        }
        LottieAnimationView animation = new LottieAnimationView(view.getContext());
        animation.setAnimation(text);
        animation.playAnimation();
        int size = (int) (120 * view.getResources().getDisplayMetrics().density);
        view.contentBox.addView(animation, view.contentBox.indexOfChild(view.contentView), new LinearLayout.LayoutParams(size, size));
        view.contentView.setVisibility(GONE);
    }

    // Content colour.
    public static void setFrame(ShowCaseView view, int color) {
        view.contentView.setTextColor(color);
    }

    // Mask colour.
    public static void setRepeatCount(ShowCaseView view, int color) {
        view.maskColour = color;
    }

    // Dismiss on a click anywhere.
    public static void playAnimation(ShowCaseView view) {
        view.dismissOnTouch = true;
    }

    // Delay before the step shows.
    public static void setSpeedMillis(ShowCaseView view, int millis) {
        view.delayMillis = millis;
    }

    // Draw over the navigation bar: this overlay always covers the whole decor view.
    public static void cancelAnimation(ShowCaseView view) {
    }

    // Padding between the target and the shape cut around it.
    public static void setTargetPadding(ShowCaseView view, int padding) {
        view.shapePadding = padding;
    }

    // Let the target take touches: the marked target is only drawn here, so a click still dismisses.
    public static void applyTargetStyle(ShowCaseView view) {
    }
}
