/*
 * Robolectric entry point that boots one of the two panes from system properties and prints its
 * state after each scripted step. The prefs property is written into the MYPREF shared preferences
 * before the activity is built. The extras property becomes integer intent extras. The actions
 * property is then replayed in order against the pane. Each step prints the background colour,
 * window brightness, finishing flag and the latest showing dialog.
 */
package miviLix.MagicLight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start of the app under Robolectric (see README): not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Any value other than exactly StaticPane, including an unset property, launches
        // RandomPane.
        boolean random = !"StaticPane".equals(System.getProperty("screen"));
        Class<? extends Activity> screen = random ? RandomPane.class : StaticPane.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The preferences are committed before buildActivity, so they are already stored when the
        // activity lifecycle runs.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MYPREF", 0).edit();
        for (String[] kv : pairs("prefs")) {
            // Values spelled true or false are stored as booleans and anything else as an int, so
            // a non-numeric value throws NumberFormatException; PREF_Speed=0 becomes putInt and
            // PREF_RandomG=true becomes putBoolean.
            if (kv[1].matches("true|false")) prefs.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            else prefs.putInt(kv[0], Integer.parseInt(kv[1]));
        }
        prefs.commit();
        for (String[] kv : pairs("extras")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        View pane = activity.findViewById(random ? R.id.backbround_colorpane : R.id.backbround_staticpane);
        print("start", activity, pane);
        for (String[] action : pairs("actions")) {
            // A wait sleeps in real time and then drains the main looper so queued messages run;
            // touch and longtouch click the pane.
            if (action[0].equals("wait")) RandomPaneTest.idleAfter(Long.parseLong(action[1]));
            else if (action[0].equals("touch")) pane.performClick();
            else if (action[0].equals("longtouch")) pane.performLongClick();
            else if (action[0].equals("menu")) {
                // Fills an empty throwaway menu with the options menu, then selects Back or, for
                // any other value, Hints.
                Menu menu = new PopupMenu(activity, pane).getMenu();
                activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(action[1].equals("Back") ? R.id.optBack : R.id.optHints));
            }
            print(String.join(":", action), activity, pane);
        }
    }

    /**
     * Splits a comma list into arrays at = or :, and drops empty items, so an unset property
     * yields no pairs. For example, wait:300,touch gives [wait,300] and [touch]. An item with no
     * separator is a one-element array, which works for actions but fails wherever kv[1] is read.
     */
    static String[][] pairs(String property) {
        return java.util.Arrays.stream(System.getProperty(property, "").split(","))
                .filter(item -> !item.isEmpty()).map(item -> item.split("[=:]")).toArray(String[][]::new);
    }

    /**
     * The background is cast to ColorDrawable, so it must be a plain colour. Newlines in the
     * dialog text are escaped so each step prints on one line.
     */
    static void print(String step, Activity activity, View pane) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(step + ": background=" + Integer.toHexString(((ColorDrawable) pane.getBackground()).getColor())
                + " screenBrightness=" + activity.getWindow().getAttributes().screenBrightness
                + " finishing=" + activity.isFinishing() + " dialog="
                + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() + ": " + String.valueOf(shadowOf(dialog).getMessage()).replace("\n", "\\n") : "none"));
    }
}
