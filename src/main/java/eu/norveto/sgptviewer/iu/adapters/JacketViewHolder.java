/*
 * Row tag caching a jacket row's thumbnail and progress bar views.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;

class JacketViewHolder {

	ProgressBar progressBar;
	ImageView thumbView;
	
}
