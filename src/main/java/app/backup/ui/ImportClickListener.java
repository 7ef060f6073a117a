/*
 * Handles the buttons of the import screen according to the action code given at construction.
 * Action 0 navigates back. Action 2 launches a system file picker through the activity's
 * registered launcher.
 */
package app.backup.ui;

import android.content.Intent;
import android.view.View;

import daily.habits.tracker.backup.ExportActivity;
import daily.habits.tracker.backup.ImportActivity;

public final class ImportClickListener implements View.OnClickListener {

    public final ImportActivity activity;
    public final int action;

    public ImportClickListener(ImportActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Action 1 opens export without finishing this screen. Action 3 and every other value only
        // close a dialog (its cancel button).
        switch (action) {
            case 0 -> activity.navigateBack();
            case 1 -> activity.startActivity(new Intent(activity, ExportActivity.class));
            case 2 -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setType("text/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.filePickerLauncher.launch(intent);
            }
            case 3 -> activity.deleteDialog.dismiss();
            default -> activity.importDialog.dismiss();
        }
    }
}
