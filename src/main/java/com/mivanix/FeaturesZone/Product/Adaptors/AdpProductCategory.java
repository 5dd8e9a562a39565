/*
 * Binds a list of product categories to RecyclerView rows in one of three cell layouts, chosen
 * once for the whole adapter by layoutId. Each row shows the category name and image. The image
 * address goes through ObjMainPage.Convert_pic and is loaded with Glide. Taps report the row's
 * current position to the callback.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.aftab8.R;

import java.util.List;

public class AdpProductCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int layoutId;
    /**
     * The list is stored, not copied, so later changes show up once the caller notifies the
     * adapter.
     */
    private final List<ObjProductCategory> lst;
    private final OnClickCallback callback;

    public interface OnClickCallback {
        void onClick(int position);
    }

    public AdpProductCategory(Context context, int layoutId, List<ObjProductCategory> lst, OnClickCallback callback) {
        this.context = context;
        this.layoutId = layoutId;
        this.lst = lst;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, so every row uses the same holder class. 3001 gives cell_cat_1,
        // 3002 gives cell_cat_2, and any other value, such as 0, gives cell_cat_3.
        switch (layoutId) {
            case 3001:
                return new ViewHolderProductCat1(inflater.inflate(R.layout.cell_cat_1, parent, false), context);
            case 3002:
                return new ViewHolderProductCat2(inflater.inflate(R.layout.cell_cat_2, parent, false), context);
            default:
                return new ViewHolderProductCat3(inflater.inflate(R.layout.cell_cat_3, parent, false), context);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ObjProductCategory item = lst.get(position);
        String pic = ObjMainPage.Convert_pic(context, item.getImage());
        // The holder's class, fixed by onCreateViewHolder, decides which views are filled. Only
        // the third layout shows the item count.
        if (holder instanceof ViewHolderProductCat1) {
            ViewHolderProductCat1 vh = (ViewHolderProductCat1) holder;
            vh.txt.setText(item.getName());
            // The shop-time notice is hidden on every bind, in all three layouts.
            vh.txt_no_shop_time.setVisibility(View.GONE);
            Glide.with(context).load(pic).into(vh.img);
        } else if (holder instanceof ViewHolderProductCat2) {
            ViewHolderProductCat2 vh = (ViewHolderProductCat2) holder;
            vh.CatTitle.setText(item.getName());
            vh.txt_no_shop_time.setVisibility(View.GONE);
            Glide.with(context).load(pic).into(vh.Img_content);
        } else {
            ViewHolderProductCat3 vh = (ViewHolderProductCat3) holder;
            vh.txt.setText(item.getName());
            vh.txtCount.setText(String.valueOf(item.getCount()));
            vh.txt_no_shop_time.setVisibility(View.GONE);
            Glide.with(context).load(pic).into(vh.img);
        }
        // The position is read at tap time rather than captured at bind, so it stays correct after
        // items move. It can be -1 if the row is being removed.
        holder.itemView.setOnClickListener(v -> callback.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }
}
