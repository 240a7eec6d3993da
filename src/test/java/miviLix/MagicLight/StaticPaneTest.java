/*
 * Robolectric tests for StaticPane, plus static assertion helpers that RandomPaneTest also uses.
 */
package miviLix.MagicLight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class StaticPaneTest {
    static void assertShows(Activity activity, View pane, int color, int brightness) {
        // Compares hex strings so a failure shows readable colours; alpha is included, so opaque
        // colours begin with ff.
        assertEquals(Integer.toHexString(color), Integer.toHexString(((ColorDrawable) pane.getBackground()).getColor()));
        // Brightness is given on a 0–255 scale and compared with the window's 0–1
        // screenBrightness, so 128 expects about 0.502.
        assertEquals(brightness / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
    }

    // Back finishes the pane; Hints opens the hint dialog and leaves it open.
    static void assertMenuWorks(Activity activity) {
        // The empty Menu from a PopupMenu is filled by onCreatePanelMenu, which must return true
        // for the options to count as created.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.optHints));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("MagicLight", shadowOf(dialog).getTitle().toString());
        assertEquals("Touch: ON/OFF screen\nLong Touch: back.", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.optBack));
        assertTrue(activity.isFinishing());
    }

    /**
     * The extras 10, 20 and 30 give the expected colour 0A141E, and 128 is the brightness.
     */
    static StaticPane start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaticPane.class)
                .putExtra("RED", 10).putExtra("GREEN", 20).putExtra("BLUE", 30).putExtra("BRIGHTNESS", 128);
        return Robolectric.buildActivity(StaticPane.class, intent).setup().get();
    }

    @Test
    public void showsIntentColourAndTouchTogglesIt() {
        StaticPane activity = start();
        View pane = activity.findViewById(R.id.backbround_staticpane);
        assertShows(activity, pane, 0xFF0A141E, 128);
        pane.performClick();
        // The off state is black at brightness 1/255, not 0.
        assertShows(activity, pane, 0xFF000000, 1);
        pane.performClick();
        // A second touch restores exactly the intent colour and brightness.
        assertShows(activity, pane, 0xFF0A141E, 128);
        assertFalse(activity.isFinishing());
        pane.performLongClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuGivesHintsAndBack() {
        assertMenuWorks(start());
    }
}
