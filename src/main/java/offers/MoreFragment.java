/*
 * Hosts the menu of further offer sources: it inflates fragment_more, gives each card a listener
 * and sets up the AdGate and Ayet SDKs. onViewCreated stores context and activity in public fields
 * that MenuClickListener and AdGateClickListener read on every tap. The cards are wired only when
 * both fields are non-null and the network check passes; otherwise no card gets a listener. It
 * also posts a delayed handler message and shows an explanation dialog. On every resume it sends
 * the user back to Loader when the offer user id ends in "_0".
 */
package offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Loader;
import com.raltetix.coins.undefman;
import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;

import dialogmodel.DialogButton;
import dialogmodel.message.DialogMessage;
import dialogmodel.TextAlignment;
import dialogs.InfoDialog;
import base.BaseLayoutFragment;
import helpers.DialogHelper;
import app.offerwall.OffersFragment;
import titles.DialogTitle;

public class MoreFragment extends BaseLayoutFragment {
    /**
     * Set in onAttach and set again in onViewCreated; the click listeners use it for dialogs and
     * for starting activities.
     */
    public Context context;
    /**
     * Set only in onViewCreated; onResume and the default branch of MenuClickListener use it.
     */
    public Activity activity;

    /**
     * Shown on the AdGate and Ayet paths before their offer walls load, placed at the top and
     * offset 150 pixels down.
     */
    public final void showStartingToast() {
        Toast toast = DialogHelper.fromResWithDuration(context, R.string.starting, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An id ending in "_0" means the user has to go through the loader again
        if (OffersFragment.userId.endsWith("_0")) {
            startActivity(new Intent(context, Loader.class));
            // Finishing the host activity removes it from the back stack, so back does not return
            // to this menu.
            activity.finish();
        }
    }

    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Re-read here because the listeners use these fields; an early return leaves every card
        // without a listener.
        context = getContext();
        if (context == null) return;
        activity = getActivity();
        if (activity == null) return;
        // With no network the menu stays inert: no listeners, no SDK setup and no explanation
        // dialog, only the error toast.
        if(!undefman.isNetworkAvailable(context)) {
            DialogHelper.errorWithDuration(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }
        root.findViewById(R.id.ios).setOnClickListener(new MenuClickListener(this, 0));
        root.findViewById(R.id.android).setOnClickListener(new MenuClickListener(this, 1));
        root.findViewById(R.id.survey).setOnClickListener(new MenuClickListener(this, 2));
        root.findViewById(R.id.computer).setOnClickListener(new MenuClickListener(this, 3));

        MaterialCardView cardOr = root.findViewById(R.id.revu);
        cardOr.setOnClickListener(new MenuClickListener(this, 4));

        root.findViewById(R.id.wannads).setOnClickListener(new MenuClickListener(this, 5));

        // The SDK is initialised before getInstance is called, and that single instance goes to
        // the card's listener.
        AdGateMedia.initializeSdk(this.context);
        AdGateMedia adGate = AdGateMedia.getInstance();
        // A parameter map with key s2, built once per view creation and sent with every AdGate
        // load.
        HashMap params = com.google.android.gms.measurement.internal.RequestHeaders.mapOf("s2", "some_s2");
        MaterialCardView cardViewAd = root.findViewById(R.id.adgate);
        cardViewAd.setOnClickListener(new AdGateClickListener(this, cardViewAd, adGate, params));

        // Registers OffersFragment.userId with AyetSdk before the type 6 card, which opens its
        // offer wall, gets its listener.
        AyetSdk.init(activity.getApplication(), OffersFragment.userId, new UserBalanceCallback() {
            @Override
            public void initializationFailed() {
            }

            @Override
            public void userBalanceChanged(SdkUserBalance sdkUserBalance) {
                sdkUserBalance.getAvailableBalance();
            }

            @Override
            public void userBalanceInitialized(SdkUserBalance sdkUserBalance) {
                sdkUserBalance.getAvailableBalance();
                sdkUserBalance.getSpentBalance();
                sdkUserBalance.getPendingBalance();
            }
        });
        root.findViewById(R.id.ayet).setOnClickListener(new MenuClickListener(this, 6));

        // Two seconds after setup, message 1 goes to MainActivity.reviewHandler; the no-argument
        // Handler posts on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.reviewHandler.sendEmptyMessage(1);
            }
        }, 2000);

        DialogTitle dialogTitle = new DialogTitle(context.getString(R.string.notification), TextAlignment.CENTER);
        DialogMessage dialogMessage = new DialogMessage(this.getString(R.string.explain), TextAlignment.CENTER);
        DialogButton btnAd = new DialogButton(context.getString(R.string.ok), R.drawable.ic_action_comment, androidx.constraintlayout.core.state.SharedListener.DISMISS);
        // Shown each time the view is created; context must be an Activity for the cast to
        // succeed.
        new InfoDialog((Activity) context, dialogTitle, dialogMessage, true, btnAd, null, -111, null, null)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }
}
