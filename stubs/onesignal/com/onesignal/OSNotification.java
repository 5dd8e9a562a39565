// Stand-in for the OneSignal push SDK (com.onesignal), not served: a received notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
