/*
 * Shows basket items as rows of title, quantity and unit price. Tapping the quantity opens a
 * number dialog bounded by the product's basket limits. Tapping remove deletes the item. Both
 * edits go straight to BasketManager, which rewrites the stored basket and broadcasts
 * "basket-was-changed". The adapter neither changes lst nor notifies itself, so the rows change
 * only when lst is replaced.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.InputDialogs.GetNumberDialog;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_BuyBasket extends RecyclerView.Adapter<Adp_BuyBasket.BuyBasketVH> {
    private final Context context;
    private final int layout;
    public List<ObjOrderItem> lst;

    public Adp_BuyBasket(Context context, int layout, List<ObjOrderItem> lst) {
        this.context = context;
        this.layout = layout;
        this.lst = lst;
    }

    @NonNull
    @Override
    public BuyBasketVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        return new BuyBasketVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyBasketVH holder, int position) {
        ObjOrderItem item = lst.get(position);
        ObjProduct product = item.getProduct();
        // A positive variation_id uses that variation's price; otherwise the product's own price
        // is shown. The value is per unit, not multiplied by quantity.
        String price = item.variation_id > 0 ? product.findVProduct(item.variation_id).getPrice() : product.price;

        holder.txt_title.setText(product.title);
        holder.txt_count.setText(String.valueOf(item.quantity));
        holder.txt_price.setText(ObjProduct.getFormatedAmount(Double.parseDouble(price), context));

        // The adapter position is passed as the dialog tag, comes back in the callback, and is
        // used as the index into the stored basket. Row order must therefore match the stored item
        // order.
        holder.txt_count.setOnClickListener(view -> new GetNumberDialog(context, holder.getAdapterPosition(),
                (int) product.getMinBasketQuantity(), (int) product.getMaxBasketQuantity(),
                (number, tag) -> new BasketManager(context).setQuantity((int) tag, number),
                context.getString(R.string.order_quantity_hint)).show());
        // The position is read at click time, not bind time, since rows can shift after binding.
        // It is used directly as the item's index in the stored basket.
        holder.btn_remove.setOnClickListener(view -> new BasketManager(context).removeItem(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class BuyBasketVH extends RecyclerView.ViewHolder {
        final TextView txt_title, txt_count, txt_price, btn_remove;

        BuyBasketVH(View itemview) {
            super(itemview);
            // All four views share the single cached app font from Pref.
            Typeface tf = Pref.GetFontApp(itemview.getContext());
            txt_title = itemview.findViewById(R.id.cell_buy_basket_txt_title);
            txt_title.setTypeface(tf);
            txt_count = itemview.findViewById(R.id.cell_buy_basket_txt_count);
            txt_count.setTypeface(tf);
            txt_price = itemview.findViewById(R.id.cell_buy_basket_txt_price);
            txt_price.setTypeface(tf);
            btn_remove = itemview.findViewById(R.id.cell_buy_basket_btn_remove);
            btn_remove.setTypeface(tf);
        }
    }
}
