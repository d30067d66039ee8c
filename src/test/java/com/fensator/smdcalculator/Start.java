/*
 * Runs one MainActivity through a scripted session and reports every state as a line on standard
 * output. After start-up it prints the log entries and menu titles. It then sends each key, either
 * as Back, as a selection of the menu item with that id, or as a click on a matching button, and
 * prints the screen after each one. press and its depth-first button search are shared with
 * MainActivityTest.
 */
package com.fensator.smdcalculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: MainActivity under Robolectric, as its host starts it. It opens the screen
 * named by -Dscreen (a main-screen button's id), presses the keys named by -Dkeys (a key's text,
 * tag or id, Back, or a menu item's id) and prints what the screen shows after each press.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void run(){
    // One activity serves all keys, so the presses build on each other.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    print(activity, "start");
    for(ShadowLog.LogItem log: ShadowLog.getLogsForTag(activity.logTag)) System.out.println("  log: " + log.msg);
    RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    for(int i = 0; i < menu.size(); i++) System.out.println("  menu: " + menu.getItem(i).getTitle());
    String screen = System.getProperty("screen", "");
    // The screen key goes first so that its button is pressed before the keys. For example, screen
    // smd_resistor and keys "4 7 2" become "smd_resistor 4 7 2".
    String keys = (screen + " " + System.getProperty("keys", "")).trim();
    // The empty check matters because "".split gives one empty key, which press would reject.
    for(String key: keys.isEmpty() ? new String[0] : keys.split("\\s+")){
      MenuItem item = menu.findItem(activity.getResources().getIdentifier(key, "id", activity.getPackageName()));
      // Back is checked before the menu lookup, so it always means the back action.
      if(key.equals("Back")) activity.onBackPressed();
      else if(item != null) activity.onOptionsItemSelected(item);
      else press(activity, key);
      print(activity, key);
    }
  }

  /**
   * Clicks the button on the current screen whose text, tag or id name is key.
   */
  public static void press(Activity activity, String key){
    // The search starts at the content view, so only the activity's own layout is searched and
    // menu items are never reached this way.
    View button = find(activity.findViewById(android.R.id.content), key);
    if(button == null) throw new IllegalArgumentException("No key " + key + " on this screen");
    button.performClick();
  }

  /**
   * Searches depth-first in child order, so the first matching Button wins. Containers and views
   * that are not Buttons never match.
   */
  private static View find(View view, String key){
    if(view instanceof ViewGroup){
      for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
        View found = find(((ViewGroup) view).getChildAt(i), key);
        if(found != null) return found;
      }
    }else if(view instanceof Button){
      // The NO_ID guard keeps getResourceEntryName from being asked about a view without an id.
      boolean named = view.getId() != View.NO_ID && key.equals(view.getResources().getResourceEntryName(view.getId()));
      // Only a tag equal to the key as a String matches.
      if(named || key.equals(((Button) view).getText().toString()) || key.equals(view.getTag())) return view;
    }
    return null;
  }

  private static void print(MainActivity activity, String key){
    StringBuilder line = new StringBuilder(key + " ->");
    // getNextStartedActivity consumes the intent, so each started activity is reported once.
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    if(started != null) line.append(" started ").append(started.getAction()).append(" ").append(started.getData()).append(";");
    if(activity.isFinishing()){
      line.append(" the activity is finished");
    }else if(activity.mode == 0){
      line.append(" main screen; banner_container holds ");
      ViewGroup banner = activity.findViewById(R.id.banner_container);
      line.append(banner.getChildCount() == 0 ? "nothing" : banner.getChildAt(0).getClass().getSimpleName());
    }else{
      TextView nominal = activity.findViewById(R.id.tvNominal);
      if(nominal != null) line.append(" tvNominal \"").append(nominal.getText()).append("\"");
      if(activity.findViewById(R.id.tvRing0) != null){
        line.append(" rings");
        for(int id: activity.colorResistorCalculator.ringViewIds){
          View ring = activity.findViewById(id);
          // Masking drops the alpha byte, so opaque red 0xFFFF0000 prints as #FF0000.
          if(ring != null) line.append(String.format(" #%06X", ((ColorDrawable) ring.getBackground()).getColor() & 0xFFFFFF));
        }
      }
      line.append(" tvResult \"").append(((TextView) activity.findViewById(R.id.tvResult)).getText()).append("\"");
    }
    System.out.println(line);
  }
}
