/*
 * Fills a RecyclerView with one text row per string in the given list, inflating each row from the
 * single-choice row layout. Rows are created in onCreateViewHolder and filled by position in
 * onBindViewHolder, so the row count and the shown texts both come straight from the same list.
 */
package com.mivanix.CustomViewes.InputDialogs.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.aftab8.R;

import java.util.List;

public class SingleChooseAdaptor extends RecyclerView.Adapter<SingleChooseAdaptor.SingleChooseVH> {
    private List<String> lst;
    private Context context;

    public SingleChooseAdaptor(Context context, List<String> lst) {
        this.lst = lst;
        this.context = context;
    }

    @NonNull
    @Override
    public SingleChooseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_choose_vh, parent, false);
        return new SingleChooseVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChooseVH holder, int position) {
        holder.txt.setText(lst.get(position));
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Holds the row's text view; the app font is set once here, when the row is created, so
     * recycled rows keep it without resetting it on each bind.
     */
    public static class SingleChooseVH extends RecyclerView.ViewHolder {
        public TextView txt;

        SingleChooseVH(View itemview) {
            super(itemview);
            txt = itemview.findViewById(R.id.single_choose_vh_text);
            txt.setTypeface(Pref.GetFontApp(itemview.getContext()));
        }
    }
}
