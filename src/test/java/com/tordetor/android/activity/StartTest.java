/*
 * Runs the start with nothing stored and no backend: the splash opens the intro, whose slider has
 * three pages and whose two buttons start email login and registration. Plain Robolectric builders
 * create each activity, and the paused main looper is advanced by hand.
 */
package com.tordetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.tordetor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J1: the start without stored credentials, Splash to Intro, and Intro's two ways on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithoutCredentialsOpensIntroWhoseButtonsOpenLoginAndRegister() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so that anything the splash posted with
        // a delay runs; getNextStartedActivity then takes the intro intent off the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        ViewPager2 slider = intro.findViewById(R.id.intro_slider);
        assertEquals(3, slider.getAdapter().getItemCount());

        // Each getNextStartedActivity call removes the intent it returns, so the later check sees
        // only the intent from the register click.
        intro.findViewById(R.id.intro_loginbutton).performClick();
        assertEquals(LoginEmailActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        intro.findViewById(R.id.intro_registerButton).performClick();
        Intent register = shadowOf(intro).getNextStartedActivity();
        assertNotNull(register);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's clicks
    }
}
