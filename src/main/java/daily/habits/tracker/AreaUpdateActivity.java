/*
 * Lets the user create or edit one area, meaning its name and color, along with the tasks listed
 * under it, and writes all of it through the content provider. onCreate reads the intent extras to
 * decide between a new and a stored area, then builds the form, the task list adapter and five
 * reusable dialogs, and hands clicks to handler objects that each get this activity. checkOrSave
 * is the central check: it decides whether leaving loses nothing, and when asked to save it
 * validates the name and calls saveArea. handleBackPressed relies on it to finish, show an
 * interstitial or ask about saving, and deleteArea removes the area with its tasks and their log
 * rows.
 */
package daily.habits.tracker;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.ColorStateList;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.Formats;
import app.common.StringHelpers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.colorpickerview.ColorPickerView;

import app.model.Reminder;

import androidx.appcompat.app.AlertDialog;

import decoration.DividerDecoration;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import interstitial.InterstitialAd;

import provider.AreasContract;
import provider.LogContract;
import provider.TasksContract;

import settings.handlers.AppPreferences;

import adrequest.AdRequest;
import adrequest.AdRequestBuilder;

import app.handlers.AreaUpdateClickListener;
import app.handlers.AreaUpdateResultCallback;
import app.handlers.AreaColorListener;
import app.handlers.FocusChangeHandler;
import app.handlers.InterstitialAdTrigger;
import app.handlers.SubscriptionBaseActivity;

