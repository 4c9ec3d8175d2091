package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.TranslationAdapter;
import eu.norveto.sgptviewer.iu.start.callbacks.TranslationHost;
import eu.norveto.sgptviewer.util.translation.SaveTranslationTask;
import eu.norveto.sgptviewer.util.translation.TranslationDatabase;
import eu.norveto.sgptviewer.util.translation.TranslationEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Allows user interaction with translations.
 */
public class TranslationFragment extends ListFragment {
	TranslationAdapter adapter;
	/**
	 * This is the target locale, read from the host in onAttach. Every load, merge, save and
	 * delete in this fragment uses it.
	 */
	Locale locale;
	TranslationDatabase translationStore;
	private TranslationHost host;
	private ImageView flagIcon;

	/**
	 * Switches the resources to the given locale
	 * 
	 * @return original configuration
	 */
	private Configuration switchLocale(Locale newLocale) {
		// save old configuration
		Configuration oldConfiguration = new Configuration(this.getActivity().getResources().getConfiguration());

		// new configuration with the given locale
		Configuration newConfig = new Configuration();
		// Only the locale is set. The other fields of the fresh Configuration keep their defaults
		// until restoreConfiguration applies the saved one.
		newConfig.locale = newLocale;

		// update locale
		this.getActivity().getResources().updateConfiguration(newConfig, null);

		// return old configuration
		return oldConfiguration;
	}

	/**
	 * Restores old configuration
	 * 
	 * @param oldConfig configuration to restore
	 */
	private void restoreConfiguration(Configuration oldConfig) {
		// restore old configuration
		this.getActivity().getResources().updateConfiguration(oldConfig, null);
	}

	/**
	 * Merges the strings of the current locale into the table.
	 * 
	 * @param table the current table with user translations
	 * @param entries the English entries
	 * @param overwrite only add missing entries whose text differs from the English one
	 */
	final void refreshTranslations(SparseArray<TranslationEntry> table, List<TranslationEntry> entries, boolean overwrite) {
		// save configuration
		Configuration oldConfig = switchLocale(locale);

		// merge to existing table
		mergeStrings(locale, table, entries, overwrite);

		// restore configuration
		restoreConfiguration(oldConfig);
	}

