// Stand-in for the OneSignal push SDK (com.onesignal), not served: a notification's text and data.
package com.onesignal;

import org.json.JSONObject;

/**
 * Only body and additionalData are kept; the SDK's payload also carries title, launchURL and other
 * fields.
 */
public class OSNotificationPayload {
    public JSONObject additionalData;
    public String body;
}
