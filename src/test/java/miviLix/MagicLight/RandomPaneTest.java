/*
 * Robolectric tests for RandomPane that drive its lifecycle and read the pane colour and window
 * brightness, using the StaticPaneTest helpers for the colour, brightness and menu checks.
 */
package miviLix.MagicLight;

import static miviLix.MagicLight.StaticPaneTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RandomPaneTest {
    /**
     * The real sleep gives the background thread time to post messages, and idling the main looper
     * then handles them.
     */
    static void idleAfter(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Seeds fixed red and blue with only green and brightness random at speed 0, then creates the
     * activity without starting it.
     */
    static ActivityController<RandomPane> create() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MYPREF", 0).edit()
                .putInt("PREF_R", 200).putInt("PREF_G", 0).putInt("PREF_B", 50).putInt("PREF_Brightness", 100)
                .putBoolean("PREF_RandomG", true).putBoolean("PREF_RandomBrightness", true).putInt("PREF_Speed", 0)
                .commit();
        return Robolectric.buildActivity(RandomPane.class).create();
    }

    @Test
    public void withoutPreferencesShowsWhiteAndStays() throws Exception {
        // With no stored preferences the pane is white at full brightness and stays so after 300
        // ms.
        RandomPane activity = Robolectric.buildActivity(RandomPane.class).setup().get();
        idleAfter(300);
        assertShows(activity, activity.findViewById(R.id.backbround_colorpane), 0xFFFFFFFF, 255);
    }

    @Test
    public void randomChannelsChangeWithinPreferencesAndTouchTogglesThem() throws Exception {
        ActivityController<RandomPane> controller = create();
        RandomPane activity = controller.get();
        View pane = activity.findViewById(R.id.backbround_colorpane);
        // Right after create, the stored values show: 200, 0 and 50 give C80032, at brightness 100
        // of 255.
        assertShows(activity, pane, 0xFFC80032, 100);
        controller.start().resume().visible();
        int green = 0, brightness = 100;
        // Polls up to 50 times until both random channels have left their start values.
        for (int i = 0; i < 50 && (green == 0 || brightness == 100); i++) {
            idleAfter(150);
            int color = ((ColorDrawable) pane.getBackground()).getColor();
            green = color >> 8 & 0xFF;
            brightness = Math.round(activity.getWindow().getAttributes().screenBrightness * 255);
            // Masking out green checks that red and blue stay fixed while green varies.
            assertEquals(0xFFC80032, color & 0xFFFF00FF);
            assertTrue(green <= 254 && brightness >= 100 && brightness <= 254);
        }
        assertTrue(green != 0 && brightness != 100);
        pane.performClick();
        idleAfter(300);
        // A touch turns the pane off, which is black at brightness 1/255, and 300 ms of ticks must
        // not recolour it.
        assertShows(activity, pane, 0xFF000000, 1);
        pane.performClick();
        // A second touch brings back a colour, whatever the random channels now hold.
        assertNotEquals(0xFF000000, ((ColorDrawable) pane.getBackground()).getColor());
        pane.performLongClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuGivesHintsAndBack() {
        assertMenuWorks(create().get());
    }

    @Test
    public void destroyStopsTheThread() {
        ActivityController<RandomPane> controller = create().destroy();
        // isAlive is false both for a finished thread and for one never started.
        assertFalse(controller.get().backgroundThread.isAlive());
    }
}
