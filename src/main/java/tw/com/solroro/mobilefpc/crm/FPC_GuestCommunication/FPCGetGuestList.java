/*
 * Lists guests grouped into four types in an ExpandableListView and lets the user filter them by
 * name. getData fetches the full list, stores it as the single element of MainMenus, and regroups
 * its flat data into MainMenus.get(0).type, one group per type "1" to "4". The keyword watcher
 * rebuilds those same groups from data after a 500 ms pause, keeping only names that contain the
 * typed text. Tapping a child, wired in onResume, opens FPCGetCommunicationList for that guest.
 * When launched with mode FromMessage, the screen also opens that list at once for reportID.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.GuestCommunicationGetGuestListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getGuestListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getGuestListRefreshMenu;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getGuestListRefreshMenuitem;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.Notificationjsondata;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

public class FPCGetGuestList extends CommonActivity {
	//UI
	EditText etKeyWord;
	ImageView imageView;
	TextView tvCount,searchCount;
	ExpandableListView EXPANListView;
	LinearLayout keywordLayout;
	public static Boolean Click = false;
	//adapter
	public static GuestCommunicationGetGuestListAdapter adapter;
	//Menu
	public ArrayList<getGuestListMainMenu> MainMenus, MainMenusByKey;
	Intent intent;
	Handler handler = new Handler();
	/**
	 * Posted by the watcher when the keyword is cleared and removed when new text arrives, so the
	 * full reload runs only if the box stays empty for 500 ms.
	 */
	Runnable reloadTask = new Runnable() {
		@Override
		public void run() {
			getData();
		}
	};
	public String titleName="";
	public String mode="";
	public String reportID="";
	public String jsondata="";
	public ArrayList<Notificationjsondata> Notificationjasondata;
	Context context;

	@Override
	protected void onResume() {
		super.onResume();

		// Positions map straight into MainMenus.get(0).type and each group's item list, the same
		// lists passed to the adapter, so grouping and adapter order must stay in step.
		EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
										int childPosition, long id) {
				Intent intent = new Intent();
				// The child's name becomes the next screen's title, and its id becomes the guest
				// id that FPCGetCommunicationList posts to fetch records.
				intent.putExtra("titleName",MainMenus.get(0).type.get(groupPosition).item.get(childPosition).name);
				intent.putExtra("id",MainMenus.get(0).type.get(groupPosition).item.get(childPosition).id);
				intent.setClass(getApplicationContext(),FPCGetCommunicationList.class);
				startActivity(intent);
				return true;
			}

		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_fpcget_guest_list);
		context = this;
		intent = getIntent();
		titleName=intent.getStringExtra("titleName");

		// Missing extras fall back to empty strings, so the mode.equals check below never meets a
		// null.
		if(intent.getStringExtra("mode")==null){
			mode="";
		}else{
			mode=intent.getStringExtra("mode");
		}
		if(intent.getStringExtra("reportID")==null){
			reportID="";
		}else{
			reportID=intent.getStringExtra("reportID");
		}

		// A notification payload, when present, is parsed into a one-element list; otherwise the
		// list is empty.
		if(intent.getStringExtra("jsondata")!=null){
			jsondata=intent.getStringExtra("jsondata");
			Notificationjasondata = new ArrayList<>();
			Notificationjsondata recorddata = new Gson().fromJson(jsondata, Notificationjsondata.class);
			Notificationjasondata.add(recorddata);
		}else{
			jsondata="";
			Notificationjasondata = new ArrayList<>();
		}

		setTitle(titleName);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
		CreateProgressBar(context);

		EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
		searchCount = (TextView)findViewById(R.id.searchCount);
		tvCount = (TextView)findViewById(R.id.tvCount);
		etKeyWord = (EditText) findViewById(R.id.etKeyWord);
		imageView = (ImageView) findViewById(R.id.imageView);
		keywordLayout = (LinearLayout)findViewById(R.id.keywordLayout);
		// The search row stays hidden until getData receives at least one guest.
		keywordLayout.setVisibility(View.GONE);

		getData();
		//如果從通知進來則直接開啟對話紀錄
		if(mode.equals("FromMessage")){
			// Opened from a notification: the communication list for reportID is pushed on top
			// right away, while getData still loads this screen underneath.
			Intent intent = new Intent();
			intent.putExtra("titleName",titleName);
			intent.putExtra("title",titleName);
			intent.putExtra("id",reportID);
			intent.putExtra("owner","false");
			intent.setClass(getApplicationContext(),FPCGetCommunicationList.class);
			startActivity(intent);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search icon reloads only when the box is empty; with text present, the
				// watcher's filter already applies.
				if(etKeyWord.getText().toString().equals("")){
					getData();
				}
			}
		});
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.v("watchInput0:",s.toString());
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The progress bar is shown on every keystroke and hidden by whichever delayed
				// task finishes, the filter or the reload.
				ShowProgressBar(context);
				Log.v("watchInput1:",s.toString());
			}

			@Override
			public void afterTextChanged(final Editable s) {
				Log.v("watchInput2:",s.toString());

				if(!s.toString().equals("")){
					// Cancels a pending full reload, so a box that is cleared and then retyped
					// filters instead of reloading.
					handler.removeCallbacks(reloadTask);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Requires MainMenus from an earlier getData; the four type groups are
							// rebuilt from scratch each time, never filtered in place.
							MainMenus.get(0).type = new ArrayList<>();
							for(int i=0;i<4;i++){
								getGuestListRefreshMenu inputResult = new getGuestListRefreshMenu();
								MainMenus.get(0).type.add(inputResult);
								MainMenus.get(0).type.get(MainMenus.get(0).type.size()-1).type=String.valueOf(i+1);
							}
							//類型相符且名字相符時才加入
							for (int i = 0; i < MainMenus.get(0).type.size(); i++) {
								MainMenus.get(0).type.get(i).item = new ArrayList<>();
								for (int j = 0; j < MainMenus.get(0).data.size(); j++) {
									// A match needs the same type string and a case-sensitive
									// substring hit; for example, keyword "an" with rows {type
									// "1", name "Chan"} and {type "3", name "Lee"} puts one item
									// in group 1 and none in group 3.
									if(MainMenus.get(0).type.get(i).type.equals(MainMenus.get(0).data.get(j).type)&&(MainMenus.get(0).data.get(j).name.contains(s.toString())==true)){
										getGuestListRefreshMenuitem resultMenu = new getGuestListRefreshMenuitem();
										MainMenus.get(0).type.get(i).item.add(resultMenu);
										MainMenus.get(0).type.get(i).item.get(MainMenus.get(0).type.get(i).item.size() - 1).id = MainMenus.get(0).data.get(j).id;
										MainMenus.get(0).type.get(i).item.get(MainMenus.get(0).type.get(i).item.size() - 1).name = MainMenus.get(0).data.get(j).name;
										MainMenus.get(0).type.get(i).item.get(MainMenus.get(0).type.get(i).item.size() - 1).type = MainMenus.get(0).data.get(j).type;
									}
								}
							}
							// A new adapter is built over the regrouped lists each time, so the
							// view is reset rather than updated.
							adapter = new GuestCommunicationGetGuestListAdapter(context, MainMenus);
							EXPANListView.setAdapter(adapter);
							int sum=0;
							for (int i = 0; i < MainMenus.get(0).type.size(); i++) {
								// Collapsing and then expanding leaves every group open under the
								// new adapter, while the same loop totals the matches.
								EXPANListView.collapseGroup(i); // 縮起來
								EXPANListView.expandGroup(i);   // 展開來

								sum = sum + MainMenus.get(0).type.get(i).item.size();
							}
							//顯示搜尋結果
							searchCount.setText("共有 " + String.valueOf(sum) + " 項結果");
							// Both counts show the number of matches across the four groups, which
							// is 1 for the example above.
							tvCount.setText(String.valueOf(sum));

							hideProgressBar(context);
						}
					},500);
				}else{
					///如果搜尋欄為空，重新抓取資料
					handler.postDelayed(reloadTask,500);

				}
			}
		};
		etKeyWord.addTextChangedListener(watcher);
	}
	private void getData(){
		ShowProgressBar(context);

		// Sends no arguments; the reply is read as a flat data list in which each row carries an
		// id, a name and a type.
		API.post(API.GuestCommunication.getGuestList, new String[] { }, new ResponseCallback() {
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

				getGuestListMainMenu jsondata = new Gson().fromJson(result, getGuestListMainMenu.class);
				// Only a non-empty data list replaces MainMenus; an empty reply keeps the previous
				// MainMenus and just zeroes the counts, so the filter still runs on the older
				// data.
				if (jsondata.data.size() != 0) {
					MainMenus = new ArrayList<getGuestListMainMenu>();
					MainMenus.add(jsondata);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (MainMenus.size() != 0) {
								if (MainMenus.get(0).data != null) {
									if (MainMenus.get(0).data.size() != 0) {
										//計算筆數
										keywordLayout.setVisibility(View.VISIBLE);
										// The total here is data.size(), which counts every row
										// even when its type is not one of "1" to "4" and so lands
										// in no group.
										searchCount.setText("共有 " + String.valueOf(MainMenus.get(0).data.size()) + " 項結果");
										tvCount.setText(String.valueOf(MainMenus.get(0).data.size()));

										MainMenus.get(0).type = new ArrayList<>();
										// Creates groups typed "1" to "4" in that order, so group
										// position 0 holds type "1".
										for(int i=0;i<4;i++){
											getGuestListRefreshMenu inputResult = new getGuestListRefreshMenu();
											MainMenus.get(0).type.add(inputResult);
											MainMenus.get(0).type.get(MainMenus.get(0).type.size()-1).type=String.valueOf(i+1);
										}
										for (int i = 0; i < MainMenus.get(0).type.size(); i++) {
											MainMenus.get(0).type.get(i).item = new ArrayList<>();
											for (int j = 0; j < MainMenus.get(0).data.size(); j++) {
												// Each row goes into the group whose type string
												// equals its own; for example, a row typed "2" lands
												// in group position 1.
												if(MainMenus.get(0).type.get(i).type.equals(MainMenus.get(0).data.get(j).type)){
													getGuestListRefreshMenuitem resultMenu = new getGuestListRefreshMenuitem();
													MainMenus.get(0).type.get(i).item.add(resultMenu);
													MainMenus.get(0).type.get(i).item.get(MainMenus.get(0).type.get(i).item.size() - 1).id = MainMenus.get(0).data.get(j).id;
													MainMenus.get(0).type.get(i).item.get(MainMenus.get(0).type.get(i).item.size() - 1).name = MainMenus.get(0).data.get(j).name;
													MainMenus.get(0).type.get(i).item.get(MainMenus.get(0).type.get(i).item.size() - 1).type = MainMenus.get(0).data.get(j).type;
												}
											}
										}

										adapter = new GuestCommunicationGetGuestListAdapter(context,MainMenus);
										EXPANListView.setAdapter(adapter);

										// Expand every groups
										for (int i = 0; i < MainMenus.get(0).type.size(); i++) {
											EXPANListView.expandGroup(i);
										}

									}else{
										searchCount.setText("共有 " + String.valueOf(MainMenus.get(0).data.size()) + " 項結果");
										tvCount.setText(String.valueOf(0));
									}
								}
							}
							hideProgressBar(context);
						}
					});

				} else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
							tvCount.setText(String.valueOf(0));
							hideProgressBar(context);
						}
					});
				}
			}
		});
	}
}
