/*
 * Shows artists from a cursor under one header row for each letter present, and also serves as the
 * fast-scroll section index. An AlphabetIndexer on file_artist gives each cursor row an A–Z
 * section number. loadSections turns these numbers into each section's header position and the
 * number of headers before it, and changeCursor runs it again for each new cursor. getCount,
 * getItemViewType, getView and toCursorPosition use those tables to map list positions, which
 * include the headers, to cursor rows. Rows are assumed grouped by first letter, and each artist
 * row also shows a song count looked up by name.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ArtistCursorAdapter extends SimpleCursorAdapter implements SectionIndexer {

	/**
	 * Gives the song count shown on each artist row.
	 */
	private AllFilesManager fileHelper;
	/**
	 * Used to inflate header views in getView.
	 */
	private Activity activity;
	
    /**
     * Section numbers are indexes into its A–Z string, and they are the keys of the maps below.
     */
    private AlphabetIndexer indexer;
    /**
     * Holds each section's header position after loadSections. It is a TreeMap so that sections
     * iterate in ascending order.
     */
    private Map<Integer, Integer> sectionPositions;
    /**
     * Holds each section's rank among the sections present, which is the number of headers before
     * it.
     */
    private Map<Integer, Integer> sectionOffsets;
    /**
     * Holds the sections present, in ascending order; its length is the number of header rows.
     */
    private int[] sections;
    
	public ArtistCursorAdapter(Activity activity, AllFilesManager fileHelper,
			int layout, Cursor c, String[] from, int[] to) {
		super(activity, layout, c, from, to);
		this.fileHelper = fileHelper;
		this.activity = activity;
		// The column index is read from c, so the cursor passed in must not be null.
		this.indexer = new AlphabetIndexer(c, c.getColumnIndex("file_artist"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		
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

        try
        {
            // Walking from the last row to the first leaves each section mapped to its smallest
            // cursor row, which is the first row with that letter.
            for (int i = super.getCount() - 1; i >= 0; i--)
            {
                sectionPositions.put(indexer.getSectionForPosition(i), i);
            }

            sections = new int[sectionPositions.keySet().size()];
            Iterator<Integer> iter = sectionPositions.keySet().iterator();
            // The TreeMap yields keys in ascending order, so i is the number of sections before
            // this one. For example, sections 0 and 2 (A and C) get offsets 0 and 1.
            for (int i = 0; iter.hasNext(); i++)
            {
                int section = iter.next();
                sectionOffsets.put(section, i);
                sections[i] = section;
            }

            // Adding the offset turns the first cursor row into the header's list position. For
            // example, A rows at cursor 0 to 2 and C starting at cursor 3 give headers at 0 and 3
            // + 1 = 4, with C's first row at list position 5.
            for (int section : sectionPositions.keySet())
            {
                sectionPositions.put(section,
                        sectionPositions.get(section) + sectionOffsets.get(section));
            }

        } catch (IllegalStateException e)
        {
        	Log.w("GTV", "unable to getCount on files artists");
        }
    }

    /**
     * Turns a non-header list position into its cursor row by removing the headers before its
     * section and its own header. For example, list position 5 in section C with offset 1 gives 5
     * - 1 - 1 = 3.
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

		// super.bindView fills the views mapped by from/to, and the rest works on the holder that
		// newView stored as the tag.
		super.bindView(view, context, cursor);
		ArtistViewHolder holder = (ArtistViewHolder)view.getTag();
		
		int index = cursor.getColumnIndex("file_artist");
		// The name is copied into the holder's reused buffer, and its first sizeCopied chars are
		// shown.
		cursor.copyStringToBuffer(index, holder.buffer);
		holder.artistText.setText(holder.buffer.data, 0, holder.buffer.sizeCopied);
		// The song count is only looked up for a non-empty name; a reused row drops the count it
		// showed before.
		holder.songCountText.setText("");
		if (holder.buffer.sizeCopied > 0)
		{
			try {
				// The count is looked up by the name as displayed. On IllegalStateException the
				// count view stays empty.
				int songCount = fileHelper.getSongCountForArtist(holder.artistText.getText().toString());
				holder.songCountText.setText(String.valueOf(songCount));
			} catch (IllegalStateException e) {
				Log.i("GTV", "unable to get song number information");
			}
		}
	}
	
	 @Override
     public void changeCursor(Cursor cursor)
     {
		 // The indexer must point at the new cursor, and super.changeCursor must swap it in,
		 // before loadSections reads row sections and counts from it.
		 indexer.setCursor(cursor);
         super.changeCursor(cursor);
         loadSections();
     }

	// Cursor rows plus one header row per section
	@Override
	public int getCount() {
		int count = 0;
		
		// An empty cursor shows no headers; otherwise each letter present adds one row, so 10
		// artists under 3 letters give 13. An IllegalStateException from the cursor is logged and
		// 0 is returned.
		try {
			if (super.getCount() != 0) {
				count = super.getCount() + sections.length;
			}
		} catch (IllegalStateException e) {
			Log.w("GTV", "unable to have getCount on cursor adapter for all files");
		}
		return count;
	}

	@Override
    public int getItemViewType(int position)
    {
        // A position is a header (type 1) exactly when it equals the header position of the
        // section it falls in; every other position is an artist row (type 0).
        return position == getPositionForSection(getSectionForPosition(position)) ? 1 : 0;
    }
	
	/**
	 * Returns a section's header position. A letter with no artists maps to the next present
	 * letter's header, or to getCount() when no later letter exists. For example, with A and C
	 * present, asking for B (1) returns C's header.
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
				// indexer.getPositionForSection gives the section's first cursor row, and adding
				// its offset gives the header's list position.
				pos = indexer.getPositionForSection(sections[i]) + sectionOffsets.get(sections[i]);
			}
		} else
		{
			pos = indexer.getPositionForSection(section) + sectionOffsets.get(section);
		}

		return pos;
	}

	 /**
	  * Scans the sections in order for the last header at or before position and returns its A–Z
	  * section number, not its rank. For example, with headers at 0 (A) and 4 (C), position 3
	  * stops at i = 1 and returns A, while position 4 ends the loop with section 2 and returns C.
	  */
	 @Override
     public int getSectionForPosition(int position)
     {
         int section = 0;

         // Negative positions are treated as position 0.
         if (position < 0)
        	 position = 0;

         for (int i=0, max = sections.length; i < max; i++)
         {
        	 if (position < sectionPositions.get(sections[i])) {
        		 section = i;
        		 break;
        	 }
        	 section = i + 1;
         }

         // section holds the rank of the first header past position, so the header before it is
         // the answer. A rank of 0 falls back to the first section.
         return section > 0 ? sections[section - 1] : sections[0];
     }

	 @Override
     public Object[] getSections()
     {
         // Labels are indexed by A–Z section number, which is what getSectionForPosition returns,
         // so getView can look up a header's text directly.
         return indexer.getSections();
     }

	 @Override
     public View getView(int position, View convertView, ViewGroup parent)
     {
         View v;
         // The list recycles views by type, because getViewTypeCount reports 2, so a non-null
         // convertView here is a header view.
         if (getItemViewType(position) == 1)
         {
             v = convertView;
             if (v == null)
                 v = activity.getLayoutInflater().inflate(R.layout.item_indexable_list_header, parent, false);
             ((TextView) v.findViewById(R.id.separator_text)).setText((String) getSections()[getSectionForPosition(position)]);
         } else
         {
            // The position is shifted back to its cursor row, as in toCursorPosition, so
            // super.getView moves the cursor there and calls newView or bindView.
            v = super.getView(position - sectionOffsets.get(getSectionForPosition(position)) - 1, convertView, parent);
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
		View v = inflater.inflate(R.layout.item_all_artists, parent, false);

		// Each new row gets a holder with its two text views and a 128-char buffer, stored as the
		// tag that bindView reads.
		final ArtistViewHolder holder = new ArtistViewHolder();
		holder.artistText = (TextView)v.findViewById(R.id.rowtext);
		holder.songCountText = (TextView)v.findViewById(R.id.numbertext);
		holder.buffer = new CharArrayBuffer(128);
	
		v.setTag(holder);

		return v;
	}

}
