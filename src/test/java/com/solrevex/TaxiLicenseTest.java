/*
 * Robolectric tests that reach the TaxiLicense screen through Home's check-in button and drive its
 * plate entry, photo capture, reset, back-press dialog and language switch. Helpers build the
 * screen, send raw touch events, register a fake handler app so camera and gallery intents
 * resolve, and feed activity results back through Robolectric shadows. Each test then checks the
 * views and the shared Global state (userInformation, cache, taxiLicenseTap) that the screen
 * wrote.
 */
package com.solrevex;

import static com.solrevex.ScreensTest.background;
import static com.solrevex.ScreensTest.home;
import static com.solrevex.ScreensTest.text;
import static com.solrevex.ScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solrevex.activity.DynamicSurvey;
import com.solrevex.activity.Global;
import com.solrevex.activity.Home;
import com.solrevex.activity.TaxiLicense;
import com.solrevex.util.BitmapUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

public class TaxiLicenseTest extends AppTest {

    /**
     * Each test gets a fresh screen reached the way a user reaches it, by clicking check-in on
     * Home and taking the activity that click started.
     */
    static TaxiLicense taxiLicense() {
        Home home = home();
        home.findViewById(R.id.btCheckIn).performClick();
        return next(home, TaxiLicense.class);
    }

