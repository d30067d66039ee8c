/*
 * Decodes component markings on four screens that share one activity: SMD resistor codes that are
 * numeric or letter-coded, resistor codes built from the multiplier letters R, E, K, M and G plus
 * tolerance letters, four- or five-band color resistors, and a letter-plus-digit SMD capacitor
 * code. Tapping a screen button swaps the content layout, sets mode, builds the matching inner
 * calculator and attaches a new banner and interstitial ad. The shared keypad, backspace and clear
 * handlers then dispatch on mode to that calculator, which reads tvNominal and writes the decoded
 * value to tvResult, mostly through formatWithPrefix. The inner classes are non-static, so they
 * reach views, string resources, fourRingMode and the timestamps map through the activity, and
 * each one must be built after its layout is set.
 */
package com.fensator.smdcalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One activity hosts every screen, and only the mode field tells them apart, so back navigation
 * between a calculator and the main menu is handled by hand in onBackPressed.
 */
public class MainActivity extends Activity {

  /**
   * Replaced by a fresh AdView each time a screen opens; the field always holds the banner of the
   * latest layout.
   */
  public AdView bannerAd;
  public InterstitialAd interstitialAd;
  public final String logTag = MainActivity.class.getSimpleName();
  /**
   * Screen selector read by the keypad, backspace and clear handlers: 0 main menu, 1 SMD resistor,
   * 2 color bands, 3 letter-multiplier resistor, 4 SMD capacitor. It is set in onCreate, the
   * screen-opening handlers and onBackPressed.
   */
  public int mode;
  /**
   * Calculators are rebuilt each time their screen opens, so their entry flags start fresh on
   * every visit.
   */
  public SmdResistorCalculator smdResistorCalculator;
  public ExUssrResistorCalculator exUssrResistorCalculator;
  public ColorResistorCalculator colorResistorCalculator;
  public CapacitorCalculator capacitorCalculator;
  /**
   * Chosen band count for the color screen, true for four bands; it is set to true in onCreate and
   * otherwise changed only by onClickRingCounter, so reopening the color screen keeps the last
   * choice.
   */
  public boolean fourRingMode = true;
  /**
   * Maps each decoded entry key to the wall-clock time in milliseconds of its latest lookup; a
   * repeated key overwrites the older time, and the initial capacity of 50 is not a limit.
   */
  public HashMap<String, Long> timestamps = new HashMap<>(50);
  /**
   * Greek capital omega, used as the ohm sign by formatWithPrefix and by the color display check.
   */
  public String omegaSymbol = "\u03A9";

  /**
   * Starts on the main menu with four bands selected, then sets up ads the same way each
   * calculator screen does.
   */
  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    mode = 0;
    fourRingMode = true;
    setContentView(R.layout.activity_main);

    //Audience Network banner
    AudienceNetworkAds.initialize(this);
    bannerAd = new AdView(this,getString(R.string.FbBanner),AdSize.BANNER_HEIGHT_50);

    // The container belongs to the layout just set, so this lookup must follow setContentView or
    // it would not find the view.
    LinearLayout adContainer = findViewById(R.id.banner_container);
    adContainer.addView(bannerAd);

    // Request an ad
    bannerAd.loadAd();
    //Audience Network interstitial, shown as soon as it is loaded
    interstitialAd = new InterstitialAd(this, getString(R.string.FbInter));
    // The listener shows the interstitial from onAdLoaded, so it appears as soon as loading
    // finishes without any user action; a load failure is only logged.
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        interstitialAd.show();
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Interstitial ad clicked
        Log.d(logTag, "Interstitial ad clicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged
        Log.d(logTag, "Interstitial ad impression logged!");
      }

