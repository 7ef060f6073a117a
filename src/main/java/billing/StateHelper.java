/*
 * Multipurpose state holder whose public fields change meaning with the constructor used.
 * Depending on the constructor, host and payload hold a context and a device-id list, a bottom or
 * side sheet with its settle runnable, an outer helper and a feature array, or an activity and a
 * ShowCaseView. Each method casts host or payload to the types its own use expects, so calling it
 * on a helper built for another use fails at a cast. scheduleSettle checks kind itself; the other
 * methods rely on the caller to match the right helper.
 */
package billing;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.b2_2;
import com.google.android.gms.internal.ads.j3_2;
import com.google.android.gms.internal.ads.kn1;
import com.google.android.gms.internal.ads.ud;
import sheets.BottomSheetBehavior;
import sheets.SideSheetBehavior;

import daily.habits.tracker.MainActivity;

import showcase.ShowCaseView;

import device.DeviceUtil;

import analytics.IndexedRunnable;

import appset.AppSetCallback;
import appset.AppSetClient;
import appset.AppSetParcels;
import appset.AppSetServiceProxy;

import call.RemoteCall;

import client.ApiClient;
import client.ParcelData;

import core.ViewSupport;

import app.backup.ui.ExportStatusObserver;

import com.google.android.gms.common.Feature;

import params.UpdateParams;

import remote.RemoteClient;
import remote.RemoteServiceProxy;

import app.sdk.core.TaskRouter;

import serialization.ParcelWriter;

import shape.BoundedShape;

