package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Result of ImportActivity's file picker: copies the picked backup in, as MultiHolder does. */
public final class FilePickerResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object activity;

    public FilePickerResultCallback(Object activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        new MultiHolder(activity).onActivityResult(result);
    }
}
