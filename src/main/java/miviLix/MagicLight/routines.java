/*
 * Sets a view's background color and dims or brightens its window from a level of 0 to 255.
 */
package miviLix.MagicLight;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class routines {
    static void ReloadBackPane(View pane, int color, int levelBright, Activity activity){
        pane.setBackgroundColor(color);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // For example, 255 gives 1.0 and 128 gives about 0.5.
        lp.screenBrightness = (float)levelBright/255; // 0 <= x <= 1
        activity.getWindow().setAttributes(lp);
    }

}
