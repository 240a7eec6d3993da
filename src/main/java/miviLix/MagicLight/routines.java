package miviLix.MagicLight;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class routines {
    static void ReloadBackPane(View lin, int color, int levelBright, Activity appl){
        lin.setBackgroundColor(color);
        WindowManager.LayoutParams lp = appl.getWindow().getAttributes();
        lp.screenBrightness = (float)levelBright/255; // 0 <= x <= 1
        appl.getWindow().setAttributes(lp);
    }

}
