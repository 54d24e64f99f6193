package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.BusinessreportRecordAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportannotation;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportpost;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.PhotoView;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getCommunicationListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getCommunicationListMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * One guest-communication record, opened from FPCGetCommunicationList with the guest's id and the
 * entry's position in that guest's list. It shows entry position of getCommunicationList through
 * BusinessreportRecordAdapter in mode "Communication": title and date, content, attachments, and the
 * posts with their comments. Posts, comments and likes go to the social-wall calls, and the record
 * reloads from getCommunicationList after each.
 */
public class FPCGetCommunicationRecord extends CommonActivity {
    /**
     * Drafts of the message and the reply being typed, kept by BusinessreportRecordAdapter.
     */
    public static String CommunicationMessage = "";
    public static String ReplyCommunicationMessage = "";

    TextView tvTitle;
    ImageView imDelete;
    LinearLayout ToolBoxLayout;
    RecyclerView recyclerView;
    Context context;
    Intent intent;
    public String titleName = "", title = "", owner = "", id = "";
    public int position = 0;
    BusinessreportRecordAdapter businessreportRecordAdapter;
    public List<getCommunicationListMainMenu> CommunicationListMainMenus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcbusinessreport_list_detail);
        context = this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        title = intent.getStringExtra("title");
        owner = intent.getStringExtra("owner");
        // id is the guest's id; position picks the entry in that guest's communication list.
        id = intent.getStringExtra("id");
        position = Integer.valueOf(intent.getStringExtra("position"));
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imDelete = (ImageView) findViewById(R.id.imDelete);
        ToolBoxLayout = (LinearLayout) findViewById(R.id.ToolBoxLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvTitle.setText(title);
        imDelete.setVisibility(View.GONE);
        ToolBoxLayout.setVisibility(View.GONE);

        getData(true);
    }

    /** The shown entry of the guest's communication list. */
    private getCommunicationListMenu record() {
        return CommunicationListMainMenus.get(0).data.get(position);
    }

    /**
     * The post whose first row is row (kind 0), or whose reply row is row (kind 1), or -1. Rows 0
     * and 1 are the header and content, the attachments follow, then each post takes its first
     * row, one row per comment and a reply row.
     */
    private int postAt(int row, int kind) {
        int first = record().annotation.size() + 2;
        for (int k = 0; k < record().post.size(); k++) {
            int reply = first + record().post.get(k).commentList.size() + 1;
            if ((kind == 0 && row == first) || (kind == 1 && row == reply)) {
                return k;
            }
            first = reply + 1;
        }
        return -1;
    }

    /**
     * Loads the guest's communication list. With reload true the list is built; otherwise the
     * adapter already showing it gets the new entries.
     */
    private void getData(final Boolean reload) {
        ShowProgressBar(context);
        API.post(API.GuestCommunication.getCommunicationList, new String[]{JSONKey.pattern, id}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object exception) {
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }

            @Override
            public void response(String result) {
                print(result);
                final getCommunicationListMainMenu getresult = new Gson().fromJson(result, getCommunicationListMainMenu.class);
                final List<getCommunicationListMainMenu> menus = new ArrayList<>();
                menus.add(getresult);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An entry no longer in the list leaves the screen as it is.
                        if (getresult.data.size() > position) {
                            if (reload) {
                                CommunicationListMainMenus = menus;
                                setAdapter();
                            } else {
                                businessreportRecordAdapter.refreshCommunication(menus);
                            }
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    private void setAdapter() {
        businessreportRecordAdapter = new BusinessreportRecordAdapter(context, owner, "Communication", position, null, CommunicationListMainMenus, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the row; getId says which control of the row was tapped.
                final int i = (int) v.getTag();
                Log.v("Click index : ", String.valueOf(i));
                if (v.getId() == R.id.btReply || v.getId() == R.id.btCancel) {
                    int k = postAt(i, 1);
                    if (k >= 0) {
                        record().post.get(k).reply = !record().post.get(k).reply;
                        businessreportRecordAdapter.updateReceiptsList();
                    }
                }
                if (v.getId() == R.id.btNewMessage && !CommunicationMessage.equals("")) {
                    socialwall(API.socialwall.createPost, new String[]{JSONKey.objGUID, record().id, JSONKey.text, CommunicationMessage,
                            JSONKey.logicalName, record().account.LogicalName});
                }
                if (v.getId() == R.id.btReplyMessage && !ReplyCommunicationMessage.equals("") && postAt(i, 1) >= 0) {
                    socialwall(API.socialwall.createPostComment, new String[]{JSONKey.objGUID, record().post.get(postAt(i, 1)).Id,
                            JSONKey.text, ReplyCommunicationMessage, JSONKey.logicalName, record().account.LogicalName});
                }
                if (v.getId() == R.id.LikeLayout && postAt(i, 0) >= 0) {
                    socialwall(API.socialwall.switchPostLike, new String[]{JSONKey.objGUID, record().post.get(postAt(i, 0)).Id});
                }
                if (v.getId() == R.id.imPostDelete && postAt(i, 0) >= 0) {
                    confirm(API.socialwall.deletePost, record().post.get(postAt(i, 0)).Id);
                }
                if (v.getId() == R.id.imCommentDelete) {
                    // Comment rows lie between a post's first row and its reply row, shown from
                    // the end of commentList.
                    int first = record().annotation.size() + 2;
                    for (Businessreportpost post : record().post) {
                        if (i > first && i < first + post.commentList.size() + 1) {
                            confirm(API.socialwall.deletePostComment, post.commentList.get(post.commentList.size() - 1 - (i - first - 1)).commentID.Id);
                        }
                        first = first + post.commentList.size() + 2;
                    }
                }
                // A picture attachment opens in PhotoView, as in a business report.
                if (v.getId() == R.id.annotationlayout1) {
                    Businessreportannotation annotation = record().annotation.get(i - 2);
                    if (!annotation.fileName.matches(".*\\.(pdf|doc|docx|txt|xlsx|xlsm|xlt|pptx|ppt|pptm).*")) {
                        Intent intent = new Intent(FPCGetCommunicationRecord.this, PhotoView.class);
                        intent.putExtra("imageUrl", annotation.id);
                        startActivity(intent);
                    }
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                print("Long click index : " + v.getTag());
                return true;
            }
        }, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        }, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(businessreportRecordAdapter);
        businessreportRecordAdapter.updateReceiptsList();
    }

    private void confirm(final String url, final String objGUID) {
        confirmDelete(new Runnable() {
            @Override
            public void run() {
                socialwall(url, new String[]{JSONKey.objGUID, objGUID});
            }
        });
    }

    /** One social-wall call; on success the sent draft is cleared and the record reloads. */
    private void socialwall(final String url, String[] parameter) {
        socialwall(url, parameter, new Runnable() {
            @Override
            public void run() {
                if (url.equals(API.socialwall.createPost)) {
                    CommunicationMessage = "";
                } else if (url.equals(API.socialwall.createPostComment)) {
                    ReplyCommunicationMessage = "";
                }
                getData(false);
            }
        });
    }
}
