/*
 * Service with no behaviour of its own; onBind returns null, so it can only be started, not bound.
 */
package com.dm.eurekacontainerservice.drm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started beside DrmService whenever the stream server is; it keeps no state of its own. */
public class DrmMonitorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
