/*
 * Shows a full-screen color pane that starts at the saved red, green, blue and brightness
 * preferences. Each message myHandler receives redraws it with a fresh random value for every
 * channel whose random flag is set. onCreate loads the preferences, draws the first frame, hands
 * the interval and the handler to BackgroundThread and starts it, then wires the tap listeners.
 * The handler and the tap listener share screenActive: while it is false the pane stays black at
 * minimum brightness and messages change nothing.
 */
package miviLix.MagicLight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Random;

public class RandomPane extends Activity {
    LinearLayout colorPane;
    BackgroundThread backgroundThread;
    boolean screenActive = false;
    boolean pref_randomR, pref_randomG, pref_randomB, pref_randomBrightness;
    int pref_R, pref_G, pref_B, pref_Brightness;
    /**
     * The stored PREF_Speed value indexes this table, so it must be 0 to 5 or LoadPreferences
     * throws ArrayIndexOutOfBoundsException. The default index 0 gives 100.
     */
    private static final int[] speed = { 100, 200, 300, 400, 500, 1000}; // onCreate -> LoadPreferences
    int Speed;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the UI thread, so RedrawScreen can touch views here.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (screenActive) {
                // The new value is pref + nextInt(255 - pref), so it lies from the preference up
                // to 254; for example, pref_R 200 gives 200 to 254. A preference of 255 is skipped
                // because nextInt(0) throws IllegalArgumentException, and the channel then keeps
                // its current value.
                if(pref_randomR) {if (pref_R != 255) red=pref_R+random.nextInt(255-pref_R);}
                if(pref_randomG) {if (pref_G != 255) green=pref_G+random.nextInt(255-pref_G);}
                if(pref_randomB) {if (pref_B != 255) blue=pref_B+random.nextInt(255-pref_B);}
                if(pref_randomBrightness) {if (pref_Brightness!= 255) brightness=pref_Brightness+random.nextInt(255-pref_Brightness);}
                RedrawScreen();
            }
        }
    };
    /**
     * These hold the values currently drawn. They start at the preferences and only the handler
     * replaces them.
     */
    int red, green, blue, brightness;
    Random random;
    View.OnClickListener colorPaneOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (screenActive) {
                // Off state: black at level 1, about 0.004 screen brightness, and the handler
                // ignores messages until the next tap.
                routines.ReloadBackPane(colorPane, Color.BLACK, 1, RandomPane.this);
                screenActive = false;
            } else {
                // Turning on redraws the last values at once instead of waiting for the next
                // message.
                RedrawScreen();
                screenActive = true;
            }
        }
    };
    View.OnLongClickListener colorPaneOnLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            finish();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorpane);
        colorPane = findViewById(R.id.backbround_colorpane);
        // Preferences must load before they are copied into the current values and before Speed is
        // handed to the thread.
        LoadPreferences();
        red = pref_R;
        green = pref_G;
        blue = pref_B;
        brightness = pref_Brightness;
        // random must exist before the thread starts, since the handler uses it on every message.
        random = new Random();
        RedrawScreen();
        screenActive = true;
        backgroundThread = new BackgroundThread();
        backgroundThread.setRunning(Speed, myHandler);
        backgroundThread.start();
        colorPane.setOnClickListener(colorPaneOnClickListener);
        colorPane.setOnLongClickListener(colorPaneOnLongClickListener);
        Toast.makeText(RandomPane.this, "Touch: ON/OFF screen\nLong Touch: back.", Toast.LENGTH_LONG).show();
    }
    private void RedrawScreen() {
        // Packs opaque ARGB from channels that must each be 0 to 255; for example, red 255, green
        // 128, blue 0 gives 0xFFFF8000.
        routines.ReloadBackPane(colorPane, 0xFF000000 + (red * 0x00010000) + (green * 0x00000100) + blue, brightness, this);
    }
    private void LoadPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("MYPREF", MODE_PRIVATE);
        pref_R = sharedPreferences.getInt("PREF_R", 255);
        pref_G = sharedPreferences.getInt("PREF_G", 255);
        pref_B = sharedPreferences.getInt("PREF_B", 255);
        pref_Brightness = sharedPreferences.getInt("PREF_Brightness", 255);
        pref_randomR = sharedPreferences.getBoolean("PREF_RandomR", false);
        pref_randomG = sharedPreferences.getBoolean("PREF_RandomG", false);
        pref_randomB = sharedPreferences.getBoolean("PREF_RandomB", false);
        pref_randomBrightness = sharedPreferences.getBoolean("PREF_RandomBrightness", false);
        Speed = speed[sharedPreferences.getInt("PREF_Speed", 0)];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean retry = true;
        backgroundThread.stopRunning();
        // join is retried after each interruption, so onDestroy blocks until the thread has
        // actually ended.
        while (retry) {
            try {
                backgroundThread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
