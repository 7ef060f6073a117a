/*
 * Explains the free-plan task limit using the count passed in the size extra, and offers two
 * buttons, both handled by a LimitInfoClickListener with codes 0 and 1.
 */
package daily.habits.tracker;

import android.os.Bundle;
import android.widget.TextView;

import app.common.TextHelpers;
import com.google.android.material.button.MaterialButton;

import app.handlers.LimitInfoClickListener;
import app.handlers.SubscriptionBaseActivity;

public class TaskLimitInfoActivity extends SubscriptionBaseActivity {

    /**
     * Task count from the size extra; 0 when the extra is absent.
     */
    public int limit;
    /**
     * 0 on a fresh instance, so the first back press always shows the toast.
     */
    public long lastBackPress;

    @Override
    public final int getToolbarType() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_task_limit_info;
    }

    // a second back press within two seconds moves the task to the background
    @Override
    public final void handleBackPressed() {
        if (lastBackPress + 2000L > System.currentTimeMillis()) moveTaskToBack(true);
        else {
            TextHelpers.showToast(this, R.string.press_back);
            lastBackPress = System.currentTimeMillis();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("size", 0);
        TextView info = findViewById(R.id.text_view_info);
        // Concatenates data_unlimited formatted with 10, the info_space separator, and data_limit
        // formatted with limit and 10; for example, size 7 formats data_limit with 7 and 10.
        info.setText(getString(R.string.data_unlimited, 10) +
                getString(R.string.info_space) + getString(R.string.data_limit, limit,
                10));
        info.setTypeface(lightTypeface);
        TextView or = findViewById(R.id.text_view_or);
        or.setTypeface(lightTypeface);
        MaterialButton privileges = findViewById(R.id.btn_know_more);
        privileges.setTypeface(boldTypeface);
        privileges.setOnClickListener(new LimitInfoClickListener(this, 0));
        MaterialButton select = findViewById(R.id.btn_select);
        select.setTypeface(boldTypeface);
        select.setOnClickListener(new LimitInfoClickListener(this, 1));
    }
}
