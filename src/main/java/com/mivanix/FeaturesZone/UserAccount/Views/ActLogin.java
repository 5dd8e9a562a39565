/*
 * Login screen. A tap on the button passes the trimmed user name, the untrimmed password and the
 * progress bar to LoginManager.loginWithUserPass. The callback sets the activity result, which is
 * RESULT_OK only for STATUS_OK and RESULT_CANCELED for any other status.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.TFace;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.aftab8.R;

public class ActLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection dir = new MyDirection(this);
        dir.Init();
        setContentView(R.layout.act_login);
        getWindow().getDecorView().setLayoutDirection(dir.GetLayoutDirection());
        // Fonts are overridden after setContentView, because only then are the layout's views
        // inside the decor view.
        TFace.overrideFonts(this, getWindow().getDecorView());

        EditText edtUser = findViewById(R.id.act_login_edt_user);
        EditText edtPass = findViewById(R.id.act_login_edt_pass);
        ProgressBar progress = findViewById(R.id.act_login_progress);
        Button btnLogin = findViewById(R.id.act_login_btn);
        // Each tap creates a new LoginManager. Because the password is not trimmed, its spaces
        // count. setResult alone does not close this screen.
        btnLogin.setOnClickListener(v -> new LoginManager(this,
                status -> setResult(status == LoginManager.STATUS_OK ? RESULT_OK : RESULT_CANCELED)).loginWithUserPass(edtUser.getText().toString().trim(), edtPass.getText().toString(), progress,
                true, true, true));
    }
}
