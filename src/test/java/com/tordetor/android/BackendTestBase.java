/*
 * Base class for Robolectric tests that drive real screens against a local BackendServer.
 * startBackend and stopBackend bracket each test class. After each test, dropSingletons finishes
 * the screens opened through launch, drains pending requests and nulls the app's static singletons
 * by reflection. The helpers pump the main looper while background threads work (await,
 * awaitStarted, shareSheet) and read texts from views. A test that takes the server's data through
 * data() marks it as edited, and the server is then restarted from the sample file after that
 * test.
 */
package com.tordetor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.util.AppInitializer;
import com.tordetor.android.util.SecurePreferences;
import com.tordetor.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/backend) on loopback, with its
 * sample data, fresh for each test class. The app reaches it through the tordetor.tenantHostUrl
 * setting. After each test the app's singletons are dropped, so the next test starts the app anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /**
     * Static and shared by every test in a class; replaced whenever a test has edited the data.
     */
    protected static BackendServer backend;

    /** Whether this test changed the stand-in's data, which the next test then gets anew. */
    private static boolean edited;

    @BeforeClass
    public static void startBackend() throws Exception {
        // This also runs after an edited test, through dropSingletons, where it repeats the reset.
        clearSingletons(); // those that a test class before this one left
        backend = new BackendServer(Paths.get("stubs/backend/sample-data.json")).start(0);
        // Must be set before the app creates its ApiClient again, now that clearSingletons has
        // dropped the old one.
        System.setProperty("tordetor.tenantHostUrl", backend.tenantHostUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The screens that this test started; they are closed when it ends. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @After
    public void dropSingletons() throws Exception {
        // A screen left open could keep a spinner turning, which no idle() outlasts.
        for (ActivityController<?> screen : launched) {
            // Screens that the test already destroyed are left alone.
            if (!screen.get().isDestroyed()) {
                screen.get().finish();
                // finish() first marks the activity as finishing, so isFinishing() is true during
                // the pause, stop and destroy that follow.
                screen.pause().stop().destroy();
            }
        }
        launched.clear();
        // Order matters: requests are drained while the old singletons still exist, so that a late
        // answer cannot land in the next test's fresh state.
        drainRequests();
        idle(); // lets ButterKnife take clicks again
        clearSingletons();
        // The restart reloads the sample file, which undoes any change made through data().
        if (edited) {
            edited = false;
            backend.stop();
            startBackend();
        }
    }

    /**
     * Lets the requests still under way end within this test, so that none answers into the next.
     */
    private static void drainRequests() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // At most 20 rounds. A round in which more than the marker ran means requests were still
        // starting, for example a response that triggered another call.
        for (int round = 0; round < 20; round++) {
            // getTaskCount counts every task ever scheduled, so the difference shows what was
            // added during this round.
            long scheduled = pool.getTaskCount();
            AtomicBoolean passed = new AtomicBoolean();
            // SERIAL_EXECUTOR hands its tasks to THREAD_POOL_EXECUTOR one at a time, so the marker
            // runs only after the serial tasks queued before it, and it adds exactly one to the
            // pool's count.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> passed.set(true));
            await(passed::get);
            // Runs the main-thread callbacks, such as onPostExecute, that those tasks posted.
            idle();
            // For example, 7 tasks scheduled before and 8 after means only the marker ran and
            // nothing new was started.
            if (pool.getTaskCount() == scheduled + 1) {
                return; // nothing but the marker ran
            }
        }
    }

    private static void clearSingletons() throws Exception {
        // The field names must match private static fields of these classes, or getDeclaredField
        // throws NoSuchFieldException.
        clear(SecurePreferences.class, "instance");
        clear(SecurePreferences.class, "prefs");
        clear(ApiClient.class, "instance");
        clear(AppInitializer.class, "instance");
        // Dropping EventBus's default instance also drops the subscribers registered by earlier
        // screens.
        clear(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // Passing null as the target object sets a static field; a final field would make set
        // throw.
        f.set(null, null);
    }

    /**
     * Stores credentials as a sign-in would: the user's email and a token that the backend issued.
     */
    protected static void storeLogin(String email) {
        SecurePreferences.getInstance().setUsername(email);
        SecurePreferences.getInstance().setSessionToken(backend.issueToken(email));
    }

    /**
     * Runs the main looper, while requests go on in the background, until the condition holds.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The 30-second wall-clock limit turns a condition that never holds into an assertion
        // failure.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass advances looper time by 50 ms and sleeps 10 ms of real time, so background
            // requests make progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Waits for the activity to start another one, and returns that intent.
     */
    protected static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Takes the intent off the shadow's queue, so a second call waits for a further start.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Stores the user's login, opens the main screen and waits for the start-up to load. */
    protected static MainActivity startMain(String email) throws Exception {
        storeLogin(email);
        MainActivity main = launch(MainActivity.class, null);
        // The method reference is re-checked on every pass of await until the application reports
        // that it is initialized.
        await(((TordetorApplication) RuntimeEnvironment.getApplication())::isInitialized);
        return main;
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The stand-in's own "tenants" or "users" (backend.user gives a copy), in its data file's order,
     * to change before a screen loads them; for this test alone.
     */
    protected static ArrayNode data(String kind) throws Exception {
        // kind must be a field name of BackendServer; the live node is returned rather than a
        // copy, so edits reach what the server sends afterwards.
        Field field = BackendServer.class.getDeclaredField(kind);
        field.setAccessible(true);
        // Marked before returning, so even a read-only use causes a restart after the test.
        edited = true;
        return (ArrayNode) field.get(backend);
    }

    protected static void idle() {
        // Runs only the tasks already due on the main looper, without advancing its clock as
        // await's idleFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the share sheet that the share dialog opens with the referral link (request 1494). */
    protected static IntentForResult shareSheet(Activity activity) throws InterruptedException {
        IntentForResult[] next = new IntentForResult[1];
        // Only a start with request code 1494 ends the wait; other intents started for a result
        // are taken off the queue and dropped.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && next[0].requestCode == 1494);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so a screen is closed after the test even if its setup throws.
        launched.add(screen);
        return screen.setup().get();
    }
}
