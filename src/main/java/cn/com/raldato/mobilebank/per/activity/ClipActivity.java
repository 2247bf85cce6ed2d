/*
 * Loads an image from the intent's path, corrects its EXIF rotation and hands it to a
 * ClipImageLayout for cropping. A clip button and a head button are wired to listener classes.
 * Decoding takes two passes and is bounded to 400x500. The final bitmap is held in a field so that
 * onDestroy can recycle it. saveBitmap writes a JPEG into the public Downloads folder.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.ClipImageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipActivity extends Activity
{
  private String path;
  ClipImageLayout clipLayout;
  private Bitmap bitmap = null;
  private Button headButton;
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The window feature has to be requested before setContentView, so this call comes before the
    // layout is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clipimage);
    
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    path = getIntent().getStringExtra("path");

    // On a missing or empty path the activity stays open with no bitmap and no click listeners
    // set.
    if (TextUtils.isEmpty(path) || !(new File(path).exists()))
    {
      Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
      return;
    }

    int degree = getExifRotation(path);
    // Scaling happens before rotation, so a sideways photo rotated by 90 degrees ends up fitting
    // 500 wide by 400 tall rather than 400 by 500.
    bitmap= decodeSampledBitmap(path, 400, 500);
    if (bitmap != null)
      bitmap = rotateBitmap(degree,bitmap);
    if (bitmap == null)
    {
      Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();

    } else
    {
      clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
      // The layout gets the same bitmap that onDestroy later recycles.
      clipLayout.setBitmap(bitmap);
      
      Button btn = (Button)findViewById(R.id.id_action_clip);
      btn.setOnClickListener(new ClipShareClickListener(this));

      headButton = (Button) findViewById(R.id.user_head_clip);
      headButton.setOnClickListener(new ClipCloseListener(this));
    }
  }
  
  /**
   * The first pass decodes only the bounds. The larger of the two ratios becomes the sample size;
   * e.g. 2000x3000 against 400x500 gives 5 and 6, so 6, which the decoder rounds down to 4. Images
   * no larger than the target keep 0, which counts as 1. createScaledBitmap then scales it to fit
   * within the size, keeping the aspect ratio.
   */
  public Bitmap decodeSampledBitmap(String pathName, int width, int height) {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      BitmapFactory.decodeFile(pathName, options);
      float inSampleSize = 0;

      if (options.outWidth > width || options.outHeight > height) {
          inSampleSize = (float) options.outWidth / (float) width;
          float hSampleSize = (float) options.outHeight / (float) height;
          inSampleSize = Math.max(inSampleSize, hSampleSize);
      }

      options.inJustDecodeBounds = false;
      options.inSampleSize = (int)inSampleSize;
      Bitmap decoded = BitmapFactory.decodeFile(pathName, options);
      if (decoded == null)
        return null;
      float scale = Math.min((float) width / decoded.getWidth(), (float) height / decoded.getHeight());
      Bitmap bm = Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true);
      return bm;
  }

  /**
   * Writes a JPEG at quality 80 into the public Downloads folder under desPath. After an
   * IOException the file is deleted and the exception rethrown. With a null bitmap an empty
   * file is left.
   */
  void saveBitmap(String fullPath, String desPath, Bitmap bitmap) throws IOException {
    FileOutputStream fos = null;
    File desFile = null;
    try {
      desFile = new File((Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
        + "/" + desPath);
      fos = new FileOutputStream(desFile);

      if (bitmap != null) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        fos.flush();
      }
    } catch (IOException e) {
      desFile.delete();
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        // A failure while closing is only logged, so it cannot replace the IOException rethrown
        // above.
        if (fos != null)
          fos.close();
      } catch (IOException e) {
        e.printStackTrace(); }
    }
  }
  
  public static Bitmap rotateBitmap(int orientationDegree, Bitmap bitmap) {
    Matrix matrix = new Matrix();
    // createBitmap with this matrix returns a bitmap sized to the rotated bounds, so 90 or 270
    // degrees swaps width and height.
    matrix.postRotate(orientationDegree);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,true);

  }
  
  public static int getExifRotation(String filepath)
  {
    int degree = 0;
    try {
      ExifInterface exif = new ExifInterface(filepath);
      // EXIF orientation values 6, 3 and 8 map to 90, 180 and 270 degrees. Any other value,
      // mirrored ones included, and any read failure give 0. A missing tag defaults to 1, the
      // normal orientation.
      int orientation = exif.getAttributeInt("Orientation", 1);
      switch (orientation)
      {
      case 6:
        degree = 90; break;
      case 3:
        degree = 180; break;
      case 8:
        degree = 270; break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return degree;
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Recycling frees the pixel memory now instead of waiting for collection, and clearing the
    // field makes a repeat call do nothing.
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
  }
}
