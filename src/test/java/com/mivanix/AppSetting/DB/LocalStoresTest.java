/*
 * Exercises the local SQLite stores: the key-value table behind the account fields, the product
 * and category content store, and the state list. Values are written through one handler and read
 * back through a new handler or a raw lookup. The tests show that values persist, that rewriting a
 * key replaces its row, that product, category and state lists are replaced, and that lookups
 * close their cursors.
 */
package com.mivanix.AppSetting.DB;

import static org.junit.Assert.*;

import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.DB.database.SqlSourceCnt;
import com.mivanix.AppSetting.DB.database.sb.AccountHandler;
import com.mivanix.AppSetting.DB.database.sb.ObjSB;
import com.mivanix.AppSetting.DB.database.sb.SBHandler;
import com.mivanix.AppSetting.DB.database_states.SQLsource_State;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.ShopTestBase;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LocalStoresTest extends ShopTestBase {

    @Test
    public void shippingFieldsAreKeptOnceEachAndReadBackAfterReopening() {
        AccountHandler account = new AccountHandler(context);
        assertEquals("", account.getShipping_city());
        account.setShipping_name("n");
        account.setShipping_family("f");
        account.setShipping_email("e");
        account.setShipping_tell("t");
        account.setShipping_state("s");
        account.setShipping_city("c");
        account.setShipping_address("a");
        account.setShipping_zipCode("z");
        // The second city write must overwrite the first, so the new handler reads "C" and the
        // account category still holds eight rows, one per shipping field.
        account.setShipping_city("C");
        AccountHandler again = new AccountHandler(context);
        assertEquals("n f e t s C a z", String.join(" ", again.getShipping_name(), again.getShipping_family(), again.getShipping_email(),
                again.getShipping_tell(), again.getShipping_state(), again.getShipping_city(), again.getShipping_address(),
                again.getShipping_zipCode()));
        assertEquals(8, new DataBase(context, "Inbox.db", 4).sbHandler().get_all_address(AccountHandler.cat).size());
    }

    private static ObjSB sb(String cat, String key, String value) {
        ObjSB sb = new ObjSB();
        sb.setCat(cat);
        sb.setKey(key);
        sb.setValue(value);
        return sb;
    }

    @Test
    public void accountFieldsAreKeptInTheirOwnCategoryAndSurviveAnUpgrade() {
        SBHandler values = new DataBase(context, "Inbox.db", 4).sbHandler();
        // A "username" row in another category is written first. After two setUsername calls the
        // account reads the second value, while that other row still reads "x".
        values.putSB(sb("other", "username", "x"));
        AccountHandler account = new AccountHandler(context);
        assertEquals("", account.getEmail());
        account.setUsername("ali");
        account.setBilling_city("Tehran");
        account.setUsername("reza");
        AccountHandler again = new AccountHandler(context);
        assertEquals("reza Tehran", again.getUsername() + " " + again.getBilling_city());
        assertEquals("reza", values.get(AccountHandler.cat, "username").getValue());
        assertEquals("x", values.get("other", "username").getValue());

        // Writes at version 4, closes, then reopens the same file at version 5; the value must
        // survive and nothing may be logged under the "DataBase Create" tag.
        DataBase old = new DataBase(context, "upgrade.db", 4);
        old.sbHandler().putSB(sb("c", "k", "kept"));
        old.close();
        assertEquals("kept", new DataBase(context, "upgrade.db", 5).sbHandler().get("c", "k").getValue());
        assertTrue(ShadowLog.getLogsForTag("DataBase Create").isEmpty());
    }

    @Test
    public void valueLookupsCloseTheirCursors() {
        List<Cursor> cursors = new ArrayList<>();
        // Builds an in-memory database whose cursor factory records every cursor it creates, so
        // the test can check later that put, get and get_all_address closed each one.
        SQLiteDatabase db = SQLiteDatabase.create((d, driver, table, query) -> {
            Cursor c = new SQLiteCursor(driver, table, query);
            cursors.add(c);
            return c;
        });
        // The table is created by hand with the columns SBHandler uses, because this database is
        // not built through DataBase.
        db.execSQL("CREATE TABLE SBValues (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, cat TEXT)");
        SBHandler values = new SBHandler(db);
        values.putSB(sb("c", "k", "v"));
        assertEquals("v", values.get("c", "k").getValue());
        assertEquals(1, values.get_all_address("c").size());
        assertTrue(cursors.stream().allMatch(Cursor::isClosed));
    }

    private static ObjProduct product(int id, String title) throws Exception {
        // Builds a product from only the fields the test needs: id and title, empty type and
        // price, in stock and purchaseable.
        return ObjProduct.GetProduct(new JSONObject().put("id", id).put("title", title).put("type", "")
                .put("price", "").put("in_stock", true).put("purchaseable", true));
    }

    private static ObjProductCategory cat(int id, String slug, int parent) {
        return new ObjProductCategory(id, "", slug, parent, "", "", "", 0);
    }

    @Test
    public void contentStoreReplacesProductsAndCategories() throws Exception {
        SqlSourceCnt db = new SqlSourceCnt(context);
        db.open();
        db.InsProduct(product(5, "a"));
        // Inserting id 5 again within the list replaces the earlier row. Two products remain, and
        // the where clause pid=5 finds title "b".
        db.InsProduct(List.of(product(5, "b"), product(6, "c")));
        assertEquals(2, db.GetProduct("").size());
        assertEquals("b", db.GetProduct("pid=5").get(0).title);
        db.DelAllProduct();
        assertTrue(db.GetProduct("").isEmpty());
        db.UpdateCat(List.of(cat(10, "digital", 0)));
        // The second UpdateCat replaces the first list, leaving clothing and its child shirts
        // (parent 20), two categories in all.
        db.UpdateCat(List.of(cat(20, "clothing", 0), cat(21, "shirts", 20)));
        assertEquals(2, db.GetCats(null).size());
        assertEquals("shirts", db.GetCats("parent=20").get(0).getSlug());
        db.close();
    }

    @Test
    public void statesAreReplacedNotAppended() {
        SQLsource_State states = new SQLsource_State(context);
        states.open();
        // Single quotes are swapped for double quotes so the JSON can be written inside a Java
        // string; the second insert replaces state A with B and C.
        states.InsState(State.GetStates("{'states':[{'id':'A','name':'a'}]}".replace('\'', '"')));
        states.InsState(State.GetStates("{'states':[{'id':'B','name':'b'},{'id':'C','name':'c'}]}".replace('\'', '"')));
        assertEquals(List.of("b", "c"), states.GetState(null));
        assertEquals("C", states.GetStates("id='C'").get(0).Get_Id());
        states.close();
        // Text that is not JSON gives an empty list instead of an exception.
        assertTrue(State.GetStates("x").isEmpty());
    }
}
