/*
 * Edits a date range and sort order for one task's list and returns them as an activity result.
 * onCreate reads the starting values from intent extras, fills read-only fields and wires buttons
 * to listeners. Dates are shown in the fields in the short format and converted with Formats to
 * the database format for comparison and return. applyFilter either returns the chosen values with
 * RESULT_OK or reports whether anything differs from the starting values. handleBackPressed uses
 * that answer to leave at once or show the save dialog. Billing and ad setup run only when
 * shouldShowRateDialog holds.
 */
package daily.habits.tracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.Formats;
import app.common.StringHelpers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.datepicker.MaterialDatePicker.Builder;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model.Tag;

import f4.a_2;

import androidx.appcompat.app.AlertDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import t3.e_2;
import t3.f_2;

import app.handlers.DateFieldClickListener;
import app.handlers.DatePickedCallback;
import app.handlers.FilterClickListener;
import app.handlers.DateFieldFocusListener;
import app.handlers.FilterItemClickListener;
import app.handlers.InterstitialAdTrigger;
import app.handlers.SubscriptionBaseActivity;
import app.handlers.SuggestionCycleClickListener;

import app.habits.ui.SelectItemAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import settings.handlers.AppPreferences;

public class FilterActivity extends SubscriptionBaseActivity {

    public static final int UNSET_CODE = 0;

    /**
     * Chooses which list the filter is for; onCreate reads it from extra_category, defaulting to
     * 401.
     */
    public int category;

