// Stand-in for the Facebook SDK's ShareButton (the real SDK is not served here): holds its content;
// the app never shows it.
package com.facebook.share.widget;

import android.content.Context;
import android.widget.Button;

import com.facebook.share.model.ShareContent;

public class ShareButton extends Button {
    private ShareContent shareContent;

    public ShareButton(Context context) {
        super(context);
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }
}
