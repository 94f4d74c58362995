package cn.aldevan.party;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.aldevan.party.activity.FiringActivity;
import cn.aldevan.party.activity.MainActivity;

/**
 * The start command (README): starts the stand-in server, then the app in its host as a phone
 * would: App, the launcher's splash, then the screen it moves on to. Prints what each screen
 * shows and saves a screenshot of the main screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        FiringActivity splash = Robolectric.buildActivity(FiringActivity.class).setup().get();
        System.out.println("splash (" + splash.getClass().getSimpleName() + ") shows: "
                + StartTest.texts(splash.getWindow().getDecorView()));
        Intent next = nextStarted(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> StartTest.texts(main.findViewById(R.id.main_container)).size() > 5);
        // the pictures (banners, tile icons) come from the server on the image loaders' threads
        long picturesLoaded = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > picturesLoaded);
        View screen = main.getWindow().getDecorView();
        System.out.println("main screen (" + main.getClass().getSimpleName() + ") shows: " + StartTest.texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
