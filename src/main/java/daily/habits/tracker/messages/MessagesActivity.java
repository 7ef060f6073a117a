/*
 * Lists up to three message records (premium offer, notification help, rating prompt) in a
 * RecyclerView through TaskAdapter, and switches to an empty-state panel when no record qualifies.
 * buildItems chooses the records from AppPreferences each time it runs. onCreate builds the list
 * once, and every later onResume rebuilds it, hands the new list to the adapter and redraws. Each
 * record carries the preference flag that MessageActivity clears when that message is opened, so
 * returning from it shows the updated flag.
 */
package daily.habits.tracker.messages;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import daily.habits.tracker.R;

import ui.SettingsMenuDelegate;

import settings.handlers.AppPreferences;

import app.ui.BackArrowClickListener;

import app.messages.ui.MessageRecord;

import decoration.DividerDecoration;

import java.util.ArrayList;

import app.handlers.SubscriptionBaseActivity;

import app.habits.ui.TaskAdapter;

public class MessagesActivity extends SubscriptionBaseActivity {
    /**
     * isSubscribed is read only in onCreate, so a rebuild on a later resume still uses that value.
     * resumedOnce makes the first onResume skip the rebuild, because onCreate has just built the
     * list.
     */
    public boolean isSubOne, isSubTwo, isSubscribed, resumedOnce;

    public ConstraintLayout noneContainer;
    public FrameLayout dataContainer;
    public TaskAdapter adapter;
    /**
     * A new list is created on each build, never emptied and refilled.
     */
    public ArrayList items;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_messages;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSubOne = getIntent().getBooleanExtra("is_sub_1", false);
        isSubTwo = getIntent().getBooleanExtra("is_sub_2", false);
        isSubscribed = AppPreferences.getInstance(this).isUnlimited();

        buildItems();

        resumedOnce = false;

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackArrowClickListener(8, this));

        dataContainer = findViewById(R.id.data_container);
        noneContainer = findViewById(R.id.none_container);

        // The error panel also serves as the empty state: its retry button is hidden and its text
        // is set to no_email.
        MaterialButton button = findViewById(R.id.btn_try_again);
        button.setVisibility(View.GONE);
        TextView textView = findViewById(R.id.text_view_error);
        textView.setTypeface(lightTypeface);
        textView.setText(R.string.no_email);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(this, true);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with the list built above. onResume later gives it a new list instead
        // of changing this one.
        adapter = new TaskAdapter(this, boldTypeface, lightTypeface, items);
        recyclerView.setAdapter(adapter);
        // sharedCache is static, so this assignment replaces it for every TaskAdapter.
        TaskAdapter.sharedCache = new SettingsMenuDelegate(this);

        // Exactly one of the two containers is visible; onResume repeats the same choice after
        // every rebuild.
        if (items.size() > 0) {
            noneContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        } else {
            dataContainer.setVisibility(View.GONE);
            noneContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (resumedOnce) {
            buildItems();

            // buildItems assigned a new list, so the adapter's reference must be replaced before
            // notifyDataSetChanged. Otherwise the adapter would keep showing the old list.
            adapter.items = items;
            adapter.notifyDataSetChanged();

            if (items.size() > 0) {
                noneContainer.setVisibility(View.GONE);
                dataContainer.setVisibility(View.VISIBLE);
            } else {
                dataContainer.setVisibility(View.GONE);
                noneContainer.setVisibility(View.VISIBLE);
            }
        }

        resumedOnce = true;
    }

    public final void buildItems() {
        items = new ArrayList<>();

        AppPreferences p = AppPreferences.getInstance(this);

        // the premium message is only offered to users without a subscription
        boolean unlimited = !isSubscribed && p.hasLaunched() && p.isInstalledForDays(3L);

        if (unlimited) {
            // The type values 2, 3 and 1 used here are the values MessageActivity switches on. The
            // last argument is the current state of that message's preference flag.
            items.add(new MessageRecord(
                    getString(R.string.premium_advantages_title),
                    2,
                    getString(R.string.premium_advantages_message),
                    AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_UNLIMITED_DIALOG")));
        }

        p = AppPreferences.getInstance(this);

        if (p.hasLaunched() && p.isInstalledForDays(2L)) {
            items.add(new MessageRecord(
                    getString(R.string.notifications_not_working_question),
                    3,
                    getString(R.string.notifications_not_working_intro),
                    AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_PROTECTED_DIALOG")));
        }

        p = AppPreferences.getInstance(this);

        if (p.hasLaunched() && p.isInstalledForDays(1L)) {
            items.add(new MessageRecord(
                    getString(R.string.rate_dialog_title),
                    1,
                    getString(R.string.rate_dialog_message),
                    AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG")));
        }
    }
}
