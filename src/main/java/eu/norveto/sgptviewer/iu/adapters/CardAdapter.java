/*
 * Fills list rows with CardItem data: each row shows a title, a description and an optional image.
 * getView inflates the given layout only when the list has no row to recycle, keeps the looked-up
 * views in a CardViewHolder stored as the row's tag, and on every call rewrites the texts and the
 * image from the item at that position.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.util.news.CardItem;

import java.util.List;

public class CardAdapter extends ArrayAdapter<CardItem> {

    private Activity activity;
    private int layoutResId;

    public CardAdapter(Activity activity, int layoutResId, List<CardItem> list) {
        super(activity, layoutResId, list);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new CardViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.description = (TextView) convertView.findViewById(R.id.desc);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.innerFrame = (LinearLayout) convertView.findViewById(R.id.inner_frame);

            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        CardItem item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());

        // Visibility is set in both branches because a recycled row may still show the previous
        // card's image; a null URI hides the view with GONE so it takes no space.
        if (item.getImageUri() != null) {
            ImageLoader.getInstance().displayImage(item.getImageUri(), holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        return convertView;
    }
}
