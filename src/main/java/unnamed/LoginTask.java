/*
 * Runnable that builds a JSON registration object and posts it as a string to a Handler as message
 * 1. The object holds Auth.userEmail, the "name" and "fullname" preferences and the salt and
 * password passed in. The receiving handler runs on its own looper thread, so whichever thread
 * runs this task never touches the handler's state directly.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltetix.coins.ui.splash.Auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The register thread: it puts together the new account's registration (the signed-in email, the
 * Google names kept by undefman.storeAccount, the salt and the hashed password) and hands it to the
 * handler under "register" (message 1), which sends it.
 */
public final class LoginTask implements Runnable {
    public final String salt;
    public final String passwd;
    public final Handler handler;

    public LoginTask(String salt, String passwd, Handler handler) {
        this.salt = salt;
        this.passwd = passwd;
        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject register = new JSONObject();
        try {
            register.put("email", Auth.userEmail);
            // A missing preference gives null, and org.json's put with a null value removes the
            // key, so an absent name is left out instead of written as null.
            register.put("name", Auth.prefs.getString("name", null));
            register.put("fullname", Auth.prefs.getString("fullname", null));
            register.put("salt", salt);
            register.put("passwd", passwd);
        } catch (JSONException ignored) {
        }
        // obtainMessage takes a pooled Message with what set to 1 and target set to this handler.
        Message message = handler.obtainMessage(1);
        Bundle data = new Bundle();
        // Sent as the JSON text, because a Bundle cannot hold a JSONObject directly.
        data.putString("register", register.toString());
        message.setData(data);
        // Delivered later on the handler's looper thread, not here.
        handler.sendMessage(message);
    }
}
