/*
 * Fetches one visit-history record with API.post and reshapes it in arrange. The first answer
 * builds a BusinessreportRecordAdapter; later answers refresh that adapter in place. onRowClick
 * takes the row number from the clicked view's tag and maps it to an attachment, a post, a comment
 * or a reply row, using the row layout that postRow computes. Every social-wall action goes
 * through send, and deletions first pass through confirmDelete. Each success clears the matching
 * draft and calls getData again. The drafts are static fields, so they are shared by all instances
 * of this screen.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import tw.com.solroro.mobilefpc.crm.Adapter.BusinessreportRecordAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisitHistoryRecordMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Visithistoryannotation;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Visithistorypost;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Visithistorypost_createUserID;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Visithistorypost_postID;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * One visit-history record, opened from FPCVisitHistoryList with titleName, title, id and owner.
 * It reads getVisitHistoryContent and shows it through BusinessreportRecordAdapter in Mode
 * "Visit": header, content, the record owner's attachments, then the posts with their comments
 * and the input row. Posts, comments and likes go to the social wall, and the record reloads
 * after each.
 */
public class FPCVisitHistoryListRecord extends CommonActivity {
    /**
     * Drafts of the message and the reply being typed, kept by BusinessreportRecordAdapter.
     */
    public static String VisitMessage = "";
    public static String ReplyVisitMessage = "";

