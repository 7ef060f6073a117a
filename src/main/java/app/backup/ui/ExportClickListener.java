/*
 * Handles the buttons of the export screen, chosen by the action code fixed at construction.
 * Action 0 navigates back. Action 1 closes the export screen and opens the import screen. Any
 * other action names a new CSV backup file, enqueues a one-time WorkManager export task with that
 * name as input, and observes the task's progress with an ExportStatusObserver tied to the
 * activity.
 */
package app.backup.ui;

import android.content.Intent;
import android.view.View;

import app.common.Formats;

import daily.habits.tracker.backup.ExportActivity;
import daily.habits.tracker.backup.ImportActivity;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;

public final class ExportClickListener implements View.OnClickListener {

    public final ExportActivity activity;
    public final int action;

    public ExportClickListener(ExportActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> activity.navigateBack();
            case 1 -> {
                activity.finish();
                activity.startActivity(new Intent(activity, ImportActivity.class));
            }
            default -> {
                // The name is built from the current time via Formats.backupStamp, for example
                // Backup_<stamp>.csv. It is kept on the activity as well as being passed to the
                // task.
                activity.fileName = "Backup_" + Formats.backupStamp(LocalDateTime.now()) + ".csv";

                HashMap values = new HashMap<>();
                // The file name travels to the task under the KEY_FILE_ARG key, the same key the
                // import request uses.
                values.put("KEY_FILE_ARG", activity.fileName);
                Data input = new Data(values);

                Data.toByteArrayInternal(input);

                // One-time export work carrying the target file name
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ExportActivity.ExportTask.class);
                builder.setInputData(input);
                WorkRequest request = builder.build();

                WorkManager.getInstance(activity.getApplicationContext()).enqueue(Collections.singletonList(request));
                // Observing by request id with the activity as lifecycle owner means LiveData
                // stops delivering updates once the activity is destroyed.
                WorkManager.getInstance(activity.getApplicationContext()).getWorkInfoByIdLiveData(request.getId()).observe(activity, new ExportStatusObserver(activity));
            }
        }
    }
}
