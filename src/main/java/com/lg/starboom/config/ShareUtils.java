/*
 * Shares links and photos to Facebook through a single ShareDialog, built on the current activity
 * at the first getInstance call. Each public share method stores the caller's
 * FacebookShareCallBack in a static field before showing the dialog. The one FacebookCallback
 * registered on the dialog forwards success, cancel and error to whichever callback was stored
 * last. The hosting activity must pass its results to onActivityResultFacebook, since the
 * CallbackManager delivers outcomes only from there. Link, hashtag and image-URL shares go through
 * showDialog, which shows nothing if the dialog cannot present that content type; the bitmap share
 * shows the dialog without that check.
 */
package com.lg.starboom.config;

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

public class ShareUtils {
    private static ShareUtils shareUtils;
    /**
     * Created once, together with the dialog; it routes activity results back to the registered
     * FacebookCallback.
     */
    private static CallbackManager callbackManager;
    private static ShareDialog shareDialog;

    public static ShareUtils getInstance() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
            //添加facebook分享
            callbackManager = CallbackManager.Factory.create();
            // Tied to the activity current at the first call and never rebuilt, so later
            // activities are served by this same dialog.
            shareDialog = new ShareDialog(GameConfig.getInstance().getActivity());
            // Callback registration
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.e("share", "onSuccess");
                    // When no callback is stored, the outcome is only logged; onCancel and onError
                    // follow the same pattern.
                    if (facebookShareCallBack == null)
                        return;
                    facebookShareCallBack.onSuccess(result);
                }

                @Override
                public void onCancel() {
                    Log.e("share", "onCancel");
                    if (facebookShareCallBack == null)
                        return;
                    facebookShareCallBack.onCancel();
                }


                @Override
                public void onError(FacebookException error) {
                    Log.e("share", "onError");
                    if (facebookShareCallBack == null)
                        return;
                    facebookShareCallBack.onError(error);
                }
            });

        }
        return shareUtils;
    }

    /**
     * Only the most recent callback is kept, so outcomes go to whoever started the latest share.
     */
    private static FacebookShareCallBack facebookShareCallBack;

    /**
     * Shares a link by building a ShareButton in code and performing a click on it, without
     * touching the stored callback.
     */
    private void facebookShareLike(String url) {
        Log.e("facebookshare", url);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        ShareButton shareButton = new ShareButton(GameConfig.getInstance().getActivity());
        shareButton.setShareContent(content);
        shareButton.performClick();
    }

    //fb-link
    public void facebookShareLink(String url, FacebookShareCallBack callBack) {
        Log.e("facebookshare", url);
        facebookShareCallBack = callBack;
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        showDialog(shareLinkContent);
    }

    //回调函数
    public void onActivityResultFacebook(int requestCode, int resultCode, Intent data) {
        // Must be called from the activity's onActivityResult. getInstance must have run first,
        // since it creates callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //fb-上传图片
    public void facebookShareImage(Bitmap bitmap, String content, FacebookShareCallBack callBack) {
        facebookShareCallBack = callBack;
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setCaption(content)
                .build();
        SharePhotoContent shareContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        // Shown directly, without the canShow check the other share methods go through.
        shareDialog.show(shareContent);
    }


    //上传图片链接
    public void facebookShareImage(Uri imageUri, String content, FacebookShareCallBack callBack) {
        facebookShareCallBack = callBack;
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(imageUri)
                .setCaption(content)
                .build();

        SharePhotoContent shareContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        showDialog(shareContent);
    }
    //展示对话框
    private void showDialog(ShareContent shareContent){
        // When canShow is false, nothing is shown and the stored callback never fires for this
        // share.
        if (ShareDialog.canShow(shareContent.getClass())) {
            shareDialog.show(shareContent);
        }
    }

    //fb--hashtag
    public void shareHashTag(String url, String quote, String hashTag, FacebookShareCallBack callBack) {
        facebookShareCallBack = callBack;
        // The hashtag and the quote are attached to a link share, so they travel with the URL in
        // one ShareLinkContent.
        ShareHashtag shareHashtag = new ShareHashtag.Builder()
                .setHashtag(hashTag)
                .build();
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .setShareHashtag(shareHashtag)
                .build();
        showDialog(shareLinkContent);
    }
}
