// Stand-in for the PersistentSearch widget (org.cryse.widget.persistentsearch), not served: starts speech input for a search box.
package org.cryse.widget.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

public class VoiceRecognitionDelegate {
    private final Activity activity;
    private final int requestCode;

    public VoiceRecognitionDelegate(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public Context getContext() {
        return activity;
    }

    public Intent buildVoiceRecognitionIntent() {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    }

    public boolean isVoiceRecognitionAvailable() {
        return buildVoiceRecognitionIntent().resolveActivity(activity.getPackageManager()) != null;
    }

    public void onStartVoiceRecognition() {
        activity.startActivityForResult(buildVoiceRecognitionIntent(), requestCode);
    }
}
