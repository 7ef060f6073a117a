/*
 * Holds the views of one backup list row so the adapter can bind them without repeated lookups.
 * The constructor finds the file name, date-time and description text views and the import, share
 * and delete buttons. It sets typefaces taken from the IntroBackupAdapter it receives: the regular
 * font for the file name and the bold font for the date-time and description.
 */
package app.backup.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.habits.ui.IntroBackupAdapter;

import daily.habits.tracker.R;

public final class BackupFileViewHolder extends RecyclerView.ViewHolder {

    public final TextView fileNameView;
    public final TextView dateTimeView;
    public final TextView descriptionView;
    public final MaterialButton importButton;
    public final MaterialButton shareButton;
    public final MaterialButton deleteButton;

    public BackupFileViewHolder(IntroBackupAdapter adapter, View view) {
        super(view);

        fileNameView = view.findViewById(R.id.text_view_file);
        fileNameView.setTypeface(adapter.regularFont);

        dateTimeView = view.findViewById(R.id.text_view_date_time);
        dateTimeView.setTypeface(adapter.boldFont);

        descriptionView = view.findViewById(R.id.text_view_description);
        descriptionView.setTypeface(adapter.boldFont);

        importButton = view.findViewById(R.id.btn_import);
        shareButton = view.findViewById(R.id.btn_share);
        deleteButton = view.findViewById(R.id.btn_delete);
    }
}
