/*
 * Adapts one stored target object to many framework callback interfaces: menus, drawers, pagers,
 * window insets, billing results, WebView provider boundaries, preference summaries, work-status
 * observers and scheduler setup. A caller builds a router around the object a callback needs. Each
 * method that reads target casts it to the one type it expects, so calling that method on a router
 * built with a different object throws ClassCastException. Only dismissView and logEvent branch on
 * kind, and several methods use only their arguments.
 */
package app.sdk.core;

import accessibility.InsetsListener;

import adconfig.ConfigHolder;

import analytics.AnalyticsListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import menu.ActionMenuPresenter;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m1_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.h0_2;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.viewpager2.widget.ViewPager2;

import builders.ScheduleConfigBuilder;

import callbacks.ResultListener;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.n31;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.play_billing.r_2;
import sheets.SwipeDismissBehavior;
import sizing.ExtendedFloatingActionButton;
import navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import common.Analytics;
import common.SyncState;

import daily.habits.tracker.R;
import daily.habits.tracker.backup.ImportActivity;
import daily.habits.tracker.settings.SettingsActivity;

import errors.ErrorReporter;

import function.ActionCallback;

import androidx.core.graphics.Insets;
import androidx.preference.Preference.SummaryProvider;

import inject.Provider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import launch.DismissCommand;

import layout.LayoutItem;

import logging.Log;

import app.analytics.AppMeasurementSystem;
import app.analytics.AppServices;
import app.analytics.Logger;
import measurement.MeasurementContext;
import app.analytics.MeasurementManager;

import menu.DeferredTask;
import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuItemImpl;
import menu.MenuPresenterCallback;

import navigation.InsetsNavigationView;
import navigation.ScrimDelegate;

import pager.PagerAccessibilityProvider;

import preference.SdkStarter;

import settings.handlers.AppPreferences;

import priority.Priority;

import providers.ConfigProvider;

import proxy.ProxyFactory;

import results.ResultItem;

import scheduling.PriorityScheduler;
import scheduling.ScheduleConfig;
import scheduling.ScheduleFlag;

import signals.SignalResult;
import signals.SdkRequest;

import sizing.ViewCallback;

import billing.BillingResult;

import threads.TaskThread;

import time.TimeSource;

import view.InsetsHolder;
import view.ViewCompat;
import view.ViewCompatListener;
import view.WindowInsetsCompat;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import webkit.WebViewFactory;

import androidx.work.WorkInfo;

// One object serves many unrelated callbacks; kind selects what a shared method does.
public final class TaskRouter implements m1_2, MenuPresenterCallback, MenuCallback, SummaryProvider, InsetsListener, DismissCommand, ActionCallback, ActivityResultCallback, AnalyticsListener, ResultListener<BillingResult>, n31, WebViewFactory, ViewCallback, ConfigProvider, ViewCompatListener, Observer, SdkStarter {
    public static volatile TaskRouter instance;
    /**
     * dismissView handles 7 and 8, and logEvent handles 20; any other value sends both to their
     * default branches. The dedicated constructors set 26, 19 or 0, while the general constructor
     * accepts any value.
     */
    public int kind;
    /**
     * Never reassigned after construction, so the cast in each method fixes which routers that
     * method can be called on.
     */
    public final Object target;

    /**
     * The caller must pair kind with a target of the type the intended methods cast to, for
     * example kind 7 with a DrawerLayout for drawer dismissal.
     */
    public TaskRouter(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        // Both sides come from the collapsed size, so the params describe a square: a collapsed
        // size of 56 gives 56 by 56.
        return new ViewGroup.LayoutParams(getWidth(), getHeight());
    }

    @Override
    public final int getWidth() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    public TaskRouter(SlidingUpPanelLayout slidingUpPanelLayout) {
        this.kind = 26;
        this.target = slidingUpPanelLayout;
    }

    public TaskRouter(SlidingUpPanelLayout slidingUpPanelLayout, int i) {
        this(slidingUpPanelLayout);
    }

