/*
 * Holds the app's endpoint pieces and request parameter names as arrays of character codes, each
 * offset from its real character so the text is not stored literally. StringDecoder builds a
 * String from one array per getter and shifts every character back. RequestBuilder then joins the
 * results into URLs and request parameters. The class is package-private, so only code in this
 * package reads the arrays directly.
 */
package com.pelvavex.photosuit.config;

// Character-shifted strings, decoded by StringDecoder
class EncodedStrings {

    /**
     * Holds the same sequence as serviceBaseBytes, so getAuthBase and getServiceBase return equal
     * text; editing one array does not change the other.
     */
    public static byte[] authBaseBytes = {108,120,120,116,62,51,51,123,123,123,50,103,118,118,101,119,108,105,119,50,103,115,113,51};
    static byte[] serviceBaseBytes = {108,120,120,116,62,51,51,123,123,123,50,103,118,118,101,119,108,105,119,50,103,115,113,51};
    static byte[] authPathBytes = {103,118,101,119,108,118,105,116,115,118,120,51,105,118,118,115,118,103,118,101,119,108,118,105,116,115,118,120,50,116,108,116};
    static byte[] extraBytesOne = {101,123,109,113,101,107,105,119};
    /**
     * The arrays are public, static and not final, and StringDecoder reads them on every getter
     * call, so writing to an element changes every later decode of that field.
     */
    public static byte[] fallbackPathBytes = {109,113,107,99,102,115,124,51};
    public static byte[] apiPathMiddleBytes = {102,115,124,51,108,115,123,99,120,115,99,104,118,101,123,51};
    static byte[] extraBytesTwo = {101,123,106,109,112,105};
    public static byte[] apiPathStartBytes = {109,114,104,105,124,50,116,108,116,67,103,101,120,105,107,115,118,125,65};
    public static byte[] apiPathEndBytes = {120,101,120,120,115,115};
    static byte[] extraBytesThree = {101,123,104,115,123,114,112,115,101,104};
    static byte[] servicePathBytes = {101,123,119,120,101,118,120};
    static byte[] extraBytesFour = {116,101,103,111,51,52,52,53,50,120,124,120};
    static byte[] extraBytesFive = {101,123,105,103};
    /**
     * To change any value here, store each character's code plus 4, since decoding subtracts 4: a
     * character with code n is stored as n + 4. Codes should stay below 128 so the default charset
     * maps each byte to exactly one char.
     */
    static byte[] appKeyParamBytes = {109,104};
    static byte[] extraBytesSix = {119,120,101,118,120};
    static byte[] extraBytesSeven = {112,105,114};
    static byte[] extraBytesEight = {105,124,103,105,116,120};
    static byte[] deviceIdParamBytes = {104,105,122,109,103,105,99,109,104};
    static byte[] appVersionParamBytes = {101,116,116,99,122,105,118,119,109,115,114};
    public static byte[] osVersionParamBytes = {115,119,99,122,105,118,119,109,115,114};
    public static byte[] extraBytesNine = {103,105,114,120,105,118};
    public static byte[] marketParamBytes = {101,116,116,99,119,120,115,118,105};
    static byte[] extraBytesTen = {120,101,119,111};
    static byte[] extraBytesEleven = {123,101,112,112,109,114,101,116,116};
    static byte[] extraBytesTwelve = {120,118,101,119,101,103,120,109,115,114,99,104,101,120,101};
    static byte[] notificationGeneratedParamBytes = {114,115,120,109,106,125,99,103,115,121,114,120};
    static byte[] notificationOpenParamBytes = {114,115,120,109,106,125,99,115,116,105,114};
    static byte[] extraKeyBytesOne = {101,116,116,112,109,103,101,120,109,115,114,99,114,101,113,105};
    static byte[] extraKeyBytesTwo = {104,105,122,109,103,105,109,104};
    static byte[] extraKeyBytesThree = {104,105,122,109,103,105,99,114,101,113,105};
    static byte[] extraKeyBytesFour = {119,120,101,103,111,120,118,101,103,105};
    static byte[] extraKeyBytesFive = {115,119};
    static byte[] extraKeyBytesSix = {119,104,111};
    public static byte[] extraKeyBytesSeven = {116,118,115,110,105,103,120,99,102,125};
    public static byte[] extraKeyBytesEight = {116,118,109,120,109};
    public static byte[] brandParamBytes = {116,108,115,114,105,99,102,118,101,114,104};
    public static byte[] modelParamBytes = {116,108,115,114,105,99,113,115,104,105,112};
    public static byte[] languageParamBytes = {112,101,114,107,121,101,107,105};
    public static byte[] countryParamBytes = {112,101,114,107,99,118,105,107,109,115,114};
}
