/*
 * Binds vendors to RecyclerView rows, each showing the store name and its icon loaded through
 * Glide. The constructor fills static font and direction fields that the static viewholder reads
 * at creation, so every row uses the values of the most recently constructed adapter.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_listVendor extends RecyclerView.Adapter<Adp_listVendor.viewholder> {

    private final List<ObjVendor> lst;
    private final Context context;
    private final int res;
    public Adp_listVendor(Context mContext, int res, List<ObjVendor> lst) {

        super();
        this.lst = lst;
        this.context = mContext;
        TF = Pref.GetFontApp(mContext);
        this.res = res;
        dir=new MyDirection(mContext);

    }
    @Override
    public Adp_listVendor.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context );
        View v = inflater.inflate(res, parent, false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // The image is made visible on every bind because a recycled holder may have been hidden
        // by the catch below during an earlier binding.
        holder.img.setVisibility(View.VISIBLE);
        holder.txt.setText(lst.get(position).get_store_name());
        try {
            // Glide loads the icon asynchronously, so only an exception thrown while starting the
            // request reaches the catch and hides the image.
            Glide.with(context).load(lst.get(position).get_Icon()).into(holder.img);
        } catch (Exception e) {
            holder.img.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class viewholder extends RecyclerView.ViewHolder{
        final ImageView img;
        final TextView txt;

        viewholder(View row) {
            super(row);
            // Only the text view gets direction and font settings; the image keeps what the layout
            // defines.
            img = row.findViewById(R.id.cell_vandor_img);
            txt = row.findViewById(R.id.cell_vandor_txt);
            txt.setTextDirection(dir.GetTextDirection());
            txt.setLayoutDirection(dir.GetLayoutDirection());
            txt.setTypeface(TF);

        }
    }

    private static Typeface TF;

    private static MyDirection dir;
}
