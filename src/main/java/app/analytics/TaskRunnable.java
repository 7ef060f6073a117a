/*
 * Packs many unrelated background jobs into one Runnable: the kind fixed at construction picks the
 * branch of run(), and target and payload hold the objects that branch casts and works on. The
 * branches cover trigger URI registration and its retry back-off, measurement setup and settings
 * updates, screen and service-connection updates, task continuations and listener callbacks, a
 * bounded dispatcher's work loop, and posting queued EventBus events. Each branch casts target and
 * payload to the types it expects, so the kind must be paired with objects of those types or run()
 * throws a ClassCastException. The constructors differ in argument order, so which argument lands
 * in target depends on the constructor used.
 */
package app.analytics;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.fn1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.EmptyCoroutineContext;
import core.StorageController;
import dispatch.BoundedDispatcher;
import common.PendingEventQueue;
import exec.DirectExecutor;
import f3.f_2;
import tasks.CancelListener;
import tasks.CompletionListener;
import tasks.ContinuationRunner;
import tasks.FailureListener;
import tasks.ListenerEntry;
import tasks.PendingTask;
import tasks.SuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import tasks.TaskRunners;
import text.ToStringBuilder;
import app.handlers.SubscriptionBaseActivity;
import app.handlers.BillingQueryHandler;
import util.Checks;
import org.greenrobot.eventbus.EventBus;
import worker.PendingEvent;
import worker.TriggerCallback;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run() and the toString output, and is final, so one instance keeps
     * performing the same job. The EventBus constructor sets 19, which no case names and so
     * reaches the default branch; the executor constructor sets 8.
     */
    public final int kind;

    /**
     * Not final because the dispatcher loop in kind 18 overwrites it with the next task before
     * handing this runnable back to the dispatcher, so a later run resumes with that task.
     */
    public Object target;
    /**
     * Second operand of each branch, cast per kind to a type such as a list of triggers, consent
     * settings, a Callable or an EventBus.
     */
    public final Object payload;

    // Each kind runs a different task on target and payload.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MeasurementManager manager = (MeasurementManager) this.target;
                List<TriggerRecord> list = (List<TriggerRecord>) this.payload;
                manager.checkOnWorker();
                // On versions below SDK 30 the trigger list is dropped without being queued.
                // triggerTimes maps each trigger's payload key to the time already stored for it.
                // With 100 stored for key 3, a record (3, 100) is skipped and a record (3, 150) is
                // queued. processTriggers runs once, after the whole list has been considered.
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray<Long> times = manager.prefs().triggerTimes();
                    for (TriggerRecord triggerRecord : list) {
                        // Skip triggers already registered at the same or a later time.
                        if (times.contains(triggerRecord.payload)
                                && times.get(triggerRecord.payload) >= triggerRecord.target) {
                            continue;
                        }
                        manager.pendingTriggers().add(triggerRecord);
                    }
                    manager.processTriggers();
                }
                return;
            case 1:
                MeasurementManager dynamiteManager = ((AppMeasurementDynamiteService) this.payload).y.manager;
                AppServices.checkManager(dynamiteManager);
                w4_2 interceptor = (w4_2) this.target;
                dynamiteManager.checkOnWorker();
                dynamiteManager.checkInitialized();
                // A non-null interceptor may only replace a missing one or itself; if a different
                // one is already set, checkState throws with "EventInterceptor already set.". A
                // null target skips the check and clears the current interceptor.
                if (interceptor != null) {
                    w4_2 current = dynamiteManager.interceptor;
                    if (interceptor != current) {
                        Checks.checkState("EventInterceptor already set.", current == null);
                    }
                }
                dynamiteManager.interceptor = interceptor;
                return;
            case 2:
                MeasurementBase base = (MeasurementManager) this.target;
                String id = (String) this.payload;
                AppIdentity identity = base.identity();
                String previousId = identity.currentId;
                // resetIds is called only when an earlier id existed and differs. Going from null
                // to "a", or from "a" to "a", does not call it; going from "a" to "b" calls it
                // after the new id has been stored.
                boolean changed = previousId != null && !previousId.equals(id);
                identity.currentId = id;
                if (changed) {
                    base.identity().resetIds();
                }
                return;
            case 3:
                StorageController storage = ((MeasurementManager) this.target).storage();
                Long sessionId;
                // The session id stays null in three cases: analytics consent is denied, the
                // session has expired at the current wall-clock time, or the stored id is 0.
                if (!storage.prefs().consent().isAnalyticsAllowed()) {
                    storage.log().notice.print("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    SharedPreferencesImpl sessionPrefs = storage.prefs();
                    storage.clock().getClass();
                    if (sessionPrefs.isSessionExpired(System.currentTimeMillis())
                            || storage.prefs().sessionId.get() == 0L) {
                        sessionId = null;
                    } else {
                        sessionId = storage.prefs().sessionId.get();
                    }
                }
                // Only a non-null id goes through the session sender. Otherwise the payload's i0
                // is called with null, and a RemoteException from that call is logged, not
                // rethrown.
                if (sessionId != null) {
                    SessionIdSender sessionIdSender = ((AppServices) ((MeasurementManager) this.target).services).sessionSender;
                    AppServices.checkSender(sessionIdSender);
                    sessionIdSender.send((com.google.android.gms.internal.measurement.w0_2) this.payload, sessionId);
                    return;
                }
                try {
                    ((com.google.android.gms.internal.measurement.w0_2) this.payload).i0(null);
                    return;
                } catch (RemoteException e) {
                    Logger logger = ((AppServices) ((MeasurementManager) this.target).services).logger;
                    AppServices.checkLogger(logger);
                    logger.error.printValue(e, "getSessionId failed with exception");
                    return;
                }
            case 4:
                SharedPreferencesImpl consentPrefs = ((MeasurementManager) this.target).prefs();
                ConsentSettings settings = (ConsentSettings) this.payload;
                consentPrefs.checkOnWorker();
                ConsentSettings stored = consentPrefs.dmaConsent();
                boolean applied;
                // The new settings are written only when canOverride accepts the proposed source
                // over the stored one. apply() saves asynchronously, so the write may not be on
                // disk when this returns.
                if (ConsentPrecedence.canOverride(settings.source, stored.source)) {
                    SharedPreferences.Editor editor = consentPrefs.sharedPrefs().edit();
                    editor.putString("dma_consent_settings", settings.value);
                    editor.apply();
                    applied = true;
                } else {
                    applied = false;
                }
                if (applied) {
                    ((MeasurementManager) this.target).log().verbose.printValue(settings, "Setting DMA consent(FE)");
                    // After an accepted change, an available service receives a ServiceTask built
                    // on the tracker; otherwise the tracker is asked to reconnect with false. A
                    // rejected change is only logged with its source.
                    if (((MeasurementManager) this.target).tracker().isServiceAvailable()) {
                        ScreenTracker tracker = ((MeasurementManager) this.target).tracker();
                        tracker.checkOnWorker();
                        tracker.checkInitialized();
                        tracker.runOnService(new ServiceTask(tracker, 0));
                    } else {
                        ((MeasurementManager) this.target).tracker().reconnect(false);
                    }
                } else {
                    Logger consentLog = ((MeasurementManager) this.target).log();
                    Integer source = settings.source;
                    consentLog.detail.printValue(source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            case 5:
                ((MeasurementManager) this.target).setEnabled((Boolean) this.payload, true);
                return;
            case 6:
                ScreenTracker screenTracker = (ScreenTracker) this.payload;
                ScreenService screenService = screenTracker.service;
                // Without a connected service the screen update is dropped with an error log, and
                // markScreenSent is not called.
                if (screenService == null) {
                    screenTracker.log().error.print("Failed to send current screen to service");
                    return;
                }
                try {
                    // A null target reports no screen as id 0 with a null name and class, while
                    // the package name is sent in both cases. markScreenSent runs only when
                    // setCurrentScreen returns without a RemoteException.
                    if (this.target == null) {
                        screenService.setCurrentScreen(
                                0L, null, null, screenTracker.context().getPackageName());
                    } else {
                        screenService.setCurrentScreen(
                                ((ScreenInfo) this.target).id, ((ScreenInfo) this.target).name,
                                ((ScreenInfo) this.target).className, screenTracker.context().getPackageName());
                    }
                    ((ScreenTracker) this.payload).markScreenSent();
                    return;
                } catch (RemoteException e) {
                    screenTracker.log().error.printValue(e, "Failed to send current screen to the service");
                    return;
                }
            case 7:
                ScreenTracker connectionTracker = ((ServiceConnectionHolder) this.payload).tracker;
                ComponentName componentName = (ComponentName) this.target;
                connectionTracker.checkOnWorker();
                // Clearing and notifying happen only while a service is set, so a second
                // disconnect callback logs nothing and does not call onDisconnected again.
                if (connectionTracker.service != null) {
                    connectionTracker.service = null;
                    connectionTracker.log().verbose.printValue(componentName, "Disconnected from device MeasurementService");
                    connectionTracker.checkOnWorker();
                    connectionTracker.onDisconnected();
                    return;
                }
                return;
            case 8:
                ((AppMeasurementSystem) this.target).ensureStarted();
                AppMeasurementSystem system = (AppMeasurementSystem) this.target;
                Runnable runnable = (Runnable) this.payload;
                system.scheduler().checkOnWorker();
                // ensureStarted runs before the queue is touched. The list is created on first
                // use, each runnable is appended at its end, and runQueued is called right after
                // every addition.
                if (system.queued == null) {
                    system.queued = new ArrayList<>();
                }
                system.queued.add(runnable);
                ((AppMeasurementSystem) this.target).runQueued();
                return;
            case 9:
                AppMeasurementSystem measurementSystem = (AppMeasurementSystem) this.payload;
                // Builds the upload components in a fixed order, calling each one's init() before
                // storing it on the system. The event store's config is copied from remoteConfig,
                // which checkNotNull requires to be set beforehand.
                measurementSystem.scheduler().checkOnWorker();
                measurementSystem.networkChecker = new NetworkChecker(measurementSystem);
                Database database = new Database(measurementSystem);
                database.init();
                measurementSystem.database = database;
                EventStore eventStore = measurementSystem.eventStore();
                RemoteConfig remoteConfig = measurementSystem.remoteConfig;
                Checks.checkNotNull(remoteConfig);
                eventStore.config = remoteConfig;
                UploadSettings uploadSettings = new UploadSettings(measurementSystem);
                uploadSettings.init();
                measurementSystem.uploadSettings = uploadSettings;
                ReportQueue reportQueue = new ReportQueue(measurementSystem);
                reportQueue.init();
                measurementSystem.reportQueue = reportQueue;
                SessionTracker sessionTracker = new SessionTracker(measurementSystem);
                sessionTracker.init();
                measurementSystem.sessionTracker = sessionTracker;
                EventProcessor eventProcessor = new EventProcessor(measurementSystem);
                eventProcessor.init();
                measurementSystem.eventProcessor = eventProcessor;
                measurementSystem.uploadScheduler = new UploadScheduler(measurementSystem);
                // A mismatch between the expected and ready component counts is only logged;
                // initialized is still set to true and start-up continues.
                if (measurementSystem.componentsExpected != measurementSystem.componentsReady) {
                    Logger systemLog = measurementSystem.log();
                    Integer expected = measurementSystem.componentsExpected;
                    Integer ready = measurementSystem.componentsReady;
                    systemLog.error.printValues(expected, ready, "Not all upload components initialized");
                }
                measurementSystem.initialized = true;
                measurementSystem.scheduler().checkOnWorker();
                Database openDatabase = measurementSystem.database;
                AppMeasurementSystem.checkDatabase(openDatabase);
                openDatabase.pruneOld();
                Database triggerDatabase = measurementSystem.database;
                AppMeasurementSystem.checkDatabase(triggerDatabase);
                triggerDatabase.checkOnWorker();
                triggerDatabase.checkOpen();
                if (triggerDatabase.isAvailable()) {
                    Flag maxAge = Flags.TRIGGER_URI_MAX_AGE;
                    // A TRIGGER_URI_MAX_AGE of 0 turns off the stale-row cleanup. Otherwise rows
                    // whose timestamp lies farther from now than the max age, in either direction,
                    // are deleted. With max age 86400000 and now 1000000000, a row at 900000000
                    // differs by 100000000 and is removed, while one at 950000000 is kept.
                    if (((Long) maxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase db = triggerDatabase.db();
                        triggerDatabase.clock().getClass();
                        int delete = db.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                        if (delete > 0) {
                            triggerDatabase.log().verbose.printValue(Integer.valueOf(delete), "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // firstStartTime is given the current time through c() only when its a() reads 0.
                // start() runs last, after the database cleanup.
                if (measurementSystem.uploadSettings.firstStartTime.a() == 0L) {
                    fn1 startTime = measurementSystem.uploadSettings.firstStartTime;
                    measurementSystem.clock().getClass();
                    startTime.c(System.currentTimeMillis());
                }
                measurementSystem.start();
                return;
            case 10:
                // When the antecedent task was canceled, the continuation is never run. The result
                // is marked complete and canceled under its lock unless it already completed, and
                // its listeners are flushed after the lock is released.
                if (((PendingTask) this.target).canceled) {
                    PendingTask canceledResult = ((ContinuationRunner) this.payload).result;
                    synchronized (canceledResult.lock) {
                        if (canceledResult.complete) {
                            return;
                        }
                        canceledResult.complete = true;
                        canceledResult.canceled = true;
                    }
                    canceledResult.listeners.flush(canceledResult);
                    return;
                }
                Object value;
                try {
                    value = ((ContinuationRunner) this.payload).continuation.then((PendingTask) this.target);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.payload).result.setException((Exception) e.getCause());
                        return;
                    }
                    ((ContinuationRunner) this.payload).result.setException(e);
                    return;
                } catch (Exception e) {
                    ((ContinuationRunner) this.payload).result.setException(e);
                    return;
                }
                ((ContinuationRunner) this.payload).result.setResult(value);
                return;
            case 11:
                PendingTask next;
                try {
                    // Uses the same exception handling as kind 10, but here the continuation must
                    // return a task whose outcome is forwarded to the runner.
                    next = (PendingTask) ((ContinuationRunner) this.payload).continuation.then((PendingTask) this.target);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.payload).result.setException((Exception) e.getCause());
                        return;
                    }
                    ((ContinuationRunner) this.payload).result.setException(e);
                    return;
                } catch (Exception e) {
                    ((ContinuationRunner) this.payload).result.setException(e);
                    return;
                }
                ContinuationRunner runner = (ContinuationRunner) this.payload;
                // A null task fails the runner with a NullPointerException instead of leaving the
                // result pending. All three listeners on the returned task use the direct
                // executor.
                if (next == null) {
                    runner.onFailed(new NullPointerException("Continuation returned null"));
                } else {
                    // Forward success, failure and cancellation of the returned task.
                    DirectExecutor direct = TaskRunners.DIRECT;
                    ListenerEntry successEntry = new ListenerEntry(direct, (SuccessListener) runner);
                    next.listeners.add(successEntry);
                    next.flushIfComplete();
                    ListenerEntry failureEntry = new ListenerEntry((Executor) direct, (FailureListener) runner);
                    next.listeners.add(failureEntry);
                    next.flushIfComplete();
                    ListenerEntry cancelEntry = new ListenerEntry(direct, (CancelListener) runner);
                    next.listeners.add(cancelEntry);
                    next.flushIfComplete();
                }
                return;
            case 12:
                // The null check and the callback both run under the entry's lock, so code taking
                // the same lock cannot clear the listener between them; a null listener skips the
                // call.
                synchronized (((ListenerEntry) this.payload).lock) {
                    if (((ListenerEntry) this.payload).listener == null) {
                        return;
                    }
                    ((CompletionListener) ((ListenerEntry) this.payload).listener).onDone((PendingTask) this.target);
                }
                return;
            case 13:
                synchronized (((ListenerEntry) this.payload).lock) {
                    if (((ListenerEntry) this.payload).listener == null) {
                        return;
                    }
                    // A failed task must carry an exception, and checkNotNull throws if
                    // getException returns null.
                    Exception failure = ((PendingTask) this.target).getException();
                    Checks.checkNotNull(failure);
                    ((FailureListener) ((ListenerEntry) this.payload).listener).onFailed(failure);
                }
                return;
            case 14:
                synchronized (((ListenerEntry) this.payload).lock) {
                    if (((ListenerEntry) this.payload).listener == null) {
                        return;
                    }
                    ((SuccessListener) ((ListenerEntry) this.payload).listener).onResult(((PendingTask) this.target).getResult());
                }
                return;
            case 15:
                // Runs the Callable on the current thread and completes the target with its value.
                // An Exception is stored as is, while any other Throwable, such as an Error, is
                // wrapped in a RuntimeException before setException.
                try {
                    ((PendingTask) this.target).setResult(((Callable) this.payload).call());
                    return;
                } catch (Exception e) {
                    ((PendingTask) this.target).setException(e);
                    return;
                } catch (Throwable e) {
                    ((PendingTask) this.target).setException(new RuntimeException(e));
                    return;
                }
            case 16:
                TriggerCallback callback = (TriggerCallback) this.payload;
                Future future = (Future) this.target;
                // failed starts true and is cleared only when getResult returns, so any caught
                // throwable leaves it set. An ExecutionException contributes its cause rather than
                // itself.
                boolean failed = true;
                Throwable cause = null;
                try {
                    Checks.getResult(future);
                    failed = false;
                } catch (ExecutionException e) {
                    cause = e.getCause();
                } catch (RuntimeException e) {
                    cause = e;
                } catch (Error e) {
                    cause = e;
                }
                if (failed) {
                    ((MeasurementManager) callback.manager).checkOnWorker();
                    MeasurementManager retryManager = (MeasurementManager) callback.manager;
                    // registering is cleared on every outcome. With TRIGGER_URI_RETRY off, a
                    // failure only processes the remaining triggers and logs. With it on, the
                    // trigger is put back on the pending list for a later attempt.
                    retryManager.registering = false;
                    if (!retryManager.config().isEnabled(null, Flags.TRIGGER_URI_RETRY)) {
                        ((MeasurementManager) callback.manager).processTriggers();
                        ((MeasurementManager) callback.manager).log().error.printValue(cause, "registerTriggerAsync failed with throwable");
                        return;
                    }
                    ((MeasurementManager) callback.manager).pendingTriggers().add((TriggerRecord) callback.trigger);
                    // Back off exponentially; past 64 seconds the delay starts over.
                    if (((MeasurementManager) callback.manager).retryDelay > 64) {
                        ((MeasurementManager) callback.manager).retryDelay = 1;
                        ((MeasurementManager) callback.manager).log().warn.printValues(
                                Logger.safeArg(((MeasurementManager) callback.manager).identity().appId()),
                                Logger.safeArg(cause.toString()),
                                "registerTriggerAsync failed. May try later. App ID, throwable");
                        return;
                    }
                    ((MeasurementManager) callback.manager).log().warn.printArgs(
                            "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                            Logger.safeArg(((MeasurementManager) callback.manager).identity().appId()),
                            Logger.safeArg(String.valueOf(((MeasurementManager) callback.manager).retryDelay)),
                            Logger.safeArg(cause.toString()));
                    // delay holds the value before doubling. Starting at 1, successive failures
                    // wait 1, 2, 4, and so on up to 64 seconds. The 64-second attempt leaves
                    // retryDelay at 128, so the next failure takes the reset branch above and
                    // schedules nothing.
                    MeasurementManager delayed = (MeasurementManager) callback.manager;
                    int delay = delayed.retryDelay;
                    // retryTask is created on the first retry and reused for later ones.
                    if (delayed.retryTask == null) {
                        delayed.retryTask = new DelayedTask(delayed, (AppServices) delayed.services, 0);
                    }
                    delayed.retryTask.schedule(delay * 1000);
                    ((MeasurementManager) callback.manager).retryDelay <<= 1;
                    return;
                }
                ((MeasurementManager) callback.manager).checkOnWorker();
                // On success with retry on, the trigger's target time is stored under its payload
                // key and persisted, which lets kind 0 skip that trigger later. retryDelay returns
                // to 1 before the next trigger is processed.
                if (((MeasurementManager) callback.manager).config().isEnabled(null, Flags.TRIGGER_URI_RETRY)) {
                    SparseArray<Long> registered = ((MeasurementManager) callback.manager).prefs().triggerTimes();
                    TriggerRecord trigger = (TriggerRecord) callback.trigger;
                    registered.put(trigger.payload, trigger.target);
                    ((MeasurementManager) callback.manager).prefs().saveTriggerTimes(registered);
                    MeasurementManager done = (MeasurementManager) callback.manager;
                    done.registering = false;
                    done.retryDelay = 1;
                    done.log().debug.printValue(((TriggerRecord) callback.trigger).uri, "Successfully registered trigger URI");
                    ((MeasurementManager) callback.manager).processTriggers();
                } else {
                    // With retry off, success only clears registering and processes the next
                    // trigger; no registration time is saved.
                    MeasurementManager ran = (MeasurementManager) callback.manager;
                    ran.registering = false;
                    ran.processTriggers();
                    ((MeasurementManager) callback.manager).log().debug.printValue(((TriggerRecord) callback.trigger).uri, "registerTriggerAsync ran. uri");
                }
                return;
            case 17:
                SubscriptionBaseActivity host = ((BillingQueryHandler) this.payload).activity;
                int responseCode = ((f_2) this.target).b;
                host.getClass();
                return;
            case 18:
                BoundedDispatcher limited = (BoundedDispatcher) this.payload;
                Runnable currentTask = (Runnable) this.target;
                // runs counts the tasks taken from the queue after the first one. An exception
                // from a task is passed to handleCoroutineException with an empty context instead
                // of ending the loop.
                int runs = 0;
                // Runs queued tasks; after 16 in a row, hands back to the dispatcher if it asks for it.
                while (true) {
                    try {
                        currentTask.run();
                    } catch (Throwable e) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                    }
                    AtomicIntegerFieldUpdater updater = BoundedDispatcher.WORKER_COUNT;
                    Runnable followingTask = limited.nextTask();
                    if (followingTask == null) {
                        return;
                    }
                    // target is updated before a possible hand-off, so when the dispatcher runs
                    // this object again the loop starts with followingTask, not the task just
                    // finished. With runs at 16 or more and isDispatchNeeded false, the loop
                    // simply keeps going.
                    this.target = followingTask;
                    runs++;
                    if (runs >= 16 && limited.dispatcher.isDispatchNeeded()) {
                        limited.dispatcher.dispatch(limited, this);
                        return;
                    }
                    currentTask = followingTask;
                }
            default:
                // Each run posts at most one event, and an empty queue throws
                // IllegalStateException, so a run must be scheduled only after an event has been
                // enqueued.
                PendingEvent pendingEvent = ((PendingEventQueue) this.target).poll();
                if (pendingEvent != null) {
                    ((EventBus) this.payload).post(pendingEvent.event);
                    return;
                }
                throw new IllegalStateException("No pending post available");
        }
    }

    @Override
    public final String toString() {
        // Only kind 16 has its own text, built by ToStringBuilder with the trigger callback
        // attached; every other kind falls back to Object's default form.
        switch (this.kind) {
            case 16:
                ToStringBuilder builder = new ToStringBuilder(TaskRunnable.class.getSimpleName(), 0);
                TriggerCallback callback = (TriggerCallback) this.payload;
                androidx.appcompat.widget.v2_2 holder = new androidx.appcompat.widget.v2_2(0);
                ((androidx.appcompat.widget.v2_2) builder.tail).c = holder;
                builder.tail = holder;
                holder.b = callback;
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Starts with an empty PendingEventQueue. The bus goes into payload, and kind 19 reaches the
     * default branch of run().
     */
    public TaskRunnable(EventBus bus) {
        this.kind = 19;
        this.payload = bus;
        this.target = new PendingEventQueue();
    }

    /**
     * Kind 8: when run, adds task to the executor's queue.
     */
    public TaskRunnable(AppMeasurementSystem executor, Runnable task) {
        this.kind = 8;
        this.target = executor;
        this.payload = task;
    }

    /**
     * The argument order is message, process, kind: the first argument becomes payload and the
     * second becomes target, the reverse of the other three-argument constructor.
     */
    public TaskRunnable(Object message, Object process, int messageType) {
        this.kind = messageType;
        this.target = process;
        this.payload = message;
    }

    /**
     * Here the first argument becomes target and the third becomes payload, with the kind in the
     * middle.
     */
    public TaskRunnable(Object watchdog, int damuager, Object transportFactory) {
        this.kind = damuager;
        this.target = watchdog;
        this.payload = transportFactory;
    }

}
