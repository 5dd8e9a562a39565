/*
 * Unit checks of the product models under Robolectric, which supplies the application context for
 * gallery lookups, without ShopTestBase. variation builds variation JSON from an id, a raw stock
 * token and sale and regular prices. The filter test relies on toJSON and the JSON constructor
 * being inverse.
 */
package com.mivanix.FeaturesZone.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjVProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest {

    /**
     * stock is inserted unquoted, so "null" becomes JSON null and "6" a number; every variation
     * has price 480000 and one attribute.
     */
    private static String variation(int id, String stock, String sale, String regular) {
        return "{\"id\":" + id + ",\"price\":\"480000\",\"sale_price\":\"" + sale + "\",\"regular_price\":\"" + regular
                + "\",\"stock_quantity\":" + stock + ",\"in_stock\":true,\"dimensions\":{},\"weight\":\"\","
                + "\"attributes\":[{\"option\":\"آبی\"}],\"purchaseable\":true,\"visible\":true}";
    }

    @Test
    public void aProductKeepsItsJsonAndReadsItsVariationsAndDiscounts() throws Exception {
        // The second variation gets an image array because its first brace is replaced with one
        // that opens with an image key.
        ObjProduct shirt = ObjProduct.GetProduct(new JSONObject("{\"id\":106,\"title\":\"پیراهن\",\"type\":\"variable\","
                + "\"price\":\"450000\",\"regular_price\":\"500000\",\"sale_price\":\"450000\",\"in_stock\":true,\"purchaseable\":true,"
                + "\"variations\":[" + variation(1061, "null", "", "480000") + "," + variation(1062, "6", "480000", "510000")
                .replaceFirst("\\{", "{\"image\":[{\"src\":\"http://x/b.jpg\"}],") + "]}"));
        // Discount is regular minus sale: 500000 − 450000 = 50000. Without max_basket_quantity the
        // maximum reads −1 and the minimum 0.
        assertEquals(50000, shirt.discountAmount(), 0);
        assertEquals(-1, shirt.getMaxBasketQuantity());
        assertEquals(0, shirt.getMinBasketQuantity());
        assertEquals(2, shirt.getVariations().size());
        ObjVProduct red = shirt.findVProduct(1061), blue = shirt.findVProduct(1062);
        // Null stock reads as "0", and an empty sale price gives no discount; blue's discount is
        // 510000 − 480000 = 30000.
        assertEquals("0", red.getStockcount());
        assertEquals(0, red.discountAmount(), 0);
        assertEquals("6", blue.getStockcount());
        assertEquals(30000, blue.discountAmount(), 0);
        // An id that is not among the variations gives null.
        assertNull(shirt.findVProduct(7));

        // Feeding getJson back through GetProducts keeps the id, the variation price and the image
        // gallery; a variation without images has an empty gallery.
        ObjProduct again = ObjProduct.GetProducts("[" + shirt.getJson() + "]").get(0);
        assertEquals(106, again.getProductId());
        assertEquals("480000", again.findVProduct(1062).getPrice());
        assertEquals(List.of("http://x/b.jpg"), again.findVProduct(1062).getGalleryProduct(RuntimeEnvironment.getApplication()));
        assertTrue(red.getGalleryProduct(RuntimeEnvironment.getApplication()).isEmpty());

        // A simple product with an empty sale price has no discount, reads max_basket_quantity 3
        // and has no variations.
        ObjProduct book = ObjProduct.GetProduct(new JSONObject("{\"id\":111,\"title\":\"کتاب\",\"type\":\"simple\",\"price\":\"95000\","
                + "\"regular_price\":\"95000\",\"sale_price\":\"\",\"in_stock\":true,\"purchaseable\":true,\"max_basket_quantity\":3}"));
        assertEquals(0, book.discountAmount(), 0);
        assertEquals(3, book.getMaxBasketQuantity());
        assertTrue(book.getVariations().isEmpty());
    }

    @Test
    public void aFilterSurvivesItsJsonOnTheWayToTheProductList() throws Exception {
        ProductFilter filter = new ProductFilter();
        filter.cat_slug = "shirts";
        filter.tag_slug = "summer";
        filter.store_id = "7";
        filter.sort = ProductFilter.Sort_Selling;
        filter.set_pids(List.of(101, 102));
        // Serialising, rebuilding and serialising again must give the same JSON, so category, tag,
        // store, sort and the pid list all survive.
        assertEquals(filter.toJSON(), new ProductFilter(filter.toJSON()).toJSON());
    }
}
