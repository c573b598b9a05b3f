/*
 * Signs players in through Google, Facebook, an email account, a device-derived guest account, a
 * saved server token or a Qoo id, and reports the result to the game through GameConfig's manager
 * interface. Each Firebase-based login ends in onSuccess, which exchanges the Firebase uid for a
 * game token with the server. If that server call fails, getFirebaseToken reports a login with the
 * Firebase token instead, or reopens the login dialog. Login state is shared through MMKV keys
 * such as u_id, loginType, userToken, UserSign and GameUid, which buildGameUserInfo and tokenLogin
 * read back later. A Qoo login is started after success only when the sg_play_type resource equals
 * "qoo".
 */
package com.lg.starboom.login;

import android.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseUser;
import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.bean.FirebaseBean;
import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.callback.LoginInterface;
import com.lg.starboom.callback.LoginInterfaceJson;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.UserTokenInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.dialog.BaseDialog;
import com.lg.starboom.login.dialog.LoginDialog;
import com.lg.starboom.networke.HttpUtils;
import com.lg.starboom.play.QooIap;

import java.util.HashMap;

public class LoginManger {
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static LoginManger loginManger = null;
    /**
     * These lowercase tags are the login types sent to the server by onSuccess. They differ from
     * the capitalized values ("Google", "Email", ...) stored under loginType, which
     * buildGameUserInfo passes through as the user type.
     */
    private static final String google = "google";
    private static final String facebook = "facebook";
    private static final String email = "email";
    private static final String guest = "guest";


    public static LoginManger getInstance() {
        if (loginManger == null) {
            loginManger = new LoginManger();
        }
        return loginManger;
    }

    /**
     * Every failure routed here is reported with the same code, 17, and only the message tells the
     * cases apart.
     */
    private void onLoginError(String err) {
        GameConfig.getInstance().getGameManagerInterface().onLoginFail(17, err);
    }

