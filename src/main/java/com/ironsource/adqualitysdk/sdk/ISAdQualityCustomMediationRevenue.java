package com.ironsource.adqualitysdk.sdk;

/** One impression's revenue as reported by an app that mediates its ads itself. */
public final class ISAdQualityCustomMediationRevenue {
    private final ISAdQualityMediationNetwork mediationNetwork;
    private final ISAdQualityAdType adType;
    private final String placement;
    private final double revenue;

    private ISAdQualityCustomMediationRevenue(Builder builder) {
        this.mediationNetwork = builder.mediationNetwork;
        this.adType = builder.adType;
        this.placement = builder.placement;
        this.revenue = builder.revenue;
    }

    public ISAdQualityMediationNetwork getMediationNetwork() {
        return mediationNetwork;
    }

    public ISAdQualityAdType getAdType() {
        return adType;
    }

    public String getPlacement() {
        return placement;
    }

    public double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "ISAdQualityCustomMediationRevenue{" + mediationNetwork + ", " + adType + ", " + placement + ", " + revenue + "}";
    }

    public static final class Builder {
        private ISAdQualityMediationNetwork mediationNetwork = ISAdQualityMediationNetwork.UNKNOWN;
        private ISAdQualityAdType adType = ISAdQualityAdType.UNKNOWN;
        private String placement;
        private double revenue;

        public Builder setMediationNetwork(ISAdQualityMediationNetwork mediationNetwork) {
            this.mediationNetwork = mediationNetwork;
            return this;
        }

        public Builder setAdType(ISAdQualityAdType adType) {
            this.adType = adType;
            return this;
        }

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public Builder setRevenue(double revenue) {
            this.revenue = revenue;
            return this;
        }

        public ISAdQualityCustomMediationRevenue build() {
            return new ISAdQualityCustomMediationRevenue(this);
        }
    }
}
