// Stand-in for the Flubber animation library (com.appolica.flubber), not served: builds the slide-in animation the app asks for.
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class Flubber {

    /**
     * Only one preset exists in this stub; the Flubber library offers many.
     */
    public enum AnimationPreset {
        SLIDE_LEFT {
            @Override
            ObjectAnimator create(View view) {
                float width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
                return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -width, 0f);
            }
        };

        abstract ObjectAnimator create(View view);
    }

    private AnimationPreset preset;
    private int repeatCount;
    private long duration;

    public static Flubber with() {
        return new Flubber();
    }

    public Flubber animation(AnimationPreset preset) {
        this.preset = preset;
        return this;
    }

    public Flubber repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public Flubber duration(long duration) {
        this.duration = duration;
        return this;
    }

    public Animator createFor(View view) {
        ObjectAnimator animator = preset.create(view);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        return animator;
    }
}
