/*
 * Wraps Firebase Authentication for the game's login flows: email and password, Google, Facebook
 * and anonymous sign-in, linking an email to the current account, reauthentication, password
 * reset, email and password updates, and sign-out. One shared instance holds the FirebaseAuth
 * handle, the Google sign-in client and the Facebook callback manager, and loginInit must create
 * these before any other call. The Google and Facebook flows open an external activity, so the
 * host activity has to pass its results to fireBaseonActivityResult, which routes them to each
 * provider's handler. The flags googleBing and facebookBing switch those handlers between a full
 * Firebase sign-in reported through a LoginInterfaceJson and handing back only the provider token
 * through a LoginInterfaceToken. Many of the calls also report their outcome through
 * AppsflyerInit.sdkEvent.
 */
package com.lg.starboom.login;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lg.starboom.R;
import com.lg.starboom.callback.LoginInterface;
import com.lg.starboom.callback.LoginInterfaceJson;
import com.lg.starboom.callback.LoginInterfaceToken;
import com.lg.starboom.callback.UserTokenInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.Utils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.dialog.LoadingDialog;

import java.util.Arrays;

public class LoginUtils {
    /**
     * The single shared instance made by getInstance. Every caller works on the same listener and
     * flag fields, so a flow started while another is still waiting for its result replaces the
     * stored listeners.
     */
    private static LoginUtils loginUtils;
    private FirebaseAuth mAuth;
    private CallbackManager mCallbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    private LoadingDialog loadingDialog;
    /**
     * Request code used to launch the Google account picker. googleonActivityResult acts only on
     * results that carry this code.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SIGN_FIR = 9002;
    private static final int RC_SIGN_INBINDING = 9003;
    public static final String GOOGLEGAMEPLAY="google game play";
    /**
     * getUserToken puts this value in place of invalid-user and recent-login failures, so callers
     * can check for one fixed string.
     */
    public static String AUTHERROR="FirebaseAuthRecentLoginRequiredException";
    private FragmentManager fragmentManager;
    /**
     * reLogin switches on the literals "Google" and "Facebook", which match this constant and
     * FACEBOOK.
     */
    public static final String GOOGLE="Google";
    public static final String FACEBOOK="Facebook";
    public static final String Phone="Phone";
    public static final String FirebaseUi="FirebaseUi";
    public static final String Email="Email";
    public static final String LoginOut="Login out";
    public static final String LoginDele="Login dele";
    public static final String LoginClose="Login close";
    private GoogleSignInOptions acct;
    private String gusettype;
    private String facebooksign;
    private static final String GoogleLogin = "act_login_account_google";
    private static final String BingGoogleLogin = "act_bond_account_google";
    private static final String GuestLogin ="act_login_account_guest";
    private static final String BingFacebookLogin = "act_bond_account_facebook";
    private static final String BingFailed="act_bond_account_failed";

    private static final String FacebookLogin="act_login_account_facebook";
    /**
     * Creates the instance on the first call and returns the same object afterwards. Its Firebase,
     * Google and Facebook fields stay null until loginInit runs.
     */
    public static LoginUtils getInstance(){
        if (loginUtils==null){
            loginUtils=new LoginUtils();
            return loginUtils;
        }
        return loginUtils;
    }

