/*
 * Shares links and photos to Facebook through a single ShareDialog, built for whatever activity is
 * current when getInstance first runs. Results come back through the static CallbackManager, which
 * the hosting activity feeds by calling onActivityResultFacebook. The registered callback forwards
 * success, cancel and error to the FacebookShareCallBack that the most recent share call stored.
 * Because the dialog, manager and listener are static and created only once, later activities keep
 * using the first activity's dialog.
 */
package com.lg.starboom.Utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.lg.starboom.callback.FacebookShareCallBack;
import com.lg.starboom.config.GameConfig;

public class ShareUtils {
    private static ShareUtils shareUtils;
    /**
     * Created once in getInstance and bound to the activity that was current at that moment.
     */
    private static ShareDialog shareDialog;
    private static CallbackManager callbackManager;
    /**
     * Only one callback is held at a time. Each share call replaces it, so a result from an
     * earlier share is delivered to the newer caller's callback.
     */
    private static FacebookShareCallBack facebookShareCallBack;

    public static ShareUtils getInstance() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
            // Created before registerCallback, which needs it; onActivityResultFacebook also
            // relies on it being set here.
            callbackManager = CallbackManager.Factory.create();
            //创建分享对话框
            shareDialog = new ShareDialog(GameConfig.getInstance().getActivity());
            //设置回调
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.e("share", "onSuccess");
                    // The callback is null when no public share method has set one yet; the result
                    // is then only logged.
                    if (facebookShareCallBack == null) return;
                    facebookShareCallBack.onSuccess(result);
                }

                @Override
                public void onCancel() {
                    Log.e("share", "onCancel");
                    if (facebookShareCallBack == null) return;
                    facebookShareCallBack.onCancel();
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("share", "onError");
                    if (facebookShareCallBack == null) return;
                    facebookShareCallBack.onError(error);
                }

            });
        }
        return shareUtils;

    }

    /**
     * Shares by clicking a freshly built ShareButton from code. It leaves facebookShareCallBack as
     * an earlier call set it, so any result goes to that older callback.
     */
    private void facebookShareLike(String urlStr) {
        Log.e("facebookshare", urlStr);
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(urlStr))
                .build();
        ShareButton shareButton = new ShareButton(GameConfig.getInstance().getActivity());
        shareButton.setShareContent(shareContent);
        shareButton.performClick();
    }

    //Facebook 分享文本 URL
    public void facebookShareLink(String urlStr, FacebookShareCallBack callBack) {
        Log.e("facebookshare", urlStr);
        facebookShareCallBack = callBack;
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(urlStr))
                .build();
        showDialog(shareContent);
    }

    //重定向回调处理
    public void onActivityResultFacebook(int requestCode, int resultCode, Intent data) {
        // The dialog's success, cancel and error callbacks fire only once the activity's results
        // are passed on here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //Facebook 分享图片  利用BitMap
    public void facebookShareImage(Bitmap bitmap, String msg, FacebookShareCallBack callBack) {
        facebookShareCallBack = callBack;
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setCaption(msg)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        //使用 shareDialog 而不是 ShareButton
        shareDialog.show(content);

    }

    //Facebook 分享图片  利用Uri
    public void facebookShareImage(Uri uri, String msg, FacebookShareCallBack callBack) {
        facebookShareCallBack = callBack;
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(uri)
                .setCaption(msg)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        // The image given by URI goes through showDialog, so it is skipped silently if this
        // content type cannot be shown.
        showDialog(content);
    }

    //Facebook 会话框
    private void showDialog(ShareContent content) {
        // When the content's type cannot be shown, nothing is shown and no callback fires.
        if (ShareDialog.canShow(content.getClass())) {
            shareDialog.show(content);
        }
    }

    //Facebook hashTag
    public void shareHashTag(String url, String quote, String hashTagStr, FacebookShareCallBack callBack) {
        facebookShareCallBack = callBack;
        // quote is shared as the quote with the link; hashTagStr is the hashtag.
        ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag(hashTagStr).build();
        // The link, quote and hashtag are combined into one piece of link content.
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .setShareHashtag(shareHashtag)
                .build();
        showDialog(shareContent);
    }
}
