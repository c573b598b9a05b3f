// Stand-in for the Facebook SDK's Sharer (the real SDK is not served here).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
