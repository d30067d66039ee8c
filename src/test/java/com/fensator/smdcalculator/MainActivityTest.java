/*
 * Robolectric tests that drive MainActivity the way a user does, pressing its buttons through
 * Start.press by their text, tag or id name. They then read back the screen: tvNominal for the
 * entered code, tvResult for the computed value and the background colours of the colour-code
 * rings. Every test opens its calculator from the main screen by pressing that screen's button
 * first. The enter helper clears before each code, so several codes can be checked in one test
 * without their keys mixing.
 */
package com.fensator.smdcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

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

  /**
   * Rebuilt before every test, so no screen or entered code carries over from one test to the
   * next.
   */
  private MainActivity activity;

  @Before
  public void setUp(){
    // setup() takes the activity through create, start and resume, so the main screen and its ad
    // code have already run.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * Clears the screen, presses the keys and returns tvResult.
   */
  private String enter(String keys){
    // Needs a Clear button on the current screen; otherwise Start.press throws
    // IllegalArgumentException.
    Start.press(activity, "Clear");
    // Keys are split on single spaces only, so a double space would produce an empty key, which
    // matches no button and throws.
    for(String key: keys.split(" ")) Start.press(activity, key);
    return text(R.id.tvResult);
  }

  private String text(int id){
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private int ring(int index){
    // Maps a ring index to its view through ringViewIds; a background that is not a ColorDrawable
    // would fail the cast.
    return ((ColorDrawable) activity.findViewById(activity.colorResistorCalculator.ringViewIds[index]).getBackground()).getColor();
  }

  @Test
  public void startShowsTheMainScreenWithTheBanner(){
    assertNotNull(activity.findViewById(R.id.smd_capatitor));
    LinearLayout banner = activity.findViewById(R.id.banner_container);
    assertTrue(banner.getChildAt(0) instanceof AdView);
    // The InterstitialAd stub calls onError from loadAd whenever a listener is set, so the first
    // entry under logTag should record that failure.
    assertTrue(ShadowLog.getLogsForTag(activity.logTag).get(0).msg.startsWith("Interstitial ad failed to load"));
  }

  @Test
  public void backReturnsToTheMainScreenThenLeaves(){
    Start.press(activity, "exussr_resistor");
    // The first Back from a calculator only returns to the main screen; the second one finishes
    // the activity.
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

  @Test
  public void smdResistorCodes(){
    Start.press(activity, "smd_resistor");
    // 472 is 47 × 10² = 4.7 KΩ, 4702 is 470 × 10² = 47 KΩ and R marks the decimal point. 80A gives
    // 665 × 1 Ω, and 97C is expected to print no value at all.
    assertEquals("Resistance: 4.7 KΩ", enter("4 7 2"));
    assertEquals("Resistance: 47.0 KΩ", enter("4 7 0 2"));
    assertEquals("Resistance: 10.0 KΩ", enter("0 1 C"));
    assertEquals("Resistance: 47.0 Ω", enter("4 7 R"));
    assertEquals("Resistance: 4.7 Ω", enter("4 R 7"));
    assertEquals("Resistance: 0.47 Ω", enter("R 4 7"));
    assertEquals("Resistance: 665.0 Ω", enter("8 0 A"));
    assertEquals("Resistance: ", enter("9 7 C"));
  }

  @Test
  public void smdResistorRefusesAndEdits(){
    Start.press(activity, "smd_resistor");
    // A fifth key after the letter is refused. Below, a leading A and a fifth digit are refused
    // too.
    enter("0 1 C 5");
    assertEquals("01C", text(R.id.tvNominal));
    enter("A 4 7 0 2 1");
    assertEquals("4702", text(R.id.tvNominal));
    Start.press(activity, "Backspace");
    Start.press(activity, "Backspace");
    assertEquals("47", text(R.id.tvNominal));
    // Once the code is incomplete, the result shows the clearSMDresistor prompt instead of a
    // value.
    assertEquals(activity.getString(R.string.clearSMDresistor), text(R.id.tvResult));
    Start.press(activity, "Clear");
    assertEquals("", text(R.id.tvNominal));
  }

  @Test
  public void colorBands(){
    Start.press(activity, "color_resistor");
    // Red red brown gold is 22 × 10¹ = 220 Ω with gold at ±5%. color_smd_resistor stands for an
    // empty ring.
    assertEquals("Resistance: 220.0 Ω ±5.0%", enter("red red brown gold"));
    assertEquals(Color.RED, ring(1));
    assertEquals(Color.parseColor("#FFD700"), ring(3));
    Start.press(activity, "cR5");
    assertEquals(activity.getColor(R.color.color_smd_resistor), ring(0));
    // With five bands, brown black black red brown is 100 × 10² = 10 KΩ with brown at ±1%.
    assertEquals("Resistance: 10.0 KΩ ±1.0%", enter("brown black black red brown"));
  }

  @Test
  public void colorBandsRefuseAndEdit(){
    int empty = activity.getColor(R.color.color_smd_resistor);
    Start.press(activity, "color_resistor");
    enter("black gold");
    // Neither black nor gold fills the first band, so ring 0 stays empty.
    assertEquals(empty, ring(0));
    enter("red red brown gold");
    Start.press(activity, "Backspace");
    // Backspace removes only the tolerance band, so the value stays and the ± part disappears.
    assertEquals(empty, ring(3));
    assertEquals("Resistance: 220.0 Ω", text(R.id.tvResult));
  }

  @Test
  public void exUssrResistorCodes(){
    Start.press(activity, "exussr_resistor");
    // The leading J is refused, K stands in for the decimal point of 4.7 KΩ, and the final J gives
    // ±5%.
    assertEquals("Resistance: 4.7 KΩ ±5.0%", enter("J 4 K 7 J"));
    assertEquals("4K7J", text(R.id.tvNominal));
    // K47 is 0.47 K = 470 Ω. 1M5 is 1.5 MΩ, and after Backspace 1M reads 1.0 MΩ.
    assertEquals("Resistance: 470.0 Ω", enter("K 4 7"));
    assertEquals("Resistance: 1.5 MΩ", enter("1 M 5"));
    Start.press(activity, "Backspace");
    assertEquals("Resistance: 1.0 MΩ", text(R.id.tvResult));
  }

  @Test
  public void exUssrResistorRefusesAndEdits(){
    Start.press(activity, "exussr_resistor");
    enter("4 7 0 J K");
    // Nothing is accepted after a tolerance letter, and only one tolerance letter is taken.
    assertEquals("470J", text(R.id.tvNominal));
    enter("4 7 K G G");
    assertEquals("47KG", text(R.id.tvNominal));
    Start.press(activity, "Backspace");
    Start.press(activity, "M");
    // After Backspace removes G, pressing M does not change the value once K is in the code.
    assertEquals("Resistance: 47.0 KΩ", text(R.id.tvResult));
  }

  @Test
  public void smdCapacitorCodes(){
    Start.press(activity, "smd_capatitor");
    // The leading 3 is refused. S3 is 4.7 × 10³ pF = 4.7 nF, A2 is 1.0 × 10² pF and A5 is 1.0 ×
    // 10⁵ pF = 100 nF.
    assertEquals("Capacitance: 4.7 nF", enter("3 S 3"));
    assertEquals("S3", text(R.id.tvNominal));
    assertEquals("Capacitance: 100.0 pF", enter("A 2"));
    Start.press(activity, "Backspace");
    Start.press(activity, "5");
    assertEquals("Capacitance: 100.0 nF", text(R.id.tvResult));
  }
}
