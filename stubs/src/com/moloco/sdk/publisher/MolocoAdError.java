// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill.
package com.moloco.sdk.publisher;

public final class MolocoAdError {
    public enum ErrorType {
        UNKNOWN(1000, "Unknown error"),
        SDK_INIT_ERROR(1001, "SDK is not initialized"),
        AD_LOAD_FAILED(2000, "Ad failed to load"),
        AD_LOAD_TIMEOUT_ERROR(2002, "Ad load timed out"),
        AD_SHOW_ERROR(3000, "Ad failed to show"),
        AD_SHOW_ERROR_NOT_LOADED(3001, "Ad is not loaded"),
        AD_BID_PARSE_ERROR(4000, "Bid response could not be parsed");

        private final int errorCode;
        private final String description;

        ErrorType(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    public enum AdCreateError {
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY(1001, "SDK init was not completed successfully"),
        AD_UNIT_ID_NOT_FOUND(1002, "Ad unit id not found");

        private final int errorCode;
        private final String description;

        AdCreateError(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    private final String adUnitId;
    private final ErrorType errorType;

    public MolocoAdError(String adUnitId, ErrorType errorType) {
        this.adUnitId = adUnitId;
        this.errorType = errorType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDescription() {
        return errorType.getDescription();
    }
}
