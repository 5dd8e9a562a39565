/*
 * Holds one post's fields and builds display values from them. Date helpers parse a "yyyy-MM-dd
 * HH:mm:ss" string and pass the Date to HamiCalendar for each output style. Category titles come
 * from resolving the IDs in intCats against the stored category list through PostCategoryHelper.
 * Custom fields in post_cf are parsed by Parse.getCFs. GetConvert reuses Parse.getPost for a
 * single post JSON object by wrapping it in a posts array.
 */
package com.mivanix.FeaturesZone.Wordpress.Objects;

import android.content.Context;
import android.net.Uri;

import com.mivanix.API.Parse;
import com.mivanix.FeaturesZone.Wordpress.Helper.PostCategoryHelper;
import com.mivanix.Helper.Calender.HamiCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjPost {


    private String post_pic;
    private String post_author;
    /**
     * Category term IDs that getCategoriesTitle resolves to names; the field is final, so it is
     * filled in place and never replaced.
     */
    public List<String> cats;
    /**
     * Raw custom-field data, parsed on each getCFList call.
     */
    public String post_cf;
    private String post_date;
    public String post_link;
    private String post_content;
    public int post_id;
    private String post_title;
    public final List<Integer> intCats = new ArrayList<>();
    public JSONObject json;
    private int comment_count;
    private String comment_status;


    public ObjPost() {

    }

    public ObjPost(int post_id,
                   String post_author,
                   String post_date,
                   String post_content,
                   String post_title,
                   int comment_count,
                   String comment_status,
                   String post_pic) {
        super();
        this.post_id = post_id;
        this.post_author = post_author;
        this.post_date = post_date;
        this.post_content = post_content;
        this.post_title = post_title;
        this.comment_count = comment_count;
        this.comment_status = comment_status;
        this.post_pic = post_pic;

    }

    public String getPost_cf() {
        return post_cf;
    }

    public String getPost_link() {
        return post_link;
    }

    public int getPost_id() {
        return post_id;
    }

    public String getPost_author() {
        return post_author;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_title() {
        return post_title;
    }

    public int getComment_count() {
        return comment_count;
    }

    public Boolean getSendCommentAllowed() {

        // Only the exact, case-sensitive value "open" allows sending comments.
        return comment_status.equals("open");

    }


    public String getPost_pic() {
        // Percent-encodes every character outside the listed set, so spaces and non-ASCII letters
        // are escaped while URL punctuation and existing % escapes stay as they are, e.g. "my
        // pic.jpg" becomes "my%20pic.jpg".
        return Uri.encode(post_pic, "@#&=*+-_.,:!?()/~'%");

    }


    public static String getShortDate(String PostDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the current time and keeps it when parsing fails, so a malformed date is shown
        // as now.
        Date postGregorainDate = new Date();
        try {
            postGregorainDate = format.parse(PostDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return HamiCalendar.getCurrentShamsidateHalf(postGregorainDate);
    }

    public static String getGregorainDate(long milli) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The long is boxed and DateFormat.format(Object) treats a Number as epoch milliseconds,
        // e.g. 0 gives 1970-01-01 in time zones at or east of UTC.
        return format.format(milli);
    }

    public static String getLongDate(String PostDate) {
        //This function returns  : 12:24:30 - 15 شهریور 1394
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same fallback as getShortDate: a malformed string yields the current time.
        Date postGregorainDate = new Date();
        try {
            postGregorainDate = format.parse(PostDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(postGregorainDate.getTime());


        // Time fields are not zero-padded, so 09:05:03 prints as 9:5:3.
        return String.valueOf(mCal.getTime().getHours()) + ":" + String.valueOf(mCal.getTime().getMinutes()) + ":" + String.valueOf(mCal.getTime().getSeconds())
                + " - " + HamiCalendar.getCurrentShamsidateFull(postGregorainDate);


    }

    public static String getDate_Gregorain(String PostDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date postGregorainDate = new Date();
        try {
            postGregorainDate = format.parse(PostDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Same parse and fallback, with HamiCalendar formatting the Gregorian date.
        return HamiCalendar.getGregorainDate(postGregorainDate);


    }

    public static String getDate_BeforeTime(String PostDate, Context context) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date postGregorainDate = new Date();
        try {
            postGregorainDate = format.parse(PostDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // HamiCalendar builds the elapsed-time text, using the context passed in.
        return HamiCalendar.getBeforeDate(postGregorainDate, context);

    }

    /**
     * Joins the names of the categories in intCats with SpliteBy. IDs missing from the stored list
     * are skipped, and each ID triggers a fresh read of the stored list.
     */
    public String getCategoriesTitle(String SpliteBy, Context context) {

        String catTitles = "";
        PostCategoryHelper cH = new PostCategoryHelper(context);

        for (Integer s : intCats) {

            ObjPostCategory oT = cH.getCategoryByID(s);
            if (oT != null) {

                catTitles = catTitles + oT.getName() + SpliteBy;
            }
        }

        if (catTitles.length() > 0) {

            // Drops the trailing separator, e.g. "News, Tech, " with ", " becomes "News, Tech".
            catTitles = catTitles.substring(0, catTitles.length() - SpliteBy.length());
        }

        return catTitles;
    }

    public List<CF> getCFList() {
        List<CF> myCFList = new ArrayList<>();

        try {
            // On a JSONException the empty list is returned.
            myCFList = Parse.getCFs(post_cf);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }


        return myCFList;
    }


    /**
     * Wraps one post object as {"posts":[data_Json]} so the list parser can build it, then returns
     * the first parsed post.
     */
    public static ObjPost GetConvert(Context context, JSONObject data_Json) {

        List<ObjPost> posts = new ArrayList<>();
        try {
            JSONArray Json_array = new JSONArray();
            JSONObject myJsonOB = new JSONObject();
            Json_array.put(data_Json);
            myJsonOB.put("posts", Json_array);
            posts = Parse.getPost(context, myJsonOB.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when JSON building failed or Parse produced no post.
        if (posts.size() > 0) {
            return posts.get(0);
        } else {
            return null;
        }
    }


    /**
     * One custom field as a label and value pair.
     */
    public static class CF {
        public String label;
        public String value;

        public CF(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public CF() {
        }
    }

}
