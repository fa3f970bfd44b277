/*
 * Tests for the profile screen reached from the drawer header: viewing the details, editing the
 * name, photo and phone (a new phone goes through OtpActivity), the local checks, cancelling an
 * edit, a rejected OTP, and changing the password. The static helpers openProfile, page and user
 * are public for other test classes. openProfile logs in with the server's stored credentials and
 * waits for the loaded profile. The instance openProfile stores the activity and its first tab's
 * view, which put and tap then act on, so it must run first in each test.
 */
package com.syleria.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syleria.JobTest;
import com.syleria.R;
import com.syleria.stub.ApiServer;
import com.syleria.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.syleria.AppTestSupport.*;
import static com.syleria.fragments.YourRidesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile details, a phone change through the OTP screen, the photo, change password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends JobTest {
    /**
     * Both fields are set by openProfile(String). details is the view of tab 0, the personal
     * details tab.
     */
    private MyProfileActivity profile;
    private View details;

    /** Logs the user in and opens the profile from the drawer header, loaded. */
    public static MyProfileActivity openProfile(ApiServer server, String id) {
        // The user's row on the stub server gives both the login credentials and the email that
        // marks the profile as loaded.
        JsonObject user = user(server, id);
        logIn(user.get("email").getAsString(), user.get("password").getAsString());
        // Grants every permission in Utils.getPermissionsList() before the dashboard is created.
        shadowOf(app()).grantPermissions(Utils.getPermissionsList());
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ((android.support.design.widget.NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.text_name_menu).performClick();
        // The header tap starts MyProfileActivity, which is built from that started intent.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, nextStarted(dash)).setup().get();
        // Waits until the loaded email appears in tab 0.
        waitFor(() -> text(page(profile, 0), R.id.edit_email_address).equals(user.get("email").getAsString()));
        while (shadowOf(profile).getNextStartedActivity() != null) ;
        return profile;
    }

    /** The view of a tab: 0 profile, 1 payment, 2 addresses. */
    public static View page(MyProfileActivity profile, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The
        // tab's fragment must already exist, or the lookup gives null and getView throws.
        return profile.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_my_profile + ":" + tab).getView();
    }

    public static JsonObject user(ApiServer server, String id) {
        // Returns the first users row with the given id. If there is none, get() throws
        // NoSuchElementException.
        return server.rows("users").stream().filter(u -> u.get("id").getAsString().equals(id)).findFirst().get();
    }

    private void openProfile(String id) {
        profile = openProfile(server, id);
        details = page(profile, 0);
    }

    /**
     * Sets the text directly, without key events.
     */
    private void put(int id, String value) {
        ((TextView) details.findViewById(id)).setText(value);
    }

    private void tap(int id) {
        details.findViewById(id).performClick();
        // Lets posted tasks and replies run, so the screen state after the click can be asserted
        // at once.
        settle();
    }

    /** In edit mode, picks a 40x30 photo from the gallery. */
    private void pickPhoto() throws IOException {
        // Tapping the photo in edit mode opens a chooser dialog, and item 1 of its list is the
        // gallery.
        tap(R.id.image_profile_pic);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a real 40x30 PNG into the cache directory so the screen has a decodable file to
        // load. The drawer check later reads the width of 40 back.
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's URI as the gallery result for the ACTION_PICK intent.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void editNamePhotoAndPhoneThroughOtp() throws IOException {
        openProfile("1");
        assertEquals("Anna Smith", text(details, R.id.edit_full_name));
        assertEquals("+15550100001", text(details, R.id.edit_mobile_no));
        // Fields stay read-only until the edit button is tapped.
        assertTrue(!details.findViewById(R.id.edit_full_name).isEnabled());

        // The same button toggles between editing and saving, and its label shows the mode.
        tap(R.id.button_edit_personal_details);
        assertEquals("Save details", text(details, R.id.button_edit_personal_details));
        pickPhoto();

        put(R.id.edit_full_name, "Anna Brown");
        put(R.id.edit_mobile_no, "+15550100009");
        // A changed phone number starts OtpActivity instead of saving at once, carrying the new
        // number as the "phone" extra.
        tap(R.id.button_edit_personal_details);
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent toOtp = nextStarted(profile);
        assertEquals(OtpActivity.class.getName(), toOtp.getComponent().getClassName());
        assertEquals("+15550100009", toOtp.getStringExtra("phone"));
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, toOtp).setup().get();
        ((TextView) otp.findViewById(R.id.edit_otp)).setText(server.lastOtp("+15550100009"));
        // Verifies with the last code the stub issued for the new number. OtpActivity's result is
        // then handed back to the profile as its activity result, and the profile finishes the
        // save.
        click(otp, R.id.button_verify);
        shadowOf(profile).receiveResult(toOtp, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        // The saved name in preferences marks the end of the save.
        waitFor(() -> "Anna Brown".equals(prefs().getString("user_name")));
        assertEquals("Profile updated", shown(R.id.text_title));
        assertEquals("Edit details", text(details, R.id.button_edit_personal_details));
        JsonObject anna = user(server, "1");
        assertEquals("Anna Brown", anna.get("name").getAsString());
        assertEquals("+15550100009", anna.get("phone").getAsString());
        // The uploaded photo is stored under the server's images/ path, and the same URL is kept
        // in preferences.
        assertTrue(anna.get("image").getAsString().startsWith(server.getBaseUrl() + "images/"));
        assertEquals(anna.get("image").getAsString(), prefs().getString("image"));

        // The dashboard opened again loads the new photo into the drawer's header.
        DashBoardActivity again = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ImageView shownPhoto = ((NavigationView) again.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.image_profile_pic);
        // The header photo is loaded through Picasso, so the test waits for its drawable. A width
        // of 40 proves the uploaded picture was shown.
        waitFor(() -> shownPhoto.getDrawable() != null && shownPhoto.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals(40, ((BitmapDrawable) shownPhoto.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void refusalsCancelAndAWrongOtp() throws IOException {
        // User 2 starts without a photo.
        openProfile("2");
        // A photo picked, then cancelled: the next save keeps the profile without a photo.
        tap(R.id.button_edit_personal_details);
        pickPhoto();
        // In edit mode, the change-password button acts as cancel, which drops the picked photo.
        // The next edit-and-save must keep the image empty.
        tap(R.id.button_change_password);
        tap(R.id.button_edit_personal_details);
        tap(R.id.button_edit_personal_details);
        waitFor(() -> text(details, R.id.button_edit_personal_details).equals("Edit details"));
        assertEquals("", user(server, "2").get("image").getAsString());
        // Closes the latest dialog through its button_login before the next edit.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_login).performClick();

        tap(R.id.button_edit_personal_details);
        // A name of a single space is refused like an empty one.
        put(R.id.edit_full_name, " ");
        tap(R.id.button_edit_personal_details);
        assertEquals("Please enter your name", snackbar(profile));
        put(R.id.edit_full_name, "Ben");
        put(R.id.edit_mobile_no, "555");
        // The mobile field rewrites typed digits with a +1 prefix: "555" becomes "+1555", which
        // has 4 digits, under the 8 required.
        assertEquals("+1555", text(details, R.id.edit_mobile_no));
        tap(R.id.button_edit_personal_details);
        assertEquals("The mobile number must have at least 8 digits", snackbar(profile));
        // Both refusals are local, so no OTP screen has been started.
        assertTrue(shadowOf(profile).peekNextStartedActivity() == null);

        // Cancel restores the stored name and phone and makes the fields read-only again.
        tap(R.id.button_change_password);
        assertEquals("Ben Jones", text(details, R.id.edit_full_name));
        assertEquals("+15550100002", text(details, R.id.edit_mobile_no));
        assertTrue(!details.findViewById(R.id.edit_full_name).isEnabled());

        tap(R.id.button_edit_personal_details);
        put(R.id.edit_mobile_no, "+15550100077");
        tap(R.id.button_edit_personal_details);
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent toOtp = nextStarted(profile);
        // Returns a wrong OTP straight to the profile. The server rejects it, and the phone number
        // on the server stays the old one.
        shadowOf(profile).receiveResult(toOtp, Activity.RESULT_OK, new Intent().putExtra("otp", "0000x"));
        waitFor(() -> "Invalid OTP".equals(snackbar(profile)));
        assertEquals("+15550100002", user(server, "2").get("phone").getAsString());
    }

    @Test
    public void changePassword() {
        openProfile("2");
        tap(R.id.button_change_password);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, nextStarted(profile)).setup().get();
        type(change, R.id.edit_old_password, "secret456");
        type(change, R.id.edit_new_password, "newsecret1");
        // Mismatched new passwords are refused on the screen before any request is sent.
        type(change, R.id.edit_confirm_password, "newsecret2");
        click(change, R.id.button_save);
        assertEquals("The passwords do not match", snackbar(change));
        // With matching new passwords and a wrong old one, the server's refusal is shown.
        type(change, R.id.edit_old_password, "wrongpass");
        type(change, R.id.edit_confirm_password, "newsecret1");
        click(change, R.id.button_save);
        waitFor(() -> "The old password is wrong".equals(snackbar(change)));
        type(change, R.id.edit_old_password, "secret456");
        click(change, R.id.button_save);
        // A successful change finishes the screen, shows a toast and stores the new password on
        // the server.
        waitFor(change::isFinishing);
        assertEquals("Password changed successfully", toast());
        assertEquals("newsecret1", user(server, "2").get("password").getAsString());
    }
}
