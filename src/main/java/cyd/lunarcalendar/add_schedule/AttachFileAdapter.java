/*
 * Builds one grid cell for each AttachedFile in the list it was given, kept by reference, so
 * changes to that list show after notifyDataSetChanged. Each cell is a vertical stack with a
 * thumbnail or icon above the file name. Every call builds a new cell; convertView is not reused.
 */
package cyd.lunarcalendar.add_schedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.lunarcalendar.R;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.attachedfile.PhotoUtils;

/**
 * Cells of an entry's attachment grid (three columns, rows of 120dp): a photo shows a small copy
 * of itself, a file its icon; both show the file name. A missing file shows the error icon.
 */
public class AttachFileAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<AttachedFile> files;

    public AttachFileAdapter(Context context, ArrayList<AttachedFile> files) {
        mContext = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachedFile file = files.get(position);
        // 120dp in pixels; at density 2.0 this is 240.
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, mContext.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));

        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null path counts as missing.
        boolean exists = file.filepath != null && new File(file.filepath).exists();
        Bitmap photo = null;
        // Only photos that exist are decoded; files and missing photos go straight to an icon.
        if (exists && file.kind == AttachedFile.PHOTO)
            photo = PhotoUtils.readSmallPhoto(mContext, file.filepath, file.fileuri);
        // If readSmallPhoto gives null, an existing photo shows the plain file icon instead.
        if (photo != null)
            image.setImageBitmap(photo);
        else
            image.setImageResource(exists ? R.drawable.attach_file_sd_card : R.drawable.attach_file_sd_card_error);
        // The image takes two thirds of the cell in each direction: a 240 px cell gives 160 px.
        layout.addView(image, new LinearLayout.LayoutParams(cell * 2 / 3, cell * 2 / 3));

        TextView name = new TextView(mContext);
        name.setSingleLine(true);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(0xff424242);
        // Only the last path segment is shown, on a single line.
        name.setText(file.filepath == null ? "" : new File(file.filepath).getName());
        layout.addView(name);
        return layout;
    }
}