import app.habits.ui.TaskDetailAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AreaUpdateActivity extends SubscriptionBaseActivity {

    /**
     * Color swatch next to the color field. onCreate tints it with originalColor.
     */
    public View colorView;

    /**
     * colorEdit cannot be typed into, because onCreate gives it no input type and no key listener.
     * It only reacts to clicks and focus changes. Its text is the hex form of a color, which
     * checkOrSave reads back.
     */
    public TextInputEditText nameEdit, colorEdit;

    public AdView adView;

    /**
     * Set by the first onConnectionEstablished call, so later calls on the same instance return
     * before a second ad request is built.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    public AdRequest interstitialAd;
    public InterstitialAd interstitialAdHolder;
    /**
     * StringHelpers.now() value taken in every onResume. handleBackPressed measures the elapsed
     * time against it.
     */
    public long lastResumeTime;

    /**
     * originalName is "" for a new area and the "name" extra otherwise. currentName is copied from
     * the name field only when that field is not blank, inside checkOrSave.
     */
    public String originalName, currentName;
    /**
     * Both start from the "color" extra. originalColor stays fixed for change detection, while
     * saveArea writes selectedColor.
     */
    public int originalColor, selectedColor;
    /**
     * areaId 0 means the area has no row yet, and saveArea replaces it with the inserted row id. A
     * new area is stored with rating + 1.
     */
    public int areaId, rating, size;

    public RecyclerView taskListView;
    public TaskDetailAdapter taskAdapter;
    /**
     * Raw list of Reminder objects handed to the adapter. It is empty for a new area and comes
     * from the "list" extra for a stored one.
     */
    public ArrayList taskList;

    /**
     * Passed as the integer of the color confirm button's listener.
     */
    public final static int ZERO = 0;

    /**
     * Each dialog is created once in onCreate and shown again as needed, so repeated taps never
     * rebuild the views.
     */
    public AlertDialog colorDialog, saveDialog, deleteTaskDialog, deleteAreaDialog, proDialog;

    public ColorPickerView colorPickerView;
    public MaterialButton colorConfirmButton, deleteTaskButton, knowMoreButton;

    /**
     * saved turns true after a successful save or delete, which lets handleBackPressed skip the
     * save prompt. isPremium comes from isUnlimited() and hides the task info button and the ads
     * path.
     */
    public boolean isPremium, hasPendingState, saved, isNew;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_area_update;
    }

    /**
     * Has two modes. With save false, it returns true when leaving would lose nothing. For
     * example, a stored area with name "Run" unchanged, the same color and the adapter flag off
     * gives true. With save true and a non-blank name, it attempts saveArea and returns true. A
     * failure there shows a toast instead of navigating: SQLException shows already_exists and the
     * two batch exceptions show wrong_error. A blank name with save true shows required_fields and
     * returns false.
     */
    public final boolean checkOrSave(boolean save) {

        if (!StringHelpers.isBlank(nameEdit)) {
            currentName = nameEdit.getText().toString();
            if (save) {
                // Default message. It stays only when the failure is not an SQLException.
                int msg = R.string.wrong_error;
                try {
                    // On success saveArea has already navigated back, so the method returns at
                    // once without a toast.
                    saveArea();
                    return true;
                } catch (SQLException ex) {
                    msg = R.string.already_exists;
                } catch (RemoteException | OperationApplicationException ex) {
                    // no action
                }
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                return true;
            }
            // A pending change is any difference in name or color, or the adapter's flagEnabled
            // being set. Any one of them makes the result false.
            return originalName.equals(currentName) && originalColor == selectedColor
                    && !taskAdapter.flagEnabled;
        }

        if (save) {
            Toast.makeText(this, R.string.required_fields, Toast.LENGTH_LONG).show();
            return false;
        }

        // Blank-name case without saving. Only a new area counts as untouched, and its color is
        // checked through the field text. For example, original color shown as its hex string with
        // the field unchanged and the flag off gives true, while a stored area with a cleared name
        // gives false.
        return isNew && StringHelpers.isBlank(nameEdit) && TextUtils.equals(Formats.colorHex(originalColor),
                colorEdit.getText().toString()) && !taskAdapter.flagEnabled;

    }

    /**
     * True only for non-premium users whose PREF_IS_RATE_DIALOG preference is false and for whom
     * isLaunchedAndInstalled() holds. onCreate uses it to start the billing connection, and
     * handleBackPressed uses it to allow the interstitial.
     */
    public final boolean shouldShowRateDialog() {
        return !isPremium && !AppPreferences.getInstance(this).getBooleanPreference(
                "PREF_IS_RATE_DIALOG")
                && AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }

    /**
     * Builds one list of provider operations, in this order: the area update, then deletes for
     * queued tasks, then an insert or update per task. It runs them in a single applyBatch call.
     * Exceptions from the insert or the batch reach checkOrSave before the saved flag is set.
     */
    public final void saveArea() throws OperationApplicationException, RemoteException {
        ContentValues values = new ContentValues();
        values.put("name", currentName);
        values.put("color", selectedColor);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // A new area is inserted directly rather than added to the batch. Its generated id must
        // exist before the task rows below are filled with area_id.
        if (areaId == 0) {
            values.put("rating", rating + 1);
            Uri result = getContentResolver().insert(AreasContract.CONTENT_URI, values);
            // parseId reads the trailing numeric segment of the returned row URI. For example,
            // ".../areas/42" makes areaId 42 for every task written below.
            areaId = (int) ContentUris.parseId(result);
        } else {
            operations.add(ContentProviderOperation
                    .newUpdate(AreasContract.CONTENT_URI)
                    .withSelection("_id=?", new String[] {
                            Integer.toString(areaId)
                    })
                    .withValues(values)
                    .build());
        }

        // Ids queued in the adapter for removal. Each one loses its task row and all log rows
        // keyed by task_id.
        for (int id : taskAdapter.pendingList) {
            operations.add(ContentProviderOperation
                    .newDelete(TasksContract.CONTENT_URI)
                    .withSelection("_id=?", new String[] {
                            Integer.toString(id)
                    })
                    .build());
            operations.add(ContentProviderOperation
                    .newDelete(LogContract.CONTENT_URI)
                    .withSelection("task_id=?", new String[] {
                            Integer.toString(id)
                    })
                    .build());
        }

        // Every task held by the adapter is written. task.priority serves as the stored row id,
        // and 0 means the task has no row yet.
        for (Object reminderObj : taskAdapter.tasks) {
            Reminder task = (Reminder) reminderObj;
            ContentValues taskValues = new ContentValues();
            taskValues.put("area_id", areaId);
            taskValues.put("name", task.title);
            taskValues.put("description", task.description);
            taskValues.put("date_start", task.startDateText);
            taskValues.put("date_end", task.endDateText);
            taskValues.put("pattern_size", task.repeatInterval);
            taskValues.put("pattern_code", task.repeatRule);
            taskValues.put("active", task.enabled ? 1 : 0);
            taskValues.put("value_type", task.repeatType);
            // The unit column carries repeatExtra only when repeatType is 2. Any other type stores
            // an empty string.
            taskValues.put("value_unit", task.repeatType == 2
                    ? task.repeatExtra : "");
            // Save alarmMinutes+alarmOffset for the daily goal
            if (task.repeatType != 0 && task.hasAlarm) {
                taskValues.put("goal_day_condition", task.alarmMinutes);
                taskValues.put("goal_day_value", task.alarmOffset);
            } else {
                // Explicit NULLs matter for updates, where they clear goal values left from an
                // earlier save. Leaving the keys out would keep the old values.
                taskValues.putNull("goal_day_condition");
                taskValues.putNull("goal_day_value");
            }
            // Save snoozeMinutes+snoozeOffset for the weekly goal
            if (task.hasSnooze) {
                taskValues.put("goal_week_condition", task.snoozeMinutes);
                taskValues.put("goal_week_value", task.snoozeOffset);
            } else {
                taskValues.putNull("goal_week_condition");
                taskValues.putNull("goal_week_value");
            }
            // Save ringtoneId+ringtoneVolume for the monthly goal
            if (task.hasRingtone) {
                taskValues.put("goal_month_condition", task.ringtoneId);
                taskValues.put("goal_month_value", task.ringtoneVolume);
            } else {
                taskValues.putNull("goal_month_condition");
                taskValues.putNull("goal_month_value");
            }
            // Save vibrateMode+vibrateLevel for the yearly goal
            if (task.hasVibrate) {
                taskValues.put("goal_year_condition", task.vibrateMode);
                taskValues.put("goal_year_value", task.vibrateLevel);
            } else {
                taskValues.putNull("goal_year_condition");
                taskValues.putNull("goal_year_value");
            }
            // Save lightColor+lightLevel for the generic goal
            if (task.hasLight) {
                taskValues.put("goal_general_condition", task.lightColor);
                taskValues.put("goal_general_value", task.lightLevel);
            } else {
                taskValues.putNull("goal_general_condition");
                taskValues.putNull("goal_general_value");
            }
            // Save repeatExtraCount+repeatExtraValue for the once goal
            if (task.repeatType != 0 && task.hasRepeatExtra) {
                taskValues.put("goal_once_condition", task.repeatExtraCount);
                taskValues.put("goal_once_value", task.repeatExtraValue);
            } else {
                taskValues.putNull("goal_once_condition");
                taskValues.putNull("goal_once_value");
            }
            // New tasks are inserted, existing ones are updated
            if (task.priority == 0) {
                operations.add(ContentProviderOperation
                        .newInsert(TasksContract.CONTENT_URI)
                        .withValues(taskValues)
                        .build());
            } else {
                // Updates target the row whose _id equals task.priority. For example, priority 12
                // produces the selection "_id=?" with "12".
                operations.add(ContentProviderOperation
                        .newUpdate(TasksContract.CONTENT_URI)
                        .withSelection("_id=?", new String[] {
                                Integer.toString(task.priority)
                        })
                        .withValues(taskValues)
                        .build());
                // A stored task whose itemCount is 0 also loses its log rows in the same batch.
                // For example, task 12 with itemCount 0 gets an update plus a delete of log rows
                // with task_id 12.
                if (task.itemCount == 0) {
                    operations.add(ContentProviderOperation
                            .newDelete(LogContract.CONTENT_URI)
                            .withSelection("task_id=?", new String[] {
                                    Integer.toString(task.priority)
                            })
                            .build());
                }
            }
        }
        // Operations are handed to the provider under the authority string in list order. Area and
        // task changes reach the database only here, except for the direct insert of a new area.
        getContentResolver().applyBatch("daily.habits.tracker", operations);

        // deleteArea sets the same preference after its own batch.
        AppPreferences.getInstance(this).setDataValueChanged(true);

        // Marks the screen as saved so handleBackPressed closes it without the save prompt.
        saved = true;
        navigateBack();
    }

    /**
     * If the screen is saved or checkOrSave(false) reports nothing to lose, it leaves through
     * either the interstitial or finish(). Otherwise it asks about saving. For example, renaming
     * "Run" to "Walk" and pressing back shows the save dialog.
     */
    @Override
    public final void handleBackPressed() {
        if (saved || checkOrSave(false)) {
            // The interstitial replaces finish() only when at least 20000 units of the StringHelpers.now()
            // clock have passed since the last onResume and an ad holder is set. This branch does
            // not call finish() itself.
            if (shouldShowRateDialog() && StringHelpers.now() - lastResumeTime >= 20000L
                    && interstitialAdHolder != null) {
                interstitialAdHolder.show(this);
                return;
            } else {
                finish();
                return;
            }
        }
        // The isShowing guard stops repeated back presses from calling show() again on a dialog
        // already on screen.
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start point for the delay checked in handleBackPressed.
        lastResumeTime = StringHelpers.now();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static callbacks hold this screen; they go with it.
        TaskDetailAdapter.resultCallback = null;
        TaskDetailAdapter.secondaryCallback = null;
    }

    /**
     * Reads the extras first, because the views built later depend on isNew, areaId and the
     * colors. It then wires the form, the list and the dialogs, and finally starts billing for
     * eligible users. Each button gets its own AreaUpdateClickListener built with a different
     * integer.
     */
    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        isPremium = AppPreferences.getInstance(this).isUnlimited();

        // Defaults for a new area. The block below overwrites them only when "new_object" is
        // false.
        areaId = 0;
        originalName = "";

        isNew = getIntent().getBooleanExtra("new_object", false);
        rating = getIntent().getIntExtra("rating", 0);
        size = getIntent().getIntExtra("size", 0);
        // Without a "color" extra, the color_accent resource color is used.
        selectedColor = getIntent().getIntExtra("color",
                ContextCompat.getColor(this, R.color.color_accent));

        // Snapshot kept for change detection in checkOrSave and for the initial field text.
        originalColor = selectedColor;
        taskList = new ArrayList<>();

        if (!isNew) {
            areaId = getIntent().getIntExtra("id", 0);
            originalName = getIntent().getStringExtra("name");
            // The serializable list replaces the empty list created above. The adapter receives
            // whichever list results.
            taskList = (ArrayList) getIntent().getSerializableExtra("list");
        }

        saved = false;
        // While this is null, handleBackPressed always takes the finish() path.
        interstitialAdHolder = null;
        hasPendingState = false;

        // The banner stays hidden until onConnectionEstablished decides to load it.
        adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.GONE);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new AreaUpdateClickListener(this, 6));

        // Only a stored area offers a delete item. Its title gets the three-dots suffix appended.
        if (!isNew) {
            toolbar.inflateMenu(R.menu.menu_item_settings_delete);
            MenuItem deleteItem = toolbar.getMenu().findItem(R.id.action_item_delete);
            deleteItem.setTitle(getString(R.string.button_delete)
                    + getString(R.string.spec_three_dots));
        } else {
            toolbar.inflateMenu(R.menu.menu_item_settings);
        }
        toolbar.setOnMenuItemClickListener(new AreaUpdateResultCallback(this));

        FloatingActionButton fab = findViewById(R.id.fab_save);
        fab.setOnClickListener(new AreaUpdateClickListener(this, 7));

        TextView textViewAreaName = findViewById(R.id.text_view_area_name);
        textViewAreaName.setText(getString(R.string.info_title)
                + getString(R.string.spec_post_star));
        textViewAreaName.setTypeface(boldTypeface);

        nameEdit = findViewById(R.id.edit_text_area_name);
        nameEdit.setTypeface(lightTypeface);

        TextView textViewColor = findViewById(R.id.text_view_area_color);
        textViewColor.setText(getString(R.string.info_color)
                + getString(R.string.spec_post_star));
        textViewColor.setTypeface(boldTypeface);

        colorEdit = findViewById(R.id.edit_text_area_color);
        colorEdit.setTypeface(lightTypeface);
        // With TYPE_NULL and no key listener, no keyboard input reaches the field. The color can
        // only change through the color dialog.
        colorEdit.setInputType(InputType.TYPE_NULL);
        colorEdit.setKeyListener(null);
        colorEdit.setOnClickListener(new AreaUpdateClickListener(this, 10));
        colorEdit.setOnFocusChangeListener(new FocusChangeHandler(this, 7));

        colorView = findViewById(R.id.view_area_color);

        TextView textViewTasks = findViewById(R.id.text_view_tasks);
        textViewTasks.setText(getString(R.string.task_list)
                + getString(R.string.spec_post_star));
        textViewTasks.setTypeface(boldTypeface);

        taskListView = findViewById(R.id.task_list_view);
        taskListView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        taskListView.setLayoutManager(layoutManager);
        taskListView.addItemDecoration(new DividerDecoration(this, false));
        // The adapter receives the starting color, this activity and the task list. saveArea and
        // deleteArea later read its tasks, pendingList and flagEnabled.
        taskAdapter = new TaskDetailAdapter(originalColor, this, taskList);
        taskListView.setAdapter(taskAdapter);

        // The list view is hidden when the adapter starts with no items.
        if (taskAdapter.getItemCount() > 0) {
            taskListView.setVisibility(View.VISIBLE);
        } else {
            taskListView.setVisibility(View.GONE);
        }

        // These static fields point at this activity until onDestroy clears them.
        TaskDetailAdapter.resultCallback = new AreaUpdateResultCallback(this);
        TaskDetailAdapter.secondaryCallback = new AreaUpdateResultCallback(this);

        MaterialButton btnTaskAdd = findViewById(R.id.btn_task_add);
        btnTaskAdd.setTypeface(boldTypeface);
        btnTaskAdd.setOnClickListener(new AreaUpdateClickListener(this, 8));

        MaterialButton btnTaskInfo = findViewById(R.id.btn_task_info);
        // Premium users do not see the task info button, so it gets no listener.
        if (isPremium) {
            btnTaskInfo.setVisibility(View.GONE);
        } else {
            btnTaskInfo.setOnClickListener(new AreaUpdateClickListener(this, 9));
        }

        // This hex text is what the blank-name branch of checkOrSave compares against
        // originalColor.
        colorEdit.setText(Formats.colorHex(originalColor));
        colorView.setBackgroundTintList(ColorStateList.valueOf(originalColor));

        // The name is filled only for a stored area. A new one starts with an empty field.
        if (areaId > 0) {
            nameEdit.setText(originalName);
        }

        // Inflated with a null parent because the dialog builder attaches the view itself.
        View dialogColorView = getLayoutInflater().inflate(R.layout.dialog_color, null);
        TextView dialogColorTitle = dialogColorView.findViewById(R.id.text_title);
        dialogColorTitle.setTypeface(boldTypeface);

        MaterialAlertDialogBuilder dialogColorBuilder = new MaterialAlertDialogBuilder(this);
        dialogColorBuilder.setCancelable(true);
        dialogColorBuilder.setView(dialogColorView);
        colorDialog = dialogColorBuilder.create();

        colorPickerView = dialogColorView.findViewById(R.id.color_picker_view);
        colorPickerView.setColorListener(new AreaColorListener(this));
        MaterialButton btnColor1 = dialogColorView.findViewById(R.id.btn_1);
        btnColor1.setTypeface(blackTypeface);
        btnColor1.setOnClickListener(new AreaUpdateClickListener(this, 11));
        colorConfirmButton = dialogColorView.findViewById(R.id.btn_2);
        colorConfirmButton.setTypeface(blackTypeface);
        // The confirm button keeps a field reference so showColorDialog can retint its icon before
        // each showing.
        colorConfirmButton.setOnClickListener(new AreaUpdateClickListener(this, ZERO));

        View dialogDeleteTaskView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView dialogDeleteTaskTitle = dialogDeleteTaskView.findViewById(R.id.text_title);
        dialogDeleteTaskTitle.setText(R.string.delete_task_title);
        dialogDeleteTaskTitle.setTypeface(boldTypeface);
        TextView dialogDeleteTaskMessage = dialogDeleteTaskView.findViewById(R.id.text_message);
        dialogDeleteTaskMessage.setText(getString(R.string.delete_history)
                + getString(R.string.spec_space)
                + getString(R.string.delete_task_message));
        dialogDeleteTaskMessage.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialogDeleteTaskBuilder = new MaterialAlertDialogBuilder(this);
        dialogDeleteTaskBuilder.setCancelable(true);
        dialogDeleteTaskBuilder.setView(dialogDeleteTaskView);
        deleteTaskDialog = dialogDeleteTaskBuilder.create();

        MaterialButton btnDeleteTask1 = dialogDeleteTaskView.findViewById(R.id.btn_1);
        btnDeleteTask1.setText(android.R.string.cancel);
        btnDeleteTask1.setTypeface(blackTypeface);
        btnDeleteTask1.setOnClickListener(new AreaUpdateClickListener(this, 1));

        deleteTaskButton = dialogDeleteTaskView.findViewById(R.id.btn_2);
        deleteTaskButton.setText(R.string.button_delete);
        deleteTaskButton.setTypeface(blackTypeface);

        // The delete area, save and pro dialogs reuse the same dialog_alert layout, with their own
        // title, message and button texts.
        View dialogDeleteAreaView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView dialogDeleteAreaTitle = dialogDeleteAreaView.findViewById(R.id.text_title);
        dialogDeleteAreaTitle.setText(R.string.delete_area_title);
        dialogDeleteAreaTitle.setTypeface(boldTypeface);
        TextView dialogDeleteAreaMessage = dialogDeleteAreaView.findViewById(R.id.text_message);
        dialogDeleteAreaMessage.setText(getString(R.string.delete_history)
                + getString(R.string.spec_space)
                + getString(R.string.delete_area_message));
        dialogDeleteAreaMessage.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialogDeleteAreaBuilder = new MaterialAlertDialogBuilder(this);
        dialogDeleteAreaBuilder.setCancelable(true);
        dialogDeleteAreaBuilder.setView(dialogDeleteAreaView);
        deleteAreaDialog = dialogDeleteAreaBuilder.create();
        MaterialButton btnDeleteArea1 = dialogDeleteAreaView.findViewById(R.id.btn_1);
        btnDeleteArea1.setText(android.R.string.cancel);
        btnDeleteArea1.setTypeface(blackTypeface);
        btnDeleteArea1.setOnClickListener(new AreaUpdateClickListener(this, 2));
        MaterialButton btnDeleteArea2 = dialogDeleteAreaView.findViewById(R.id.btn_2);
        btnDeleteArea2.setText(R.string.button_delete);
        btnDeleteArea2.setTypeface(blackTypeface);
        btnDeleteArea2.setOnClickListener(new AreaUpdateClickListener(this, 3));

        View dialogSaveView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView dialogSaveTitle = dialogSaveView.findViewById(R.id.text_title);
        dialogSaveTitle.setText(R.string.save_title);
        dialogSaveTitle.setTypeface(boldTypeface);
        TextView dialogSaveMessage = dialogSaveView.findViewById(R.id.text_message);
        dialogSaveMessage.setText(R.string.save_message);
        dialogSaveMessage.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialogSaveBuilder = new MaterialAlertDialogBuilder(this);
        dialogSaveBuilder.setCancelable(true);
        dialogSaveBuilder.setView(dialogSaveView);
        saveDialog = dialogSaveBuilder.create();
        MaterialButton btnSave1 = dialogSaveView.findViewById(R.id.btn_1);
        btnSave1.setText(R.string.button_dont_save);
        btnSave1.setTypeface(blackTypeface);
        // The two save prompt buttons get different listener integers, 4 and 5, and share the save
        // dialog view.
        btnSave1.setOnClickListener(new AreaUpdateClickListener(this, 4));
        MaterialButton btnSave2 = dialogSaveView.findViewById(R.id.btn_2);
        btnSave2.setText(R.string.button_save);
        btnSave2.setTypeface(blackTypeface);
        btnSave2.setOnClickListener(new AreaUpdateClickListener(this, 5));

        View dialogProView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView dialogProTitle = dialogProView.findViewById(R.id.text_title);
        dialogProTitle.setText(R.string.drawer_item_pro);
        dialogProTitle.setTypeface(boldTypeface);
        TextView dialogProMessage = dialogProView.findViewById(R.id.text_message);
        dialogProMessage.setText(getString(R.string.data_unlimited, 10));
        dialogProMessage.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialogProBuilder = new MaterialAlertDialogBuilder(this);
        dialogProBuilder.setCancelable(true);
        dialogProBuilder.setView(dialogProView);
        proDialog = dialogProBuilder.create();
        // The pro dialog shows a single button: line_1 and btn_1 are hidden and only
        // knowMoreButton remains.
        dialogProView.findViewById(R.id.line_1).setVisibility(View.GONE);
        MaterialButton btnPro1 = dialogProView.findViewById(R.id.btn_1);
        btnPro1.setVisibility(View.GONE);
        knowMoreButton = dialogProView.findViewById(R.id.btn_2);
        knowMoreButton.setText(R.string.know_more_button);
        knowMoreButton.setTypeface(blackTypeface);

        // Users who fail shouldShowRateDialog never start the billing connection from here.
        if (shouldShowRateDialog()) {
            startBillingConnection(false);
        }
    }

    /**
     * When AdGate allows ads, it builds one request guarded by adRequested, passes an
     * InterstitialAdTrigger to MobileAds, makes the banner visible and hands it the request.
     * Otherwise the banner stays hidden.
     */
    @Override
    public final void onConnectionEstablished() {
        if (AdGate.isEnabled()) {
            if (adRequested.getAndSet(true)) {
                return;
            }
            AdRequestBuilder builder = new AdRequestBuilder();
            interstitialAd = new AdRequest(builder);
            MobileAds.a(this, new InterstitialAdTrigger(this, 2));
            adView.setVisibility(View.VISIBLE);
            adView.a(interstitialAd);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered as a field initializer, so the registration happens while the activity is
     * constructed, before it is started. Results are delivered to an AreaUpdateResultCallback for
     * this activity.
     */
    public final ActivityResultLauncher colorLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new AreaUpdateResultCallback(this));

    /**
     * Deletes the area row, all task rows with its area_id, and the log rows of the queued ids and
     * of every stored task in the adapter, in one batch. For example, area 5 with tasks 12 and a
     * new one, plus queued id 9, deletes area 5, tasks with area_id 5, and logs for 9 and 12.
     */
    public static void deleteArea(AreaUpdateActivity activity) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation
                .newDelete(AreasContract.CONTENT_URI)
                .withSelection("_id=?", new String[] {
                        Integer.toString(activity.areaId)
                })
                .build());
        operations.add(ContentProviderOperation
                .newDelete(TasksContract.CONTENT_URI)
                .withSelection("area_id=?", new String[] {
                        Integer.toString(activity.areaId)
                })
                .build());
        for (Integer id : activity.taskAdapter.pendingList) {
            operations.add(ContentProviderOperation
                    .newDelete(LogContract.CONTENT_URI)
                    .withSelection("task_id=?", new String[] {
                            Integer.toString(id)
                    })
                    .build());
        }
        for (Object taskObj : activity.taskAdapter.tasks) {
            Reminder task = (Reminder) taskObj;
            // Tasks not yet stored have no log entries
            if (!(task.priority == 0)) {
                operations.add(ContentProviderOperation
                        .newDelete(LogContract.CONTENT_URI)
                        .withSelection("task_id=?", new String[] {
                                Integer.toString(task.priority)
                        })
                        .build());
            }
        }

        // Exceptions propagate to the caller before the flags below are set. Nothing here shows a
        // message.
        activity.getContentResolver().applyBatch("daily.habits.tracker", operations);
        AppPreferences.getInstance(activity).setDataValueChanged(true);
        // Set as in saveArea, so handleBackPressed will not ask to save afterwards.
        activity.saved = true;
        activity.navigateBack();
    }

    /**
     * Before each showing, it syncs the confirm button's icon tint and the picker's starting color
     * to selectedColor, so reopening starts from the last pick. The isShowing guard keeps a second
     * tap from showing it twice.
     */
    public static void showColorDialog(AreaUpdateActivity activity) {
        if (!activity.colorDialog.isShowing()) {
            activity.colorConfirmButton.setIconTint(ColorStateList.valueOf(activity.selectedColor));
            activity.colorPickerView.setInitialColor(activity.selectedColor);
            activity.colorDialog.show();
        }
    }
}
