/*
 * Adapter that binds a list of Coin entries to a RecyclerView in two layouts, chosen per item by
 * its highlighted flag. getItemViewType maps each position to 1 or 2, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills whichever holder type it receives. The public
 * coins list is read on every call, so code that replaces it must notify the adapter afterwards.
 */
package app.offers.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.app.R;
import com.raltetix.coins.model.Coin;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

public class CoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     /**
      * Public and mutable; OffersResponseListener swaps in CoinsFragment's shared list after it
      * loads offers.
      */
     public List<Coin> coins = new ArrayList<>();
     public final CoinClickListener clickHandler;

     public CoinAdapter(CoinClickListener clickListener) {
          clickHandler = clickListener;
     }

     @Override
     public int getItemCount() {
          return coins.size();
     }

     @Override
     public int getItemViewType(int position) {
          // Returns 2 for highlighted coins and 1 otherwise; onCreateViewHolder treats every value
          // other than 1 as the highlighted row layout.
          return coins.get(position).highlighted ? 2 : 1;
     }

     @Override
     public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

          final Coin coin = coins.get(position);

          if (holder instanceof CoinCardHolder) {

               CoinCardHolder coinCardHolder = (CoinCardHolder) holder;
               coinCardHolder.photoView.setTag(coin);
               final String imgUrl = coin.image;
               ImageLoader.get().load(imgUrl).into(coinCardHolder.photoView, null);

               coinCardHolder.titleView.setText(coin.name);

               coinCardHolder.descriptionView.setText(coin.description);

               // The card layout shows a fixed "Play" label instead of the payout.
               String imgText = "Play";
               coinCardHolder.coinView.setText(imgText);
               return;
          }

          if (holder instanceof CoinRowHolder) {
               CoinRowHolder coinRowHolder = (CoinRowHolder) holder;
               coinRowHolder.photoView.setTag(coin);
               final String imgUrl = coin.image;
               ImageLoader.get().load(imgUrl).into(coinRowHolder.photoView, null);

               coinRowHolder.titleView.setText(coin.name);

               coinRowHolder.descriptionView.setText(coin.description);

               // Highlighted rows show the payout over a second line, so a payout of 250 gives
               // "250\ncoins".
               String imgText = String.valueOf(coin.payout).concat("\ncoins");
               coinRowHolder.coinView.setText(imgText);
          }

     }

     @NonNull
     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

          if (viewType == 1) {
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin, parent, false);
               return new CoinCardHolder(clickHandler, view);
          }

          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_highlight, parent, false);
          return new CoinRowHolder(clickHandler, view);
     }
}
