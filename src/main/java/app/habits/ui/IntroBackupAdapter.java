/*
 * Serves either onboarding pages or backup file rows, picked by the viewType given to the
 * constructor, from a raw list of IntroItem or BackupFileEntry. Intro pages get a title,
 * description and a Lottie animation loaded from assets. Backup rows get the file path, a
 * localized short date-time, a size with a decimal unit prefix, and import, share and delete
 * listeners that carry the row's position. The two fonts are loaded once here and read by the
 * holders when they are created.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import app.backup.ui.BackupFileEntry;
import app.backup.ui.BackupFileViewHolder;
import app.backup.ui.BackupShareActionListener;
import app.model.IntroItem;
import daily.habits.tracker.R;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;

public final class IntroBackupAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Not final and read on every callback, so a replaced list takes effect at the next count or
     * bind; the adapter still has to be notified of the change.
     */
    public ArrayList items;
    /**
     * With viewType 1 this holds the custom_font_bold face and boldFont holds the light face;
     * otherwise this is the light face and boldFont is custom_font_black.
     */
    public final Typeface regularFont;
    public final Typeface boldFont;
    public final int viewType;

    /**
     * Constructor.
     */
    public IntroBackupAdapter(int viewType, Context context, ArrayList items) {
        this.viewType = viewType;
        // The intro branch loads fonts through the application context's assets, the backup branch
        // through the given context's.
        if (viewType != 1) {
            this.context = context;
            final Context applicationContext = context.getApplicationContext();
            AssetManager assetManager = applicationContext.getAssets();
            String lightFont = context.getString(R.string.custom_font_light);
            regularFont = Typeface.createFromAsset(assetManager, lightFont);
            String boldFontName = context.getString(R.string.custom_font_black);
            boldFont = Typeface.createFromAsset(assetManager, boldFontName);
            this.items = items;
        } else {
            this.context = context;
            this.items = items;
            AssetManager assetManager = context.getAssets();
            String lightFont = context.getResources().getString(R.string.custom_font_bold);
            regularFont = Typeface.createFromAsset(assetManager, lightFont);
            String blackFont = context.getResources().getString(R.string.custom_font_light);
            boldFont = Typeface.createFromAsset(assetManager, blackFont);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 builds an IntroHolder from fragment_intro; any other value builds a
        // BackupFileViewHolder from item_backup.
        switch (this.viewType) {
            case 0 :
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.fragment_intro, parent, false);
                return new IntroHolder(this, view);
            case 1:
            default :
                LayoutInflater backupInflater = LayoutInflater.from(context);
                View backupView = backupInflater.inflate(R.layout.item_backup, parent, false);
                return new BackupFileViewHolder(this, backupView);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {
        switch (this.viewType) {
            case 0:
                // Update the views.
                IntroHolder introHolder = (IntroHolder) holder;
                String introTitle = ((IntroItem) items.get(position)).title;
                introHolder.titleView.setText(introTitle);
                String description = ((IntroItem) items.get(position)).description;
                introHolder.descriptionView.setText(description);
                String animationFile = ((IntroItem) items.get(position)).animationFile;
                // Parses the animation asset synchronously on the binding thread each time a page
                // is bound.
                LottieComposition composition = (LottieComposition) LottieCompositionFactory.fromAssetSync(context, animationFile).getValue();
                introHolder.animationView.setComposition(composition);
                // Check scaling is set
                float scale = ((IntroItem) items.get(position)).scale;
                // Zero or a negative scale leaves the view's current scale untouched.
                if (scale > 0.0F) {
                    introHolder.animationView.setScaleX(scale);
                    introHolder.animationView.setScaleY(scale);
                }
                // The bottom padding view is hidden for every page.
                introHolder.paddingView.setVisibility(View.GONE);
                break;
            case 1:
            default :
                // Update the views for backup detail.
                BackupFileViewHolder backupHolder = (BackupFileViewHolder) holder;
                // The backup item and all three button listeners use the holder's adapter position.
                int backupPosition = backupHolder.getAdapterPosition();
                String backupTitle = ((BackupFileEntry) items.get(backupPosition)).filePath;
                backupHolder.fileNameView.setText(backupTitle);
                // The localized SHORT style follows the device locale, so date order and clock
                // format differ between devices.
                DateTimeFormatter dateTimePattern = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT);
                String date = ((BackupFileEntry) items.get(backupPosition)).dateTime.format(dateTimePattern);
                backupHolder.dateTimeView.setText(date);
                // Format the size with a decimal unit prefix.
                long size1 = ((BackupFileEntry) items.get(backupPosition)).sizeBytes;
                String si;
                // Sizes under 1000 bytes in either sign print as whole bytes, e.g. 512 gives "512
                // B".
                if (-1000 < size1 && size1 < 1000) {
                    si =  size1 + " B";
                } else {
                    CharacterIterator ci = new StringCharacterIterator("kMGTPE");
                    // The iterator starts on k and each division by 1000 moves it one prefix on;
                    // stopping below 999_950 keeps the one-decimal print under 1000. For example
                    // 1_500_000 becomes 1500 at M and prints 1.5 MB, and 999_999 becomes 999 at M
                    // and prints 1.0 MB rather than 1000.0 kB.
                    while (size1 <= -999_950 || size1 >= 999_950) {
                        size1 /= 1000;
                        ci.next();
                    }
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    si = String.format("%.1f %cB", size1 / 1000.0, ci.current());
                }
                backupHolder.descriptionView.setText(si);
                // Add listener.
                backupHolder.importButton.setOnClickListener(new BackupShareActionListener(this, backupPosition, 0));
                backupHolder.shareButton.setOnClickListener(new BackupShareActionListener(this, backupPosition, 1));
                backupHolder.deleteButton.setOnClickListener(new BackupShareActionListener(this, backupPosition, 2));
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
            default :
                return items.size();
        }
    }
}
