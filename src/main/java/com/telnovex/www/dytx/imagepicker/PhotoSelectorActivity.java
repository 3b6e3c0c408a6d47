/*
 * Shows a grid of the device's image files and returns the ones the user ticks. findImages builds
 * the list once in onCreate, from the media store and then a scan of the public picture folders,
 * into allPhotos. PhotoAdapter draws each cell from allPhotos and checks it against selected. Taps
 * on a cell add or remove its path in selected, up to limit, and then redraw the grid. The OK
 * button hands a copy of selected back to the caller.
 */
package com.telnovex.www.dytx.imagepicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick up to extra "limit" (default 1) of the image files the device holds (the
 * media store's images and those in the public picture folders). "确定" returns the picked paths
 * as the Serializable ArrayList&lt;String&gt; "photos"; back returns nothing.
 */
public class PhotoSelectorActivity extends BaseActivity {
    /**
     * Every path shown, in grid order; filled once in onCreate before the adapter is attached, so
     * adapter positions index straight into it.
     */
    private final List<String> allPhotos = new ArrayList<String>();
    /**
     * Picked paths in the order they were tapped, with no duplicates because a tap on a picked
     * path removes it; never more than limit entries.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int limit;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        // With no "limit" extra one photo can be picked; a limit of 0 or less makes every tap show
        // the "too many" toast.
        limit = getIntent().getIntExtra("limit", 1);
        findViewById(R.id.base_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.photo_selector_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pick keeps the screen open with a toast instead of returning an empty
                // list.
                if (selected.isEmpty()) {
                    Toast.makeText(PhotoSelectorActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // A copy is sent, so later changes to selected do not reach the result.
                bundle.putSerializable("photos", new ArrayList<String>(selected));
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        allPhotos.addAll(findImages());
        // The empty-state view shows only when both the media-store query and the folder scan
        // found nothing.
        findViewById(R.id.photo_selector_empty).setVisibility(allPhotos.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.photo_selector_grid);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = allPhotos.get(position);
                // A tap toggles the path: with limit 3 and three paths picked, tapping a picked
                // one frees a slot, while tapping a fourth only shows the toast.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < limit) {
                    selected.add(path);
                } else {
                    Toast.makeText(PhotoSelectorActivity.this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
                }
                // Redraws the grid so each check box reflects the new contents of selected.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Media-store rows come first, newest added first, and the folder scan adds any files not
     * already listed; a query failure is logged and the folder scan still runs.
     */
    private List<String> findImages() {
        // The insertion-ordered set drops a path found a second time while keeping its first
        // place.
        Set<String> paths = new LinkedHashSet<String>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or no longer names an existing file are skipped.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String[] folders = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS};
        for (String folder : folders) {
            // Depth 4 reaches files up to four folder levels below each public folder: DCIM at 4,
            // then a at 3, b at 2, c at 1 and d at 0 are all listed, but a folder inside d gets -1
            // and returns at once.
            collect(Environment.getExternalStoragePublicDirectory(folder), paths, 4);
        }
        return new ArrayList<String>(paths);
    }

    private void collect(File dir, Set<String> paths, int depth) {
        if (dir == null || depth < 0) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or one that is not a directory, which ends
        // that branch quietly.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, paths, depth - 1);
            } else {
                // The extension test ignores case, so "IMG.JPG" is matched like "img.jpg".
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return allPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so every view below is set again for the new position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_selector, parent, false);
            }
            String path = allPhotos.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.photo_selector_item_image);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.photo_selector_item_check);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each side is decoded at a quarter of its size, e.g. a 4000x3000 image becomes a
            // 1000x750 bitmap; a file that cannot be decoded gives null and the cell shows no
            // picture.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            imageView.setImageBitmap(bitmap);
            checkBox.setText(new File(path).getName());
            // The box state comes only from selected, so it matches the list after
            // notifyDataSetChanged.
            checkBox.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
