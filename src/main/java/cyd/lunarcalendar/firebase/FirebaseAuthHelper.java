/*
 * Starts the FirebaseUI sign-in flow with email and Google accounts, and reads the signed-in
 * Firebase user.
 */
package cyd.lunarcalendar.firebase;

import android.app.Activity;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.List;

import app.lunarcalendar.R;

public class FirebaseAuthHelper {

    public void createFirebaseUserForAutoBackup(Activity activity, int RC_SIGN_IN){

            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build());

        // The result comes back to the activity's onActivityResult under RC_SIGN_IN. If AuthUI
        // throws IllegalStateException, the exception is swallowed and no sign-in starts.
        try {
            // Create and launch sign-in intent
            activity.startActivityForResult(
                    AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers).setLogo(R.drawable.ic_icon_calendar)
                            .build(),
                    RC_SIGN_IN);
        }catch (IllegalStateException e){}
    }


    /**
     * Returns null both when no user is signed in and when FirebaseAuth throws
     * IllegalStateException.
     */
    public FirebaseUser getFirebaseUser() {
        FirebaseUser user = null;
        try {
            user = FirebaseAuth.getInstance().getCurrentUser();
        }catch (IllegalStateException e){}
        return user;
    }


}
