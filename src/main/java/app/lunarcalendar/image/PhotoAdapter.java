/*
 * Feeds a RecyclerView of photo thumbnails from a list of PhotoItem entries. Each bind decodes the
 * item's Uri or path at one-sixteenth sampling within the bind itself, falls back to a placeholder
 * image when decoding gives null, and shows the backup label only for "backup" items. Taps report
 * the bound position to the listener set through setReturnListener; with none set, taps are
 * ignored.
 */
package app.lunarcalendar.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lunarcalendar.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    Context mContext;
    List<selectPhotoActivity.PhotoItem> mPhotos;
    PhotoClickListener rtListener;
    int albumKind;
    LayoutInflater inflater;

    public PhotoAdapter(Context context, List<selectPhotoActivity.PhotoItem> photoList, int albumKind) {
        this.mContext = context;
        this.mPhotos = photoList;
        this.albumKind = albumKind;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        return position;    //We are just returning the position here
    }
    public void setReturnListener(PhotoClickListener returnListener) {
        this.rtListener = returnListener;
    }
    public interface PhotoClickListener{
        public void photoClick(int photoPosition);
    }
    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declaring the adapter with the raw ViewHolder type requires this override; it casts to
        // PhotoViewHolder and passes the call to the typed overload below.
        onBindViewHolder((PhotoAdapter.PhotoViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull PhotoAdapter.PhotoViewHolder holder, int position) {
        // The given position is replaced with the holder's adapter position; NO_POSITION means the
        // holder is not bound to this adapter's data, so binding stops.
        position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        // Final copy read by the click listener, so a tap reports the position captured at this
        // bind.
        final int p = position;
        Bitmap bitmap;
        bitmap = ImageUtils.readBitmap(mContext, mPhotos.get(position).getName(), mPhotos.get(position).getUri(), 16);
        if (bitmap != null) {
            holder.image_view.setImageBitmap(bitmap);
        } else {
            holder.image_view.setImageResource(R.drawable.ic_no_image);
        }

        holder.image_view.setTag(""+position);
        holder.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rtListener != null) {
                    rtListener.photoClick(p);
                }
            }
        });

        String kind = mPhotos.get(position).getKind();
        // Kinds other than "photo" and "backup" leave the label's visibility as it was, which a
        // reused holder may keep from an earlier item.
        if (kind.equals("photo")) {
            holder.backup_text.setVisibility(View.GONE);
        } else if (kind.equals("backup")) {
            holder.backup_text.setVisibility(View.VISIBLE);
        }

    }


    @NonNull
    @Override
    public PhotoAdapter.PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v = inflater.inflate(R.layout.photo_view, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(v);
        return viewHolder;
    }

    /**
     * Looks up the thumbnail and backup label once per holder, so binds reuse them instead of
     * searching the view each time.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image_view;
        TextView backup_text;
        PhotoViewHolder(View itemView) {
            super(itemView);
            image_view = itemView.findViewById(R.id.photoImageView);
            backup_text = itemView.findViewById(R.id.backup_text);
        }
    }
}
