/*
 * Consent dialog with two ticks, one for the user agreement and one for the privacy terms, and a
 * Continue button that only moves on when both are ticked. The tick state lives in two static
 * flags, so every instance shares it and it survives when this dialog is dismissed to show a
 * PrivacyDialog and later rebuilt. initView repaints the ticks from those flags. Continue picks
 * the next dialog from the stored "loginType": LoginDialog when none is saved, ActivionDialog
 * otherwise, and then stores "OnePlay" as "false".
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;

public class TermsDialog extends BaseDialog {
    private TextView UserAgreement_terms, PrivacyServices_term, OneClick_terms, GoOn_terms;
    private ImageView click_UserAgreement_terms, click_PrivacyServices_term;
    private ImageView side_UserAgreement_terms, side_PrivacyServices_term;
    /**
     * Static, so a TermsDialog built with any value other than "1" keeps whatever ticks an earlier
     * instance left.
     */
    private static boolean isPSclick = false;
    private static boolean isUAclick = false;


    public TermsDialog() {
    }

    public TermsDialog(FragmentManager fragmentManager, String isOneClick) {
        super(fragmentManager);
        // isOneClick must be non-null. "1" ticks both terms before the view exists, and initView
        // then shows them ticked with Continue enabled.
        if (isOneClick.equals("1")){
            isUAclick=true;
            isPSclick=true;
        }
    }
    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.terms_dialog, container, false);
    }

    @Override
    protected void initView() {
        UserAgreement_terms = mView.findViewById(R.id.UserAgreement_terms);
        PrivacyServices_term = mView.findViewById(R.id.PrivacyServices_term);
        OneClick_terms = mView.findViewById(R.id.OneClick_terms);
        GoOn_terms = mView.findViewById(R.id.GoOn_terms);
        click_UserAgreement_terms = mView.findViewById(R.id.click_UserAgreement_terms);
        click_PrivacyServices_term = mView.findViewById(R.id.click_PrivacyServices_term);
        side_UserAgreement_terms = mView.findViewById(R.id.side_UserAgreement_terms);
        side_PrivacyServices_term = mView.findViewById(R.id.side_PrivacyServices_term);
        // Continue starts unselected. The check below selects it and turns its text blue only when
        // both flags are already true.
        GoOn_terms.setSelected(false);
        UserAgreement_terms.setOnClickListener(this);
        PrivacyServices_term.setOnClickListener(this);
        OneClick_terms.setOnClickListener(this);
        GoOn_terms.setOnClickListener(this);
        click_UserAgreement_terms.setOnClickListener(this);
        click_PrivacyServices_term.setOnClickListener(this);
        if (isPSclick) {
            side_PrivacyServices_term.setImageResource(R.drawable.select_side_terms);
            click_PrivacyServices_term.setImageResource(R.mipmap.select_terms);
        }
        if (isUAclick) {
            side_UserAgreement_terms.setImageResource(R.drawable.select_side_terms);
            click_UserAgreement_terms.setImageResource(R.mipmap.select_terms);
        }
        if (isUAclick && isPSclick) {
            GoOn_terms.setSelected(true);
            GoOn_terms.setTextColor(Color.parseColor("#0047FF"));
        }


    }

    /**
     * Left empty, unlike the other dialogs in this package, which forward a back press to their
     * back image.
     */
    @Override
    protected void onBlack() {

    }


    @Override
    protected void onBtClike(View view) {
        if (view.getId() == R.id.UserAgreement_terms) {
            // Both term links dismiss this dialog before opening PrivacyDialog. The static flags
            // keep the ticks for the next TermsDialog.
            dismiss();
            new PrivacyDialog(fragmentManager, 274, GameConfig.getInstance().getConfigBean().getUserAgreementUrl(), "TermsDialog").show(fragmentManager, "user");
        } else if (view.getId() == R.id.PrivacyServices_term) {
            dismiss();
            new PrivacyDialog(fragmentManager, 273, GameConfig.getInstance().getConfigBean().getPrivacyUrl(), "TermsDialog").show(fragmentManager, "privacy");
        } else if (view.getId() == R.id.OneClick_terms) {
            // Ticks both terms, then performClick runs the Continue branch below at once. That
            // branch now sees both flags set and moves on.
            side_UserAgreement_terms.setImageResource(R.drawable.select_side_terms);
            click_UserAgreement_terms.setImageResource(R.mipmap.select_terms);
            isUAclick = true;
            side_PrivacyServices_term.setImageResource(R.drawable.select_side_terms);
            click_PrivacyServices_term.setImageResource(R.mipmap.select_terms);
            isPSclick = true;
            GoOn_terms.setSelected(true);
            GoOn_terms.setTextColor(Color.parseColor("#0047FF"));
            GoOn_terms.performClick();

        } else if (view.getId() == R.id.GoOn_terms) {//继续
            // Both ticks are required. With either one missing, only a toast is shown and the
            // dialog stays open.
            if (isPSclick && isUAclick) {
                dismiss();
                String loginType =MMKVUtils.getInstance().getDev("loginType");//登录方式
                // A null or "Nul" login type means no earlier login, so the full LoginDialog is
                // shown; any other value opens ActivionDialog. Both paths log an analytics event
                // first and call setBack(true).
                if (loginType==null|| loginType.equals("Nul")){
                    AppsflyerInit.getInstance().sdkEvent("lg_login","LoginDialog","登录弹窗");
                    new LoginDialog(fragmentManager).show(fragmentManager, "login");
                    //启动软件，走登录流程
                    GameConfig.getInstance().setBack(true);
                }else {
                    AppsflyerInit.getInstance().sdkEvent("lg_login","ActivionDialog","自动登录弹窗");
                    new ActivionDialog(fragmentManager).show(fragmentManager, "act");
                    GameConfig.getInstance().setBack(true);

                }
                // Written after either path, once the user has passed the terms.
                MMKVUtils.getInstance().setDev("OnePlay", "false");
            } else {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.consentservice));
            }
        } else if (view.getId() == R.id.click_UserAgreement_terms) {//用户协议
            // Each tick toggles its own flag and icons, then Continue is recomputed: selected with
            // blue text when both flags are set, unselected with gray text otherwise. For example,
            // with privacy ticked and the agreement unticked, Continue is gray; ticking the
            // agreement turns it blue.
            if (isUAclick) {
                side_UserAgreement_terms.setImageResource(R.drawable.unselect_side_terms);
                click_UserAgreement_terms.setImageResource(R.mipmap.unselect_terms);
                isUAclick = false;
            } else {
                side_UserAgreement_terms.setImageResource(R.drawable.select_side_terms);
                click_UserAgreement_terms.setImageResource(R.mipmap.select_terms);
                isUAclick = true;
            }
            if (isUAclick && isPSclick) {
                GoOn_terms.setSelected(true);
                GoOn_terms.setTextColor(Color.parseColor("#0047FF"));
            } else {
                GoOn_terms.setSelected(false);
                GoOn_terms.setTextColor(Color.parseColor("#6D6D6D"));
            }
        } else if (view.getId() == R.id.click_PrivacyServices_term) {//用户隐私
            // Same toggle-and-recompute as the agreement tick, applied to the privacy flag.
            if (isPSclick) {
                side_PrivacyServices_term.setImageResource(R.drawable.unselect_side_terms);
                click_PrivacyServices_term.setImageResource(R.mipmap.unselect_terms);
                isPSclick = false;
            } else {
                side_PrivacyServices_term.setImageResource(R.drawable.select_side_terms);
                click_PrivacyServices_term.setImageResource(R.mipmap.select_terms);
                isPSclick = true;
            }
            if (isUAclick && isPSclick) {
                GoOn_terms.setSelected(true);
                GoOn_terms.setTextColor(Color.parseColor("#0047FF"));
            } else {
                GoOn_terms.setSelected(false);
                GoOn_terms.setTextColor(Color.parseColor("#6D6D6D"));
            }
        }
    }
}
