/*
 * Runs consent through Google's User Messaging Platform and reports, through one stored
 * GdprCallback, a boolean that says whether ads may be requested. getGDPR reads the cached consent
 * status. If consent is not required or already obtained, it reports true at once. Otherwise it
 * either requests a consent-info update or goes straight to showing the form if required, and each
 * dismissal ends in isGDPR. setGDPR loads and shows the form without checking the status. Errors
 * and results go out as "GDPR_stat" events through AppsflyerInit. consentInformation is assigned
 * only in getGDPR, so isGDPR, isPrivacyOptionsRequired and setGDPR's callbacks need getGDPR to
 * have run first.
 */
package com.lg.starboom.Utils;

import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.lg.starboom.callback.GdprCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.event.AppsflyerInit;

import java.util.HashMap;
import java.util.Map;

//GDPR 管理类
public class GDPRUtils {
    private static GDPRUtils gdprUtils;
    /**
     * Replaced by each getGDPR or setGDPR call, so only the latest caller receives the result.
     */
    GdprCallback gdprCallback;
    ConsentInformation consentInformation;

    public static GDPRUtils getInstance() {
        if (gdprUtils == null) {
            gdprUtils = new GDPRUtils();
        }
        return gdprUtils;
    }

    public GDPRUtils() {
    }

    //获得是否需要GDPR
    public void getGDPR(GdprCallback callback) {
        gdprCallback = callback;
//便于调试
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(GameConfig.getInstance().getActivity())
                .build();

        // The request parameters set no options.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(GameConfig.getInstance().getActivity());


        // These values come from cached state before any update in this call, and the log at the
        // end of the method prints them.
        boolean formAvailable = consentInformation.isConsentFormAvailable();
        boolean canRequestAds = consentInformation.canRequestAds();
        int consentStatus = consentInformation.getConsentStatus();
        // For example, a status of UNKNOWN or REQUIRED enters this branch; the result then arrives
        // later through asynchronous listeners, after getGDPR has returned.
        if (consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED && consentStatus != ConsentInformation.ConsentStatus.OBTAINED) {
            // An update is requested only while no form is marked available; else the form is loaded.
            if (!formAvailable) {
                // On success the SDK decides whether a form is shown. On failure the callback gets
                // false, and a "start_error" event is sent only when an error object is given.
                consentInformation.requestConsentInfoUpdate(
                        GameConfig.getInstance().getActivity(),
                        params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                // The consent information state was updated.
                                // You are now ready to check if a form is available.
                                loadAndShowConsentFormIfRequired(consentInformation);
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                                // Handle the error.
                                gdprCallback.GDPRCall(false);
                                if (formError != null) {
                                    Log.e("gcers", formError.getMessage() + ":::" + formError.getErrorCode());
                                    eventGdpr(formError.getErrorCode() + "", formError.getMessage(), "start_error");
                                }
                            }
                        });
            } else {
                // The form is already there: show it if the SDK finds it required
                loadAndShowConsentFormIfRequired(consentInformation);
            }
        } else {
            // For NOT_REQUIRED or OBTAINED the callback fires synchronously, before getGDPR
            // returns, and no form is shown.
            gdprCallback.GDPRCall(true);
        }
        Log.e("gcers", formAvailable + "是否:" + canRequestAds);
    }

    private void loadAndShowConsentFormIfRequired(ConsentInformation consentInformation) {
        // The SDK shows the form only when it judges consent required; either way the dismissed
        // listener runs, sends any error as "loading_error", and then reports canRequestAds.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(GameConfig.getInstance().getActivity(),
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        if (formError != null) {
                            Log.e("gcers", formError.getMessage() + ":::" + formError.getErrorCode());
                            eventGdpr(formError.getErrorCode() + "", formError.getMessage(), "loading_error");
                        }
                        isGDPR();
                    }
                }
        );
    }

    public void isGDPR() {
        // This is read after the update or form has finished, so it reflects the current consent.
        // It is also sent as an "ad_request" event with an empty code and a message such as
        // "true:request".
        boolean canRequestAds = consentInformation.canRequestAds();
        Log.e("gcers", "征得同意" + canRequestAds);
        eventGdpr("", canRequestAds + ":request", "ad_request");
        gdprCallback.GDPRCall(canRequestAds);
    }

    private void eventGdpr(String code, String errorMsg, String action) {
        // Each event carries three entries, errorCode, errorMsg and action, under the event name
        // "GDPR_stat".
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", code);
        map.put("errorMsg", errorMsg);
        map.put("action", action);
        AppsflyerInit.getInstance().event(map, "GDPR_stat");
    }

    public boolean isPrivacyOptionsRequired() {
        // True only for REQUIRED; both UNKNOWN and NOT_REQUIRED give false.
        return consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }


    public void setGDPR(GdprCallback callback) {
        gdprCallback = callback;

        UserMessagingPlatform.loadConsentForm(
                GameConfig.getInstance().getActivity(),
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {

                    @Override
                    public void onConsentFormLoadSuccess(
                            ConsentForm consentForm) {
                        // The form is shown whatever the current consent status is.
                        consentForm.show(
                                GameConfig.getInstance().getActivity(),
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(
                                            FormError formError) {
                                        // 表单关闭后回报同意状态
                                        isGDPR();
                                        // Here the error event, tagged "start_error", is sent
                                        // after the result callback has already fired.
                                        if (formError != null) {
                                            eventGdpr(formError.getErrorCode() + "", formError.getMessage(), "start_error");
                                        }
                                    }
                                }
                        );
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A load failure still reports the current canRequestAds instead of a
                        // fixed false, so a user who consented earlier still gets true.
                        isGDPR();
                        if (formError != null) {
                            eventGdpr(formError.getErrorCode() + "", formError.getMessage(), "start_error");
                        }
                    }
                }
        );
    }

}
