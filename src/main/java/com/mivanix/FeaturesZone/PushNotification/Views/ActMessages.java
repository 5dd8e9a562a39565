/*
 * Shows the saved push messages as a list, in the reverse of the order the DAO returns them.
 * onCreate builds a language-aware context with MyDirection, colours the status bar and title from
 * Pref values, reads every message from the local database and hands that list to Adp_MsgInbox.
 * The messages field is shared with showEmpty, which shows the empty-state text while the list has
 * no items. The adapter observer re-runs showEmpty on each full data change.
 */
package com.mivanix.FeaturesZone.PushNotification.Views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PushNotification.Adaptors.Adp_MsgInbox;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.mivanix.aftab8.R;

import java.util.Collections;
import java.util.List;

public class ActMessages extends AppCompatActivity {
    private List<ObjMessage> messages;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection mD = new MyDirection(getBaseContext());
        Context context = mD.Init();
        Pref pref = new Pref(context);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Pref stores hex colours without a '#', so one is prepended; the fallback f53600 becomes
        // "#f53600". A malformed stored value makes Color.parseColor throw
        // IllegalArgumentException.
        getWindow().setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        setContentView(R.layout.act_messages);
        getWindow().getDecorView().setLayoutDirection(mD.GetLayoutDirection());

        TextView title = findViewById(R.id.title_messages);
        title.setTypeface(Pref.GetFontApp(context));
        title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        title.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        emptyText = findViewById(R.id.empty_messages);
        emptyText.setTypeface(Pref.GetFontApp(context));

        DataBase db = new DataBase(context);
        messages = db.getMessage_Dao().all();
        // The database is closed straight after the query; the returned list stays in memory for
        // the rest of the screen.
        db.close();
        // The list is reversed in place before the adapter receives it.
        Collections.reverse(messages);

        RecyclerView list = findViewById(R.id.list_messages);
        list.setLayoutManager(new LinearLayoutManager(this));
        Adp_MsgInbox adp = new Adp_MsgInbox(messages, this);
        // Only onChanged is overridden, so item-range notifications such as notifyItemRemoved do
        // not refresh the empty text.
        adp.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmpty();
            }
        });
        list.setAdapter(adp);
        // The observer fires only on later changes, so the initial state is set here once.
        showEmpty();
    }

    private void showEmpty() {
        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
