/*
 * Shows the purchase screen layout and forwards taps on its shop button to the host activity,
 * which is taken on attach and dropped on detach.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.PurchaseHost;

/**
 * A simple {@link Fragment} subclass that shows the Google Drive purchase
 * screen and leads to the shop.
 */
public class GDrivePurchaseFragment extends Fragment {

    PurchaseHost host;

    public GDrivePurchaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the activity implements PurchaseHost.
        this.host = (PurchaseHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_gdrive_purchase, container, false);
        // The shop button uses the id rate_button; the host opens the purchase screen, not this
        // fragment.
        Button shopButton = (Button) layout.findViewById(R.id.rate_button);
        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.showPurchaseScreen();
            }
        });
        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        host = null;
    }

}
