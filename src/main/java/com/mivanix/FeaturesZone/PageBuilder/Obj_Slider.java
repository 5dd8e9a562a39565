/*
 * Immutable slide entry: a title, a picture reference, an integer action code and a value, all set
 * once in the constructor.
 */
package com.mivanix.FeaturesZone.PageBuilder;

public class Obj_Slider {
    public final String title;
    public final String pic;
    public final int action;
    public final String value;

    public Obj_Slider(String title, String pic, int action, String value) {
        this.title = title;
        this.pic = pic;
        this.action = action;
        this.value = value;
    }
}
