/*
 * Robolectric tests for backups: export, the list of backups, restore, share, delete, and adding a
 * file picked from device storage. Each test starts a fresh app in setUp and fills the content
 * provider through seed and log. It then drives ExportActivity and ImportActivity by clicking
 * their views and checks screen text, toasts, started intents and files in the app's files
 * directory. dump renders every row of the areas, tasks and log tables with each value's SQL type,
 * so comparing two dumps catches any changed value or type. backup writes files by hand, named
 * with Formats.backupStamp like real exports, and row lays out the list so that view holders exist
 * before a test clicks them.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static daily.habits.tracker.TestApp.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import app.common.Formats;
import daily.habits.tracker.backup.ExportActivity;
import daily.habits.tracker.backup.ImportActivity;
import provider.AreasContract;
import provider.LogContract;
import provider.TasksContract;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * The fresh app's context, used for the content resolver, the files directory and string
     * resources throughout.
     */
    private Context context;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps the files root of the first test's app in a static cache
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection must open it. Clearing it makes later
        // getUriForFile calls read this test's files directory instead of an earlier test's.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // A new app comes first, so every helper and activity below works on a database with no
        // rows left from another test.
        context = TestApp.fresh();
        TestApp.firstRunDone();
        prefs().clearFlag("PREF_IS_RATE_DIALOG");
        // The SynchronousExecutor makes any enqueued work run on the calling thread at once, so
        // tests need no waiting for background workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /** Two areas, habits with their schedules and goals, and log rows of several days. */
    private void seed() {
        long health = TestApp.area("Health", 0xff4caf50);
        // The name holds a comma and double quotes to exercise CSV quoting, and the colour is a
        // negative int, so the restore's dump comparison also covers the sign.
        long work = TestApp.area("Work, \"deep\"", -16776961);
        long walk = TestApp.task(health, "Walk", 0);
        // Run is inserted column by column so that each task column gets a value, including nulls,
        // a fractional goal, a description with a comma and an inactive flag.
        ContentValues v = new ContentValues();
        v.put("area_id", work);
        v.put("name", "Run");
        v.put("description", "along the river, twice");
        v.put("date_start", LocalDate.now().minusDays(10).toString());
        v.put("date_end", LocalDate.now().plusDays(30).toString());
        v.put("pattern_size", 0);
        v.put("pattern_code", "0;3;1");
        v.put("value_type", 2);
        v.put("value_unit", "km");
        v.put("goal_day_condition", 2);
        v.put("goal_day_value", 5.5);
        // The null week goal puts NULL-typed cells into dump, so a restore must bring back real
        // nulls, not empty strings.
        v.putNull("goal_week_condition");
        v.putNull("goal_week_value");
        v.put("goal_month_condition", 4);
        v.put("goal_month_value", 100.0);
        v.put("goal_once_condition", 1);
        v.put("goal_once_value", 42.0);
        v.put("active", 0);
        v.put("rating", 3);
        // parseId reads the new row's id from the end of the URI that insert returns.
        long run = android.content.ContentUris.parseId(context.getContentResolver().insert(TasksContract.CONTENT_URI, v));
        // The three log rows fall on three days, and Run's row carries the fractional 7.25 to
        // check that doubles survive the CSV round trip.
        log(walk, LocalDate.now(), 1.0);
        log(walk, LocalDate.now().minusDays(1), 1.0);
        log(run, LocalDate.now().minusDays(2), 7.25);
    }

    private void log(long task, LocalDate date, double value) {
        ContentValues v = new ContentValues();
        v.put("task_id", task);
        // LocalDate.toString gives the ISO form, for example 2024-03-05, which the tests compare
        // with.
        v.put("date_done", date.toString());
        v.put("value_done", value);
        context.getContentResolver().insert(LogContract.CONTENT_URI, v);
    }

    /** Every row of the three tables, with each value's SQL type. */
    private String dump() {
        StringBuilder sb = new StringBuilder();
        Uri[] uris = {AreasContract.CONTENT_URI, TasksContract.CONTENT_URI, LogContract.CONTENT_URI};
        String[][] columns = {AreasContract.COLUMNS, TasksContract.COLUMNS, LogContract.COLUMNS};
        for (int t = 0; t < 3; t++) {
            // Sorting by _id keeps the row order fixed, so equal table contents always give equal
            // strings.
            try (Cursor c = context.getContentResolver().query(uris[t], columns[t], null, null, "_id")) {
                while (c.moveToNext()) {
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        // The type code goes before each value, so an integer 1 and the text "1"
                        // dump differently and a type change on restore fails the comparison.
                        sb.append(c.getType(i)).append(':').append(c.getString(i)).append('|');
                    }
                    sb.append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** Exports through the export screen; returns the screen (its fileName is the file it wrote). */
    private ExportActivity export() {
        ExportActivity e = TestApp.start(ExportActivity.class);
        e.findViewById(R.id.fab_export).performClick();
        // The export finishes through posted main-looper work, so the message is read only after
        // idling; the assertion fails the calling test when an export fails.
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.backup_export_successful), ((TextView) e.findViewById(R.id.text_message)).getText().toString());
        return e;
    }

    private File backup(LocalDateTime at, String text) throws IOException {
        // The name follows the export pattern, so the import screen lists the file and shows the
        // date read back from the stamp.
        File f = new File(context.getFilesDir(), "Backup_" + Formats.backupStamp(at) + ".csv");
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    private static View row(ImportActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Robolectric does not lay out a RecyclerView on its own, so an exact 720 by 1280 layout
        // binds the visible holders. A position outside that area has no holder and gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(ImportActivity a) {
        // This counts adapter items, not laid-out rows, so it stays correct however many rows fit
        // on screen.
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void exportWritesTheDataToABackupFileAndOffersImport() throws IOException {
        seed();
        ExportActivity e = export();
        File file = new File(context.getFilesDir(), e.fileName);
        // An export is named Backup_, then date and time to the second with dashes, then .csv.
        assertTrue(file.getName().matches("Backup_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.csv"));
        String text = new String(Files.readAllBytes(file.toPath()));
        assertTrue(text.startsWith("\"_id\",\"name\",\"color\",\"rating\"\n"));
        // The quotes inside the area name come out doubled and the whole field is quoted.
        assertTrue(text.contains("\"Work, \"\"deep\"\"\""));
        assertTrue(text.contains("\"_id\",\"task_id\",\"date_done\",\"value_done\""));
        // After a successful export, the export button hides and import is offered instead.
        assertEquals(View.VISIBLE, e.findViewById(R.id.btn_import).getVisibility());
        assertEquals(View.INVISIBLE, e.findViewById(R.id.fab_export).getVisibility());

        e.findViewById(R.id.btn_import).performClick();
        assertTrue(e.isFinishing());
        next(e, ImportActivity.class);
    }

    @Test
    public void anExportThatCannotWriteItsFileShowsTheFailureAndOffersExportAgain() {
        // a folder already holds the name of the file the export is about to write
        LocalDateTime now = LocalDateTime.now();
        // The loop makes directories named for the ten seconds from now onward. Whatever second
        // inside that window the export stamps, its file name is already taken, for example now
        // plus 2 seconds, so the write fails.
        for (int s = 0; s < 10; s++) {
            new File(context.getFilesDir(), "Backup_" + Formats.backupStamp(now.plusSeconds(s)) + ".csv").mkdirs();
        }
        ExportActivity e = TestApp.start(ExportActivity.class);
        e.findViewById(R.id.fab_export).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.backup_export_failed), ((TextView) e.findViewById(R.id.text_message)).getText().toString());
        assertEquals(View.VISIBLE, e.findViewById(R.id.fab_export).getVisibility());
        assertEquals(View.INVISIBLE, e.findViewById(R.id.btn_import).getVisibility());
    }

    @Test
    public void backupsAreListedNewestFirstWithNameDateAndSize() throws IOException {
        // With no backups, the help container shows the empty-storage message, and its button
        // leads to the export screen.
        ImportActivity empty = TestApp.start(ImportActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.help_container).getVisibility());
        assertEquals(context.getString(R.string.backup_storage_empty), ((TextView) empty.findViewById(R.id.text_view_info)).getText().toString());
        empty.findViewById(R.id.btn_info).performClick();
        next(empty, ExportActivity.class);

        // withNano(0) drops the fraction of a second, which the file stamp cannot hold.
        LocalDateTime older = LocalDateTime.now().minusDays(3).withNano(0);
        LocalDateTime newer = LocalDateTime.now().minusHours(2).withNano(0);
        backup(older, "\"_id\",\"name\",\"color\",\"rating\"\n\"1\",\"A\",\"0\",\"0\"\n");
        File newest = backup(newer, "\"_id\",\"name\",\"color\",\"rating\"\n");
        backup(newer.minusDays(1), "");                               // empty: not listed
        new FileWriter(new File(context.getFilesDir(), "notes.csv")).close(); // not a backup
        ImportActivity a = TestApp.start(ImportActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.data_container).getVisibility());
        // Only the two non-empty Backup_ files are listed.
        assertEquals(2, rows(a));
        View first = row(a, 0);
        assertEquals(newest.getName(), ((TextView) first.findViewById(R.id.text_view_file)).getText().toString());
        assertEquals(newer.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)),
                ((TextView) first.findViewById(R.id.text_view_date_time)).getText().toString());
        // The size is the byte count plus " B"; the header-only file is 30 bytes, so the row shows
        // "30 B".
        assertEquals(newest.length() + " B", ((TextView) first.findViewById(R.id.text_view_description)).getText().toString());
        assertEquals("Backup_" + Formats.backupStamp(older) + ".csv", ((TextView) row(a, 1).findViewById(R.id.text_view_file)).getText().toString());
    }

    @Test
    public void restoreReplacesAllDataWithTheBackupAfterConfirm() throws InterruptedException {
        seed();
        // The state taken before the export, which a restore has to bring back exactly, ids and
        // types included.
        String before = dump();
        export();
        // These changes delete an area, add an area, a habit and a log row, and give task 1 a new
        // log row, so the dump differs before the import.
        context.getContentResolver().delete(AreasContract.CONTENT_URI, "name = ?", new String[]{"Health"});
        TestApp.task(TestApp.area("Other", 0), "Swim", 0);
        log(1, LocalDate.now().minusDays(5), 1.0);
        assertNotEquals(before, dump());

        ImportActivity a = TestApp.start(ImportActivity.class);
        // The export just made is the only backup, so it is row 0; btn_2 in the dialog confirms
        // the import.
        row(a, 0).findViewById(R.id.btn_import).performClick();
        assertTrue(a.importDialog.isShowing());
        a.importDialog.findViewById(R.id.btn_2).performClick();
        ShadowLooper.idleMainLooper();

        // The dump matches the earlier one, so the tables hold exactly the backup's rows again.
        assertEquals(before, dump());
        assertFalse(a.importDialog.isShowing());
        assertEquals(context.getString(R.string.backup_import_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().prefs.getBoolean("PREF_IS_DATA_VALUE_CHANGE", false));
        MainActivity m = TestApp.start(MainActivity.class);
        // The loop waits at most 500 times 10 ms, about five seconds, idling the main looper each
        // time so the loader's result can reach the screen.
        for (int i = 0; i < 500 && m.dayAdapter == null; i++) { // its CursorLoader runs on a background thread
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        String main = Screenshots.dumpViews(m.getWindow().getDecorView());
        assertTrue(main.contains("\"Walk\""));
        assertFalse(main.contains("\"Swim\""));
    }

    @Test
    public void aBackupWithNoDataRowsIsRefused() throws IOException {
        seed();
        String before = dump();
        // The file holds only header lines and no data rows.
        backup(LocalDateTime.now().minusDays(1), "\"_id\",\"name\",\"color\",\"rating\"\n\"_id\",\"task_id\",\"date_done\",\"value_done\"\n");
        ImportActivity a = TestApp.start(ImportActivity.class);
        row(a, 0).findViewById(R.id.btn_import).performClick();
        a.importDialog.findViewById(R.id.btn_2).performClick();
        ShadowLooper.idleMainLooper();

        // The import is refused: the list stays visible and the dump is unchanged.
        assertEquals(context.getString(R.string.backup_import_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.data_container).getVisibility());
        assertEquals(before, dump());
    }

    @Test
    public void shareSendsTheBackupFileThroughTheFileProvider() throws IOException {
        File file = backup(LocalDateTime.now().minusDays(1), "\"_id\",\"name\",\"color\",\"rating\"\n\"1\",\"A\",\"0\",\"0\"\n");
        ImportActivity a = TestApp.start(ImportActivity.class);
        row(a, 0).findViewById(R.id.btn_share).performClick();

        // Robolectric records the started intent instead of showing a chooser, so the test reads
        // it back.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(context.getString(R.string.button_send_to), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI equals what FileProvider builds for this test's file only because setUp cleared
        // FileProvider's cache.
        assertEquals(FileProvider.getUriForFile(context, "daily.habits.tracker.FileProvider", file), uri);
        assertEquals("daily.habits.tracker.FileProvider", uri.getAuthority());
    }

    @Test
    public void deleteRemovesTheFileOnlyAfterConfirm() throws IOException {
        File older = backup(LocalDateTime.now().minusDays(2), "\"_id\",\"name\",\"color\",\"rating\"\n");
        File newer = backup(LocalDateTime.now().minusDays(1), "\"_id\",\"name\",\"color\",\"rating\"\n");
        ImportActivity a = TestApp.start(ImportActivity.class);
        // The newest file is row 0. btn_1 closes the dialog and keeps the file, and btn_2 deletes
        // it.
        row(a, 0).findViewById(R.id.btn_delete).performClick();
        assertTrue(a.deleteDialog.isShowing());
        a.deleteDialog.findViewById(R.id.btn_1).performClick();
        assertFalse(a.deleteDialog.isShowing());
        assertTrue(newer.exists());

        row(a, 0).findViewById(R.id.btn_delete).performClick();
        a.deleteDialog.findViewById(R.id.btn_2).performClick();
        assertFalse(a.deleteDialog.isShowing());
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // One row remains, the older file.
        assertEquals(1, rows(a));

        row(a, 0).findViewById(R.id.btn_delete).performClick();
        a.deleteDialog.findViewById(R.id.btn_2).performClick();
        assertFalse(older.exists());
        // Deleting the last backup brings back the help container.
        assertEquals(View.VISIBLE, a.findViewById(R.id.help_container).getVisibility());
    }

    /** The picker returns a file from device storage (here a file the FileProvider serves). */
    private void pick(ActivityController<ImportActivity> c, String name, String text) throws IOException {
        // The Download folder under the files directory is where the picked file lives.
        File dir = new File(context.getFilesDir(), "Download");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        ImportActivity a = c.get();
        a.findViewById(R.id.fab_add).performClick();
        // The click starts a picker for openable text files, and the test checks that request
        // before answering it.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("text/*", request.getType());
        assertTrue(request.hasCategory(Intent.CATEGORY_OPENABLE));
        // The screen is paused and stopped before the result arrives and restarted after, as when
        // the user leaves for the picker and comes back.
        c.pause().stop();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(context, "daily.habits.tracker.FileProvider", f)));
        c.restart().start().resume();
        // Idling lets the screen finish handling the picked file before the caller checks toasts
        // and rows.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aBackupFromDeviceStorageIsAddedAndAnotherFileRefused() throws IOException {
        ActivityController<ImportActivity> c = open(ImportActivity.class, null);
        String text = "\"_id\",\"name\",\"color\",\"rating\"\n\"1\",\"A\",\"0\",\"0\"\n";
        // A file not named like a backup is refused.
        pick(c, "notes.csv", text);
        assertEquals(context.getString(R.string.backup_import_failed), ShadowToast.getTextOfLatestToast());
        // Backup_ followed by text that is no stamp is refused as well, so nothing is listed.
        pick(c, "Backup_yesterday.csv", text);
        assertEquals(context.getString(R.string.backup_import_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(c.get()));

        String name = "Backup_" + Formats.backupStamp(LocalDateTime.now().minusDays(4).withNano(0)) + ".csv";
        pick(c, name, text);
        // A valid name is copied byte for byte into the files directory under the same name and
        // listed. The toast reuses the export-successful string.
        assertEquals(context.getString(R.string.backup_export_successful), ShadowToast.getTextOfLatestToast());
        File copy = new File(context.getFilesDir(), name);
        assertArrayEquals(text.getBytes(), Files.readAllBytes(copy.toPath()));
        assertEquals(1, rows(c.get()));
        assertEquals(name, ((TextView) row(c.get(), 0).findViewById(R.id.text_view_file)).getText().toString());
    }
}
