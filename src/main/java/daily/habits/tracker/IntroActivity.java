/*
 * Builds a three-page intro screen: a ViewPager2 shows IntroItem pages through IntroBackupAdapter,
 * and a RadioGroup holds one indicator per page. Indicator check changes go to IntroPageListener
 * and page changes go to PageChangeCallback, both created with this activity. Both are registered
 * before the first indicator is checked, so the initial selection already reaches the listener.
 */
package daily.habits.tracker;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import pager.PageChangeCallback;

import app.common.Formats;
import com.google.android.material.button.MaterialButton;

import app.model.IntroItem;

import java.util.ArrayList;
import java.util.List;

import app.handlers.IntroPageListener;
import app.handlers.SubscriptionBaseActivity;
import app.handlers.ActionClickListener;
import app.habits.ui.IntroBackupAdapter;

public class IntroActivity extends SubscriptionBaseActivity {

    /**
     * Sets the number of indicators and the capacity of the title and description lists; the
     * IntroItem list is filled by three explicit calls, so changing this value alone does not add
     * pages.
     */
    private static final int PAGES_COUNT = 3;

    public RadioGroup rg;
    public ViewPager2 vp;
    /**
     * Holds the wall-clock time in milliseconds of the last back press that showed the hint; it
     * starts at 0, so the first press always shows the toast.
     */
    public long lastBackTime;

    @Override
    public final int getToolbarType() {
        return 2;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_intro;
    }

    // A second back press within two seconds sends the app to the background.
    @Override
    public final void handleBackPressed() {
        // Example: a press at 10000 ms stores 10000; a press at 11500 ms gives 12000 > 11500 and
        // moves the task back instead of finishing it; a press at 12500 ms shows the toast again
        // and restarts the window.
        if (lastBackTime + 2000 > System.currentTimeMillis()) {
            moveTaskToBack(true);
        } else {
            Formats.showToast(this, R.string.press_back);
            lastBackTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final MaterialButton btn_start = findViewById(R.id.btn_start);

        btn_start.setTypeface(blackTypeface);
        btn_start.setOnClickListener(new ActionClickListener(this, 2));

        final TextView textInfo = findViewById(R.id.text_info);
        textInfo.setTypeface(lightTypeface);

        final ArrayList<IntroItem> list = new ArrayList<>();

        list.add(new IntroItem(getString(R.string.intro_title_1), getString(R.string.intro_description_1),
                getString(R.string.intro_animation_1), 1));
        list.add(new IntroItem(getString(R.string.intro_title_2), getString(R.string.intro_description_2),
                getString(R.string.intro_animation_2), (float)0.75));
        list.add(new IntroItem(getString(R.string.intro_title_3), getString(R.string.intro_description_3),
                getString(R.string.intro_animation_3), 1));

        final List<String> titlesList = new ArrayList<>(PAGES_COUNT);
        final List<String> descriptionsList = new ArrayList<>(PAGES_COUNT);

        titlesList.add(getString(R.string.intro_title_1));
        titlesList.add(getString(R.string.intro_title_2));
        titlesList.add(getString(R.string.intro_title_3));

        descriptionsList.add(getString(R.string.intro_description_1));
        descriptionsList.add(getString(R.string.intro_description_2));
        descriptionsList.add(getString(R.string.intro_description_3));

        rg = findViewById(R.id.radio_group);

        // One page indicator per intro page, with ids starting at 1.
        for (int i = 0; i < PAGES_COUNT; i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(i + 1);
            // An empty StateListDrawable removes the standard radio circle, so only the background
            // selector shows whether a page is checked.
            rb.setButtonDrawable(new StateListDrawable());
            rb.setBackgroundResource(R.drawable.checkbox_mini_selector);
            rg.addView(rb);
        }

        rg.setOnCheckedChangeListener(new IntroPageListener(this));

        vp = findViewById(R.id.view_pager);

        RecyclerView.Adapter<?> adapter;

        adapter = new IntroBackupAdapter(0, this, list);

        vp.setAdapter(adapter);

        // With three pages, a limit of two on each side keeps every page created while swiping.
        vp.setOffscreenPageLimit(2);
        vp.registerOnPageChangeCallback(new PageChangeCallback(this));

        // Id 1 matches the first indicator created in the loop above; any id outside 1 to
        // PAGES_COUNT would match no button.
        rg.check(1);

    }

}
