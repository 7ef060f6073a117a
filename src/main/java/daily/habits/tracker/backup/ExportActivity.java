/*
 * Exports the areas, tasks and log tables from their content providers into one CSV file in the
 * app's private files directory. The activity only shows the export screen and routes its toolbar,
 * import and export controls through ExportClickListener with codes 0, 1 and 2. The writing is
 * done by ExportTask, a WorkManager Worker that reads the file name from its KEY_FILE_ARG input.
 * The three tables are written one after another into the same file, and each begins with a header
 * row of its column names.
 */
package daily.habits.tracker.backup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import daily.habits.tracker.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import com.opencsv.CSVWriter;

import provider.AreasContract;
import provider.LogContract;
import provider.TasksContract;

import app.backup.ui.ExportClickListener;
import app.handlers.SubscriptionBaseActivity;

public class ExportActivity extends SubscriptionBaseActivity {

    public static final int defaultValue = 0;

    public String fileName;
    public TextView messageView;
    public MaterialButton importButton;
    public FloatingActionButton exportButton;
    public FrameLayout waitContainer;
    public RelativeLayout dataContainer;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_export;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ExportClickListener(this, 0));

        dataContainer = findViewById(R.id.data_container);
        waitContainer = findViewById(R.id.wait_container);

        // Set app font
        messageView = findViewById(R.id.text_message);
        messageView.setTypeface(lightTypeface);
        importButton = findViewById(R.id.btn_import);
        importButton.setTypeface(boldTypeface);
        importButton.setOnClickListener(new ExportClickListener(this, 1));
        exportButton = findViewById(R.id.fab_export);
        exportButton.setOnClickListener(new ExportClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        // Every resume resets the screen to its idle state: the info message shows, the export
        // button is visible, the import button is hidden and the wait container is off.
        super.onResume();
        // Show info
        messageView.setText(R.string.backup_export_info);
        importButton.setVisibility(View.INVISIBLE);
        exportButton.setVisibility(View.VISIBLE);
        waitContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.VISIBLE);
    }

    public static class ExportTask extends Worker {

        public final Context context;

        public ExportTask(Context context, WorkerParameters params) {
            super(context, params);
            this.context = context;
        }


        /**
         * FileWriter replaces any existing file of that name. The tables are written in the order
         * areas, tasks, log, and closing the CSVWriter also flushes and closes the FileWriter.
         * filename must be non-null, because new File throws NullPointerException for a null child
         * name.
         */
        public final void writeFile(String filename) throws IOException {

            final File file = new File(context.getFilesDir(), filename);
            final FileWriter fileWriter = new FileWriter(file);
            final CSVWriter csvWriter = new CSVWriter(fileWriter);

            writeTable(csvWriter, AreasContract.CONTENT_URI, AreasContract.COLUMNS);
            writeTable(csvWriter, TasksContract.CONTENT_URI, TasksContract.COLUMNS);
            writeTable(csvWriter, LogContract.CONTENT_URI, LogContract.COLUMNS);

            csvWriter.close();
        }

        /**
         * Queries every row with the given projection and no selection or sort, so rows appear in
         * whatever order the provider returns. Every column is read with getString, so numeric
         * values are written as their text form.
         */
        public final void writeTable(CSVWriter csvWriter, Uri uri, String[] columns) {
            final Cursor c = context.getContentResolver().query(uri, columns,
                    null, null, null);
            String[] row = c.getColumnNames();

            // A failed write is skipped and the remaining rows are still written
            csvWriter.writeNext(row);

            while (c.moveToNext()) {

                row = new String[c.getColumnNames().length];
                for (int i = 0; i < c.getColumnNames().length; i++) {

                    row[i] = c.getString(i);
                }

                csvWriter.writeNext(row);
            }
            c.close();
        }

        @Override
        public final Result doWork() {

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return Result.failure();
            }

            try {
                String fileName = this.getInputData().getString("KEY_FILE_ARG");
                writeFile(fileName);
            } catch (IOException e) {
                return Result.failure();
            }

            return Result.success(Data.EMPTY);
        }
    }
}
