/*
 * Keeps the basket as one JSON string of an ObjOrder in preferences. Each change reads the whole
 * order, edits it, and writes it back through save, which also broadcasts "basket-was-changed".
 * The only instance state is the context and Pref, so separate instances, such as one per click,
 * all see the same basket. refreshBasketProducts reloads product data and drops items whose
 * product is not returned. The sum methods compute totals from the stored product copies.
 */
package com.mivanix.FeaturesZone.Order.Helper;

import android.content.Context;
import android.content.Intent;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

import java.util.ArrayList;
import java.util.List;

public class BasketManager {
    private static final String PREF_BASKET = "pref_basket";
    private final Context context;
    private final Pref pref;

    public interface CallBack {
        void onDone(String data);

        void onError();
    }

    public BasketManager(Context context) {
        this.context = context;
        this.pref = new Pref(context);
    }

    public ObjOrder getOrder() {
        String json = pref.GetValue(PREF_BASKET, "");
        // With nothing stored, a new empty order is returned instead of parsing.
        if (json.equals(""))
            return new ObjOrder();
        return ObjOrder.initFromJson(json);
    }

    private void save(ObjOrder order) {
        pref.SetValue(PREF_BASKET, order.toJson());
        // Every write sends the same broadcast, so listeners learn that something changed but not
        // whether it was an add, quantity change, removal or clear.
        context.sendBroadcast(new Intent("basket-was-changed"));
    }

    public void addProduct(ObjProduct product, int variationId, long quantity) {
        ObjOrder order = getOrder();
        for (ObjOrderItem item : order.items) {
            // Items are keyed by product id and variation id together, so one product in two
            // variations makes two rows. A repeat adds to the existing quantity: adding 2 and then
            // 3 gives 5.
            if (item.product_id == product.getProductId() && item.variation_id == variationId) {
                item.quantity += quantity;
                save(order);
                return;
            }
        }
        order.items.add(new ObjOrderItem(quantity, product.getProductId(), variationId, product));
        save(order);
    }

    public void setQuantity(int index, long quantity) {
        ObjOrder order = getOrder();
        // index is a position in the stored items. One outside the list makes List.get or remove
        // throw IndexOutOfBoundsException before anything is saved.
        order.items.get(index).quantity = quantity;
        save(order);
    }

    public void removeItem(int index) {
        ObjOrder order = getOrder();
        order.items.remove(index);
        save(order);
    }

    public void clear() {
        save(new ObjOrder());
    }

    public void refreshBasketProducts(CallBack callBack) {
        List<Integer> pids = new ArrayList<>();
        for (ObjOrderItem item : getOrder().items)
            pids.add(item.product_id);
        ProductFilter filter = new ProductFilter();
        filter.set_pids(pids);

        new FetchProduct(context, filter, new FetchProduct.FetchProductCallback() {
            @Override
            public void onComplete(List<ObjProduct> products) {
                ObjOrder order = getOrder();
                List<ObjOrderItem> items = new ArrayList<>();
                // Keeps the basket order and matches by product id only. An item whose product is
                // not returned is dropped from the saved basket: 3 items with one product missing
                // leave 2.
                for (ObjOrderItem item : order.items) {
                    for (ObjProduct product : products) {
                        if (product.getProductId() == item.product_id) {
                            item.setProduct(product);
                            items.add(item);
                            break;
                        }
                    }
                }
                order.items = items;
                save(order);
                // The callback gets the same order JSON that was just saved.
                callBack.onDone(order.toJson());
            }

            @Override
            public void onError(Exception e) {
                callBack.onError();
            }
        }).fetch(0);
    }

    public double getSumProductPrice() {
        double sum = 0;
        for (ObjOrderItem item : getOrder().items) {
            ObjProduct product = item.getProduct();
            // Each item adds quantity × unit price, e.g. 2 × "150.0" adds 300. The price string
            // must parse as a double, or NumberFormatException is thrown.
            String price = item.variation_id > 0 ? product.findVProduct(item.variation_id).getPrice() : product.price;
            sum += item.quantity * Double.parseDouble(price);
        }
        return sum;
    }

    public double getSumProductsDiscountPrice() {
        double sum = 0;
        for (ObjOrderItem item : getOrder().items) {
            ObjProduct product = item.getProduct();
            // Same variation rule as the price sum, but discountAmount already returns a number,
            // so nothing is parsed.
            double discount = item.variation_id > 0 ? product.findVProduct(item.variation_id).discountAmount() : product.discountAmount();
            sum += item.quantity * discount;
        }
        return sum;
    }
}
