/*
 * Exercises each way into the app, screen by screen. These are the email lookup that picks the
 * tenant, the login chooser, password login with its reset page, the magic link, single sign-on,
 * and registration by company domain. Screens are chained as a user moves through them: submit
 * types and presses, awaitStarted returns the intent a screen started, and launch builds the next
 * activity from it. Outcomes are read from the stored preferences, the application's tenant, the
 * started intents, and the backend's request log and tokens.
 */
package com.tordetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.util.SecurePreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J6-J11: the ways in, each from its screen against the backend stand-in. */
public class SignInTest extends BackendTestBase {

    /** Types into a field at its cursor and presses a button of the screen, as a user would. */
    private static void submit(android.app.Activity activity, int field, String text, int button) {
        EditText input = activity.findViewById(field);
        // Inserts at the cursor so the field's listeners see an edit like typing. The idle lets
        // the screen react, and the button must be enabled by then or the assertion fails before
        // any click.
        input.getText().insert(input.getSelectionStart(), text);
        idle();
        assertTrue(activity.findViewById(button).isEnabled());
        activity.findViewById(button).performClick();
    }

    private static String error(android.app.Activity activity, int layout) {
        // Returns null when the wrapper shows no error, so callers can compare with
        // expected.equals(...) directly.
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** J6: the work email finds the tenant (Play services are missing here, and that path goes on). */
    private LoginChooserActivity enterEmail(String email) throws Exception {
        LoginEmailActivity screen = launch(LoginEmailActivity.class, null);
        submit(screen, R.id.login_email, email, R.id.login_email_continue);
        // Once the tenant is found, the email screen must start the chooser; building the chooser
        // from that intent keeps whatever extras it was given.
        Intent next = awaitStarted(screen);
        assertEquals(LoginChooserActivity.class.getName(), next.getComponent().getClassName());
        return launch(LoginChooserActivity.class, next);
    }

    private LoginPasswordActivity passwordScreen() throws Exception {
        LoginChooserActivity chooser = enterEmail("anna@acme.example");
        // The password option starts the password screen, always reached here for the same user.
        chooser.findViewById(R.id.login_chooser_password).performClick();
        return launch(LoginPasswordActivity.class, awaitStarted(chooser));
    }

    @Test
    public void workEmailFindsTheTenantAndOffersTheLoginMethods() throws Exception {
        enterEmail("anna@acme.example");
        TordetorApplication app = (TordetorApplication) RuntimeEnvironment.getApplication();
        assertEquals("acme", app.getTenantConfig().getShortname());
        // The lookup both sets the tenant config and stores the typed email as the username.
        assertEquals("anna@acme.example", SecurePreferences.getInstance().getUsername());
    }

    @Test
    public void invalidEmailShowsTheErrorAndAsksNothing() {
        LoginEmailActivity screen = launch(LoginEmailActivity.class, null);
        // Log size before submitting; the same size afterwards shows that the invalid email sent
        // no request at all.
        int requests = backend.requestLog().size();
        submit(screen, R.id.login_email, "anna@", R.id.login_email_continue);
        assertEquals(screen.getString(R.string.login_email_error), error(screen, R.id.login_email_wrapper));
        assertEquals(requests, backend.requestLog().size());
    }

    @Test
    public void ssoTenantOpensItsSignInPage() throws Exception {
        LoginEmailActivity screen = launch(LoginEmailActivity.class, null);
        submit(screen, R.id.login_email, "dora@globex.example", R.id.login_email_continue);
        Intent page = awaitStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // A single sign-on tenant skips the chooser and hands its sign-in page to the browser as a
        // view intent.
        assertEquals("https://globex.careerhub.example/sso/auth?magicLink&platform=android", page.getDataString());
    }

    /** J9, and J10 from the same screen. */
    @Test
    public void passwordLogsInAndForgotOpensTheResetPage() throws Exception {
        LoginPasswordActivity screen = passwordScreen();
        // Forgot starts the tenant's reset page as a view intent, and the screen stays open for
        // the login that follows.
        screen.findViewById(R.id.login_password_forgot).performClick();
        assertEquals("https://acme.careerhub.example/app/welcome/home(popup:login-popup/request-password-reset)",
                awaitStarted(screen).getDataString());

        // Lets the screen settle after the reset intent before typing, so the continue button's
        // state reflects the typed password.
        idle();
        submit(screen, R.id.login_password, "secret1", R.id.login_password_continue);
        assertEquals(SplashActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        // Success must start the splash screen, and the stored session token must be one the
        // backend accepts.
        assertTrue(backend.isTokenValid(SecurePreferences.getInstance().getSessionToken()));
    }

    @Test
    public void passwordScreenWithoutATenantLeavesForTheStart() {
        // With no tenant chosen the password screen cannot log in, so it sends the user to the
        // splash screen and finishes itself.
        LoginPasswordActivity screen = launch(LoginPasswordActivity.class, null);
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        LoginPasswordActivity screen = passwordScreen();
        submit(screen, R.id.login_password, "wrong", R.id.login_password_continue);
        String expected = screen.getString(R.string.webservice_error_13_password);
        // The error appears only after the backend replies, so the test waits for it; no session
        // token is stored on failure.
        await(() -> expected.equals(error(screen, R.id.login_password_wrapper)));
        assertTrue(SecurePreferences.getInstance().getSessionToken().isEmpty());
    }

    /** J8: the magic link is sent, and the link from the mail signs in through the splash screen. */
    @Test
    public void magicLinkIsMailedAndItsLinkSignsIn() throws Exception {
        LoginChooserActivity chooser = enterEmail("anna@acme.example");
        chooser.findViewById(R.id.login_chooser_link).performClick();
        // Choosing the link starts the screen that asks the user to check their mail, and the
        // backend keeps the last link it mailed to that address.
        assertEquals(LoginLinkActivity.class.getName(), awaitStarted(chooser).getComponent().getClassName());
        String link = backend.lastMagicLink("anna@acme.example");
        assertNotNull(link);

        // onto a splash showing an earlier link's error (its token is no longer valid: the intro opened)
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tordetor://login/anna@acme.example/x")));
        await(splash.findViewById(R.id.splash_text)::isShown);
        while (shadowOf(splash).getNextStartedActivity() != null) ;
        // onNewIntent hands the link to the splash already on screen, as a link tapped while the
        // app runs would arrive.
        splash.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertEquals("anna@acme.example", SecurePreferences.getInstance().getUsername());

        // a link for another user than the one signed in changes nothing
        String token = SecurePreferences.getInstance().getSessionToken();
        // A link for a different user than the one signed in must leave both the username and the
        // session token unchanged.
        splash.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tordetor://login/ben@acme.example/x")));
        assertEquals("anna@acme.example", SecurePreferences.getInstance().getUsername());
        assertEquals(token, SecurePreferences.getInstance().getSessionToken());
    }

    /** J11. */
    @Test
    public void registerFindsTheCompanyByItsDomainAndOpensTheSignUpPage() throws Exception {
        RegisterActivity screen = launch(RegisterActivity.class, null);
        // The typed company domain selects the tenant, which is stored in the application, and its
        // sign-up page opens in a view intent.
        submit(screen, R.id.register_link, "acme", R.id.register_continue);
        assertEquals("https://acme.jobportal.example/app/welcome/signup/evm?mobile", awaitStarted(screen).getDataString());
        assertEquals("acme", ((TordetorApplication) RuntimeEnvironment.getApplication()).getTenant().getShortname());
    }

    @Test
    public void registerWithAnUnknownDomainShowsTheError() throws Exception {
        RegisterActivity screen = launch(RegisterActivity.class, null);
        submit(screen, R.id.register_link, "nosuchcompany", R.id.register_continue);
        String expected = screen.getString(R.string.tenant_link_invalid_url);
        // The unknown domain ends with the invalid-link error on the field, which appears after
        // the lookup replies.
        await(() -> expected.equals(error(screen, R.id.register_link_wrapper)));
    }
}
