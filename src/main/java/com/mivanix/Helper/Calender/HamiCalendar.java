/*
 * Converts java.util.Date values into display strings: a solar year/month/day date through the
 * nested SolarCalendar, a Gregorian date with Persian month and weekday names, and a relative
 * "ago" phrase built from string resources. Every public method is static and builds its own
 * SolarCalendar or Calendar from the given Date, so calls share no state. getBeforeDate2 goes
 * through HamiDate, which calls back into getCurrentShamsidateFull. All Date fields are read in
 * the device's default time zone.
 */
package com.mivanix.Helper.Calender;

import android.content.Context;

import com.mivanix.aftab8.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class HamiCalendar {

    /**
     * Joins the year, month and day computed by SolarCalendar with slashes, padding month and day
     * to two digits but not the year: year 1402, month 3, day 7 gives "1402/03/07".
     */
    public static String getCurrentShamsidateFull(Date dm) {


        Locale EN_LOCALE = new Locale("en_US");
        SolarCalendar saleh = new SolarCalendar(dm);

        String month, day, year;
        year = Integer.toString(saleh.year);
        month = String.format(EN_LOCALE, "%02d", saleh.month);
        day = String.format(EN_LOCALE, "%02d", saleh.date);

        return year + "/" + month + "/" + day;
    }

    /**
     * Returns exactly the same year/MM/DD string as getCurrentShamsidateFull; nothing is
     * shortened.
     */
    public static String getCurrentShamsidateHalf(Date dm) {


        Locale EN_LOCALE = new Locale("en_US");
        SolarCalendar saleh = new SolarCalendar(dm);


        String month, day, year;
        year = Integer.toString(saleh.year);
        month = String.format(EN_LOCALE, "%02d", saleh.month);
        day = String.format(EN_LOCALE, "%02d", saleh.date);


        return year + "/" + month + "/" + day;


    }

    /**
     * Builds the same year/MM/DD string as the two formatters above; no hour or minute is added.
     */
    public static String getCurrentShamsidateHalfWithHour(Date dm) {

        Locale EN_LOCALE = new Locale("en_US");
        SolarCalendar saleh = new SolarCalendar(dm);


        String month, day, year;
        year = Integer.toString(saleh.year);
        month = String.format(EN_LOCALE, "%02d", saleh.month);
        day = String.format(EN_LOCALE, "%02d", saleh.date);


        return year + "/" + month + "/" + day;

    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps Sunday to index 0.
     * MONTH is zero-based, so the +1 for display is undone again when indexing. For a Tuesday that
     * is the 5th of the third month, the result is the Tuesday name, "5/", the third month name,
     * "/" and the year.
     */
    public static String getGregorainDate(Date dm) {

        String str_months[] = {"ژانویه", "فوریه", "مارس", "آوریل", "مِی", "ژوئن", "جولای", "آگوست", "سپتامبر", "اکتبر", "نوامبر", "دسامبر"};
        String str_days_of_week[] = {"يکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنج شنبه", "جمعه", "شنبه"};

        Calendar cal = Calendar.getInstance();
        cal.setTime(dm);//my date
        int yearg = cal.get(Calendar.YEAR);
        int monthg = cal.get(Calendar.MONTH) + 1;
        int dayg = cal.get(Calendar.DAY_OF_MONTH);
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);

        return (str_days_of_week[dayofweek - 1] + " " + dayg + "/" + str_months[monthg - 1] + "/" + yearg);


    }

    /**
     * Goes through HamiDate's millisecond constructor and getShamsiDate, so the result is the same
     * year/MM/DD solar string as getCurrentShamsidateFull(from) and contains no relative text.
     */
    public static String getBeforeDate2(Date from) {


        return new HamiDate(from.getTime()).getShamsiDate();

    }


    /**
     * Compares the solar date and the clock time of dateF with those of now, then returns the
     * coarsest positive unit: years, months, weeks or days, hours, half an hour or minutes, and
     * finally the "moments" text. Date gaps are approximated with 365-day years and 30-day months,
     * and the hour and minute gap comes from clock times alone.
     */
    public static String getBeforeDate(Date dateF, Context context) {
        SolarCalendar sf = new SolarCalendar(dateF);
        SolarCalendar s = new SolarCalendar(new Date());


        GregorianCalendar nowTime = new GregorianCalendar(TimeZone.getDefault());
        nowTime.setTime(new Date());//comparing to Today
        GregorianCalendar passedTime = new GregorianCalendar(TimeZone.getDefault());
        passedTime.setTime(dateF);

        int year = s.year - sf.year;
        int month = s.month - sf.month;
        int day = s.date - sf.date;

        // Example: a gap of 0 years, 2 months and -5 days gives allDays = 60 - 5 = 55. Then year =
        // 0, month = 55 / 30 = 1 and day = 55 % 31 = 24, so the month branch below returns "1"
        // with the month_ago text.
        int allDays = (year * 365) + (month * 30) + (day);


        year = (allDays / 365);
        // The divisor depends on the raw month difference: 1 or more divides by 30, while 0 or
        // less divides by 31. The day count uses 30 only when the recomputed month exceeds 6, and
        // it is taken from the whole allDays, not from what remains after the months.
        if (month * 30 > 6) {
            month = allDays / 30;
        } else {
            month = allDays / 31;
        }
        if (month > 6) {
            day = allDays % 30;
        } else {
            day = allDays % 31;
        }
        int timeToDate = 0;//اگر ساعت گذشته زمان صبح بود ما کیک مفدار صبح را اضافه می کنیم
        // Both branches give minutes since midnight. In the morning getHours() is 0 to 11. In the
        // afternoon HOUR (0 to 11) plus 12 restores the 24-hour value, so 3:20 PM becomes 15 * 60
        // + 20 = 920.
        if (passedTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM) {
            timeToDate = (passedTime.getTime().getHours() * 60) + passedTime.getTime().getMinutes();
        } else if (passedTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM) {
            timeToDate = ((passedTime.get(GregorianCalendar.HOUR) + 12) * 60) + passedTime.getTime().getMinutes();

        }

        int diff = (nowTime.getTime().getHours() * 60) + (nowTime.getTime().getMinutes());
        // Example: dateF at 09:15 (555) and now at 11:40 (700) give 145 minutes, split into hour =
        // 2 and min = 25. When dateF's clock time is later than now's, hour and min come out
        // negative. If the year, month and day branches do not apply, no condition below matches
        // and an empty string is returned.
        int min = diff - timeToDate;

        int hour = min / 60;
        min = min % 60;

        if (year > 0) {
            return year + " " + context.getString(R.string.year_ago);
        } else if (year == 0 && month > 0) {
            return month + " " + context.getString(R.string.month_ago);
        } else if (year == 0 && month == 0 && day > 0) {
            // day / 7 is integer division done before Math.round, so it truncates: 20 days give 2
            // weeks. One to three weeks use the week_ago text. Gaps of 1 to 6 days, and of 28 days
            // or more, fall back to the day count with day_ago.
            int weekly = Math.round(day / 7);
            if (weekly == 1) {
                return weekly + " " + context.getString(R.string.week_ago);
            } else if (weekly == 2) {
                return weekly + " " + context.getString(R.string.week_ago);
            } else if (weekly == 3) {
                return weekly + " " + context.getString(R.string.week_ago);
            } else {
                return day + " " + context.getString(R.string.day_ago);
            }

        } else if (year == 0 && month == 0 && day == 0 && hour > 0) {
            return hour + " " + context.getString(R.string.hour_ago);
        } else if (year == 0 && month == 0 && day == 0 && hour == 0 && min > 0) {


            // Only a gap strictly between 25 and 35 minutes is reported as half an hour; exactly
            // 25 or 35 still gives a minute count.
            if (35 > min && min > 25) {
                return context.getString(R.string.half_hour_ago);

            } else {
                return min + " " + context.getString(R.string.min_ago);
            }
        } else if (year == 0 && month == 0 && day == 0 && hour == 0 && min == 0) {
            return context.getString(R.string.moments_ago);
        } else {
            return "";
        }

    }


    /**
     * Holds the solar date of one Date. The constructor fills year, month (1 to 12), date (day of
     * month), the Persian month name and the weekday name, so every field is ready as soon as the
     * object is built.
     */
    static class SolarCalendar {
        int date;
        int month;
        int year;
        String strWeekDay = "";
        String strMonth = "";

        SolarCalendar(Date today) {
            calcSolarCalendar(today);
        }

        void calcSolarCalendar(Date today) {
            int dayInMonth;

            int gy, gm, gd;
            gy = today.getYear() + 1900;
            gm = today.getMonth() + 1;
            gd = today.getDate();
            int weekDay = today.getDay();

            // Each table holds the count of days before each Gregorian month starts. buf1 is for
            // years not divisible by 4, and buf2, one larger from March on, is for years divisible
            // by 4, so buf[gm - 1] + gd is the day of the year.
            int buf1[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304,
                    334};
            int buf2[] = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305,
                    335};

            if ((gy % 4) != 0) {
                date = buf1[gm - 1] + gd;
                // After the first 79 days, the remainder counts days into the new solar year: the
                // first 186 days form six 31-day months and the rest form 30-day months. The 1st
                // of April in such a year is day 91, leaving 12, which gives month 1, day 12. Day
                // 274 leaves 195, minus 186 is 9, which gives month 7, day 9. A remainder of
                // exactly 31 hits case 0 and becomes month 1, day 31 instead of month 2, day 0.
                if (date > 79) {
                    date = date - 79;
                    if (date <= 186) {
                        switch (date % 31) {
                            case 0:
                                month = (date / 31);
                                date = 31;
                                break;
                            default:
                                month = (date / 31) + 1;
                                date = (date % 31);
                                break;
                        }
                        year = gy - 621;
                    } else {
                        date = date - 186;
                        switch (date % 30) {
                            case 0:
                                month = (date / 30) + 6;
                                date = 30;
                                break;
                            default:
                                month = (date / 30) + 7;
                                date = (date % 30);
                                break;
                        }
                        year = gy - 621;
                    }
                } else {
                    // Days up to the offset belong to the previous solar year (gy - 622). They are
                    // shifted by 10 days, or by 11 for years after 1996 with gy % 4 == 1, into
                    // that year's last three 30-day months. The 1st of January gives 1 + 10 = 11,
                    // which is month 10, day 11.
                    if ((gy > 1996) && (gy % 4) == 1) {
                        date = date + 11;
                    } else {
                        date = date + 10;
                    }
                    switch (date % 30) {
                        case 0:
                            month = (date / 30) + 9;
                            date = 30;
                            break;
                        default:
                            month = (date / 30) + 10;
                            date = (date % 30);
                            break;
                    }
                    year = gy - 622;
                }
            } else {
                // Years divisible by 4 use buf2 and an offset of 80 before 1996 and 79 from then
                // on. The remaining steps match the branch above, with a fixed +10 for the early
                // days.
                date = buf2[gm - 1] + gd;
                if (gy < 1996) {
                    dayInMonth = 80;
                } else {
                    dayInMonth = 79;
                }

                if (date > dayInMonth) {
                    date = date - dayInMonth;
                    if (date <= 186) {
                        switch (date % 31) {
                            case 0:
                                month = (date / 31);
                                date = 31;
                                break;
                            default:
                                month = (date / 31) + 1;
                                date = (date % 31);
                                break;
                        }
                        year = gy - 621;
                    } else {
                        date = date - 186;
                        switch (date % 30) {
                            case 0:
                                month = (date / 30) + 6;
                                date = 30;
                                break;
                            default:
                                month = (date / 30) + 7;
                                date = (date % 30);
                                break;
                        }
                        year = gy - 621;
                    }
                } else {
                    date = date + 10;
                    switch (date % 30) {
                        case 0:
                            month = (date / 30) + 9;
                            date = 30;
                            break;
                        default:
                            month = (date / 30) + 10;
                            date = (date % 30);
                            break;
                    }
                    year = gy - 622;
                }
            }

            switch (month) {
                case 1:
                    strMonth = "فروردين";
                    break;
                case 2:
                    strMonth = "ارديبهشت";
                    break;
                case 3:
                    strMonth = "خرداد";
                    break;
                case 4:
                    strMonth = "تير";
                    break;
                case 5:
                    strMonth = "مرداد";
                    break;
                case 6:
                    strMonth = "شهريور";
                    break;
                case 7:
                    strMonth = "مهر";
                    break;
                case 8:
                    strMonth = "آبان";
                    break;
                case 9:
                    strMonth = "آذر";
                    break;
                case 10:
                    strMonth = "دي";
                    break;
                case 11:
                    strMonth = "بهمن";
                    break;
                case 12:
                    strMonth = "اسفند";
                    break;
            }

            switch (weekDay) {
                case 6:
                    strWeekDay = "شنبه";
                    break;
                case 0:
                    strWeekDay = "يکشنبه";
                    break;
                case 1:
                    strWeekDay = "دوشنبه";
                    break;
                case 2:
                    strWeekDay = "سه شنبه";
                    break;
                case 3:
                    strWeekDay = "چهارشنبه";
                    break;
                case 4:
                    strWeekDay = "پنج شنبه";
                    break;
                case 5:
                    strWeekDay = "جمعه";
                    break;
            }
        }
    }

}