    /**
     * Start and end both use the same collapsed padding, so the collapsed layout is padded evenly
     * on both sides.
     */
    @Override
    public final int getCollapsedPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    @Override
    public final int getCollapsedPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    /**
     * The context goes to Analytics.register before it is stored, so each router built this way
     * registers it once.
     */
    public TaskRouter(MeasurementContext measurementContext) {
        this.kind = 19;
        Analytics.register(measurementContext);
        this.target = measurementContext;
    }

    @Override
    public final void onPanelOpened(MenuBuilder menuBuilder) {
        Toolbar toolbar = (Toolbar) this.target;
        ActionMenuPresenter actionMenuPresenter = ActionMenuPresenter.of(toolbar);
        // A missing presenter counts as false, so the providers are still notified when the
        // toolbar has no presenter.
        boolean isOverflowMenuShowing = actionMenuPresenter == null ? false : actionMenuPresenter.i();
        if (!isOverflowMenuShowing) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
            // during the loop do not disturb it.
            for (h0_2 menuProvider : (CopyOnWriteArrayList<h0_2>) h0_2.providers(toolbar)) {
                menuProvider.a.s();
            }
        }
    }

    /**
     * Returning false leaves every item selection unhandled by this router.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }

    @Override
    public final void onMenuClosed(MenuBuilder menuBuilder, boolean closeAll) {
        // For a submenu, the root menu is closed first with false, and only then is the close
        // passed on.
        if (menuBuilder instanceof MenuItemImpl) {
            menuBuilder.getRoot().close(false);
        }
        // Forwards only when the presenter has a C callback set; without one, the close stops
        // here.
        MenuPresenterCallback menuPresenterCallback = ((ActionMenuPresenter) this.target).C;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onMenuClosed(menuBuilder, closeAll);
        }
    }

    @Override
    public final boolean dismissView(View view) {
        int i = this.kind;
        // Stays false unless a branch actually dismisses the view.
        boolean dismissed = false;
        switch (i) {
            case 7: {
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                // Acts only when the drawer view is open and its lock mode is not 2 (locked open).
                if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
                    drawerLayout.closeDrawer(view, true);
                    dismissed = true;
                }
                return dismissed;
            }
            case 8: {
                // Moves the pager one page back
                ViewPager2 pager = (ViewPager2) view;
                PagerAccessibilityProvider provider = (PagerAccessibilityProvider) this.target;
                // The index comes from the passed view, so it is -1 on the first page. The move
                // goes to the provider's pager, and only while its user input is enabled.
                int item = pager.getCurrentItem() - 1;
                ViewPager2 viewPager = provider.viewPager;
                if (viewPager.isUserInputEnabled()) {
                    viewPager.setCurrentItem(item);
                }
                // Reports the view as dismissed even when user input is disabled and the pager did
                // not move.
                return true;
            }
            default: {
                // Default branch for every kind except 7 and 8. It acts only when the behavior's w
                // check accepts the view.
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
                if (behavior.w(view)) {
                    int layoutDirection = view.getLayoutDirection();
                    int width = 1;
                    boolean rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
                    int swipeDirection = behavior.B;
                    // Picks the slide direction. The flag stays 1, sliding the view left by its
                    // width, only when swipeDirection is 0 in a right-to-left layout or 1 in a
                    // left-to-right layout; otherwise it becomes 0 and the view slides right. For
                    // example, swipeDirection 0 in left-to-right gives 0, so a 300-pixel-wide view
                    // moves 300 to the right.
                    if (!(swipeDirection == 0 && rtl) && (swipeDirection != width || rtl)) {
                        width = 0;
                    }
                    int viewWidth = view.getWidth();
                    view.offsetLeftAndRight(width != 0 ? -viewWidth : viewWidth);
                    // Alpha 0 hides the view after it has been moved its own width aside.
                    view.setAlpha(0.0f);
                    dismissed = true;
                }
                return dismissed;
            }
        }
    }

    @Override
    public final void D(Throwable error) {
        // The error goes to the shared error handler first, then is reported as an sgf event and
        // logged; the retry decision comes last.
        ErrorReporter.instance.handler.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SdkRequest request = (SdkRequest) this.target;
        // sgi_rn carries the retry count as read before this call's increment, and sgf_reason is
        // the error message, which may be null.
        Analytics.report(request.reporter, "sgf", new Pair("sgf_reason", error.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(request.retryCount.get())));
        Log.error("Failed to initialize webview for loading SDKCore. ", error);
        // Retries only when config key pi.O8 is on, the request is not yet initialized and the
        // count read before incrementing is below the limit pi.P8. With a limit of 3, failures at
        // counts 0, 1 and 2 retry and the fourth failure stops. The increment runs only when the
        // first two checks pass.
        if ((Boolean) ConfigHolder.instance.config.get(pi.O8) && !request.initialized.get() && request.retryCount.getAndIncrement() < (Integer) ConfigHolder.instance.config.get(pi.P8)) {
            request.initializeWebView();
        }
    }

    @Override
    public final void e(Object o) {
        SignalResult result = (SignalResult) o;
        Log.info("Initialized webview successfully for SDKCore.");
        // Success is recorded only under pi.O8, the same key that gates retries in D. Setting
        // initialized stops any later failure from retrying.
        if ((Boolean) ConfigHolder.instance.config.get(pi.O8)) {
            SdkRequest request = (SdkRequest) this.target;
            Analytics.report(request.reporter, "sgs", new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(request.retryCount.get())));
            request.initialized.set(true);
        }
    }

    public final void logEvent(String appId, String eventName, Bundle bundle) {
        switch (this.kind) {
            case 20:
                MeasurementManager measurementManager = (MeasurementManager) this.target;
                // Kind 20 accepts only a null or empty appId; any other value throws.
                if (!TextUtils.isEmpty(appId)) {
                    throw new IllegalStateException("Unexpected call on client side");
                }
                // Recorded immediately under the auto origin with the current wall-clock time;
                // nothing is deferred on this path.
                measurementManager.recordEvent("auto", eventName, bundle, true, true, System.currentTimeMillis());
                return;
            default:
                AppMeasurementSystem appMeasurementSystem = (AppMeasurementSystem) this.target;
                // Here an empty appId is the error case. The event is dropped and, when services
                // exist, an error is logged after the logger has been checked for initialization.
                if (TextUtils.isEmpty(appId)) {
                    AppServices services = appMeasurementSystem.services;
                    if (services != null) {
                        Logger logger = services.logger;
                        AppServices.ensureInitialized(logger);
                        logger.error.log(eventName, "AppId not known when logging event");
                    }
                } else {
                    // A known appId defers the event to the system's scheduler. The DeferredTask
                    // receives this router, the three arguments and 13.
                    appMeasurementSystem.getScheduler().execute(new DeferredTask(this, appId, eventName, bundle, 13));
                }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        InsetsNavigationView navigationView = (InsetsNavigationView) this.target;
        // The Rect is created once and reused, so later inset passes overwrite it rather than
        // allocate a new one.
        if (navigationView.insets == null) {
            navigationView.insets = new Rect();
        }
        navigationView.insets.set(windowInsets.getLeftInset(), windowInsets.getTopInset(), windowInsets.getRightInset(), windowInsets.getBottomInset());
        ScrimDelegate delegate = ((NavigationView) navigationView).G;
        int topInset = windowInsets.getTopInset();
        // The top inset is reapplied only when it changed, which avoids repeated work on identical
        // inset passes.
        if (delegate.topInset != topInset) {
            delegate.topInset = topInset;
            delegate.applyTopInset();
        }
        View contentView = delegate.contentView;
        // Keeps the existing top padding, zeroes left and right, and sets the bottom padding to
        // the bottom inset.
        contentView.setPadding(0, contentView.getPaddingTop(), 0, windowInsets.getBottomInset());
        ViewCompat.dispatchApplyWindowInsets(delegate.menuView, windowInsets);
        InsetsHolder impl = windowInsets.impl;
        // Drawing is skipped when the insets are all zero or when there is no foreground to draw
        // in them.
        navigationView.setWillNotDraw(impl.getInsets().equals(Insets.NONE) || navigationView.insetForeground == null);
        navigationView.postInvalidateOnAnimation();
        // The caller gets back the result of impl.consume(), not the incoming insets.
        return impl.consume();
    }

    @Override
    public final void onActivityResult(Object obj) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
        ActivityResult result = (ActivityResult) obj;
        Intent intent = result.getData();
        // The response code is read from the returned intent, and ActivityResult.getData may be
        // null when no data came back.
        int responseCode = r_2.b(intent, "ProxyBillingActivityV2").b;
        ResultReceiver resultReceiver = activity.S;
        if (resultReceiver != null) {
            // The receiver gets the billing response code, not the activity result code, and null
            // extras when there is no intent.
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.getResultCode();
        // This only logs. A result other than RESULT_OK, or any nonzero response code, is written
        // as a message and handling continues.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            r_2.e("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // The proxy activity is finished in every case, after the receiver has been told.
        activity.finish();
    }

    @Override
    public final String[] getFeatures() {
        // Passed through unchanged; only the other two factory methods wrap their results.
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        // The raw statics object is wrapped in a proxy typed as StaticsBoundaryInterface before it
        // is returned.
        return (StaticsBoundaryInterface) ProxyFactory.wrap(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView view) {
        // Each call creates a new provider for the given WebView and wraps it as
        // WebViewProviderBoundaryInterface.
        return (WebViewProviderBoundaryInterface) ProxyFactory.wrap(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(view));
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        // Preferences are read on each call, so the summary follows the current setting. Cross-out
        // type 1 selects the true text, and every other value selects the false text.
        return ((SettingsActivity) this.target).getString(AppPreferences.getInstance((SettingsActivity) this.target).getCrossOutType() != 1 ? R.string.pref_task_completed_cross_out_false : R.string.pref_task_completed_cross_out_true);
    }

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        // Null and empty lists both yield null. Otherwise only the first item's value is returned
        // and the rest are ignored.
        if (list != null && list.size() > 0) {
            ResultItem item = (ResultItem) list.get(0);
            return item.getValue();
        }
        return null;
    }

    @Override
    public final int getPriorityValue(Object o) {
        return ((LayoutItem) o).priority;
    }

    @Override
    public final boolean isEnabled(Object o) {
        return ((LayoutItem) o).enabled;
    }

    @Override
    public final Object get() {
        // The clock is fetched from the provider on each call, so every call builds a new
        // scheduler.
        TimeSource timeSource = (TimeSource) ((Provider) this.target).get();
        w4_2 configBuilder = new w4_2(12);
        Priority defaultPriority = Priority.DEFAULT;
        // Each priority gets its own builder with a delay and a maxDelay: DEFAULT gets 30000 and
        // 86400000, HIGHEST gets 1000 and 86400000, and VERY_LOW gets 86400000 for both.
        ScheduleConfigBuilder defaultBuilder = new ScheduleConfigBuilder(18);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultBuilder.flags = defaultFlags;
        defaultBuilder.delay = 30000L;
        defaultBuilder.maxDelay = 86400000L;
        ScheduleConfig defaultConfig = defaultBuilder.build();
        ((Map) configBuilder.A).put(defaultPriority, defaultConfig);
        Priority highestPriority = Priority.HIGHEST;
        ScheduleConfigBuilder highestBuilder = new ScheduleConfigBuilder(18);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestBuilder.flags = highestFlags;
        highestBuilder.delay = 1000L;
        highestBuilder.maxDelay = 86400000L;
        ScheduleConfig highestConfig = highestBuilder.build();
        ((Map) configBuilder.A).put(highestPriority, highestConfig);
        Priority veryLowPriority = Priority.VERY_LOW;
        ScheduleConfigBuilder veryLowBuilder = new ScheduleConfigBuilder(18);
        Set veryLowFlags = Collections.emptySet();
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = veryLowFlags;
        veryLowBuilder.delay = 86400000L;
        veryLowBuilder.maxDelay = 86400000L;
        // VERY_LOW's empty flag set is replaced by one holding only DEVICE_IDLE, which makes it
        // the only priority here with a condition.
        ScheduleFlag[] idleFlagList = {ScheduleFlag.DEVICE_IDLE};
        Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlagList)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = idleFlags;
        ScheduleConfig veryLowConfig = veryLowBuilder.build();
        ((Map) configBuilder.A).put(veryLowPriority, veryLowConfig);
        configBuilder.z = timeSource;
        // The clock is stored before the null check, but a null clock still throws before anything
        // is built.
        if (timeSource == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Compares the number of configured priorities with the number of Priority constants. Only
        // DEFAULT, HIGHEST and VERY_LOW are added above, so this passes only if Priority declares
        // no others.
        if (((Map) configBuilder.A).keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        Map configs = (Map) configBuilder.A;
        // Gives the builder a fresh map, so the scheduler keeps the only reference to the
        // configured one.
        configBuilder.A = new HashMap<>();
        TimeSource clock = (TimeSource) configBuilder.z;
        return new PriorityScheduler(clock, configs);
    }

    @Override
    public final boolean onSubMenuSelected(MenuBuilder menuBuilder) {
        MenuBuilder menuBuilder2 = ((ActionMenuPresenter) this.target).A;
        // The presenter's own menu A is not treated as a submenu; for it, the method returns false
        // without changing any state.
        if (menuBuilder == menuBuilder2) {
            return false;
        }
        ((ActionMenuPresenter) this.target).W = ((MenuItemImpl) menuBuilder).item.itemId;
        // The submenu's item id has already been saved in W. Without a C callback, the result is
        // false.
        MenuPresenterCallback menuPresenterCallback = ((ActionMenuPresenter) this.target).C;
        if (menuPresenterCallback != null) {
            return menuPresenterCallback.onSubMenuSelected(menuBuilder);
        }
        return false;
    }

    @Override
    public final void onSyncComplete(BillingResult result) {
        SyncState syncState = (SyncState) this.target;
        // Clears the flag while holding the SyncState lock, so code that synchronizes on the same
        // lock sees the change.
        synchronized (syncState.lock) {
            syncState.inProgress = false;
        }
    }

    @Override
    public final void onChanged(Object o) {
        WorkInfo backupImportResult = (WorkInfo) o;
        // A null status is ignored.
        if (backupImportResult != null) {
            // Relies on the declaration order of WorkInfo.State, where 0 is ENQUEUED, 2 is
            // SUCCEEDED and 3 is FAILED. RUNNING, BLOCKED and CANCELLED leave the screen
            // unchanged.
            int i = backupImportResult.getState().ordinal();
            switch (i) {
                case 0:
                    ((ImportActivity) this.target).showWaitState();
                    break;
                case 2:
                    ((ImportActivity) this.target).showDataState();
                    String string = ((ImportActivity) this.target).getString(R.string.backup_import_successful);
                    Toast.makeText((ImportActivity) this.target, string, Toast.LENGTH_LONG).show();
                    break;
                // Failure also returns to the data view and differs from success only in its
                // message.
                case 3:
                    ((ImportActivity) this.target).showDataState();
                    String string2 = ((ImportActivity) this.target).getString(R.string.backup_import_failed);
                    Toast.makeText((ImportActivity) this.target, string2, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public final boolean runAsync(String sdkIdentifier) {
        // Starts a new thread on each call and returns true without waiting for that thread.
        new TaskThread(1, sdkIdentifier).start();
        return true;
    }

    /**
     * Kind 0 with a new empty HashSet as target, so methods that cast target to another type
     * cannot be used on this router.
     */
    public TaskRouter() {
        this.kind = 0;
        this.target = new HashSet();
    }
}
