/*
 * Implements AnalyticsApi by forwarding each call to the h1_2 instance given at construction.
 * Calls that change state build an m1_2, q1_2, k1_2 or i1_2 object from the service and the call's
 * arguments, then pass it to mService.f. Calls that return a string build a t0_2 receiver, pass it
 * to mService.f inside an n1_2, and return what receiver.E1 yields. The remaining getters return
 * mService's results directly.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.t0_2;

import app.analytics.AnalyticsApi;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements AnalyticsApi {
    public final h1_2 mService;

    public MeasurementBridge(h1_2 service) {
        mService = service;
    }

    @Override
    public final void clearConditionalUserProperty(String name) {
        h1_2 service = mService;
        // getClass() throws NullPointerException here when mService is null, before any object is
        // built; the other forwarding methods repeat this pattern.
        service.getClass();
        // The last argument tells the two m1_2 uses apart: 1 here, 0 in setUserId.
        service.f(new m1_2(service, name, 1));
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return mService.e(origin, name, includeInternal);
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        h1_2 service = mService;
        service.getClass();
        service.f(new q1_2(service, origin, name, params, true));
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return mService.d(origin, name);
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle params) {
        h1_2 service = mService;
        service.getClass();
        service.f(new k1_2(service, origin, name, params, 1));
    }

    @Override
    public final String getAppInstanceId() {
        h1_2 service = mService;
        service.getClass();
        t0_2 receiver = new t0_2();
        service.f(new n1_2(service, receiver, 4));
        // The four string getters differ only in the int given to n1_2 (4 here, 2 for screen
        // class, 1 for screen name, 0 for GMP app id) and in the long given to E1, which is 500
        // except for 50 in getGmpAppId.
        return receiver.E1(500L);
    }

    @Override
    public final long getCurrentTime() {
        return mService.b();
    }

    @Override
    public final String getCurrentScreenClass() {
        h1_2 service = mService;
        service.getClass();
        t0_2 receiver = new t0_2();
        service.f(new n1_2(service, receiver, 2));
        return receiver.E1(500L);
    }

    @Override
    public final String getGmpAppId() {
        h1_2 service = mService;
        service.getClass();
        t0_2 receiver = new t0_2();
        service.f(new n1_2(service, receiver, 0));
        return receiver.E1(50L);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        h1_2 service = mService;
        service.getClass();
        service.f(new i1_2(service, bundle, 0));
    }

    @Override
    public final String getCurrentScreenName() {
        h1_2 service = mService;
        service.getClass();
        t0_2 receiver = new t0_2();
        service.f(new n1_2(service, receiver, 1));
        return receiver.E1(500L);
    }

    @Override
    public final int getMaxUserProperties(String name) {
        return mService.a(name);
    }

    @Override
    public final void setUserId(String name) {
        h1_2 service = mService;
        service.getClass();
        service.f(new m1_2(service, name, 0));
    }
}
