// Stand-in for the Facebook Audience Network SDK's AdError: why a load failed.
package com.facebook.ads;

public class AdError {
    /**
     * Package-private and without an error code here, unlike the SDK's public NO_FILL.
     */
    static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
