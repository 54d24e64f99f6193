/*
 * Turns the intent's extras into two lists and shows each through TravelerPositionDetailAdapter,
 * with true for the field rows and false for the reported places. The place list keeps
 * gpsCollection's own order, and the row-to-report mapping relies on the adapter showing it
 * reversed. Tapping a place row sets isClick on that report only and redraws the list. Both
 * adapters receive a long-click listener that consumes the press.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.TravelerPositionDetailAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCTravelerPositionGpsCollectionData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * Detail of one business trip, opened from FPCTravelerPosition with the trip's subject, last
 * address, start and end time, description, memo and its reports (gpsCollection). The six fields
 * show in recyclerView, the reported places, newest first, in ListRecyclerView.
 */
public class FPCTravelerPositionDetail extends CommonActivity {
    RecyclerView recyclerView, ListRecyclerView;
    TravelerPositionDetailAdapter detailAdapter, positionAdapter;
    public ArrayList<FPCGpsLocatimeData> menuList = new ArrayList<>();
    public ArrayList<FPCGpsLocatimeData> menuMapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpctraveler_position_data_detail);
        Intent intent = getIntent();
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        setTitle("出差內容");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ListRecyclerView = (RecyclerView) findViewById(R.id.ListRecyclerView);

        // The adapter's field mode reads the rows in this order: subject, address, start, end,
        // description, memo.
        for (String key : new String[]{"subject", "address", "startTime", "endTime", "description", "memo"}) {
            // Each field row carries only its text, with empty coordinates and isClick false; an
            // absent extra gives a null text.
            menuList.add(new FPCGpsLocatimeData(false, intent.getStringExtra(key), "", ""));
        }
        // An absent extra gives null, and the place list then stays empty.
        List<FPCTravelerPositionGpsCollectionData> gpsCollection = (List<FPCTravelerPositionGpsCollectionData>) intent.getSerializableExtra("gpsCollection");
        // Each place line is the time to the minute, two spaces, the city, a space and the
        // address, and it keeps the report's latitude and longitude.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (gpsCollection != null) {
            for (FPCTravelerPositionGpsCollectionData gps : gpsCollection) {
                menuMapList.add(new FPCGpsLocatimeData(false, formatter.format(gps.timestamp) + "  " + gps.city + " " + gps.address, gps.latitude, gps.longitude));
            }
        }

        // Returning true consumes a long press so it triggers nothing further.
        View.OnLongClickListener noLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        };
        // The field rows get an empty click listener, so tapping them has no effect.
        detailAdapter = new TravelerPositionDetailAdapter(this, true, menuList, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, noLongClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(detailAdapter);

        positionAdapter = new TravelerPositionDetailAdapter(this, false, menuMapList, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are shown newest first, so row p is report size-1-p; the tapped one is marked.
                int index = menuMapList.size() - 1 - (int) view.getTag();
                for (int i = 0; i < menuMapList.size(); i++) {
                    // All other reports are cleared, so at most one is marked at a time.
                    menuMapList.get(i).isClick = i == index;
                }
                // The whole list is redrawn so the row that was marked before loses its mark too.
                positionAdapter.notifyDataSetChanged();
            }
        }, noLongClick);
        ListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListRecyclerView.setAdapter(positionAdapter);
    }
}
