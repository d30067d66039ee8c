// Stand-in for the Audience Network SDK, which is not rebuilt here: an empty banner view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

  /**
   * Ignores placementId and adSize, which the SDK uses to request a banner.
   */
  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);
  }

  /** There is no ad network here, so the banner stays empty. */
  public void loadAd() {
  }
}