    /**
     * Registers a new email and password account. On success the listener gets the user Firebase
     * has just signed in. On failure the Firebase error message decides the text: a taken address
     * gets one fixed string and any other error gets a generic one. The listener is bound to the
     * game activity, so the Tasks API drops it if that activity stops first.
     */
    public void creatEmailLogin(String email, String pass, LoginInterfaceJson loginInterfaceJson){
        LogUtils.Log("email");
        mAuth.createUserWithEmailAndPassword(email, pass)
                .addOnCompleteListener(GameConfig.getInstance().getActivity(),new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()){
                            FirebaseUser user =mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(user);
                            LogUtils.Log("emai成功"+user.getUid());
                            AppsflyerInit.getInstance().sdkEvent("lg_login","creatEmailLogin","");
                        }else {
                            LogUtils.Log("email" + task.getException() + task.isComplete());
                            // This matches Firebase's English message text exactly, so a reworded
                            // or localized message falls through to the generic error branch.
                            if(task.getException().getMessage().contains("The email address is already in use by another account.")){
                                loginInterfaceJson.onError("邮箱被使用");
                            }else {
                                loginInterfaceJson.onError("验证失败");
                            }
                            AppsflyerInit.getInstance().sdkEvent("lg_login","creatEmailLogin_error",task.getException()+"::::::"+task.isComplete());
                        }
                    }
                });
    }

    /**
     * A single entry point that registers or signs in. It first tries to create the account, and
     * only when the address is already in use does it hand the same credentials and listener to
     * emailLogins. The caller therefore gets a single outcome, from whichever path ends the
     * attempt.
     */
    public void emailLogin(String email,String pass, LoginInterfaceJson loginInterfaceJson){
        LogUtils.Log("email");
        mAuth.createUserWithEmailAndPassword(email, pass)
                .addOnCompleteListener(GameConfig.getInstance().getActivity(),new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()){
                            FirebaseUser user =mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(user);
                            LogUtils.Log("emai成功"+user.getUid());
                            AppsflyerInit.getInstance().sdkEvent("lg_login","emailLogin",user.getUid()+":::::"+user.toString());
                        }else {
                            LogUtils.Log("email" + task.getException() + task.isComplete());
                            // An existing account falls back to a regular sign-in
                            if(task.getException().getMessage().contains("The email address is already in use by another account.")){
                                emailLogins(email,pass,loginInterfaceJson);
                            }else {
                                loginInterfaceJson.onError("验证失败");
                            }
                            AppsflyerInit.getInstance().sdkEvent("lg_login","emailLogin_error",task.getException()+"::::::"+task.isComplete());
                        }
                    }
                });
    }

    /**
     * Signs in to an existing email account. Every failure, whatever its cause, reaches the
     * listener as the same generic error string, and the real message goes only to the log.
     */
    public void emailLogins(String email,String pass, LoginInterfaceJson loginInterfaceJson){
        LogUtils.Log("进入登录");
        mAuth.signInWithEmailAndPassword(email,pass).addOnCompleteListener(GameConfig.getInstance().getActivity(),new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()){
                    FirebaseUser user =mAuth.getCurrentUser();
                    loginInterfaceJson.onfull(user);
                    AppsflyerInit.getInstance().sdkEvent("lg_login","emailLogins",user.getUid()+":::::"+user.toString());
                }else {
                    loginInterfaceJson.onError("验证失败");
                    LogUtils.Log(task.getException().getMessage());
                    AppsflyerInit.getInstance().sdkEvent("lg_login","emailLogins_error",task.getException()+"::::::"+task.isComplete());
                }

            }
        });
    }

    /**
     * Hands an activity result to Facebook's callback manager, which then calls the callback
     * registered in facebookLoginInit. mCallbackManager must already exist.
     */
    private void facebookonActivityResult(int requestCode, int resultCode, Intent data){
        mCallbackManager.onActivityResult(requestCode,resultCode,data);
    }


    /**
     * Creates the callback manager and an off-screen LoginButton only to register one Facebook
     * callback. LoginButton registers that callback on the shared LoginManager, so logins started
     * by facebookBt and bingFacebook through LoginManager are reported here as well.
     */
    public void facebookLoginInit(){
        mCallbackManager =CallbackManager.Factory.create();
        LoginButton loginButton =new LoginButton(GameConfig.getInstance().getActivity());
        loginButton.setReadPermissions("email","public_profile");

        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // In binding mode the raw access token goes to the token listener and the flag is
                // cleared. Otherwise the token is exchanged for a Firebase sign-in that reports to
                // the JSON listener.
                if(facebookBing){
                    facebookLoginInterfaceToken.onfull(loginResult.getAccessToken().getToken());
                    facebookBing=false;
                }else {
                    handleFacebookAccessToken(loginResult.getAccessToken().getToken(), facebookloginInterfaceJson);

                }

            }

            @Override
            public void onCancel() {
                LogUtils.Log("onCancel");
                // Cancel and error always go to the JSON listener, even in binding mode.
                // forwardLoginErrorsTo points it at the binding callback for that case. Before
                // facebookBt or bingFacebook it is null.
                facebookloginInterfaceJson.onError("取消登录");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.Log("onError");
                facebookloginInterfaceJson.onError(error.getMessage());
            }
        });
    }
    /**
     * Set by bingFacebook. Cleared by facebookBt and after a token is delivered in binding mode.
     */
    private boolean facebookBing=false;
    private LoginInterfaceJson facebookloginInterfaceJson;
    /**
     * Clears the binding flag first, so a bind left pending earlier cannot capture this plain
     * login. The listener stored here receives both the Firebase result and any cancel or error.
     */
    public void facebookBt(LoginInterfaceJson facebookloginInterfaceJson){
        facebookBing=false;
        this.facebookloginInterfaceJson=facebookloginInterfaceJson;
        LoginManager.getInstance().logInWithReadPermissions(GameConfig.getInstance().getActivity(), Arrays.asList("public_profile"));
    }
    /**
     * Receives the raw Facebook access token when facebookBing is set.
     */
    public LoginInterfaceToken facebookLoginInterfaceToken;

    private void initFirebaseAuth(){
        mAuth = FirebaseAuth.getInstance();
    }
    /**
     * Turns a Facebook access token into a Firebase credential and signs in with it. The listener
     * gets the signed-in user, or the exception message on failure.
     */
    public void handleFacebookAccessToken(String token, LoginInterfaceJson loginInterfaceJson) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getInstance().getActivity(),new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if(task.isSuccessful()){
                            FirebaseUser user =mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(user);
                            AppsflyerInit.getInstance().sdkEvent("lg_login","facebook_login",user.getUid()+":::"+user.toString());
                        }else {
                            loginInterfaceJson.onError(task.getException().getMessage());
                            AppsflyerInit.getInstance().sdkEvent("lg_login","facebook_login_error",task.getException()+"::::::"+task.isComplete());
                        }
                    }
                });
    }
    /**
     * Builds the Google options with an ID token request for the server client ID read from a
     * string resource, plus email. Without requestIdToken, account.getIdToken would be null and
     * firebaseAuthWithGoogle would have no token to exchange.
     */
    private void googleinit(){
        String serverClientId=GameConfig.getInstance().getResourcesStr(R.string.sg_google);
        GoogleSignInOptions googleSignInOptions =new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        mGoogleSignInClient=GoogleSignIn.getClient(GameConfig.getInstance().getActivity(),googleSignInOptions);
    }
    private LoginInterfaceJson googleloginInterfaceJson;
    /**
     * Stores the listener, then launches the picker under RC_SIGN_IN. The outcome arrives later
     * through fireBaseonActivityResult and googleonActivityResult.
     */
    public void googleLogin(LoginInterfaceJson loginInterfaceJson){
        this.googleloginInterfaceJson=loginInterfaceJson;
        Intent signInIntent=mGoogleSignInClient.getSignInIntent();
        GameConfig.getInstance().getActivity().startActivityForResult(signInIntent,RC_SIGN_IN);
    }
    /**
     * Receives the raw Google ID token when googleBing is set, as assigned by bingGoogle.
     */
    public LoginInterfaceToken googleLoginInterfaceToken;
    /**
     * getResult(ApiException.class) throws when the user cancels or the pick fails. The catch then
     * sends the localized message to googleloginInterfaceJson, which points at the binding
     * listener if forwardLoginErrorsTo ran.
     */
    private void googleonActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode==RC_SIGN_IN){
            LogUtils.Log("googleonActivityResult");
            Task<GoogleSignInAccount> task=GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account=task.getResult(ApiException.class);
                // In binding mode the raw ID token goes to the caller and no Firebase sign-in
                // happens. The flag is cleared after each pick, made or not, so the next plain
                // login signs in.
                if(googleBing){
                    googleLoginInterfaceToken.onfull(account.getIdToken());
                    googleBing=false;
                }else {
                    firebaseAuthWithGoogle(account.getIdToken());
                }
            } catch (ApiException e) {
                googleBing=false;
                LogUtils.Log(e.getLocalizedMessage()+"::");
                googleloginInterfaceJson.onError(e.getLocalizedMessage());
            }
        }
    }
    /**
     * Builds a Google credential from the ID token alone, with a null access token, and signs in
     * to Firebase. Both the result and the error go to the listener most recently stored by
     * googleLogin or forwardLoginErrorsTo.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getInstance().getActivity(),new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        LogUtils.Log("onComplete::");
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            googleloginInterfaceJson.onfull(user);
                            AppsflyerInit.getInstance().sdkEvent("lg_login","google_login",user.getUid()+":::"+user.toString());
                        } else {
                            googleloginInterfaceJson.onError(task.getException().getMessage());
                            AppsflyerInit.getInstance().sdkEvent("lg_login","google_login_error",task.getException()+"::::::"+task.isComplete());
                        }
                    }
                });
    }
    /**
     * The host activity must call this from its onActivityResult. Every result goes to both
     * providers: the Google handler checks for RC_SIGN_IN, and Facebook's callback manager checks
     * its own request codes.
     */
    public void fireBaseonActivityResult(int requestCode, int resultCode, Intent data){
        googleonActivityResult(requestCode,resultCode,data);
        facebookonActivityResult(requestCode,resultCode,data);
    }
    /**
     * Firebase must come first, since the other flows sign in through mAuth. The Google client and
     * the LoginButton are built from GameConfig's activity, so that activity must be set before
     * this runs.
     */
    public void loginInit(){
        initFirebaseAuth();
        googleinit();
        facebookLoginInit();
    }
    /**
     * Signs out of Firebase, Google and Facebook, then clears the game's saved login state. The
     * try block only logs the departing user. When no one is signed in, getUid fails inside it and
     * the exception is caught, so sign-out still runs to the end.
     */
    public void firebaseSignOut(){
        try {
            FirebaseUser user =mAuth.getCurrentUser();
            AppsflyerInit.getInstance().sdkEvent("lg_login","login_out",user.getUid()+":::"+user.toString());
        }catch (Exception e){

        }
        FirebaseAuth.getInstance().signOut();
        if (mGoogleSignInClient!=null){
            // Google sign-out runs asynchronously with an empty listener, so this method returns
            // before it finishes.
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(GameConfig.getInstance().getActivity(),new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {

                        }
                    });
        }
        LoginManager.getInstance().logOut();
        // Removes the stored "loginType" entry, tells the game manager about the sign-out and
        // blanks the token.
        MMKVUtils.getInstance().removedDev("loginType");
        GameConfig.getInstance().getGameManagerInterface().onLoginSignOut();
        GameConfig.getInstance().setToken("");
        Utils.getInstance().clearTimeTips();
    }
    /**
     * Reads a string entry from the app's manifest metadata. It returns null when the package
     * lookup fails, when there is no metadata bundle (the generic catch covers this), or when the
     * key is absent.
     */
    private String getMetaDataFromAppication(String name){
        String temp=null;
        try {
            ApplicationInfo appInfo= GameConfig.getInstance().getActivity().getPackageManager().getApplicationInfo(GameConfig.getInstance().getActivity().getPackageName(), PackageManager.GET_META_DATA);
             temp=appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
    /**
     * Creates or resumes an anonymous Firebase user. On failure the listener gets the exception's
     * toString, which holds both the class name and the message.
     */
    public void signInAnonymously(LoginInterfaceJson loginInterfaceJson){
        mAuth.signInAnonymously()
                .addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(user);
                        } else {
                            loginInterfaceJson.onError(""+task.getException());
                        }
                    }
                });
    }

    /**
     * Requires loginInit to have set mAuth. The result is null when no one is signed in.
     */
    public FirebaseUser getFirebaseUser(){
        return mAuth.getCurrentUser();
    }
    /**
     * Passing true forces a refresh from the server instead of a cached token, and a user must be
     * signed in. Failures are matched on the exception text. For example,
     * "...FirebaseAuthInvalidUserException: ..." becomes AUTHERROR, while any other failure is
     * passed on verbatim. This listener is not tied to an activity, so it fires even after the
     * activity stops.
     */
    public void getUserToken(UserTokenInterface userTokenInterface){
        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(Task<GetTokenResult> task) {
                if (task.isSuccessful()) {
                    userTokenInterface.onfull(task.getResult().getToken());
                }else {
                    String exception=""+task.getException();
                    if(exception.contains("FirebaseAuthInvalidUserException")||exception.contains("FirebaseAuthRecentLoginRequiredException")){
                        exception=AUTHERROR;
                    }
                    userTokenInterface.onError(exception);
                    Log.e("gcers","成功失败"+task.getException());
                }
            }
        });
    }
    /**
     * Asks Firebase to email a password reset link to the given address, whether or not anyone is
     * signed in. Failures reach the listener with code 1118481 and the exception text.
     */
    public void setEmailPas(String email,LoginInterface loginInterface){
        FirebaseUser user =FirebaseAuth.getInstance().getCurrentUser();
        // user is read before the request, so succ receives whoever was signed in then, possibly
        // null.
        mAuth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()){
                    LogUtils.Log("发送成功");
                    loginInterface.succ(user);
                    AppsflyerInit.getInstance().sdkEvent("lg_login","setEmailPas","");
                }else {
                    LogUtils.Log("发送失败"+task.getException().toString());
                    loginInterface.error(1118481,task.getException().toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login","setEmailPas_error",task.getException().toString());
                }
            }
        });
    }
    /**
     * Links an email and password credential to the signed-in user, for example a guest, so the
     * account keeps its uid. A user must be signed in.
     */
    public void bingEmail(String email,String pas,LoginInterface loginInterface){

        AuthCredential credential=EmailAuthProvider.getCredential(email,pas);
        mAuth.getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(GameConfig.getInstance().getActivity(),new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()){
                            AuthResult result =task.getResult();
                            FirebaseUser firebaseUser = result.getUser();
                            LogUtils.Log("绑定成功");
                            loginInterface.succ(firebaseUser);
                            AppsflyerInit.getInstance().sdkEvent("lg_login","bingEmail",firebaseUser.getUid()+":::"+firebaseUser.toString());
                        }else {
                            LogUtils.Log("绑定失败"+task.getException().toString());
                            // A recent-login requirement is recognized by either its exception
                            // class name or its message text, and gets code 4402. Every other
                            // failure gets 4403, so the caller can tell the two cases apart.
                            if (task.getException().toString().contains("FirebaseAuthRecentLoginRequiredException")||task.getException().toString().contains("This operation is sensitive and requires recent authentication")){
                                loginInterface.error(4402,task.getException().toString());
                            }else {
                                loginInterface.error(4403,task.getException().toString());
                            }
                            AppsflyerInit.getInstance().sdkEvent("lg_login","bingEmail_error",task.getException().toString());
                        }
                    }
                });
    }
    /**
     * Signs in with the email credential instead of linking it to the current user. The outcome is
     * only logged, and no listener is told.
     */
    public void guestBingEmail(String email,String pas){
        AuthCredential credential=EmailAuthProvider.getCredential(email,pas);
        FirebaseAuth.getInstance().getCurrentUser();
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()){
                    AuthResult result =task.getResult();
                    FirebaseUser firebaseUser = result.getUser();
                    LogUtils.Log("绑定成功"+firebaseUser.getUid());

                }else {
                    LogUtils.Log("绑定失败"+task.getException().toString());
                }
            }
        });
    }

    /**
     * Changes the signed-in user's email, so someone must be signed in. On success it reads the
     * current user again before passing it on, so the listener sees the updated profile. Failures
     * use code 17.
     */
    public  void updateEmail(String email,LoginInterface loginInterface){
        FirebaseUser user =FirebaseAuth.getInstance().getCurrentUser();
        user.updateEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()){
                        LogUtils.Log("更新成功邮箱");
                        FirebaseUser fuser= FirebaseAuth.getInstance().getCurrentUser();
                        loginInterface.succ(fuser);
                        AppsflyerInit.getInstance().sdkEvent("lg_login","updateEmail",fuser.getUid()+"::::"+fuser.toString());
                }else {
                    LogUtils.Log("更新失败"+task.getException().toString());
                    loginInterface.error(17,task.getException().toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login","updateEmail_error",task.getException().toString());
                }
            }
        });
    }
    /**
     * Changes the signed-in user's password, with the same success and failure handling as
     * updateEmail, including code 17.
     */
    public void updatePass(String pass, LoginInterface loginInterface){
        FirebaseUser user =FirebaseAuth.getInstance().getCurrentUser();
        user.updatePassword(pass).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()){
                    LogUtils.Log("更新成功密码");
                    FirebaseUser fuser= FirebaseAuth.getInstance().getCurrentUser();
                    AppsflyerInit.getInstance().sdkEvent("lg_login","updatePass",fuser.getUid()+"::::"+fuser.toString());
                    loginInterface.succ(fuser);
                }else {
                    LogUtils.Log("更新失败"+task.getException().toString());
                    loginInterface.error(17,task.getException().toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login","updatePass",task.getException().toString());
                }
            }
        });
    }
    /**
     * Reuses one dialog instance under the tag "load" until dissmis clears it.
     */
    public void showLoadin(FragmentManager fragmentManager){
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog();
        }
        loadingDialog.show(fragmentManager,"load");
    }
    /**
     * Dismisses the dialog and drops the reference, so the next showLoadin builds a new one.
     */
    public void dissmis(){
        if(loadingDialog!=null){
            GameConfig.getInstance().getActivity().getFragmentManager().beginTransaction().remove(loadingDialog);
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }
    /**
     * Reauthenticates the signed-in user with a fresh provider token, such as the raw token that
     * bingGoogle or bingFacebook hands back. Only "Facebook" and "Google" build a credential, and
     * any other type leaves credential null. On success the listener gets the Task's toString
     * text, not a token.
     */
    public void reLogin(String loginType, String token, LoginInterfaceToken loginInterfaceToken){
        FirebaseUser user=FirebaseAuth.getInstance().getCurrentUser();
        AuthCredential credential=null;
        switch (loginType){
            case "Facebook":
                credential= FacebookAuthProvider.getCredential(token);
                gusettype=BingFacebookLogin;
                break;
            case "Google":
                credential= GoogleAuthProvider.getCredential(token,null);
                gusettype=BingGoogleLogin;
                break;
            default:
                break;
        }
        user.reauthenticate(credential).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()){
                    loginInterfaceToken.onfull(task.toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login","relogin",loginType);
                }else {
                    loginInterfaceToken.onError(task.getException().toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login","relogin_error",task.getException().toString());
                }
            }
        });
    }
    /**
     * Sets binding mode and the token listener, then opens the Google picker. The following
     * forwardLoginErrorsTo call redirects cancel and error reports, and the result only comes in
     * later, so it is in place before any report arrives.
     */
    public void bingGoogle(LoginInterfaceToken loginInterfaceToken){
        googleLoginInterfaceToken=loginInterfaceToken;
        googleBing=true;
        Intent signInIntent=mGoogleSignInClient.getSignInIntent();
        GameConfig.getInstance().getActivity().startActivityForResult(signInIntent,RC_SIGN_IN);
        forwardLoginErrorsTo(loginInterfaceToken);
    }
    /**
     * The Facebook counterpart of bingGoogle. The raw access token reaches
     * facebookLoginInterfaceToken through the callback registered in facebookLoginInit.
     */
    public void bingFacebook(LoginInterfaceToken loginInterfaceToken){
        facebookBing=true;
        facebookLoginInterfaceToken=loginInterfaceToken;
        LoginManager.getInstance().logInWithReadPermissions(GameConfig.getInstance().getActivity(), Arrays.asList("public_profile"));
        forwardLoginErrorsTo(loginInterfaceToken);
    }
    /**
     * Set by bingGoogle and cleared after every Google result, whether the pick succeeded or
     * failed.
     */
    private boolean googleBing=false;
    /**
     * Replaces both JSON listeners with adapters that pass only onError on to the token listener.
     * Their onfull does nothing, because in binding mode success goes straight to the token
     * listener. Both providers are redirected at once and stay that way until googleLogin or
     * facebookBt stores a new listener.
     */
    public void forwardLoginErrorsTo(LoginInterfaceToken loginInterfaceToken){
        googleloginInterfaceJson=new LoginInterfaceJson() {
            @Override
            public void onfull(FirebaseUser user) {

            }

            @Override
            public void onError(String error) {
                loginInterfaceToken.onError(error);
            }
        };
        facebookloginInterfaceJson=new LoginInterfaceJson() {
            @Override
            public void onfull(FirebaseUser user) {

            }

            @Override
            public void onError(String error) {
                loginInterfaceToken.onError(error);
            }
        };
    }
}
