package customer.mycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityikiliTest {

    @Before
    public void knowEverySound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void firstStartShowsTheCounterScreen() {
        MainActivityikili activity = start();
        assertEquals("0", text(activity, R.id.count));
        assertEquals("100", text(activity, R.id.textviewpress));
        assertEquals("0%", text(activity, R.id.yaziliyuzde));
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    private MainActivityikili start() {
        return Robolectric.buildActivity(MainActivityikili.class).setup().get();
    }

    private static String text(MainActivityikili activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
