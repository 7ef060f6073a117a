// Stand-in for an internal of the measurement SDK (not served): its dynamite service.
package com.google.android.gms.measurement.internal;

import app.analytics.AppServices;

public class AppMeasurementDynamiteService {
    public AppServices y;
}
