// Stand-in for the GroMore (ByteDance mediation) SDK, not on Maven Central: a full-screen video slot request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo {
    private final int orientation;

    private GMAdSlotFullVideo(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private int orientation;

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo(orientation);
        }
    }
}
