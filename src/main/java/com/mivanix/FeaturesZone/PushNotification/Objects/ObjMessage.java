/*
 * Holds one received push message: its title, content, type, receive time, seen flag, extra meta
 * data and click flag, with a getter and setter for each. The only logic is getLongDate, which
 * hands the stored receive time to ObjOrder_2Remove for formatting.
 */
package com.mivanix.FeaturesZone.PushNotification.Objects;

import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;

public class ObjMessage {
    private int id;
    private String title;
    private String content;
    private String type;
    private long receive_time;
    /**
     * Kept as an int rather than a boolean, unlike is_click.
     */
    private int seen;
    private String meta_data;
    private boolean is_click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(long receive_time) {
        this.receive_time = receive_time;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public String getMeta_data() {
        return meta_data;
    }

    public void setMeta_data(String meta_data) {
        this.meta_data = meta_data;
    }

    public boolean isIs_click() {
        return is_click;
    }

    public void setIs_click(boolean is_click) {
        this.is_click = is_click;
    }

    /**
     * Formatting of the raw receive_time is left entirely to ObjOrder_2Remove.getLongDate.
     */
    public String getLongDate() {
        return ObjOrder_2Remove.getLongDate(receive_time);
    }
}
