/*
 * Reads and writes products and product categories in content.db through SqlBaseCnt. open must
 * come first: it ensures the file exists, which also sets SqlBaseCnt.DB_PATH, then opens the
 * read-write connection every other method uses until close. Products are stored as one JSON
 * string per row and rebuilt with ObjProduct.GetProduct, while categories are stored column by
 * column.
 */
package com.mivanix.AppSetting.DB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SqlSourceCnt {

    private final SqlBaseCnt base;
    private SQLiteDatabase db;

    public SqlSourceCnt(Context context) {
        base = new SqlBaseCnt(context);
    }

    public void open() {
        base.createDataBase();
        db = SQLiteDatabase.openDatabase(SqlBaseCnt.DB_PATH + SqlBaseCnt.DB_NAME,
                null,
                SQLiteDatabase.OPEN_READWRITE);
    }


    public void close() {
        db.close();
    }

    /**
     * where is raw SQL appended after WHERE, for example pid = 5; an empty string selects all
     * rows, and where must not be null.
     */
    public List<ObjProduct> GetProduct(String where) {
        List<ObjProduct> L = new ArrayList<>();
        String qry = "";
        if (!where.equals(""))
            qry = "select * from " + SqlBaseCnt.TBL_Product + " where " + where;
        else
            qry = "select * from " + SqlBaseCnt.TBL_Product;
        Cursor c = db.rawQuery(qry, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            try {
                // Column 1 of select * is read as the product JSON; a row whose text does not
                // parse is logged and left out of the list.
                JSONObject obj = new JSONObject(c.getString(1));
                L.add(ObjProduct.GetProduct(obj));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            c.moveToNext();
        }
        c.close();
        return L;
    }

    public void InsProduct(ObjProduct o) {
        try {
            // replace inserts, overwriting any existing row that conflicts on a unique constraint
            // instead of failing; errors are only logged.
            db.replace(SqlBaseCnt.TBL_Product, null, ObjProduct.Values(o));

        } catch (Exception ea) {
            ea.printStackTrace();
        }
    }


    public void InsProduct(List<ObjProduct> L) {
        try {
            // No transaction is used, so an exception stops the loop and products already written
            // stay in the table.
            for (ObjProduct obj : L) {
                db.replace(SqlBaseCnt.TBL_Product, null, ObjProduct.Values(obj));

            }
        } catch (Exception ea) {
            ea.printStackTrace();
        }
    }

    public void DelAllProduct() {
        try {
            // An empty where clause makes delete remove every row.
            db.delete(SqlBaseCnt.TBL_Product, "", null);

        } catch (Exception ea) {
            ea.printStackTrace();
        }
    }

    public List<ObjProductCategory> GetCats(String where) {
        String[] fld = {SqlBaseCnt.TBL_Woocats_Id,
                SqlBaseCnt.TBL_Woocats_Name,
                SqlBaseCnt.TBL_Woocats_Slug,
                SqlBaseCnt.TBL_Woocats_Parent,
                SqlBaseCnt.TBL_Woocats_Description,
                SqlBaseCnt.TBL_Woocats_Display,
                SqlBaseCnt.TBL_Woocats_Image,
                SqlBaseCnt.TBL_Woocats_Count};
        List<ObjProductCategory> L = new ArrayList<>();
        // Cursor indexes 0 to 7 follow the fld order, not the table's column order, and rows come
        // back sorted by id_inc; a null or empty where returns all rows.
        Cursor c = db.query(SqlBaseCnt.TBL_Woocats,
                fld,
                where,
                null,
                null,
                null,
                SqlBaseCnt.TBL_Woocats_IdINC);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            ObjProductCategory obj = new ObjProductCategory(c.getInt(0),
                    c.getString(1),
                    c.getString(2),
                    c.getInt(3),
                    c.getString(4),
                    c.getString(5),
                    c.getString(6),
                    c.getInt(7));
            L.add(obj);
            c.moveToNext();
        }
        c.close();
        return L;
    }

    public void UpdateCat(List<ObjProductCategory> L) {
        // Replaces the whole table: every row is deleted first, so an empty list leaves no
        // categories.
        db.delete(SqlBaseCnt.TBL_Woocats, "", null);
        // One ContentValues is reused; each pass overwrites the same eight keys, so no value
        // carries over between categories, and id_inc is never put, leaving its value to the table
        // definition.
        ContentValues cv = new ContentValues();
        for (int i = 0; i < L.size(); i++) {
            cv.put(SqlBaseCnt.TBL_Woocats_Id, L.get(i).getId());
            cv.put(SqlBaseCnt.TBL_Woocats_Name, L.get(i).getName());
            cv.put(SqlBaseCnt.TBL_Woocats_Parent, L.get(i).getParent());
            cv.put(SqlBaseCnt.TBL_Woocats_Slug, L.get(i).getSlug());
            cv.put(SqlBaseCnt.TBL_Woocats_Description, L.get(i).getDescription());
            cv.put(SqlBaseCnt.TBL_Woocats_Display, L.get(i).getDisplay());
            cv.put(SqlBaseCnt.TBL_Woocats_Image, L.get(i).getImage());
            cv.put(SqlBaseCnt.TBL_Woocats_Count, L.get(i).getCount());
            db.insert(SqlBaseCnt.TBL_Woocats, null, cv);
        }

    }


}
