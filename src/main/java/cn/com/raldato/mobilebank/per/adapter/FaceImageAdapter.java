/*
 * Lists image files from the assets folder "p", showing each decoded bitmap next to its asset
 * path. Each entry in paths is a file name relative to that folder. Rows keep their views in a
 * FaceImageHolder stored as the view tag.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceImageAdapter extends BaseAdapter{

    private List<String> paths ;
    private Context context;
    public FaceImageAdapter(List<String> paths,Context context){
        this.paths = paths;
        this.context = context;
    }
    @Override
    public int getCount() {
        // paths must not be null, because size() is called on it directly.
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceImageHolder holder;
        if(convertView == null){
            holder = new FaceImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.face_image,null);
            holder.image = (ImageView) convertView.findViewById(R.id.face_img);
            holder.text = (TextView) convertView.findViewById(R.id.face_text);
            convertView.setTag(holder);
        }else{
            holder = (FaceImageHolder)convertView.getTag();
        }
        // 从asset 中加载图片
        try {
            // For "a.png" this opens "p/a.png"; the finally block closes the stream whether or not
            // decoding succeeds.
            InputStream in = context.getAssets().open("p/"+paths.get(position));
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                holder.image.setImageBitmap(bitmap);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.text.setText("p/"+paths.get(position));
        return convertView;
    }

   class FaceImageHolder{
        ImageView image;
        TextView text;
    }
}
