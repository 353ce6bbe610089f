// Stand-in for the maker's ad SDK (not served): loads a plain ad, shows it and calls back.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public int adCount = 1;
    public String userData;
    public float expressWidth;
    public float expressHeight;
    public TTAdLoadType loadType = TTAdLoadType.LOAD;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        /**
         * The flag is dropped in this stub, while the real SDK's AdSlot keeps it and returns it
         * from isSupportDeepLink.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.adCount = count;
            return this;
        }

        public Builder setUserData(String userData) {
            mSlot.userData = userData;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.expressWidth = width;
            mSlot.expressHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            mSlot.loadType = type;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
