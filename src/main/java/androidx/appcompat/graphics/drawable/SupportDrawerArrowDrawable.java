/*
 * Makes a drawer-arrow drawable driven by one position value that also sets the vertical mirror at
 * the two ends.
 */
package androidx.appcompat.graphics.drawable;

import android.content.Context;

public class SupportDrawerArrowDrawable extends DrawerArrowDrawable {
    public SupportDrawerArrowDrawable(Context context) {
        super(context);
    }

    public void setPosition(float position) {
        // Only exact 0.0 and 1.0 change the mirror; values in between keep the last mirror state.
        if (position == 1.0F) {
            this.setVerticalMirror(true);
        } else if (position == 0.0F) {
            this.setVerticalMirror(false);
        }

        super.setProgress(position);
    }

    public float getPosition() {
        return super.getProgress();
    }
}
