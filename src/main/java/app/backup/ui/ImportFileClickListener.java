/*
 * Handles the two confirm buttons for one backup file on the import screen. Action 0 deletes the
 * named file from the app's files directory and reloads the list, choosing the data state or the
 * empty state from the result. Any other action enqueues a one-time WorkManager import task for
 * the file and routes its WorkInfo updates to a TaskRouter bound to the activity. Both actions
 * first dismiss their own dialog.
 */
package app.backup.ui;

import android.view.View;

import daily.habits.tracker.backup.ImportActivity;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.sdk.core.TaskRouter;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

public final class ImportFileClickListener implements View.OnClickListener {

    public final ImportActivity activity;
    public final int action;
    public final String fileName;

    public ImportFileClickListener(ImportActivity activity, String fileName, int action) {
        this.action = action;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> {
                activity.deleteDialog.dismiss();
                // The name is resolved inside getFilesDir(), the app's private files directory.
                File file = new File(activity.getFilesDir(), fileName);
                file.delete();

                // The wait state shows while the list is reloaded. The adapter then receives
                // activity.backupFiles again and is told that the whole data set changed.
                activity.showWaitState();
                activity.loadBackupFiles();
                activity.adapter.items = activity.backupFiles;
                activity.adapter.notifyDataSetChanged();

                // An empty reload, as after deleting the last file, switches to the empty state
                // instead of the list.
                if (activity.backupFiles.size() > 0) {
                    activity.showDataState();
                } else activity.showEmptyState();
            }
            default -> {
                activity.importDialog.dismiss();

                HashMap values = new HashMap<>();
                // The import task gets the file name under KEY_FILE_ARG, matching the key used for
                // export.
                values.put("KEY_FILE_ARG", fileName);
                Data input = new Data(values);

                Data.toByteArrayInternal(input);

                // One-time import work reading the chosen file
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ImportActivity.ImportTask.class);
                builder.setInputData(input);
                WorkRequest request = builder.build();

                WorkManager.getInstance(activity.getApplicationContext()).enqueue(Collections.singletonList(request));
                // Updates are observed by request id with the activity as lifecycle owner and go
                // to a TaskRouter built with code 27 and the activity.
                WorkManager.getInstance(activity.getApplicationContext()).getWorkInfoByIdLiveData(request.getId()).observe(activity, new TaskRouter(27, activity));
            }
        }
    }
}
