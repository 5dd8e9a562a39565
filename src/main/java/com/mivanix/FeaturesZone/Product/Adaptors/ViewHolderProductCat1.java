/*
 * Holds the views of one category cell and styles them once, when the holder is created. It looks
 * up the name text, a second text view, an image and the root layout. Both text views get the app
 * font from Pref and the text and layout direction from MyDirection. The root layout and the name
 * are colored from App_Setting keys. No text or image is set here; the views are kept in final
 * package-private fields.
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

public class ViewHolderProductCat1 extends RecyclerView.ViewHolder {

    final TextView txt;
    final TextView txt_no_shop_time;
    final ImageView img;
    final RelativeLayout lnmain;

    ViewHolderProductCat1(View view, Context context) {
        super(view);
        MyDirection md = new MyDirection(context);
        Typeface tf = Pref.GetFontApp(context);
        App_Setting s = new App_Setting(context);
        txt = view.findViewById(R.id.cell_cat_name);
        txt.setTypeface(tf);
        txt.setTextDirection(md.GetTextDirection());
        txt.setLayoutDirection(md.GetLayoutDirection());

        txt_no_shop_time = view.findViewById(R.id.cell_cat_no_shop_time);
        txt_no_shop_time.setTypeface(tf);
        txt_no_shop_time.setTextDirection(md.GetTextDirection());
        txt_no_shop_time.setLayoutDirection(md.GetLayoutDirection());

        img = view.findViewById(R.id.cell_cat_img);
        lnmain = view.findViewById(R.id.cell_cat_main);
        // Only the root layout and the name get colors; txt_no_shop_time keeps the color its
        // layout gives it.
        lnmain.setBackgroundColor(s.GetColor("COLOR_CELL_CAT_BG", "ffffff"));
        txt.setTextColor(s.GetColor("COLOR_CELL_CAT_TXT", "000000"));
    }
}
