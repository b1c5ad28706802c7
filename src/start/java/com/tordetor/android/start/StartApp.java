/*
 * start() follows at most four screens in a loop. Each screen is settled by pumping the main
 * looper while background requests finish, then captured by show and collectTexts. It is then
 * replaced by the activity it started, which Robolectric builds from the recorded intent. The
 * local BackendServer has to be running, and its URL stored in the tordetor.tenantHostUrl
 * property, before ApiClient re-reads it and before SplashActivity is created. The stored login
 * has to be written before that point too.
 */
package com.tordetor.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordetor.android.activity.SplashActivity;
import com.tordetor.android.util.SecurePreferences;
import com.tordetor.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's start, with Robolectric as its host: the launcher activity (SplashActivity) is created,
 * and each activity that it opens in turn, until the screens settle. For each screen it prints the
 * activity and the texts it shows, and saves a PNG of it in target/start/. The app talks to the
 * backend stand-in, started here on loopback with the data file -Dstart.data (default: the sample).
 * -Dstart.user=EMAIL starts with that user's login stored; -Dstart.magicLink=EMAIL has the stand-in
 * mail that user a login link (tordetor://login/{user}/{token}), as the sign-in's "send me a link"
 * does, and opens the app with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The data file path is resolved against the working directory.
        BackendServer backend = new BackendServer(Paths.get(System.getProperty("start.data",
                "stubs/backend/sample-data.json"))).start(0);
        // Must be set before initService re-reads the address; the URL can hold a
        // {{tenantShortname}} placeholder, as launcherIntent's replace shows.
        System.setProperty("tordetor.tenantHostUrl", backend.tenantHostUrl());
        // The API client took its address when the application was created: it takes it anew.
        com.tordetor.android.remoting.ApiClient.requireInstance().initService(null);
        // The default is empty, which skips writing any credentials.
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            SecurePreferences.getInstance().setUsername(user);
            // The token is issued by the same BackendServer instance that the app talks to.
            SecurePreferences.getInstance().setSessionToken(backend.issueToken(user));
        }
        // setup() runs create, start, resume and makes the activity visible, so the first screen
        // is on display before it is settled.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcherIntent(backend)).setup().get();
        // At most four screens are followed, which bounds a chain of activities that keep starting
        // one another; the loop also ends as soon as a screen starts nothing.
        for (int screen = 0; activity != null && screen < 4; screen++) {
            settle(activity);
            show(activity);
            // getNextStartedActivity takes the recorded intent off the queue, unlike settle's
            // peek, so each intent is used only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next activity is built from the intent's component class name, so every followed
            // intent must name an explicit component.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static Intent launcherIntent(BackendServer backend) throws Exception {
        String email = System.getProperty("start.magicLink", "");
        if (!email.isEmpty()) {
            // Replacing the placeholder with "api" picks the host for the POST. Reading the
            // response code makes the request run to completion before the link is fetched.
            HttpURLConnection request = (HttpURLConnection) new URL(backend.tenantHostUrl().replace("{{tenantShortname}}", "api")
                    + "/api/v1/users/" + email + "/magicLink").openConnection();
            request.setRequestMethod("POST");
            request.getResponseCode();
            // The login link that BackendServer recorded for this email becomes a VIEW intent, as
            // if the user had tapped it in the mail.
            return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(backend.lastMagicLink(email)));
        }
        // Without start.magicLink, the app is started as it would be from the home-screen
        // launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /**
     * Runs the main looper until the screen starts the next one, or until no request has been under
     * way for three seconds of its time (the splash waits two); a minute at most.
     */
    private static void settle(Activity activity) throws InterruptedException {
        // Requests are counted in AsyncTask's shared pool; its active and queued counts show
        // whether any request is still under way.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The wall-clock limit stops a screen that never goes quiet.
        long end = System.currentTimeMillis() + 60000;
        // Each pass advances the looper clock by 100 ms, so 30 quiet passes make three seconds of
        // looper time. A request still queued on pass 12, for example, restarts the count, and the
        // screen must then stay quiet for about three more seconds.
        for (int quiet = 0; quiet < 30 && shadowOf(activity).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads wall-clock time to finish, because idleFor
            // only advances the looper's own clock.
            Thread.sleep(10);
            if (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()) {
                quiet = 0;
            }
        }
    }

    private static void show(Activity activity) throws Exception {
        // Both the texts and the picture come from the decor view, the root of the activity's view
        // tree.
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.print(texts);

        File dir = new File("target/start");
        dir.mkdirs();
        // The file is named after the activity's simple class name, so a screen shown twice
        // overwrites its earlier picture.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        // The bitmap takes the size at which the decor view was laid out under the
        // w360dp-h640dp-xhdpi qualifier, where 360 dp at a factor of 2 gives 720 pixels across.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + png.getPath() + ")");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible skips its whole subtree, so texts inside hidden containers
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The instanceof test also matches subclasses such as Button and EditText; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
