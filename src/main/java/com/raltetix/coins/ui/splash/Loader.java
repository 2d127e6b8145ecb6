/*
 * Runs before the sign-in screen. A static block tries to load two native libraries. On the first
 * run, when TIME is not yet stored, a GLSurfaceView renders once so GlInfoRenderer can save the GL
 * renderer, vendor, version and a timestamp into the shared "prefs" file. A PostedTask thread then
 * signals the main-looper handler. On later runs the handler is signalled at once. The handler
 * opens Auth only if the libraries loaded, otherwise it shows an unsupported-device message, and
 * the activity finishes either way. Auth keeps these keys through its preference reset, so the GL
 * step runs only once.
 */
package com.raltetix.coins.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.raltetix.app.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import helpers.DialogHelper;

public class Loader extends Activity {
    public GLSurfaceView glView;
    public static SharedPreferences prefs;
    public static boolean nativeLibsLoaded = false;

    // the device is reported as unsupported when the native libraries cannot be loaded
    static {
        // Both libraries must load; if either throws, nativeLibsLoaded stays false and the handler
        // never opens Auth.
        try {
            System.loadLibrary("hello-lib");
            System.loadLibrary("vktuts");
            nativeLibsLoaded = true;
        } catch (UnsatisfiedLinkError | Exception e) {
            nativeLibsLoaded = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // The handler is bound to the main looper, so the toast and startActivity run on the UI
        // thread whichever thread sends the message.
        final Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                final Intent signIn = new Intent(Loader.this, Auth.class);
                if (!nativeLibsLoaded) {
                    DialogHelper.fromResWithDuration(Loader.this, R.string.unsupported_device, Toast.LENGTH_LONG).show();
                } else {
                    startActivity(signIn);
                }
                finish();
            }
        };
        // TIME is written last by GlInfoRenderer, so a value above 0 means the GL strings were
        // already recorded.
        if (prefs.getLong("TIME", 0) > 0) {
            setContentView(R.layout.glactivity);
            mHandler.sendEmptyMessage(0);
        } else {
            // render once to record the GL renderer, vendor and version
            glView = new GLSurfaceView(this);

            glView.setRenderer(new GlInfoRenderer());
            setContentView(glView);
            // PostedTask 16 receives the handler on its own thread; the GL strings are saved on
            // the renderer's thread, independently of this signal.
            Thread t=new Thread(new androidx.activity.PostedTask(mHandler, 16));
            t.start();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the static prefs from the GL thread, so Loader.onCreate must assign prefs before
     * setRenderer, which it does.
     */
    public static class GlInfoRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            SharedPreferences.Editor editor = prefs.edit();
            // Each apply commits the edits made on this editor so far, so TIME, put last, is saved
            // last.
            editor.putString("RENDERER", gl.glGetString(GL10.GL_RENDERER)).apply();
            editor.putString("VENDOR", gl.glGetString(GL10.GL_VENDOR)).apply();
            editor.putString("VERSION", gl.glGetString(GL10.GL_VERSION)).apply();
            editor.putLong("TIME", System.currentTimeMillis()).apply();
            gl.glFlush();
            gl.glFinish();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Each frame only clears the color buffer; the view exists only to get a GL context.
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }
    }
}