	/**
	 * UI action button "to save translation files"
	 */
	private void showPopupMenu(final View toolButton) {
		// menu
		PopupMenu menu = new PopupMenu(getActivity(), toolButton);

		// attach
		MenuInflater inflater = menu.getMenuInflater();
		inflater.inflate(R.menu.menu_popup_language_translate, menu.getMenu());

		// save translation file
		MenuItem sendItem = menu.getMenu().findItem(R.id.menu_item_translation_send);
		// Send: the stored translations are loaded and merged with overwrite false, so every key
		// missing from the table is added. The table is then written under locale.toString(), e.g.
		// "fr".
		sendItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// db
				if (translationStore == null)
					translationStore = TranslationDatabase.getInstance(getActivity());

				// load translations
				SparseArray<TranslationEntry> table = translationStore.loadTranslations(locale);

				// new table if null
				if (table == null)
					table = new SparseArray<TranslationEntry>();

				// load english strings
				List<TranslationEntry> entries = englishEntries();

				// update strings
				refreshTranslations(table, entries, false);

				// save translation file
				new SaveTranslationTask(getActivity(), table).execute(locale.toString());
				// Returning false leaves the click unconsumed, so the menu's default handling
				// still runs.
				return false;
			}
		});

		// clear translations
		MenuItem clearItem = menu.getMenu().findItem(R.id.menu_item_translation_clear);
		clearItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// db
				if (translationStore == null)
					translationStore = TranslationDatabase.getInstance(getActivity());
				
				// delete the translations of this locale
				translationStore.deleteLocale(locale);
				
				// Unlike loadAdapter, this path does no merge and no null replacement. The adapter
				// gets whatever loadTranslations returns after the delete.
				adapter = new TranslationAdapter(locale, getActivity(), R.layout.item_language_translate, translationStore.loadTranslations(locale), englishEntries());
				setListAdapter(adapter);
				
				return false;
			}
		});

		// show
		menu.show();
	}

	/**
	 * Adds the strings of the locale to the table.
	 * 
	 * @param table the current table with user translations
	 * @param newEntries the set of new entries
	 * @param overwrite only add missing entries whose text differs from the new entry
	 */
	private void mergeStrings(Locale locale, SparseArray<TranslationEntry> table, List<TranslationEntry> newEntries, boolean overwrite) {
		// iterate through array entries
		for (TranslationEntry newEntry : newEntries) {
			// Tables are keyed by string resource id, so each key holds at most one entry per
			// locale.
			TranslationEntry oldEntry = table.get(newEntry.getKey());
			// The caller has already switched resources to the target locale. A key already in the
			// table gets its text from the resource in that locale.
			if (oldEntry != null) {
				// exists
				String resourceString = this.getResources().getString(oldEntry.getKey());

				if (!newEntry.getText().equals(resourceString)) {
					// update resource column with new string
					oldEntry.setText(resourceString);
				}
			} else {
				// does not exist
				String resourceString = this.getResources().getString(newEntry.getKey());

				// For a missing key, overwrite decides whether the text comparison gates the
				// insert. With false, every missing key is added.
				if (overwrite) {
					// field does not match, update
					if (!newEntry.getText().equals(resourceString)) {

						// save to table
						table.put(newEntry.getKey(), new TranslationEntry(locale, newEntry.getKey(), this.getResources().getString(
										newEntry.getKey()), newEntry.isSource()));
					}
				} else {
					// save to table
					table.put(newEntry.getKey(), new TranslationEntry(locale, newEntry.getKey(), this.getResources().getString(
									newEntry.getKey()), newEntry.isSource()));
				}
			}
		}
	}

	/**
	 * Loads keys, resources, and translations into a listview
	 */
	private void loadAdapter() {
		// The store is fetched lazily here and in the menu handlers, because onAttach may not have
		// run on every path.
		if (translationStore == null)
			translationStore = TranslationDatabase.getInstance(getActivity());

		// load translations
		SparseArray<TranslationEntry> table = translationStore.loadTranslations(locale);

		// new table if null
		if (table == null)
			table = new SparseArray<TranslationEntry>();

		// merge strings into table
		refreshTranslations(table, englishEntries(), true);

		// list adapter
		adapter = new TranslationAdapter(locale, getActivity(), R.layout.item_language_translate, table, englishEntries());
		// englishEntries runs twice above. Each call switches the resources to English and back.
		setListAdapter(adapter);
	}

	/**
	 * Retrieves the English strings of all translation keys
	 * 
	 * @return English entries
	 */
	final List<TranslationEntry> englishEntries() {
		List<TranslationEntry> entries = new ArrayList<TranslationEntry>();

		// language
		Configuration oldConfig = switchLocale(Locale.ENGLISH);

		if (translationStore == null)
			translationStore = TranslationDatabase.getInstance(getActivity());

		// Keys come from the store's English set. Only ids that resolve under English resources
		// reach the returned list.
		for (int resId : translationStore.loadKeys(Locale.ENGLISH)) {
			// A stale resource id is logged and skipped, so one missing string does not stop the
			// whole list.
			try {
				entries.add(new TranslationEntry(Locale.ENGLISH, resId, this.getResources().getString(resId), true));
			} catch (Resources.NotFoundException e) {
				Log.e("GtV", "resource not found");
			}
		}

		// restore configuration
		restoreConfiguration(oldConfig);
		// The configuration is restored before returning, so callers see resources in their own
		// locale again.
		return entries;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		translationStore = TranslationDatabase.getInstance(getActivity());
		// The host activity must implement TranslationHost, otherwise this cast throws
		// ClassCastException.
		host = (TranslationHost) activity;

		// retrieve language 
		locale = host.getLocale();

		// The host is notified only after the locale has been read from it.
		host.clearLocale();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_language_translate, container,
						false);

		// translation menu invoke
		TextView translateButton = (TextView) v.findViewById(R.id.action_translate_button);
		translateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopupMenu(view);
			}
		});

		// image
		flagIcon = (ImageView) v.findViewById(R.id.icon_trans);

		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Only host is cleared. The locale keeps its last value until the next attach.
		host = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The adapter is reloaded and re-merged on every start, so edits saved elsewhere show up.
		loadAdapter();

		if (flagIcon != null) {
			// default
			int imageId = R.drawable.flag_english;

			// Locale.equals compares language, country and variant. The constants only match
			// country-less locales, so "fr_FR" falls through to the English flag. The later prefix
			// checks accept any country, so "es_ES" matches "es".
			if (locale != null && !locale.equals(Locale.ENGLISH)) {
				if (locale.equals(Locale.FRENCH)) {
					imageId = R.drawable.flag_french;
				} else if (locale.equals(Locale.GERMAN)) {
					imageId = R.drawable.flag_german;
				} else if (locale.equals(Locale.ITALIAN)) {
					imageId = R.drawable.flag_italy;
				} else if (locale.equals(Locale.CHINESE)) {
					imageId = R.drawable.flag_china;
				} else if (locale.equals(Locale.KOREAN)) {
					imageId = R.drawable.flag_southkorea;
				} else if (locale.equals(Locale.JAPANESE)) {
					imageId = R.drawable.flag_japan;
				} else if (locale.toString().startsWith("es")) {
					imageId = R.drawable.flag_spain;
				} else if (locale.toString().startsWith("ru")) {
					imageId = R.drawable.flag_russian;
				} else if (locale.toString().startsWith("pl")) {
					imageId = R.drawable.flag_poland;
				} else if (locale.toString().startsWith("pt")) {
					imageId = R.drawable.flag_portugal;
				} else if (locale.toString().startsWith("th")) {
					imageId = R.drawable.flag_thailand;
				} else if (locale.toString().startsWith("tr")) {
					imageId = R.drawable.flag_turkey;
				} else if (locale.toString().startsWith("vi")) {
					imageId = R.drawable.flag_vietnam;
				} 
			}

			// Any locale not listed keeps the English default flag.
			flagIcon.setImageResource(imageId);
		}
	}

}
