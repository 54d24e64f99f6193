/*
 * Shows a dialog with a text and four buttons for a location action. Each button click goes to one
 * listener supplied by the caller. The mode string picks one of two sets of button labels.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.solroro.mobilefpc.crm.R;

public class CustomListViewDialog_NoHome extends Dialog implements View.OnClickListener {
    public Activity activity;
    public Button Cancel,btSetAddress,btRefreshAddress,btMap;
    TextView title,tvInfo;
    String info = "";
    String mode = "";
    RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private View.OnClickListener onClickListener;

    /**
     * The values are only stored here. Android calls onCreate later, when the dialog is first
     * shown, and onCreate reads info, mode and onClickListener.
     */
    public CustomListViewDialog_NoHome(Activity activity, String info, String mode, View.OnClickListener onClickListener) {
        super(activity);
        this.activity = activity;
        this.info = info;
        this.mode = mode;
        this.onClickListener = onClickListener;
        setupLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_layout2);
        Cancel = (Button) findViewById(R.id.Cancel);
        title = (TextView) findViewById(R.id.title);
        tvInfo = (TextView)findViewById(R.id.tvInfo);
        btSetAddress = (Button)findViewById(R.id.btSetAddress);
        btRefreshAddress = (Button)findViewById(R.id.btRefreshAddress);
        btMap = (Button)findViewById(R.id.btMap);
        mLayoutManager = new LinearLayoutManager(activity);
        // The mode must be non-null. Only the exact string "returnPositionByMap" picks the first
        // labels; any other value, including an empty string, gets the second set. Both branches
        // show the same info text.
        if(mode.equals("returnPositionByMap")) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
            btSetAddress.setText("回報");
            btRefreshAddress.setText("重新定位");
            btMap.setText("觀看地圖位置");
        }else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
            btSetAddress.setText("設定為住家地址");
            btRefreshAddress.setText("再次更新定位位置");
            btMap.setText("使用地圖設定位置");
        }
        // The caller's listener gets the clicked button view, so it must tell the buttons apart by
        // view id. The listener must be non-null when a button is pressed.
        btSetAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        btRefreshAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 依類型將Action通知出去
                onClickListener.onClick(v);
            }
        });
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 依類型將Action通知出去
                onClickListener.onClick(v);
            }
        });
        // Cancel does not close the dialog by itself; closing is left to the caller's listener.
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
    }

    /**
     * Button clicks never reach this method, because each button has its own listener.
     */
    @Override
    public void onClick(View v) {

    }
    private void setupLayout() {
    }
}
