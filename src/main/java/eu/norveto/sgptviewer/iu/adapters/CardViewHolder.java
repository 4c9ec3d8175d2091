/*
 * Holds one card row's looked-up views so a recycled row skips findViewById.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CardViewHolder {
    TextView title;
    TextView description;
    ImageView image;
    LinearLayout innerFrame;
}
