/*
 * Boots the app under Robolectric with native graphics and starts the local ApiServer on the port
 * of the api_base_url setting. It then launches the activity named by the package's launch intent,
 * lets posted work run and writes the drawn decor view as a PNG.
 */
package com.callario.lib_component;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URI;

import apiserver.ApiServer;

/**
 * The host's part of the start (Robolectric stands in for the device): starts the stub API server,
 * launches the launcher activity as Android would and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Using the URL's port sends the app's requests to this local server.
        HttpServer server = ApiServer.start(URI.create(app.getString(R.string.api_base_url)).getPort());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so it is drawn as on launch.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Twenty rounds of 50 ms sleep plus idling the main looper, about a second in all, let
        // background loads post their answers and run them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delay 0 stops the server at once.
        server.stop(0);
    }
}
