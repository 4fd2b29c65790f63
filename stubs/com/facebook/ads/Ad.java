// Stand-in for the Facebook Audience Network SDK's Ad: what its listeners are told about.
package com.facebook.ads;

/**
 * Empty here, while the SDK's Ad declares methods such as loadAd and destroy.
 */
public interface Ad {
}
