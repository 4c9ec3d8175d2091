package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row tag for TranslationAdapter; entryId holds the entry id as text.
 */
public class TranslationViewHolder {

	final TranslationAdapter adapter;
	public String entryId;
	public TextView textView;
	public ImageView infoIcon;
	
	public TranslationViewHolder(TranslationAdapter adapter)
	{
		this.adapter = adapter;
	}
}
