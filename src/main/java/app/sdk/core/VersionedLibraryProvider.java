/*
 * Creates components for a container in one of two modes, chosen by kind. In mode 0 it inspects
 * the running app or device, as selected by the delegate's PlatformType kind, and returns the
 * resulting text as a LibraryVersion tagged with libraryName. In any other mode it runs the
 * factory held by a ComponentHolder delegate and returns that component, with the call wrapped in
 * a trace section.
 */
package app.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import androidx.appcompat.widget.o3_2;

import com.google.firebase.FirebaseCommonRegistrar;

import components.ComponentFactory;
import components.ComponentHolder;

import platform.PlatformType;

public final class VersionedLibraryProvider implements ComponentFactory {
    /**
     * Fixed at construction. The delegate must match it, a PlatformType for 0 and a
     * ComponentHolder otherwise, or create throws ClassCastException.
     */
    public final int kind;
    public final String libraryName;
    public final Object delegate;

    public VersionedLibraryProvider(int kind, Object delegate, String libraryName) {
        this.kind = kind;
        this.libraryName = libraryName;
        this.delegate = delegate;
    }

    @Override
    public final Object create(o3_2 componentContainer) {
        Object component = this.delegate;
        // kind 0 reports a platform value as a library version; otherwise the wrapped factory runs in a trace section
        switch (kind) {
            case 0:
                Context context = (Context) componentContainer.b(Context.class);
                int type = ((PlatformType) component).kind;
                String versionName;
                switch (type) {
                    // For example, a target SDK of 34 becomes "34"; a missing ApplicationInfo
                    // gives an empty string.
                    case 19: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            versionName = String.valueOf(applicationInfo.targetSdkVersion);
                        } else {
                            versionName = "";
                        }
                        break;
                    }
                    case 20: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists from API 24 on.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                            versionName = String.valueOf(applicationInfo.minSdkVersion);
                        } else {
                            versionName = "";
                        }
                        break;
                    }
                    // Checks in a fixed order and keeps the first match, so a device reporting
                    // both television and watch features yields "tv". The embedded feature is
                    // checked only on API 26 and later, and no match gives an empty string.
                    case 21:
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            versionName = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            versionName = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            versionName = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            versionName = "embedded";
                        } else {
                            versionName = "";
                        }
                        break;
                    default:
                        // getInstallerPackageName returns null when no installer is recorded for
                        // the package, and that case yields an empty string.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            versionName = FirebaseCommonRegistrar.a(installerPackageName);
                        } else {
                            versionName = "";
                        }
                        break;
                }
                // LibraryVersion throws NullPointerException if libraryName or the computed text
                // is null.
                return new LibraryVersion(libraryName, versionName);
            default:
                ComponentHolder holder = (ComponentHolder) component;
                try {
                    Trace.beginSection(libraryName);
                    return holder.factory.create(componentContainer);
                } finally {
                    // Runs in finally so the trace section is closed even when the factory throws.
                    Trace.endSection();
                }
        }
    }
}
