/*
 * Lists source text entries and shows each one either as its translation in the target locale or
 * as the original text in grey italics. Translations are looked up in a SparseArray by the entry's
 * key. Each row's info icon opens a TranslationDialog for the original text, the translation entry
 * and the row's text view. When no translation exists yet, the dialog gets a new entry for this
 * locale and key with null text.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.dialogs.TranslationDialog;
import eu.norveto.sgptviewer.util.translation.TranslationEntry;

import java.util.List;
import java.util.Locale;

public class TranslationAdapter extends ArrayAdapter<TranslationEntry> {

	Activity activity;
	/**
	 * Translations keyed by entry key. It may be null, in which case every row shows its original
	 * text.
	 */
	private SparseArray<TranslationEntry> translations;
	/**
	 * Locale given to entries created for untranslated keys.
	 */
	private Locale locale;
	private int layoutResId;
	
	public TranslationAdapter(Locale locale, Activity activity, int layoutResId, SparseArray<TranslationEntry> translations,
			List<TranslationEntry> nativeTranslationEntries) {
	    super(activity, layoutResId, nativeTranslationEntries);
	    this.layoutResId = layoutResId;
	    this.activity = activity;
	    this.translations = translations;
	    this.locale = locale;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    View view = convertView;
	    TranslationViewHolder holder;

	    if (view == null) {
	        LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
	        view = inflater.inflate(layoutResId, parent, false);
	        holder = new TranslationViewHolder(this);

	        holder.infoIcon = (ImageView)view.findViewById(R.id.icon_info);
			holder.textView = (TextView)view.findViewById(R.id.textview_to_translate);
			
    		view.setTag(holder);
	    } else
	    	holder = (TranslationViewHolder)view.getTag();

	    TranslationEntry entry = getItem(position);
	    holder.entryId = String.valueOf(entry.getId());

	    // Untranslated text is shown grey and italic until a translation exists
	    String originalText = entry.getText();
	    holder.textView.setTextColor(Color.GRAY);
	    holder.textView.setText(originalText);
	    holder.textView.setTypeface(null, Typeface.ITALIC);

	    TranslationEntry temp = null;
	    if (translations != null) {
	    	temp = translations.get(entry.getKey());
	    }
	    final TranslationEntry translationEntry = temp;
	    if (translationEntry != null) {
	    	holder.textView.setText(translationEntry.getText());
		    holder.textView.setTextColor(Color.BLACK);
		    holder.textView.setTypeface(null, Typeface.NORMAL);
	    } else {
	    	// This new entry keeps the original's key and source flag, has null text, and goes to
	    	// the dialog.
	    	temp = new TranslationEntry(locale, entry.getKey(), null, entry.isSource());
	    }
	    final TranslationEntry finalEntry = temp;
	    final TextView finalTextView = holder.textView;
	    // The listener is replaced on every bind so a reused row opens the dialog for the entry it
	    // now shows.
	    holder.infoIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TranslationDialog.create(activity, TranslationAdapter.this, originalText, finalEntry, finalTextView).show();
				}
		});

		// Measures the row with unspecified width and height before it is returned.
		view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		
	    return view;
	}
}
