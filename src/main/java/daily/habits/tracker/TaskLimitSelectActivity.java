/*
 * Lets the user pick which tasks stay visible, with a cap of ten. A CursorLoader queries
 * GoalListResultContract, and onLoadFinished groups the rows into Schedule objects holding
 * Reminder entries. That list goes to a MultiViewAdapter for the RecyclerView, and the activity
 * shows exactly one of three containers: waiting, data or empty. updateSelectionDialogs reads the
 * adapter's groups back, so it needs a finished load first. It then opens either the over-limit
 * dialog or the confirm dialog, which carries the pending TasksContract updates for unchecked
 * tasks.
 */
package daily.habits.tracker;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.handlers.ModeClickListener;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.loader.app.LoaderManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.loader.content.Loader;

import app.model.Reminder;
import app.model.Schedule;

import provider.GoalListResultContract;
import provider.TasksContract;

import androidx.loader.content.CursorLoader;

import decoration.DividerDecoration;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;

import app.handlers.SubscriptionBaseActivity;
import app.handlers.TaskLimitClickListener;

import app.habits.ui.MultiViewAdapter;

public class TaskLimitSelectActivity extends SubscriptionBaseActivity implements LoaderManager.LoaderCallbacks {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The wait, data and none containers are switched so that one is VISIBLE (0) and the other two
     * are INVISIBLE (4) after every state change.
     */
    public ConstraintLayout noneContainer;
    public RelativeLayout dataContainer;
    public FrameLayout waitContainer;
    public RecyclerView taskListView;
    /**
     * Both dialogs are built once in onCreate and reused, and only their message text is rewritten
     * each time they are shown.
     */
    public AlertDialog limitDialog;
    public TextView limitMessageView;
    public AlertDialog selectDialog;
    public TextView selectMessageView;
    public MaterialButton selectConfirmButton;
    /**
     * Holds the last cursor delivered to onLoadFinished, so that a second delivery of the same
     * object can be told apart from new data.
     */
    public Cursor cursor;
    public MultiViewAdapter taskAdapter;
    /**
     * Group list built by onLoadFinished and handed to the adapter, which updateSelectionDialogs
     * later reads as taskAdapter.items.
     */
    public ArrayList taskGroups;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_task_limit_select;
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        // Starting from null means the first cursor delivered never equals the stored one, so it
        // is always processed.
        this.cursor = null;
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new TaskLimitClickListener(this, 0));
        this.noneContainer = findViewById(R.id.none_container);
        this.dataContainer = findViewById(R.id.data_container);
        this.waitContainer = findViewById(R.id.wait_container);
        FloatingActionButton floatButton = findViewById(R.id.fab_done);
        floatButton.setOnClickListener(new TaskLimitClickListener(this, 1));
        TextView error = findViewById(R.id.text_view_error);
        error.setTypeface(super.lightTypeface);
        MaterialButton button = findViewById(R.id.btn_try_again);
        button.setTypeface(super.blackTypeface);
        button.setOnClickListener(new TaskLimitClickListener(this, 2));
        this.taskListView = findViewById(R.id.area_list_view);
        this.taskListView.setNestedScrollingEnabled(false);
        this.taskListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.taskListView.addItemDecoration(new DividerDecoration(this, true));
        // Both dialogs inflate the same dialog_alert layout, and each instance gets its own title,
        // message view and buttons.
        View daily_reminder = this.getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView title;
        title = daily_reminder.findViewById(R.id.text_title);
        title.setText(R.string.task_list_select);
        title.setTypeface(super.boldTypeface);
        this.limitMessageView = daily_reminder.findViewById(R.id.text_message);
        this.limitMessageView.setTypeface(super.lightTypeface);
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.setCancelable(true);
        dialog.setView(daily_reminder);
        this.limitDialog = dialog.create();
        // The divider and the first button are set to GONE (8), which leaves btn_2 as the dialog's
        // only action.
        daily_reminder.findViewById(R.id.line_1).setVisibility(8);
        MaterialButton str = daily_reminder.findViewById(R.id.btn_1);
        str.setVisibility(8);
        str = daily_reminder.findViewById(R.id.btn_2);
        str.setText(R.string.know_more_button);
        str.setTypeface(super.blackTypeface);
        str.setOnClickListener(new TaskLimitClickListener(this, 3));
        View task_visible = this.getLayoutInflater().inflate(R.layout.dialog_alert, null);
        title = task_visible.findViewById(R.id.text_title);
        title.setText(R.string.task_list_select);
        title.setTypeface(super.boldTypeface);
        this.selectMessageView = task_visible.findViewById(R.id.text_message);
        this.selectMessageView.setTypeface(super.lightTypeface);
        MaterialAlertDialogBuilder diag = new MaterialAlertDialogBuilder(this);
        diag.setCancelable(true);
        diag.setView(task_visible);
        this.selectDialog = diag.create();
        task_visible.findViewById(R.id.line_1).setVisibility(8);
        button = task_visible.findViewById(R.id.btn_1);
        button.setVisibility(8);
        // Kept as a field because updateSelectionDialogs attaches a new click listener to it each
        // time the dialog opens.
        this.selectConfirmButton = task_visible.findViewById(R.id.btn_2);
        this.selectConfirmButton.setText(android.R.string.ok);
        this.selectConfirmButton.setTypeface(super.blackTypeface);
        // The activity starts in the waiting state until the loader delivers its first result.
        this.waitContainer.setVisibility(0);
        this.dataContainer.setVisibility(4);
        this.noneContainer.setVisibility(4);
        // Loader id 0 with this activity as the callbacks, so results arrive in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, Bundle.EMPTY, this);
    }

    @Override
    public final CursorLoader onCreateLoader(int loaderId, Bundle args) {
        Uri CONTENT_URI_task = GoalListResultContract.CONTENT_URI;
        String[] selectionArgs = new String[] {"0"};
        // Passes no projection and no selection, so the provider decides which columns come back
        // and how rows are filtered.
        return new CursorLoader(this, CONTENT_URI_task, null, null, selectionArgs, null);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        return;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object instance) {
        Cursor cursor = (Cursor)instance;
        if (cursor != null) {
            // If the same cursor object is delivered again, the adapter and container visibility
            // stay as they are.
            if (!cursor.equals(this.cursor)) {
                if (cursor.moveToFirst()) {
                    // Column indexes are looked up once and reused for every row.
                    int id_column = cursor.getColumnIndex("_id");
                    int name_column = cursor.getColumnIndex("name");
                    int color_column = cursor.getColumnIndex("color");
                    int task_id_column = cursor.getColumnIndex("task_id");
                    int task_name_column = cursor.getColumnIndex("task_name");
                    int task_active_column = cursor.getColumnIndex("task_active");
                    int task_visible_column = cursor.getColumnIndex("task_visible");
                    // Holds the area id of the group currently being filled; it starts at 0, so
                    // the first qualifying row always opens a group unless its _id is 0.
                    int inflater = 0;
                    this.taskGroups = new ArrayList();
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(task_id_column);
                        // Rows whose task_id is not positive are skipped, so they add neither a
                        // group nor an entry.
                        if (id > 0) {
                            int item_id = cursor.getInt(id_column);
                            // A new group starts whenever the area id changes
                            if (item_id != inflater) {
                                this.taskGroups.add(new Schedule(item_id, cursor.getInt(color_column), cursor.getString(name_column)));
                                inflater = item_id;
                            }
                            String label = cursor.getString(task_name_column);
                            // Only a stored value of exactly 1 counts as true, and any other
                            // integer reads as false.
                            boolean active = cursor.getInt(task_active_column) == 1;
                            boolean visible = cursor.getInt(task_visible_column) == 1;
                            // Each task goes into the most recently added group, so grouping
                            // depends on rows for one area being adjacent. For example, rows (area
                            // 3, task 7), (3, 8), (5, 9) give group 3 with [7, 8] and group 5 with
                            // [9].
                            Schedule task_group = (Schedule)this.taskGroups.get(this.taskGroups.size() - 1);
                            Reminder task = new Reminder(id, label, active, visible);
                            task_group.entries.add(task);
                        }
                        cursor.moveToNext();
                    }
                    // A new adapter is built on every new cursor. If every row was skipped, the
                    // data container is still shown with an empty list.
                    this.taskAdapter = new MultiViewAdapter(0, this, this.taskGroups);
                    this.taskListView.setAdapter(this.taskAdapter);
                    this.waitContainer.setVisibility(4);
                    this.noneContainer.setVisibility(4);
                    this.dataContainer.setVisibility(0);
                } else {
                    // A cursor with no rows shows the empty state.
                    this.waitContainer.setVisibility(4);
                    this.dataContainer.setVisibility(4);
                    this.noneContainer.setVisibility(0);
                }
            }
        } else {
            // A null cursor is treated the same as an empty one.
            this.waitContainer.setVisibility(4);
            this.dataContainer.setVisibility(4);
            this.noneContainer.setVisibility(0);
        }
        // Stored in every branch, including the equal case, so the next delivery is compared
        // against this one.
        this.cursor = cursor;
    }

    // Counts the checked tasks and either reports the limit or offers to hide all unchecked ones
    public static void updateSelectionDialogs(TaskLimitSelectActivity instance) {
        // Collects one update per unchecked task. These updates are only handed to the confirm
        // button's listener and are not applied here.
        ArrayList update_operations = new ArrayList();
        ContentValues update_values = new ContentValues();
        // A single ContentValues object setting visible to 0 is shared by every queued update.
        update_values.put("visible", 0);
        int visible_count = 0;
        // taskAdapter is set only by a load that returned rows, so this method must not run before
        // then.
        Iterator iterator = instance.taskAdapter.items.iterator();
        while (iterator.hasNext()) {
            Schedule schedule = (Schedule)iterator.next();
            Iterator iterator_items = schedule.entries.iterator();
            while (iterator_items.hasNext()) {
                Reminder item = (Reminder)iterator_items.next();
                // Checked entries are counted, and unchecked ones get an update queued for their
                // row.
                if (item.visible) {
                    visible_count += 1;
                } else {
                    // The entry's priority value supplies the _id used in the update's selection.
                    String _id_value = Integer.toString(item.priority);
                    ContentProviderOperation tasks_operation = ContentProviderOperation.newUpdate(TasksContract.CONTENT_URI).withSelection("_id=?", new String[] {_id_value}).withValues(update_values).build();
                    update_operations.add(tasks_operation);
                }
            }
        }
        // More than ten checked tasks opens the over-limit dialog instead, so 11 shows that dialog
        // while 10 still reaches the confirm dialog.
        if (visible_count > 10) {
            // The isShowing checks stop a dialog that is already open from being rebuilt and shown
            // again.
            if (!instance.limitDialog.isShowing()) {
                String limit_message = instance.getString(R.string.data_unlimited, Integer.valueOf(10));
                String count_message = instance.getString(R.string.data_limit, Integer.valueOf(visible_count), Integer.valueOf(10));
                // The message joins the unlimited-data text and the count text, both formatted
                // with the limit of 10, separated by the info_space string.
                limit_message += instance.getString(R.string.info_space) + count_message;
                instance.limitMessageView.setText(limit_message);
                instance.limitDialog.show();
            }
        } else {
            if (!instance.selectDialog.isShowing()) {
                String count_selection = instance.getString(R.string.data_select, visible_count);
                instance.selectMessageView.setText(count_selection);
                // A new listener is attached on each opening, so the button always carries the
                // operations from this pass rather than an earlier one.
                instance.selectConfirmButton.setOnClickListener(new ModeClickListener(instance, 4, update_operations));
                instance.selectDialog.show();
            }
        }
    }

}
