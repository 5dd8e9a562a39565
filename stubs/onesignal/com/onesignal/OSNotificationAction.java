// Stand-in for the OneSignal push SDK (com.onesignal), not served: how a notification was opened.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType {Opened, ActionTaken}

    public ActionType type;
    public String actionID;
}
