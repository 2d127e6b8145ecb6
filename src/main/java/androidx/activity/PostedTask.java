/*
 * Runnable whose kind, fixed in the constructor, picks both the action and the type that owner is
 * cast to. An owner of the wrong type for its kind makes run throw ClassCastException. Every kind
 * outside 12 to 15 takes the default branch. That branch sleeps in a loop, so it blocks whichever
 * thread runs it for up to about two seconds.
 */
package androidx.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.ui.splash.Loader;

import history.HistoryFragment;

/**
 * The app's small runnables, picked by kind: 12 pings the server, 13 hides the history loading bar
 * once the world page shows, 14 shows the offer wall banner, 15 hides the sign-in loading state once
 * the welcome page shows, 16 waits for the GL renderer and then sends the splash handler its message.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public PostedTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                MainActivity.sendServerRequest(0, (Context) this.owner);
                return;
            case 13:
                ((HistoryFragment) this.owner).loadingBar.setVisibility(View.GONE);
                return;
            case 14:
                ((ShapeableImageView) this.owner).setVisibility(View.VISIBLE);
                return;
            case 15:
                ((Auth) this.owner).hideLoading();
                return;
            default:
                // The renderer records TIME once it has drawn; without a drawing surface it never
                // does, so the wait ends after two seconds and the splash goes on either way.
                Handler handler = (Handler) this.owner;
                // Polls every 100 ms, at most 20 times, so the wait is about 20 × 100 = 2000 ms.
                // It stops at the first poll where TIME is nonzero.
                for (int i = 0; i < 20 && Loader.prefs.getLong("TIME", 0) == 0; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt cuts the wait short, but the handler still gets message 0
                        // below.
                        break;
                    }
                }
                handler.sendEmptyMessage(0);
                return;
        }
    }
}
