/*
 * Shows one checkbox bound to the boolean setting "show_notifs" in the host's preferences. It
 * reads the setting when the view is built and writes it back on each toggle. The host is taken
 * from the activity on attach and dropped on detach, so the view code relies on running between
 * those two calls.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.AppSettingsHost;

/**
 * A simple {@link Fragment} subclass that lets the user change the app's
 * settings.
 */
public class AppSettingsFragment extends Fragment {


	AppSettingsHost host;


	public AppSettingsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the activity implements AppSettingsHost.
		this.host = (AppSettingsHost) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_app_settings, container, false);
		final CheckBox showNotifications = (CheckBox) layout.findViewById(R.id.show_notifs_cb);
		// With no stored value the box starts checked, because the default is true.
		showNotifications.setChecked(host.getSettings().getBoolean("show_notifs", true));
		showNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				SharedPreferences.Editor edit = host.getSettings().edit();
				edit.putBoolean("show_notifs", checked);
				// commit writes synchronously, so the value is stored before the listener returns.
				edit.commit();
			}
		});
		return layout;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = null;
	}

}
