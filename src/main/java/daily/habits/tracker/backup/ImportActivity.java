/*
 * Lists the CSV backups kept in the app's private files directory, lets the user import, share or
 * delete one, and restores the database from a chosen file in a background worker. On each resume
 * the activity rescans the directory. It keeps files with a backup-style name, a positive size and
 * a parsable timestamp, ordered in a TreeMap, and switches between wait, empty and list views. Row
 * actions arrive as BackupEvent objects over EventBus, which delivers them only between onStart
 * and onStop. They open confirmation dialogs whose confirm button is rebound to the chosen file
 * each time. ImportTask reads the named file and builds deletes of three tables plus inserts from
 * header-delimited CSV sections, then applies them in one batch through the content resolver.
 */
package daily.habits.tracker.backup;

import util.CodeValue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import decoration.DividerDecoration;

import app.common.Formats;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import daily.habits.tracker.R;

import provider.AreasContract;
import provider.LogContract;
import provider.TasksContract;

import androidx.appcompat.app.AlertDialog;
import app.ui.FilePickerResultCallback;

import app.handlers.SubscriptionBaseActivity;
import app.habits.ui.IntroBackupAdapter;
import app.backup.ui.BackupFileEntry;
import app.backup.ui.ImportClickListener;
import app.backup.ui.ImportFileClickListener;

import settings.handlers.AppPreferences;

import com.opencsv.CSVReader;

import app.backup.events.BackupEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lightTypeface, boldTypeface and blackTypeface fields used below are inherited from the
 * superclass.
 */
