/*
 * Shows jacket search results as a list of thumbnails, reusing row views through a tag holder.
 * Each bind hides the row's progress bar. It then shows either a built-in drawable or an image
 * loaded from the result's thumb address through Universal Image Loader.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.util.jacket.pojo.JacketSearchResult;

import java.util.List;

public class JacketSearchAdapter extends ArrayAdapter<JacketSearchResult> {
	
	private Activity activity;

	public JacketSearchAdapter(Activity activity, int layoutResId,
			List<JacketSearchResult> jacketSearchResults) {
		super(activity, layoutResId, jacketSearchResults);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		JacketViewHolder holder;
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.item_cover_list, parent, false);
			holder = new JacketViewHolder();
			holder.thumbView = (ImageView)v.findViewById(R.id.image_thumb);
			holder.progressBar = (ProgressBar)v.findViewById(R.id.load_progress);
			v.setTag(holder);
		} else {
			holder = (JacketViewHolder)v.getTag();
		}
		// The progress bar is hidden on every bind and is never shown here.
		holder.progressBar.setVisibility(View.GONE);
		
		JacketSearchResult jacket = getItem(position);
		// "open" results carry a drawable resource id as thumb, the others an image address to load
		if ("open".equals(jacket.getType())) {
			// For these results thumb must be a numeric string, because Integer.valueOf throws
			// NumberFormatException otherwise.
			holder.thumbView.setImageResource(Integer.valueOf(jacket.getThumb()));
		} else {
			// The default jacket is set first so a reused row does not keep the previous result's
			// image while the new one loads.
			holder.thumbView.setImageResource(R.drawable.ic_jacket_default);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(jacket.getThumb(), holder.thumbView);
		}
		
		return v;
	}
}
