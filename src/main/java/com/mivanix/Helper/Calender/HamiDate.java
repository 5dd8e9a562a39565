/*
 * Wraps a millisecond timestamp, optionally with an id, number, text, seen flag and color code,
 * and formats it three ways: a relative phrase from PrettyTime, a solar date via
 * HamiCalendar.getCurrentShamsidateFull, and a 24-hour clock string. Values can be set only
 * through the constructors, because every setter is private.
 */
package com.mivanix.Helper.Calender;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class HamiDate {

    public static final int COLOR_NO_COLOR = 0;
    public static final int COLOR_GOLD = 1;
    public static final int COLOR_GREEN = 2;
    public static final int COLOR_RED = 3;
    public static final int COLOR_SEAGUL = 4;
    private int id;
    private String number;
    private String text;
    private long time;
    private int seen;
    private int color;
    public HamiDate() {
    }

    public HamiDate(long time) {
        setTime(time);

    }
    public HamiDate(int id, String number, String text, long time, int seen, int color) {

        setId(id);
        setNumber(number);
        setText(text);
        setTime(time);
        setSeen(seen);
        setColor(color);
    }

    private void setSeen(int seen) {
        this.seen = seen;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setNumber(String number) {
        this.number = number;
    }

    private void setText(String text) {
        this.text = text;
    }

    private void setTime(long time) {
        this.time = time;
    }

    private void setColor(int color) {
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    private long getTime() {
        return time;
    }

    /**
     * Only a stored value of exactly 1 counts as seen; 0, 2 or any other number yields false.
     */
    public Boolean getSeen() {
        return seen==1;
    }

    public int getColor() {
        return color;
    }

    public String getTimeAgo(){
        PrettyTime p = new PrettyTime();
        return p.format(new Date(getTime()));
    }

    public String getShamsiDate(){
        Calendar calendar  = Calendar.getInstance();
        calendar.setTimeInMillis(getTime());
        return HamiCalendar.getCurrentShamsidateFull(calendar.getTime());
    }

    public String getTimeClock(){
        Calendar calendar  = Calendar.getInstance();
        calendar.setTimeInMillis(getTime());
        // The hour is not padded but the minute is: 9:05 in the morning gives "9:05" and 21:30
        // gives "21:30".
        return calendar.get(Calendar.HOUR_OF_DAY) +":"+ String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE));

    }
}
