/*
 * Covers the chat's media paths as a user drives them: emoji, picked and camera pictures, voice
 * notes, received files, rating, copying a bubble, and retrying a failed create. Most tests put an
 * agent online before opening the chat, so what the chat sends can be read as "send" frames at the
 * agent and the uploaded bytes read back from the server by address. The helper later advances the
 * main looper's clock for the screen's delayed steps. row lays the list out so a holder is bound.
 * touch sends a synthetic event. picture writes a solid-colour PNG of a given size and returns its
 * file URI.
 */
package com.example.talk99sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.talk99server.Talk99Server;
import com.example.talk99sdk.R;
import com.example.talk99sdk.Talk99Rule;
import com.example.talk99sdk.adapter.RecycNewChatAdapter.MsgHolder;
import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.manager.AudioManager;
import com.example.talk99sdk.util.FileUtil;
import com.example.talk99sdk.util.LoadingView;
import com.example.talk99sdk.widget.AudioRecordButton;
import com.example.talk99sdk.widget.emoji.EmojiPanel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telteria.bm.telteria.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen's media as a user drives them, against the chat server stand-in (real bitmaps: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Talk99ChatMediaTest {
    @Rule
    public final Talk99Rule talk99 = new Talk99Rule();

    /** Runs the main looper's tasks for this long of its clock (the screen's postDelayed steps). */
    private static void later(long millis) {
        // idleFor advances the paused main looper's clock and runs each task due within it; panels
        // that open through postDelayed appear only after this, e.g. later(100) after tapping
        // btn_more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view holder of that row, after laying the list out. */
    private static MsgHolder row(Activity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.aty_chat_recycler);
        // A 1080×4000 layout is tall enough to bind the last rows; without any layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return (MsgHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static int emojiImages(MsgHolder row) {
        // Each emoji token in a bubble is shown as an ImageSpan, so the span count is the number
        // of emoji images.
        Spanned text = (Spanned) row.chat_msg_text.getText();
        return text.getSpans(0, text.length(), ImageSpan.class).length;
    }

    private static void touch(View view, int action) {
        // The event's down time is 0 and its point (10,10) falls inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    private Uri picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        // The width in the file name keeps two pictures of different widths from overwriting each
        // other; PNG is lossless, so the quality argument 100 has no effect.
        File file = new File(talk99.app().getCacheDir(), width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void anEmojiIsSentAsItsTokenAndShownAsItsImage() throws Exception {
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99ChatActivity chat = talk99.openChat();
        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("你好");
        // The cursor is placed after the two characters, so emoji go in at the end of the text.
        input.setSelection(2);

        chat.findViewById(R.id.btn_emoji).performClick();
        later(100);
        EmojiPanel panel = chat.findViewById(R.id.panel_emoji);
        assertTrue(panel.isShown());
        GridView emojis = (GridView) panel.getChildAt(0);
        // Three taps on the panel: the first cell, the third cell and the last cell; the next
        // assertion fixes their combined effect, one [微笑] token after the text.
        emojis.performItemClick(null, 0, 0);
        emojis.performItemClick(null, 2, 2);
        emojis.performItemClick(null, emojis.getCount() - 1, 0);
        assertEquals("你好[微笑]", input.getText().toString());
        chat.findViewById(R.id.btn_send_message).performClick();

        // The emoji travels as its text token. The agent's reply token is then shown as one image,
        // as is the sent bubble just before it.
        assertEquals("你好[微笑]", agent.next("send").getString("message"));
        agent.reply("[撇嘴]");
        await(() -> "[撇嘴]".equals(talk99.lastRow().getMessage()));
        int rows = talk99.rows().size();
        assertEquals(1, emojiImages(row(chat, rows - 2)));
        assertEquals(1, emojiImages(row(chat, rows - 1)));
    }

    @Test
    public void pickedPicturesAreCompressedUploadedSentAndPagedThrough() throws Exception {
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99ChatActivity chat = talk99.openChat();
        int rows = talk99.rows().size();
        // Two picked URIs in one ClipData, 1600×1200 and 200×150, as a multiple-choice GET_CONTENT
        // result returns them.
        ClipData picked = ClipData.newRawUri("", picture(1600, 1200));
        picked.addItem(new ClipData.Item(picture(200, 150)));

        chat.findViewById(R.id.btn_more).performClick();
        later(100);
        chat.findViewById(R.id.extra_image).performClick();
        // The chat starts the image selector for a result, and the selector starts GET_CONTENT.
        // The picked data is fed to the selector, and the selector's result code and intent are
        // then forwarded to the chat.
        Intent select = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, select).setup().get();
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent chosen = new Intent();
        chosen.setClipData(picked);
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, chosen);
        shadowOf(chat).receiveResult(select, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // One new row per picture, 2 in all.
        await(() -> talk99.rows().size() == rows + 2);
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            JSONObject sent = agent.next("send");
            // Category 1 marks an image; the message is the address where the server holds the
            // upload, and bytes FF D8 open a JPEG file, so the PNGs were re-encoded.
            assertEquals(1, sent.getInt("category"));
            byte[] held = talk99.server.file(sent.getString("message"));
            assertEquals((byte) 0xFF, held[0]);
            assertEquals((byte) 0xD8, held[1]);
            widths.add(BitmapFactory.decodeByteArray(held, 0, held.length).getWidth());
        }
        // The 200-wide picture stays at 200, while the 1600-wide one comes back narrower, so both
        // widths are below 1600.
        assertTrue(widths.contains(200));
        assertTrue(widths.get(0) < 1600 && widths.get(1) < 1600);

        // Tapping the second photo opens the preview with both image addresses in row order,
        // showing index 1 and the counter "2/2".
        row(chat, rows + 1).chat_msg_photo.performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(Arrays.asList(talk99.rows().get(rows).getMessage(), talk99.rows().get(rows + 1).getMessage()),
                preview.getStringArrayListExtra("urls"));
        Activity pager = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((ViewPager) root.getChildAt(0)).getCurrentItem());
        assertEquals("2/2", ((TextView) root.getChildAt(1)).getText().toString());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSent() throws Exception {
        // Camera result delivered to the same chat instance.
        takeAPhoto(false);
    }

    @Test
    public void aPhotoTakenWhileTheChatWasRecreatedIsSent() throws Exception {
        // Camera result delivered to a recreated chat instance, which must still know where the
        // photo was written.
        takeAPhoto(true);
    }

    /** Takes a photo from the chat, which the system may recreate while the camera is open, and checks it was sent. */
    private void takeAPhoto(boolean recreate) throws Exception {
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99ChatActivity chat = talk99.openChat();

        chat.findViewById(R.id.btn_more).performClick();
        later(100);
        chat.findViewById(R.id.extra_camera).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera's part, which this host lacks: it writes the photo where the chat's file provider points it
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the chat's FileProvider, whose authority is the package
        // name plus ".provider".
        assertEquals(chat.getPackageName() + ".provider", photo.getAuthority());
        // The photo is copied to FileUtil.getBaseFilePath()/Image under the URI's last path
        // segment, where the chat later reads it.
        Files.copy(new File(picture(1600, 1200).getPath()).toPath(),
                new File(new File(FileUtil.getBaseFilePath(), "Image"), photo.getLastPathSegment()).toPath());
        if (recreate) {
            // The controller recreates the activity as the system would while the camera is open;
            // the test waits for the new instance's title before delivering the result.
            chat = talk99.chat.recreate().get();
            await(() -> talk99.chat.get().title.getText().length() > 0);
        }
        // The camera returns no data intent because the photo is already at EXTRA_OUTPUT.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);

        await(() -> talk99.lastRow().getCategory() == 1);
        JSONObject sent = agent.next("send");
        byte[] held = talk99.server.file(sent.getString("message"));
        // The sent photo was scaled below its original 1600 width.
        assertTrue(BitmapFactory.decodeByteArray(held, 0, held.length).getWidth() < 1600);
    }

    @Test
    public void aVoiceNoteAsksForTheMicrophoneIsSentAndPlays() throws Exception {
        // this host has no audio decoder: its player takes every voice note as two seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99ChatActivity chat = talk99.openChat();
        // Switches the input to voice; the hold-to-talk button appears after the delayed step that
        // later runs.
        chat.findViewById(R.id.audio_switcher).performClick();
        later(100);
        AudioRecordButton hold = chat.findViewById(R.id.btn_audio);
        assertTrue(hold.isShown());

        // With the microphone denied, pressing asks for RECORD_AUDIO alone; the release ends that
        // gesture before permission is granted.
        shadowOf(talk99.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        touch(hold, MotionEvent.ACTION_DOWN);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(chat).getLastRequestedPermission().requestedPermissions);
        touch(hold, MotionEvent.ACTION_UP);

        shadowOf(talk99.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With permission granted, the press starts recording, the test fills the recording file,
        // and 2000 ms of looper time pass before the release sends the note.
        touch(hold, MotionEvent.ACTION_DOWN);
        // this host's MediaRecorder writes nothing: the test speaks into the file it records to
        byte[] voice = "#!AMR\n移民需要准备哪些材料".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(AudioManager.getInstance(null).getCurrentFilePath()).toPath(), voice);
        later(2000);
        touch(hold, MotionEvent.ACTION_UP);

        // Category 2 marks a voice note; the server must hold exactly the bytes written into the
        // recording file.
        await(() -> talk99.lastRow().getCategory() == 2);
        JSONObject sent = agent.next("send");
        assertEquals(2, sent.getInt("category"));
        assertArrayEquals(voice, talk99.server.file(sent.getString("message")));
        MsgHolder note = row(chat, talk99.rows().size() - 1);
        // The "2''" label comes from the 2000 ms duration given to the shadow player.
        assertEquals("2''", note.msg_audio_second.getText().toString());
        // Tapping the note plays it; after 2100 ms of looper time, past its 2000 ms length, it has
        // stopped.
        note.msg_audio_layout.performClick();
        assertTrue(note.msg_audio_player.isPlaying());
        later(2100);
        assertFalse(note.msg_audio_player.isPlaying());
    }

    @Test
    public void aReceivedFileOpensItsScreenWhichDownloadsAndOpensIt() throws Exception {
        // DownLoadManager saves to a mounted storage card only
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Talk99Server.Agent agent = talk99.server.agentOnline();
        Talk99ChatActivity chat = talk99.openChat();
        byte[] pdf = "%PDF-1.4 移民材料清单".getBytes(StandardCharsets.UTF_8);
        // The agent sends a category 9 frame with an empty body, then a category 4 file frame
        // carrying a name and the address where the server stored the PDF bytes.
        agent.send(9, "{}");
        agent.send(4, new JSONObject().put("name", "移民材料清单").put("url", talk99.server.store("list.pdf", pdf)).toString());

        await(() -> talk99.lastRow().getCategory() == 4);
        // The category 9 row lands just before the file row.
        assertEquals(9, talk99.rows().get(talk99.rows().size() - 2).getCategory());
        MsgHolder file = row(chat, talk99.rows().size() - 1);
        // The file bubble's title shows the sent name followed by ".pdf".
        assertEquals("移民材料清单.pdf", file.msg_other_title.getText().toString());
        file.msg_other_layout.performClick();

        // The file screen is built from the intent the bubble tap started. It downloads into
        // FileUtil.getDownloadPath() and then starts ACTION_VIEW with the FileProvider URI of the
        // downloaded file, whose bytes must match what the server held.
        Activity screen = Robolectric.buildActivity(MsgUpLoadFileAty.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        File got = new File(FileUtil.getDownloadPath(), "移民材料清单.pdf");
        assertEquals(FileProvider.getUriForFile(screen, screen.getPackageName() + ".provider", got), open.getData());
        assertArrayEquals(pdf, Files.readAllBytes(got.toPath()));
    }

    @Test
    public void aRatingReachesTheServer() throws Exception {
        Talk99ChatActivity chat = talk99.openChat();

        // Opens the rating dialog, sets 4 stars and a comment, and submits.
        chat.findViewById(R.id.audio_evaluation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.talk99_evaluation_score)).setRating(4);
        ((EditText) dialog.findViewById(R.id.talk99_evaluation_desc)).setText("顾问很专业");
        dialog.findViewById(R.id.talk99_evaluation_submit).performClick();

        // Once the dialog closes, the server's first rating for this visitor holds score 4 and the
        // comment, and the thank-you toast is the latest one shown.
        await(() -> !dialog.isShowing());
        JSONObject rating = talk99.server.visitor(SystemProperty.getProperty("user_uniqueId", "")).ratings.get(0);
        assertEquals(4, rating.getInt("score"));
        assertEquals("顾问很专业", rating.getString("desc"));
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressingABubbleCopiesItsText() throws Exception {
        Talk99ChatActivity chat = talk99.openChat();
        // The last row on opening is the chat's greeting, and its text is what should end up on
        // the clipboard.
        String hello = talk99.lastRow().getMessage();

        // A long press opens a popup whose first item is "复制"; the test calls the popup's listener
        // directly, as a tap on that item would.
        row(chat, talk99.rows().size() - 1).chat_msg_text.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem copy = menu.getMenu().getItem(0);
        assertEquals("复制", copy.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(copy);

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the clipboard's primary clip.
        assertEquals(hello, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFailedCreateShowsTheErrorViewAndATapRetries() throws Exception {
        // While the chat server cannot be reached, the opened chat shows its error view and hides
        // the list.
        talk99.initSdkUnreachable();
        Talk99ChatActivity chat = Robolectric.buildActivity(Talk99ChatActivity.class,
                shadowOf(talk99.app()).getNextStartedActivity()).setup().get();
        LoadingView error = chat.findViewById(R.id.loading_view_chat_activity);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.aty_chat_recycler).getVisibility());

        talk99.awaitSocket("FAILURE");
        // Points user_server back at the running server before the retry, so the retried
        // connection can succeed.
        SystemProperty.setProperty("user_server", talk99.server.host());
        // A touch on the error view starts the retry; later(1000) runs its delayed steps.
        touch(error, MotionEvent.ACTION_DOWN);
        later(1000);

        // After the retry the title is set, the error view is gone and the list is visible again.
        await(() -> chat.title.getText().length() > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.aty_chat_recycler).getVisibility());
    }
}
