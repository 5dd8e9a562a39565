/*
 * Lists payment methods as radio buttons, with the single selection kept by the adapter. pos holds
 * the checked index, and each bind checks only the row at that position. A click updates pos,
 * reports it through OnSelect, and rebinds every row so the previous choice unchecks.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjPayMethod_2Remove;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_PayMethod extends RecyclerView.Adapter<Adp_PayMethod.viewholder> {

    private final List<ObjPayMethod_2Remove> lst;
    private final Context context;
    private final Typeface TF;
    private final MyDirection dir;
    private final OnSelect onSelect;
    /**
     * Index of the selected row. A value outside the list, e.g. -1, leaves every button unchecked.
     */
    private int pos;

    public Adp_PayMethod(Context context, List<ObjPayMethod_2Remove> lst, int pos, OnSelect onSelect) {
        this.context = context;
        this.lst = lst;
        this.pos = pos;
        this.onSelect = onSelect;
        TF = Pref.GetFontApp(context);
        dir = new MyDirection(context);
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewholder(LayoutInflater.from(context).inflate(R.layout.cell_pay_method, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        holder.rb.setText(lst.get(position).getTitle());
        holder.rb.setChecked(position == pos);
        holder.rb.setOnClickListener(v -> {
            pos = holder.getAdapterPosition();
            onSelect.onSelect(pos);
            // A full rebind is needed because the previously checked button sits in another row
            // that this click handler cannot reach.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public interface OnSelect {
        void onSelect(int position);
    }

    class viewholder extends RecyclerView.ViewHolder {
        final RadioButton rb;

        viewholder(View row) {
            super(row);
            rb = row.findViewById(R.id.cell_pay_method_rb);
            // Font and text direction are applied once, when the holder is created, not on every
            // bind.
            rb.setTypeface(TF);
            rb.setTextDirection(dir.GetTextDirection());
        }
    }
}
