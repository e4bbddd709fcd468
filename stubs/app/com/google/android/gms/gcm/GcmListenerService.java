package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Google's GCM listener service, which is not served here. The push host (in the
 * tests, the test itself) creates the service and calls onMessageReceived with the data bundle.
 */
public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
