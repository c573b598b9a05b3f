// Stand-in for Firebase Authentication's FirebaseAuth (the real SDK is not served here): accounts
// live in memory, in static maps shared by the whole app. Email accounts keep their passwords;
// a Google or Facebook token always maps to the same user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    static final String EMAIL_IN_USE = "The email address is already in use by another account.";
    static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";
    static final String WRONG_PASSWORD = "The password is invalid or the user does not have a password.";

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    static final Map<String, FirebaseUser> byEmail = new HashMap<>();
    static final Map<String, FirebaseUser> byToken = new HashMap<>();
    private static FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (byEmail.containsKey(email)) return fail(EMAIL_IN_USE);
        FirebaseUser user = new FirebaseUser(newUid());
        user.email = email;
        user.password = password;
        byEmail.put(email, user);
        return signIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        try {
            user = userFor(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        if (user == null) {
            // first sign-in with this Google / Facebook token
            user = new FirebaseUser(newUid());
            byToken.put(credential.token, user);
        }
        return signIn(user);
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(newUid()));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!byEmail.containsKey(email)) return fail(NO_USER);
        return Tasks.forResult(null);
    }

    // The user a credential names (null for an unknown provider token); an email credential must
    // name a known address with its password.
    static FirebaseUser userFor(AuthCredential credential) throws FirebaseAuthException {
        if (credential.email == null) return byToken.get(credential.token);
        FirebaseUser user = byEmail.get(credential.email);
        if (user == null) throw new FirebaseAuthException(NO_USER);
        if (credential.password == null || !credential.password.equals(user.password)) {
            throw new FirebaseAuthException(WRONG_PASSWORD);
        }
        return user;
    }

    static <T> Task<T> fail(String message) {
        return Tasks.forException(new FirebaseAuthException(message));
    }

    static Task<AuthResult> result(FirebaseUser user) {
        return Tasks.forResult(() -> user);
    }

    private static Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return result(user);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
