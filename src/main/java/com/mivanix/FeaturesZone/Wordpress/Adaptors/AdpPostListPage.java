/*
 * Adapter that lists posts in a RecyclerView, each row inflated from cell_post. cellType picks the
 * row shape when a holder is created: 2 keeps the layout as inflated, and any other value turns
 * the row vertical with a full-width image. Binding fills the title, short date and category
 * names, loads the picture with Glide, and opens the post page by id on tap. The font is read once
 * in the constructor and set in every holder.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.aftab8.R;

import java.util.List;

public class AdpPostListPage extends RecyclerView.Adapter<AdpPostListPage.ViewHolder> {
    private final Context context;
    private final List<ObjPost> mValues;
    private final int cellType;
    private final Typeface TF;

    public AdpPostListPage(Context context, List<ObjPost> items, int cellType) {
        this.context = context;
        this.mValues = items;
        this.cellType = cellType;
        this.TF = Pref.GetFontApp(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root of cell_post to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_post, parent, false);
        // cellType is fixed for the adapter's life, so every holder gets the same shape; for
        // example, 0 or 1 both give the vertical, full-width-image row.
        if (cellType != 2) {
            view.setOrientation(LinearLayout.VERTICAL);
            view.findViewById(R.id.img_post).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ObjPost post = mValues.get(position);
        holder.title.setText(post.getPost_title());
        holder.date.setText(ObjPost.getShortDate(post.getPost_date()));
        holder.cats.setText(post.getCategoriesTitle(", ", context));
        // Glide's into() cancels any earlier request on the same ImageView, so a recycled row does
        // not show the previous post's picture.
        Glide.with(context).load(post.getPost_pic()).into(holder.pic);
        // The listener is reset on each bind and captures this post, so a recycled row opens the
        // post it now shows.
        holder.itemView.setOnClickListener(v -> new ActionManager(context).goPostPageWithID(post.getPost_id()));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView date;
        final TextView cats;

        ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.img_post);
            title = view.findViewById(R.id.title_post);
            title.setTypeface(TF);
            date = view.findViewById(R.id.date_post);
            date.setTypeface(TF);
            cats = view.findViewById(R.id.cats_post);
            cats.setTypeface(TF);
        }
    }
}
