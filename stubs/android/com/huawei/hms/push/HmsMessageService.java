// Stands in for Huawei HMS Push's HmsMessageService (com.huawei.hms:push, served by no registry here). The push service is
// not rebuilt: the app's subclass is an ordinary Service, and whoever delivers a message or a new token calls
// onMessageReceived / onNewToken on it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
