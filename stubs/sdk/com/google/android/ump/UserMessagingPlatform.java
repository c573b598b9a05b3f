// Stand-in for Google's User Messaging Platform (the real SDK is not served here): consent is not
// yet known and no form is available; an info update succeeds and then ads may be requested; a
// form is "shown" and dismissed with no error. Answers arrive on the main thread. A test may set
// updateError to make the info update fail with it, or consentStatus and formAvailable to start
// where an earlier run left off; an available form that is dismissed stands for consent.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static boolean updated;
    public static FormError updateError;
    public static int consentStatus; // ConsentInformation.ConsentStatus.UNKNOWN
    public static boolean formAvailable;

    private static final ConsentInformation INFO = new ConsentInformation() {
        @Override
        public boolean isConsentFormAvailable() {
            return formAvailable;
        }

        @Override
        public boolean canRequestAds() {
            return updated || consentStatus == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            post(() -> {
                if (updateError != null) {
                    onFailure.onConsentInfoUpdateFailure(updateError);
                    return;
                }
                updated = true;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> {
            if (formAvailable) consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
            listener.onConsentFormDismissed(null);
        });
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        ConsentForm form = (activity, listener) -> post(() -> listener.onConsentFormDismissed(null));
        post(() -> onSuccess.onConsentFormLoadSuccess(form));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
