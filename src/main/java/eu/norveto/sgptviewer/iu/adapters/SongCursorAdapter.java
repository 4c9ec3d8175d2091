/*
 * Lists songs from a cursor under A–Z header rows, using the same section mapping as the artist
 * list but keyed on file_name. Each song row shows title, path, favourite state and a cover. The
 * cover is a stored jacket file, the default jacket, or one fetched by a background
 * search-and-download task under the conditions in bindView. The favourite button saves through
 * fileHelper, and each row view has one cover click listener that receives the holder after every
 * bind. changeCursor reruns loadSections for each new cursor.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.contracts.JacketCallback;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.jacket.CoverHolderOnClickListener;
import eu.norveto.sgptviewer.util.jacket.JacketUpdatedListener;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadJacketTask;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SongCursorAdapter extends SimpleCursorAdapter implements SectionIndexer{
	
	/**
	 * Used to clear a missing thumb, to save favourites, and by the jacket download task.
	 */
	AllFilesManager fileHelper;
	private Activity activity;
	
    /**
     * Buckets rows by the first letter of file_name into A–Z section numbers.
     */
    private AlphabetIndexer indexer;
    /**
     * Maps each section to its header's list position. It is a TreeMap so that sections iterate in
     * ascending order.
     */
    private Map<Integer, Integer> sectionPositions;
    /**
     * Maps each section to the number of headers before it.
     */
    private Map<Integer, Integer> sectionOffsets;
    /**
     * Holds the sections present, in ascending order; its length is the header count.
     */
    private int[] sections;
	
	public SongCursorAdapter(Activity activity, AllFilesManager fileHelper, int layout, Cursor c,
			String[] from, int[] to) {
		super(activity, layout, c, from, to);
		this.activity = activity;
		this.fileHelper = fileHelper;
		this.indexer = new AlphabetIndexer(c, c.getColumnIndex("file_name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");

        loadSections();
	}
	
    // Maps each section to its first list position, shifted by the header rows placed before it
    private void loadSections()
    {
        if (sectionPositions == null)
            sectionPositions = new TreeMap<Integer, Integer>();
        else
        	sectionPositions.clear();
        if (sectionOffsets == null)
            sectionOffsets = new HashMap<Integer, Integer>();
        else
        	sectionOffsets.clear();

        // Going from the last row up leaves each section mapped to its first cursor row.
        for (int i = super.getCount() - 1; i >= 0; i--)
        {
        	sectionPositions.put(indexer.getSectionForPosition(i), i);
        }

        sections = new int[sectionPositions.keySet().size()];
        Iterator<Integer> iter = sectionPositions.keySet().iterator();
        // The TreeMap yields sections in ascending order, so i counts the headers before each one.
        for (int i = 0; iter.hasNext(); i++)
        {
            int section = iter.next();
            sectionOffsets.put(section, i);
            sections[i] = section;
        }

        for (int section : sectionPositions.keySet())
        {
        	// Adding that count gives the header's list position. For example, titles under A at
        	// cursor 0 to 1 and under B from cursor 2 put headers at 0 and 2 + 1 = 3.
        	sectionPositions.put(section, sectionPositions.get(section) + sectionOffsets.get(section));
        }

    }
    
    /**
     * Reports whether the connectivity service returns an active network; only its existence is
     * checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Turns a song row's list position into its cursor row by subtracting the headers before its
     * section and its own header. For example, list position 4 in section B with offset 1 gives 4
     * - 1 - 1 = 2.
     */
    public int toCursorPosition(int pos)
    {
        int section = getSectionForPosition(pos);
        return pos - sectionOffsets.get(section) - 1;
    }
	
	@Override
	public boolean areAllItemsEnabled() {
		// Header rows are disabled; see isEnabled.
		return false;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// super.bindView fills the from/to views, and the rest works on the holder that newView
		// stored as the tag.
		super.bindView(view, context, cursor);
		final SongViewHolder holder = (SongViewHolder)view.getTag();

		int index = cursor.getColumnIndex("file_name");

		cursor.copyStringToBuffer(index, holder.buffer);

		// Id, artist and favourite flag are kept on the holder so the button and cover listeners
		// act on the song this row shows now.
		holder.songId = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
		holder.artist = cursor.getString(cursor.getColumnIndex("file_artist"));
		holder.titleView.setText(holder.buffer.data, 0, holder.buffer.sizeCopied);
		holder.pathView.setText(cursor.getString(cursor.getColumnIndex("file_path")));
		// A stored 1 means favourite; any other value means not favourite.
		holder.favorite = cursor.getInt(cursor.getColumnIndex("file_favorite")) == 1;
		if (holder.favorite)
			holder.favoriteButton.setImageResource(R.drawable.ic_favorite_selected);
		else
			holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
		
		String thumbnail = cursor.getString(cursor.getColumnIndex("file_thumb"));

		// A thumb longer than one char is taken as a file path, and no download is started for it.
		if (thumbnail != null && thumbnail != "" && thumbnail.length() > 1) {
			holder.progressBar.setVisibility(View.GONE);
			if (new File(thumbnail).exists()) {
				holder.thumbPath = thumbnail;
				holder.thumbView.setImageURI(Uri.parse(thumbnail));
			} else {
				// The stored jacket file is gone: show the default one and clear the stored path
				holder.thumbPath = String.valueOf(R.drawable.ic_jacket_default);
				holder.thumbView.setImageResource(R.drawable.ic_jacket_default);
				// After this is cleared to "", the next bind takes the final default branch rather
				// than searching, because the search branch needs a null thumb.
				fileHelper.updateThumb(holder.songId, "");
			}
		} else if (isNetworkAvailable() && (thumbnail == null || (thumbnail != null && thumbnail.length() > 1)) &&
				cursor.getString(cursor.getColumnIndex("file_artist")) != null && 
				!cursor.getString(cursor.getColumnIndex("file_artist")).startsWith("Undefined")) {
			// A reused row drops the cover of the song it showed before.
			holder.thumbView.setImageResource(R.drawable.ic_jacket_default);
			// This branch runs only with a null thumb, a network, and an artist that is set and
			// does not start with "Undefined". Since the first test failed, any non-null thumb
			// here is at most one char long and fails the length check.
			holder.thumbPath = String.valueOf(R.drawable.ic_jacket_default);
			// At most one download runs per song id; while it runs, this row's progress bar is left
			// as it is.
			if (!SearchAndDownloadManager.getInstance().isSearching(cursor.getInt(cursor.getColumnIndex("_id")))) {

			// The id is captured so the callback can tell whether the row still shows the song it
			// searched for. The task receives the song id, artist and title, in that order.
			final String searchedId = holder.songId;
			new SearchAndDownloadJacketTask(fileHelper, new JacketCallback() {
					@Override
					public void onJacketFound(String thumb) {
						// A row reused for another song meanwhile is left alone. A null result keeps
						// the current cover; the progress bar is hidden either way.
						if (!searchedId.equals(holder.songId)) {
							return;
						}
						if (thumb != null) {
							holder.thumbView.setImageURI(Uri.parse(thumb));
							holder.thumbPath = thumb;
						}
						holder.progressBar.setVisibility(View.GONE);
					}
				}).execute(String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))),
						cursor.getString(cursor.getColumnIndex("file_artist")),
						cursor.getString(cursor.getColumnIndex("file_name")));
				// The bar is shown only when a new task starts, and onJacketFound hides it again.
				holder.progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			// This branch covers no network, an artist that is missing or starts with "Undefined",
			// or a thumb of at most one char: it shows the default cover and starts no search.
			holder.progressBar.setVisibility(View.GONE);
			holder.thumbView.setImageResource(R.drawable.ic_jacket_default);
			holder.thumbPath = String.valueOf(R.drawable.ic_jacket_default);
		}
		// The refreshed holder is handed to the row's cover click listener after every field above
		// has been set.
		holder.coverClickListener.updateHolder(holder);
	}
	
	@Override
	public void changeCursor(Cursor cursor)
	{
		// The indexer must follow the new cursor, and super.changeCursor must swap it in, before
		// loadSections reads counts and sections from it.
		indexer.setCursor(cursor);
		super.changeCursor(cursor);
		loadSections();
	}
	
	// Cursor rows plus one header row per section
	@Override
	public int getCount() {
		// An empty cursor gives 0 rows and no headers; otherwise one header is added per letter
		// present, so 7 songs under 2 letters give 9.
		return super.getCount() != 0 ? super.getCount() + sections.length : 0;
	}
	
	@Override
    public int getItemViewType(int position)
    {
        // Type 1 marks a header: the position equals its section's header position. Song rows are
        // type 0.
        return position == getPositionForSection(getSectionForPosition(position)) ? 1 : 0;
    }

	/**
	 * Returns a section's header position. A letter with no songs maps to the next present
	 * letter's header, or to getCount() when none follows.
	 */
	@Override
	public int getPositionForSection(int section) {
       int pos = 0;

       if (!sectionOffsets.containsKey(section))
       {
           int i = 0;
           int max = sections.length;
           while (i < max && section > sections[i])
           {
               i++;
           }
           if (i == max)
           {
               pos = getCount();
           } else
           {
               pos = indexer.getPositionForSection(sections[i]) + sectionOffsets.get(sections[i]);

           }

       } else
       {
           pos = indexer.getPositionForSection(section) + sectionOffsets.get(section);
       }

       return pos;
	}

	/**
	 * Scans for the last header at or before position and returns its A–Z section number. For
	 * example, with headers at 0 (A) and 3 (B), position 2 returns A and position 3 returns B.
	 */
	@Override
	public int getSectionForPosition(int position) {
        int section = 0;

        if (position < 0)
       	 position = 0;

        try {
        	for (int i=0, max = sections.length; i < max; i++)
            {
           	 if (position < sectionPositions.get(sections[i])) {
           		 section = i;
           		 break;
           	 }
           	 section = i + 1;
            }
        	
        	// section is the rank of the first header past position, so the header before it is
        	// the answer. A rank of 0 makes index -1 throw, and the catch falls back to the first
        	// section.
        	section = sections[section - 1];
        } catch (IndexOutOfBoundsException e) {
        	section = sections[0];
        }
        
        return section;
	}

	@Override
	public Object[] getSections() {
		// Labels are indexed by A–Z section number, which matches what getSectionForPosition
		// returns.
		return indexer.getSections();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
		
        try {
            // The list recycles views by type, because there are two view types, so a non-null v
            // here is a header view.
            if (getItemViewType(position) == 1) {
                if (v == null)
                    v = activity.getLayoutInflater().inflate(R.layout.item_indexable_list_header, parent, false);

                ((TextView) v.findViewById(R.id.separator_text)).setText((String) getSections()[getSectionForPosition(position)]);
            } else
            {
               // The position is shifted back to its cursor row before super.getView moves the
               // cursor and binds.
               v = super.getView(position - sectionOffsets.get(getSectionForPosition(position)) - 1, convertView, parent);
            }
        } catch (NullPointerException e) {
        	// If a lookup above throws NullPointerException, such as when unboxing an offset that
        	// is not in the map, the position is passed on without mapping.
        	v = super.getView(position, v, parent);
        }
		return v;
	}

	@Override
	public int getViewTypeCount() {
		 return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != 1;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.item_songs_for_artist, parent, false);

		final SongViewHolder holder = new SongViewHolder();
		holder.titleView = (TextView)v.findViewById(R.id.rowtext);
		holder.pathView = (TextView)v.findViewById(R.id.rowtextsmall);
		holder.thumbView = (ImageButton)v.findViewById(R.id.icon_header);
		// The cover and favourite buttons are made non-focusable so the list row itself still
		// receives item clicks.
		holder.thumbView.setFocusable(false);
		holder.thumbView.setFocusableInTouchMode(false);

		// Each row view gets one cover listener, created with this holder.
		holder.coverClickListener = new CoverHolderOnClickListener(holder, (Activity)context, new JacketUpdatedListener() {
				@Override
				public void jacketUpdated(File file) {
					// Setting the default resource first makes setImageURI reload even when the
					// path equals the one already shown.
					holder.thumbView.setImageResource(R.drawable.ic_jacket_default);
					holder.thumbView.setImageURI(Uri.parse(file.getAbsolutePath()));
				}
				// A canceled update leaves the row unchanged.
				@Override
				public void jacketUpdateCanceled() {
				}
			});

		holder.thumbView.setOnClickListener(holder.coverClickListener);
		holder.buffer = new CharArrayBuffer(128);
		holder.progressBar = (ProgressBar)v.findViewById(R.id.scan_progress);
		// Stays hidden until bindView starts a jacket download.
		holder.progressBar.setVisibility(View.GONE);
		holder.favoriteButton = (ImageButton)v.findViewById(R.id.favoritebutton);
		holder.favoriteButton.setFocusable(false);
		holder.favoriteButton.setFocusableInTouchMode(false);
		holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before the first bind, while songId is null, are ignored. Otherwise the
				// flag is flipped, saved through fileHelper, and the icon is updated.
				if (holder.songId != null) {
					holder.favorite = !holder.favorite;
					fileHelper.setFavorite(holder.songId, holder.favorite);
					if (holder.favorite)
						holder.favoriteButton.setImageResource(R.drawable.ic_favorite_selected);
					else
						holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
				}
			}
		});
		v.setTag(holder);

		return v;
	}

}
