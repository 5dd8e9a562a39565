/*
 * Modal dialog showing a message with confirm and cancel buttons, laid out in the direction and
 * font the caller supplies. The constructor only stores values, and the views are found and styled
 * in onCreate. Each button reports to the OnClick listener and then closes the dialog, and tapping
 * outside does not dismiss it.
 */
package com.mivanix.CustomViewes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.aftab8.R;

public class Dialog_Alert extends Dialog {

    private final OnClick listener;
    private final String message, confirm, cancle;
    private final Typeface TF;
    private final MyDirection dir;

    private Button btn_ok, btn_cancle;

    public Dialog_Alert(Activity act, OnClick listener, String message, String confirm, String cancle, MyDirection dir) {
        super(act);
        this.message = message;
        this.confirm = confirm;
        this.cancle = cancle;
        // The font is read once at construction, so a later change in preferences does not affect
        // an instance already built.
        this.TF = Pref.GetFontApp(act);
        this.listener = listener;
        this.dir = dir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_alert_wallet);

        TextView txt = findViewById(R.id.dlg_alert_txt);
        btn_ok = findViewById(R.id.dlg_alert_btn_ok);
        btn_cancle = findViewById(R.id.dlg_alert_btn_cancle);

        // Both containers take the direction, so the button row follows the same direction as the
        // message.
        findViewById(R.id.ln_main).setLayoutDirection(dir.GetLayoutDirection());
        findViewById(R.id.ln_btn).setLayoutDirection(dir.GetLayoutDirection());

        txt.setText(message);
        txt.setTextDirection(dir.GetTextDirection());

        btn_ok.setText(confirm);
        btn_ok.setTextDirection(dir.GetTextDirection());

        btn_cancle.setText(cancle);
        btn_cancle.setTextDirection(dir.GetTextDirection());

        btn_ok.setTypeface(TF);
        btn_cancle.setTypeface(TF);
        txt.setTypeface(TF);

        btn_ok.setTextColor(Color.BLACK);
        btn_cancle.setTextColor(Color.BLACK);
        txt.setTextColor(Color.BLACK);

        Lestiner();
        // Only outside taps are blocked. The back key can still cancel the dialog, which calls
        // neither listener method.
        setCanceledOnTouchOutside(false);

    }

    private void Lestiner() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. listener is called without a check, so it must
                // be non-null.
                listener.OnOk();
                Dialog_Alert.this.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCancle();
                Dialog_Alert.this.dismiss();
            }
        });
    }

    /**
     * Callback for the two buttons, where each press fires the one method that matches its button.
     */
    public interface OnClick {
        void OnCancle();

        void OnOk();
    }
}
