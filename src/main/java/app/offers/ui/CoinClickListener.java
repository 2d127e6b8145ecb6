/*
 * Turns a tapped Coin into CoinDialogFragment arguments under the keys the dialog reads. It then
 * shows the dialog, tagged "coin", through the fragment's parent FragmentManager.
 */
package app.offers.ui;

import android.os.Bundle;

import com.raltetix.coins.model.Coin;

/**
 * Click handler of the coin rows. Remembers the clicked coin in CoinsFragment.selectedCoin, which
 * CoinDialogFragment removes from the list once the market link is opened, and opens the offer
 * dialog with the arguments it reads.
 */
public final class CoinClickListener {

     public final CoinsFragment fragment;

     public CoinClickListener(CoinsFragment fragment) {
          this.fragment = fragment;
     }

     public void onCoinClick(Coin coin) {
          // selectedCoin is static, so only one selection exists app-wide. It is written before
          // the dialog opens, and each later tap replaces it.
          CoinsFragment.selectedCoin = coin;
          Bundle args = new Bundle();
          args.putString("TITLE", coin.name);
          args.putString("NOTE", coin.description2);
          args.putString("IMG", coin.image);
          args.putInt("OID", coin.id);
          args.putString("TRACKING", coin.tracking);
          args.putString("PKGNAME", coin.packageName);
          CoinDialogFragment dialog = new CoinDialogFragment();
          dialog.setArguments(args);
          dialog.show(fragment.getParentFragmentManager(), "coin");
     }
}
