/*
 * Shows the rate-this-app prompt with two buttons whose choices are written to the host's
 * SharedPreferences. Cancel records when the user was asked and returns home through
 * VoteCallbacks. Rate records the vote, logs an analytics event and opens the app's store page.
 * The host activity supplies the settings, the store choice and the navigation, and is held only
 * between onAttach and onDetach.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.VoteCallbacks;

public class VoteFragment extends Fragment{
    
    VoteCallbacks host;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the activity implements VoteCallbacks. Both button
        // handlers read host, so they assume the fragment is still attached.
        host = (VoteCallbacks) activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voteforapp, container, false);
        
        Button cancel = (Button) v.findViewById(R.id.cancel_cover_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Save when the user has been asked, close the fragment
                SharedPreferences.Editor edit = host.getSettings().edit();
                // Stores the epoch time in milliseconds under asked; commit writes synchronously,
                // so the value is stored before showHome is called.
                edit.putLong("asked", System.currentTimeMillis());
                edit.commit();
                host.showHome();
                
            }
        });
        
        Button rate = (Button) v.findViewById(R.id.rate_button);
        rate.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Save that the user has voted
                SharedPreferences.Editor edit = host.getSettings().edit();
                edit.putBoolean("hasvoted", true);
                edit.commit();
                // Open the page of the matching store
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store URI depends on the host: a market: URI when isAmazonStore is false,
                // otherwise an http page for the same package name.
                boolean amazonStore = host.isAmazonStore();
                if(!amazonStore){
                    intent.setData(Uri.parse("market://details?id=eu.norveto.sgptviewer"));
                }else{
                    intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=eu.norveto.sgptviewer"));
                 }
                EasyTracker.getTracker().sendEvent("GTV", "vote", "vote dialog view", 1L);
                try {
                    // The analytics event is sent before this call, so it is counted even when
                    // launching the store page fails.
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app opens the store page; the vote is saved all the same
                }
                
            }
        });
        
        return v;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
    
}
