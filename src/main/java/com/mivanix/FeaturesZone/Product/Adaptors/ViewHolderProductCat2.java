/*
 * Holds the views of one category cell in a second layout and styles them once on creation. The
 * title and a second text view get the app font from Pref and the text and layout direction from
 * MyDirection. The image and root layout are only looked up, and the title is colored from
 * App_Setting keys.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.aftab8.R;

public class ViewHolderProductCat2 extends RecyclerView.ViewHolder {

    final TextView CatTitle;
    final TextView txt_no_shop_time;
    final ImageView Img_content;
    final RelativeLayout Rl_Main;

    ViewHolderProductCat2(View view, Context context) {
        super(view);
        MyDirection md = new MyDirection(context);
        Typeface tf = Pref.GetFontApp(context);
        App_Setting s = new App_Setting(context);
        CatTitle = view.findViewById(R.id.cell_cat_txt_name);
        CatTitle.setTypeface(tf);
        CatTitle.setTextDirection(md.GetTextDirection());
        CatTitle.setLayoutDirection(md.GetLayoutDirection());

        txt_no_shop_time = view.findViewById(R.id.cell_cat_no_shop_time);
        txt_no_shop_time.setTypeface(tf);
        txt_no_shop_time.setTextDirection(md.GetTextDirection());
        txt_no_shop_time.setLayoutDirection(md.GetLayoutDirection());

        Img_content = view.findViewById(R.id.cell_cat_img_cat);
        Rl_Main = view.findViewById(R.id.cell_cat_rlmain);
        // Here the background color goes on the title view, not on Rl_Main, so only the title area
        // takes COLOR_CELL_CAT_BG and the root keeps its layout color.
        CatTitle.setBackgroundColor(s.GetColor("COLOR_CELL_CAT_BG", "ffffff"));
        CatTitle.setTextColor(s.GetColor("COLOR_CELL_CAT_TXT", "000000"));
    }
}
