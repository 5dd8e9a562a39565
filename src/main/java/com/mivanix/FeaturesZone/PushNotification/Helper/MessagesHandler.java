/*
 * Saves one pushed message to the local messages table, opening a new database connection for the
 * write and closing it afterwards.
 */
package com.mivanix.FeaturesZone.PushNotification.Helper;

import android.content.Context;

import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;

public class MessagesHandler {
    private final Context myContext;

    public MessagesHandler(Context context) {
        this.myContext = context;
    }

    public void insert(ObjMessage obj) {
        DataBase db = new DataBase(myContext);
        db.open();
        db.getMessage_Dao().Add(obj);
        db.close();
    }
}
