// Stand-in for the OneSignal push SDK (com.onesignal), not served: keeps the handlers the app registers and lets the push server deliver or open a notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    public enum OSInFocusDisplayOption {None, InAppAlert, Notification}

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static OSInFocusDisplayOption inFocusDisplayType;
    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;

    /**
     * The context is ignored in this stub, whereas the OneSignal SDK initialises with it.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static OSNotification deliver(String body, JSONObject additionalData) {
        OSNotification notification = new OSNotification();
        notification.payload.body = body;
        notification.payload.additionalData = additionalData;
        if (receivedHandler != null) receivedHandler.notificationReceived(notification);
        return notification;
    }

    public static void open(OSNotification notification, String actionId) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        result.action.actionID = actionId;
        result.action.type = actionId != null ? OSNotificationAction.ActionType.ActionTaken : OSNotificationAction.ActionType.Opened;
        if (openedHandler != null) openedHandler.notificationOpened(result);
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        /**
         * Only stores the handlers and display option here; nothing is registered with OneSignal's
         * servers as the SDK does.
         */
        public void init() {
            inFocusDisplayType = displayOption;
            openedHandler = opened;
            receivedHandler = received;
        }
    }
}
