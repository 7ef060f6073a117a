/*
 * One holder type whose single target field gets a different object per constructor, with most
 * methods casting target to the one type they need. Target may be an insets builder chosen by SDK
 * level, a list, a deque, shared preferences, an overscroller or a passed-in object. Passed-in
 * objects include a service source, app services or an activity. A method is only usable on an
 * instance built with the matching target; a mismatch fails at the cast. The methods cover
 * preference reads, trim-path building, pager paging, overlay event dispatch and inset handling.
 * They also cover importing a backup CSV picked through an activity result.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference.SummaryProvider;
import androidx.appcompat.widget.y1_2;
import androidx.preference.Preference;
import daily.habits.tracker.backup.FileInfo;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.ads.b31;
import app.common.Formats;
import com.google.android.gms.internal.ads.e9_2;
import com.google.android.gms.internal.ads.f9_2;
import com.google.android.gms.internal.ads.ox0;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.tv;
import app.common.StringHelpers;
import app.view.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import daily.habits.tracker.R;
import daily.habits.tracker.backup.ImportActivity;
import daily.habits.tracker.settings.SettingsActivity;

import app.accessibility.ViewCommand;
import app.ads.AdsRegistry;
import app.analytics.AppMeasurementSystem;
import app.analytics.AppServices;
import app.analytics.CodedStatus;
import app.analytics.ResponseListener;
import app.analytics.StatusCodes;
import app.banner.BannerLoader;
import app.dynamic.WrappedObject;
import app.events.EventCallback;
import app.fonts.FontEntry;
import com.airbnb.lottie.utils.Utils;
import app.graphics.FontStyleReader;
import app.overlay.OverlayEvents;
import pager.PagerAccessibilityProvider;
import app.paths.TrimSegment;
import settings.handlers.AppPreferences;
import app.results.ResultSink;
import app.service.Guards;
import app.service.ServiceDefaults;
import app.service.ServiceHandle;
import app.service.ServiceOptions;
import app.service.ServiceProvider;
import app.service.ServiceSource;
import app.service.ServiceSpec;
import app.service.ServiceState;
import app.view.InsetsBuilder29;
import app.view.InsetsBuilder30;
import app.view.InsetsBuilderBase;
import app.view.InsetsListener;
import app.view.SystemInsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MultiHolder implements y1_2, SummaryProvider, FontStyleReader, ViewCommand,
        e9_2, b31, ServiceProvider, EventCallback, ResponseListener, InsetsListener, ActivityResultCallback, ResultSink {
    /**
     * Left null by kind 23 and by the SwipeDismissBehavior constructor; set explicitly to null for
     * kind 11.
     */
    public Object target;
    public static MultiHolder instance;

    public MultiHolder(int kind) {
        switch (kind) {
            case 6:
                int i = Build.VERSION.SDK_INT;
                // API 30 and above get InsetsBuilder30, API 29 gets InsetsBuilder29, and older
                // levels get the base builder.
                this.target =
                        i >= 30 ? new InsetsBuilder30() : i >= 29 ? new InsetsBuilder29() : new InsetsBuilderBase();
                return;
            case 10:
                this.target = new ArrayList();
                return;
            case 11:
                this.target = null;
                return;
            case 23:
                return;
            default:
                // Every kind not listed, for example 0, gets an empty ArrayDeque.
                this.target = new ArrayDeque();
                return;
        }
    }

    public MultiHolder(Context context) {
        // Opens the preferences file named after the package with mode 0; getColor and
        // getSelectorPosition read from it.
        this.target = context.getSharedPreferences(context.getPackageName(), 0);
    }

    public MultiHolder(
            Context context,
            Interpolator interpolator) {
        this.target = new OverScroller(
                context,
                interpolator);
    }

    public MultiHolder(Object target) {
        this.target = target;
    }

    public MultiHolder(SwipeDismissBehavior swipeDismissBehavior) {
        // Each distance is clamped to 0..1, so 0.1 and 0.6 pass through unchanged; only the
        // behavior is configured and target stays null.
        swipeDismissBehavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f));
        swipeDismissBehavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f));
        swipeDismissBehavior.setSwipeDirection(0);
    }

    public MultiHolder(ServiceSource source) {
        this.target = source;
    }

    public MultiHolder(AppServices appServices) {
        this.target = appServices;
    }

    // Wraps the status for a one-character code; anything else is uninitialized.
    public static MultiHolder fromStatusCode(String code) {
        // A null code counts as empty. For example, "A" is looked up with
        // StatusCodes.forChar('A'), while "" and "AB" both give UNINITIALIZED.
        CodedStatus status = !TextUtils.isEmpty(code) && code.length() <= 1 ? StatusCodes.forChar(code.charAt(0)) : CodedStatus.UNINITIALIZED;
        return new MultiHolder(status);
    }

    @Override
    public Object provide() {
        ServiceOptions options = ServiceDefaults.options;
        // The shared default options are checked by Guards before a handle is built from target,
        // which must be a ServiceSpec.
        Guards.ensure(options);
        return new ServiceHandle((ServiceSpec) target, options);
    }

    @Override
    public void b() {
        ServiceState state = (ServiceState)
                target;
        // The busy flag is cleared while holding the state's own lock, so code synchronizing on
        // that lock sees the update.
        synchronized (state.lock) {
            state.busy = false;
        }
    }

    @Override
    public void onResponse(String key, int code, Throwable error, byte[] payload, Map headers) {
        ((AppMeasurementSystem) target).handleResponse(key, code, error, payload, headers);
    }

    @Override
    public boolean perform(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        PagerAccessibilityProvider galleryReview = (
                PagerAccessibilityProvider) target;
        // The next index comes from the view passed in, but it is applied to the provider's own
        // pager.
        int next = viewPager2.getCurrentItem() + 1;
        ViewPager2 pager = galleryReview.viewPager;
        // The page advances to current + 1 only while pager input is enabled. True is returned even when
        // nothing moved.
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(next);
        }
        return true;
    }

    @Override
    public void e(f9_2 result) {
        ((tv) target).c(result);
    }

    @Override
    public int weightOf(Object obj) {
        return ((FontEntry) obj).weight;
    }

    public void buildPath(Path path) {
        // Segments are applied from last to first, skipping null and hidden ones. Start and end
        // are divided by 100 and offset by 360; for example, 25, 75 and 90 become 0.25, 0.75 and
        // 0.25.
        for (int i = ((List) this.target).size() - 1; i >= 0; i--) {
            TrimSegment segment = (TrimSegment) ((List) this.target).get(i);
            if (segment != null && !segment.hidden) {
                Utils.applyTrimPathIfNeeded(path, segment.start.floatValue() / 100.0f, segment.end.floatValue() / 100.0f, segment.offset.floatValue() / 360.0f);
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // Nothing happens unless the result code is -1 and the result carries an intent.
        if (result.getResultCode() == -1 && result.getData() != null) {
            boolean z;
            Intent intent = result.getData();
            Uri data = intent.getData();
            try {
                String type = ((ImportActivity) target).getContentResolver().getType(data);
                // Only these two MIME types proceed; any other type, including null, leads to the
                // failure toast.
                if (TextUtils.equals(type, "text/csv") || TextUtils.equals(type, "text/comma-separated-values")) {
                    ImportActivity importActivity = (ImportActivity) target;
                    FileInfo fileInfo = importActivity.readFileInfo(data);
                    // The name must start with Backup_ and end with .csv, ignoring case.
                    // substring(7, length - 4) removes that 7-character prefix and 4-character
                    // suffix, so Backup_X.CSV leaves X for the stamp parser.
                    if (!TextUtils.isEmpty(fileInfo.name) && fileInfo.name.toUpperCase().startsWith("Backup_".toUpperCase()) && fileInfo.name.toUpperCase().endsWith(".csv".toUpperCase())) {
                        LocalDateTime localDateTime = Formats.parseBackupStamp(fileInfo.name.substring(7, fileInfo.name.length() - 4));
                        // A size of 0 or less, or a stamp that does not parse, rejects the file.
                        if (fileInfo.size <= 0L || localDateTime == null) {
                            z = false;
                        } else {
                            InputStream openInputStream = ((ImportActivity) target).getContentResolver().openInputStream(data);
                            InputStreamReader inputStreamReader = new InputStreamReader(openInputStream);
                            StringBuilder stringBuilder = new StringBuilder();
                            // Closing the reader closes the file's stream, after a read error too.
                            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                                while (true) {
                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }
                                    // Lines are rejoined with '\n', so CRLF endings become LF and
                                    // the last line always gains a trailing newline.
                                    stringBuilder.append(readLine).append('\n');
                                }
                            }
                            // The stored name is rebuilt from the parsed stamp, so its case and
                            // stamp format come from Formats.backupStamp. A file of that name in
                            // app storage is overwritten.
                            String format = "Backup_" + Formats.backupStamp(localDateTime) + ".csv";
                            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(((ImportActivity) target).getFilesDir(), format))) {
                                // String.getBytes uses the default charset, which is UTF-8 on
                                // Android.
                                fileOutputStream.write(stringBuilder.toString().getBytes());
                            }
                            Toast.makeText((ImportActivity) target, ((ImportActivity) target).getString(R.string.backup_export_successful), Toast.LENGTH_LONG).show();
                            z = true;
                        }
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
                if (!z) {
                    Formats.showToast((ImportActivity) target, R.string.backup_import_failed);
                }
            } catch (IOException e) {
                Formats.showToast((ImportActivity) target, R.string.backup_import_failed);
            }
        }
    }

    public int getColor(String key) {
        // For example, key "HEADER" reads "HEADER_COLOR"; a missing entry gives -1.
        return ((SharedPreferences) target).getInt(key + "_COLOR", -1);
    }

    public Point getSelectorPosition(String category, Point defPoint) {
        // X and Y are stored under separate keys, and each falls back on its own to defPoint's
        // coordinate.
        return new Point(((SharedPreferences) target).getInt(StringHelpers.concatenate(category, "_SELECTOR_X"), defPoint.x), ((SharedPreferences) target).getInt(StringHelpers.concatenate(category, "_SELECTOR_Y"), defPoint.y));
    }

    @Override
    public boolean isItalic(Object obj) {
        return ((FontEntry) obj).italic;
    }

    public void handleOverlayEvent(ox0 event) {
        final OverlayEvents events = ((OverlayEvents) this.target);
        int i = event.a;
        String str = event.b;
        if (!TextUtils.isEmpty(str)) {
            // The overlay id is stored only when the string is non-empty and the pi.Ba flag is
            // off.
            if (!((Boolean) AdsRegistry.instance.flags.get(pi.Ba)).booleanValue()) {
                events.overlayId = str;
            }
        }
        // Only the listed codes have further effects. 8157 resets id, data and visibility. 8160 to
        // 8162 report failure with the code as text, so 8161 sends "8161".
        if (i == 8152) {
            events.emit("onLMDOverlayOpened");
        } else if (i == 8153) {
            events.emit("onLMDOverlayClicked");
        } else if (i == 8155) {
            events.emit("onLMDOverlayClose");
        } else if (i == 8157) {
            events.overlayId = null;
            events.overlayData = null;
            events.visible = false;
        } else if (i == 8160 || i == 8161 || i == 8162) {
            String valueOf = String.valueOf(i);
            HashMap hashMap = new HashMap();
            hashMap.put("error", valueOf);
            events.emitWithParams("onLMDOverlayFailedToOpen", hashMap);
        }
    }

    public boolean hasValidSchedule() {
        // A set appId returns false. With an empty appId, the readiness check runs on the log and
        // the result is whether it logs at level 3.
        if (TextUtils.isEmpty(((AppServices) this.target).appId)) {
            AppServices.checkReady(((AppServices) target).log);
            return ((AppServices) target).log.isLoggable(3);
        }
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Task type 1 selects the scheduled-count summary; any other type selects the uncompleted
        // one.
        int e = AppPreferences.getInstance((SettingsActivity) target).getTaskType() != 1 ? R.string.pref_task_number_uncompleted : R.string.pref_task_number_scheduled;
        return ((SettingsActivity) target).getString(e);
    }

    @Override
    public SystemInsets onApplyInsets(View view, SystemInsets insets) {
        AppBarLayout m = ((AppBarLayout) target);
        SystemInsets newInsets;
        // Insets are kept only when the layout fits system windows; otherwise null is stored.
        if (m.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        // Objects.equals skips work for equal or null-to-null values. A change stores E and
        // requests layout. Drawing is enabled only when S is set and the top inset is positive.
        // The incoming insets are returned unchanged either way.
        if (!Objects.equals(m.E, newInsets)) {
            m.E = newInsets;
            m.setWillNotDraw(m.S == null || m.getTopInset() <= 0);
            m.requestLayout();
        }
        return insets;
    }

    @Override
    public WrappedObject loadBannerAd() {
        BannerLoader loader = (BannerLoader) this.target;
        // Requests a BANNER ad with the loader's own context and an empty Bundle, then unwraps the
        // result and casts it.
        return (WrappedObject) loader.requestAd(loader.context, null, "BANNER", null, null, new Bundle()).result.unwrap();
    }
}
