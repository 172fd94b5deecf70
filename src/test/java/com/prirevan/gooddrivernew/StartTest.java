/*
 * Runs the app from launch to its login screen in Robolectric and captures that screen.
 * `startApp`, `idle` and `next` come from `AppTestBase`. The welcome activity is checked twice:
 * once before it may finish and once after the login activity has started. The login window's
 * decor view is then both printed as text and drawn pixel by pixel, which works because `NATIVE`
 * graphics mode really renders the view.
 */
package com.prirevan.gooddrivernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prirevan.gooddrivernew.ui.WelcomeActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, and the README's start command: MainApp, then the launcher activity, then, after
 * the 1.2 s welcome, the login form. Prints what the screen shows and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startsAtTheLoginForm() throws Exception {
        assertSame(app, MainApp.mApp);
        Activity welcome = startApp();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        // 1000 ms is below the 1.2 s welcome delay, so the welcome activity must not be finishing
        // yet; idling longer here would make the next assertion fail.
        idle(1000);
        assertFalse("the welcome screen shows for 1.2 s", welcome.isFinishing());

        LoginByAccountActivity login = next(LoginByAccountActivity.class);
        assertTrue(welcome.isFinishing());
        assertNotNull(login.findViewById(R.id.login_account_et));
        assertNotNull(login.findViewById(R.id.login_password_et));
        // The view must have been laid out before it is captured, because `createBitmap` below
        // throws on a zero width or height.
        idle(1000);

        View screen = login.getWindow().getDecorView();
        System.out.println("The screen shows (" + login.getClass().getSimpleName() + "):\n" + texts(screen));
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File("target/start.png");
        // `getParentFile` is `target`; creating it first keeps `FileOutputStream` from failing on
        // a fresh checkout.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