    static void touch(View view) {
        // Only a down event at (1, 1) is sent, with no matching up, so the tests rely on the photo
        // tab reacting to the down alone.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** A phone app that answers the intent's action. */
    static void installAppFor(String action) {
        // One fake activity is registered for both the intent carrying the external images URI and
        // the bare action, so a query for either form finds a handler.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.pictures";
        info.activityInfo.name = "com.example.pictures.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action), info);
    }

    static int previewWidth(Activity activity) {
        // Reads the width of the bitmap actually drawn in the preview, so it fails with a cast or
        // null error if the preview holds no BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imagePreviewTake)).getDrawable())
                .getBitmap().getWidth();
    }

    @Test
    public void typedPlateOpensTheSurvey() {
        TaxiLicense license = taxiLicense();
        type(license, R.id.etTaxiLicent, "ก");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        // A single character gets the same warning as an empty field, and nothing is started.
        assertEquals(license.getString(R.string.warring_liense_empty), text(license, R.id.tvValidate));
        assertNull(shadowOf(license).getNextStartedActivity());

        // The field still holds the earlier "ก", so the plate becomes "กข 1234", which is what the
        // final assertion expects.
        type(license, R.id.etTaxiLicent, "ข 1234");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        next(license, DynamicSurvey.class);
        SurveyTest.rendered();
        assertEquals("กข 1234", Global.userInformation.getTaxiLicense());
    }

    @Test
    public void cameraPhotoIsPreviewedResizedAndSubmitted() {
        // Registering camera 0 makes the device appear to have a camera; noCameraShowsItsDialog
        // leaves it out and gets the not-supported dialog instead.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        TaxiLicense license = taxiLicense();
        touch(license.findViewById(R.id.layoutTabTakePhotoBg));
        license.findViewById(R.id.btSubmitTaxiPhoto).performClick();
        assertEquals(license.getString(R.string.warring_photo_empty), text(license, R.id.tvValidatePhoto));

        // A cancelled camera leaves no restart marker: the screen opens again as usual.
        license.findViewById(R.id.btCamera).performClick();
        shadowOf(license).receiveResult(shadowOf(license).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        launch(TaxiLicense.class);
        assertNull(ShadowDialog.getLatestDialog());

        license.findViewById(R.id.btCamera).performClick();
        Intent camera = shadowOf(license).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 1000x1000 bitmap in the "data" extra.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        shadowOf(license).receiveResult(camera, Activity.RESULT_OK, photo);

        assertEquals(View.VISIBLE, license.findViewById(R.id.layoutPreview).getVisibility());
        // The 1000-pixel camera photo previews at 250 wide, while a 400-wide gallery pick keeps
        // 400, so the two paths size their images differently.
        assertEquals(250, previewWidth(license));
        // The stored photo must be a JPEG data URI with a non-empty base64 body after the prefix.
        assertTrue(Global.userInformation.getPhotoImage().length() > "data:image/jpeg;base64,".length());
        license.findViewById(R.id.btSubmitTaxiPhoto).performClick();
        next(license, DynamicSurvey.class);
        SurveyTest.rendered();
    }

    /**
     * Encodes a blank PNG of the given size, serves it from a content URI ending in the width, and
     * returns that URI as the picked data, after checking the screen asked with ACTION_PICK.
     */
    static void pickFromGallery(TaxiLicense license, int width, int height) {
        license.findViewById(R.id.btGallery).performClick();
        Intent gallery = shadowOf(license).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/" + width);
        shadowOf(license.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(license).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void galleryPhotoIsPreviewedAndResetClearsIt() {
        installAppFor(Intent.ACTION_PICK);
        TaxiLicense license = taxiLicense();
        touch(license.findViewById(R.id.layoutTabTakePhotoBg));
        pickFromGallery(license, 400, 300);
        assertEquals(View.VISIBLE, license.findViewById(R.id.layoutPreview).getVisibility());
        // A 400x300 picture is under the 800 limit, so its width is kept.
        assertEquals(400, previewWidth(license));

        license.findViewById(R.id.btReset).performClick();
        assertEquals(View.GONE, license.findViewById(R.id.layoutPreview).getVisibility());
        // Reset both hides the preview and clears the cached bitmap, so the next submit warns
        // again that there is no photo.
        assertNull(Global.cache.getTaxiLicensePhoto());
        license.findViewById(R.id.btSubmitTaxiPhoto).performClick();
        assertEquals(license.getString(R.string.warring_photo_empty), text(license, R.id.tvValidatePhoto));

        pickFromGallery(license, 200, 100);
        assertEquals(200, previewWidth(license));
        // The stored string must be the prefix plus the base64 of the cached bitmap, so the two
        // stay in step after a second pick.
        assertEquals("data:image/jpeg;base64," + BitmapUtil.convertToBase64(Global.cache.getTaxiLicensePhoto()),
                Global.userInformation.getPhotoImage());

        // A large photo is shrunk to 800 on its longer side and keeps its shape.
        pickFromGallery(license, 4000, 3000);
        // 4000x3000 is scaled by 800 / 4000 = 0.2, giving 800x600.
        assertEquals(800, previewWidth(license));
        assertEquals(600, Global.cache.getTaxiLicensePhoto().getHeight());

        // A pick that is no picture keeps the one shown, which stays drawable.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        license.findViewById(R.id.btGallery).performClick();
        Uri text = Uri.parse("content://media/external/file/1");
        shadowOf(license.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("no picture".getBytes()));
        shadowOf(license).receiveResult(shadowOf(license).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(text));
        // A width of 800 shows the previous bitmap is still displayed; the checks below also
        // require that neither it nor the cached copy has been recycled.
        assertEquals(800, previewWidth(license));
        assertFalse(((BitmapDrawable) ((ImageView) license.findViewById(R.id.imagePreviewTake)).getDrawable())
                .getBitmap().isRecycled());
        assertFalse(Global.cache.getTaxiLicensePhoto().isRecycled());
    }

    /** The view lies inside the laid-out window, whole and not clipped by its parents. */
    static void assertShownWhole(View view) {
        // Sizes and positions are only meaningful once layout has finished; before that they can
        // be zero.
        waitFor(() -> !view.isLayoutRequested());
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        // Comparing "WxH" strings puts both sizes in the failure message; the visible rect
        // matching the full size means no parent clips the view.
        assertEquals(view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
        // A positive height rules out a collapsed view, and the bottom within the root's height
        // means the view lies inside the window.
        assertTrue(view.getHeight() > 0 && shown.bottom <= view.getRootView().getHeight());
    }

    @Test
    public void photoTabShowsItsButtonsAndThePreviewInTheWindow() {
        installAppFor(Intent.ACTION_PICK);
        TaxiLicense license = taxiLicense();
        touch(license.findViewById(R.id.layoutTabTakePhotoBg));
        assertShownWhole(license.findViewById(R.id.btCamera));
        assertShownWhole(license.findViewById(R.id.btGallery));
        pickFromGallery(license, 400, 300);
        assertShownWhole(license.findViewById(R.id.imagePreviewTake));
        assertShownWhole(license.findViewById(R.id.btReset));
    }

    @Test
    public void noCameraShowsItsDialog() {
        TaxiLicense license = taxiLicense();
        license.findViewById(R.id.btCamera).performClick();
        // No camera info was added here, so the click shows the camera_not_support dialog.
        assertEquals(license.getString(R.string.camera_not_support), dialogText(R.id.message));
    }

    @Test
    public void backWithAPlateAsksAndConfirmingClears() {
        TaxiLicense license = taxiLicense();
        touch(license.findViewById(R.id.layoutTabTakePhotoBg));
        type(license, R.id.etTaxiLicent, "กข 1234");
        license.onBackPressed();
        assertEquals(license.getString(R.string.message_dialog_line_two), dialogText(R.id.messageLine2));
        // The counter reads 1 after the photo tab was touched once; confirming must finish the
        // screen and set it back to 0.
        assertEquals(1, Global.taxiLicenseTap);
        dialogView(R.id.btConfirm).performClick();
        assertTrue(license.isFinishing());
        assertEquals(0, Global.taxiLicenseTap);
    }

    @Test
    public void languageButtonSwitchesAndKeepsThePlate() {
        TaxiLicense license = taxiLicense();
        type(license, R.id.etTaxiLicent, "กข 1234");
        // The test reaches btChangeLocal as a field, so that field must stay accessible from this
        // package.
        license.btChangeLocal.performClick();
        // The submit button switching to its English drawable signals the language change has been
        // applied; the label then reads in English while the typed plate survives.
        waitFor(() -> background(license, R.id.btSubmitTaxiLicent) == R.drawable.selector_button_next_en);
        assertEquals("Taxi licence", text(license, R.id.textView1));
        assertEquals("กข 1234", text(license, R.id.etTaxiLicent));
    }
}
