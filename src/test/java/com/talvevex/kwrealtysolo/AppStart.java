/*
 * Builds SplashScreen and records it, then waits until it starts another activity. It builds that
 * activity from the same intent and records it once settle has returned. show draws the window's
 * decor view into a bitmap at its laid-out size, writes the bitmap as a PNG, and then walks the
 * view tree collecting text.
 */
package com.talvevex.kwrealtysolo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app on Robolectric, the phone's stand-in, with the backend stand-in
 * answering. It launches SplashScreen as Android would and follows the app to the screen that the
 * splash opens, saving each screen under target/screens/ and printing its visible text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // setup lays out the window, which gives the decor view a width and a height to draw at.
        final Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash, "1-splash");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        // The class named in the intent is loaded by name, so whichever screen the splash chose is
        // the one that gets built.
        Class<? extends Activity> opened = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent gives the new screen the extras the splash sent.
        Activity screen = Robolectric.buildActivity(opened, next[0]).setup().get();
        settle();
        show(screen, "2-" + opened.getSimpleName());
    }

    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A zero width or height would make createBitmap throw, so this works only after layout;
        // ARGB_8888 keeps full colour with alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // mkdirs creates target/screens on the first run and does nothing once the directory
        // exists.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        visibleText(decor, text);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")" + text);
    }

    private static void visibleText(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped as a whole.
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field prints its hint in brackets instead; a null hint prints as [null].
            text.append("\n  ").append(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]");
        }
        // Buttons and edit texts are TextViews too, so their labels and contents are collected;
        // children are visited in child order, depth first.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleText(((ViewGroup) view).getChildAt(i), text);
    }
}
