/*
 * Shows one fixed color pane whose red, green, blue and brightness come from the launching
 * intent's extras. A tap toggles between that color and a black screen at minimum brightness, and
 * a long tap or the Back menu item closes the activity. Every way back to the on state goes
 * through ReloadScreen, which both draws the pane and sets screenActive.
 */
package miviLix.MagicLight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class StaticPane extends Activity {
    LinearLayout paneStatic;
    boolean screenActive = false;
    /**
     * These are expected to be 0 to 255 each, as taken from the extras.
     */
    int red, green, blue, brightness;

    View.OnClickListener paneStaticOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if(screenActive){
                // Off state: black at level 1, about 0.004 screen brightness. screenActive is
                // cleared here, while ReloadScreen sets it again.
                routines.ReloadBackPane(paneStatic,Color.BLACK,1,StaticPane.this);
                screenActive = false;
            } else ReloadScreen();
        }
    };
    View.OnLongClickListener paneStaticOnLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            finish();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staticpane);
        paneStatic = findViewById(R.id.backbround_staticpane);
        // getExtras returns null when no extras were sent, and the getInt calls then throw
        // NullPointerException. A missing key reads as 0, so an absent BRIGHTNESS gives screen
        // brightness 0.
        Bundle bundle = getIntent().getExtras();
        red = bundle.getInt("RED");
        green = bundle.getInt("GREEN");
        blue = bundle.getInt("BLUE");
        brightness = bundle.getInt("BRIGHTNESS");
        ReloadScreen();
        paneStatic.setOnClickListener(paneStaticOnClickListener);
        paneStatic.setOnLongClickListener(paneStaticOnLongClickListener);
        Toast.makeText(StaticPane.this, "Touch: ON/OFF screen\nLong Touch: back.", Toast.LENGTH_LONG).show();
    }
    private void ReloadScreen(){
        // Packs opaque ARGB. A channel above 255 carries into its neighbor; for example, blue 256
        // adds 1 to green and leaves blue 0.
        routines.ReloadBackPane(paneStatic, 0xFF000000+red*0x00010000+green*0x00000100+blue,brightness,this);
        screenActive=true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.panemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.optBack:
                finish();
                break;
            case R.id.optHints:
                openHints();
                break;
            default:
                break;
        }
        return true;
    }
    private void openHints() {
        String strEasyHints = "Touch: ON/OFF screen\nLong Touch: back.";
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setIcon(R.drawable.magiclight)
                .setMessage(strEasyHints)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
