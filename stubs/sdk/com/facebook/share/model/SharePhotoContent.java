// Stand-in for the Facebook SDK's SharePhotoContent (the real SDK is not served here).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Facebook SDK's SharePhotoContent, this class is not Parcelable.
 */
public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        photos = new ArrayList<>(builder.photos);
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            if (photo != null) photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
