/*
 * Walks the profile editor that the My tab opens: each field's popup, dialog or child screen is
 * driven through Robolectric shadows, and the result is read back from the back end with
 * User/getUserInfo. editorOf creates the user, keeps its id in the id field for the later back-end
 * checks, and hands the MainActivity back through a one-element array so the save test can check
 * the My tab too. The avatar test answers the pick and crop requests in the order the editor makes
 * them and writes the crop's output file itself.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile from the My tab: nickname, sex, birthday, signature, avatar, saving and leaving. */
public class ModifiedDataActivityTest extends AppTestCase {

    /**
     * Popups are tracked by the application's shadow, so this is whichever one the last click
     * opened; callers fetch it again after each click instead of keeping it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Set by editorOf and read after the editor closes, so the back-end checks address the same
     * user that was edited.
     */
    private String id;

    /** Signs a fresh user in (its id in id) and opens the editor from the My tab, which is returned through main[0]. */
    private ModifiedDataActivity editorOf(String nickname, MainActivity[] main) {
        id = newUser(nickname);
        main[0] = myTab();
        main[0].findViewById(R.id.modifiedDataTxt).performClick();
        return next(main[0], ModifiedDataActivity.class);
    }

    /**
     * The data object of the user's back-end record, asked for as that user.
     */
    private static JSONObject userAtBackEnd(String id) {
        return JsonUtils.getJSONObject(callAs(id, "User/getUserInfo"), "data");
    }

    @Test
    public void editTheProfileAndSave() {
        // One slot for editorOf to fill, so the test has both the editor and the My tab behind it.
        MainActivity[] main = new MainActivity[1];
        ModifiedDataActivity edit = editorOf("旧昵称", main);

        edit.findViewById(R.id.nicknameRl).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.nicknameEdit)).setText("新昵称");
        popup().getContentView().findViewById(R.id.affirmRl).performClick();
        edit.findViewById(R.id.sexRl).performClick();
        popup().getContentView().findViewById(R.id.womanRl).performClick();
        edit.findViewById(R.id.birthdayRl).performClick();
        // Lets the date picker dialog come up before the latest dialog is fetched.
        idleFor(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month index 4 is the fifth month: the label
        // shows 5月 and the back end stores -05-.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        edit.findViewById(R.id.signatureRl).performClick();
        // The signature is edited in SignatureActivity, started for a result; it is built from the
        // very intent the editor asked with, and its result code and intent are handed back to the
        // editor by hand.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, asked.intent)
                .setup().get();
        ((EditText) signature.findViewById(R.id.feedbackEdit)).setText("只玩炉石");
        signature.findViewById(R.id.nextBtn).performClick();
        shadowOf(edit).receiveResult(asked.intent, shadowOf(signature).getResultCode(),
                shadowOf(signature).getResultIntent());
        // The four labels are joined so a single assertion shows every field that differs.
        assertEquals("新昵称\n女\n1995年5月20日\n只玩炉石", text(edit, R.id.nicknameTxt) + "\n" + text(edit, R.id.sexTxt)
                + "\n" + text(edit, R.id.birthdayTxt) + "\n" + text(edit, R.id.signatureTxt));

        edit.findViewById(R.id.saveRl).performClick();
        waitFor("the save", edit::isFinishing);

        JSONObject user = userAtBackEnd(id);
        assertEquals("新昵称", user.optString("nickname"));
        // The woman option is saved as sex "1"; an untouched new user has "0", as the leaving test
        // shows.
        assertEquals("1", user.optString("sex"));
        assertEquals("1995-05-20", user.optString("birthday"));
        assertEquals("只玩炉石", user.optString("sign"));
        assertEquals("新昵称", text(main[0], R.id.nicknameTxt));
    }

    @Test
    public void theCroppedAvatarIsUploadedAndSaved() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ModifiedDataActivity edit = editorOf("换头像", new MainActivity[1]);

        edit.findViewById(R.id.headPortraitRL).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop request names its output file in extra output; a 150 by 150 JPEG at quality 90
        // is written there before the crop result is delivered, so the editor has a file to
        // upload.
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor("the upload", () -> "上传成功".equals(lastToast()));

        // The upload lands under the app's files directory at oss/oss.example/avatars/avatar/<id>;
        // exactly one file is expected there, and its name must end the saved img URL.
        File uploaded = new File(edit.getFilesDir(), "oss/oss.example/avatars/avatar/" + id);
        assertEquals(1, uploaded.list().length);
        edit.findViewById(R.id.saveRl).performClick();
        waitFor("the save", edit::isFinishing);
        assertEquals("http://media.example/avatars/avatar/" + id + "/" + uploaded.list()[0],
                userAtBackEnd(id).optString("img"));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        ModifiedDataActivity edit = editorOf("不保存", new MainActivity[1]);
        edit.findViewById(R.id.sexRl).performClick();
        popup().getContentView().findViewById(R.id.womanRl).performClick();

        edit.findViewById(R.id.backRl).performClick();
        // Going back with a changed field opens a confirm popup instead of finishing.
        PopupWindow ask = popup();
        assertTrue(ask.isShowing());
        assertFalse(edit.isFinishing());
        // Cancel leaves without saving: the editor finishes and the back-end sex stays at the new
        // user's "0".
        ask.getContentView().findViewById(R.id.cancelRl).performClick();
        idleFor(100);
        assertTrue(edit.isFinishing());
        assertEquals("0", userAtBackEnd(id).optString("sex"));
    }

    @Test
    public void anEmptyNicknameIsNotSaved() {
        ModifiedDataActivity edit = editorOf("清空", new MainActivity[1]);
        edit.findViewById(R.id.nicknameRl).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.nicknameEdit)).setText("");
        popup().getContentView().findViewById(R.id.affirmRl).performClick();
        edit.findViewById(R.id.saveRl).performClick();
        // The nickname is checked on save, before any request, so the toast is there at once and
        // the screen stays open.
        assertEquals("请输入昵称", lastToast());
        idleFor(500);
        assertFalse(edit.isFinishing());
    }
}
