// Stand-in for androidx AppCompatActivity (Google's Maven repository is not reached here): every
// member the app uses already exists on android.app.Activity.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
