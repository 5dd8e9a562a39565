/*
 * Turns HTML post content into pages for display. getHtmlForShow wraps content in fixed CSS, a
 * right-to-left body and a table-resizing script. The SetFontHtml overloads wrap it with a font
 * from the app's assets. Jsoup-based helpers extract image URLs, plain text or a short excerpt.
 * All members are static and share only the string constants.
 */
package com.mivanix.Helper;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HTMLBuilder {
    private static final String BODY_START = "<body dir=\"rtl\" style=\" max-width: 100%; height: auto ; color:#000000;line-height:1.6;\" >";
    private static final String BODY_END = "</body>";

    /**
     * FONT_Base is declared below but is a compile-time constant, so it is inlined here and the
     * font URL is complete rather than containing null.
     */
    private static final String IMAGES_CSS_STYLE = "<style type=\"" + "" + "\">" + "* { max-width: 100%; height: auto }" + " @font-face {font-family: \"MyFont\";src: url('" + HTMLBuilder.FONT_Base + "trafic.ttf');}h3 { font-family:\"MyFont\"}" + "</style>";
    private static final String FONT_Base = "file:///android_asset/font/";
    private static final String FONT = "@font-face {font-family: \"MyFont\";src: url('" + FONT_Base + "trafic.ttf');}h3 { font-family:\"MyFont\"}";
    /**
     * Appended after the body so the tables already exist when it runs. It walks them from last to
     * first, removing inline style and width attributes and forcing a width of 98%.
     */
    private static final String SCRIPT_RESIZE = "<script type=\"text/javascript\"> var element = document.getElementsByTagName(\"table\");" +
            "for (index = element.length - 1; index >= 0; index--) {element[index].removeAttribute('style');" +
            "element[index].removeAttribute('width');element[index].style.width = \"98%\";} </script>";


    /**
     * When the more marker is present, returns the text before it as plain text with no length
     * limit; otherwise getWords cuts the whole text to 21 words.
     */
    private static String getShort(String val) {
        if (val.contains("<!--more-->")) {
            String textFull = val.substring(0, val.indexOf("<!--more-->"));
            return html2text(textFull);
        } else {
            return getWords(html2text(val));
        }
    }


    private static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    /**
     * Gallery items are removed only when GetGallery finds at least one img inside a gallery
     * element. Jsoup then re-serializes the content as a full document with its own html, head and
     * body tags, which ends up nested inside BODY_START.
     */
    public static String getHtmlForShow(String val) {
        if (GetGallery(val).size() > 0) {
            Document doc = Jsoup.parse(val);
            Elements li = doc.getElementsByClass("gallery-item");
            li.remove();
            val = doc.toString();
        }
        String content = "";
        content = content + val;

        String html = IMAGES_CSS_STYLE + BODY_START + content + BODY_END;
        html += SCRIPT_RESIZE;
        return html;

    }

    /**
     * The loop returns after the word at index 20. So 25 words give the first 21, each followed by
     * a space, then "..."; 21 or fewer come back whole with a trailing space. Splitting on single
     * spaces makes repeated spaces produce empty words that still count.
     */
    private static String getWords(String val) {
        String[] sr = val.split(" ");
        String text = "";
        for (int i = 0; i < sr.length; i++) {
            text += (sr[i]) + " ";
            if (i == 20) return text + "...";
        }
        return text;

    }

    /**
     * On an encoding error the input is returned undecoded; a plus sign decodes to a space.
     */
    public static String ConvertEncodedStrtoString(String str) {
        try {
            str = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Collects the src of every img in document order, encoded; an img without src contributes an
     * empty string.
     */
    public static java.util.List<String> URLParser(String val) {
        Document doc = Jsoup.parse(val);
        Elements img = doc.select("img");
        java.util.List<String> urls_rtrn = new ArrayList<String>();
        for (Element e : img) {
            String src = e.attr("src");
            urls_rtrn.add(encodeString(src));
        }
        return urls_rtrn;

    }

    /**
     * Collects only img tags that sit inside elements with class gallery.
     */
    public static java.util.List<String> GetGallery(String val) {
        Document doc = Jsoup.parse(val);
        java.util.List<String> urls_rtrn = new ArrayList<String>();
        Elements element = doc.getElementsByClass("gallery");
        for (Element gallery : element)

            for (Element url : gallery.getElementsByTag("img")) {
                urls_rtrn.add(encodeString(url.attr("src")));

            }
        return urls_rtrn;

    }

    /**
     * Characters in the allowed list stay literal, so existing percent escapes and URL punctuation
     * survive, while spaces and non-ASCII letters are percent-encoded.
     */
    private static String encodeString(String str) {
        return Uri.encode(str, "@#&=*+-_.,:!?()/~'%");

    }


    /**
     * size is inserted as raw CSS, for example "16px"; font_file is a file name inside the app's
     * font asset folder.
     */
    public static String SetFontHtml(String font_file, String content, String size) {
        return "<html> \n" +
                "<head> \n" +
                "<style type=\"text/css\"> \n" +
                "@font-face {font-family: MyFont;src: url('file:///android_asset/font/" + font_file + "');} \n" +
                "body { \n" +
                "font-family: MyFont; \n" +
                "font-size: " + size + "; \n" +
                "direction: rtl; \n" +
                "padding-right: 5; \n" +
                "padding-left: 5; \n" +
                "width:100%; \n" +
                "background-color: white;\n" +
                "} \n" +
                "*{ \n" +
                "margin-left: 0; \n" +
                "margin-right: 0; \n" +
                "max-width: 98%; \n" +
                "height: auto; \n" +
                "} \n" +
                "</style> \n" +
                "</head> \n"
                + "<body> \n" + content + "</body> \n" + "</html> \n";
    }

    /**
     * Builds the same page as the three-argument form, but direction sets both the html dir
     * attribute and the body's CSS direction, and margins are 10 instead of 0.
     */
    public static String SetFontHtml(String font_file, String content, String size, String direction) {
        return "<html dir=\"" + direction + "\"> \n" +
                "<head> \n" +
                "<style type=\"text/css\"> \n" +
                "@font-face {font-family: MyFont;src: url('file:///android_asset/font/" + font_file + "');} \n" +
                "body { \n" +
                "font-family: MyFont; \n" +
                "font-size: " + size + "; \n" +
                "direction: " + direction + "; \n" +
                "padding-right: 5; \n" +
                "padding-left: 5; \n" +
                "width:100%; \n" +
                "background-color: white;\n" +
                "} \n" +
                "*{ \n" +
                "margin-left: 10; \n" +
                "margin-right: 10; \n" +
                "max-width: 98%; \n" +
                "height: auto; \n" +
                "} \n" +
                "</style> \n" +
                "</head> \n"
                + "<body> \n" + content + "</body> \n" + "</html> \n";
    }

    /**
     * dir 0 gives left-to-right; any other value gives right-to-left.
     */
    public static String SetFontHtml(int dir, String font_file, String content, String size) {
        return "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url('file:///android_asset/font/" + font_file + "');}" +
                "body {" +
                "font-family: MyFont;" +
                "font-size: " + size + ";" +
                "direction: " + (dir == 0 ? "ltr" : "rtl") + ";" +
                "padding-right: 0;" +
                "padding-left: 0;" +
                "width:98%;" +
                "background-color: white;" +
                "}" +
                "* {" +
                "margin-left: 2;" +
                "margin-right: 2;" +
                "max-width: 98%;" +
                "height: auto;" +
                "}" +
                "</style>" +
                "</head>" + "<body>" + content + "</body>" + "</html>";
    }

}
