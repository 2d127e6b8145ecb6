/*
 * ViewHolder that looks up the photo, title, description and coin views once. It registers itself
 * as the click listener of the whole row and forwards taps to the shared CoinClickListener.
 */
package app.offers.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.app.R;
import com.raltetix.coins.model.Coin;

/**
 * Holder of the item_coin layout. A tap on the row opens the coin that CoinAdapter last bound, which it
 * keeps in the photo's tag.
 */
public class CoinCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

     public final CoinClickListener clickHandler;
     public final ImageView photoView;
     public final TextView titleView, descriptionView, coinView;

     public CoinCardHolder(CoinClickListener clickHandler, View view) {
          super(view);
          this.clickHandler = clickHandler;
          photoView = view.findViewById(R.id.photo);
          titleView = view.findViewById(R.id.title);
          descriptionView = view.findViewById(R.id.description);
          coinView = view.findViewById(R.id.coin);
          view.setOnClickListener(this);
     }

     @Override
     public void onClick(View view) {
          // The tag must hold the Coin set at bind time. With no tag, null is passed and
          // onCoinClick throws NullPointerException when it reads coin.name.
          clickHandler.onCoinClick((Coin) photoView.getTag());
     }
}
