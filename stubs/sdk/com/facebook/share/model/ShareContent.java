// Stand-in for the Facebook SDK's ShareContent (the real SDK is not served here).
package com.facebook.share.model;

public abstract class ShareContent {
}
