/*
 * Shows products in one of two cell layouts chosen by CELL_TYPE, each with image, title and price.
 * showPrice is static so other views can reuse it. A product on sale with a positive discount
 * shows the sale price plus the struck-through regular price; any other product shows its plain
 * price and hides the regular one. Price strings that fail to parse display as 0.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_Product extends RecyclerView.Adapter<Adp_Product.ViewHolder> {
    public enum CELL_TYPE {TYPE1, TYPE2}

    private final Context context;
    private final CELL_TYPE cellType;
    private final List<ObjProduct> lst;

    public Adp_Product(Context context, CELL_TYPE cellType, List<ObjProduct> lst) {
        this.context = context;
        this.cellType = cellType;
        this.lst = lst;
    }

    public static void showPrice(Context context, ObjProduct product, TextView txtPrice, TextView txtRegularPrice) {
        // Both tests must pass: a product flagged on sale with a discount of 0 falls to the
        // plain-price branch.
        if (product.get_OnSale() && product.discountAmount() > 0) {
            txtPrice.setText(ObjProduct.getFormatedAmount(toAmount(product.getPrice_sale()), context));
            txtRegularPrice.setText(ObjProduct.getFormatedAmount(toAmount(product.getPrice_regular()), context));
            // The strike flag is ORed in and never cleared here. The else branch hides this view
            // instead, so a recycled cell shows no stale strike.
            txtRegularPrice.setPaintFlags(txtRegularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtRegularPrice.setVisibility(View.VISIBLE);
        } else {
            txtPrice.setText(ObjProduct.getFormatedAmount(toAmount(product.price), context));
            txtRegularPrice.setVisibility(View.GONE);
        }
    }

    /**
     * "12.5" gives 12.5, while text that is not a number, such as "abc", gives 0.
     */
    private static double toAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE1 uses the second layout.
        int layout = cellType == CELL_TYPE.TYPE1 ? R.layout.cell_product_1 : R.layout.cell_product_2;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ObjProduct item = lst.get(position);
        holder.title.setText(item.title);
        showPrice(context, item, holder.price, holder.regularPrice);
        // Glide loads in the background; rebinding the same view replaces its earlier request, so
        // recycled cells do not show the wrong image.
        Glide.with(context).load(item.getPicture(context)).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView title;
        final TextView price;
        final TextView regularPrice;

        ViewHolder(View view) {
            super(view);
            // All text views share the single cached app font.
            Typeface tf = Pref.GetFontApp(view.getContext());
            img = view.findViewById(R.id.cell_product_img);
            title = view.findViewById(R.id.cell_product_title);
            price = view.findViewById(R.id.cell_product_price);
            regularPrice = view.findViewById(R.id.cell_product_regular_price);
            title.setTypeface(tf);
            price.setTypeface(tf);
            regularPrice.setTypeface(tf);
        }
    }
}