    Context context;
    TextView tvTitle;
    RecyclerView recyclerView;
    public String titleName = "", title = "", id = "", owner = "";
    /**
     * Stays null until the first answer arrives. getData tests it to decide whether to build the
     * adapter or refresh it.
     */
    BusinessreportRecordAdapter businessreportRecordAdapter;
    /**
     * The list the adapter reads; reloads replace its one element through refreshVisit.
     */
    public ArrayList<VisitHistoryRecordMainMenu> VisithistoryRecordMainMenus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the adapter shows text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpcvisit_history_list_record);
        context = this;
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        owner = intent.getStringExtra("owner");
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getData();
    }

    /**
     * Reads the record. The first answer builds the adapter; later ones refresh it in place.
     */
    private void getData() {
        ShowProgressBar(context);
        // The record is requested by objGUID, using the id extra. View changes in the callbacks
        // below are posted with runOnUiThread.
        API.post(API.VisitHistory.getVisitHistoryContent, new String[]{JSONKey.objGUID, id}, new ResponseCallback() {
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
            public void processException(String result, Object data) {
                processExceptionMain(result, data);
                Log.v("getresult:", result);
            }

            @Override
            public void response(String result) {
                print(result);
                final ArrayList<VisitHistoryRecordMainMenu> getresult = new ArrayList<>();
                // arrange runs before the hop to the UI thread and changes the parsed record in
                // place. The list always holds exactly one record.
                getresult.add(arrange(new Gson().fromJson(result, VisitHistoryRecordMainMenu.class)));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (businessreportRecordAdapter == null) {
                            VisithistoryRecordMainMenus = getresult;
                            tvTitle.setText(title);
                            // The adapter gets only the visit list; the other two list arguments
                            // are null, the owner is "" and the position is 0.
                            businessreportRecordAdapter = new BusinessreportRecordAdapter(context, "", "Visit", 0, null, null, VisithistoryRecordMainMenus, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tag is cast to int, so every view wired to this listener
                                    // must carry an Integer tag.
                                    onRowClick(v, (int) v.getTag());
                                }
                            }, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    print("Long click index : " + v.getTag());
                                    // Long clicks only log the row; returning true consumes the
                                    // event, so no ordinary click follows it.
                                    return true;
                                }
                            }, new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                }
                            }, new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Returning false leaves touches to the views' normal
                                    // handling.
                                    return false;
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(businessreportRecordAdapter);
                        } else {
                            businessreportRecordAdapter.refreshVisit(getresult);
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    /**
     * As the business report does: attachments added by others than the record's owner show as
     * posts, posts run oldest first and each post's comments newest first (the adapter shows them
     * in reverse).
     */
    private VisitHistoryRecordMainMenu arrange(VisitHistoryRecordMainMenu record) {
        ArrayList<Visithistoryannotation> annotationlist = new ArrayList<>();
        // Annotations with isCreater true stay as attachments. Each other annotation becomes a
        // post that takes the annotation's owner as creator name, along with its id, modification
        // time, file name and isOwner, plus an empty postID.
        for (Visithistoryannotation annotation : record.data.annotation) {
            if (annotation.isCreater) {
                annotationlist.add(annotation);
            } else {
                Visithistorypost addpost = new Visithistorypost();
                addpost.createUserID = new Visithistorypost_createUserID();
                addpost.createUserID.Name = annotation.owner;
                addpost.postID = new Visithistorypost_postID();
                addpost.Id = annotation.id;
                addpost.createTime = annotation.modieftime;
                addpost.fileName = annotation.fileName;
                addpost.isOwner = annotation.isOwner;
                // With isCreater false, onRowClick never offers to delete these converted posts.
                addpost.isCreater = false;
                // These are appended after the server's posts, and the sort below merges them by
                // time.
                record.data.post.add(addpost);
            }
        }
        record.data.annotation = annotationlist;
        // Posts are sorted ascending by createTime's natural order. A null createTime in any post
        // makes the sort throw.
        Collections.sort(record.data.post, (a, b) -> a.createTime.compareTo(b.createTime));
        for (Visithistorypost post : record.data.post) {
            // Comments are sorted newest first here; the comment-row mapping in onRowClick
            // reverses this index again.
            Collections.sort(post.commentList, (a, b) -> b.createTime.compareTo(a.createTime));
        }
        return record;
    }

    /**
     * Rows: 0 header, 1 content, 2.. the attachments, then per post its first row, one row per
     * comment and its reply row, and last the input row. Returns the first row of post k.
     */
    private int postRow(int k) {
        // Example: with 3 attachments and posts holding 2 and 0 comments, post 0 starts at row 5
        // and post 1 at 5 + 2 + 2 = 9. Post 0 spans row 5, comment rows 6–7 and reply row 8.
        int row = VisithistoryRecordMainMenus.get(0).data.annotation.size() + 2;
        for (int j = 0; j < k; j++) {
            row = row + VisithistoryRecordMainMenus.get(0).data.post.get(j).commentList.size() + 2;
        }
        return row;
    }

    /**
     * The attachment and new-message checks run first. The loop then tests every post, and at most
     * one branch per post can match, because the row ranges of different posts do not overlap.
     */
    private void onRowClick(View v, int i) {
        final VisitHistoryRecordMainMenu record = VisithistoryRecordMainMenus.get(0);
        if (v.getId() == R.id.annotationlayout1) {
            // Row 2 shows attachment 0, hence i - 2. Only non-document attachments open, in
            // PhotoView.
            if (!isDocument(record.data.annotation.get(i - 2).fileName)) {
                openPhoto(record.data.annotation.get(i - 2).id);
            }
        } else if (v.getId() == R.id.btNewMessage) {
            if (!VisitMessage.equals("")) {
                // A new post attaches to the record itself: objGUID is the record id from the
                // intent, sent with the record's LogicalName.
                send(API.socialwall.createPost, new String[]{JSONKey.objGUID, id, JSONKey.text, VisitMessage, JSONKey.logicalName, record.data.visithistoryrecord.LogicalName});
            }
        }
        for (int k = 0; k < record.data.post.size(); k++) {
            final Visithistorypost post = record.data.post.get(k);
            // first is the post's own row and reply its reply row; its comment rows lie strictly
            // between the two.
            int first = postRow(k), reply = first + post.commentList.size() + 1;
            if (i == first && v.getId() == R.id.imPhoto) {
                openPhoto(post.Id);
            } else if (i == first && v.getId() == R.id.LikeLayout) {
                send(API.socialwall.switchPostLike, new String[]{JSONKey.objGUID, post.Id});
            } else if (i == first && v.getId() == R.id.imPostDelete && post.isCreater) {
                confirm(API.socialwall.deletePost, post.Id);
            } else if (i > first && i < reply && v.getId() == R.id.imCommentDelete) {
                // Example: with 3 comments and first = 5, row 6 gives index 3 - 1 - 0 = 2 and row
                // 8 gives index 0. This undoes the newest-first sort, so the oldest comment sits
                // on the top row.
                confirm(API.socialwall.deletePostComment, post.commentList.get(post.commentList.size() - 1 - (i - first - 1)).commentID.Id);
            } else if (i == reply && (v.getId() == R.id.btReply || v.getId() == R.id.btCancel)) {
                // Opening or closing the reply row only flips local state and redraws; nothing is
                // sent to the server.
                post.reply = !post.reply;
                businessreportRecordAdapter.updateReceiptsList();
            } else if (i == reply && v.getId() == R.id.btReplyMessage && !ReplyVisitMessage.equals("")) {
                send(API.socialwall.createPostComment, new String[]{JSONKey.objGUID, post.Id, JSONKey.text, ReplyVisitMessage, JSONKey.logicalName, record.data.visithistoryrecord.LogicalName});
            }
        }
    }

    private static boolean isDocument(String fileName) {
        // These are substring checks, so ".docx" matches ".doc" and ".xlsx" matches ".xls", and a
        // name such as "a.pdf.jpg" also counts as a document. A null fileName throws.
        for (String type : new String[]{".pdf", ".doc", ".txt", ".xls", ".xlt", ".ppt"}) {
            if (fileName.contains(type)) return true;
        }
        return false;
    }

    private void openPhoto(String imageUrl) {
        Intent intent = new Intent(FPCVisitHistoryListRecord.this, PhotoView.class);
        // The attachment or post id is passed under the imageUrl key.
        intent.putExtra("imageUrl", imageUrl);
        startActivity(intent);
    }

    private void confirm(final String url, final String objGUID) {
        // Nothing is sent unless confirmDelete runs this Runnable. objGUID is the id of the post
        // or comment to delete.
        confirmDelete(new Runnable() {
            @Override
            public void run() {
                send(url, new String[]{JSONKey.objGUID, objGUID});
            }
        });
    }

    /**
     * One social-wall call; on success the sent draft is cleared and the record reloads.
     */
    private void send(final String url, String[] fields) {
        // The inherited socialwall runs this Runnable only on success. The draft to clear is
        // chosen by URL, so a like or a deletion leaves both drafts unchanged.
        socialwall(url, fields, new Runnable() {
            @Override
            public void run() {
                if (url.equals(API.socialwall.createPost)) {
                    VisitMessage = "";
                } else if (url.equals(API.socialwall.createPostComment)) {
                    ReplyVisitMessage = "";
                }
                // Refetches the whole record. The adapter already exists at this point, so getData
                // refreshes it rather than rebuilding it, and the row numbers are recomputed from
                // the new data.
                getData();
            }
        });
    }
}
