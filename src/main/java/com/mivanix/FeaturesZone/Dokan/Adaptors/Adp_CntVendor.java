/*
 * Binds a list of vendor review objects to RecyclerView rows, showing each review's author, text
 * and star rating. The constructor stores the font and a MyDirection helper in static fields, and
 * the static viewholder reads them when it is created, so an adapter must be constructed before
 * any of its rows are inflated.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendorComment;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_CntVendor  extends RecyclerView.Adapter<Adp_CntVendor.viewholder> {

    private final List<ObjVendorComment> lst;
    private final Context context;
    private final int res;
    /**
     * The row layout comes from res, so the caller chooses it; it must contain ratingBar,
     * textView_title and textView_content, since the viewholder calls methods on all three views.
     */
    public Adp_CntVendor(Context mContext, int res, List<ObjVendorComment> lst) {


        super();
        this.lst = lst;
        this.context = mContext;
        // TF and dir are static and shared by every instance, so the most recently constructed
        // adapter decides the font and direction for all rows created afterwards.
        TF = Pref.GetFontApp(mContext);
        this.res = res;
        dir=new MyDirection(mContext);


    }
    @Override
    public Adp_CntVendor.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context );
        View v = inflater.inflate(res, parent, false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.title.setText(lst.get(position).get_author());
        holder.content.setText(lst.get(position).get_content());
        // RatingBar takes a float, so the review's double rating is narrowed; for example 4.5
        // becomes 4.5f.
        holder.rating.setRating((float) lst.get(position).get_rating());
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
        final RatingBar rating;
        final TextView title;
        final TextView content;

        viewholder(View row) {
            super(row);
            rating = row.findViewById(R.id.ratingBar);
            rating.setTextDirection(dir.GetTextDirection());
            rating.setLayoutDirection(dir.GetLayoutDirection());
            title = row.findViewById(R.id.textView_title);
            content = row.findViewById(R.id.textView_content);
            title.setTextDirection(dir.GetTextDirection());
            title.setLayoutDirection(dir.GetLayoutDirection());
            content.setTextDirection(dir.GetTextDirection());
            content.setLayoutDirection(dir.GetLayoutDirection());


            title.setTypeface(TF);
            content.setTypeface(TF);

        }
    }

    private static Typeface TF;

    private static MyDirection dir;
}
