/*
 * Holds one product comment and formats its stored date for display. The date text is read as
 * yyyy-MM-dd HH:mm:ss. getComment_date turns it into the short form from
 * HamiCalendar.getCurrentShamsidateHalf, and getLongDate turns it into a time plus the full form.
 * In both, text that fails to parse is logged and the current moment is shown instead.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import com.mivanix.Helper.Calender.HamiCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ObjComment {
    private final int comment_id;
    private final int comment_post_id;
    private final String comment_author;
    private final String comment_date;
    private final String comment_content;
    private final int comment_parent;
    public String email = "";
    public String replay;
    private float rate = 0;

    public ObjComment(int comment_id, int comment_post_id, String comment_author, String comment_date, String comment_content, String email, int comment_parent, float rate) {
        this.comment_id = comment_id;
        this.comment_post_id = comment_post_id;
        this.comment_author = comment_author;
        this.comment_date = comment_date;
        this.comment_content = comment_content;
        this.comment_parent = comment_parent;
        this.email = email;
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getComment_post_id() {
        return comment_post_id;
    }

    public String getComment_author() {
        return comment_author;
    }

    public String getComment_date() {
        return getShortDate(comment_date);
    }

    public String getComment_content() {
        return comment_content;
    }

    public int getComment_parent() {
        return comment_parent;
    }

    public String getEmail() {
        return email;
    }

    /**
     * A new SimpleDateFormat is built per call. objDate starts as the current time, so a null or
     * malformed string still yields a date.
     */
    private String getShortDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date objDate = new Date();
        try {
            objDate = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HamiCalendar.getCurrentShamsidateHalf(objDate);
    }

    public String getLongDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date objDate = new Date();
        try {
            objDate = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Calendar is set to the same instant as objDate, so its time getters read the parsed
        // moment.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(objDate.getTime());
        // Hours, minutes and seconds are printed without zero padding, so a time of 09:05:03 gives
        // "9:5:3 - " followed by the full calendar text.
        return now.getTime().getHours() + ":" + now.getTime().getMinutes() + ":" + now.getTime().getSeconds() + " - " + HamiCalendar.getCurrentShamsidateFull(objDate);
    }
}
