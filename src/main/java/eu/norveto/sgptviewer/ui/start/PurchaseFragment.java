/*
 * A list fragment that offers in-app purchases and hands the buying step to its host activity.
 * onAttach stores the activity as a ShopHost, which stays set until onDetach. onStart builds three
 * items whose purchased flags are read from that host at that moment. Tapping an item that is not
 * yet purchased calls host.launchPurchase with the item's SKU and this fragment, and refreshList
 * lets a caller redraw the rows once the adapter's data has changed.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.ShopAdapter;
import eu.norveto.sgptviewer.iu.adapters.PurchaseItem;
import eu.norveto.sgptviewer.iu.start.callbacks.ShopHost;

import java.util.ArrayList;

/**
 * Allows user purchases
 */
public class PurchaseFragment extends ListFragment {
	/**
	 * Non-null only between onAttach and onDetach, and both populatePurchases and onListItemClick
	 * call it.
	 */
	private ShopHost host;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ShopHost, otherwise this cast throws
		// ClassCastException.
		host = (ShopHost) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_purchase, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to the activity it was detached from.
		host = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		populatePurchases();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// purchase
		PurchaseItem item = (PurchaseItem) getListView().getAdapter().getItem(position);
		// Purchased items are shown but do nothing when tapped.
		if (!item.isPurchased()) {
			// purchase
			host.launchPurchase(item.getSku(), this);
		}
	}

	/**
	 * Refreshes the list of purchases
	 */
	public void refreshList() {
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * Fills the list with the available purchases
	 */
	private void populatePurchases() {
		// Rebuilt on each start, so the flags reflect any purchase completed since the previous
		// start.
		ArrayList<PurchaseItem> entries = new ArrayList<PurchaseItem>();
		// Purchased flags are read from the host on each start. The last argument is the SKU later
		// given to host.launchPurchase.
		entries.add(new PurchaseItem(R.drawable.shop_adfree, getString(R.string.frag_purchase_adfree),
						getString (R.string.frag_purchase_adfree_desc), host.isAdFree(), "adfree_user"));
		entries.add(new PurchaseItem(R.drawable.shop_gdrivefree, getString(R.string.frag_purchase_gdrive),
						getString (R.string.frag_purchase_gdrive_desc), host.hasPremiumAccess(), "gdrive_user"));
		// The export item's purchased flag comes from host.isAdFreeOverride rather than from a
		// separate check.
		entries.add(new PurchaseItem(R.drawable.shop_export, getString(R.string.frag_tabdrawer_export),
						getString (R.string.frag_tabdrawer_export_desc), host.isAdFreeOverride(), "print_user")); 

		// ShopAdapter is also given the host, so that rows can query it.
		ShopAdapter shopAdapter = new ShopAdapter(
						getActivity(),
						host,
						R.layout.item_shop,
						entries);

		setListAdapter(shopAdapter);
		// The transparent selector hides the highlight when a row is tapped.
		getListView().setSelector(android.R.color.transparent);
	}
}
