/*
 * Shows a list of ImageModel photos. Each thumbnail is loaded with Glide from in-memory bytes when
 * present, otherwise from a file path, and each row's delete button calls back into the hosting
 * Photo screen. imageModelArrayList is public and is read live by getCount and getView, so changes
 * to it appear on the next redraw. The context passed in must be a Photo, because the delete
 * handler casts it.
 */
package briteto.android.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import briteto.android.knowchecklist.Photo;
import briteto.android.knowchecklist.R;

public class PhotoListAdaptor extends BaseAdapter {
    public ArrayList<ImageModel> imageModelArrayList;
    Context cont;
    int rid;
    public String screen = "";
    ByteArrayOutputStream baos;

    public PhotoListAdaptor(Context _cont, int _rid, ArrayList<ImageModel> imageModelArrayList) {

        cont = _cont;
        rid = _rid;
        this.imageModelArrayList = imageModelArrayList;
        baos = new ByteArrayOutputStream();
    }

    @Override
    public int getCount() {

        return imageModelArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; the recycled view in convertView is never reused.
        LayoutInflater layoutInflator = LayoutInflater.from(cont);
        View row = layoutInflator.inflate(rid, parent, false);
        // An empty list returns the bare row before any view lookups or index access.
        if (imageModelArrayList.size() == 0){
            return row;
        }
        TextView tv_ImageName = (TextView) row.findViewById(R.id.tv_imagename);
        ImageView img = (ImageView) row.findViewById(R.id.img);
        Button btnDelete = (Button) row.findViewById(R.id.btnDelete);
        try {
            byte[] imageData = imageModelArrayList.get(position).getImageData();
            // Bytes take priority: a non-empty byte array is loaded and the path is ignored, while
            // null or zero-length bytes fall through to the path.
            if (imageData != null && imageData.length > 0) {
                Glide.with(cont).load(imageModelArrayList.get(position).getImageData()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.logo)
                        .into(img);

                // The label comes from the row position, so the first photo reads
                // Inspection_image_0, and labels shift when an earlier photo is removed.
                tv_ImageName.setText("Inspection_image_" + position);
            } else {
                // With no bytes and an empty path, the row returns here, before the delete
                // listener below is attached.
                if (TextUtils.isEmpty(imageModelArrayList.get(position).getPath())) {
                    return row;
                }
                File file = new File(imageModelArrayList.get(position).getPath());
                // A path to a missing file leaves the image and name unset, but the delete
                // listener is still attached below.
                if (file.exists()) {
                    // File loads skip both the memory and disk caches, so an image rewritten at
                    // the same path is read again instead of served from cache.
                    Glide.with(cont).load(imageModelArrayList.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(img);
                    tv_ImageName.setText("Inspection_image_" + position);
                }


            }


        } catch (Exception e) {
            // A loading failure is only printed, and the row still goes on to get its delete
            // listener.
            e.printStackTrace();
        }
        // position is captured when the row is built and passed to Photo.showAlertToDelete, so it
        // matches the list as it was last drawn.
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Photo) cont).showAlertToDelete(position);
            }
        });
        return row;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read items from imageModelArrayList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
