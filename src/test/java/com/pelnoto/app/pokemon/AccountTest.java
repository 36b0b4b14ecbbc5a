/*
 * Drives the account screens end to end through the running activity against a backend. Each test
 * checks what the user sees (alerts, toasts, the Home screen) and what was stored (the current
 * Parse user, two preference keys, and a car's owner read back from the server). Each test first
 * saves a car and opens the account section, then creates the accounts it needs, with names built
 * by Backend.unique. Two tests set USER_LOGIN themselves to take the path of a device that is
 * already signed in.
 */
package com.pelnoto.app.pokemon;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.Utils.Utilties;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /** Starts as a new user would, with one car saved by the anonymous user. */
    private ParseCar startWithAnonymousCar() throws ParseException {
        startAsNewUser();
        ParseCar car = new ParseCar();
        car.setUserId(ParseUser.getCurrentUser());
        // System.nanoTime gives each saved car a different VIN from run to run.
        car.setVin("VIN-" + System.nanoTime());
        // save blocks until the server stores the car, so the car has an object id before the
        // account screen opens.
        car.save();
        // Menu item id 2 is the third entry of MainActivity's SECTIONS, the login container.
        chooseMenuItem(2);
        return car;
    }

    private String ownerOnServer(ParseCar car) throws ParseException {
        // Queries the server instead of reading the local object, so the check sees the owner
        // actually stored.
        return ParseQuery.getQuery(ParseCar.class).get(car.getObjectId()).getUserId().getObjectId();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private String missing(int field) {
        // Matches the screens' message for an invalid field: the error text, a space, then the
        // field's name.
        return text(R.string.fragment_petrol_station_error) + " " + text(field);
    }

    private void waitForToast() {
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The account is stored and now owns the car, and the screen is back on Home. */
    private void assertSignedInWithTheCar(String username, int toast, ParseCar car) throws ParseException {
        // The toast is awaited before any other check, so the asserts run only after the sign-in
        // has reported its result.
        waitForToast();
        assertEquals(text(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(username, ParseUser.getCurrentUser().getUsername());
        assertTrue(Utilties.getInstance().getBoolean(activity, "USER_LOGIN", false));
        assertEquals(username, Utilties.getInstance().getString(activity, "USER_ACCOUT"));
        assertEquals(ParseUser.getCurrentUser().getObjectId(), ownerOnServer(car));
        assertNotNull(view(R.id.btnForgotPassword));
    }

    @Test
    public void signUpCreatesTheAccountAndMovesTheAnonymousUsersCars() throws ParseException {
        ParseCar car = startWithAnonymousCar();
        String username = Backend.unique("new");
        // The first click on btnSignUp comes before the fields are filled, and the second submits
        // them.
        click(R.id.btnSignUp);
        type(R.id.etEmail, username + "@example.com");
        type(R.id.etUserName, username);
        type(R.id.etPassword, "secret");
        click(R.id.btnSignUp);

        assertSignedInWithTheCar(username, R.string.dialog_login_sign_up_success, car);
    }

    @Test
    public void logInStoresTheAccountAndMovesTheAnonymousUsersCars() throws ParseException {
        String username = Backend.unique("known");
        Backend.createUser(username, "secret", username + "@example.com");
        ParseCar car = startWithAnonymousCar();
        click(R.id.btnLogin);
        type(R.id.etUserName, username);
        type(R.id.etPassword, "secret");
        click(R.id.btnLogin);

        assertSignedInWithTheCar(username, R.string.dialog_login_sign_in_success, car);
    }

    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        String username = Backend.unique("forgetful");
        String email = username + "@example.com";
        Backend.createUser(username, "secret", email);
        startWithAnonymousCar();
        click(R.id.btnForgotPassword);
        type(R.id.etEmail, email);
        click(R.id.btnSend);

        assertEquals(text(R.string.dialog_login_forgot_password_success), alertMessage());
        // The mail outbox is a file of one JSON object per line, relative to the working
        // directory; the test looks only for the recipient field.
        Path outbox = Paths.get(".services/mails.jsonl");
        assertTrue(Files.exists(outbox));
        String mails = new String(Files.readAllBytes(outbox), StandardCharsets.UTF_8);
        assertTrue(mails.contains("\"to\":\"" + email + "\""));
    }

    @Test
    public void eachScreenReportsItsFirstInvalidField() throws ParseException {
        startWithAnonymousCar();
        click(R.id.btnSignUp);
        // The email lacks an @ and the username is empty, yet only the email is reported: the
        // checks run email, username, password and stop at the first failure.
        type(R.id.etEmail, "no-at-sign");
        type(R.id.etUserName, "");
        click(R.id.btnSignUp);
        assertEquals(missing(R.string.dialog_login_email), alertMessage());
        type(R.id.etEmail, "a@b.c");
        click(R.id.btnSignUp);
        assertEquals(missing(R.string.dialog_login_username), alertMessage());
        type(R.id.etUserName, "someone");
        click(R.id.btnSignUp);
        assertEquals(missing(R.string.dialog_login_password), alertMessage());

        // Choosing the shown section again pops it back to its root, so each form is opened fresh.
        chooseMenuItem(2);
        click(R.id.btnLogin);
        // Submitting with both fields empty reports the username first.
        click(R.id.btnLogin);
        assertEquals(missing(R.string.dialog_login_username), alertMessage());
        type(R.id.etUserName, "someone");
        click(R.id.btnLogin);
        assertEquals(missing(R.string.dialog_login_password), alertMessage());

        chooseMenuItem(2);
        click(R.id.btnForgotPassword);
        type(R.id.etEmail, "abc");
        click(R.id.btnSend);
        assertEquals(missing(R.string.dialog_login_email), alertMessage());
    }

    @Test
    public void unknownOrTakenUsernamesAreRefused() throws ParseException {
        String taken = Backend.unique("taken");
        Backend.createUser(taken, "secret", taken + "@example.com");
        startWithAnonymousCar();
        click(R.id.btnLogin);
        type(R.id.etUserName, Backend.unique("nobody"));
        type(R.id.etPassword, "secret");
        click(R.id.btnLogin);
        assertEquals(text(R.string.dialog_login_user_not_found), alertMessage());

        chooseMenuItem(2);
        click(R.id.btnSignUp);
        type(R.id.etEmail, "other@example.com");
        type(R.id.etUserName, taken);
        type(R.id.etPassword, "secret");
        click(R.id.btnSignUp);
        assertEquals(text(R.string.dialog_login_user_registered), alertMessage());
    }

    @Test
    public void aFailedSignUpKeepsTheLoggedInUser() throws ParseException {
        String known = Backend.unique("kept"), taken = Backend.unique("taken");
        Backend.createUser(known, "secret", known + "@example.com");
        Backend.createUser(taken, "secret", taken + "@example.com");
        startWithAnonymousCar();
        // Logs in directly and sets USER_LOGIN, so the screen treats the device as already signed
        // in and shows a confirmation before the sign-up goes ahead.
        ParseUser.logIn(known, "secret");
        Utilties.getInstance().putBoolean(activity, "USER_LOGIN", true);
        click(R.id.btnSignUp);
        type(R.id.etEmail, "other@example.com");
        type(R.id.etUserName, taken);
        type(R.id.etPassword, "secret");
        click(R.id.btnSignUp);
        // Confirms the change; the sign-up then fails on the taken name, and the message and the
        // current user show that nothing was switched.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(text(R.string.dialog_login_user_registered), alertMessage());
        assertEquals(known, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void aLoggedInDeviceConfirmsTheChangeAndKeepsTheCars() throws ParseException {
        String username = Backend.unique("second");
        Backend.createUser(username, "secret", username + "@example.com");
        ParseCar car = startWithAnonymousCar();
        // Recorded before signing in, as the owner the car must keep.
        String previousOwner = ParseUser.getCurrentUser().getObjectId();
        Utilties.getInstance().putBoolean(activity, "USER_LOGIN", true);
        click(R.id.btnLogin);
        type(R.id.etUserName, username);
        type(R.id.etPassword, "secret");
        click(R.id.btnLogin);

        AlertDialog confirm = alert();
        assertEquals(text(R.string.dialog_login_user_change), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast();
        assertEquals(text(R.string.dialog_login_sign_in_success), ShadowToast.getTextOfLatestToast());
        assertEquals(username, ParseUser.getCurrentUser().getUsername());
        // Unlike a first sign-in, confirming a change on a signed-in device leaves the car with
        // its previous owner.
        assertEquals(previousOwner, ownerOnServer(car));
    }
}
