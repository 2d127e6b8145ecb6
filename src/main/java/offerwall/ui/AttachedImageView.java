/*
 * A clickable RelativeLayout that inflates one image layout, keeps the path of the picture it
 * shows, and animates itself away on click when a listener is set. onClick casts the listener to
 * MissingActivity and passes it, with this view, to the AnimationEndListener that runs when the
 * animation ends.
 */
package offerwall.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.app.R;
import com.offertoro.sdk.ui.activity.MissingActivity;

import anim.AnimationEndListener;

public class AttachedImageView extends RelativeLayout implements View.OnClickListener {

    public String picturePath;
    public ImageView imageView;
    public AttachedImageListener listener;

    public AttachedImageView(Context context, String picturePath, AttachedImageListener listener) {
        super(context);
        this.picturePath = picturePath;
        this.listener = listener;

        LayoutInflater.from(context).inflate(R.layout.ot_view_attached_image, this, true);

        // The id must match the id in ot_view_attached_image, or imageView is null.
        imageView = findViewById(R.id.image);
        setOnClickListener(this);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getPicturePath() {
        return picturePath;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing.
        if (listener != null) {
            MissingActivity activity = (MissingActivity) listener;
            try {
                // shrink, spin and fade the image out
                animate().scaleX(0.0F).scaleY(0.0F).rotation(150.0F).alpha(0.0F).setListener(new AnimationEndListener(activity, this));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marker interface with no methods; onClick only checks that a listener is present.
     */
    public interface AttachedImageListener {
    }
}
