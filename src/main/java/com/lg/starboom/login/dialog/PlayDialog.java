/*
 * Payment-method picker. initView reveals one button for each channel code listed in the loaded
 * PlayTypeBean config. Each button passes the SubmitPlayBean given in the constructor to the
 * matching AllPlayManger method, then dismisses. The back control and onBlack only dismiss.
 */
package com.lg.starboom.login.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lg.starboom.R;
import com.lg.starboom.bean.PlayTypeBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.play.AllPlayManger;

import java.util.List;

public class PlayDialog extends BaseDialog {

    private RelativeLayout pMc;
    private RelativeLayout pGp;
    private RelativeLayout pIg;
    private RelativeLayout pRg;
    private ImageView pBlack;

    /**
     * Order to be paid; the no-argument constructor leaves it null.
     */
    private SubmitPlayBean submitPlayBean;

    public PlayDialog() {
    }

    public PlayDialog(FragmentManager fragmentManager, SubmitPlayBean submitPlayBean) {
        super(fragmentManager);
        this.submitPlayBean = submitPlayBean;
    }

    @Override
    protected void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.playtype_layout, container, false);
    }

    @Override
    protected void initView() {
        pBlack = mView.findViewById(R.id.p_black);
        pMc = mView.findViewById(R.id.p_mc);
        pGp = mView.findViewById(R.id.p_gp);
        pIg = mView.findViewById(R.id.p_ig);
        pRg = mView.findViewById(R.id.p_rg);
        pBlack.setOnClickListener(this);
        pMc.setOnClickListener(this);
        pGp.setOnClickListener(this);
        pIg.setOnClickListener(this);
        pRg.setOnClickListener(this);
        // The channel list from the play-type config decides which buttons appear; for example,
        // codes "gp" and "mol" reveal only the p_gp and p_rg buttons.
        List<PlayTypeBean.DataBean.ThirdPyCfgBean> payChannels = GameConfig.getInstance().getPlayTypeBean().getData().getThirdPyCfg();
        for(int i = 0;i<payChannels.size();i++){
            showBt(payChannels.get(i).getCode());
        }

    }

    @Override
    protected void onBlack() {

        pBlack.performClick();
    }

    /**
     * Only ever sets VISIBLE and never hides, so unknown codes and duplicates change nothing. The
     * code "mol" maps to the p_rg button, whose click calls razerGold.
     */
    private void showBt(String type){
        if(type.equals("gp")){
            pGp.setVisibility(View.VISIBLE);
        }else if(type.equals("ig")){
            pIg.setVisibility(View.VISIBLE);
        }else if(type.equals("mc")){
            pMc.setVisibility(View.VISIBLE);
        }else if(type.equals("mol")){
            pRg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBtClike(View view) {
        if(view.getId() == R.id.p_black){
            dismiss();
        }else if(view.getId() == R.id.p_gp){
            AllPlayManger.getInstance().googlePlay(submitPlayBean);
            dismiss();
        }else if(view.getId() == R.id.p_mc){
            AllPlayManger.getInstance().myCardPlay(submitPlayBean);
            dismiss();
        }else if(view.getId() == R.id.p_ig){
            AllPlayManger.getInstance().igameBuy(submitPlayBean);
            dismiss();
        }else if(view.getId() == R.id.p_rg){
            AllPlayManger.getInstance().razerGold(submitPlayBean);
            dismiss();
        }
    }
}