import target.ViewTarget;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class StateHelper {
    /**
     * Application context, sheet behavior, outer helper or activity, depending on kind;
     * buildParams reads it as the external transaction id.
     */
    public Object host;
    /**
     * Device-id list, settle runnable, feature array or ShowCaseView; buildParams reads it as the
     * old purchase token.
     */
    public Object payload;
    /**
     * For sheet helpers, true while a settle post is outstanding; elsewhere it is a plain flag.
     */
    public boolean pending;
    /**
     * The sheet state to settle to, the shape choice in ensureAnimation, or the update mode.
     */
    public int targetState;
    public int kind;

    /**
     * The test-environment check comes first and short-circuits, so the device id is only looked
     * up outside tests. With the empty list from the context constructor, the result is true only
     * in tests or when pending is set.
     */
    public b2_2 createState() {
        return new b2_2(
            DeviceUtil.isTestEnvironment()
                || ((List) this.payload).contains(DeviceUtil.getDeviceId((Context) this.host))
                || this.pending,
            this);
    }

    public UpdateParams buildParams() {
        boolean isEmpty = TextUtils.isEmpty((String) this.payload);
        boolean isEmpty2 = TextUtils.isEmpty(null);
        // TextUtils.isEmpty(null) is always true, so oldInfo depends on the token alone: a
        // non-empty token gives 1, and null or "" gives 0.
        int oldInfo = (isEmpty && isEmpty2) ? 0 : 1;
        int externalId = !TextUtils.isEmpty((String) this.host) ? 1 : 0;
        // Example: a token with a null host gives oldInfo 1 and externalId 0, which builds params;
        // setting both throws here.
        if (oldInfo != 0 && externalId != 0) {
            throw new IllegalArgumentException(
                "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        } else if (!this.pending && oldInfo == 0 && externalId == 0) {
            throw new IllegalArgumentException(
                "Old SKU purchase information(token/id) or original external transaction id must be provided.");
        } else {
            UpdateParams params = new UpdateParams();
            params.oldPurchaseToken = (String) this.payload;
            params.mode = this.targetState;
            params.originalExternalTransactionId = (String) this.host;
            return params;
        }
    }

    /**
     * Fills the shape and animation factory only when they are absent, so a preset value is never
     * replaced. Padding is applied on every call, so a changed shapePadding takes effect even on a
     * preset shape.
     */
    public ShowCaseView ensureAnimation() {
        if (((ShowCaseView) this.payload).shape == null) {
            switch (this.targetState) {
                case 1:
                    ((ShowCaseView) this.payload)
                        .setShape(new BoundedShape(((ViewTarget) ((ShowCaseView) this.payload).target).getBounds(), this.pending));
                    break;
                case 2:
                    ((ShowCaseView) this.payload).setShape(new kn1(13));
                    break;
                case 3:
                    ((ShowCaseView) this.payload).setShape(new j3_2(((ShowCaseView) this.payload).target, 2));
                    break;
                default:
                    ((ShowCaseView) this.payload).setShape(new j3_2(((ShowCaseView) this.payload).target, 1));
                    break;
            }
        }
        if (((ShowCaseView) this.payload).animationFactory == null) {
            if (!((ShowCaseView) this.payload).useAlternateAnimation) {
                ((ShowCaseView) this.payload).setAnimationFactory(new ui.SettingsMenuDelegate());
            } else {
                ((ShowCaseView) this.payload).setAnimationFactory(new ExportStatusObserver());
            }
        }
        ((ShowCaseView) this.payload).shape.setPadding(((ShowCaseView) this.payload).shapePadding);
        return (ShowCaseView) this.payload;
    }

    /**
     * Only acts while the sheet's view reference is still live. The first call posts the runnable
     * on the next animation frame. Later calls only overwrite targetState while pending stays
     * true, so the runnable reads the latest requested state. This method never clears pending.
     */
    public void scheduleSettle(int state) {
        switch (kind) {
            // Any kind other than 3 is treated as a side sheet.
            case 3:
                Reference reference = ((BottomSheetBehavior) host).s0;
                if (reference != null && reference.get() != null) {
                    targetState = state;
                    if (!pending) {
                        View view = (View) ((BottomSheetBehavior) host).s0.get();
                        Runnable runnable = (Runnable) payload;
                        WeakHashMap weakHashMap = ViewSupport.animatorMap;
                        view.postOnAnimation(runnable);
                        pending = true;
                    }
                }
                break;
            default:
                Reference reference2 = ((SideSheetBehavior) host).N;
                if (reference2 != null && reference2.get() != null) {
                    targetState = state;
                    if (!pending) {
                        View view2 = (View) ((SideSheetBehavior) host).N.get();
                        Runnable runnable2 = (Runnable) payload;
                        WeakHashMap weakHashMap2 = ViewSupport.animatorMap;
                        view2.postOnAnimation(runnable2);
                        pending = true;
                    }
                }
                break;
        }
    }

    public void requestAppSetId(ApiClient client, TaskCompletionSource callback) {
        try {
            // Reads the outer helper's payload, so this assumes the outer-helper constructor was
            // used.
            TaskRouter router = (TaskRouter) (RemoteCall) ((StateHelper) this.host).payload;
            int routeKind = router.kind;
            switch (routeKind) {
                case 15: {
                    ud serviceProxy = (RemoteServiceProxy) ((RemoteClient) client).getService();
                    Parcelable data = (ParcelData) router.target;
                    Parcel parcelObtain = Parcel.obtain();
                    parcelObtain.writeInterfaceToken(serviceProxy.A);
                    int marker = AppSetParcels.tag;
                    // A leading 0 or 1 tells the reader whether a parcelable follows.
                    if (data == null) {
                        parcelObtain.writeInt(0);
                    } else {
                        parcelObtain.writeInt(1);
                        data.writeToParcel(parcelObtain, 0);
                    }
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY: the call does not wait, so the reply
                        // parcel is null. The callback is resolved with null as soon as the call
                        // is sent.
                        serviceProxy.z.transact(1, parcelObtain, null, 1);
                    } finally {
                        // Recycled in finally so the pooled parcel is returned even when transact
                        // throws.
                        parcelObtain.recycle();
                    }
                    callback.setResult(null);
                    break;
                }
                default: {
                    // The callback is not resolved here; it is handed to AppSetCallback, whose
                    // binder the service receives.
                    AppSetServiceProxy appSetService = (AppSetServiceProxy) ((AppSetClient) client).getService();
                    AppSetCallback appSetCallback = new AppSetCallback(callback);
                    Parcel parcelObtain2 = Parcel.obtain();
                    parcelObtain2.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
                    int marker2 = AppSetParcels.tag;
                    parcelObtain2.writeInt(1);
                    // Writes an object header with no fields between its begin and finish.
                    ParcelWriter.finishObjectHeader(parcelObtain2, ParcelWriter.beginObjectHeader(parcelObtain2, 20293));
                    parcelObtain2.writeStrongBinder(appSetCallback);
                    Parcel parcelObtain3 = Parcel.obtain();
                    try {
                        appSetService.remote.transact(1, parcelObtain2, parcelObtain3, 0);
                        // Rethrows any exception the service wrote into the reply.
                        parcelObtain3.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain3.recycle();
                    }
                    break;
                }
            }
        } catch (Throwable th) {
            // sneakyThrow always throws; the throw keyword only marks this branch as ending, so
            // checked exceptions such as RemoteException escape undeclared.
            throw sneakyThrow(th);
        }
    }

    /**
     * This and the wrappers below delegate to ShowCaseView statics on the payload, which must be
     * the ShowCaseView from the MainActivity constructor.
     */
    public void setAnimationName(String text) {
        ShowCaseView.setAnimationName((ShowCaseView) this.payload, text);
    }

    public void setFrame(int value) {
        ShowCaseView.setFrame((ShowCaseView) this.payload, value);
    }

    public void playAnimation() {
        ShowCaseView.playAnimation((ShowCaseView) this.payload);
    }

    /**
     * Always passes a fixed 500.
     */
    public void setSpeedMillis() {
        ShowCaseView.setSpeedMillis((ShowCaseView) this.payload, 500);
    }

    public void setRepeatCount(int value) {
        ShowCaseView.setRepeatCount((ShowCaseView) this.payload, value);
    }

    /**
     * Wraps the view in the ViewTarget that shape case 1 in ensureAnimation requires.
     */
    public void setTarget2(View view) {
        ((ShowCaseView) this.payload).setTarget(new ViewTarget(view));
    }

    public void setImageAsset(String text) {
        ShowCaseView.setImageAsset((ShowCaseView) this.payload, text);
    }

    public void setProgress(int value) {
        ShowCaseView.setProgress((ShowCaseView) this.payload, value);
    }

    public void cancelAnimation() {
        ShowCaseView.cancelAnimation((ShowCaseView) this.payload);
    }

    /**
     * Keeps the application context rather than the wrapper, and starts with an empty device-id
     * list that createState checks.
     */
    public StateHelper(ContextWrapper contextWrapper) {
        this.kind = 5;
        this.payload = new ArrayList();
        this.targetState = 0;
        this.host = contextWrapper.getApplicationContext();
    }

    public StateHelper(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 3;
        this.host = bottomSheetBehavior;
        // This runnable is what scheduleSettle posts for the bottom sheet.
        this.payload = new IndexedRunnable(3, this);
    }

    public StateHelper(BottomSheetBehavior bottomSheetBehavior, int variant) {
        // variant is unused; kind ends as 3, the same as the delegated constructor.
        this(bottomSheetBehavior);
        this.kind = 3;
    }

    public StateHelper(SideSheetBehavior sideSheetBehavior) {
        this.kind = 4;
        this.host = sideSheetBehavior;
        this.payload = new IndexedRunnable(12, this);
    }

    public StateHelper(StateHelper outer, Feature[] features, boolean allowed, int state) {
        this.kind = 2;
        this.host = outer;
        this.payload = features;
        // pending is true only when a feature array is present and allowed is set.
        this.pending = features != null && allowed;
        this.targetState = state;
    }

    public StateHelper() {
        this.kind = 0;
        this.targetState = 0;
    }

    /**
     * The int is unused; pending starts true, so buildParams accepts neither a token nor an
     * external id.
     */
    public StateHelper(int i) {
        this.kind = 1;
        this.pending = true;
        this.targetState = 0;
    }

    public StateHelper(MainActivity mainActivity) {
        this.kind = 6;
        this.pending = false;
        this.targetState = 0;
        this.host = mainActivity;
        this.payload = new ShowCaseView(mainActivity);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, passes through.
        throw (T) th;
    }
}
