/*
 * Shows product categories as a horizontal row of text buttons, each titled with the category name
 * in a caller-given text color and in the app font. The font is read once in the constructor and
 * applied by the inner ViewHolder, which as a non-static class reaches the adapter's TF field.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_listCatVendor_Horiz extends RecyclerView.Adapter<Adp_listCatVendor_Horiz.ViewHolder> {

    private final List<ObjProductCategory> mValues;
    private final String bg_color;
    private final Typeface TF;
    private final String txt_color;


    /**
     * items is a raw List and binding only handles ObjProductCategory entries; txt_color must be a
     * string Color.parseColor accepts, such as "#333333", or binding throws
     * IllegalArgumentException.
     */
    public Adp_listCatVendor_Horiz(List items, Context context, String bg_color, String txt_color) {
        mValues = items;
        this.bg_color = bg_color;
        this.txt_color = txt_color;
        TF = Pref.GetFontApp(context );
    }

    @Override
    public Adp_listCatVendor_Horiz.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vh_buttons_list_1, parent, false);
        return new Adp_listCatVendor_Horiz.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Adp_listCatVendor_Horiz.ViewHolder holder, int position) {


            holder.mItem = mValues.get(position);
            // Entries of another type are kept in mItem but get no title, color or listener, so a
            // recycled row keeps what its last binding set.
            if (holder.mItem instanceof ObjProductCategory) {
                final ObjProductCategory actualObj = (ObjProductCategory) holder.mItem;
                holder.title.setText(actualObj.getName());
                holder.title.setTextColor(Color.parseColor(txt_color));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }
        }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView title;
        Object mItem;

         ViewHolder(View view) {
            super(view);
            mView = view;
            // The layout vh_buttons_list_1 must contain this id, since the typeface is set on the
            // view right away.
            title = view.findViewById(R.id.viewholder_pbe_button_slide_1_title);
            title.setTypeface(TF);
        }

    }
}
