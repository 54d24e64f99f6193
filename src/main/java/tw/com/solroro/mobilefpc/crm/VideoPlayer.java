/*
 * Loads the video at the "path" intent extra into a VideoView and starts playback only when the
 * button is tapped.
 */
package tw.com.solroro.mobilefpc.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoPlayer extends AppCompatActivity{
    private VideoView video;
    private Button play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource must contain the views with ids wide and bubble_top_label, which are
        // looked up below.
        setContentView(R.layout.activity_web_view);
        video = (VideoView)findViewById(R.id.wide);//取得主畫面上的影像播放物件
        Intent it = getIntent();
        String path = it.getStringExtra("path");
        video.setVideoPath(path);//設定影片路徑

        play = (Button)findViewById(R.id.bubble_top_label);
        // Nothing plays until this button is tapped.
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                video.start();//開始播放
            }
        });
    }
}
