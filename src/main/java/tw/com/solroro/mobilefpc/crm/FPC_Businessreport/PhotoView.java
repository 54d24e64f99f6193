/*
 * Full-screen image viewer Activity. onCreate takes an imageUrl extra, and when it is non-empty
 * Picasso loads API.FilePhotoUrl plus that value into a zoomable PhotoView widget. Each decoded
 * bitmap passes through a transformation that scales it down to the view's width while keeping its
 * aspect ratio. The home action finishes the Activity, and getBitmapFromURL and base64ToBitmap are
 * standalone helpers that onCreate does not call.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport;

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

    /**
     * Fully qualified because this Activity is itself named PhotoView.
     */
    private com.github.chrisbanes.photoview.PhotoView photoview = null;
    Intent intentPhoto;
    ImageView PhotoView_2;
    Toolbar photoviewtoolbar;
    Context context;
    String Routetag, Pictag, Photo;
    Bitmap bitmap;
    int tagphoto = 0;
    String imageUrl;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
        // The launching Intent must carry an imageUrl extra; its value is appended to
        // API.FilePhotoUrl, and an empty string leaves the viewer blank.
        imageUrl = intentPhoto.getStringExtra("imageUrl");
        Log.v("URLGET:",imageUrl);

        PhotoView_2 = findViewById(R.id.PhotoView);
        photoview = findViewById(R.id.photoview);

        if(!imageUrl.equals("")){

            // Scales the image down to the view's width, keeping its aspect ratio
            Transformation transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {
                    // The view width is read when Picasso runs the transformation and can be 0
                    // before layout.
                    int targetWidth = photoview.getWidth();
                    // Guards the aspect-ratio division below against a zero width.
                    if(source.getWidth() == 0) {
                        return source;
                    }
                    // Images narrower than the view are returned as they are, so nothing is scaled
                    // up: a 600-pixel-wide image in a 1080-pixel view stays 600 wide.
                    if(source.getWidth() < targetWidth){
                        return source;
                    }
                    // Example: a 2000x1500 source in a 1000-pixel view gives a ratio of 0.75, so
                    // targetHeight is 750 and the result is 1000x750.
                    double aspectRatio = (double) source.getHeight()/ (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    // A zero view width, or a very flat image whose height rounds to 0, returns
                    // the source unscaled, because createScaledBitmap throws on a zero dimension.
                    if(targetHeight != 0 && targetWidth != 0) {
                        // The filter argument is false, so scaling uses no bilinear filtering.
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }else {
                        return source;
                    }
                }

                @Override
                public String key() {
                    // Picasso uses this key to tell transformed results apart in its cache; it is
                    // a fixed string and does not include the view width.
                    return "transformation" + " desiredWidth";
                }
            };


            // Picasso loads and decodes asynchronously, then applies the transformation before
            // setting the bitmap on the view.
            Picasso.with(context)
                    .load(API.FilePhotoUrl+imageUrl)
                    .transform(transformation)
                    .into(photoview);

        }

    }

    /**
     * Does a blocking HTTP request, so it must run off the main thread, where Android rejects
     * network calls. It returns null on an IOException, or when BitmapFactory cannot decode the
     * stream.
     */
    public Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream before disconnecting; a failed close is ignored so that disconnect
            // still runs.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Decodes Base64 with the DEFAULT flags using the platform charset's bytes. It returns null
     * when the bytes are not a decodable image, while malformed Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static Bitmap base64ToBitmap(String b64) {
        byte[] imageAsBytes = Base64.decode(b64.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }
}
