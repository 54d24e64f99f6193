/*
 * Shows the detail page of one record in a RecyclerView, always reading element 0 of the list
 * chosen by Mode: Visit and Communication have their own lists, and every other mode uses
 * businessreportRecordMainMenus. Rows run header, content, one row per annotation, then for each
 * post a post row, its comment rows and a reply row, and a last input row. getItemCount,
 * getItemType and onBindViewHolder each redo this same position arithmetic. Clicks reach the
 * caller's listener with the row position in each view's tag, and typed text flows back into
 * annotation models or static text fields on the FPC record classes.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportListRecord;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportRecordMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetCommunicationRecord;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getCommunicationListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryListRecord;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisitHistoryRecordMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;

/**
 * Implements View.OnClickListener only so onCreateViewHolder can pass this as a row listener. The
 * adapter's own onClick does nothing, and onBindViewHolder replaces that listener on every bind
 * with one that forwards to the caller's onClickListener, so row clicks always end up in the
 * caller's handler.
 */
public class BusinessreportRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    //宣告型態
    public enum Item_TYPE { ITEM_Part1, ITEM_Part2, ITEM_Part3, ITEM_Part4, ITEM_Part5_1 , ITEM_Part5_2 , ITEM_Part5_3 , ITEM_Part6 }

    private Context context;
    /**
     * Source list for Business, SalesReport and any mode other than Visit and Communication. Only
     * element 0 is read; its data holds record or salesreportrecord plus the annotation and post
     * lists. The field holds the caller's own list object, not a copy.
     */
    private ArrayList<BusinessreportRecordMainMenu> businessreportRecordMainMenus;
    /**
     * Source list for Communication mode. Element 0's data is itself a list, and Choiceposition
     * selects which entry of it the whole page shows: title, content, annotations, posts and
     * ownership all come from that one entry.
     */
    private List<getCommunicationListMainMenu> CommunicationListMainMenus;
    /**
     * Source list for Visit mode. Element 0's data holds visithistoryrecord, accountrecord,
     * annotation and post, and all four are read by the bind code.
     */
    private ArrayList<VisitHistoryRecordMainMenu> VisithistoryRecordMainMenus;
    /**
     * Caller's handler for every click the adapter wires up: whole rows, annotation cards and
     * delete icons, like and file areas, reply buttons and the input row's tool buttons. It can
     * tell them apart only by the clicked View and the position stored in that View's tag.
     */
    private View.OnClickListener onClickListener;
    /**
     * Called on any long press of a row. The wrapper set in onBindViewHolder always reports the
     * press as consumed, whatever this handler does.
     */
    private View.OnLongClickListener onLongClickListener;
    private View.OnFocusChangeListener onFocusChangeListener;
    private View.OnTouchListener onTouchListener;
    /**
     * owner is shown as the header's tvOwner text in Business mode only. Mode selects data source,
     * layouts and labels and is compared with equals in nearly every method, so it must be
     * non-null. It never changes after construction, so a recycled holder is always rebound in the
     * same mode it was built for.
     */
    private String owner,Mode;
    /**
     * Index into the Communication list's element-0 data. It is fixed for the adapter's lifetime
     * and used only when Mode is Communication.
     */
    private int Choiceposition;
    public static int commentListSize;
    GlobalData globalData;

    /**
     * Stores every argument as given. The lists are kept by reference, so the refresh methods
     * below clear and refill the caller's own list objects, and any change the caller makes to
     * those lists shows up after updateReceiptsList. Nothing is checked here; a null list fails
     * only when a method first touches it.
     */
    public BusinessreportRecordAdapter(Context context,
                                       String Owner,
                                       String mode,
                                       int choiceposition,
                                       ArrayList<BusinessreportRecordMainMenu> BusinessreportRecordMainMenus,
                                       List<getCommunicationListMainMenu> communicationListMainMenus,
                                       ArrayList<VisitHistoryRecordMainMenu> visithistoryRecordMainMenus,
                                       View.OnClickListener onClickListener,
                                       View.OnLongClickListener onLongClickListener,
                                       View.OnFocusChangeListener onFocusChangeListener,
                                       View.OnTouchListener onTouchListener) {

        this.context = context;
        this.owner = Owner;
        this.Mode = mode;
        this.Choiceposition = choiceposition;
        this.businessreportRecordMainMenus = BusinessreportRecordMainMenus;
        this.CommunicationListMainMenus = communicationListMainMenus;
        this.VisithistoryRecordMainMenus = visithistoryRecordMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
        this.onFocusChangeListener = onFocusChangeListener;
        this.onTouchListener = onTouchListener;
    }

    /**
     * Redraws every row without changing any list. Use it after the caller has edited one of the
     * shared lists in place, since the adapter reads them directly on each count and bind and
     * keeps no cached sizes.
     */
    public void updateReceiptsList() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the held list rather than the reference, so the caller's original
     * list object changes too. The argument has to be a different list object: clear() runs first,
     * so passing the held list itself leaves it empty, and in Business mode getItemCount then
     * returns 0.
     */
    public void refreshBusiness(ArrayList<BusinessreportRecordMainMenu> BusinessreportRecordMainMenus){
        businessreportRecordMainMenus.clear();
        businessreportRecordMainMenus.addAll(BusinessreportRecordMainMenus);
        notifyDataSetChanged();
    }

    /**
     * Same in-place swap for the Visit list. An empty argument makes getItemCount return 0 in
     * Visit mode, so none of the bind code reaches its get(0) calls.
     */
    public void refreshVisit(ArrayList<VisitHistoryRecordMainMenu> VisithistoryRecordMainMenus){
        this.VisithistoryRecordMainMenus.clear();
        this.VisithistoryRecordMainMenus.addAll(VisithistoryRecordMainMenus);
        notifyDataSetChanged();
    }

    /**
     * Same in-place swap for the Communication list. Choiceposition is not changed, so the new
     * element 0's data must still have an entry at that index before the next count or bind.
     */
    public void refreshCommunication(List<getCommunicationListMainMenu> communicationListMainMenus){
        this.CommunicationListMainMenus.clear();
        this.CommunicationListMainMenus.addAll(communicationListMainMenus);
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout for a view type that getItemType produced. Part2 has two layouts chosen
     * by Mode, and ViewHolderitem2 repeats the same Mode test when finding its views, so the two
     * tests must be changed together.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //宣告回傳型態
        RecyclerView.ViewHolder viewHolder;

        //判斷
        if (viewType == Item_TYPE.ITEM_Part1.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part1, parent, false);
            viewHolder = new ViewHolderitem1(view);
            // This adapter listener has an empty onClick and is replaced in onBindViewHolder
            // before the row is shown; the same holds for each setOnClickListener(this) below.
            view.setOnClickListener(this);
        }else if (viewType == Item_TYPE.ITEM_Part2.ordinal()) {
            // Visit, Communication and SalesReport use the part2_1 layout with the full set of
            // text views. Business and any other mode get the part2 layout, in which only tv1 and
            // layout1 are looked up.
            if(Mode.equals("Visit") || Mode.equals("Communication") || Mode.equals("SalesReport")){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part2_1, parent, false);
                viewHolder = new ViewHolderitem2(view);
                view.setOnClickListener(this);
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part2, parent, false);
                viewHolder = new ViewHolderitem2(view);
                view.setOnClickListener(this);
            }
        }else if (viewType == Item_TYPE.ITEM_Part3.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part3, parent, false);
            // Each Part3 holder gets its own pair of watchers, attached once in the holder
            // constructor. onBindViewHolder only moves their position, so the watchers travel with
            // the holder as it is recycled from one annotation to another.
            viewHolder = new ViewHolderitem3(view, new SubjectEditTextListener(),new NoteEditTextListener());
            view.setOnClickListener(this);
        }else if (viewType == Item_TYPE.ITEM_Part4.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part4, parent, false);
            viewHolder = new ViewHolderitem4(view);
            view.setOnClickListener(this);
        }else if (viewType == Item_TYPE.ITEM_Part5_1.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part5_1, parent, false);
            viewHolder = new ViewHolderitem5_1(view);
            view.setOnClickListener(this);
        }else if (viewType == Item_TYPE.ITEM_Part5_2.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part5_2, parent, false);
            viewHolder = new ViewHolderitem5_2(view);
            view.setOnClickListener(this);
        }else if (viewType == Item_TYPE.ITEM_Part5_3.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part5_3, parent, false);
            viewHolder = new ViewHolderitem5_3(view);
            view.setOnClickListener(this);
        }else if (viewType == Item_TYPE.ITEM_Part6.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_detail_part6, parent, false);
            viewHolder = new ViewHolderitem6(view);
            view.setOnClickListener(this);
        }else{
            // A view type matching none of the Item_TYPE ordinals tested above gets null instead
            // of a holder.
            return null;
        }

        return viewHolder;
    }

    /**
     * Header row views. The tvNlayout containers let a mode hide a whole label-and-value line at
     * once. Which value views receive text depends on Mode in onBindViewHolder; Business fills
     * tvTitle, which the other modes leave as inflated.
     */
    class ViewHolderitem1 extends RecyclerView.ViewHolder {
        LinearLayout layout1,tv0layout,tv1layout,tv2layout,tv3layout,tv4layout,tv5layout;
        TextView tv0,tv1,tv2,tv3,tv4,tv5,tvTitle,tvOptionValue,tvOwner,tvReporter,tvGcrm_accountName,tvCreatedon;
        public ViewHolderitem1(@NonNull View itemView) {
            super(itemView);

            tv0 = itemView.findViewById(R.id.tv0);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvOptionValue = itemView.findViewById(R.id.tvOptionValue);
            tvOwner = itemView.findViewById(R.id.tvOwner);
            tvReporter = itemView.findViewById(R.id.tvReporter);
            tvGcrm_accountName = itemView.findViewById(R.id.tvGcrm_accountName);
            tvCreatedon = itemView.findViewById(R.id.tvCreatedon);
            layout1 = itemView.findViewById(R.id.layout1);
            tv0layout= itemView.findViewById(R.id.tv0layout);
            tv1layout= itemView.findViewById(R.id.tv1layout);
            tv2layout= itemView.findViewById(R.id.tv2layout);
            tv3layout= itemView.findViewById(R.id.tv3layout);
            tv4layout= itemView.findViewById(R.id.tv4layout);
            tv5layout= itemView.findViewById(R.id.tv5layout);
        }
    }

    /**
     * Content row views. In the short part2 layout only tv1 and layout1 are found and the other
     * fields stay null, which is why the Business bind touches just those two.
     */
    class ViewHolderitem2 extends RecyclerView.ViewHolder {
        TextView tv1,tv2,tv3,tv4,tv5,tvInformation,tvStatus,tvCustomerContent,tvCompanyPhone,tvCompanyAddress;
        LinearLayout layout1;
        public ViewHolderitem2(@NonNull View itemView) {
            super(itemView);

            // Must match the Mode test in onCreateViewHolder, because findViewById returns null
            // for an id missing from the inflated layout and the bind code would then fail on that
            // field.
            if(Mode.equals("Visit") || Mode.equals("Communication") || Mode.equals("SalesReport")){
                tv1 = itemView.findViewById(R.id.tv1);
                tv2 = itemView.findViewById(R.id.tv2);
                tv3 = itemView.findViewById(R.id.tv3);
                tv4 = itemView.findViewById(R.id.tv4);
                tv5 = itemView.findViewById(R.id.tv5);
                tvInformation = itemView.findViewById(R.id.tvInformation);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                tvCustomerContent = itemView.findViewById(R.id.tvCustomerContent);
                tvCompanyPhone = itemView.findViewById(R.id.tvCompanyPhone);
                tvCompanyAddress = itemView.findViewById(R.id.tvCompanyAddress);
                layout1 = itemView.findViewById(R.id.layout1);
            }else{
                tv1 = itemView.findViewById(R.id.tv1);
                layout1 = itemView.findViewById(R.id.layout1);
            }
        }
    }

    /**
     * Annotation row views: editable subject and note, file name, modified time, a photo view, a
     * file-type icon view and a delete icon. The two watchers belong to this holder and write
     * edits back to the annotation at whatever position the holder was last bound to.
     */
    class ViewHolderitem3 extends RecyclerView.ViewHolder {
        EditText tvSubject,tvNoteText;
        TextView tv1,tv2,tv3,tv4,tvFileName,tvModieftime;
        ImageView imFilePhoto,imFilePhotoType2,imDelete;
        LinearLayout annotationlayout1;
        Drawable defaultBackground;
        public SubjectEditTextListener subEditTextListener;
        public NoteEditTextListener noteEditTextListener;

        public ViewHolderitem3(@NonNull View itemView,SubjectEditTextListener subEditTextListener,NoteEditTextListener noteEditTextListener) {
            super(itemView);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvNoteText = itemView.findViewById(R.id.tvNoteText);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvModieftime = itemView.findViewById(R.id.tvModieftime);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            imFilePhoto = itemView.findViewById(R.id.imFilePhoto);
            imFilePhotoType2 = itemView.findViewById(R.id.imFilePhotoType2);
            imDelete = itemView.findViewById(R.id.imDelete);
            annotationlayout1 = itemView.findViewById(R.id.annotationlayout1);
            // Saved so a recycled holder that last showed the bottom annotation, and so got the
            // rounded radiuswhitebottom background, can be given its layout background back when
            // it shows any other annotation.
            defaultBackground = annotationlayout1.getBackground();
            this.subEditTextListener = subEditTextListener;
            this.noteEditTextListener = noteEditTextListener;
            // Attached once here and never removed. Because setText in onBindViewHolder also fires
            // them, the position update there has to come before setText.
            tvSubject.addTextChangedListener(subEditTextListener);
            tvNoteText.addTextChangedListener(noteEditTextListener);
        }
    }

    /**
     * Writes each subject edit into the annotation model, choosing the list by Mode. The stored
     * position is the adapter row, so the annotation index is position minus 2, after the header
     * and content rows: row 2 edits annotation 0.
     */
    private class SubjectEditTextListener implements TextWatcher {
        private int position;
        /**
         * Called by onBindViewHolder before tvSubject.setText, so the change that setText fires
         * lands on the newly bound annotation. With the old position still set, it would copy this
         * annotation's subject into whichever annotation the holder showed before.
         */
        public void updatePosition(int position) {
            this.position = position;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Must use the same list and index as the bind code: Visit writes element 0's
            // annotation list, Communication the annotations of data entry Choiceposition, and
            // every other mode businessreportRecordMainMenus. For example row 4 in Communication
            // mode writes annotation 2 of that entry.
            if(Mode.equals("Visit")){
                VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).subject = charSequence.toString();
            }else if(Mode.equals("Communication")){
                CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).subject = charSequence.toString();
            }else{
                businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).subject = charSequence.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Twin of SubjectEditTextListener for the note field: same row-to-annotation arithmetic and
     * mode routing, but it writes noteText instead of subject.
     */
    private  class NoteEditTextListener implements TextWatcher {
        private int position;
        /**
         * Must be updated before tvNoteText.setText in onBindViewHolder, for the same reason as
         * the subject watcher: setText fires onTextChanged with whatever position is stored.
         */
        public void updatePosition(int position){
            this.position = position;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Any list chosen here must be the one the Part3 bind code read the note from;
            // otherwise the echo from setText would write into a different annotation.
            if(Mode.equals("Visit")){
                VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).noteText = charSequence.toString();
            }else if (Mode.equals("Communication")){
                CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).noteText = charSequence.toString();
            }else{
                businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).noteText = charSequence.toString();
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    class ViewHolderitem4 extends RecyclerView.ViewHolder {
        LinearLayout layout1;
        TextView tvMessageTitle;
        public ViewHolderitem4(@NonNull View itemView) {
            super(itemView);
            tvMessageTitle = itemView.findViewById(R.id.tvMessageTitle);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }

    /**
     * Post row views. MessageLayout is made visible only on the first post's row, ReportLikeLayout
     * holds the like control for the Business record itself, and the post body shows either text
     * with LikeLayout or an attachment through FileLayout or imPhoto.
     */
    class ViewHolderitem5_1 extends RecyclerView.ViewHolder {
        LinearLayout layout1,MessageLayout,ReportLikeLayout,LikeLayout,FileLayout;
        TextView tvMessage,personalNameText,tvName,tvContent,tvLikeCount,tvTime,tvFileName,ReporttvLikeCount;
        ImageView ReportimLike,personalNameImage,imPostDelete,imLike,imPhoto,imFile;
        RelativeLayout picture, no_picture;
        public ViewHolderitem5_1(@NonNull View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            personalNameText = itemView.findViewById(R.id.personalNameText);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            ReporttvLikeCount = itemView.findViewById(R.id.ReporttvLikeCount);
            ReportimLike = itemView.findViewById(R.id.ReportimLike);
            // The avatar view is found under the id logo, while its field is named
            // personalNameImage.
            personalNameImage = itemView.findViewById(R.id.logo);
            imPostDelete = itemView.findViewById(R.id.imPostDelete);
            imLike = itemView.findViewById(R.id.imLike);
            imPhoto = itemView.findViewById(R.id.imPhoto);
            imFile = itemView.findViewById(R.id.imFile);
            ReportLikeLayout = itemView.findViewById(R.id.ReportLikeLayout);
            layout1 = itemView.findViewById(R.id.layout1);
            MessageLayout = itemView.findViewById(R.id.MessageLayout);
            LikeLayout = itemView.findViewById(R.id.LikeLayout);
            FileLayout = itemView.findViewById(R.id.FileLayout);
            picture = itemView.findViewById(R.id.picture);
            no_picture = itemView.findViewById(R.id.no_picture);
        }
    }

    /**
     * Comment row views. The bind code picks which comment they show from the row position, and
     * shows imCommentDelete only for comments whose isOwner is set.
     */
    class ViewHolderitem5_2 extends RecyclerView.ViewHolder {
        TextView personalNameText,tvName,tvContent,tvTime;
        ImageView personalNameImage,imCommentDelete;
        LinearLayout layout1;
        RelativeLayout picture, no_picture;
        public ViewHolderitem5_2(@NonNull View itemView) {
            super(itemView);
            personalNameText = itemView.findViewById(R.id.personalNameText);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
            personalNameImage = itemView.findViewById(R.id.logo);
            imCommentDelete = itemView.findViewById(R.id.imCommentDelete);
            layout1 = itemView.findViewById(R.id.layout1);
            picture = itemView.findViewById(R.id.picture);
            no_picture = itemView.findViewById(R.id.no_picture);
        }
    }

    /**
     * Reply row views: the btReply button, ReplyInputLayout with etContent, btReplyMessage and
     * btCancel, and ReplyLayout, which the bind shows instead of the input area in most states.
     */
    class ViewHolderitem5_3 extends RecyclerView.ViewHolder {
        LinearLayout layout1, ReplyInputLayout, ReplyLayout, btReply, btReplyMessage, btCancel;
        EditText etContent;
        TextView tvBt;
        /**
         * The watcher currently attached to etContent. onBindViewHolder removes it before adding a
         * new one, so each bind leaves exactly one watcher on the field.
         */
        TextWatcher textWatcher;
        public ViewHolderitem5_3(@NonNull View itemView) {
            super(itemView);
            layout1 = itemView.findViewById(R.id.layout1);
            ReplyInputLayout = itemView.findViewById(R.id.ReplyInputLayout);
            ReplyLayout = itemView.findViewById(R.id.ReplyLayout);
            btReply = itemView.findViewById(R.id.btReply);
            btReplyMessage = itemView.findViewById(R.id.btReplyMessage);
            btCancel = itemView.findViewById(R.id.btCancel);
            etContent = itemView.findViewById(R.id.etContent);
            tvBt = itemView.findViewById(R.id.tvBt);
        }
    }

    /**
     * Final input row views: the message field and btNewMessage, ToolBoxLayout with Camera, Photo
     * and UploadFile, and DeleteLayout, whose visibility depends on the record's isOwner flag.
     */
    class ViewHolderitem6 extends RecyclerView.ViewHolder {
        TextView tvNewMessage;
        LinearLayout layout1, btNewMessage, ToolBoxLayout, Camera, Photo, UploadFile,DeleteLayout;
        EditText etContent;
        /**
         * Same role as the reply row's textWatcher: it remembers the one watcher attached to
         * etContent so the next bind can remove it first.
         */
        TextWatcher textWatcher;
        public ViewHolderitem6(@NonNull View itemView) {
            super(itemView);
            tvNewMessage = itemView.findViewById(R.id.tvNewMessage);
            etContent = itemView.findViewById(R.id.etContent);
            layout1 = itemView.findViewById(R.id.layout1);
            btNewMessage = itemView.findViewById(R.id.btNewMessage);
            ToolBoxLayout = itemView.findViewById(R.id.ToolBoxLayout);
            Camera = itemView.findViewById(R.id.Camera);
            Photo = itemView.findViewById(R.id.Photo);
            UploadFile = itemView.findViewById(R.id.UploadFile);
            DeleteLayout = itemView.findViewById(R.id.DeleteLayout);
        }
    }

    /**
     * RecyclerView asks for the type of each position here; the answer is the ordinal that
     * onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Maps a row index to a row kind. Rows 0 and 1 are header and content, rows 2 to annotation
     * count plus 1 are annotations, then each post takes a post row, one row per comment and a
     * reply row; any index past them is the input row. Example with 1 annotation and posts of 2
     * and 0 comments: row 2 annotation, 3 post, 4 and 5 comments, 6 reply, 7 post, 8 reply, 9
     * input.
     */
    public int getItemType(int i){
        if(Mode.equals("Visit")){//visit拜訪紀錄
            if(i==0){
                return Item_TYPE.ITEM_Part1.ordinal();
            }else if(i==1){
                return Item_TYPE.ITEM_Part2.ordinal();
            }else if(i>1&&i<VisithistoryRecordMainMenus.get(0).data.annotation.size()+2){
                return Item_TYPE.ITEM_Part3.ordinal();
            }
            else{//有無摘要
                // Both arms equal annotation size plus 2, the index of the first post row: 0
                // annotations give 2, 3 annotations give 5.
                int count = (VisithistoryRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : VisithistoryRecordMainMenus.get(0).data.annotation.size() + 2;
                // Walks the posts in order with count at the current post's row. A post with c
                // comments spans rows count to count plus c plus 1.
                for(int k = 0; k< VisithistoryRecordMainMenus.get(0).data.post.size(); k++){
                    if(i==count){
                        return Item_TYPE.ITEM_Part5_1.ordinal();//文章
                    }else{
                        // Comment rows lie strictly between the post row and its reply row: with
                        // count 3 and 2 comments they are rows 4 and 5.
                        if(i>count && i<VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){//文章+留言
                            return Item_TYPE.ITEM_Part5_2.ordinal();
                        }else if(i==VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){//按讚+回覆留言
                            return Item_TYPE.ITEM_Part5_3.ordinal();
                        }else{
                            // Skips this post's block of c plus 2 rows, the post, its comments and
                            // its reply, so count lands on the next post row.
                            count=count+VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                        }
                    }
                }
            }
        }else if(Mode.equals("Communication")){//communication溝通紀錄
            // Communication follows the Visit layout exactly but reads the data entry at
            // Choiceposition of element 0, so annotation and post counts must match the same entry
            // used in getItemCount.
            if(i==0){
                return Item_TYPE.ITEM_Part1.ordinal();
            }else if(i==1){
                return Item_TYPE.ITEM_Part2.ordinal();
            }else if(i>1&&i<CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size()+2){
                return Item_TYPE.ITEM_Part3.ordinal();
            }
            else{//有無摘要
                int count = (CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() == 0) ? 2 : CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() + 2;
                for(int k = 0; k< CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size(); k++){
                    if(i==count){
                        return Item_TYPE.ITEM_Part5_1.ordinal();//文章
                    }else{
                        if(i>count && i<CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()+count+1){//文章+留言
                            return Item_TYPE.ITEM_Part5_2.ordinal();
                        }else if(i==(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()) + count+1){//按讚+回覆留言
                            return Item_TYPE.ITEM_Part5_3.ordinal();
                        }else{
                            count=count+ CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()+2;
                        }
                    }
                }
            }
        }else{//有無摘要
            // Business, SalesReport and every other mode share the header, content and annotation
            // rows; only the post section differs between Business and the rest.
            if(i==0){
                return Item_TYPE.ITEM_Part1.ordinal();
            }else if(i==1){
                return Item_TYPE.ITEM_Part2.ordinal();
            }else if(i>1&&i<businessreportRecordMainMenus.get(0).data.annotation.size()+2){
                return Item_TYPE.ITEM_Part3.ordinal();
            }
            // Business keeps one Part5_1 row even when there are no posts, so the record's own
            // like control and MessageLayout still appear. getItemCount adds the matching extra
            // row.
            if(Mode.equals("Business")){
                int count;

                //沒留言、沒文章
                if(businessreportRecordMainMenus.get(0).data.post.size()==0){
                    // With no posts the single Part5_1 row sits right after the annotations: row 2
                    // with none, row 5 with 3 annotations. The next row is the input row, so 3
                    // annotations give rows 0 to 6, matching getItemCount's 4 plus 3.
                    if(i==2||i==businessreportRecordMainMenus.get(0).data.annotation.size()+2){
                        return Item_TYPE.ITEM_Part5_1.ordinal();//文章
                    }
                }else{
                    // With posts present Business uses the same post walk as the other modes,
                    // starting at annotation size plus 2.
                    count = (businessreportRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                    for(int k = 0; k< businessreportRecordMainMenus.get(0).data.post.size(); k++){
                        if(i==count){
                            return Item_TYPE.ITEM_Part5_1.ordinal();//文章
                        }else{
                            if(i>count && i<businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){//文章+留言
                                return Item_TYPE.ITEM_Part5_2.ordinal();
                            }else if(i==businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + count+1){//按讚+回覆留言
                                return Item_TYPE.ITEM_Part5_3.ordinal();
                            }else{
                                count=count+businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                            }
                        }
                    }
                }
            }else{
                // SalesReport and other modes: same post walk as Visit, with no extra row when
                // posts are empty, so the input row follows the annotations directly.
                int count = (businessreportRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                for(int k = 0; k< businessreportRecordMainMenus.get(0).data.post.size(); k++){
                    if(i==count){
                        return Item_TYPE.ITEM_Part5_1.ordinal();//文章
                    }else{
                        if(i>count && i<businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){//文章+留言
                            return Item_TYPE.ITEM_Part5_2.ordinal();
                        }else if(i==businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + count+1){//按讚+回覆留言
                            return Item_TYPE.ITEM_Part5_3.ordinal();
                        }else{
                            count=count+businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                        }
                    }
                }
            }
        }
        // Reached for every index past the post section, and outside Business right after the
        // annotations when there are no posts; getItemCount makes this the last row.
        return Item_TYPE.ITEM_Part6.ordinal();//最後輸入匡
    }

    /**
     * Counts 3 rows for header, content and input, plus one per annotation, two per post for its
     * post and reply rows, and one per comment across all posts. An empty source list gives 0,
     * which also keeps every get(0) in the type and bind methods from running.
     */
    @Override
    public int getItemCount() {
        if(Mode.equals("Visit")){
            if(VisithistoryRecordMainMenus.size()!=0){
                // messageSize totals the comments of all posts; posts with 2 and 0 comments give
                // 2.
                int messageSize = 0;
                for(int i=0;i<VisithistoryRecordMainMenus.get(0).data.post.size();i++){
                    messageSize = messageSize + VisithistoryRecordMainMenus.get(0).data.post.get(i).commentList.size();
                }
                // The zero-annotation test runs first, so a page with neither annotations nor
                // posts already returns 3 here.
                if(VisithistoryRecordMainMenus.get(0).data.annotation.size() == 0) {
                    // For 0 annotations and posts with 2 and 0 comments: 3 + 2 + 2 + 2 = 9 rows,
                    // indexes 0 to 8, with the input row at 8 as getItemType computes.
                    return 3 + VisithistoryRecordMainMenus.get(0).data.post.size() + VisithistoryRecordMainMenus.get(0).data.post.size() + messageSize;
                }else if(VisithistoryRecordMainMenus.get(0).data.post.size()==0){
                    // Annotations but no posts: header, content, the annotations and the input
                    // row, so 3 annotations give 6 rows.
                    return 3+ VisithistoryRecordMainMenus.get(0).data.annotation.size();
                }else if(VisithistoryRecordMainMenus.get(0).data.annotation.size()== 0&&VisithistoryRecordMainMenus.get(0).data.post.size()== 0){
                    return 3;
                }else{
                    // General case matching getItemType: 1 annotation and posts of 2 and 0
                    // comments give 3 + 1 + 2 + 2 + 2 = 10 rows, with the input row at 9.
                    return 3 + VisithistoryRecordMainMenus.get(0).data.annotation.size() + VisithistoryRecordMainMenus.get(0).data.post.size() + VisithistoryRecordMainMenus.get(0).data.post.size() + messageSize;
                }

            }else{
                return 0;
            }
        }else if(Mode.equals("Communication")){
            // Same counting for Communication, taken from the data entry at Choiceposition.
            if(CommunicationListMainMenus.size()!=0){
                int messageSize = 0;
                for(int i=0;i<CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size();i++){
                    messageSize = messageSize + CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(i).commentList.size();
                }
                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() == 0) {
                    return 3 + CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size() + CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size() + messageSize;
                }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size()==0){
                    return 3+ CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size();
                }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size()== 0&& CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size() == 0){
                    return 3;
                }else{
                    return 3 + CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() + CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size() + CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size() + messageSize;
                }
            }else{
                return 0;
            }
        } else if(Mode.equals("Business")){
            // Business counts one more row than the other modes when there are no posts, for the
            // Part5_1 row getItemType keeps; with posts the formula matches the others.
            if(businessreportRecordMainMenus.size()!=0){
                int messageSize = 0;
                for(int i=0;i<businessreportRecordMainMenus.get(0).data.post.size();i++){
                    messageSize = messageSize + businessreportRecordMainMenus.get(0).data.post.get(i).commentList.size();
                }
                //沒留言文章，沒有摘要，但仍要顯示溝通訊息
                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0&&businessreportRecordMainMenus.get(0).data.post.size()==0){
                    // No annotations and no posts: header, content, the post-less Part5_1 row and
                    // the input row, 4 in all.
                    return 4 + businessreportRecordMainMenus.get(0).data.annotation.size();
                }
                else if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0) {
                    return 3 + businessreportRecordMainMenus.get(0).data.post.size() + businessreportRecordMainMenus.get(0).data.post.size() + messageSize;
                }else if(businessreportRecordMainMenus.get(0).data.post.size()==0){
                    // Posts empty but annotations present: 3 annotations give 4 + 3 = 7 rows, the
                    // Part5_1 row at 5 and the input row at 6.
                    return 4 + businessreportRecordMainMenus.get(0).data.annotation.size();
                }else{
                    return 3 + businessreportRecordMainMenus.get(0).data.annotation.size() + businessreportRecordMainMenus.get(0).data.post.size() + businessreportRecordMainMenus.get(0).data.post.size() + messageSize;
                }
            }
        }else{
            // SalesReport and any other mode count like Visit, reading
            // businessreportRecordMainMenus.
            if(businessreportRecordMainMenus.size()!=0){
                int messageSize = 0;
                for(int i=0;i<businessreportRecordMainMenus.get(0).data.post.size();i++){
                    messageSize = messageSize + businessreportRecordMainMenus.get(0).data.post.get(i).commentList.size();
                }
                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0) {
                    return 3 + businessreportRecordMainMenus.get(0).data.post.size() + businessreportRecordMainMenus.get(0).data.post.size() + messageSize;
                }else if(businessreportRecordMainMenus.get(0).data.post.size()==0){
                    return 3+ businessreportRecordMainMenus.get(0).data.annotation.size();
                }else if(businessreportRecordMainMenus.get(0).data.annotation.size()== 0&&businessreportRecordMainMenus.get(0).data.post.size()== 0){
                    return 3;
                }else{
                    return 3 + businessreportRecordMainMenus.get(0).data.annotation.size() + businessreportRecordMainMenus.get(0).data.post.size() + businessreportRecordMainMenus.get(0).data.post.size() + messageSize;
                }
            }
        }
        // Reached when businessreportRecordMainMenus is empty in Business or any mode other than
        // Visit and Communication, giving an empty page.
        return 0;
    }

    /**
     * Binds by holder class, not by view type, then works out which annotation, post or comment
     * the position stands for with the same walk as getItemType. Rebinding sets both arms of most
     * visibility choices so recycled holders are reset; because Mode is fixed, anything a mode
     * always hides needs no reset.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The position tag on the row and on each child view below lets the caller's handlers,
        // which receive only the View, find the row index with getTag().
        holder.itemView.setTag(position);
        // A new forwarding listener per bind replaces the one set in onCreateViewHolder, so row
        // clicks go to the caller's onClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        // Returns true after forwarding, so the long press counts as consumed and does not also
        // fire the row's click listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        // Header row: labels tv0 to tv5 and the value views are filled per mode, and modes with
        // fewer lines hide their tvNlayout containers.
        if(holder instanceof ViewHolderitem1){//part 1
            ViewHolderitem1 Item1 = (ViewHolderitem1) holder;
            Item1.layout1.setTag(position);
            Item1.tv0layout.setTag(position);
            Item1.tv1layout.setTag(position);
            Item1.tv2layout.setTag(position);
            Item1.tv3layout.setTag(position);
            Item1.tv4layout.setTag(position);
            Item1.tv5layout.setTag(position);
            Item1.tv0.setTag(position);
            Item1.tv1.setTag(position);
            Item1.tv2.setTag(position);
            Item1.tv3.setTag(position);
            Item1.tv4.setTag(position);
            Item1.tv5.setTag(position);
            Item1.tvTitle.setTag(position);
            Item1.tvOptionValue.setTag(position);
            Item1.tvOwner.setTag(position);
            Item1.tvReporter.setTag(position);
            Item1.tvCreatedon.setTag(position);
            Item1.tvGcrm_accountName.setTag(position);
            // Text sizes come from the worsize getters on GlobalData.GD and are reapplied on every
            // bind, so rows follow the current values whenever they are recycled or redrawn.
            Item1.tvTitle.setTextSize(GlobalData.GD.worsize_14_get());
            Item1.tvOptionValue.setTextSize(GlobalData.GD.worsize_14_get());
            Item1.tvOwner.setTextSize(GlobalData.GD.worsize_14_get());
            Item1.tvReporter.setTextSize(GlobalData.GD.worsize_14_get());
            Item1.tvCreatedon.setTextSize(GlobalData.GD.worsize_14_get());
            Item1.tvGcrm_accountName.setTextSize(GlobalData.GD.worsize_14_get());
            if(Mode.equals("Visit")){
                Item1.tv0layout.setVisibility(View.GONE);
                Item1.tv1.setText("主旨");
                Item1.tv2.setText("公司");
                Item1.tv3.setText("業務員");
                Item1.tv4.setText("開始日期");
                Item1.tv5.setText("結束日期");
                Item1.tvOptionValue.setText(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.gcrm_name);
                Item1.tvOwner.setText(VisithistoryRecordMainMenus.get(0).data.accountrecord.gcrm_searchWord);
                Item1.tvGcrm_accountName.setText(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.gcrm_visitstarttime);
                Item1.tvReporter.setText(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.ownerid.Name);
                Item1.tvCreatedon.setText(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.gcrm_visitendtime);
            }else if(Mode.equals("Communication")){
                Item1.tv1.setText("主旨");
                Item1.tv2.setText("交流日期");
                Item1.tvOptionValue.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).title);
                Item1.tvOwner.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).datetime);
                Item1.tv0layout.setVisibility(View.GONE);
                Item1.tv3layout.setVisibility(View.GONE);
                Item1.tv4layout.setVisibility(View.GONE);
                Item1.tv5layout.setVisibility(View.GONE);
            }else if(Mode.equals("Business")){
                Item1.tvTitle.setText(businessreportRecordMainMenus.get(0).data.record.gcrm_name);
                // optionValue becomes an optionSet index by subtracting 1, except that 0 stays 0:
                // values 0 and 1 both show entry 0, and 3 shows entry 2.
                int optionvalue = businessreportRecordMainMenus.get(0).data.record.gcrm_subjecttype.optionValue;
                if(optionvalue==0){
                    Item1.tvOptionValue.setText(businessreportRecordMainMenus.get(0).data.record.gcrm_subjecttype.optionSet.get(optionvalue));
                }else{
                    Item1.tvOptionValue.setText(businessreportRecordMainMenus.get(0).data.record.gcrm_subjecttype.optionSet.get(optionvalue - 1));
                }
                // The header's owner text is the string passed to the constructor, not a field of
                // the record.
                Item1.tvOwner.setText(owner);
                // A record without an account shows an empty string instead of failing on
                // gcrm_account.Name.
                if(businessreportRecordMainMenus.get(0).data.record.gcrm_account == null){
                    Item1.tvGcrm_accountName.setText("");
                }else{
                    Item1.tvGcrm_accountName.setText(businessreportRecordMainMenus.get(0).data.record.gcrm_account.Name);
                }
                Item1.tvReporter.setText(businessreportRecordMainMenus.get(0).data.record.ownerid.Name);
                Item1.tvCreatedon.setText(businessreportRecordMainMenus.get(0).data.record.createdon);
            }else if(Mode.equals("SalesReport")){
                Item1.tv1.setText("客戶名稱");
                Item1.tv2.setText("客戶編號");
                Item1.tv3.setText("洽談時間與地點");
                Item1.tv4.setText("主旨");

                Item1.tvOptionValue.setText(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_cuabr);
                Item1.tvOwner.setText(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_vhno);
                Item1.tvReporter.setText(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_tmsite);
                Item1.tvGcrm_accountName.setText(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_sbj);

                Item1.tv0layout.setVisibility(View.GONE);
                Item1.tv5layout.setVisibility(View.GONE);
            }
        }
        // Content row: each mode fills a different set of views. A mode not named here binds
        // nothing, and a holder built from the short part2 layout has only tv1 and layout1.
        if(holder instanceof ViewHolderitem2){//part 2
            if(Mode.equals("Visit")){
                ViewHolderitem2 Item2_1 = (ViewHolderitem2) holder;
                Item2_1.layout1.setTag(position);
                Item2_1.tv1.setTag(position);
                Item2_1.tv2.setTag(position);
                Item2_1.tv3.setTag(position);
                Item2_1.tv4.setTag(position);
                Item2_1.tv5.setTag(position);
                Item2_1.tvInformation.setTag(position);
                Item2_1.tvStatus.setTag(position);
                Item2_1.tvCustomerContent.setTag(position);
                Item2_1.tvCompanyPhone.setTag(position);
                Item2_1.tvCompanyAddress.setTag(position);
                Item2_1.tvInformation.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvStatus.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvCustomerContent.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvCompanyPhone.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvCompanyAddress.setTextSize(GlobalData.GD.worsize_18_get());
                // Visit fills the five value views from visithistoryrecord and accountrecord,
                // keeping the labels as inflated.
                Item2_1.tvInformation.setText(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.gcrm_infomation);
                Item2_1.tvStatus.setText(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.gcrm_response);
                Item2_1.tvCustomerContent.setText(VisithistoryRecordMainMenus.get(0).data.accountrecord.gcrm_coctm);
                Item2_1.tvCompanyPhone.setText(VisithistoryRecordMainMenus.get(0).data.accountrecord.telephone1);
                Item2_1.tvCompanyAddress.setText(VisithistoryRecordMainMenus.get(0).data.accountrecord.address1_composite);
                // With no annotation rows below it, the content row switches to the shapewhite
                // background; otherwise the layout's own background stays.
                if(VisithistoryRecordMainMenus.get(0).data.annotation.size() == 0){
                    Item2_1.layout1.setBackgroundResource(R.drawable.shapewhite);
                }
            }else if(Mode.equals("Communication")){
                ViewHolderitem2 Item2_1 = (ViewHolderitem2) holder;
                Item2_1.layout1.setTag(position);
                Item2_1.tv1.setTag(position);
                Item2_1.tv2.setTag(position);
                Item2_1.tv3.setTag(position);
                Item2_1.tv4.setTag(position);
                Item2_1.tv5.setTag(position);
                Item2_1.tvInformation.setTag(position);
                Item2_1.tvStatus.setTag(position);
                Item2_1.tvCustomerContent.setTag(position);
                Item2_1.tvCompanyPhone.setTag(position);
                Item2_1.tvCompanyAddress.setTag(position);
                Item2_1.tv1.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tv4.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tv5.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvInformation.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvCompanyPhone.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvCompanyAddress.setTextSize(GlobalData.GD.worsize_18_get());
                // Communication reuses the part2_1 layout for content, creator and creation time:
                // tv1 heads the content, tv4 and tv5 label the owner and createdOn values, and
                // tv2, tv3, tvStatus and tvCustomerContent are hidden.
                Item2_1.tv1.setText("交流資訊");
                Item2_1.tv2.setVisibility(View.GONE);
                Item2_1.tv3.setVisibility(View.GONE);
                Item2_1.tvInformation.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).content);
                Item2_1.tvStatus.setVisibility(View.GONE);
                Item2_1.tvCustomerContent.setVisibility(View.GONE);
                Item2_1.tv4.setText("建立人");
                Item2_1.tv5.setText("建立時間");
                Item2_1.tvCompanyPhone.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).owner);
                Item2_1.tvCompanyAddress.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).createdOn);
                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() == 0){
                    Item2_1.layout1.setBackgroundResource(R.drawable.shapewhite);
                }
            }else if(Mode.equals("Business")){
                ViewHolderitem2 Item2 = (ViewHolderitem2) holder;
                //摘要為零，背景改白的
                Item2.layout1.setTag(position);
                Item2.tv1.setTag(position);
                Item2.tv1.setTextSize(GlobalData.GD.worsize_18_get());
                // A null gcrm_contents_text shows a fixed placeholder; otherwise the text is
                // wrapped in blank lines under a heading line.
                if(businessreportRecordMainMenus.get(0).data.record.gcrm_contents_text == null){
                    Item2.tv1.setText("沒有內容");
                }else{
                    Item2.tv1.setText("\n內文：\n\n" + businessreportRecordMainMenus.get(0).data.record.gcrm_contents_text+"\n\n");
                }
                // radiuswhitetop when annotation rows follow, so the content card joins them, and
                // shapewhite when none do.
                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                    Item2.layout1.setBackgroundResource(R.drawable.shapewhite);
                }else{
                    Item2.layout1.setBackgroundResource(R.drawable.radiuswhitetop);
                }
                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                    Item2.layout1.setBackgroundResource(R.drawable.shapewhite);
                }
            }else if(Mode.equals("SalesReport")){
                ViewHolderitem2 Item2_1 = (ViewHolderitem2) holder;
                Item2_1.layout1.setTag(position);
                Item2_1.tv1.setTag(position);
                Item2_1.tv2.setTag(position);
                Item2_1.tv3.setTag(position);
                Item2_1.tv4.setTag(position);
                Item2_1.tv5.setTag(position);
                Item2_1.tvInformation.setTag(position);
                Item2_1.tvStatus.setTag(position);
                Item2_1.tvCustomerContent.setTag(position);
                Item2_1.tvCompanyPhone.setTag(position);
                Item2_1.tvCompanyAddress.setTag(position);
                Item2_1.tv1.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tv2.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvInformation.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tvStatus.setTextSize(GlobalData.GD.worsize_18_get());
                Item2_1.tv1.setText("說明");
                Item2_1.tv2.setText("處理對策");
                Item2_1.tvInformation.setText(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_comt);
                Item2_1.tvStatus.setText(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_pscoutm);

                Item2_1.tv3.setVisibility(View.GONE);
                Item2_1.tv4.setVisibility(View.GONE);
                Item2_1.tv5.setVisibility(View.GONE);
                Item2_1.tvCustomerContent.setVisibility(View.GONE);
                Item2_1.tvCompanyPhone.setVisibility(View.GONE);
                Item2_1.tvCompanyAddress.setVisibility(View.GONE);
                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                    Item2_1.layout1.setBackgroundResource(R.drawable.shapewhite);
                }
            }
        }
        // Annotation row: position minus 2 is the annotation index throughout, as in the watchers,
        // so row 2 shows annotation 0.
        if(holder instanceof ViewHolderitem3){//part 3 (ps:0<=item<=annotation)
            ViewHolderitem3 Item3 = (ViewHolderitem3) holder;
            Item3.annotationlayout1.setTag(position);
            Item3.imFilePhoto.setTag(position);
            Item3.imFilePhotoType2.setTag(position);
            Item3.imDelete.setTag(position);
            Item3.tvFileName.setTag(position);
            Item3.tvModieftime.setTag(position);
            Item3.tvNoteText.setTag(position);
            Item3.tvSubject.setTag(position);
            Item3.tv1.setTag(position);
            Item3.tv2.setTag(position);
            Item3.tv3.setTag(position);
            Item3.tv4.setTag(position);
            Item3.tv1.setTextSize(GlobalData.GD.worsize_14_get());
            Item3.tv2.setTextSize(GlobalData.GD.worsize_14_get());
            Item3.tv3.setTextSize(GlobalData.GD.worsize_14_get());
            Item3.tv4.setTextSize(GlobalData.GD.worsize_14_get());
            Item3.tvSubject.setTextSize(GlobalData.GD.worsize_18_get());
            Item3.tvNoteText.setTextSize(GlobalData.GD.worsize_18_get());
            Item3.tvFileName.setTextSize(GlobalData.GD.worsize_18_get());
            Item3.tvModieftime.setTextSize(GlobalData.GD.worsize_18_get());

            // The card and the delete icon get separate forwarding listeners, so the caller tells
            // them apart by the View it receives; both carry the row position as tag.
            Item3.annotationlayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // imDelete is visible only for annotations whose isOwner is set, so its click can only
            // arrive for those.
            Item3.imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Visit reads the annotation from element 0's own list; the Communication and
            // other-mode branches below repeat the same steps on their own lists.
            if(Mode.equals("Visit")){
                // Subject and note are touch-focusable, and so editable, only when
                // uploadannotation is true and ownerid equals the empty string; every other
                // annotation is read-only. Both arms are set so a recycled holder does not keep
                // the previous row's state.
                if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).uploadannotation
                        && VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).ownerid.equals("")){
                    Item3.tvSubject.setFocusableInTouchMode(true);
                    Item3.tvNoteText.setFocusableInTouchMode(true);
                }else{
                    Item3.tvSubject.setFocusableInTouchMode(false);
                    Item3.tvNoteText.setFocusableInTouchMode(false);
                }

                if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).isOwner){
                    Item3.imDelete.setVisibility(View.VISIBLE);
                }else{
                    Item3.imDelete.setVisibility(View.GONE);
                }

                // The file-type test is by substring, not suffix: a name containing any listed
                // extension anywhere, such as a.pdf.jpg, is treated as a document and shown with
                // an icon instead of an image.
                if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pdf") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".doc") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".docx") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".txt") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsx") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsm") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlt") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptx") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".ppt") ||
                        VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptm")) {
                    Item3.imFilePhoto.setVisibility(View.GONE);
                    Item3.imFilePhotoType2.setVisibility(View.VISIBLE);

                    // Icons are checked pdf first, then doc, docx and txt, then spreadsheet, then
                    // slide extensions, so a name containing both .pdf and .doc gets the pdf icon.
                    // Since .docx contains .doc, the .doc test alone already decides for those
                    // names.
                    if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pdf")){
                        Picasso.with(context).load(R.drawable.new_pdf).into(Item3.imFilePhotoType2);
                    }else if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".doc") ||
                            VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".docx") ||
                            VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".txt")){
                        Picasso.with(context).load(R.drawable.new_doc).into(Item3.imFilePhotoType2);
                    }else if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsx") ||
                            VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsm") ||
                            VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlt")){
                        Picasso.with(context).load(R.drawable.new_xls).into(Item3.imFilePhotoType2);
                    }else if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptx") ||
                            VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".ppt") ||
                            VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptm")){
                        Picasso.with(context).load(R.drawable.new_ppt).into(Item3.imFilePhotoType2);
                    }
                } else {
                    if(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).localUrl.equals("")){
                        Item3.imFilePhoto.setVisibility(View.VISIBLE);
                        Item3.imFilePhotoType2.setVisibility(View.GONE);
                        Picasso.with(context).load(API.FilePhotoUrl + VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).id).into(Item3.imFilePhoto);
                    }else{
                        Item3.imFilePhoto.setVisibility(View.VISIBLE);
                        Item3.imFilePhotoType2.setVisibility(View.GONE);
                        Picasso.with(context).load("file://"+VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).localUrl).into(Item3.imFilePhoto);
                    }
                }
                // The position update runs before setText because setText fires the watcher; in
                // this order the echo writes the same subject back into the annotation just read.
                Item3.subEditTextListener.updatePosition(position);
                Item3.tvSubject.setText(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).subject);
                Item3.noteEditTextListener.updatePosition(position);
                Item3.tvNoteText.setText(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).noteText);
                Item3.tvFileName.setText(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).fileName);
                Item3.tvModieftime.setText(VisithistoryRecordMainMenus.get(0).data.annotation.get(position - 2).modieftime);

                // The last annotation row, at annotation size plus 1, gets the rounded bottom
                // background: with 3 annotations that is row 4. Other rows restore the background
                // saved in the holder.
                if(position==VisithistoryRecordMainMenus.get(0).data.annotation.size()+1){//0摘要，1內容，
                    Item3.annotationlayout1.setBackgroundResource(R.drawable.radiuswhitebottom);
                }else{
                    Item3.annotationlayout1.setBackground(Item3.defaultBackground);
                }
            }else if(Mode.equals("Communication")){
                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).uploadannotation
                        && CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).ownerid.equals("")){
                    Item3.tvSubject.setFocusableInTouchMode(true);
                    Item3.tvNoteText.setFocusableInTouchMode(true);
                }else{
                    Item3.tvSubject.setFocusableInTouchMode(false);
                    Item3.tvNoteText.setFocusableInTouchMode(false);
                }

                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).isOwner){
                    Item3.imDelete.setVisibility(View.VISIBLE);
                }else{
                    Item3.imDelete.setVisibility(View.GONE);
                }

                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".pdf") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".doc") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".docx") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".txt") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".xlsx") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".xlsm") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".xlt") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".pptx") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".ppt") ||
                        CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".pptm")) {
                    Item3.imFilePhoto.setVisibility(View.GONE);
                    Item3.imFilePhotoType2.setVisibility(View.VISIBLE);

                    if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".pdf")){
                        Picasso.with(context).load(R.drawable.new_pdf).into(Item3.imFilePhotoType2);
                    }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".doc") ||
                            CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".docx") ||
                            CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".txt")){
                        Picasso.with(context).load(R.drawable.new_doc).into(Item3.imFilePhotoType2);
                    }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".xlsx") ||
                            CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".xlsm") ||
                            CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".xlt")){
                        Picasso.with(context).load(R.drawable.new_xls).into(Item3.imFilePhotoType2);
                    }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".pptx") ||
                            CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".ppt") ||
                            CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName.contains(".pptm")){
                        Picasso.with(context).load(R.drawable.new_ppt).into(Item3.imFilePhotoType2);
                    }
                } else {
                    if(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).localUrl.equals("")){
                        Item3.imFilePhoto.setVisibility(View.VISIBLE);
                        Item3.imFilePhotoType2.setVisibility(View.GONE);
                        Picasso.with(context).load(API.FilePhotoUrl + CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).id).into(Item3.imFilePhoto);
                    }else{
                        Item3.imFilePhoto.setVisibility(View.VISIBLE);
                        Item3.imFilePhotoType2.setVisibility(View.GONE);
                        Picasso.with(context).load("file://"+CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).localUrl).into(Item3.imFilePhoto);
                    }
                }

                Item3.subEditTextListener.updatePosition(position);
                Item3.tvSubject.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).subject);
                Item3.noteEditTextListener.updatePosition(position);
                Item3.tvNoteText.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).noteText);
                Item3.tvFileName.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).fileName);
                Item3.tvModieftime.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.get(position - 2).modieftime);

                if(position==CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size()+1){//0摘要，1內容，
                    Item3.annotationlayout1.setBackgroundResource(R.drawable.radiuswhitebottom);
                }else{
                    Item3.annotationlayout1.setBackground(Item3.defaultBackground);
                }
            }else{
                // Business, SalesReport and other modes: same steps, reading
                // businessreportRecordMainMenus.
                if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).uploadannotation
                        && businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).ownerid.equals("")){
                    Item3.tvSubject.setFocusableInTouchMode(true);
                    Item3.tvNoteText.setFocusableInTouchMode(true);
                }else{
                    Item3.tvSubject.setFocusableInTouchMode(false);
                    Item3.tvNoteText.setFocusableInTouchMode(false);
                }

                if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).isOwner){
                    Item3.imDelete.setVisibility(View.VISIBLE);
                }else{
                    Item3.imDelete.setVisibility(View.GONE);
                }

                if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pdf") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".doc") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".docx") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".txt") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsx") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsm") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlt") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptx") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".ppt") ||
                        businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptm")) {
                    Item3.imFilePhoto.setVisibility(View.GONE);
                    Item3.imFilePhotoType2.setVisibility(View.VISIBLE);

                    if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pdf")){
                        Picasso.with(context).load(R.drawable.new_pdf).into(Item3.imFilePhotoType2);
                    }else if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".doc") ||
                            businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".docx") ||
                            businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".txt")){
                        Picasso.with(context).load(R.drawable.new_doc).into(Item3.imFilePhotoType2);
                    }else if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsx") ||
                            businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlsm") ||
                            businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".xlt")){
                        Picasso.with(context).load(R.drawable.new_xls).into(Item3.imFilePhotoType2);
                    }else if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptx") ||
                            businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".ppt") ||
                            businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName.contains(".pptm")){
                        Picasso.with(context).load(R.drawable.new_ppt).into(Item3.imFilePhotoType2);
                    }
                } else {
                    if(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).localUrl.equals("")){
                        Item3.imFilePhoto.setVisibility(View.VISIBLE);
                        Item3.imFilePhotoType2.setVisibility(View.GONE);
                        Picasso.with(context).load(API.FilePhotoUrl + businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).id).into(Item3.imFilePhoto);
                    }else{
                        Item3.imFilePhoto.setVisibility(View.VISIBLE);
                        Item3.imFilePhotoType2.setVisibility(View.GONE);
                        Picasso.with(context).load("file://"+businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).localUrl).into(Item3.imFilePhoto);
                    }
                }

                Item3.subEditTextListener.updatePosition(position);
                Item3.tvSubject.setText(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).subject);
                Item3.noteEditTextListener.updatePosition(position);
                Item3.tvNoteText.setText(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).noteText);
                Item3.tvFileName.setText(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).fileName);
                Item3.tvModieftime.setText(businessreportRecordMainMenus.get(0).data.annotation.get(position - 2).modieftime);

                if(position==businessreportRecordMainMenus.get(0).data.annotation.size()+1){//0摘要，1內容，
                    Item3.annotationlayout1.setBackgroundResource(R.drawable.radiuswhitebottom);
                }else{
                    Item3.annotationlayout1.setBackground(Item3.defaultBackground);
                }
            }
        }
        if(holder instanceof ViewHolderitem4) {//part 4
            ViewHolderitem4 Item4 = (ViewHolderitem4) holder;
            Item4.tvMessageTitle.setTag(position);
            Item4.tvMessageTitle.setTextSize(GlobalData.GD.worsize_18_get());
        }
        //part 5
        if(holder instanceof ViewHolderitem5_1){//文章
            // Post row: all modes first tag views and wire the like, delete, file and photo
            // clicks, then find the post whose row equals position.
            ViewHolderitem5_1 Item5_1 = (ViewHolderitem5_1) holder;
            Item5_1.ReportimLike.setTag(position);
            Item5_1.ReporttvLikeCount.setTag(position);
            Item5_1.ReportLikeLayout.setTag(position);

            Item5_1.layout1.setTag(position);
            Item5_1.no_picture.setTag(position);
            Item5_1.personalNameImage.setTag(position);
            Item5_1.personalNameText.setTag(position);
            Item5_1.picture.setTag(position);
            Item5_1.tvContent.setTag(position);
            Item5_1.tvLikeCount.setTag(position);
            Item5_1.tvName.setTag(position);
            Item5_1.tvTime.setTag(position);
            Item5_1.LikeLayout.setTag(position);
            Item5_1.imPostDelete.setTag(position);
            Item5_1.imLike.setTag(position);
            Item5_1.FileLayout.setTag(position);
            Item5_1.imFile.setTag(position);
            Item5_1.imPhoto.setTag(position);
            Item5_1.tvFileName.setTag(position);
            Item5_1.tvMessage.setTag(position);
            Item5_1.tvMessage.setTextSize(GlobalData.GD.worsize_20_get());
            Item5_1.tvName.setTextSize(GlobalData.GD.worsize_20_get());
            Item5_1.tvTime.setTextSize(GlobalData.GD.worsize_14_get());
            Item5_1.tvLikeCount.setTextSize(GlobalData.GD.worsize_16_get());
            Item5_1.tvContent.setTextSize(GlobalData.GD.worsize_16_get());

            // ReportLikeLayout forwards clicks for the record's own like and LikeLayout for the
            // post's like; both reach the same onClickListener and differ only by View.
            Item5_1.ReportLikeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item5_1.LikeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item5_1.imPostDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // After a match FileLayout and imPhoto are never both visible, so at most one of these
            // two clicks can fire for a post row.
            Item5_1.FileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item5_1.imPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Visit walks posts exactly as getItemType does. The loop keeps adding c plus 2 after
            // the match, but only the iteration where position equals count binds anything.
            if(Mode.equals("Visit")){
                int count = (VisithistoryRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : VisithistoryRecordMainMenus.get(0).data.annotation.size() + 2;
                for(int k = 0; k< VisithistoryRecordMainMenus.get(0).data.post.size(); k++) {
                    if (position == count) {
                        // count starts at annotation size plus 2 and only grows, so this holds
                        // only for the first post: MessageLayout shows on post 0's row alone, and
                        // ReportLikeLayout is always hidden in Visit.
                        if(count==2 || count== VisithistoryRecordMainMenus.get(0).data.annotation.size()+2){
                            Item5_1.MessageLayout.setVisibility(View.VISIBLE);
                            Item5_1.ReportLikeLayout.setVisibility(View.GONE);
                        }else{
                            Item5_1.MessageLayout.setVisibility(View.GONE);
                            Item5_1.ReportLikeLayout.setVisibility(View.GONE);
                        }

                        // The post delete icon is shown only for posts whose isOwner is set.
                        if (VisithistoryRecordMainMenus.get(0).data.post.get(k).isOwner) {
                            Item5_1.imPostDelete.setVisibility(View.VISIBLE);
                        } else {
                            Item5_1.imPostDelete.setVisibility(View.GONE);
                        }

                        // A post whose isCreater is false is shown as an attachment: text and
                        // likes are hidden, and either a document icon with its name or a photo is
                        // shown.
                        if (!VisithistoryRecordMainMenus.get(0).data.post.get(k).isCreater) {
                            Item5_1.tvContent.setVisibility(View.GONE);
                            Item5_1.LikeLayout.setVisibility(View.GONE);
                            Item5_1.tvName.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                            Item5_1.tvTime.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createTime);

                            // Same substring test and icon order as the annotation rows, here
                            // filling FileLayout and imFile.
                            if (VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pdf") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".doc") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".docx") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".txt") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsx") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsm") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlt") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptx") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".ppt") ||
                                    VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptm")) {
                                Item5_1.FileLayout.setVisibility(View.VISIBLE);
                                Item5_1.imPhoto.setVisibility(View.GONE);

                                Item5_1.tvFileName.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName);

                                if(VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pdf")){
                                    Picasso.with(context).load(R.drawable.new_pdf).into(Item5_1.imFile);
                                }else if(VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".doc") ||
                                        VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".docx") ||
                                        VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".txt")){
                                    Picasso.with(context).load(R.drawable.new_doc).into(Item5_1.imFile);
                                }else if(VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsx") ||
                                        VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsm") ||
                                        VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlt")){
                                    Picasso.with(context).load(R.drawable.new_xls).into(Item5_1.imFile);
                                }else if(VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptx") ||
                                        VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".ppt") ||
                                        VisithistoryRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptm")){
                                    Picasso.with(context).load(R.drawable.new_ppt).into(Item5_1.imFile);
                                }
                            }else{
                                if(VisithistoryRecordMainMenus.get(0).data.post.get(k).localUrl.equals("")){
                                    Item5_1.FileLayout.setVisibility(View.GONE);
                                    Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                    Item5_1.tvName.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                    Item5_1.tvTime.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createTime);
                                    Picasso.with(context).load(API.FilePhotoUrl + VisithistoryRecordMainMenus.get(0).data.post.get(k).Id).into(Item5_1.imPhoto);
                                }else{
                                    Item5_1.FileLayout.setVisibility(View.GONE);
                                    Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                    Item5_1.tvName.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                    Item5_1.tvTime.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createTime);
                                    Picasso.with(context).load("file://"+VisithistoryRecordMainMenus.get(0).data.post.get(k).localUrl).into(Item5_1.imPhoto);
                                }
                            }
                        } else {
                            // A post with isCreater set is a text post: content and like control
                            // visible, attachment views hidden, like icon from isLiker and the
                            // count from likeList size.
                            Item5_1.tvContent.setVisibility(View.VISIBLE);
                            Item5_1.LikeLayout.setVisibility(View.VISIBLE);
                            Item5_1.FileLayout.setVisibility(View.GONE);
                            Item5_1.imPhoto.setVisibility(View.GONE);

                            if (VisithistoryRecordMainMenus.get(0).data.post.get(k).isLiker) {
                                Item5_1.imLike.setImageResource(R.mipmap.btn_awesome);
                            } else {
                                Item5_1.imLike.setImageResource(R.mipmap.btn_awesome_un);
                            }

                            Item5_1.tvName.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                            Item5_1.tvContent.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).text);
                            Item5_1.tvTime.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).createTime);
                            Item5_1.tvLikeCount.setText(String.valueOf(VisithistoryRecordMainMenus.get(0).data.post.get(k).likeList.size()));
                        }
                    }
                    // Advances to the next post's row; with c comments this post's block covers c
                    // plus 2 rows.
                    count=count+VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                }
            }else if(Mode.equals("Communication")){
                // Communication: same binding for the posts of the data entry at Choiceposition,
                // with ReportLikeLayout likewise always hidden.
                int count = (CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() == 0) ? 2 : CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() + 2;
                for(int k = 0; k< CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size(); k++) {
                    if (position == count) {
                        if(count==2 || count== CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size()+2){
                            Item5_1.MessageLayout.setVisibility(View.VISIBLE);
                            Item5_1.ReportLikeLayout.setVisibility(View.GONE);
                        }else{
                            Item5_1.MessageLayout.setVisibility(View.GONE);
                            Item5_1.ReportLikeLayout.setVisibility(View.GONE);
                        }

                        if (CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).isOwner) {
                            Item5_1.imPostDelete.setVisibility(View.VISIBLE);
                        } else {
                            Item5_1.imPostDelete.setVisibility(View.GONE);
                        }

                        if (!CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).isCreater) {
                            Item5_1.tvContent.setVisibility(View.GONE);
                            Item5_1.LikeLayout.setVisibility(View.GONE);
                            Item5_1.tvName.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createUserID.Name);
                            Item5_1.tvTime.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createTime);

                            if (CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".pdf") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".doc") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".docx") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".txt") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".xlsx") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".xlsm") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".xlt") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".pptx") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".ppt") ||
                                    CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".pptm")) {
                                Item5_1.FileLayout.setVisibility(View.VISIBLE);
                                Item5_1.imPhoto.setVisibility(View.GONE);

                                Item5_1.tvFileName.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName);

                                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".pdf")){
                                    Picasso.with(context).load(R.drawable.new_pdf).into(Item5_1.imFile);
                                }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".doc") ||
                                        CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".docx") ||
                                        CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".txt")){
                                    Picasso.with(context).load(R.drawable.new_doc).into(Item5_1.imFile);
                                }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".xlsx") ||
                                        CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".xlsm") ||
                                        CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".xlt")){
                                    Picasso.with(context).load(R.drawable.new_xls).into(Item5_1.imFile);
                                }else if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".pptx") ||
                                        CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".ppt") ||
                                        CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).fileName.contains(".pptm")){
                                    Picasso.with(context).load(R.drawable.new_ppt).into(Item5_1.imFile);
                                }
                            }else{
                                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).localUrl.equals("")){
                                    Item5_1.FileLayout.setVisibility(View.GONE);
                                    Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                    Item5_1.tvName.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createUserID.Name);
                                    Item5_1.tvTime.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createTime);
                                    Picasso.with(context).load(API.FilePhotoUrl + CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).Id).into(Item5_1.imPhoto);
                                }else{
                                    Item5_1.FileLayout.setVisibility(View.GONE);
                                    Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                    Item5_1.tvName.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createUserID.Name);
                                    Item5_1.tvTime.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createTime);
                                    Picasso.with(context).load("file://"+CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).localUrl).into(Item5_1.imPhoto);
                                }
                            }
                        } else {
                            Item5_1.tvContent.setVisibility(View.VISIBLE);
                            Item5_1.LikeLayout.setVisibility(View.VISIBLE);
                            Item5_1.FileLayout.setVisibility(View.GONE);
                            Item5_1.imPhoto.setVisibility(View.GONE);

                            if (CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).isLiker) {
                                Item5_1.imLike.setImageResource(R.mipmap.btn_awesome);
                            } else {
                                Item5_1.imLike.setImageResource(R.mipmap.btn_awesome_un);
                            }

                            Item5_1.tvName.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createUserID.Name);
                            Item5_1.tvContent.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).text);
                            Item5_1.tvTime.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).createTime);
                            Item5_1.tvLikeCount.setText(String.valueOf(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).likeList.size()));
                        }
                    }
                    count=count+CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()+2;
                }
            }else{
                // Business also shows the record's own like state, icon from record.isLiker and
                // count from record.likeCount, set on every Part5_1 row.
                if(Mode.equals("Business")){
                    if(businessreportRecordMainMenus.get(0).data.record.isLiker){
                        Item5_1.ReportimLike.setImageResource(R.mipmap.btn_awesome);
                    }else{
                        Item5_1.ReportimLike.setImageResource(R.mipmap.btn_awesome_un);
                    }
                    Item5_1.ReporttvLikeCount.setText(String.valueOf(businessreportRecordMainMenus.get(0).data.record.likeCount));

                    // Both arms give annotation size plus 2, the first post row, so the two checks
                    // just below always pass and only the post count decides layout1's visibility.
                    int count = (businessreportRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : businessreportRecordMainMenus.get(0).data.annotation.size() + 2;

                    // With no posts this row is the lone Part5_1 row getItemType keeps for
                    // Business: MessageLayout and the record like control show while layout1 is
                    // hidden.
                    if(businessreportRecordMainMenus.get(0).data.post.size()==0){
                        if(count==2 || count== businessreportRecordMainMenus.get(0).data.annotation.size()+2) {
                            Item5_1.MessageLayout.setVisibility(View.VISIBLE);
                            Item5_1.ReportLikeLayout.setVisibility(View.VISIBLE);
                            Item5_1.layout1.setVisibility(View.GONE);
                        }
                    }else{
                        // With posts layout1 is made visible again, since a holder last bound in
                        // the post-less case would otherwise keep it hidden.
                        if(count==2 || count== businessreportRecordMainMenus.get(0).data.annotation.size()+2) {
                            Item5_1.MessageLayout.setVisibility(View.VISIBLE);
                            Item5_1.ReportLikeLayout.setVisibility(View.VISIBLE);
                            Item5_1.layout1.setVisibility(View.VISIBLE);
                        }
                    }

                    // The post walk then binds the matched post; only the first post row keeps
                    // MessageLayout and ReportLikeLayout visible, and later post rows hide both.
                    for(int k=0;k<businessreportRecordMainMenus.get(0).data.post.size();k++){
                        if (position == count) {
                            if(count==2 || count== businessreportRecordMainMenus.get(0).data.annotation.size()+2){
                                Item5_1.MessageLayout.setVisibility(View.VISIBLE);
                                Item5_1.ReportLikeLayout.setVisibility(View.VISIBLE);
                            }else{
                                Item5_1.MessageLayout.setVisibility(View.GONE);
                                Item5_1.ReportLikeLayout.setVisibility(View.GONE);
                            }

                            if (businessreportRecordMainMenus.get(0).data.post.get(k).isOwner) {
                                Item5_1.imPostDelete.setVisibility(View.VISIBLE);
                            } else {
                                Item5_1.imPostDelete.setVisibility(View.GONE);
                            }

                            if (!businessreportRecordMainMenus.get(0).data.post.get(k).isCreater) {
                                Item5_1.tvContent.setVisibility(View.GONE);
                                Item5_1.LikeLayout.setVisibility(View.GONE);
                                Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);

                                    if (businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pdf") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".doc") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".docx") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".txt") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsx") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsm") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlt") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptx") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".ppt") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptm")) {
                                        Item5_1.FileLayout.setVisibility(View.VISIBLE);
                                        Item5_1.imPhoto.setVisibility(View.GONE);

                                        Item5_1.tvFileName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).fileName);

                                        if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pdf")){
                                            Picasso.with(context).load(R.drawable.new_pdf).into(Item5_1.imFile);
                                        }else if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".doc") ||
                                                businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".docx") ||
                                                businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".txt")){
                                            Picasso.with(context).load(R.drawable.new_doc).into(Item5_1.imFile);
                                        }else if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsx") ||
                                                businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsm") ||
                                                businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlt")){
                                            Picasso.with(context).load(R.drawable.new_xls).into(Item5_1.imFile);
                                        }else if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptx") ||
                                                businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".ppt") ||
                                                businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptm")){
                                            Picasso.with(context).load(R.drawable.new_ppt).into(Item5_1.imFile);
                                        }
                                    }else{
                                        if(businessreportRecordMainMenus.get(0).data.post.get(k).localUrl.equals("")){
                                            Item5_1.FileLayout.setVisibility(View.GONE);
                                            Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                            Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                            Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);
                                            Picasso.with(context).load(API.FilePhotoUrl + businessreportRecordMainMenus.get(0).data.post.get(k).Id).into(Item5_1.imPhoto);
                                        }else{
                                            Item5_1.FileLayout.setVisibility(View.GONE);
                                            Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                            Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                            Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);
                                            Picasso.with(context).load("file://"+businessreportRecordMainMenus.get(0).data.post.get(k).localUrl).into(Item5_1.imPhoto);
                                        }
                                    }
                            } else {
                                Item5_1.tvContent.setVisibility(View.VISIBLE);
                                Item5_1.LikeLayout.setVisibility(View.VISIBLE);
                                Item5_1.FileLayout.setVisibility(View.GONE);
                                Item5_1.imPhoto.setVisibility(View.GONE);

                                if (businessreportRecordMainMenus.get(0).data.post.get(k).isLiker) {
                                    Item5_1.imLike.setImageResource(R.mipmap.btn_awesome);
                                } else {
                                    Item5_1.imLike.setImageResource(R.mipmap.btn_awesome_un);
                                }

                                Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                Item5_1.tvContent.setText(businessreportRecordMainMenus.get(0).data.post.get(k).text);
                                Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);
                                Item5_1.tvLikeCount.setText(String.valueOf(businessreportRecordMainMenus.get(0).data.post.get(k).likeList.size()));
                            }
                        }
                        count=count+businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                    }
                }else{
                    // SalesReport and other modes: same post binding as Visit, with
                    // ReportLikeLayout always hidden.
                    int count = (businessreportRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                    for(int k = 0; k< businessreportRecordMainMenus.get(0).data.post.size(); k++) {
                        if (position == count) {
                            if(count==2 || count== businessreportRecordMainMenus.get(0).data.annotation.size()+2){
                                Item5_1.MessageLayout.setVisibility(View.VISIBLE);
                                Item5_1.ReportLikeLayout.setVisibility(View.GONE);
                            }else{
                                Item5_1.MessageLayout.setVisibility(View.GONE);
                                Item5_1.ReportLikeLayout.setVisibility(View.GONE);
                            }

                            if (businessreportRecordMainMenus.get(0).data.post.get(k).isOwner) {
                                Item5_1.imPostDelete.setVisibility(View.VISIBLE);
                            } else {
                                Item5_1.imPostDelete.setVisibility(View.GONE);
                            }

                            if (!businessreportRecordMainMenus.get(0).data.post.get(k).isCreater) {
                                Item5_1.tvContent.setVisibility(View.GONE);
                                Item5_1.LikeLayout.setVisibility(View.GONE);
                                Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);

                                if (businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pdf") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".doc") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".docx") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".txt") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsx") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsm") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlt") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptx") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".ppt") ||
                                        businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptm")) {
                                    Item5_1.FileLayout.setVisibility(View.VISIBLE);
                                    Item5_1.imPhoto.setVisibility(View.GONE);

                                    Item5_1.tvFileName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).fileName);

                                    if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pdf")){
                                        Picasso.with(context).load(R.drawable.new_pdf).into(Item5_1.imFile);
                                    }else if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".doc") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".docx") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".txt")){
                                        Picasso.with(context).load(R.drawable.new_doc).into(Item5_1.imFile);
                                    }else if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsx") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlsm") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".xlt")){
                                        Picasso.with(context).load(R.drawable.new_xls).into(Item5_1.imFile);
                                    }else if(businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptx") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".ppt") ||
                                            businessreportRecordMainMenus.get(0).data.post.get(k).fileName.contains(".pptm")){
                                        Picasso.with(context).load(R.drawable.new_ppt).into(Item5_1.imFile);
                                    }
                                }else{
                                    if(businessreportRecordMainMenus.get(0).data.post.get(k).localUrl.equals("")){
                                        Item5_1.FileLayout.setVisibility(View.GONE);
                                        Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                        Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                        Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);
                                        Picasso.with(context).load(API.FilePhotoUrl + businessreportRecordMainMenus.get(0).data.post.get(k).Id).into(Item5_1.imPhoto);
                                    }else{
                                        Item5_1.FileLayout.setVisibility(View.GONE);
                                        Item5_1.imPhoto.setVisibility(View.VISIBLE);

                                        Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                        Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);
                                        Picasso.with(context).load("file://"+businessreportRecordMainMenus.get(0).data.post.get(k).localUrl).into(Item5_1.imPhoto);
                                    }
                                }
                            } else {
                                Item5_1.tvContent.setVisibility(View.VISIBLE);
                                Item5_1.LikeLayout.setVisibility(View.VISIBLE);
                                Item5_1.FileLayout.setVisibility(View.GONE);
                                Item5_1.imPhoto.setVisibility(View.GONE);

                                if (businessreportRecordMainMenus.get(0).data.post.get(k).isLiker) {
                                    Item5_1.imLike.setImageResource(R.mipmap.btn_awesome);
                                } else {
                                    Item5_1.imLike.setImageResource(R.mipmap.btn_awesome_un);
                                }

                                Item5_1.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createUserID.Name);
                                Item5_1.tvContent.setText(businessreportRecordMainMenus.get(0).data.post.get(k).text);
                                Item5_1.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).createTime);
                                Item5_1.tvLikeCount.setText(String.valueOf(businessreportRecordMainMenus.get(0).data.post.get(k).likeList.size()));
                            }
                        }
                        count=count+businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                    }

                }
            }
        }
        if(holder instanceof ViewHolderitem5_2){//文章留言
            // Comment row: finds the post whose comment range holds the position, then shows that
            // post's comments in reverse list order.
            ViewHolderitem5_2 Item5_2 = (ViewHolderitem5_2) holder;
            Item5_2.layout1.setTag(position);
            Item5_2.no_picture.setTag(position);
            Item5_2.personalNameImage.setTag(position);
            Item5_2.personalNameText.setTag(position);
            Item5_2.picture.setTag(position);
            Item5_2.tvContent.setTag(position);
            Item5_2.tvName.setTag(position);
            Item5_2.tvTime.setTag(position);
            Item5_2.imCommentDelete.setTag(position);
            Item5_2.tvName.setTextSize(GlobalData.GD.worsize_20_get());
            Item5_2.tvTime.setTextSize(GlobalData.GD.worsize_14_get());
            Item5_2.tvContent.setTextSize(GlobalData.GD.worsize_16_get());

            // The delete icon's click reaches the caller with only the row position as tag, so the
            // caller must redo the same reverse mapping to find the comment.
            Item5_2.imCommentDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            if(Mode.equals("Visit")){
                int count = (VisithistoryRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : VisithistoryRecordMainMenus.get(0).data.annotation.size() + 2;
                for(int k = 0; k< VisithistoryRecordMainMenus.get(0).data.post.size(); k++){
                    if(position>count && position<VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){
                        // The index is c minus 1 minus the offset past the post row, so the first
                        // comment row shows the last list entry: with count 3 and 2 comments, row
                        // 4 shows comment 1 and row 5 comment 0.
                        Item5_2.tvName.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.get(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).createUserID.Name);
                        Item5_2.tvContent.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.get(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).text);
                        Item5_2.tvTime.setText(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.get(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).createTime);

                        // Delete icon only for comments whose isOwner is set; both arms are set so
                        // recycled holders are reset.
                        if(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.get(VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).isOwner){
                            Item5_2.imCommentDelete.setVisibility(View.VISIBLE);
                        }else{
                            Item5_2.imCommentDelete.setVisibility(View.GONE);
                        }
                    }
                    // Advances past this post's c plus 2 rows so the next post's range starts at
                    // its own post row.
                    count=count+VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                }
            }else if(Mode.equals("Communication")){
                // Communication version of the same reverse mapping, over the posts of the data
                // entry at Choiceposition.
                int count = (CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() == 0) ? 2 : CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() + 2;
                for(int k = 0; k< CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size(); k++){
                    if(position>count && position<CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()+count+1){
                        Item5_2.tvName.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.get(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size() - 1 - (position - count -1)).createUserID.Name);
                        Item5_2.tvContent.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.get(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size() - 1 - (position - count -1)).text);
                        Item5_2.tvTime.setText(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.get(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size() - 1 - (position - count -1)).createTime);

                        if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.get(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size() - 1 - (position - count -1)).isOwner){
                            Item5_2.imCommentDelete.setVisibility(View.VISIBLE);
                        }else{
                            Item5_2.imCommentDelete.setVisibility(View.GONE);
                        }
                    }
                    count=count+CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()+2;
                }
            }else{
                // Business, SalesReport and other modes share this branch, reading
                // businessreportRecordMainMenus.
                int count = (businessreportRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                for(int k = 0; k< businessreportRecordMainMenus.get(0).data.post.size(); k++){
                    if(position>count && position<businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){
                        Item5_2.tvName.setText(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.get(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).createUserID.Name);
                        Item5_2.tvContent.setText(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.get(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).text);
                        Item5_2.tvTime.setText(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.get(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).createTime);

                        if(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.get(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() - 1 - (position - count -1)).isOwner){
                            Item5_2.imCommentDelete.setVisibility(View.VISIBLE);
                        }else{
                            Item5_2.imCommentDelete.setVisibility(View.GONE);
                        }
                    }
                    count=count+businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                }
            }
        }
        if(holder instanceof ViewHolderitem5_3){//回覆留言
            // Reply row: its text field is tied to one static text field per mode on the FPC
            // record classes, not to a post, so every reply row of a page shows and edits the same
            // string.
            ViewHolderitem5_3 Item5_3 = (ViewHolderitem5_3) holder;
            Item5_3.layout1.setTag(position);
            Item5_3.ReplyLayout.setTag(position);
            Item5_3.ReplyInputLayout.setTag(position);
            Item5_3.btReply.setTag(position);
            Item5_3.btReplyMessage.setTag(position);
            Item5_3.btCancel.setTag(position);
            Item5_3.etContent.setTag(position);
            Item5_3.tvBt.setTag(position);
            Item5_3.tvBt.setTextSize(GlobalData.GD.worsize_14_get());
            // A fresh watcher per bind that copies the text after each change into the field for
            // the current mode: Visit, Communication, or
            // FPCBusinessreportListRecord.ReplyBusinessMessage for every other mode.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(Mode.equals("Visit")){
                        FPCVisitHistoryListRecord.ReplyVisitMessage = s.toString();
                    }else if(Mode.equals("Communication")){
                        FPCGetCommunicationRecord.ReplyCommunicationMessage = s.toString();
                    }else{
                        FPCBusinessreportListRecord.ReplyBusinessMessage = s.toString();
                    }
                }
            };
            // Removing the previously attached watcher first keeps one watcher per field;
            // otherwise each rebind would stack another copy that runs on every keystroke.
            if(Item5_3.textWatcher != null){
                Item5_3.etContent.removeTextChangedListener(Item5_3.textWatcher);
            }
            Item5_3.textWatcher = textWatcher;
            // The watcher is attached before setText restores the saved text, so restoring fires
            // it and writes the same text back into that field.
            Item5_3.etContent.addTextChangedListener(textWatcher);
            if(Mode.equals("Visit")){
                Item5_3.etContent.setText(FPCVisitHistoryListRecord.ReplyVisitMessage);
            }else if(Mode.equals("Communication")){
                Item5_3.etContent.setText(FPCGetCommunicationRecord.ReplyCommunicationMessage);
            }else{
                Item5_3.etContent.setText(FPCBusinessreportListRecord.ReplyBusinessMessage);
            }

            // btReply, btCancel and btReplyMessage each forward to the caller with the row
            // position as tag; the caller finds the post from that position.
            Item5_3.btReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item5_3.btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item5_3.btReplyMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Finds the post whose reply row is this position, at count plus c plus 1, using the
            // same walk as getItemType.
            if(Mode.equals("Visit")){
                int count = (VisithistoryRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : VisithistoryRecordMainMenus.get(0).data.annotation.size() + 2;
                for(int k = 0; k< VisithistoryRecordMainMenus.get(0).data.post.size(); k++){
                    if(position==VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){
                        // For a post with isCreater set, its reply flag picks the state: true
                        // opens ReplyInputLayout and hides ReplyLayout, false shows ReplyLayout;
                        // btReply stays visible either way.
                        if(VisithistoryRecordMainMenus.get(0).data.post.get(k).isCreater){
                            if(VisithistoryRecordMainMenus.get(0).data.post.get(k).reply){//reply = true
                                Item5_3.ReplyInputLayout.setVisibility(View.VISIBLE);
                                Item5_3.ReplyLayout.setVisibility(View.GONE);
                                Item5_3.btReply.setVisibility(View.VISIBLE);
                            }else{
                                Item5_3.ReplyInputLayout.setVisibility(View.GONE);
                                Item5_3.ReplyLayout.setVisibility(View.VISIBLE);
                                Item5_3.btReply.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // Other posts show ReplyLayout with btReply INVISIBLE rather than
                            // GONE, so it keeps its space in the layout without being seen or
                            // clicked.
                            Item5_3.ReplyInputLayout.setVisibility(View.GONE);
                            Item5_3.ReplyLayout.setVisibility(View.VISIBLE);
                            Item5_3.btReply.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Advances count by c plus 2, as in the other walks.
                    count=count+VisithistoryRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                }
            }else if(Mode.equals("Communication")){
                // Communication: same reply-row states for the posts of the data entry at
                // Choiceposition.
                int count = (CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() == 0) ? 2 : CommunicationListMainMenus.get(0).data.get(Choiceposition).annotation.size() + 2;
                for(int k = 0; k< CommunicationListMainMenus.get(0).data.get(Choiceposition).post.size(); k++){
                    if(position==CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()+count+1){
                        if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).isCreater){
                            if(CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).reply){//reply = true
                                Item5_3.ReplyInputLayout.setVisibility(View.VISIBLE);
                                Item5_3.ReplyLayout.setVisibility(View.GONE);
                                Item5_3.btReply.setVisibility(View.VISIBLE);
                            }else{
                                Item5_3.ReplyInputLayout.setVisibility(View.GONE);
                                Item5_3.ReplyLayout.setVisibility(View.VISIBLE);
                                Item5_3.btReply.setVisibility(View.VISIBLE);
                            }
                        }else{
                            Item5_3.ReplyInputLayout.setVisibility(View.GONE);
                            Item5_3.ReplyLayout.setVisibility(View.VISIBLE);
                            Item5_3.btReply.setVisibility(View.INVISIBLE);
                        }
                    }

                    count=count+CommunicationListMainMenus.get(0).data.get(Choiceposition).post.get(k).commentList.size()+2;
                }
            }else{
                // Business, SalesReport and other modes: same reply-row states over
                // businessreportRecordMainMenus.
                int count = (businessreportRecordMainMenus.get(0).data.annotation.size() == 0) ? 2 : businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                for(int k = 0; k< businessreportRecordMainMenus.get(0).data.post.size(); k++){
                    if(position==businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+count+1){
                        if(businessreportRecordMainMenus.get(0).data.post.get(k).isCreater){
                            if(businessreportRecordMainMenus.get(0).data.post.get(k).reply){//reply = true
                                Item5_3.ReplyInputLayout.setVisibility(View.VISIBLE);
                                Item5_3.ReplyLayout.setVisibility(View.GONE);
                                Item5_3.btReply.setVisibility(View.VISIBLE);
                            }else{
                                Item5_3.ReplyInputLayout.setVisibility(View.GONE);
                                Item5_3.ReplyLayout.setVisibility(View.VISIBLE);
                                Item5_3.btReply.setVisibility(View.VISIBLE);
                            }
                        }else{
                            Item5_3.ReplyInputLayout.setVisibility(View.GONE);
                            Item5_3.ReplyLayout.setVisibility(View.VISIBLE);
                            Item5_3.btReply.setVisibility(View.INVISIBLE);
                        }
                    }

                    count=count+businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size()+2;
                }
            }

        }
        if(holder instanceof ViewHolderitem6){//最後輸入匡
            // Input row, always the last position: tool buttons and DeleteLayout forward clicks,
            // and etContent is tied to a per-mode static text field the same way as the reply
            // field.
            ViewHolderitem6 Item6 = (ViewHolderitem6) holder;
            Item6.layout1.setTag(position);
            Item6.etContent.setTag(position);
            Item6.btNewMessage.setTag(position);
            Item6.ToolBoxLayout.setTag(position);
            Item6.Camera.setTag(position);
            Item6.Photo.setTag(position);
            Item6.UploadFile.setTag(position);
            Item6.tvNewMessage.setTag(position);
            Item6.DeleteLayout.setTag(position);
            Item6.tvNewMessage.setTextSize(GlobalData.GD.worsize_14_get());

            // Camera, Photo, UploadFile and DeleteLayout each get a forwarding listener; the
            // caller tells them apart by the View.
            Item6.Camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item6.Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item6.UploadFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            Item6.DeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Copies the text after each change into the new-message field for the mode, which is
            // separate from the reply field, so both texts are kept at once.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(Mode.equals("Visit")){
                        FPCVisitHistoryListRecord.VisitMessage = s.toString();
                    }else if(Mode.equals("Communication")){
                        FPCGetCommunicationRecord.CommunicationMessage = s.toString();
                    }else{
                        FPCBusinessreportListRecord.BusinessMessage = s.toString();
                    }
                }
            };
            // Same remove-then-add as the reply row, so a rebound input row carries exactly one
            // watcher.
            if(Item6.textWatcher != null){
                Item6.etContent.removeTextChangedListener(Item6.textWatcher);
            }
            Item6.textWatcher = textWatcher;
            Item6.etContent.addTextChangedListener(textWatcher);
            // Restoring after attaching the watcher writes the same text back; the text survives
            // rebinding and scrolling because it lives in a static field rather than the holder.
            if(Mode.equals("Visit")){
                Item6.etContent.setText(FPCVisitHistoryListRecord.VisitMessage);
            }else if(Mode.equals("Communication")){
                Item6.etContent.setText(FPCGetCommunicationRecord.CommunicationMessage);
            }else{
                Item6.etContent.setText(FPCBusinessreportListRecord.BusinessMessage);
            }

            Item6.btNewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // For Visit the ToolBoxLayout is hidden and DeleteLayout shown when
            // visithistoryrecord.isOwner is set, and the reverse otherwise; Communication and
            // Business apply the same rule to their own isOwner flag.
            if(Mode.equals("Visit")){
                if(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.isOwner){
                    Item6.ToolBoxLayout.setVisibility(View.GONE);
                }else{
                    Item6.ToolBoxLayout.setVisibility(View.VISIBLE);
                }

                if(VisithistoryRecordMainMenus.get(0).data.visithistoryrecord.isOwner){
                    Item6.DeleteLayout.setVisibility(View.VISIBLE);
                }else{
                    Item6.DeleteLayout.setVisibility(View.GONE);
                }
            }else if(Mode.equals("Communication")){
                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).isOwner){
                    Item6.ToolBoxLayout.setVisibility(View.GONE);
                }else{
                    Item6.ToolBoxLayout.setVisibility(View.VISIBLE);
                }

                if(CommunicationListMainMenus.get(0).data.get(Choiceposition).isOwner){
                    Item6.DeleteLayout.setVisibility(View.VISIBLE);
                }else{
                    Item6.DeleteLayout.setVisibility(View.GONE);
                }
            }else if(Mode.equals("Business")){
                if(businessreportRecordMainMenus.get(0).data.record.isOwner){
                    Item6.ToolBoxLayout.setVisibility(View.GONE);
                }else{
                    Item6.ToolBoxLayout.setVisibility(View.VISIBLE);
                }

                if(businessreportRecordMainMenus.get(0).data.record.isOwner){
                    Item6.DeleteLayout.setVisibility(View.VISIBLE);
                }else{
                    Item6.DeleteLayout.setVisibility(View.GONE);
                }
            }else if(Mode.equals("SalesReport")){
                Item6.ToolBoxLayout.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Left empty: each listener set to this adapter in onCreateViewHolder is replaced in
     * onBindViewHolder before the row is shown.
     */
    @Override
    public void onClick(View v) {

    }
}
