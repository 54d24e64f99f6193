/*
 * Dialog that shows an information text and four buttons. Their labels depend on the mode string:
 * the "returnPositionByMap" mode uses report, relocate and view-map labels, and any other mode
 * uses labels for setting a home address. The constructor only stores the activity, text, mode and
 * listener. Views are looked up in onCreate, which runs when the dialog is first created or shown.
 * Every button forwards its click to the single listener the caller supplied, which tells the
 * buttons apart by the View it receives.
 */
package tw.com.solroro.mobilefpc.crm;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomListViewDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    String info = "";
    String mode = "";
    TextView title, tvInfo;
    RecyclerView.Adapter adapter ;
    private RecyclerView.LayoutManager mLayoutManager;
    private View.OnClickListener onClickListener;

    /**
     * o must not be null, because every button's click calls it directly.
     */
    public CustomListViewDialog(Activity a, String i, String m, View.OnClickListener o ) {
        super(a);
        activity = a;
        info = i;
        mode = m;
        onClickListener = o;
        setupLayout();
    }
    private void setupLayout(){
    }
    /**
     * These public buttons stay null until onCreate has run, so callers should read them only
     * after the dialog has been shown.
     */
    public Button Cancel, btSetAddress, btRefreshAddress, btMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to be called before setContentView, or requesting the window feature fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_layout);
        Cancel = (Button) findViewById(R.id.Cancel);
        title = (TextView) findViewById(R.id.title);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        btSetAddress = (Button) findViewById(R.id.btSetAddress);
        btRefreshAddress = (Button) findViewById(R.id.btRefreshAddress);
        btMap = (Button) findViewById(R.id.btMap);
        mLayoutManager = new LinearLayoutManager(activity);

        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);

        // mode must not be null here. Any value other than "returnPositionByMap" falls through to
        // the home-address labels.
        if(mode.equals("returnPositionByMap")){
            btSetAddress.setText("回報");
            btRefreshAddress.setText("重新定位");
            btMap.setText("觀看地圖位置");
        }else{
            btSetAddress.setText("設定為住家地址");
            btRefreshAddress.setText("再次更新定位位置");
            btMap.setText("使用地圖設定位置");
        }

        btSetAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        btRefreshAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        // Cancel does not dismiss the dialog by itself. Closing it is left to the supplied
        // listener.
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

    }



    @Override
    public void onClick(View v) {
    }

}
