package offerwall.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import com.offertoro.sdk.ui.activity.MissingActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachedImageViewTest {
    @Test
    public void tapWithListenerAnimatesAway() {
        MissingActivity activity = Robolectric.buildActivity(MissingActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        AttachedImageView withListener = new AttachedImageView(activity, "/pictures/a.png", activity);
        AttachedImageView without = new AttachedImageView(activity, "/pictures/b.png", null);
        parent.addView(withListener);
        parent.addView(without);
        activity.setContentView(parent);
        assertNotNull(withListener.getImageView());

        withListener.performClick();
        without.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(withListener.getParent());
        assertSame(parent, without.getParent());
    }
}
