/*
 * Signs the user in locally from an email address alone, with no password or server check, unlike
 * FirebaseUI, which signs in through Firebase Authentication.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in sign-in screen for FirebaseUI (see AuthUI): asks for an email address and signs that
 * user in locally. The uid is derived from the address, so the same address always gets the same
 * uid (and so the same cloud folder in the Firebase Storage stand-in).
 */
public class SignInActivity extends Activity {
    static final String EXTRA_LOGO = "com.firebase.ui.auth.logo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            layout.addView(logoView);
        }
        TextView title = new TextView(this);
        title.setText("이메일로 로그인");
        title.setTextSize(20);
        layout.addView(title);

        EditText email = new EditText(this);
        email.setHint("이메일 주소");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(email, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText("로그인");
        ok.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (address.indexOf('@') <= 0) {
                email.setError("이메일 주소를 입력하세요.");
                return;
            }
            // Lower-casing first gives differently cased addresses one uid, whereas Firebase
            // Authentication assigns uids itself.
            String uid = UUID.nameUUIDFromBytes(address.toLowerCase(Locale.ROOT)
                    .getBytes(StandardCharsets.UTF_8)).toString();
            FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(uid, address));
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_EMAIL, address));
            finish();
        });
        layout.addView(ok);

        Button cancel = new Button(this);
        cancel.setText("취소");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(cancel);
        setContentView(layout);
    }
}
