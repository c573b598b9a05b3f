// Stand-in for Firebase Authentication's FirebaseUser (the real SDK is not served here): an
// in-memory user kept by FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    String email;
    String password;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // The token here is a plain string built from the uid and the current time, not a signed
        // JWT as Firebase issues; forceRefresh is ignored.
        return Tasks.forResult(new GetTokenResult("idtoken." + uid + "." + System.currentTimeMillis()));
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (credential.email != null) {
            if (FirebaseAuth.byEmail.containsKey(credential.email)) return FirebaseAuth.fail(FirebaseAuth.EMAIL_IN_USE);
            email = credential.email;
            password = credential.password;
            FirebaseAuth.byEmail.put(email, this);
        } else {
            FirebaseUser owner = FirebaseAuth.byToken.get(credential.token);
            if (owner != null && owner != this) {
                return FirebaseAuth.fail("This credential is already associated with a different user account.");
            }
            FirebaseAuth.byToken.put(credential.token, this);
        }
        return FirebaseAuth.result(this);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (credential == null) return FirebaseAuth.fail("Given credential is null.");
        try {
            if (FirebaseAuth.userFor(credential) != this) {
                return FirebaseAuth.fail("The supplied credentials do not correspond to the previously signed in user.");
            }
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updateEmail(String newEmail) {
        FirebaseUser owner = FirebaseAuth.byEmail.get(newEmail);
        if (owner != null && owner != this) return FirebaseAuth.fail(FirebaseAuth.EMAIL_IN_USE);
        if (email != null) FirebaseAuth.byEmail.remove(email);
        email = newEmail;
        FirebaseAuth.byEmail.put(newEmail, this);
        return Tasks.forResult(null);
    }

    /**
     * Any password is accepted here, unlike Firebase, which rejects weak ones (fewer than six
     * characters) and may demand a recent sign-in.
     */
    public Task<Void> updatePassword(String newPassword) {
        password = newPassword;
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + "}";
    }
}
