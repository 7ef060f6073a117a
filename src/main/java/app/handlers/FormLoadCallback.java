/*
 * Once loading succeeds and the callback is enabled, reads the consent state from the activity's
 * consent component. If the state is already resolved, it reports to ResultCallbackAdapter at
 * once. Otherwise it builds a form controller from the component's providers and loads the consent
 * form, handing ShowFormListener and a SwitchCallback the same adapter.
 */
package app.handlers;

import android.app.Activity;

public final class FormLoadCallback implements listeners.SuccessListener {
    public final Activity activity;
    public final holders.OwnerHolder callbackHolder;
    /**
     * When false, onSuccess returns without touching consent state or forms.
     */
    public final boolean enabled;

    public FormLoadCallback(SubscriptionBaseActivity activity, holders.OwnerHolder callbackHolder, boolean enabled) {
        this.enabled = enabled;
        this.activity = activity;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onSuccess() {
        if (enabled) {
            ResultCallbackAdapter resultCallback = new ResultCallbackAdapter(callbackHolder);
            Activity currentActivity = activity;
            // The state is fetched again from the component on every call rather than kept.
            consent.ConsentState callbackStage = (consent.ConsentState) ((consent.Provider) consent.ConsentComponent.from(currentActivity).stateProvider).get();

            // nothing to show: report back right away
            if (callbackStage.isResolved()) resultCallback.onResult(null);
            else {
                consent.FormLoader formLoader = (consent.FormLoader) ((consent.Provider) consent.ConsentComponent.from(currentActivity).formLoaderProvider).get();
                consent.MainThread.verify();
                consentui.ShowFormListener showFormListener = new consentui.ShowFormListener(currentActivity, resultCallback);
                callbacks.SwitchCallback callback = new callbacks.SwitchCallback(19, resultCallback);
                consent.MainThread.verify();
                consent.LoadedForm form = (consent.LoadedForm) formLoader.cachedForm.get();
                // With no cached form, the failure callback gets a ConsentError with code 3 and no
                // controller is built.
                if (form == null) callback.onFailure((new consent.ConsentError("No available form can be built.", 3)).toResult());
                else {
                    consent.ComponentHolder holder = (consent.ComponentHolder) formLoader.holderProvider.get();
                    consent.ConsentComponent component = holder.component;
                    consent.Provider appProvider = (consent.Provider) component.baseProvider;
                    consent.Provider source2 = consent.CachedProvider.wrap(new consent.IndexedProvider(appProvider, 1));
                    callbacks.SwitchCallback formCallback = new callbacks.SwitchCallback(20, form);
                    // Starts empty because FormViewProvider needs it before the controller that
                    // depends on that view provider exists. Its delegate is filled in below to
                    // close the loop.
                    consent.DelegatingProvider controllerProvider = new consent.DelegatingProvider();
                    consent.Provider baseProvider = (consent.Provider) component.baseProvider;
                    consent.Provider handlerProvider = (consent.Provider) component.handlerProvider;
                    consent.Provider executorProvider = (consent.Provider) component.executorProvider;
                    consent.Provider settingsProvider = (consent.Provider) component.settingsProvider;
                    consent.FormViewProvider formViewProvider = new consent.FormViewProvider(baseProvider, source2, handlerProvider, executorProvider, controllerProvider, settingsProvider);
                    consent.FormControllerProvider controllerFactory = new consent.FormControllerProvider(source2, formViewProvider);
                    consent.Provider storeProvider = (consent.Provider) component.storeProvider;
                    consent.Provider controller = consent.CachedProvider.wrap(new androidx.appcompat.widget.y_2(baseProvider, storeProvider, source2, settingsProvider, formCallback, controllerFactory));
                    // The delegate may be set only once. This provider was just created, so the
                    // check passes here.
                    if (controllerProvider.delegate != null) throw new IllegalStateException();
                    controllerProvider.delegate = controller;
                    ((consent.FormController) controllerProvider.get()).load(showFormListener, callback);
                }
            }
        }
    }
}
