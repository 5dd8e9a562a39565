/*
 * Shows a vertical list of strings in a dialog and reports which one the user taps. The list is
 * drawn through SingleChooseAdaptor, and a touch listener on the RecyclerView passes the tapped
 * row's index, which equals its index in the constructor's list, to the callback.
 */
package com.mivanix.CustomViewes.InputDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.CustomViewes.InputDialogs.Adaptors.SingleChooseAdaptor;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.aftab8.R;

import java.util.List;

public class SingleChooseDialog extends Dialog {
    private List<String> lst;
    public Callback callback;

    public interface Callback {
        void onSelect(int position);
    }

    public SingleChooseDialog(@NonNull Context context, List<String> lst, Callback callback) {
        super(context);
        this.lst = lst;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_choose_dialog);
        RecyclerView rcv = findViewById(R.id.single_choose_dialog_rcv);
        rcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcv.setAdapter(new SingleChooseAdaptor(getContext(), this.lst));
        // A tap reports the index and then closes the dialog, so each showing ends with the first
        // row selected.
        rcv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> {
            this.callback.onSelect(position);
            dismiss();
        }));
    }
}
