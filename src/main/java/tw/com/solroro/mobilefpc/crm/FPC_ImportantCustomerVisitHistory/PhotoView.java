/*
 * Full-screen, zoomable viewer for one photo. onCreate reads the imageUrl extra and, when it is
 * not empty, has Picasso load API.FilePhotoUrl plus that path into the zoomable PhotoView. The
 * toolbar's home action closes the screen. Two standalone helpers turn either a URL or a Base64
 * string into a Bitmap.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;

public class PhotoView extends Activity {
    String Photo;
    String Routetag;
    String Pictag;
    ImageView PhotoView_2;
    Toolbar photoviewtoolbar;
    Bitmap bitmap;
    Intent intentPhoto;
    Context context;
    String imageUrl;
    int tagphoto = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();  //返回鍵
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        context = this;
        intentPhoto = getIntent();
        imageUrl = intentPhoto.getStringExtra("imageUrl");
        Log.v("URLGET:",imageUrl);
        PhotoView_2 = (ImageView)findViewById(R.id.PhotoView);
        photoview = (com.github.chrisbanes.photoview.PhotoView) findViewById(R.id.photoview);
        // An empty path skips loading, leaving the view blank.
        if (!imageUrl.equals("")) {
            Transformation transformation = new Transformation() {


                @Override
                public Bitmap transform(Bitmap source) {
                    // Scales wide images down to the view's width while keeping their proportions.
                    // For example, a 2000x1000 source with a 1080-pixel view gives an aspect ratio
                    // of 0.5 and a height of 540.
                    int targetWidth = photoview.getWidth();

                    // A zero-width source is returned as is, which keeps the height/width division
                    // below from dividing by zero.
                    if (source.getWidth() == 0) {
                        return source;
                    }

                    //如果图片小于设置的宽度，则返回原图
                    if (source.getWidth() < targetWidth) {
                        return source;
                    }
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    // A view not yet laid out reports width 0; the original is then returned
                    // rather than asking for a 0-sized bitmap.
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso expects the input to be recycled only when a different bitmap is
                        // returned.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    } else {
                        return source;
                    }

                }

                @Override
                public String key() {
                    // Picasso uses this string to tell transformed results apart in its cache.
                    return "transformation" + " desiredWidth";
                }
            };


            Picasso.with(context).load(API.FilePhotoUrl + imageUrl).into(photoview);
        }
    }


    private com.github.chrisbanes.photoview.PhotoView photoview = null;

    /**
     * Blocking download that opens a connection, decodes the stream and returns null on any
     * IOException. On Android it must run off the main thread, or the network call is refused.
     */
    public Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                // The inner finally closes the stream even if decoding fails; the outer finally
                // then always disconnects.
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
