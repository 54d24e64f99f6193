/*
 * Screen for querying shipping costs. On creation it clears the shared selections and fetches the
 * search options from the node API. On each resume it copies the public static selection strings
 * into the views and wires the click handlers. Each field row opens FPCShipSearchList with a Mode
 * extra. Once product, export port, destination and container type are filled, the search row
 * opens FPCShipCostDetailData with the selected ids. Picker and search clicks do nothing until the
 * options response has set fpcShipCostMainMenus.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCShipCostMainList  extends CommonActivity {

    /**
     * Set from the launching intent's titleName extra in onCreate and used as the screen title.
     */
    public String titleName = "";

    Context context;
    Intent intent;

    LinearLayout ShipNameLayout;
    LinearLayout PDIDLayout;
    LinearLayout ExportLayout;
    LinearLayout DSTPORTLayout;
    LinearLayout CYKDLayout;
    LinearLayout WeightLayout;
    LinearLayout SearchLayout;

    /**
     * Null until the options call returns a response, holding one parsed response after that.
     * Every click handler checks it, so the pickers and the search stay inert before then, and
     * after a failed call if none succeeded.
     */
    public ArrayList<FPCShipCostMainMenu> fpcShipCostMainMenus;

    EditText tvShipName;
    TextView tvPDID;
    TextView tvExport;
    TextView tvDSTPORT;
    TextView tvCYKD;
    EditText etWeight;


    /**
     * Public static selection state, each pair a display text and an id. onCreate resets all ten
     * to empty, onResume shows the display texts, and the search sends the ids. Being static,
     * values set by any class outlive this instance until the next onCreate clears them.
     */
    public static String ShipName = "";
    public static String ShipNameId = "";
    public static String PDID = "";
    public static String PDIDId = "";
    public static String Export = "";
    public static String ExportId = "";
    public static String DSTPORT = "";
    public static String DSTPORTId = "";
    public static String CYKD = "";
    public static String CYKDId = "";

    /**
     * Runs after onCreate and again whenever the screen returns to the foreground, so the views
     * always reflect the static fields. The ship field shows ShipNameId, not ShipName. The
     * listeners are set again on each resume, each replacing the previous one.
     */
    protected void onResume() {
        super.onResume();
        tvShipName.setText(ShipNameId);
        tvPDID.setText(PDID);
        tvExport.setText(Export);
        tvDSTPORT.setText(DSTPORT);
        tvCYKD.setText(CYKD);

        ShipNameLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(fpcShipCostMainMenus!=null)
                {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FPCShipSearchList.class);
                    // The Mode string selects which option list the picker shows; the values used
                    // here match the extra keys later sent to the detail screen.
                    intent.putExtra("Mode","SHIPCO");
                    startActivity(intent);
                }
            }
        });

        PDIDLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(fpcShipCostMainMenus!=null)
                {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FPCShipSearchList.class);
                    intent.putExtra("Mode","PDID");
                    startActivity(intent);
                }
            }
        });

        ExportLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(fpcShipCostMainMenus!=null)
                {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FPCShipSearchList.class);
                    // The export-port mode uses the key EXPPORT, the same spelling as the detail
                    // request extra.
                    intent.putExtra("Mode","EXPPORT");
                    startActivity(intent);
                }
            }
        });

        DSTPORTLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A destination can only be chosen after an export port, whose id is passed to the
                // picker as "Export".
                if(tvExport.getText().equals(""))
                {
                    MessageDialog("請先選擇出口港");
                }
                else {
                    if(fpcShipCostMainMenus!=null)
                    {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), FPCShipSearchList.class);
                        // The selected export port id travels with this mode, letting the picker
                        // relate destinations to that port.
                        intent.putExtra("Mode","DSTPORT");
                        if(tvExport.getText().toString().equals(""))
                            intent.putExtra("Export","KHH");
                        else
                            intent.putExtra("Export",ExportId);
                        startActivity(intent);
                    }
                }
            }
        });

        CYKDLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(fpcShipCostMainMenus!=null)
                {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FPCShipSearchList.class);
                    intent.putExtra("Mode","CYKD");
                    startActivity(intent);
                }
            }
        });

        SearchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each empty required field adds one message, and the ship name and weight stay
                // optional. Example: with product and container type blank, str becomes
                // "請選擇產品別\n請選擇貨櫃種類\n" and the dialog lists both lines. Any non-empty str blocks
                // navigation.
                ArrayList<String> array = new ArrayList<String>();

                if(tvPDID.getText().equals(""))
                {
                    array.add("請選擇產品別");
                }
                if(tvExport.getText().equals(""))
                {
                    array.add("請選擇出口港");
                }
                if(tvDSTPORT.getText().equals(""))
                {
                    array.add("請選擇目的港");
                }
                if(tvCYKD.getText().equals(""))
                {
                    array.add("請選擇貨櫃種類");
                }
                String str = "";
                for(int i=0;i<array.size();i++)
                {
                    str = str + array.get(i) + "\n";
                }
                if(!str.equals(""))
                {
                    MessageDialog(str);
                }
                else {
                    if(fpcShipCostMainMenus!=null)
                    {
                        // The typed ship name is stored in both ShipName and ShipNameId, so
                        // onResume shows it again after returning from the detail screen; an empty
                        // field clears both.
                        if(tvShipName.getText().toString().equals(""))
                        {
                            ShipNameId = "";
                            ShipName = "";
                        }
                        else {
                            ShipName = tvShipName.getText().toString();
                            ShipNameId = tvShipName.getText().toString();
                        }

                        // Ids, not display names, are sent for the four required fields. SHIPCO
                        // and Unit fall back to an empty string, so the detail screen receives
                        // every key.
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), FPCShipCostDetailData.class);
                        if(!tvShipName.getText().toString().equals(""))
                            intent.putExtra("SHIPCO",ShipNameId);
                        else
                        {
                            intent.putExtra("SHIPCO","");
                            ShipNameId = "";
                        }
                        intent.putExtra("DSTPORT",DSTPORTId);
                        intent.putExtra("PDID",PDIDId);
                        intent.putExtra("EXPPORT",ExportId);
                        intent.putExtra("CYKD",CYKDId);
                        // The weight text is passed as typed under the key Unit, with no parsing
                        // or range check here.
                        if(!etWeight.getText().toString().equals(""))
                            intent.putExtra("Unit",etWeight.getText().toString());
                        else
                            intent.putExtra("Unit","");

                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets every static selection to empty so a new instance starts blank, then starts the
        // options request. The views are looked up first because onResume, which follows onCreate,
        // dereferences them.
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the ship name and
        // weight fields are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(tw.com.solroro.mobilefpc.crm.R.layout.activity_fpcshipcost_main_list);

        context=this;
        intent=getIntent();
        // getStringExtra returns null when the launching intent has no titleName extra.
        titleName=intent.getStringExtra("titleName");
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(tw.com.solroro.mobilefpc.crm.R.drawable.backgroundcolor));
        // Created here so that getData can show it at the end of onCreate.
        CreateProgressBar(context);

        ShipNameLayout = (LinearLayout)findViewById(tw.com.solroro.mobilefpc.crm.R.id.ShipNameLayout);
        PDIDLayout = (LinearLayout)findViewById(tw.com.solroro.mobilefpc.crm.R.id.PDIDLayout);
        ExportLayout = (LinearLayout)findViewById(tw.com.solroro.mobilefpc.crm.R.id.ExportLayout);
        DSTPORTLayout = (LinearLayout)findViewById(tw.com.solroro.mobilefpc.crm.R.id.DSTPORTLayout);
        CYKDLayout = (LinearLayout)findViewById(tw.com.solroro.mobilefpc.crm.R.id.CYKDLayout);
        WeightLayout = (LinearLayout)findViewById(tw.com.solroro.mobilefpc.crm.R.id.WeightLayout);
        SearchLayout = (LinearLayout)findViewById(tw.com.solroro.mobilefpc.crm.R.id.SearchLayout);

        tvShipName = (EditText) findViewById(tw.com.solroro.mobilefpc.crm.R.id.tvShipName);
        tvPDID = (TextView) findViewById(tw.com.solroro.mobilefpc.crm.R.id.tvPDID);
        tvExport = (TextView) findViewById(tw.com.solroro.mobilefpc.crm.R.id.tvExport);
        tvDSTPORT = (TextView) findViewById(tw.com.solroro.mobilefpc.crm.R.id.tvDSTPORT);
        tvCYKD = (TextView) findViewById(tw.com.solroro.mobilefpc.crm.R.id.tvCYKD);
        etWeight = (EditText) findViewById(tw.com.solroro.mobilefpc.crm.R.id.etWeight);

        ShipName = "";
        PDID = "";
        Export = "";
        DSTPORT = "";
        CYKD = "";
        ShipNameId = "";
        PDIDId = "";
        ExportId = "";
        DSTPORTId = "";
        CYKDId = "";
        getData();
    }

    /**
     * Shows a modal notice with one confirm button that only dismisses it; used for the validation
     * messages.
     */
    public void MessageDialog(String str) {
        new AlertDialog.Builder(FPCShipCostMainList.this).setTitle("提示訊息").setMessage(str).setPositiveButton("確認", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Posts the apiVersion key with value v2, showing the progress bar until the response or the
     * failure callback hides it.
     */
    private void getData() {
        ShowProgressBar(context);
        API.post(API.nodeapi.getShipCostSearchOptions, new String[]{JSONKey.apiVersion,"v2"}, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);
                // The whole body is parsed into one FPCShipCostMainMenu whose data holds the
                // option lists. It is wrapped in a one-element list, and that assignment is what
                // enables the click handlers.
                FPCShipCostMainMenu fpcShipCostMainMenu = new Gson().fromJson(result, FPCShipCostMainMenu.class);

                fpcShipCostMainMenus = new ArrayList<>();
                fpcShipCostMainMenus.add(fpcShipCostMainMenu);

                runOnUiThread(new Runnable() {
                    public void run() {

                        // The list was just given one element, so this check passes and the
                        // progress bar is hidden.
                        if (fpcShipCostMainMenus.size() != 0) {
                            hideProgressBar(context);
                        }
                    }
                });
            }

            @Override
            public void failure() {
                // fpcShipCostMainMenus is left unchanged here, so if no earlier call succeeded the
                // pickers and search stay inert. The user sees a connection-failed toast.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String exceptionString,Object obj) {
                // Exceptions go to the inherited processExceptionMain handler and are then logged.
                processExceptionMain(exceptionString, obj);
                Log.v("getresult:", exceptionString);
            }
        });
    }

}
