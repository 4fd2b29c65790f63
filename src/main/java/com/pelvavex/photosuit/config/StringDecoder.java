/*
 * Turns the code arrays in EncodedStrings back into text. Each getter builds a String from one
 * array with the platform default charset and passes it to decode, which moves every character
 * down by 4. Getters hold no state and create fresh Strings per call, so callers such as
 * RequestBuilder can make a new decoder wherever needed. decode logs any exception and returns an
 * empty string.
 */
package com.pelvavex.photosuit.config;

import com.pelvavex.photosuit.util.ErrorReporter;

public class StringDecoder {

    // Shifts every character back by 4
    public String decode(String str) {
        try {
            // The output has the same length as the input. An empty string yields an empty string,
            // and a null argument throws inside the try, so it is logged and an empty string is
            // returned.
            char[] mChars = new char[str.length()];
            for (int i = 0; i < str.length(); i++) {
                // Char arithmetic wraps, so a character below code 4 becomes a value near 65535
                // rather than going negative; for example, code 70 becomes 66 and code 2 becomes
                // 65534.
                char c = (char) (str.charAt(i) - (char) 4);
                mChars[i] = c;
            }
            return String.valueOf(mChars);
        } catch (Exception ex) {
            ErrorReporter.logException(ex);
        }
        // Reached only after a caught exception, so callers cannot tell a failed decode from a
        // value that is empty after decoding.
        return "";
    }

    public String getAuthBase() {
        // new String here uses the default charset; codes below 128 map one byte to one char,
        // which keeps the shift exact.
        return decode(new String(EncodedStrings.authBaseBytes));
    }

    public String getServiceBase() {
        return decode(new String(EncodedStrings.serviceBaseBytes));
    }

    public String getAuthPath() {
        return decode(new String(EncodedStrings.authPathBytes));
    }

    public String getFallbackPath() {
        return decode(new String(EncodedStrings.fallbackPathBytes));
    }

    public String getApiPathMiddle() {
        return decode(new String(EncodedStrings.apiPathMiddleBytes));
    }

    public String getApiPathStart() {
        return decode(new String(EncodedStrings.apiPathStartBytes));
    }

    public String getApiPathEnd() {
        return decode(new String(EncodedStrings.apiPathEndBytes));
    }

    public String getServicePath() {
        return decode(new String(EncodedStrings.servicePathBytes));
    }

    public String getAppKeyParam() {
        return decode(new String(EncodedStrings.appKeyParamBytes));
    }

    public String getDeviceIdParam() {
        return decode(new String(EncodedStrings.deviceIdParamBytes));
    }

    public String getAppVersionParam() {
        return decode(new String(EncodedStrings.appVersionParamBytes));
    }

    public String getOsVersionParam() {
        return decode(new String(EncodedStrings.osVersionParamBytes));
    }

    public String getMarketParam() {
        return decode(new String(EncodedStrings.marketParamBytes));
    }

    public String getNotificationGeneratedParam() {
        return decode(new String(EncodedStrings.notificationGeneratedParamBytes));
    }

    public String getNotificationOpenParam() {
        return decode(new String(EncodedStrings.notificationOpenParamBytes));
    }

    public String getExtraKeyOne() {
        return decode(new String(EncodedStrings.extraKeyBytesOne));
    }

    public String getExtraKeyTwo() {
        return decode(new String(EncodedStrings.extraKeyBytesTwo));
    }

    public String getExtraKeyThree() {
        return decode(new String(EncodedStrings.extraKeyBytesThree));
    }

    public String getExtraKeyFour() {
        return decode(new String(EncodedStrings.extraKeyBytesFour));
    }

    public String getExtraKeyFive() {
        return decode(new String(EncodedStrings.extraKeyBytesFive));
    }

    public String getExtraKeySix() {
        return decode(new String(EncodedStrings.extraKeyBytesSix));
    }

    public String getExtraKeySeven() {
        return decode(new String(EncodedStrings.extraKeyBytesSeven));
    }

    public String getExtraKeyEight() {
        return decode(new String(EncodedStrings.extraKeyBytesEight));
    }

    public String getBrandParam() {
        return decode(new String(EncodedStrings.brandParamBytes));
    }

    public String getModelParam() {
        return decode(new String(EncodedStrings.modelParamBytes));
    }

    public String getLanguageParam() {
        return decode(new String(EncodedStrings.languageParamBytes));
    }

    public String getCountryParam() {
        return decode(new String(EncodedStrings.countryParamBytes));
    }

}
