package com.velnoza.cestation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratevel.doolandbasesdk.MainFragmentActivity;
import com.velnoza.cestation.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README: mvn -B test -Dtest=Start, -Dstart.sdk=true for the magazine SDK's home).
 * The host's part only: the stand-in server with the settings pointed at it, then the launcher
 * activity under Robolectric; the app's own classes do the rest. It lets the data arrive, writes
 * target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.startServer();
        boolean sdk = Boolean.getBoolean("start.sdk");
        Activity activity = sdk
                ? Robolectric.buildActivity(MainFragmentActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class).putExtra("hasLogined", true)).setup().get()
                : Robolectric.buildActivity(MainActivity.class).setup().get();
        long until = System.currentTimeMillis() + 8000;
        Host.await(() -> System.currentTimeMillis() > until);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", sdk ? "start-sdk.png" : "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
