/*
 * Game-facing helpers that call backend actions through HttpUtils and open web dialogs.
 * queryReward marks the bean's action as "query" and reports to the game's GameManagerInterface:
 * true from onSuccess, false from both onCode and onFail. isBingEmail fetches the user's stats,
 * works out whether an email is linked, and opens a WebQueryDialog on the bind-email page with
 * that flag. shareDialog opens the same kind of dialog on the configured share page. Both dialogs
 * use the fragment manager of the activity that GameConfig currently holds.
 */
package com.lg.starboom.config;

import android.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.UserInfoBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.login.dialog.WebQueryDialog;
import com.lg.starboom.networke.HttpUtils;

public class QueryUtils {
    private static QueryUtils queryUtils;
    public static QueryUtils getInstance(){
        if(queryUtils == null){
            queryUtils = new QueryUtils();
        }
        return queryUtils;
    }

    public void queryReward(QueryRewardsBean queryRewardsBean){
        // Overwrites any action the caller set, so this request is always sent as a query.
        queryRewardsBean.setAction("query");
        HttpUtils.getInstance().queryAction(queryRewardsBean, new NetworkCallBack() {
            @Override
            public void onCode(int code) {
                GameConfig.getInstance().getGameManagerInterface().onQueryReward(false);
            }

            @Override
            public void onFail(String error) {
                GameConfig.getInstance().getGameManagerInterface().onQueryReward(false);
            }

            @Override
            public void onSuccess(String body) {
                GameConfig.getInstance().getGameManagerInterface().onQueryReward(true);
            }
        });
    }

    public void isBingEmail(QueryRewardsBean queryRewardsBean){
        // onCode and onFail do nothing, so no dialog opens when the stats request does not
        // succeed.
        HttpUtils.getInstance().getUserStats(new NetworkCallBack() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onSuccess(String body) {
                UserInfoBean userInfoBean = JSON.parseObject(body,UserInfoBean.class);
                // isLink is 1 when the email is non-null and not empty, otherwise 0; for example,
                // an email of "" gives "?isBind=0" in the URL.
                int isLink = (userInfoBean.getEmail()!=null&&!userInfoBean.getEmail().equals(""))? 1 :0;
                String url = GameConfig.getInstance().getConfigBean().getBindEmailH5Url()+"?isBind="+isLink;
                FragmentManager fragmentManager = GameConfig.getInstance().getActivity().getFragmentManager();
                // The caller's bean is passed into the dialog as given.
                WebQueryDialog bindEmailDialog = new WebQueryDialog(fragmentManager,queryRewardsBean,url);
                bindEmailDialog.show(fragmentManager, "binbg");
            }
        });
    }


    public void shareDialog(QueryRewardsBean urlBean){
        FragmentManager fragmentManager = GameConfig.getInstance().getActivity().getFragmentManager();
        String shareUrl = GameConfig.getInstance().getConfigBean().getFbH5Url();
        WebQueryDialog fbWebDialog = new WebQueryDialog(fragmentManager,urlBean,shareUrl);
        fbWebDialog.show(fragmentManager, "web");
    }
}
