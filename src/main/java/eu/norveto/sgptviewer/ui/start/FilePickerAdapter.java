/*
 * Builds one row per entry of the fragment's filesList. It reads the list, the selected names, the
 * multi-choice flag and the extension arrays straight from FilePickerFragment, so the adapter
 * holds no data of its own and shows the fragment's state on each redraw. Each row shows a folder
 * icon, a MediaStore thumbnail for known video or image extensions, or a plain file icon. Beside
 * the icon go the name and, for regular files, a formatted size. Selection is matched by file
 * name, not by full path.
 */
package eu.norveto.sgptviewer.ui.start;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;

import java.io.File;
import java.util.Arrays;

/**
 * Adapter to show files and directories to the user
 */
class FilePickerAdapter extends BaseAdapter {

    private Context context;
    private int itemLayout;

    /**
     * Source of the list, the selection set and the extension arrays; it also supplies the
     * resources and the activity's content resolver.
     */
    final FilePickerFragment fragment;

    public FilePickerAdapter(FilePickerFragment fragment, Context context, int itemLayout) {
        this.fragment = fragment;
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /**
     * Picks the largest unit whose power of 1024 the size reaches, then rounds to a whole number.
     * Index i of sizeUnits stands for 1024^i. For example, 1536 gives 1.5, which rounds to 2 with
     * sizeUnits[1], and 1023 stays "1023" with sizeUnits[0]. Sizes of 0 or less reach the last
     * return unchanged.
     */
    String formatFileSize(long filesize) {
        // The number of units comes from the array resource, so the loop bound follows its length.
        final String[] sizeUnits = fragment.getResources().getStringArray(R.array.size_units);
        for (int i = (sizeUnits.length - 1); i >= 0; --i) {
            if (filesize >= Math.pow(1024, i)) {
                return Math.round(filesize / Math.pow(1024, i)) + " " + sizeUnits[i];
            }
        }
        return filesize + " " + sizeUnits[0];
    }

    @Override
    public int getCount() {
        return fragment.filesList.size();
    }

    @Override
    public Object getItem(int index) {
        return fragment.filesList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Ids are positions, so they change when filesList is reordered.
        return index;
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(int index, View reuseView, ViewGroup parent) {
        final File file = fragment.filesList.get(index);
        final ContentResolver cr = fragment.getActivity().getContentResolver();
        Cursor cursor = null;
        Bitmap thumbnail = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(itemLayout, parent, false);
        ImageView icon = (ImageView)v.findViewById(R.id.thumbnail);
        CheckBox selected = (CheckBox)v.findViewById(R.id.checkbox);

        // Both the checkbox and the fragment's row highlight follow whether the file's name is in
        // the selected set.
        if(fragment.selected.contains(file.getName())) {
            selected.setChecked(true);
            fragment.setItemChecked(v, true);
        } else {
            selected.setChecked(false);
            fragment.setItemChecked(v, false);
        }

        // The checkbox is only made visible here; in single-choice mode it keeps the visibility
        // set in the layout.
        if(fragment.isMultiChoice) {
            selected.setVisibility(View.VISIBLE);
        }

        if(file.isDirectory()) {
            icon.setImageResource(R.drawable.efp__ic_folder);
        } else {
            // Thumbnail lookup needs API level 5 (Eclair) or later; older devices fall through to
            // the plain file icon.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                try {
                    // The extension from getFileExtension is matched against videoExtensions
                    // first, then imagesExtensions, so an extension found in both arrays is
                    // treated as video.
                    if (Arrays.asList(fragment.videoExtensions).contains(
                            fragment.getFileExtension(file.getName()))) {
                        // Looks up the MediaStore row whose DATA column equals the file's absolute
                        // path, fetching only its _id, which is the id getThumbnail takes. A file
                        // MediaStore has not indexed gives no rows and keeps the default icon.
                        cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[] {BaseColumns._ID},
                                MediaStore.Video.VideoColumns.DATA + "=?",
                                new String[] {file.getAbsolutePath()}, null);
                        if (cursor != null) {
                            if(cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // MICRO_KIND is the small square video thumbnail size.
                                thumbnail = MediaStore.Video.Thumbnails.getThumbnail(cr,
                                        cursor.getInt(0), MediaStore.Video.Thumbnails.MICRO_KIND, null);
                            }
                            cursor.close();
                        }
                    } else if (Arrays.asList(fragment.imagesExtensions).contains(
                            fragment.getFileExtension(file.getName()))) {
                        cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {BaseColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=?",
                                new String[] {file.getAbsolutePath()}, null);
                        if (cursor != null) {
                            if(cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // Images use MINI_KIND, not the MICRO_KIND used for video.
                                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(cr,
                                        cursor.getInt(0), MediaStore.Images.Thumbnails.MINI_KIND, null);
                            }
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    // Errors are caught as well as exceptions, so a failed decode such as running
                    // out of memory leaves the default icon instead of ending the app.
                    e.printStackTrace();
                } finally {
                    // closed here too when decoding throws
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // A null thumbnail covers unknown extensions, unindexed files, old API levels and any
            // caught failure.
            if(thumbnail == null) {
                icon.setImageResource(R.drawable.efp__ic_file);
            } else {
                icon.setImageBitmap(thumbnail);
            }
        }

        final TextView filename = (TextView)v.findViewById(R.id.filename);
        filename.setText(file.getName());

        final TextView filesize = (TextView)v.findViewById(R.id.filesize);
        // The size view is optional in the item layout, so a layout without R.id.filesize just
        // skips this step.
        if(filesize != null) {
            // Directories, and anything else that is not a regular file, get an empty size text.
            if(file.isFile()) {
                filesize.setText(formatFileSize(file.length()));
            } else {
                filesize.setText("");
            }
        }

        return v;
    }
}
