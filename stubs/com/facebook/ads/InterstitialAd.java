// Stand-in for the Audience Network SDK, which is not rebuilt here: a full-screen ad that never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

  private InterstitialAdListener listener;

  public InterstitialAd(Context context, String placementId) {
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  /** There is no ad network here, so the listener is told that the ad failed to load. */
  public void loadAd() {
    if (listener != null) listener.onError(this, new AdError("No ad network: this is a stand-in"));
  }

  /**
   * Shows nothing, unlike the SDK.
   */
  public void show() {
  }
}