    /**
     * The Firebase uid is stored under u_id and the login toast is shown before the server
     * replies. A later tokenLogin reads the uid back from there, so this happens even if the
     * server exchange fails.
     */
    private void onSuccess(FirebaseUser firebaseUser, String loginType) {
        MMKVUtils.getInstance().setDev("u_id", "" + firebaseUser.getUid());
        LoginUtils.getInstance().dissmis();
        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.login_yes));
        LogUtils.Log("UID::::::" + firebaseUser.getUid());
        // The server exchanges the Firebase uid and login tag for the game's own credentials.
        HttpUtils.getInstance().loginUid(firebaseUser.getUid(), loginType, new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                FirebaseBean firebaseBean = JSON.parseObject(data, FirebaseBean.class);
                MMKVUtils.getInstance().setDev("userToken", firebaseBean.getUserAuthToken());
                MMKVUtils.getInstance().setDev("UserSign", firebaseBean.getUserSign());
                MMKVUtils.getInstance().setDev("GameUid", "" + firebaseBean.getUserId());
                // isEmail is true only for a non-null, non-empty email. Both null and "" give
                // false.
                boolean isEmail = false;
                if (firebaseBean.getEmail() != null && !firebaseBean.getEmail().equals("")) {
                    isEmail = true;
                }
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(firebaseUser.getUid(), firebaseBean.getUserSign(), isEmail, firebaseBean.getUserAuthToken()));
                loginSuceess();
                HttpUtils.getInstance().onGet();
            }

            // Any code the server returns is reported as a failure first. Then 3010 leads to
            // onDele, and every other code leads to onBanned.
            @Override
            public void onCode(int code) {
                GameConfig.getInstance().getGameManagerInterface().onLoginFail(code, "验证不通过");
                if (code == 3010) {
                    GameConfig.getInstance().onDele("");
                } else {
                    GameConfig.getInstance().onBanned("");
                }
            }

            // A network failure does not fail the login. It falls back to the Firebase token path
            // with the same uid.
            @Override
            public void onFail(String err) {
                getFirebaseToken(firebaseUser.getUid());
            }
        });
    }


    public void googleLogin(BaseDialog baseDialog) {
        LoginUtils.getInstance().googleLogin(new LoginInterfaceJson() {
            @Override
            public void onfull(FirebaseUser firebaseUser) {
                // loginType is written before onSuccess here. Facebook and the other paths write
                // it after calling onSuccess.
                MMKVUtils.getInstance().setDev("loginType", "Google");
                onSuccess(firebaseUser, google);
                baseDialog.dismiss();

            }

            // An authorization error closes both the caller's dialog and the LoginUtils dialog.
            @Override
            public void onError(String err) {
                onLoginError("google登录授权失败：：" + err);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error6));
                baseDialog.dismiss();
                LoginUtils.getInstance().dissmis();
            }
        });
    }

    public void facebookLogin(BaseDialog baseDialog) {
        LoginUtils.getInstance().facebookBt(new LoginInterfaceJson() {
            @Override
            public void onfull(FirebaseUser firebaseUser) {
                onSuccess(firebaseUser, facebook);
                MMKVUtils.getInstance().setDev("loginType", "Facebook");
                baseDialog.dismiss();

            }

            @Override
            public void onError(String err) {
                onLoginError("Facebook登录授权失败：：" + err);
                LoginUtils.getInstance().dissmis();
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error6));
                baseDialog.dismiss();
            }
        });
    }

    /**
     * baseDialog may be null here because the success path null-checks it. The error path never
     * touches it.
     */
    public void guestEmailLogin(BaseDialog baseDialog) {
        // Guest accounts are email accounts derived from the device id
        String email = MMKVUtils.getInstance().getDev("devID") + "@guest-mail.example";
        String pass = "GUEST_PASSWORD_PLACEHOLDER";
        LoginUtils.getInstance().emailLogin(email, pass, new LoginInterfaceJson() {
            @Override
            public void onfull(FirebaseUser firebaseUser) {
                onSuccess(firebaseUser, guest);
                MMKVUtils.getInstance().setDev("loginType", "Guest");
                if (baseDialog != null){
                baseDialog.dismiss();
                }

            }

            @Override
            public void onError(String err) {
                onLoginError("创建游客失败：：" + err);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error6));
                LoginUtils.getInstance().dissmis();
            }
        });
    }

    /**
     * The caller's dialog is dismissed only on success. On every rejection or error only the
     * LoginUtils dialog is closed.
     */
    public void emailLogin(String email, String pass, int login, BaseDialog baseDialog) {
        // Addresses with the guest suffix are refused here, so in the code shown only
        // guestEmailLogin signs in with them.
        if (email.contains("@guest-mail.example")) {
            onLoginError("创建非法：：");
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error4));
            LoginUtils.getInstance().dissmis();
            return;
        }

        // Passwords need at least 5 characters. For example, "abcd" (length 4) is rejected with
        // creat_error2 and nothing is stored.
        if (pass.length() < 5) {
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error2));
            LoginUtils.getInstance().dissmis();
            return;
        }
        // EADD is stored before the create/login call, so the address is kept even when that call
        // later fails.
        MMKVUtils.getInstance().setDev("EADD", email);
        // 275 requests creating a new email account
        if (login == 275) {
            LoginUtils.getInstance().creatEmailLogin(email, pass, new LoginInterfaceJson() {
                @Override
                public void onfull(FirebaseUser firebaseUser) {
                    onSuccess(firebaseUser, LoginManger.email);
                    MMKVUtils.getInstance().setDev("loginType", "Email");

                    MMKVUtils.getInstance().setDev("Emailnum", email);

                    rememberPass(pass);
                    baseDialog.dismiss();
                    LoginUtils.getInstance().dissmis();

                }

                // One specific error message from LoginUtils picks creat_error8, and any other
                // error picks creat_error4. The create path does not call onLoginError.
                @Override
                public void onError(String err) {
                    if (err.equals("邮箱被使用")) {
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
                    } else {
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error4));
                    }
                    LoginUtils.getInstance().dissmis();
                }
            });
        } else {
            // Any login value other than 275 signs in to an existing account.
            LoginUtils.getInstance().emailLogins(email, pass, new LoginInterfaceJson() {
                @Override
                public void onfull(FirebaseUser firebaseUser) {
                    onSuccess(firebaseUser, LoginManger.email);
                    MMKVUtils.getInstance().setDev("loginType", "Email");
                    MMKVUtils.getInstance().setDev("Emailnum", email);
                    rememberPass(pass);
                    baseDialog.dismiss();
                    LoginUtils.getInstance().dissmis();

                }

                @Override
                public void onError(String err) {
                    onLoginError("创建邮箱失败：：" + err);
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error5));
                    LoginUtils.getInstance().dissmis();
                }
            });
        }

    }

    /** The password is kept only while the player asks the email login to remember it. */
    private void rememberPass(String pass) {
        // Only the exact value "Nul" under isPass clears Passnum. Any other stored value causes
        // the password to be saved.
        if (MMKVUtils.getInstance().getDev("isPass").equals("Nul")) {
            MMKVUtils.getInstance().removedDev("Passnum");
        } else {
            MMKVUtils.getInstance().setDev("Passnum", pass);
        }
    }

    /**
     * The guest suffix only produces a failure report. A successful update does nothing further
     * here.
     */
    public void updateEmail(String email) {
        if (email.contains("@guest-mail.example")) {
            onLoginError("创建非法：：");

        } else {
            LoginUtils.getInstance().updateEmail(email, new LoginInterface() {
                @Override
                public void succ(FirebaseUser firebaseUser) {

                }

                @Override
                public void error(int type, String err) {
                    onLoginError("修改邮件失败：：" + err);
                }
            });
        }
    }


    /**
     * No length check is applied here, unlike the 5-character minimum in emailLogin.
     */
    public void updatePass(String pass) {
        LoginUtils.getInstance().updatePass(pass, new LoginInterface() {
            @Override
            public void succ(FirebaseUser firebaseUser) {

            }

            @Override
            public void error(int type, String err) {
                onLoginError("修改密码失败：：" + err);
            }
        });
    }

    /**
     * On success the player is signed out of Firebase and both dialogs are closed, so they must
     * log in again afterwards.
     */
    public void setPass(String email, BaseDialog baseDialog) {
        if (email == null || email.equals("")) {
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            LoginUtils.getInstance().dissmis();
        } else {
            LoginUtils.getInstance().setEmailPas(email, new LoginInterface() {
                @Override
                public void succ(FirebaseUser firebaseUser) {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.setpass_yes));
                    LoginUtils.getInstance().firebaseSignOut();
                    baseDialog.dismiss();
                    LoginUtils.getInstance().dissmis();
                }

                @Override
                public void error(int type, String err) {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
                    LoginUtils.getInstance().dissmis();
                }
            });
        }

    }


    /**
     * Only the Firebase session is ended. MMKV keys such as u_id and userToken are not cleared
     * here.
     */
    public void loginOut() {
        LoginUtils.getInstance().firebaseSignOut();
    }


    /**
     * Logs in again with credentials the server already holds. The Firebase uid is not fetched
     * again but read from u_id, which onSuccess stored earlier.
     */
    public void tokenLogin() {
        HttpUtils.getInstance().tokenLogin(new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                FirebaseBean firebaseBean = JSON.parseObject(data, FirebaseBean.class);
                MMKVUtils.getInstance().setDev("userToken", firebaseBean.getUserAuthToken());
                MMKVUtils.getInstance().setDev("UserSign", firebaseBean.getUserSign());
                MMKVUtils.getInstance().setDev("GameUid", "" + firebaseBean.getUserId());
                boolean isEmail = false;
                if (firebaseBean.getEmail() != null && !firebaseBean.getEmail().equals("")) {
                    isEmail = true;
                }
                String firebaseUid = MMKVUtils.getInstance().getDev("u_id");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.login_yes));
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(firebaseUid, firebaseBean.getUserSign(), isEmail, firebaseBean.getUserAuthToken()));
                loginSuceess();
                HttpUtils.getInstance().onGet();
            }

            // Unlike onSuccess, only 403 reports a login failure, and it also signs out of
            // Firebase. 3010 calls onDele, and every other code calls onBanned.
            @Override
            public void onCode(int code) {
                if (code == 403) {
                    GameConfig.getInstance().getGameManagerInterface().onLoginFail(code, "验证不通过");
                    LoginUtils.getInstance().firebaseSignOut();
                } else if (code == 3010) {
                    GameConfig.getInstance().onDele("");
                } else {
                    GameConfig.getInstance().onBanned("");
                }

            }

            // A network failure shows the login_out toast, then falls back to the Firebase token
            // using the stored u_id.
            @Override
            public void onFail(String err) {
                String firebaseUid = MMKVUtils.getInstance().getDev("u_id");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.login_out));
                getFirebaseToken(firebaseUid);
            }
        });
    }

    /**
     * The user type comes from the stored loginType, with "Nul" mapped to "Guest". For example,
     * loginType "Email" with a stored iso gives type Email and local set to iso. loginType "Nul"
     * gives type Guest and local left unset.
     */
    private GameUserInfo buildGameUserInfo(String uid, String sign, boolean isEmail, String token) {
        String loginType = MMKVUtils.getInstance().getDev("loginType");
        String iso = MMKVUtils.getInstance().getDev("iso");
        GameUserInfo gameUserInfo = new GameUserInfo();
        gameUserInfo.setUserId(uid);
        if (loginType.equals("Nul")) {
            gameUserInfo.setUserType("Guest");
        } else {
            gameUserInfo.setUserType(loginType);
        }
        if (!loginType.equals("Nul")) {
            gameUserInfo.setLocal(iso);
        }
        gameUserInfo.setUserSign(sign);
        gameUserInfo.setBindEmail(isEmail);
        gameUserInfo.setToken(token);
        LogUtils.Log(gameUserInfo.toString() + "返回");
        return gameUserInfo;
    }

    /**
     * On success it reports a login with an empty sign, isEmail false and the Firebase token in
     * place of a server token. On error it signs out and reopens LoginDialog, so the player starts
     * over.
     */
    public void getFirebaseToken(String uid) {
        LoginUtils.getInstance().getUserToken(new UserTokenInterface() {
            @Override
            public void onfull(String token) {
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(uid, "", false, token));
                loginSuceess();
            }

            @Override
            public void onError(String err) {
                LoginUtils.getInstance().firebaseSignOut();
                FragmentManager fragmentManager = GameConfig.getInstance().getActivity().getFragmentManager();
                new LoginDialog(fragmentManager).show(fragmentManager, "token");
            }
        });

    }


    /**
     * The request sends the third-party id under ThirdUserId and its type. The game user id
     * reported on success is the Firebase user id returned by the server, not the id passed in.
     */
    public void thirdLogin(String id, String type) {
        HashMap map = new HashMap();
        map.put("ThirdUserId", id);
        map.put("Type", type);
        HttpUtils.getInstance().thirdLogin(new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {
                FirebaseBean firebaseBean = JSON.parseObject(data, FirebaseBean.class);
                MMKVUtils.getInstance().setDev("userToken", firebaseBean.getUserAuthToken());
                MMKVUtils.getInstance().setDev("UserSign", firebaseBean.getUserSign());
                MMKVUtils.getInstance().setDev("GameUid", "" + firebaseBean.getUserId());
                boolean isEmail = false;
                if (firebaseBean.getEmail() != null && !firebaseBean.getEmail().equals("")) {
                    isEmail = true;
                }
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(firebaseBean.getFirebaseUserId() + "", firebaseBean.getUserSign(), isEmail, firebaseBean.getUserAuthToken()));
                HttpUtils.getInstance().onGet();
                ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_login_error));
            }

            @Override
            public void onFail(String err) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_login_error));
            }
        },map);

    }


    /**
     * Links a third-party account to an existing Firebase uid. Only a network failure gives
     * feedback, and success and coded replies are ignored.
     */
    public void thirdBing(String firebaseUid, String type, String thirdUid) {
        HashMap map = new HashMap();
        map.put("FirebaseUserId", firebaseUid);
        map.put("Type", type);
        map.put("ThirdUserId", thirdUid);
        HttpUtils.getInstance().thirdBing(new NetworkCallBack() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onCode(int code) {

            }

            @Override
            public void onFail(String err) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            }
        },map);

    }

    /**
     * A missing u_id (null or "Nul") means no Firebase login is stored, so the Qoo id is used to
     * log in. Otherwise it is bound to the stored uid.
     */
    public void qooLogin(String qooid){
        String firebaseUid = MMKVUtils.getInstance().getDev("u_id");
        if (firebaseUid == null || firebaseUid.equals("Nul")) {
            LogUtils.Log("Qo登录");
            thirdLogin(qooid,"qoo");
        } else {
            LogUtils.Log("Qo绑定");
            thirdBing(firebaseUid, "qoo", qooid);
        }
    }
    /**
     * Called after onSuccess, tokenLogin and getFirebaseToken succeed. It starts the Qoo login
     * only when the sg_play_type resource is "qoo".
     */
    public void loginSuceess() {
        if (GameConfig.getInstance().getResourcesStr(R.string.sg_play_type).equals("qoo")) {
            QooIap.getInstance().qooLogin(); }

    }
}
