package com.fensator.smdcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity activity;

  @Before
  public void setUp(){
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void startShowsTheMainScreenWithTheBanner(){
    assertNotNull(activity.findViewById(R.id.smd_capatitor));
    LinearLayout banner = activity.findViewById(R.id.banner_container);
    assertTrue(banner.getChildAt(0) instanceof AdView);
    assertTrue(ShadowLog.getLogsForTag(activity.logTag).get(0).msg.startsWith("Interstitial ad failed to load"));
  }

  @Test
  public void backReturnsToTheMainScreenThenLeaves(){
    Start.press(activity, "exussr_resistor");
    activity.onBackPressed();
    assertNotNull(activity.findViewById(R.id.smd_resistor));
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void policyItemOpensThePolicyPage(){
    RoboMenu menu = new RoboMenu(activity);
    assertTrue(activity.onCreateOptionsMenu(menu));
    activity.onOptionsItemSelected(menu.findItem(R.id.policy));
    Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://policy.example/Apps/Policy.html", intent.getDataString());
  }
}
