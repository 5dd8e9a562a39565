/*
 * Base activity with a centered progress spinner. showLoading creates the spinner on first use and
 * adds it over the content view; later calls only make it visible. hideLoading hides it but keeps
 * it in place.
 */
package com.mivanix.CustomViewes;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class SuperActivity extends AppCompatActivity {
    private ProgressBar progressLoading;

    public void showLoading() {
        if (progressLoading == null) {
            progressLoading = new ProgressBar(this);
            ViewGroup content = findViewById(android.R.id.content);
            // android.R.id.content is a FrameLayout, so FrameLayout params with CENTER gravity
            // place the spinner in the middle of the screen content.
            content.addView(progressLoading, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (progressLoading != null) progressLoading.setVisibility(View.GONE);
    }
}
