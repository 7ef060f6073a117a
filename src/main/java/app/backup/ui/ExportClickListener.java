package app.backup.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.internal.ads.be1;

import daily.habits.tracker.backup.ExportActivity;
import daily.habits.tracker.backup.ImportActivity;

import e2.a0_2;
import e2.g_2;
import e2.q_2;
import e2.z_2;

import f2.j_2;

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
        // Action 0 goes back. Action 1 closes this screen before opening the import screen. Any
        // other action starts an export.
        switch (action) {
            case 0 -> activity.onBackButtonClick();
            case 1 -> {
                activity.finish();
                activity.startActivity(new Intent(activity, ImportActivity.class));
            }
            default -> {
                // The name is stored on the activity and also passed to the work under
                // KEY_FILE_ARG, the same key the import listener uses.
                activity.fileName = "Backup_" + be1.H(LocalDateTime.now()) + ".csv";

                HashMap values = new HashMap<>();
                values.put("KEY_FILE_ARG", activity.fileName);
                g_2 input = new g_2(values);

                g_2.c(input);

                // One-time export work carrying the target file name
                z_2 builder = new q_2(ExportActivity.ExportTask.class);
                builder.b.e = input;
                a0_2 request = builder.a();

                j_2.L(activity.getApplicationContext()).K(Collections.singletonList(request));
                // ExportStatusObserver casts its target to ExportActivity, so it must be built
                // with the activity here.
                j_2.L(activity.getApplicationContext()).M(request.a).d(activity, new ExportStatusObserver(activity));
            }
        }
    }
}
