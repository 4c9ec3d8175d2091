/*
 * Lists languages as cards showing a name, an icon and how fully each is supported, with a button
 * that opens a small popup menu. getView recycles rows through LanguageViewHolder and, on every
 * bind, sets the card background and description from the support level and reattaches the button
 * listener. A click on a popup entry passes the row's Locale to the hosting activity, which must
 * implement LanguageSelectionListener.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.callbacks.LanguageSelectionListener;

import java.util.List;
import java.util.Locale;

public class LanguageListAdapter extends ArrayAdapter<LanguageItem> {

    /**
     * Package-visible; used for inflating rows and as the popup's context and locale listener.
     */
    Activity activity;
    private int layoutResId;

    public LanguageListAdapter(Activity activity, int layoutResId, List<LanguageItem> list) {
        super(activity, layoutResId, list);
        this.activity = activity;
        this.layoutResId = layoutResId;

    }

    /**
     * Every menu entry triggers the same call, since the clicked MenuItem is not inspected; the
     * cast throws ClassCastException at click time if the activity does not implement
     * LanguageSelectionListener.
     */
    final void showLanguageMenu(View view, final Locale locale) {
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_language, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                ((LanguageSelectionListener) activity).setLocale(locale);
                return true;
            }
        });
        popup.show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LanguageViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new LanguageViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.description = (TextView) convertView.findViewById(R.id.desc);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.innerFrame = (RelativeLayout) convertView.findViewById(R.id.inner_frame);
            holder.newTranslationButton = (ImageButton) convertView.findViewById(R.id.newtranslation);


            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }

        final LanguageItem item = getItem(position);

        holder.title.setText(item.getName());
        holder.icon.setImageResource(item.getIconRes());

        // Each branch sets both the background and the description, so a recycled row drops the
        // previous language's state; NONE writes an empty string for that reason.
        switch (item.getSupportLevel()) {
            case FULL:
                holder.innerFrame.setBackgroundResource(R.drawable.card_selector_shopped);
                holder.description.setText(R.string.frag_language_supported);
                break;
            case PARTIAL:
                holder.innerFrame.setBackgroundResource(R.drawable.card_selector_partially);
                holder.description.setText(R.string.frag_language_partially_supported);
                break;
            case NONE:
                holder.innerFrame.setBackgroundResource(R.drawable.card_selector);
                holder.description.setText("");
                break;
        }

        // A new listener is set on each bind so the button captures this position's item, not the
        // one the recycled row first showed.
        holder.newTranslationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageMenu(view, item.getLocale());
            }
        });

        return convertView;
    }
}
