/*
 * Robolectric tests drive MainActivityikili through view clicks and key events, then check the
 * count text and colour, the progress bar, saved preferences, sounds, vibration, the share intent
 * and ad requests. Each start() builds a new activity, but preferences last for the whole test, so
 * a later start reads what an earlier activity saved. Sounds are observed through a create
 * listener, set before each test, that collects every ShadowMediaPlayer, and playing() filters
 * that list down to started players. The small helpers wrap view lookup, key dispatch and target
 * entry.
 */
package customer.mycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityikiliTest {
    /**
     * JUnit makes a new instance for each test method, so this list only ever holds players
     * created during the current test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void knowEverySound() {
        // Every media source reports a 200 ms duration and no preparation delay, so a player built
        // from any raw resource can prepare and start instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Records each new player's shadow in creation order, which lets playing() inspect sounds
        // the activity creates internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void firstStartShowsTheCounterScreen() {
        MainActivityikili activity = start();
        assertEquals("0", text(activity, R.id.count));
        assertEquals("100", text(activity, R.id.textviewpress));
        assertEquals("0%", text(activity, R.id.yaziliyuzde));
        // The counter screen runs with the action bar hidden.
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void plusCountsUpWithSoundAndRisingImage() {
        MainActivityikili activity = start();
        click(activity, R.id.plus);
        assertEquals("1", text(activity, R.id.count));
        assertEquals(Color.GREEN, ((TextView) activity.findViewById(R.id.count)).getCurrentTextColor());
        assertTrue(playing().contains(R.raw.arti));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layer_image).getVisibility());
        assertNotNull(activity.findViewById(R.id.image).getAnimation());
        assertEquals("1%", text(activity, R.id.yaziliyuzde));
        assertEquals(1, ((ProgressBar) activity.findViewById(R.id.myprogressbar)).getProgress());
        // Idling the main looper for two seconds runs the delayed tasks the click posted, so the
        // rising image must be hidden again within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layer_image).getVisibility());
    }

    @Test
    public void minusCountsDownWithSoundAndSinkingImage() {
        MainActivityikili activity = start();
        click(activity, R.id.minus);
        assertEquals("-1", text(activity, R.id.count));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.count)).getCurrentTextColor());
        assertTrue(playing().contains(R.raw.eksi));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layer_imagecikis).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layer_image).getVisibility());
        assertNotNull(activity.findViewById(R.id.cikis).getAnimation());
        assertEquals("-1%", text(activity, R.id.yaziliyuzde));
    }

    @Test
    public void volumeKeysCountAndVibrateOtherKeysPassOn() {
        MainActivityikili activity = start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(press(activity, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("1", text(activity, R.id.count));
        // Each volume-key count triggers a 30 ms vibration.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        // Letting the 30 ms pass ends the first vibration, so the later isVibrating check proves
        // the down key started a new one.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(press(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals("0", text(activity, R.id.count));
        // Going from 1 back to 0 still shows red, because the colour follows the direction of the
        // last step and not the sign of the count.
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.count)).getCurrentTextColor());
        // Keys other than the two volume keys are not consumed, and the count stays unchanged.
        assertFalse(press(activity, KeyEvent.KEYCODE_A));
        assertEquals("0", text(activity, R.id.count));
    }

    @Test
    public void resetClearsTheSavedCountKeepsTheTargetAndAsksForAnAd() {
        MainActivityikili first = start();
        // The count lives in the activity's own getPreferences file, so the second start restoring
        // 5 shows it is read back on create.
        first.getPreferences(Context.MODE_PRIVATE).edit().putInt("count", 5).commit();
        MainActivityikili activity = start();
        assertEquals("5", text(activity, R.id.count));
        click(activity, R.id.reset);
        assertEquals("0", text(activity, R.id.count));
        // Reset removes the key outright rather than storing 0.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("count"));
        // The target is kept in a separate, named preference file under TEXT, and reset leaves it
        // at the default of 100.
        assertEquals("100", targetPrefs().getString(MainActivityikili.TEXT, null));
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void savedTargetIsShownStoredAndCountedAgainst() {
        MainActivityikili activity = start();
        saveTarget(activity, "50");
        assertEquals("50", text(activity, R.id.textviewpress));
        assertEquals("50", targetPrefs().getString(MainActivityikili.TEXT, null));
        // With a target of 50, each click adds 2 percent, so 29 clicks give 58.
        for (int i = 0; i < 29; i++) {
            click(activity, R.id.plus);
        }
        // 29 of 50 is 58 percent; dividing before multiplying by 100 gave 57.
        assertEquals("58%", text(activity, R.id.yaziliyuzde));
    }

    @Test
    public void emptyTargetIsRefused() {
        MainActivityikili activity = start();
        saveTarget(activity, "");
        assertEquals("Empty field not allowed!", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(activity, R.id.textviewpress));
        assertEquals("100", targetPrefs().getString(MainActivityikili.TEXT, null));
    }

    @Test
    public void exactlyNinetyPercentWarnsInRedAndTheTargetHitIsCalled() {
        MainActivityikili activity = start();
        saveTarget(activity, "10");
        ProgressBar bar = activity.findViewById(R.id.myprogressbar);
        // Nine clicks against a target of 10 reach exactly 90 percent: the bar turns red and the
        // warning sound starts, but the full-target sound does not.
        for (int i = 0; i < 9; i++) {
            click(activity, R.id.plus);
        }
        assertEquals(R.drawable.redprogressbar, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
        assertTrue(playing().contains(R.raw.dikkatyuzdedoksan));
        assertFalse(playing().contains(R.raw.mgza_doluluk_orn));
        // The tenth click hits 100 percent, which brings back the green drawable, starts both
        // target sounds and fills the bar.
        click(activity, R.id.plus);
        assertEquals(R.drawable.greenprogressbar, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
        assertTrue(playing().contains(R.raw.mgza_doluluk_orn));
        assertTrue(playing().contains(R.raw.on));
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void backOrHomeKeepsTheCountForTheNextStart() {
        MainActivityikili activity = start();
        saveTarget(activity, "50");
        click(activity, R.id.plus);
        click(activity, R.id.plus);
        click(activity, R.id.plus);
        // Only ACTION_DOWN goes through press, so the matching ACTION_UP is sent by hand to
        // complete the back gesture.
        press(activity, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        MainActivityikili next = start();
        assertEquals("3", text(next, R.id.count));
        assertEquals("50", text(next, R.id.textviewpress));
        // The count of 3 against the restored target of 50 gives 6 percent.
        assertEquals("6%", text(next, R.id.yaziliyuzde));
        // This activity is only paused and stopped, not finished; it starts from the saved 3,
        // clicks to 4, and the next start must read 4.
        ActivityController<MainActivityikili> home = Robolectric.buildActivity(MainActivityikili.class).setup();
        click(home.get(), R.id.plus);
        home.pause().stop();
        assertEquals("4", text(start(), R.id.count));
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        MainActivityikili activity = start();
        click(activity, R.id.share);
        // The share click launches a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the link's ending is checked, so the store address prefix may change freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=customer.mycounter"));
    }

    @Test
    public void sesRaisesTheMusicVolumeAndAsksForAnAd() {
        MainActivityikili activity = start();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 5 so the click's raise of one step is visible as 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // No ad has been requested before the click, so the assertion afterwards ties the request
        // to this button.
        assertNull(activity.interstitialAd);
        click(activity, R.id.ses);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNotNull(activity.interstitialAd);
    }

    /**
     * Sends a key-down only and returns whether the activity consumed it.
     */
    private static boolean press(MainActivityikili activity, int keyCode) {
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Types the target and then presses save, the same order a user would follow.
     */
    private static void saveTarget(MainActivityikili activity, String target) {
        ((EditText) activity.findViewById(R.id.edittext)).setText(target);
        click(activity, R.id.save_button);
    }

    /**
     * Reads the application-wide named file, not the activity's getPreferences file, which holds
     * the count.
     */
    private static SharedPreferences targetPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivityikili.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    private MainActivityikili start() {
        // setup runs the full create, start and resume sequence, so the returned activity has its
        // views and saved state loaded.
        return Robolectric.buildActivity(MainActivityikili.class).setup().get();
    }

    /**
     * Returns the resource ids of players currently started; finished or stopped players are left
     * out, and a sound playing twice appears twice.
     */
    private List<Integer> playing() {
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                sounds.add(player.getSourceResId());
            }
        }
        return sounds;
    }

    private static void click(MainActivityikili activity, int id) {
        // performClick runs the view's listener synchronously, so a test can assert right after
        // the call.
        activity.findViewById(id).performClick();
    }

    private static String text(MainActivityikili activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
