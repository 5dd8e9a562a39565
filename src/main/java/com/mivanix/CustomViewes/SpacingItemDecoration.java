/*
 * Shortcut that passes one spacing value to all four arguments of SpacesItemDecoration.
 */
package com.mivanix.CustomViewes;

public class SpacingItemDecoration extends SpacesItemDecoration {

    public SpacingItemDecoration(int space) {
        super(space, space, space, space);
    }
}
