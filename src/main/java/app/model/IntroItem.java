package app.model;

/**
 * One intro page: title, description, the Lottie animation file and the animation scale (0 or
 * less keeps the view's own scale).
 */
public final class IntroItem
{
    public final String title;
    public final String description;
    public final String animationFile;
    public final float scale;

    public IntroItem(String title, String description, String animationFile, float scale)
    {
        this.title = title;
        this.description = description;
        this.animationFile = animationFile;
        this.scale = scale;
    }
}
