// Stand-in for the OneSignal push SDK (com.onesignal), not served: what the user did with a notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotificationAction action = new OSNotificationAction();
    public OSNotification notification;
}
