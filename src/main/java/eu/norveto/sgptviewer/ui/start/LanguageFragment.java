/*
 * A list fragment that shows a fixed table of languages, each with a flag, a localized name, a
 * support level and a Locale. onCreateView supplies the layout, and onStart calls
 * populateLanguages, which builds the rows and installs a LanguageListAdapter, so the list is
 * rebuilt from scratch on every start.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.LanguageListAdapter;
import eu.norveto.sgptviewer.iu.adapters.LanguageItem;
import eu.norveto.sgptviewer.iu.adapters.SupportLevel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Information on languages.
 */
public class LanguageFragment extends ListFragment {

	/**
	 * Only delegates to the superclass, because this fragment keeps no reference to its host
	 * activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_language, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The adapter is replaced on every start, so rows are never appended twice.
		populateLanguages();
	}

	/**
	 * This list is dependent on the flags displayed in code as well as
	 * those defined in layout xml 
	 */
	private void populateLanguages() {
		// The order of the add calls is the display order, and each row's support level is its
		// third argument.
		ArrayList<LanguageItem> entries = new ArrayList<LanguageItem>();

		// none
		entries.add(new LanguageItem(R.drawable.flag_china, getString (R.string.frag_language_china ), SupportLevel.NONE, Locale.CHINESE));
		entries.add(new LanguageItem(R.drawable.flag_japan, getString (R.string.frag_language_japanese ), SupportLevel.NONE, Locale.JAPANESE));
		// Thai has no Locale constant, so it is built from the language code "th" and the country
		// code "TH".
		entries.add(new LanguageItem(R.drawable.flag_thailand, getString (R.string.frag_language_thailand ), SupportLevel.NONE, new Locale("th", "TH")));

		// full
		entries.add(new LanguageItem(R.drawable.flag_english, getString (R.string.frag_language_english ), SupportLevel.FULL, Locale.ENGLISH));
		entries.add(new LanguageItem(R.drawable.flag_french, getString (R.string.frag_language_french ), SupportLevel.FULL, Locale.FRENCH));		
		
		// The rows from here on mix PARTIAL and FULL, with Turkish marked FULL.
		entries.add(new LanguageItem(R.drawable.flag_russian, getString (R.string.frag_language_russian ), SupportLevel.PARTIAL, new Locale("ru", "RU")));
		entries.add(new LanguageItem(R.drawable.flag_german, getString (R.string.frag_language_german ), SupportLevel.PARTIAL, Locale.GERMAN));
		entries.add(new LanguageItem(R.drawable.flag_spain, getString (R.string.frag_language_spanish ), SupportLevel.PARTIAL, new Locale("es", "ES")));
		entries.add(new LanguageItem(R.drawable.flag_italy, getString (R.string.frag_language_italian ), SupportLevel.PARTIAL, Locale.ITALIAN));		
		entries.add(new LanguageItem(R.drawable.flag_portugal, getString (R.string.frag_language_portugese ), SupportLevel.PARTIAL, new Locale("pt", "PT")));
		entries.add(new LanguageItem(R.drawable.flag_southkorea, getString (R.string.frag_language_southkorea ), SupportLevel.PARTIAL, Locale.KOREAN));
		entries.add(new LanguageItem(R.drawable.flag_vietnam, getString (R.string.frag_language_vietnam ), SupportLevel.PARTIAL, new Locale("vi", "VN")));
		entries.add(new LanguageItem(R.drawable.flag_turkey, getString (R.string.frag_language_turkish ), SupportLevel.FULL, new Locale("tr", "TR")));
		entries.add(new LanguageItem(R.drawable.flag_poland, getString (R.string.frag_language_polish ), SupportLevel.PARTIAL, new Locale("pl", "PL")));		

		// The adapter receives the activity as its context and uses item_language as the layout
		// for each row.
		LanguageListAdapter adapter = new LanguageListAdapter(getActivity(), R.layout.item_language, entries);

		setListAdapter(adapter);
		// The transparent selector hides the tap highlight, and with no click handler the rows
		// only inform the user.
		getListView().setSelector(android.R.color.transparent);
	}
}