    public String taskName;
    /**
     * Starting values from the intent; applyFilter compares the current choices against them to
     * decide whether leaving needs the save dialog.
     */
    public String initialFromDate;
    public String initialToDate;
    public int initialSortOrder;
    public TextInputEditText fromDateField;
    public TextInputEditText toDateField;
    /**
     * The date field that most recently opened the picker, set in showDatePicker before the dialog
     * is shown.
     */
    public TextInputEditText pickedDateField;
    public AutoCompleteTextView sortField;
    public ArrayList sortOptions;
    public SelectItemAdapter sortAdapter;
    /**
     * Last values read by applyFilter; a null bound skips the from-after-to check there.
     */
    public String fromDate;
    public String toDate;
    public int sortOrder;
    public LayoutInflater inflater;
    public AlertDialog saveDialog;
    /**
     * When true, handleBackPressed leaves without asking; onCreate starts it false.
     */
    public boolean saved;
    public boolean nameEdited;
    public boolean adFree;
    public a_2 interstitialAd;
    public f_2 adRequest;
    /**
     * Guards onConnectionEstablished so the ad setup runs at most once per activity instance.
     */
    public final AtomicBoolean mAdRequested = new AtomicBoolean(false);
    public AdView adView;
    /**
     * Time of the latest onResume; handleBackPressed measures the 20 s on-screen threshold from
     * it.
     */
    public long resumeTime;
    public boolean adPending;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_filter;
    }

    @Override
    public final void onConnectionEstablished() {
        // Reached through the billing connection that onCreate starts only when
        // shouldShowRateDialog holds; when AdGate.isEnabled() is false the banner just stays GONE.
        if (AdGate.isEnabled()) {
            // getAndSet returns the previous value, so a second callback returns here and nothing
            // is requested twice.
            if (mAdRequested.getAndSet(true)) {
                return;
            }
            e_2 adRequestBuilder = new e_2();
            adRequest = new f_2(adRequestBuilder);
            MobileAds.a(FilterActivity.this, new InterstitialAdTrigger(FilterActivity.this, 3));

            adView.setVisibility(View.VISIBLE);
            adView.a(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences prefs = AppPreferences.getInstance(this);

        adFree = prefs.isUnlimited();

        Intent i = getIntent();
        // Missing string extras come back null, and a missing sort_order is 0, the id of the first
        // sort option.
        category = i.getIntExtra("extra_category", 401);

        taskName = i.getStringExtra("name");
        initialFromDate = i.getStringExtra("from_date");
        initialToDate = i.getStringExtra("to_date");
        initialSortOrder = i.getIntExtra("sort_order", 0);

        saved = false;


        adView = (AdView) findViewById(R.id.ad_view);
        // The banner stays hidden until onConnectionEstablished decides whether to show it.
        adView.setVisibility(View.GONE);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // FilterClickListener serves six controls told apart by its code: 0 and 1 the dialog
        // buttons, 2 toolbar navigation, 3 the save button, 4 and 5 the delete buttons of the two
        // dates.
        toolbar.setNavigationOnClickListener(new FilterClickListener(this, 2));

        inflater = getLayoutInflater();

        FloatingActionButton fab = findViewById(R.id.fab_save);
        fab.setOnClickListener(new FilterClickListener(this, 3));

        TextView fieldTaskNameLabel = (TextView) findViewById(R.id.text_view_task_name);
        fieldTaskNameLabel.setTypeface(boldTypeface);

        TextInputLayout fieldTaskNameBox = (TextInputLayout) findViewById(R.id.text_input_task_name);
        fieldTaskNameBox.setTypeface(lightTypeface);
        TextInputEditText fieldTaskName = (TextInputEditText) findViewById(R.id.edit_text_task_name);
        fieldTaskName.setTypeface(lightTypeface);
        fieldTaskNameBox.setBoxStrokeColorStateList(outlinedDisabledColors);
        fieldTaskNameBox.setBoxBackgroundColor(darkBackgroundColor);
        // Only the filter values are editable on this screen; the task name is display only.
        fieldTaskName.setFocusable(false);
        fieldTaskName.setClickable(false);
        fieldTaskName.setCursorVisible(false);
        nameEdited = false;

        TextView fieldFromDateLabel = (TextView) findViewById(R.id.text_view_task_start_date);
        fieldFromDateLabel.setTypeface(boldTypeface);

        fromDateField = (TextInputEditText) findViewById(R.id.edit_text_task_start_date);
        setupDateField(fromDateField, initialFromDate);
        MaterialButton fromDateIncreaseButton = (MaterialButton) findViewById(R.id.btn_task_start_date_increase);
        // The boolean sets the step direction: true on the increase button, false on the decrease
        // button, for both dates.
        fromDateIncreaseButton.setOnClickListener(new DateFieldClickListener(this, fromDateField, true, 0));

        MaterialButton fromDateDecreaseButton = (MaterialButton) findViewById(R.id.btn_task_start_date_decrease);
        fromDateDecreaseButton.setOnClickListener(new DateFieldClickListener(this, fromDateField, false, 0));

        MaterialButton fromDateDeleteButton = (MaterialButton) findViewById(R.id.btn_task_start_date_delete);
        fromDateDeleteButton.setOnClickListener(new FilterClickListener(this, 4));

        TextView fieldToDateLabel = (TextView) findViewById(R.id.text_view_task_end_date);
        fieldToDateLabel.setTypeface(boldTypeface);

        toDateField = (TextInputEditText) findViewById(R.id.edit_text_task_end_date);
        setupDateField(toDateField, initialToDate);
        MaterialButton toDateIncreaseButton = (MaterialButton) findViewById(R.id.btn_task_end_date_increase);
        toDateIncreaseButton.setOnClickListener(new DateFieldClickListener(this, toDateField, true, 0));

        MaterialButton toDateDecreaseButton = (MaterialButton) findViewById(R.id.btn_task_end_date_decrease);
        toDateDecreaseButton.setOnClickListener(new DateFieldClickListener(this, toDateField, false, 0));

        MaterialButton toDateDeleteButton = (MaterialButton) findViewById(R.id.btn_task_end_date_delete);
        toDateDeleteButton.setOnClickListener(new FilterClickListener(this, 5));

        TextView fieldSortLabel = findViewById(R.id.text_view_task_sort);
        // The star suffix is added to the label in the same way as on the task name label further
        // down.
        String labelSortRequired = getString(R.string.task_sort) + getString(R.string.spec_post_star);
        fieldSortLabel.setText(labelSortRequired);
        fieldSortLabel.setTypeface(boldTypeface);

        sortOptions = new ArrayList();
        // Tag ids 0 to 3 are the sort codes that travel in the sort_order extra, in and out.
        sortOptions.add(new Tag(getString(R.string.task_sort_date_desc), 0));
        sortOptions.add(new Tag(getString(R.string.task_sort_date_asc), 1));
        sortOptions.add(new Tag(getString(R.string.task_sort_value_desc), 2));
        sortOptions.add(new Tag(getString(R.string.task_sort_value_asc), 3));

        sortAdapter = new SelectItemAdapter(this, sortOptions);
        TextInputLayout fieldSortBox = findViewById(R.id.text_input_task_sort);
        fieldSortBox.setTypeface(lightTypeface);
        fieldSortBox.setEndIconVisible(false);
        sortField = findViewById(R.id.edit_text_task_sort);
        sortField.setTypeface(lightTypeface);
        sortField.setAdapter(sortAdapter);
        sortField.setOnItemClickListener(new FilterItemClickListener(this, 0));
        MaterialButton sortIncreaseButton = findViewById(R.id.btn_task_sort_increase);
        // The two cycle buttons step the selection through sortAdapter's options, forward for true
        // and backward for false.
        sortIncreaseButton.setOnClickListener(new SuggestionCycleClickListener(sortField, sortAdapter, true, 0));
        MaterialButton sortDecreaseButton = findViewById(R.id.btn_task_sort_decrease);
        sortDecreaseButton.setOnClickListener(new SuggestionCycleClickListener(sortField, sortAdapter, false, 0));

        // The field label and the adapter's selectedPosition are both set from this one position,
        // so the shown text and the selection start in agreement.
        int position = sortAdapter.findPositionOfId(initialSortOrder);
        sortField.setText(((Tag) sortOptions.get(position)).label);

        sortAdapter.selectedPosition = position;

        // Only 401 and 402 set the title and task label; any other category leaves both as
        // onCreate found them.
        if (category == 401) {
            toolbar.setTitle(getString(R.string.task_result_list));
            fieldTaskNameLabel.setText(getString(R.string.task) + getString(R.string.spec_post_star));
        } else if (category == 402) {
            toolbar.setTitle(getString(R.string.task_achievement_list));
            fieldTaskNameLabel.setText(getString(R.string.task_goal) + getString(R.string.spec_post_star));
        }
        fieldTaskName.setText(taskName);

        // Built once and kept in saveDialog, so handleBackPressed only shows it again. A null
        // parent inflates the layout unattached, since the dialog takes it through setView.
        View dialogView = inflater.inflate(R.layout.dialog_alert, null);

        TextView titleText = (TextView) dialogView.findViewById(R.id.text_title);
        titleText.setText(R.string.save_title);
        titleText.setTypeface(boldTypeface);

        TextView messageText = (TextView) dialogView.findViewById(R.id.text_message);
        messageText.setText(R.string.save_message);
        messageText.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        saveDialog = builder.create();


        MaterialButton buttonNegative = (MaterialButton) dialogView.findViewById(R.id.btn_1);
        buttonNegative.setText(R.string.button_dont_save);
        buttonNegative.setTypeface(blackTypeface);

        buttonNegative.setOnClickListener(new FilterClickListener(this, 0));

        MaterialButton buttonPositive = (MaterialButton) dialogView.findViewById(R.id.btn_2);
        buttonPositive.setText(R.string.button_save);
        buttonPositive.setTypeface(blackTypeface);

        buttonPositive.setOnClickListener(new FilterClickListener(this, 1));

        // adFree users, and users with PREF_IS_RATE_DIALOG set, never start billing here, so
        // onConnectionEstablished is not reached from this path.
        if (shouldShowRateDialog()) {
            startBillingConnection(false);
        }

    }

    /**
     * True only when all three hold: adFree (from isUnlimited) is false, PREF_IS_RATE_DIALOG is
     * false, and isLaunchedAndInstalled reports true.
     */
    public final boolean shouldShowRateDialog() {
        return !adFree && !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG")
                && AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reset on every resume, so time spent on other screens or in the background does not
        // count toward the 20 s.
        resumeTime = StringHelpers.now();
    }


    // Returns true when the filter was saved or nothing differs from the values the screen was opened with.
    public final boolean applyFilter(boolean invokedBySaveButton) {

        // Both fields are read again on each call, so the result reflects picker, step-button and
        // delete changes alike.
        fromDate = Formats.shortDateToDb(fromDateField.getText().toString());
        toDate = Formats.shortDateToDb(toDateField.getText().toString());

        sortOrder = sortAdapter.getSelectedId();

        boolean changed = false;

        // Only a range with both ends is checked. Database dates compare as yyyy-MM-dd strings,
        // and since year, month and day are zero-padded and most significant first, string order
        // matches calendar order.
        if (fromDate != null && toDate != null) {
            if (fromDate.compareTo(toDate) > 0) {

                // A back press checks silently; only the save button shows the toast. Either way
                // false comes back, so a back press with a reversed range opens the save dialog.
                if (invokedBySaveButton) {
                    Toast.makeText(this, R.string.correct_fields, Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }

        // Saving returns the database-format dates, either of which may be null, and the sort id,
        // then closes the screen.
        if (invokedBySaveButton) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("from_date", fromDate);
            resultIntent.putExtra("to_date", toDate);
            resultIntent.putExtra("sort_order", sortOrder);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            return true;
        } else {
            // TextUtils.equals treats two nulls as equal, so a date that started empty and is
            // still empty counts as unchanged.
            changed = !TextUtils.equals(initialFromDate, fromDate)
                || !TextUtils.equals(initialToDate, toDate)
                || initialSortOrder != sortOrder;
        }
        return !changed;
    }


    public final void setupDateField(TextInputEditText textField, String defaultValue) {

        textField.setTypeface(lightTypeface);

        // TYPE_NULL and a null key listener keep the keyboard and typing out, so the value changes
        // only through the picker, the step buttons or delete.
        textField.setInputType(InputType.TYPE_NULL);
        textField.setKeyListener(null);
        // A null or empty starting value leaves the field blank; otherwise the database date is
        // shown in the short format.
        if (!TextUtils.isEmpty(defaultValue)) {
            textField.setText(Formats.dbDateToShort(defaultValue));
        }

        textField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(FilterActivity.this, textField);
            }
        });

        textField.setOnFocusChangeListener(new DateFieldFocusListener(this, textField, 0));

    }

    // Leaving with unsaved changes asks first; otherwise an interstitial may be shown after 20 s on screen.
    @Override
    public final void handleBackPressed() {
        // applyFilter(false) only compares and never finishes, so an unchanged screen leaves
        // without the dialog.
        if (saved || applyFilter(false) != false) {
            // For example, after 19,999 ms on screen the activity simply finishes; from 20,000 ms
            // on, interstitialAd is used if it has been set, and otherwise the screen finishes.
            if (shouldShowRateDialog() && StringHelpers.now() - resumeTime >= 20000L) {
                if (interstitialAd != null) {
                    interstitialAd.c(FilterActivity.this);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (saveDialog.isShowing() != true) {
            saveDialog.show();
        }
    }

    public static void showDatePicker(FilterActivity activity, TextInputEditText textField) {
        // Stored on the activity because the positive-button callback is built from the activity
        // alone.
        activity.pickedDateField = textField;

        LocalDate localDate;
        // When StringHelpers.isBlank(textField) holds, today is preselected; otherwise the field's own value is
        // used.
        if (StringHelpers.isBlank(textField)) {
            // Formatting today and parsing it back with the same pattern yields today's LocalDate
            // unchanged.
            localDate = LocalDate.parse(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),  DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        } else {
            // The field holds the short format, so it is converted to yyyy-MM-dd before parsing.
            localDate = LocalDate.parse(Formats.shortDateToDb( activity.pickedDateField.getText().toString()),  DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        }

        Builder builder = Builder.customDatePicker( new SingleDateSelector());

        // preselects the date as UTC milliseconds
        builder.setSelection(localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        // Midnight UTC is used because the picker's selection is in UTC. Each day adds 86,400,000
        // ms from the epoch, so the local zone offset cannot move the preselected day.
        MaterialDatePicker datePicker = builder.build();
        datePicker.addOnPositiveButtonClickListener( new DatePickedCallback(activity,0));
        datePicker.show(activity.getSupportFragmentManager(), "DATE_PICKER_DIALOG_TAG");
    }
}