public class ImportActivity extends SubscriptionBaseActivity {

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_import;
    }

    public static final int NO_ACTION = 0;
    public AlertDialog importDialog;
    public MaterialButton importConfirmButton;
    public AlertDialog deleteDialog;
    public MaterialButton deleteConfirmButton;

    public FrameLayout waitContainer;
    public FrameLayout dataContainer;
    public ConstraintLayout helpContainer;
    public FloatingActionButton addButton;
    public IntroBackupAdapter adapter;
    /**
     * Replaced by a new list on every loadBackupFiles call, so the adapter, which holds the old
     * reference, must be handed the new list after each reload.
     */
    public ArrayList backupFiles;
    public final ActivityResultLauncher filePickerLauncher;

    public ImportActivity() {
        // Registered in the constructor because AndroidX only accepts result registrations before
        // the activity reaches the started state.
        this.filePickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickerResultCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the adapter is built further down, since the adapter is given
        // backupFiles and would otherwise receive null.
        loadBackupFiles();

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ImportClickListener(this, 0));

        waitContainer = findViewById(R.id.wait_container);

        dataContainer = findViewById(R.id.data_container);

        helpContainer = findViewById(R.id.help_container);

        TextView infoTextView = findViewById(R.id.text_view_info);
        infoTextView.setTypeface(lightTypeface);
        infoTextView.setText(R.string.backup_storage_empty);

        MaterialButton infoButton = findViewById(R.id.btn_info);
        infoButton.setTypeface(boldTypeface);
        infoButton.setOnClickListener(new ImportClickListener(this, 1));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(this, true);
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new IntroBackupAdapter(1, this, backupFiles);
        recyclerView.setAdapter(adapter);

        addButton = findViewById(R.id.fab_add);
        addButton.setOnClickListener(new ImportClickListener(this, 2));

        // This choice is overwritten by the wait state set at the end of onCreate.
        if(backupFiles.size() > 0) {
            showDataState();
        } else {
            showEmptyState();
        }

        // import dialog
        View importDialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView titleTextViewImport = importDialogView.findViewById(R.id.text_title);
        titleTextViewImport.setText(R.string.backup_import_title);
        titleTextViewImport.setTypeface(boldTypeface);
        TextView messageTextViewImport = importDialogView.findViewById(R.id.text_message);
        messageTextViewImport.setText(getString(R.string.backup_import_message));
        messageTextViewImport.setTypeface(lightTypeface);
        MaterialAlertDialogBuilder importDialogBuilder = new MaterialAlertDialogBuilder(this);
        importDialogBuilder.setCancelable(true);
        importDialogBuilder.setView(importDialogView);
        importDialog = importDialogBuilder.create();
        MaterialButton importCancelButton = importDialogView.findViewById(R.id.btn_1);
        importCancelButton.setText(android.R.string.cancel);
        importCancelButton.setTypeface(blackTypeface);
        importCancelButton.setOnClickListener(new ImportClickListener(this, 4));
        // No listener is attached here; doThis attaches one for the selected file just before
        // showing the dialog.
        importConfirmButton = importDialogView.findViewById(R.id.btn_2);
        importConfirmButton.setText(android.R.string.ok);
        importConfirmButton.setTypeface(blackTypeface);

        // delete dialog
        View deleteDialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView titleTextViewDelete = deleteDialogView.findViewById(R.id.text_title);
        titleTextViewDelete.setText(R.string.delete_title);
        titleTextViewDelete.setTypeface(boldTypeface);
        TextView messageTextViewDelete = deleteDialogView.findViewById(R.id.text_message);
        messageTextViewDelete.setText(getString(R.string.delete_message));
        messageTextViewDelete.setTypeface(lightTypeface);
        MaterialAlertDialogBuilder deleteDialogBuilder = new MaterialAlertDialogBuilder(this);
        deleteDialogBuilder.setCancelable(true);
        deleteDialogBuilder.setView(deleteDialogView);
        deleteDialog = deleteDialogBuilder.create();
        MaterialButton deleteCancelButton = deleteDialogView.findViewById(R.id.btn_1);
        deleteCancelButton.setText(android.R.string.cancel);
        deleteCancelButton.setTypeface(blackTypeface);
        deleteCancelButton.setOnClickListener(new ImportClickListener(this, 3));
        // Like the import button, this confirm button gets its file-specific listener only in
        // doThis.
        deleteConfirmButton = deleteDialogView.findViewById(R.id.btn_2);
        deleteConfirmButton.setText(R.string.button_delete);
        deleteConfirmButton.setTypeface(blackTypeface);

        // The lifecycle calls onResume right after onCreate, and onResume reloads the list and
        // replaces this wait state with the data or empty state.
        showWaitState();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The scan runs on the main thread, so the wait view only becomes visible if drawing
        // happens before the state switch below.
        showWaitState();
        loadBackupFiles();
        // loadBackupFiles built a fresh list, so the adapter must be pointed at it before
        // notifying, or it would keep showing the previous scan.
        adapter.items = backupFiles;
        adapter.notifyDataSetChanged();

        if(backupFiles.size() > 0) {
            showDataState();
        } else {
            showEmptyState();
        }
    }

    /**
     * Scans every file in the private files directory and keeps one BackupFileEntry per accepted
     * file in the order of the TreeMap's comparator. A file is skipped if its MIME type is not
     * CSV, its display name lacks the "Backup_" prefix or ".csv" suffix, its size is zero, or its
     * timestamp fragment does not parse.
     */
    public final void loadBackupFiles() {

        // read file list
        Map<LocalDateTime, BackupFileEntry> map = new TreeMap<>(new CodeValue(8));
        // Keys are timestamps compared by the CodeValue(8) comparator. A put whose key that
        // comparator treats as equal to an existing one replaces the earlier entry, so only one
        // file per timestamp survives.
        String[] fileList = fileList();
        for(String localFileName : fileList) {
            File localFile = new File(this.getFilesDir(), localFileName);
            // The FileProvider URI lets the content resolver report a MIME type, which for this
            // provider is derived from the file extension.
            Uri localFileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".FileProvider", localFile);
            String mimeType = getContentResolver().getType(localFileUri);
            if (TextUtils.equals(mimeType, "text/csv") || TextUtils.equals(mimeType, "text/comma-separated-values")) {
                FileInfo localFileInfo = readFileInfo(localFileUri);
                // The comparison is case-insensitive, so "BACKUP_x.CSV" passes too. An empty name
                // from readFileInfo fails here.
                if (!TextUtils.isEmpty(localFileInfo.name) && localFileInfo.name.toUpperCase().startsWith("Backup_".toUpperCase()) && localFileInfo.name.toUpperCase().endsWith(".csv".toUpperCase())) {
                    // the file name carries the backup timestamp between prefix and extension
                    String dateFragment = localFileInfo.name.substring("Backup_".length(), (localFileInfo.name.length() - ".csv".length()));
                    // The fragment lies between the 7-character prefix and the 4-character suffix.
                    // A 20-character name gives substring(7, 16), a 9-character fragment. A name
                    // of exactly "Backup_.csv" gives an empty fragment, left for parseBackupStamp
                    // to accept or reject.
                    LocalDateTime localDateTime = Formats.parseBackupStamp(dateFragment);
                    // A null from the parser or a zero size drops the file from the list.
                    if (localFileInfo.size > 0 && localDateTime != null) {
                        BackupFileEntry backupFileEntry = new BackupFileEntry(localFileName, localFileInfo.name, localDateTime, localFileInfo.size);
                        map.put(localDateTime, backupFileEntry);
                    }
                }
            }
        }

        // copy entries in map order
        backupFiles = new ArrayList();
        // TreeMap iteration follows the comparator, so the list shows backups in that timestamp
        // order.
        for(Map.Entry<LocalDateTime, BackupFileEntry> entry : map.entrySet()) {
            backupFiles.add(entry.getValue());
        }
    }

    /**
     * Queries the URI for its display name and size. A null cursor or a cursor without rows yields
     * an empty name and size 0, which loadBackupFiles rejects.
     */
    public final FileInfo readFileInfo(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String fileName = "";
        long fileSize = 0;
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(nameIndex);
                fileSize = cursor.getLong(sizeIndex);
            }
            // The cursor is closed whether or not it had a row.
            cursor.close();
        }
        return new FileInfo(fileName, fileSize);
    }

    /**
     * Runs on the main thread because it shows dialogs and starts an activity. Action 1 asks to
     * confirm an import, 2 shares the file, and 3 asks to confirm a deletion. Any other value does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doThis(BackupEvent event) {
        int action = event.action;
        String fileName = event.fileName;
        switch(action) {
            case 1:
                // While the dialog is open, a second event is ignored, so the confirm button
                // cannot be rebound to another file mid-confirmation.
                if(!importDialog.isShowing()) {
                    // The same confirm button is reused for every file, so its listener is
                    // replaced here with one bound to this event's file name.
                    importConfirmButton.setOnClickListener(new ImportFileClickListener(this, fileName, 1));
                    importDialog.show();
                }
                break;
            case 2:
                File fileToSend = new File(this.getFilesDir(), fileName);
                // Apps outside this package reach the private file only through this FileProvider
                // content URI, passed as the stream extra.
                Uri fileToSendUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".FileProvider", fileToSend);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, fileToSendUri);
                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.button_send_to)));
                break;
            case 3:
                if(!deleteDialog.isShowing()) {
                    // The delete listener gets 0 where the import listener gets 1, so the two
                    // dialogs drive ImportFileClickListener differently for the same file.
                    deleteConfirmButton.setOnClickListener(new ImportFileClickListener(this, fileName, 0));
                    deleteDialog.show();
                }
                break;
        }
    }

    /**
     * The three state methods make exactly one of the wait, help and data containers visible.
     * INVISIBLE keeps each container's layout space, and the add button is hidden only while
     * waiting.
     */
    public final void showEmptyState() {
        addButton.setVisibility(View.VISIBLE);
        waitContainer.setVisibility(View.INVISIBLE);
        helpContainer.setVisibility(View.VISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
    }

    public final void showDataState() {
        addButton.setVisibility(View.VISIBLE);
        waitContainer.setVisibility(View.INVISIBLE);
        helpContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.VISIBLE);
    }

    public final void showWaitState() {
        addButton.setVisibility(View.INVISIBLE);
        waitContainer.setVisibility(View.VISIBLE);
        helpContainer.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The guard prevents a double registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering when stopped means events posted while the screen is in the background are
        // not delivered here.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * WorkManager worker that replaces the database content with the rows of one backup file. The
     * file is named by the "KEY_FILE_ARG" input entry, relative to the app's files directory.
     */
    public static class ImportTask extends Worker {

        public final Context context;

        public ImportTask(Context context, WorkerParameters workerParameters) {
            super(context, workerParameters);
            this.context = context;
        }

        @Override
        public final Result doWork() {
            try {
                // Waits one second before starting. If the thread is interrupted during the wait,
                // the work asks WorkManager to retry.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return Result.retry();
            }
            try {
                String fileArg = getInputData().getString("KEY_FILE_ARG");
                boolean success = importCsv(fileArg);
                if(success) {
                    return Result.success(Data.EMPTY);
                }
            } catch (IOException e) {
                // A file that is missing or can't be read stays so: the work fails.
                return Result.failure();
            } catch (RemoteException e) {
                // Failures from applyBatch are rethrown unchecked rather than mapped to a Result.
                throw new RuntimeException(e);
            } catch (OperationApplicationException e) {
                throw new RuntimeException(e);
            }
            // Reached when importCsv returns false because the file held no data rows: the work
            // fails, so the screen reports it instead of waiting for a retry of the same file.
            return Result.failure();
        }

        /**
         * Reads the whole CSV into memory, then builds one operation list: three table deletes
         * first, then one insert per data row. Returns true only if at least one data row was
         * found and the batch was applied.
         */
        public final boolean importCsv(String fileArg) throws OperationApplicationException, RemoteException, IOException {
            File importFile = new File(this.context.getFilesDir(), fileArg);
            Uri importUri = FileProvider.getUriForFile(getApplicationContext(), this.context.getPackageName() + ".FileProvider", importFile);
            InputStream inputStream = this.context.getContentResolver().openInputStream(importUri);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            ArrayList<String[]> csvData = new ArrayList();
            // Closing the CSV reader closes the file's stream too, after a read error as well.
            try (CSVReader csvReader = new CSVReader(inputStreamReader)) {
                // peek looks ahead without consuming a row, so the loop ends at end of input. Rows
                // that readNextSilently returns as null are skipped.
                while (csvReader.peek() != null) {
                    String[] csvRow = csvReader.readNextSilently();
                    if (csvRow != null) {
                        csvData.add(csvRow);
                    }
                }
            }

            // Because the deletes come first, the imported rows replace all existing areas, tasks
            // and log entries rather than merging with them.
            ArrayList<ContentProviderOperation> ops = new ArrayList();

            // delete all data
            ops.add(ContentProviderOperation
                    .newDelete(AreasContract.CONTENT_URI)
                    .build());
            ops.add(ContentProviderOperation
                    .newDelete(TasksContract.CONTENT_URI)
                    .build());
            ops.add(ContentProviderOperation
                    .newDelete(LogContract.CONTENT_URI)
                    .build());

            // Until a header row is seen, the mode matches no section, so data rows before the
            // first header are dropped.
            String mode = "";

            // Becomes true only when a data row produces an insert; header and blank rows leave it
            // unchanged.
            boolean valid = false;

            // prepare insert data; header rows switch the target table
            for(String [] csvRow : csvData) {
                // A row whose first cell is empty is skipped in any section and does not change
                // the mode.
                if(csvRow[0].equals("")) {
                    // ignore
                } else if (csvRow[0].equals("_id") && csvRow[2].equals("color")) {
                    // Header rows are recognised by their first cell "_id" and a column name in a
                    // fixed position. The checks run in order: "color" at index 2, "area_id" at
                    // index 1, then "date_done" at index 2. The header itself is never inserted.
                    mode = "areas";
                } else if (csvRow[0].equals("_id") && csvRow[1].equals("area_id")) {
                    mode = "tasks";
                } else if (csvRow[0].equals("_id") && csvRow[2].equals("date_done")) {
                    mode = "log";
                } else if (mode.equals("areas")) {
                    ContentValues values = new ContentValues();
                    // Area rows map by position: id, name, color, rating.
                    values.put(BaseColumns._ID, csvRow[0]);
                    values.put("name", csvRow[1]);
                    values.put("color", csvRow[2]);
                    values.put("rating", csvRow[3]);
                    ops.add(ContentProviderOperation
                            .newInsert(AreasContract.CONTENT_URI)
                            .withValues(values)
                            .build());
                    valid = true;
                } else if (mode.equals("tasks")) {
                    ContentValues values = new ContentValues();
                    values.put(BaseColumns._ID, csvRow[0]);
                    values.put("area_id", csvRow[1]);
                    values.put("name", csvRow[2]);
                    values.put("description", csvRow[3]);
                    values.put("date_start", csvRow[4]);
                    values.put("date_end", csvRow[5]);
                    values.put("pattern_size", csvRow[6]);
                    values.put("pattern_code", csvRow[7]);
                    values.put("value_type", csvRow[8]);
                    values.put("value_unit", csvRow[9]);
                    // Each goal column from index 10 to 21 becomes NULL when its cell is empty.
                    // For example, "" at index 11 stores NULL in goal_day_value, while "5" stores
                    // "5".
                    if(TextUtils.isEmpty(csvRow[10])) {
                        values.putNull("goal_day_condition");
                    } else {
                        values.put("goal_day_condition", csvRow[10]);
                    }
                    if(TextUtils.isEmpty(csvRow[11])) {
                        values.putNull("goal_day_value");
                    } else {
                        values.put("goal_day_value", csvRow[11]);
                    }
                    if(TextUtils.isEmpty(csvRow[12])) {
                        values.putNull("goal_week_condition");
                    } else {
                        values.put("goal_week_condition", csvRow[12]);
                    }
                    if(TextUtils.isEmpty(csvRow[13])) {
                        values.putNull("goal_week_value");
                    } else {
                        values.put("goal_week_value", csvRow[13]);
                    }
                    if(TextUtils.isEmpty(csvRow[14])) {
                        values.putNull("goal_month_condition");
                    } else {
                        values.put("goal_month_condition", csvRow[14]);
                    }
                    if(TextUtils.isEmpty(csvRow[15])) {
                        values.putNull("goal_month_value");
                    } else {
                        values.put("goal_month_value", csvRow[15]);
                    }
                    if(TextUtils.isEmpty(csvRow[16])) {
                        values.putNull("goal_year_condition");
                    } else {
                        values.put("goal_year_condition", csvRow[16]);
                    }
                    if(TextUtils.isEmpty(csvRow[17])) {
                        values.putNull("goal_year_value");
                    } else {
                        values.put("goal_year_value", csvRow[17]);
                    }
                    if(TextUtils.isEmpty(csvRow[18])) {
                        values.putNull("goal_general_condition");
                    } else {
                        values.put("goal_general_condition", csvRow[18]);
                    }
                    if(TextUtils.isEmpty(csvRow[19])) {
                        values.putNull("goal_general_value");
                    } else {
                        values.put("goal_general_value", csvRow[19]);
                    }
                    if(TextUtils.isEmpty(csvRow[20])) {
                        values.putNull("goal_once_condition");
                    } else {
                        values.put("goal_once_condition", csvRow[20]);
                    }
                    if(TextUtils.isEmpty(csvRow[21])) {
                        values.putNull("goal_once_value");
                    } else {
                        values.put("goal_once_value", csvRow[21]);
                    }
                    // The last three task columns are copied as-is, even when empty.
                    values.put("active", csvRow[22]);
                    values.put("visible", csvRow[23]);
                    values.put("rating", csvRow[24]);
                    ops.add(ContentProviderOperation
                            .newInsert(TasksContract.CONTENT_URI)
                            .withValues(values)
                            .build());
                    valid = true;
                } else if (mode.equals("log")) {
                    ContentValues values = new ContentValues();
                    // Log rows map by position: id, task id, completion date, value.
                    values.put(BaseColumns._ID, csvRow[0]);
                    values.put("task_id", csvRow[1]);
                    values.put("date_done", csvRow[2]);
                    values.put("value_done", csvRow[3]);
                    ops.add(ContentProviderOperation
                            .newInsert(LogContract.CONTENT_URI)
                            .withValues(values)
                            .build());
                    valid = true;
                }
            }
            // With no data rows the batch is never applied, so the deletes do not run either and
            // an empty backup leaves the current data untouched.
            if(valid) {
                // The operations, deletes included, go to the provider under this authority in a
                // single applyBatch call.
                context.getContentResolver().applyBatch("daily.habits.tracker", ops);
                AppPreferences appPreferences = AppPreferences.getInstance(this.context);
                // Marks the stored data as changed once the batch has been applied.
                appPreferences.setDataValueChanged(true);
                return true;
            }
            return false;
        }
    }
}
