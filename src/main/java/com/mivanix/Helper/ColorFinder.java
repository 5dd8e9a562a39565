/*
 * Loads an image from a URL as a Bitmap with Glide and reports one color through the Callback:
 * either the average of the whole picture or its top-left pixel, as chosen by DominantColorMode.
 * Loading is asynchronous, so the color arrives later in onResourceReady rather than as a return
 * value.
 */
package com.mivanix.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ColorFinder {

    private Context myContext;

    public ColorFinder(Context context) {
        this.myContext = context;
    }

    public enum DominantColorMode {
        ALL_PICTURE, ZERO_ZERO_PIX
    }

    public interface Callback {
        void onFindColor(int c);
    }

    /**
     * The callback is invoked only from onResourceReady, so a failed load produces no call at all.
     */
    public void findDominantColorFromURL(String imageUrl, final DominantColorMode findingMode, final Callback callback) {
        Glide.with(myContext)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        switch (findingMode) {
                            case ALL_PICTURE:
                                // scaling down to a single pixel averages the whole picture
                                Bitmap bitmap = Bitmap.createScaledBitmap(resource, 1, 1, true);
                                int defaultColor = bitmap.getPixel(0, 0);
                                bitmap.recycle();
                                callback.onFindColor(defaultColor);
                                break;
                            case ZERO_ZERO_PIX:
                                // Reads the loaded bitmap directly, without scaling or recycling
                                // it.
                                int color = resource.getPixel(0, 0);
                                callback.onFindColor(color);
                                break;
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

}
