// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no registry serves it.
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: the placement (code id) and the wanted size and orientation.
 */
public class AdSlot {
    /**
     * Only codeId is read, by the stub TTAdNative, to choose an error or a fill; the requested
     * sizes, orientation and deep-link flag, which the real SDK applies to a request, are ignored
     * here.
     */
    String codeId;
    boolean supportDeepLink;
    int imageWidth;
    int imageHeight;
    float expressWidth;
    float expressHeight;
    int orientation;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            adSlot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            adSlot.imageWidth = width;
            adSlot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            adSlot.expressWidth = width;
            adSlot.expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            adSlot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
