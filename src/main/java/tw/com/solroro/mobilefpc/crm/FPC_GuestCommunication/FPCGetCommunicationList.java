/*
 * Shows the communication records for one guest. onCreate reads the title and guest id from the
 * launching intent and sets up the toolbar and progress bar; getData then posts the id to the
 * getCommunicationList endpoint. The JSON reply is parsed by Gson, stored as the single element of
 * CommunicationListMainMenus and handed to CommunicationDataAdapter on the main thread. Tapping a
 * row opens FPCGetCommunicationRecord for that entry, guarded by the static Click flag that
 * onResume clears.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.CommunicationDataAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getCommunicationListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.Notificationjsondata;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCGetCommunicationList extends CommonActivity {
	//UI
	RecyclerView recyclerView;
	LinearLayout recyclerViewLayout;
	//adapter
	CommunicationDataAdapter communicationDataAdapter;
	//Menu
	public List<getCommunicationListMainMenu> CommunicationListMainMenus;
	Intent intent;
	Handler handler = new Handler();
	public String titleName="";
	// 避免連點當機
	public static Boolean Click = false;
	public ArrayList<Notificationjsondata> Notificationjasondata;
	public String id="";
	Context context;

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag here re-enables row taps once the user comes back from the record
		// screen; because it is static, every instance of this screen shares it.
		Click = false;


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fpcget_communication_list);
		context = this;
		intent = getIntent();

		titleName=intent.getStringExtra("titleName");
		id=intent.getStringExtra("id");
		setTitle(titleName);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
		CreateProgressBar(context);

		recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
		recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout);

		getData(id);
	}
	private void getData(String id){
		ShowProgressBar(context);

		// Sends JSONKey.pattern and the guest id as the request arguments. The progress bar shown
		// above is hidden again on failure and in both response branches, each time on the main
		// thread through runOnUiThread.
		API.post(API.GuestCommunication.getCommunicationList, new String[] { JSONKey.pattern,id}, new ResponseCallback() {
			@Override
			public void failure() {
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
						hideProgressBar(context);
					}
				});
				print("API Call fail");
			}
			@Override
			public void processException(String result,Object exception){
				processExceptionMain(result,exception);
				Log.v("getresult:",result);
			}
			@Override
			public void response(String result) {
				print(result);
				Log.v("getData:",result);

				getCommunicationListMainMenu jsondata = new Gson().fromJson(result, getCommunicationListMainMenu.class);
				// An empty data list skips building an adapter, so the list keeps whatever adapter
				// it already had and only the progress bar is hidden.
				if (jsondata.data.size() != 0) {
					// The response is stored as the only element of a fresh list; every later
					// lookup reads index 0 and then data by row index.
					CommunicationListMainMenus = new ArrayList<getCommunicationListMainMenu>();
					CommunicationListMainMenus.add(jsondata);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (CommunicationListMainMenus.size() != 0) {
								if (CommunicationListMainMenus.get(0).data != null && CommunicationListMainMenus.get(0).data.size() != 0) {

									// The adapter receives the one-element list holding the whole
									// response; the click handlers below map a row back to its
									// entry through the view tag.
									communicationDataAdapter = new CommunicationDataAdapter(context, CommunicationListMainMenus,
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// the tag holds the row index
													int index = (int) v.getTag();
													print("Click index : " + index);
													// The first tap sets Click and launches the record
													// screen; further taps are ignored until onResume
													// resets the flag, so a double tap opens one screen,
													// not two.
													if (Click == false) {
														Click = true;

														Intent intent = new Intent();
														intent.putExtra("titleName",titleName);
														intent.putExtra("title",CommunicationListMainMenus.get(0).data.get(index).title);
														intent.putExtra("owner",CommunicationListMainMenus.get(0).data.get(index).owner);
														// The record screen receives the row's guestID under
														// the key id and the row index as a string, so index
														// 2 is sent as "2".
														intent.putExtra("id",CommunicationListMainMenus.get(0).data.get(index).guestID);
														intent.putExtra("position",String.valueOf(index));
														intent.setClass(getApplicationContext(),FPCGetCommunicationRecord.class);
														startActivity(intent);

													}
												}
											},
											new View.OnLongClickListener() {
												@Override
												public boolean onLongClick(View v) {
													int index = (int) v.getTag();
													print("Long click index : " + index);
													// Returning true consumes the long press, so no
													// normal click follows it; it only logs the index.
													return true;
												}
											});

									recyclerView.setLayoutManager(new LinearLayoutManager(context));///to create a new layoutManager
									recyclerView.setAdapter(communicationDataAdapter);///to assign the adapter
								}
							}
							hideProgressBar(context);
						}
					});

				} else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							hideProgressBar(context);
						}
					});
				}
			}
		});
	}
}
