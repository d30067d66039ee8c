// Stand-in for the Audience Network SDK, which is not rebuilt here: an ad that a listener is told about.
package com.facebook.ads;

/**
 * Empty in this stub; the SDK's Ad declares methods such as destroy.
 */
public interface Ad {
}
