/*
 * Builds the speech-recognition intent for the persistent search view's voice input. The
 * recognition language follows the app's current language setting: the code "EN" selects en-US and
 * every other code selects fa-IR. Availability checks are left to the base class.
 */
package com.mivanix.CustomViewes.SearchHelper;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;

import org.cryse.widget.persistentsearch.VoiceRecognitionDelegate;

public class SetVoiceSetting extends VoiceRecognitionDelegate {

    private final Pref pref;

    public SetVoiceSetting(Activity activity, int requestCode, Pref pref) {
        super(activity, requestCode);
        this.pref = pref;
    }

    @Override
    public Intent buildVoiceRecognitionIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The language is read on each call, so a change of app language applies to the next voice
        // search.
        LangSetting langSetting = new LangSetting(getContext());
        if (langSetting.getCurrentLang().lang.equals("EN")) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
        }
        return intent;
    }

    @Override
    public boolean isVoiceRecognitionAvailable() {
        return super.isVoiceRecognitionAvailable();
    }
}
