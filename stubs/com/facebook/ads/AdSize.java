// Stand-in for the Audience Network SDK, which is not rebuilt here: the banner size that the app asks for.
package com.facebook.ads;

public class AdSize {

  /**
   * Carries no dimensions here, unlike the SDK's 50-dp banner size.
   */
  public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
