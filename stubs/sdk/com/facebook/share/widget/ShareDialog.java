// Stand-in for the Facebook SDK's ShareDialog (the real SDK is not served here): show() starts the
// "com.facebook.SHARE" activity for a result (request code 64207) with extras describing the
// content; RESULT_OK is a success, anything else a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.List;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always true in this stub; in the Facebook SDK it is false when no dialog mode, native app or
     * web, can present that content type.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE, (int resultCode, Intent data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent("com.facebook.SHARE");
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            if (link.getContentUrl() != null) intent.putExtra("url", link.getContentUrl().toString());
            if (link.getShareHashtag() != null) intent.putExtra("hashtag", link.getShareHashtag().getHashtag());
            if (link.getQuote() != null) intent.putExtra("quote", link.getQuote());
        } else if (content instanceof SharePhotoContent) {
            List<SharePhoto> photos = ((SharePhotoContent) content).getPhotos();
            intent.putExtra("photos", photos.size());
            if (!photos.isEmpty()) {
                SharePhoto photo = photos.get(0);
                intent.putExtra("caption", photo.getCaption());
                if (photo.getImageUrl() != null) intent.putExtra("url", photo.getImageUrl().toString());
                intent.putExtra("bitmap", photo.getBitmap() != null);
            }
        }
        activity.startActivityForResult(intent, CallbackManagerImpl.SHARE);
    }
}
