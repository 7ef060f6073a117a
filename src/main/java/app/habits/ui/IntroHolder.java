/*
 * Holds one intro page's title, description, Lottie animation view and bottom padding view; the
 * title uses the adapter's boldFont and the description its regularFont, which the intro branch of
 * IntroBackupAdapter loads as the black and light faces.
 */
package app.habits.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import daily.habits.tracker.R;

/**
 * Implementation of RecyclerView.ViewHolder.
 */
public final class IntroHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView descriptionView;
    public final LottieAnimationView animationView;
    public final View paddingView;

    /**
     * Constructor.
     */
    public IntroHolder(IntroBackupAdapter adapter, View view) {
        super(view);
        this.titleView = view.findViewById(R.id.intro_title);
        titleView.setTypeface(adapter.boldFont);
        this.descriptionView = view.findViewById(R.id.intro_description);
        descriptionView.setTypeface(adapter.regularFont);
        this.animationView = view.findViewById(R.id.lottie_animation);
        // IntroBackupAdapter hides this view on every bind.
        this.paddingView = view.findViewById(R.id.view_bottom_padding);
    }
}
