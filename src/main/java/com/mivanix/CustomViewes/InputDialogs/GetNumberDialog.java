/*
 * Shows a dialog that asks for a whole number, checks it against an optional range and hands it
 * back with the caller's tag. The tag is not read by the dialog; it is passed through unchanged so
 * one callback can tell several dialogs apart. The dialog stays open until an in-range number is
 * entered.
 */
package com.mivanix.CustomViewes.InputDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.aftab8.R;
import com.rey.material.widget.Button;

public class GetNumberDialog extends Dialog {
    private int min;
    private int max;
    private String hint;
    private Object tag;
    private Callback callback;
    private EditText edtNumbers;

    /**
     * Receives the accepted number together with the tag given to the constructor.
     */
    public interface Callback {
        void onSelect(int number, Object tag);
    }
    public GetNumberDialog(@NonNull Context context, Object tag, int min, int max, Callback callback, String hint) {
        super(context);
        this.min = min;
        this.max = max;
        this.hint = hint;
        this.tag = tag;
        this.callback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gen_number_dialog);

        EditText edt = findViewById(R.id.get_number_dialog_edt);
        edt.setTypeface(Pref.GetFontApp(getContext()));
        edt.setHint(hint);
        Button btn = findViewById(R.id.get_number_dialog_btn);
        btn.setTypeface(Pref.GetFontApp(getContext()));
        btn.setOnClickListener(view -> {
            try {
                // Empty, non-numeric or out-of-int-range text throws NumberFormatException, which
                // is caught below, so such a click does nothing and the dialog stays open.
                Integer localNumber = Integer.parseInt(edt.getText().toString());
                // max == -1 and min == 0 mean no limit
                if (localNumber > max && max != -1) {
                    ToastAlert.makeText(getContext(), getContext().getString(R.string.number_is_not_max), Toast.LENGTH_LONG);
                    ToastAlert.toast.show();
                } else if (localNumber < min && min != 0) {
                    ToastAlert.makeText(getContext(), getContext().getString(R.string.number_is_not_min), Toast.LENGTH_LONG);
                    ToastAlert.toast.show();

                } else {
                    this.callback.onSelect(localNumber, tag);
                    dismiss();

                }

            } catch (NumberFormatException ignored) {
            }

        });
    }
}