      @Override
      public void onInterstitialDisplayed(Ad ad) {
        Log.e(logTag, "Interstitial ad displayed.");
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        Log.e(logTag, "Interstitial ad dismissed.");
      }
    });
    // Loading starts only after the listener is attached, so the load callbacks reach it.
    interstitialAd.loadAd();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the policy item is handled here; it opens the policy page in whatever app handles
    // ACTION_VIEW for that URI, and every other item goes to the default handling.
    switch (item.getItemId()) {
      case R.id.policy: {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/Apps/Policy.html"));
        startActivity(intent);
        return true;

      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Turns an ohm value into text with a G, M or K prefix, or with none. Values whose string form
   * exceeds six characters are first rounded to two decimals, and the comma replace lets locales
   * that format with a comma still parse. For example, 4700.0 becomes "4.7 KΩ", and 10000.0
   * becomes "10000.00", then 10000.0, then "10.0 KΩ". Zero returns an empty string.
   */
  @SuppressLint("DefaultLocale")
  public String formatWithPrefix(Double value){

    if(String.valueOf(value).length() > 6){
      value = Double.valueOf(String.format("%1.2f",value).replace(",","."));
    }
    String returned ="";
    if(value/1000000000>=1){
        returned = value / 1000000000 + " G"+omegaSymbol;
    }else if(value/1000000>=1) {
        returned = value / 1000000 + " M"+omegaSymbol;
    }else if(value/1000>=1) {
      returned = value / 1000 + " K"+omegaSymbol;
    }else if(value<1 && (String.valueOf(value).length() - String.valueOf(value).indexOf(".")) > 3){
          returned = String.valueOf(value).substring(0, 5)+" "+omegaSymbol;
      }else {
      // A value of exactly zero falls through with returned still empty, which callers show as a
      // blank result.
      if (value != 0) returned = value + " "+omegaSymbol;
    }
    return returned;
  }

  /**
   * Keys color lookups as "0;" followed by each selected color and a semicolon, so two colors a
   * and b give "0;a;b;". The key is then stamped with the current time in the shared map.
   */
  public void recordColorSelection(ArrayList<String> recordedColors){
    StringBuilder key = new StringBuilder();
    key.append("0;");
    for(String color: recordedColors){
      key.append(color);
      key.append(";");
    }
    timestamps.put(key.toString(),new Date().getTime());
  }

  /**
   * Stamps a raw entry string with the current time and logs it under the tag myLog; the value is
   * read back after put, so the log shows the time just stored.
   */
  public void recordLookup(String lookup){

    timestamps.put(lookup,new Date().getTime());
    if(timestamps.get(lookup) != null){
      Log.d("myLog",lookup +" > "+timestamps.get(lookup));
    }
  }

  /**
   * Inside a calculator screen, back returns to the main layout instead of leaving; the calculator
   * object stays in its field and is rebuilt on the next visit. On the main menu the default back
   * handling runs.
   */
  @Override
  public void onBackPressed() {
    if(mode>0){
      setContentView(R.layout.activity_main);
      mode = 0;
    }else{
      super.onBackPressed();
    }
  }

  /**
   * Opens the color screen. The radio button for the remembered band count is checked before the
   * calculator exists, and clearColors then paints the rings in the blank color and shows the
   * prompt, which needs the ring views of the layout just set.
   */
  public void onClickColorResistor(View v){

    mode = 2;
    setContentView(R.layout.color_resistor);
    ((RadioButton) findViewById(fourRingMode?R.id.cR4:R.id.cR5)).setChecked(true);
    colorResistorCalculator = new ColorResistorCalculator();
    colorResistorCalculator.clearColors();

    //Audience Network banner
    AudienceNetworkAds.initialize(this);
    // Each screen builds its own banner because setContentView replaced the container that held
    // the previous one.
    bannerAd = new AdView(this,getString(R.string.FbBanner),AdSize.BANNER_HEIGHT_50);

    LinearLayout adContainer = findViewById(R.id.banner_container);
    adContainer.addView(bannerAd);

    // Request an ad
    bannerAd.loadAd();
    //Audience Network interstitial, shown as soon as it is loaded
    interstitialAd = new InterstitialAd(this, getString(R.string.FbInter));
    // As in onCreate, the new interstitial shows itself once loaded, so opening any calculator
    // screen brings one up.
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        interstitialAd.show();
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Interstitial ad clicked
        Log.d(logTag, "Interstitial ad clicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged
        Log.d(logTag, "Interstitial ad impression logged!");
      }

      @Override
      public void onInterstitialDisplayed(Ad ad) {
        Log.e(logTag, "Interstitial ad displayed.");
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        Log.e(logTag, "Interstitial ad dismissed.");
      }
    });
    interstitialAd.loadAd();

  }

  /**
   * Opens the letter-multiplier resistor screen. The constructor already blanks tvNominal and
   * tvResult, and clearExUssr also resets multiplierEntered so that a fresh entry can take a
   * multiplier letter.
   */
  public void onClickExUSSRresistor(View v){

    mode= 3;
    setContentView(R.layout.exussr_resistor);
    exUssrResistorCalculator = new ExUssrResistorCalculator();
    exUssrResistorCalculator.clearExUssr();

    //Audience Network banner
    AudienceNetworkAds.initialize(this);
    bannerAd = new AdView(this,getString(R.string.FbBanner),AdSize.BANNER_HEIGHT_50);

    LinearLayout adContainer = findViewById(R.id.banner_container);
    adContainer.addView(bannerAd);

    // Request an ad
    bannerAd.loadAd();
    //Audience Network interstitial, shown as soon as it is loaded
    interstitialAd = new InterstitialAd(this, getString(R.string.FbInter));
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        interstitialAd.show();
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Interstitial ad clicked
        Log.d(logTag, "Interstitial ad clicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged
        Log.d(logTag, "Interstitial ad impression logged!");
      }

      @Override
      public void onInterstitialDisplayed(Ad ad) {
        Log.e(logTag, "Interstitial ad displayed.");
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        Log.e(logTag, "Interstitial ad dismissed.");
      }
    });
    interstitialAd.loadAd();

  }

  /**
   * Handles both band-count radio buttons. It records the choice in fourRingMode, keeps the pair
   * mutually checked and then clears the selected colors, because rings picked under one count are
   * checked against different tables under the other.
   */
  public void onClickRingCounter(View v){
    switch (v.getId()){
      case R.id.cR4:
        fourRingMode = true;
        ((RadioButton) findViewById(R.id.cR4)).setChecked(true);
        ((RadioButton) findViewById(R.id.cR5)).setChecked(false);
        break;
      case R.id.cR5:
        fourRingMode = false;
        ((RadioButton) findViewById(R.id.cR5)).setChecked(true);
        ((RadioButton) findViewById(R.id.cR4)).setChecked(false);
        break;
    }
    // Clearing runs for any view id, including a click on the already-checked button.
    colorResistorCalculator.clearColors();

  }

  /**
   * Opens the capacitor screen; the constructor leaves the views alone, so clearCapacitor is what
   * blanks tvNominal, writes the prompt and resets digitEntered.
   */
  public void onClickSMDCapatitor(View v){
    mode = 4;
    setContentView(R.layout.smd_capatitor);
    capacitorCalculator = new CapacitorCalculator();
    capacitorCalculator.clearCapacitor();

    //Audience Network banner
    AudienceNetworkAds.initialize(this);
    bannerAd = new AdView(this,getString(R.string.FbBanner),AdSize.BANNER_HEIGHT_50);

    LinearLayout adContainer = findViewById(R.id.banner_container);
    adContainer.addView(bannerAd);

    // Request an ad
    bannerAd.loadAd();

    //Audience Network interstitial, shown as soon as it is loaded
    interstitialAd = new InterstitialAd(this, getString(R.string.FbInter));
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        interstitialAd.show();
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Interstitial ad clicked
        Log.d(logTag, "Interstitial ad clicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged
        Log.d(logTag, "Interstitial ad impression logged!");
      }

      @Override
      public void onInterstitialDisplayed(Ad ad) {
        Log.e(logTag, "Interstitial ad displayed.");
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        Log.e(logTag, "Interstitial ad dismissed.");
      }
    });
    interstitialAd.loadAd();
  }

  /**
   * Opens the SMD resistor screen; no clear call follows because the constructor itself blanks
   * both text views and resets letterEntered.
   */
  public void onClickSMDResistor(View v){
    mode = 1;
    setContentView(R.layout.smd_resistor);
    smdResistorCalculator = new SmdResistorCalculator();

    //Audience Network banner
    AudienceNetworkAds.initialize(this);
    bannerAd = new AdView(this,getString(R.string.FbBanner),AdSize.BANNER_HEIGHT_50);

    LinearLayout adContainer = findViewById(R.id.banner_container);
    adContainer.addView(bannerAd);

    // Request an ad
    bannerAd.loadAd();

    //Audience Network interstitial, shown as soon as it is loaded

    interstitialAd = new InterstitialAd(this, getString(R.string.FbInter));
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        interstitialAd.show();
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Interstitial ad clicked
        Log.d(logTag, "Interstitial ad clicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged
        Log.d(logTag, "Interstitial ad impression logged!");
      }

      @Override
      public void onInterstitialDisplayed(Ad ad) {
        Log.e(logTag, "Interstitial ad displayed.");
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        Log.e(logTag, "Interstitial ad dismissed.");
      }
    });
    interstitialAd.loadAd();

  }

  /**
   * Shared keypad handler: the branch taken depends on mode, and each branch appends the pressed
   * key only when that calculator's entry rules allow it. In mode 2 the key is read from the view
   * tag, and in the other modes from the button text.
   */
  public void onClickButton(View v){

    switch(mode){

      case 1:{
        SmdResistorCalculator localCalc = smdResistorCalculator;
        String tvContents = ((TextView) findViewById(R.id.tvNominal)).getText().toString();
        // The rules below allow three shapes: digits alone, digits with one R anywhere, or two
        // digits followed by one code letter.
        String buttonValue = ((Button) v).getText().toString();
        //Limits the digits entered in SMD resistor calculator
        if(localCalc.validChars.contains(buttonValue)) {
          // A letter is taken only while none is in yet: a code letter only at exactly two
          // characters, an R at any length. So "47" then "C" gives "47C", while "4" then "C" is
          // ignored.
          if (!localCalc.letterEntered) {
            if (tvContents.length() == 2) {
              localCalc.letterEntered = true;
              tvContents=tvContents+buttonValue;
            } else if (!(tvContents.equals("")) || (!buttonValue.equals("R"))) {
              if(buttonValue.equals("R")) {
                tvContents = tvContents + "R";
                localCalc.letterEntered = true;
              }
            } else {
              // An R on an empty entry starts it, so values such as "R10" can be keyed.
              localCalc.letterEntered = true;
              tvContents = "R";
            }
          }
        }else if (!localCalc.letterEntered || tvContents.contains("R")) {
          tvContents=tvContents+buttonValue;
        }

        // Entries of five or more characters are never shown, which caps the code at four. The
        // decoded value appears from three characters on, so "4R7" shows 4.7 Ω and "472" shows 4.7
        // KΩ.
        if (tvContents.length() < 5) {
          ((TextView) findViewById(R.id.tvNominal)).setText(tvContents);
          if (tvContents.length() > 2) {
            ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.Resistance) + ": " + localCalc.formatSmdValue(tvContents));
          }
        }
      }break;
      case 2: {
        ColorResistorCalculator colorResistor = colorResistorCalculator;
        String buttonValue = v.getTag().toString();
        // Each press fills the next ring, and the table checked depends on the ring's position. In
        // four-band mode, rings 1 to 4 use firstRingDigits, digitColors, multiplierColors and
        // toleranceColors. A color missing from that table is ignored, so the ring stays empty.
        if (fourRingMode){
          // Once all rings of the chosen count are filled, further presses return early, before
          // the result is redrawn.
          if(colorResistor.selectedColors.size()>=4)return;
          switch (colorResistor.selectedColors.size()+1){
            case 1:
              if(colorResistor.firstRingDigits.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                // After the add, the list size minus one is the index of the ring just filled, so
                // the color is painted on that ring; Color.parseColor reads the tag string
                // directly.
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
            case 2:
              if(colorResistor.digitColors.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
            case 3:
              if(colorResistor.multiplierColors.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
            case 4:
              if(colorResistor.toleranceColors.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
          }
        }else{
          if(colorResistor.selectedColors.size()>=5)return;
          // In five-band mode, positions 2 and 3 both take digit colors, which moves the
          // multiplier to ring 4 and the tolerance to ring 5.
          switch (colorResistor.selectedColors.size()+1){
            case 1:
              if(colorResistor.firstRingDigits.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
            case 2:
            case 3:
              if(colorResistor.digitColors.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
            case 4:
              if(colorResistor.multiplierColors.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
            case 5:
              if(colorResistor.toleranceColors.get(buttonValue)!= null) {
                colorResistor.selectedColors.add(buttonValue);
                findViewById(colorResistor.ringViewIds[colorResistor.selectedColors.size()-1]).setBackgroundColor(Color.parseColor(buttonValue));
              }
              break;
          }
        }
        // The redraw runs after accepted and ignored presses alike, so a partial selection shows
        // the prompt.
        colorResistorCalculator.displayColorResistance();

      }break;
      case 3:{

        ExUssrResistorCalculator localCalc = exUssrResistorCalculator;
        String tvContents = ((TextView) findViewById(R.id.tvNominal)).getText().toString();
        String buttonValue = ((Button) v).getText().toString();

        // Nothing is taken once the entry reaches five characters.
        if(tvContents.length()<5){
          // For keys that are not multiplier letters, the first three places take only keys that
          // are not tolerance codes, so the digits. The fourth place takes any key, which lets a
          // tolerance letter in: "4K7" then "J" gives "4K7J".
          if(!localCalc.multiplierLetters.contains(buttonValue)){
            if(tvContents.length()<3 && !localCalc.toleranceCodes.containsKey(buttonValue)){
              tvContents = tvContents+buttonValue;
            }else if(tvContents.length()==3){
              tvContents = tvContents+buttonValue;
            }
          }else if(!(tvContents.length()>3 && localCalc.toleranceCodes.containsKey(tvContents.substring(3)))){
            // No multiplier letter follows a tolerance letter, read as formatExUssrValue reads it.
            // The first multiplier letter is taken at any other position. A second one is taken
            // only after three characters and only if it is also a tolerance code, which holds
            // for G alone.
            if(!localCalc.multiplierEntered) {
              tvContents = tvContents + buttonValue;
              localCalc.multiplierEntered = true;
            }else if(tvContents.length()>2 && localCalc.toleranceCodes.containsKey(buttonValue)){
                tvContents = tvContents+buttonValue;
            }
          }
          ((TextView) findViewById(R.id.tvNominal)).setText(tvContents);
          // The value is decoded from two characters on: "4K7" reads as 4.7 KΩ and "4K7J" as 4.7
          // KΩ ±5.0%.
          if(tvContents.length()>1)((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.Resistance)+": "+localCalc.formatExUssrValue(tvContents));
        }
      }break;

      case 4:{
        CapacitorCalculator localCalc = capacitorCalculator;
        String buttonValue = ((Button) v).getText().toString();
        String tvContents = ((TextView) findViewById(R.id.tvNominal)).getText().toString();
        if(tvContents.length()<3){
          // A non-code button (the digit) is taken only after at least one character and only
          // once; digitEntered marks that it is in. Code letters are taken while fewer than two
          // characters are entered.
          if(!localCalc.capacitorCodes.containsKey(buttonValue) && tvContents.length() >= 1){
            if(!localCalc.digitEntered){
              tvContents = tvContents+buttonValue;
              ((TextView) findViewById(R.id.tvNominal)).setText(tvContents);
              localCalc.digitEntered = true;
            }
          }else if(localCalc.capacitorCodes.containsKey(buttonValue) && tvContents.length() < 2){
            tvContents = tvContents+buttonValue;
            ((TextView) findViewById(R.id.tvNominal)).setText(tvContents);
          }
        }
        // The result is redrawn on every press, even when the key was refused.
        localCalc.displayCapacitance(tvContents);

      }
    }
  }

  /**
   * Removes the last character or ring for the current mode and redraws, undoing whichever entry
   * flag that character had set.
   */
  public void onClickBackspaceButton(View v){
    switch (mode){
      case 1:{
        SmdResistorCalculator localCalc = smdResistorCalculator;
        String tvContents = ((TextView) findViewById(R.id.tvNominal)).getText().toString();
        if(tvContents.length()>0){
          // Removing a letter clears letterEntered so entry can continue.
          if(localCalc.validChars.contains(tvContents.substring(tvContents.length()-1)))localCalc.letterEntered = false;
          tvContents = tvContents.substring(0, tvContents.length() - 1);
          ((TextView) findViewById(R.id.tvNominal)).setText(tvContents);
          // This uses the same three-character threshold as entry, so an entry shortened to two or
          // fewer characters shows the prompt again.
          if (tvContents.length() > 2) {
            ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.Resistance) + ": " + localCalc.formatSmdValue(tvContents));
          } else {
            ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.clearSMDresistor));
          }
        }
      }break;
      case 2:{
        ColorResistorCalculator localCalc = colorResistorCalculator;
        // A lastIndex of -1 means no rings are selected; only the redraw then runs.
        int lastIndex = localCalc.selectedColors.size()-1;
        if(lastIndex >-1){
          localCalc.selectedColors.remove(lastIndex);
          // The removed ring is repainted in the blank color at the same index where it was
          // painted on entry.
          findViewById(localCalc.ringViewIds[lastIndex]).setBackgroundColor(getResources().getColor(R.color.color_smd_resistor));
        }
        colorResistorCalculator.displayColorResistance();
      }break;
      case 3:{
        ExUssrResistorCalculator localCalc = exUssrResistorCalculator;
        String tvContents = ((TextView) findViewById(R.id.tvNominal)).getText().toString();
        if(tvContents.length()>0){
          // Removing the last multiplier letter allows a new one to be entered; a G removed as
          // tolerance leaves the multiplier before it.
          if(localCalc.multiplierLetters.contains(tvContents.substring(tvContents.length()-1))) localCalc.multiplierEntered = tvContents.substring(0,tvContents.length()-1).matches(".*["+localCalc.multiplierLetters+"].*");
          ((TextView) findViewById(R.id.tvNominal)).setText(tvContents.substring(0,tvContents.length()-1));
          // tvContents still holds the text from before the removal here, so more than two
          // characters means at least two remain, which matches the entry threshold.
          if(tvContents.length()>2){
            ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.Resistance)+": "+localCalc.formatExUssrValue(tvContents.substring(0,tvContents.length()-1)));
          }else ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.clearSMDresistor));
        }

      }break;
      case 4:{
        CapacitorCalculator localCalc = capacitorCalculator;
        String tvContents = ((TextView) findViewById(R.id.tvNominal)).getText().toString();
        if(tvContents.length()>0){
          // Only removing a digit re-enables digit entry. Removing a code letter leaves
          // digitEntered as it is.
          if("0123456789".contains(tvContents.substring(tvContents.length()-1)))localCalc.digitEntered = false;
          tvContents = tvContents.substring(0, tvContents.length() - 1);
          ((TextView) findViewById(R.id.tvNominal)).setText(tvContents);
        }
        // The capacitance is redrawn from the shortened text; an empty text leaves tvResult as it
        // was, because displayCapacitance skips empty input.
        localCalc.displayCapacitance(tvContents);
      }
    }

  }

  /**
   * Resets the current screen's entry and flags. Modes 2 to 4 hand this to their calculator's
   * clear method, while mode 1 does it inline.
   */
  public void onClickClearButton(View v){
    switch (mode){
      case 1:{

        SmdResistorCalculator localCalc = smdResistorCalculator;
        ((TextView) findViewById(R.id.tvResult)).setText(getResources().getString(R.string.clearSMDresistor));
        ((TextView) findViewById(R.id.tvNominal)).setText("");
        localCalc.letterEntered = false;
        // Restores the letter set at the same time as letterEntered.
        localCalc.validChars = "ZYSXABHCDEFR";
      }break;
      case 2:{
        colorResistorCalculator.clearColors();
      }break;
      case 3:{
        exUssrResistorCalculator.clearExUssr();
      }break;
      case 4:{
        capacitorCalculator.clearCapacitor();
      }
    }
  }

  /**
   * Decodes a capacitor marking made of a code letter that gives the mantissa and a digit that
   * gives the power of ten, with the base unit shown as pF.
   */
  public class CapacitorCalculator{

    /**
     * Letter to mantissa. Keys are case-sensitive, so "A" is 1.0 and "a" is 2.5.
     */
    public HashMap <String, Float> capacitorCodes;
    /**
     * True once the single digit is in; it is cleared by clearCapacitor or by backspacing over a
     * digit.
     */
    public boolean digitEntered;
    public CapacitorCalculator(){

      capacitorCodes = new HashMap<>();
      capacitorCodes.put("A",1f);
      capacitorCodes.put("B",1.1f);
      capacitorCodes.put("C",1.2f);
      capacitorCodes.put("D",1.3f);
      capacitorCodes.put("E",1.5f);
      capacitorCodes.put("F",1.6f);
      capacitorCodes.put("G",1.8f);
      capacitorCodes.put("H",2f);
      capacitorCodes.put("J",2.2f);
      capacitorCodes.put("K",2.4f);
      capacitorCodes.put("a",2.5f);
      capacitorCodes.put("L",2.7f);
      capacitorCodes.put("M",3f);
      capacitorCodes.put("N",3.3f);
      capacitorCodes.put("b",3.5f);
      capacitorCodes.put("p",3.6f);
      capacitorCodes.put("Q",3.9f);
      capacitorCodes.put("d",4f);
      capacitorCodes.put("R",4.3f);
      capacitorCodes.put("e",4.5f);
      capacitorCodes.put("S",4.7f);
      capacitorCodes.put("f",5f);
      capacitorCodes.put("T",5.1f);
      capacitorCodes.put("U",5.6f);
      capacitorCodes.put("m",6f);
      capacitorCodes.put("V",6.2f);
      capacitorCodes.put("W",6.8f);
      capacitorCodes.put("n",7f);
      capacitorCodes.put("X",7.5f);
      capacitorCodes.put("t",8f);
      capacitorCodes.put("Y",8.2f);
      capacitorCodes.put("y",9f);
      capacitorCodes.put("Z",9.1f);
      digitEntered = false;
    }
    /**
     * Needs the capacitor layout to be set, because it writes tvNominal and tvResult.
     */
    public void clearCapacitor(){
      ((TextView) findViewById(R.id.tvNominal)).setText("");
      ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.clearCapatitor));
      digitEntered = false;
    }

    /**
     * Decodes the entry and writes "Capacitance: " plus the value to tvResult; an empty entry
     * writes nothing. With three characters only the last two count, so the most recent letter and
     * the digit are decoded.
     */
    @SuppressLint("SetTextI18n")
    public final void displayCapacitance(String nominal){
      String resultString;
      if(!nominal.equals("")){
        if(nominal.length()>1 && !nominal.equals(getString(R.string.clearCapatitor))){
          if(nominal.length()>2)nominal = nominal.substring(1);
          // A second character that is itself a code letter means the digit is missing, so the
          // placeholder result is used and no number is computed.
          if(!capacitorCodes.containsKey(nominal.substring(1))){
            recordLookup(nominal);
            // Under the keypad rules the first character is a code letter, so get returns its
            // mantissa. For example, "H2" gives a base of 2.0 and a multiplier of 100.
            float base = capacitorCodes.get(nominal.substring(0,1));
            float multiplier = 0;
            try {
              // A non-numeric exponent leaves multiplier at 0, so the capacitance is 0.0 and the
              // zero check below leaves the value blank.
              multiplier = (float) Math.pow(10, Float.parseFloat(nominal.substring(1)));
            }catch (NumberFormatException nfe){
              //Handle exception >> multiplier is left unchanged
            }
            // The result equals base × multiplier, so "A3" is 1.0 × 1000 = 1000.0.
            float capacitance = 10F * base  * multiplier / 10F;
            resultString = String.valueOf(capacitance);
          }else resultString = getString(R.string.clearCapatitor);
        }else resultString = getString(R.string.clearCapatitor);
        // Results of two characters or fewer leave tvResult unchanged; a numeric result such as
        // "1.0" has three.
        if(resultString.length() > 2) {
          String displayString = "";
          if(!(resultString.equals(getString(R.string.clearCapatitor))) && !resultString.equals("")) {
            float capacitance = Float.parseFloat(resultString);
            // Units step by a thousand up from pF, with each condition reassigning nCapacitance
            // for its scale. So 1000.0 shows as "1.0 nF" and 200.0 stays "200.0 pF".
            float nCapacitance = capacitance / 1000000000;
            if(nCapacitance >= 1){
              displayString = nCapacitance +" mF";
            }else if((nCapacitance = capacitance / 1000000) >= 1){
                displayString = nCapacitance +" \u00B5F";
            }else if((nCapacitance = capacitance / 1000) >= 1){
              displayString = nCapacitance + " nF";
            }else if(capacitance < 1 && (String.valueOf(capacitance).length() - String.valueOf(capacitance).indexOf(".")) > 3){
              displayString = String.valueOf(capacitance).substring(0, 5)+" pF";
            }else if(capacitance != 0)displayString = capacitance+" pF";
          }
          ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.Capacitance) + ": " + displayString);
        }
      }
    }
  }
  /**
   * Decodes markings in which a multiplier letter stands in for the decimal point, as in "4K7",
   * optionally followed by a tolerance letter.
   */
  public class ExUssrResistorCalculator{

    /**
     * Tolerance letter to percent. G is also a multiplier letter, so a trailing G after three
     * characters is read as a tolerance by both the keypad and formatExUssrValue.
     */
    public HashMap <String, Float> toleranceCodes;
    /**
     * Searched in this order by formatExUssrValue, so when an entry holds several of these
     * letters, the one earliest in "REKMG" is used, not the earliest in the entry.
     */
    public String multiplierLetters;
    /**
     * True once a multiplier letter is in the entry; the keypad refuses a second one except as a
     * tolerance G, and backspace recomputes the flag.
     */
    public boolean multiplierEntered = false;

    /**
     * The constructor blanks both views, so the layout must be set first.
     */
    public ExUssrResistorCalculator(){
      ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.clearSMDresistor));
      ((TextView) findViewById(R.id.tvNominal)).setText("");
      toleranceCodes =  new HashMap<>();
      multiplierLetters = "REKMG";
      toleranceCodes.put("L",0.002f);
      toleranceCodes.put("P",0.01f);
      toleranceCodes.put("U",0.02f);
      toleranceCodes.put("A",0.05f);
      toleranceCodes.put("B",0.1f);
      toleranceCodes.put("C",0.25f);
      toleranceCodes.put("D",0.5f);
      toleranceCodes.put("F",1f);
      toleranceCodes.put("G",2f);
      toleranceCodes.put("J",5f);
      toleranceCodes.put("N",30f);

    }
    public void clearExUssr(){
      ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.clearSMDresistor));
      ((TextView) findViewById(R.id.tvNominal)).setText("");
      multiplierEntered = false;
    }

    /**
     * Maps a multiplier letter to its factor: R and E give 1, K 1000, M 1000000 and G 1000000000;
     * any other string falls through to 1.
     */
    public final double multiplierValue(String multiplier){

      float returned = 1;
      switch (multiplier) {
        case "R":
        case "E":
          returned = 1;
          break;
        case "K":
          returned = 1000;
          break;
        case "M":
          returned = 1000000;
          break;
        case "G":
          returned = 1000000000;
          break;
      }
      return returned;

    }

    /**
     * Strips a trailing tolerance letter only when the entry has more than three characters, then
     * finds the multiplier letter, turns it into a decimal point and scales. A leading letter
     * reads as "0." plus the digits, so "K5" is 0.5 × 1000 → "500.0 Ω". A letter in the middle or
     * at the end becomes the point, so "4K7" is 4.7 × 1000 → "4.7 KΩ" and "47K" is 47.0 × 1000 →
     * "47.0 KΩ".
     */
    public final String formatExUssrValue(String input){

      String multiplierLetter ="";
      String toleranceLetter ="";
      Double multiplier =1d;
      Double resistance=0d;

      if(input.length()>3){
        // Only entries longer than three characters are recorded as lookups.
        recordLookup(input);
        if(toleranceCodes.containsKey(input.substring(input.length()-1))){
          toleranceLetter = input.substring(input.length()-1);
          input = input.substring(0,input.length()-1);
        }
      }
      for(int i =0; i<multiplierLetters.length();i++){
        if(input.contains(multiplierLetters.substring(i,i+1))){
          multiplierLetter = multiplierLetters.substring(i,i+1);
          break;
        }
      }
      // Without a multiplier letter the digits are read as whole ohms, so "47" gives "47.0 Ω".
      if(multiplierLetter.equals("")){
        resistance = Double.valueOf(input);
      }else{
        // The letter's position picks the form; positions 0 to 4 cover every entry that the
        // keypad's length limit allows.
        switch (input.indexOf(multiplierLetter)){
          case 0:
            resistance = Double.parseDouble("0."+input.replace(multiplierLetter,""));
            multiplier=multiplierValue(multiplierLetter);
            break;
          case 1:
          case 2:
          case 3:
          case 4:
            resistance= Double.parseDouble(input.replace(multiplierLetter,"."));
            multiplier=multiplierValue(multiplierLetter);
            break;
        }
        resistance=resistance*multiplier;
      }
      String returned= formatWithPrefix(resistance);
      // The tolerance is appended as a float percent, so J adds " ±5.0%".
      if (!toleranceLetter.equals("")){
        returned = returned+" \u00B1"+toleranceCodes.get(toleranceLetter)+"%";
      }
    return returned;
    }
  }
  /**
   * Holds the ring view ids, the selected colors in ring order and one table per band role, keyed
   * by the color tag string; what a color means depends on which table its ring position uses.
   */
  public class ColorResistorCalculator{

    /**
     * Six slots, of which only the first five are set; slot five stays 0, which is why clearColors
     * stops one short of the array length.
     */
    public int[] ringViewIds = new int[6];
    /**
     * Ordered by ring, with index 0 for the first ring; clearColors replaces it with a new list.
     */
    public ArrayList<String> selectedColors = new ArrayList<>();
    /**
     * First-ring table; none of its values is 0, so a zero-value first ring is refused.
     */
    public HashMap<String, Integer> firstRingDigits  = new HashMap<>();
    public HashMap<String, Integer> digitColors  = new HashMap<>();
    /**
     * Values are powers of ten; the two negative entries divide by 10 or 100.
     */
    public HashMap<String, Integer> multiplierColors  = new HashMap<>();
    /**
     * Tolerance in percent.
     */
    public HashMap<String, Float> toleranceColors  = new HashMap<>();

    public ColorResistorCalculator(){
      ringViewIds[0]  = R.id.tvRing0;
      ringViewIds[1]  = R.id.tvRing1;
      ringViewIds[2]  = R.id.tvRing2;
      ringViewIds[3]  = R.id.tvRing3;
      ringViewIds[4]  = R.id.tvRing4;
      // First digit combo
      firstRingDigits.put("#CC6600", 1);
      firstRingDigits.put("#FF0000", 2);
      firstRingDigits.put("#FF8000", 3);
      firstRingDigits.put("#FFFF00", 4);
      firstRingDigits.put("#33CC33", 5);
      firstRingDigits.put("#3366FF", 6);
      firstRingDigits.put("#9900CC", 7);
      firstRingDigits.put("#C0C0C0", 8);
      firstRingDigits.put("#FFFFFF", 9);
      // Second and third digit combo
      digitColors.put("#000000", 0);
      digitColors.put("#CC6600", 1);
      digitColors.put("#FF0000", 2);
      digitColors.put("#FF8000", 3);
      digitColors.put("#FFFF00", 4);
      digitColors.put("#33CC33", 5);
      digitColors.put("#3366FF", 6);
      digitColors.put("#9900CC", 7);
      digitColors.put("#C0C0C0", 8);
      digitColors.put("#FFFFFF", 9);
      // Multiplier combo
      multiplierColors.put("#000000", 0);
      multiplierColors.put("#CC6600", 1);
      multiplierColors.put("#FF0000", 2);
      multiplierColors.put("#FF8000", 3);
      multiplierColors.put("#FFFF00", 4);
      multiplierColors.put("#33CC33", 5);
      multiplierColors.put("#3366FF", 6);
      multiplierColors.put("#FFD700", -1);
      multiplierColors.put("#D9F1FF", -2);
      // Tolerance combo
      toleranceColors.put("#D9F1FF", 10f);
      toleranceColors.put("#FFD700", 5f);
      toleranceColors.put("#CC6600", 1f);
      toleranceColors.put("#FF0000", 2f);
      toleranceColors.put("#33CC33", 0.5f);
      toleranceColors.put("#3366FF", 0.25f);
      toleranceColors.put("#9900CC", 0.1f);
      toleranceColors.put("#C0C0C0", 0.05f);
    }

    /**
     * Needs the color layout to be set, because it repaints the five ring views and writes the
     * prompt.
     */
    public void clearColors(){
      selectedColors = new ArrayList<>();
      for(int a = 0; a< ringViewIds.length - 1; a++){
        findViewById(ringViewIds[a]).setBackgroundColor(getResources().getColor(R.color.color_smd_resistor));
      }
      ((TextView) findViewById(R.id.tvResult)).setText(getResources().getString(R.string.clearColor));
    }

    /**
     * Builds the digit string from the first two or three rings, multiplies it by ten to the power
     * of the multiplier ring and formats it, then appends the tolerance once that ring is set. For
     * four bands, digits 4 and 7 with multiplier 2 give 47 × 100 = 4700 → "4.7 KΩ", and tolerance
     * 5 adds " ±5.0%". Until the multiplier ring is set, the prompt is shown. Each decode is
     * recorded by recordColorSelection.
     */
    @SuppressLint("SetTextI18n")
    public final void displayColorResistance(){
      String displayString = "";
      if(fourRingMode){
        if(selectedColors.size()>2){
          for(int i=0; i<selectedColors.size(); i++){
            switch (i){
              case 0:
                displayString +=(firstRingDigits.get(selectedColors.get(i)));
                break;
              case 1:
                displayString +=(digitColors.get(selectedColors.get(i)));
                break;
              case 2:
                // The digit rings always come before this index, so displayString holds only
                // digits when parsed; formatWithPrefix then replaces it with the scaled, prefixed
                // value.
                displayString =formatWithPrefix(Integer.parseInt(displayString)*Math.pow(10,(multiplierColors.get(selectedColors.get(i)))));
                break;
              case 3:
                displayString += " \u00B1"+toleranceColors.get(selectedColors.get(i))+"%";
                break;
            }
          }
          if(!displayString.contains(omegaSymbol))  displayString += " "+ omegaSymbol;
          recordColorSelection(selectedColors);
        }else {
          displayString = getResources().getString(R.string.clearColor);
        }
        ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.Resistance) + ": " + displayString);

      }else{
        if(selectedColors.size()>3){
          for(int i=0; i<selectedColors.size(); i++){
            switch (i){
              case 0:
                displayString +=(firstRingDigits.get(selectedColors.get(i)));
                break;
              case 1:
                displayString +=(digitColors.get(selectedColors.get(i)));
                break;
              case 2:
                displayString +=(digitColors.get(selectedColors.get(i)));
                break;
              case 3:
                // Five bands use three digits: 1, 0, 0 with multiplier 1 give 100 × 10 = 1000 →
                // "1.0 KΩ".
                displayString =formatWithPrefix(Integer.parseInt(displayString)*Math.pow(10,(multiplierColors.get(selectedColors.get(i)))));
                break;
              case 4:
                displayString += " \u00B1"+toleranceColors.get(selectedColors.get(i))+"%";
                break;
            }
          }
          if(!displayString.contains(omegaSymbol))  displayString += " "+ omegaSymbol;
          recordColorSelection(selectedColors);
        }else displayString = getResources().getString(R.string.clearColor);
        ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.Resistance) + ": " + displayString);
      }
    }
  }

  /**
   * Decodes SMD resistor markings of three or four characters: digits with a trailing power of
   * ten, digits with R as the decimal point, or a two-digit table index plus a multiplier letter.
   */
  public class SmdResistorCalculator{

    /**
     * Maps the index "01" to "96" to three significant digits, which the code letter then scales.
     */
    public HashMap<String, Double> resistorCodes = new HashMap<>();
    /**
     * Letter to factor, so C multiplies by 100.
     */
    public HashMap<String, Double> multiplierCodes   = new HashMap<>();

    /**
     * Letters that the keypad and formatSmdValue treat as letters rather than digits;
     * onClickClearButton rewrites it with the same value.
     */
    public String validChars ;
    /**
     * Blocks a second letter; it is cleared by backspacing over a letter or by clear.
     */
    public boolean letterEntered;


    public SmdResistorCalculator(){
      ((TextView) findViewById(R.id.tvResult)).setText(getResources().getString(R.string.clearSMDresistor));
      ((TextView) findViewById(R.id.tvNominal)).setText("");
      letterEntered = false;

      validChars = "ZYSXABHCDEFR";
      resistorCodes.put("01",100.0);
      resistorCodes.put("02",102.0);
      resistorCodes.put("03",105.0);
      resistorCodes.put("04",107.0);
      resistorCodes.put("05",110.0);
      resistorCodes.put("06",113.0);
      resistorCodes.put("07",115.0);
      resistorCodes.put("08",118.0);
      resistorCodes.put("09",121.0);
      // 2nd row
      resistorCodes.put("10",124.0);
      resistorCodes.put("11",127.0);
      resistorCodes.put("12",130.0);
      resistorCodes.put("13",133.0);
      resistorCodes.put("14",137.0);
      resistorCodes.put("15",140.0);
      resistorCodes.put("16",143.0);
      resistorCodes.put("17",147.0);
      // 3rd row
      resistorCodes.put("18",150.0);
      resistorCodes.put("19",154.0);
      resistorCodes.put("20",158.0);
      resistorCodes.put("21",162.0);
      resistorCodes.put("22",165.0);
      resistorCodes.put("23",169.0);
      resistorCodes.put("24",174.0);
      resistorCodes.put("25",178.0);
      // 4th row
      resistorCodes.put("26",182.0);
      resistorCodes.put("27",187.0);
      resistorCodes.put("28",191.0);
      resistorCodes.put("29",196.0);
      resistorCodes.put("30",200.0);
      resistorCodes.put("31",205.0);
      resistorCodes.put("32",210.0);
      resistorCodes.put("33",215.0);
      // 5th row
      resistorCodes.put("34",221.0);
      resistorCodes.put("35",226.0);
      resistorCodes.put("36",232.0);
      resistorCodes.put("37",237.0);
      resistorCodes.put("38",243.0);
      resistorCodes.put("39",249.0);
      resistorCodes.put("40",255.0);
      resistorCodes.put("41",261.0);
      // 6th row
      resistorCodes.put("42",267.0);
      resistorCodes.put("43",274.0);
      resistorCodes.put("44",280.0);
      resistorCodes.put("45",287.0);
      resistorCodes.put("46",294.0);
      resistorCodes.put("47",301.0);
      resistorCodes.put("48",309.0);
      resistorCodes.put("49",316.0);
      // 7th row
      resistorCodes.put("50",324.0);
      resistorCodes.put("51",332.0);
      resistorCodes.put("52",340.0);
      resistorCodes.put("53",348.0);
      resistorCodes.put("54",357.0);
      resistorCodes.put("55",365.0);
      resistorCodes.put("56",374.0);
      resistorCodes.put("57",383.0);
      // 8th row
      resistorCodes.put("58",392.0);
      resistorCodes.put("59",402.0);
      resistorCodes.put("60",412.0);
      resistorCodes.put("61",422.0);
      resistorCodes.put("62",432.0);
      resistorCodes.put("63",442.0);
      resistorCodes.put("64",453.0);
      resistorCodes.put("65",464.0);
      // 9th row
      resistorCodes.put("66",475.0);
      resistorCodes.put("67",487.0);
      resistorCodes.put("68",499.0);
      resistorCodes.put("69",511.0);
      resistorCodes.put("70",523.0);
      resistorCodes.put("71",536.0);
      resistorCodes.put("72",549.0);
      resistorCodes.put("73",562.0);
      // 10th row
      resistorCodes.put("74",576.0);
      resistorCodes.put("75",590.0);
      resistorCodes.put("76",604.0);
      resistorCodes.put("77",619.0);
      resistorCodes.put("78",634.0);
      resistorCodes.put("79",649.0);
      resistorCodes.put("80",665.0);
      resistorCodes.put("81",681.0);
      // 11th row
      resistorCodes.put("82",698.0);
      resistorCodes.put("83",715.0);
      resistorCodes.put("84",732.0);
      resistorCodes.put("85",750.0);
      resistorCodes.put("86",768.0);
      resistorCodes.put("87",787.0);
      resistorCodes.put("88",806.0);
      resistorCodes.put("89",825.0);
      // 12th row
      resistorCodes.put("90",845.0);
      resistorCodes.put("91",866.0);
      resistorCodes.put("92",887.0);
      resistorCodes.put("93",909.0);
      resistorCodes.put("94",931.0);
      resistorCodes.put("95",953.0);
      resistorCodes.put("96",976.0);
      // Multiplier
      multiplierCodes.put("Z", 0.001);
      multiplierCodes.put("R", 0.01);
      multiplierCodes.put("Y", 0.01);
      multiplierCodes.put("S", 0.1);
      multiplierCodes.put("X", 0.1);
      multiplierCodes.put("A", 1.0);
      multiplierCodes.put("B", 10.0);
      multiplierCodes.put("H", 10.0);
      multiplierCodes.put("C", 100.0);
      multiplierCodes.put("D", 1000.0);
      multiplierCodes.put("E", 10000.0);
      multiplierCodes.put("F", 100000.0);
    }

    /**
     * Records the entry, checks whether any letter is present, then decodes according to length.
     * Results are rounded to two decimals before prefixing, so values below 0.005 Ω come out as 0
     * and show blank.
     */
    @SuppressLint("DefaultLocale")
    public final String formatSmdValue(String input){
      double resistorValue=0d;
      recordLookup(input);
      boolean validCharsUsed = false;
      double multiplyBy = 1;
      for(int i=0;i<input.length();i++){
        if(validChars.contains(input.substring(i,i+1))){
          validCharsUsed = true;
          break;
        }
      }
      switch(input.length()){

        case 3:
          if(input.contains("R")){
            // R marks the decimal point: the exponent is minus the number of characters after it,
            // so "4R7" is 47 × 10^-1 = 4.7 and "R10" is 10 × 10^-2 = 0.1.
            multiplyBy = Math.pow(10,input.indexOf("R")+1-input.length());
            resistorValue=Double.parseDouble(input.replace("R",""));
          }else{
            if(validCharsUsed){
              // For two digits plus a letter, the digits index resistorCodes (01 to 96) and the
              // letter picks the multiplier, e.g. "01C" is 100 × 100 = 10000, shown as "10.0 KΩ".
              // Digits outside 01 to 96 have no code, so the value stays 0 and shows as empty.
              resistorValue=resistorCodes.containsKey(input.substring(0,2))?resistorCodes.get(input.substring(0,2)):0;
              multiplyBy=multiplierCodes.get(input.substring(2));
            }else{
              // Three plain digits are two significant digits and a power of ten, so "472" is 47 ×
              // 10^2 = 4700 → "4.7 KΩ".
              resistorValue=Integer.parseInt(input.substring(0,2));
              multiplyBy=Math.pow(10,Integer.parseInt(input.substring(2)));
            }
          }break;
        case 4:
          if(input.contains("R")){
            multiplyBy = Math.pow(10,input.indexOf("R")+1-input.length());
            resistorValue=Double.parseDouble(input.replace("R",""));
          }else if(!validCharsUsed){
            // Four plain digits are three significant digits and a power of ten, so "4702" is 470
            // × 100 = 47000 → "47.0 KΩ".
            resistorValue=Double.parseDouble(input.substring(0,3));
            multiplyBy=Math.pow(10,Integer.parseInt(input.substring(3)));
          }
          break;
      }
      // The two-decimal rounding uses the default locale, so a comma separator is turned into a
      // point before parsing back.
      resistorValue=Double.valueOf(String.format("%1.2f",resistorValue * multiplyBy).replace(",","."));
      return formatWithPrefix(resistorValue);
    }
  }
}
