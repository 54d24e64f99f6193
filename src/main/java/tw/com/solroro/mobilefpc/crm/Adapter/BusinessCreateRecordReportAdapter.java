/*
 * Drives a RecyclerView form for creating a business report. The form has five fixed input rows,
 * followed by one row for each attachment in PhotoList. getItemType and getItemCount set up that
 * split, onCreateViewHolder inflates one of two layouts by view type, and onBindViewHolder fills
 * each row. The five form values live in static fields of FPCCreateBusinessreport: bind reads them
 * into the views, and per-row TextWatchers write them back. Attachment subject and note text go
 * straight into the matching PhotoList entry, and every click or long click is passed to the
 * constructor's listeners with the row position as the view's tag.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCCreateBusinessreport;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhoto;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Implements View.OnClickListener only so it can be the placeholder listener set in
 * onCreateViewHolder; its own onClick does nothing.
 */
public class BusinessCreateRecordReportAdapter extends RecyclerView.Adapter<RecyclerView. ViewHolder>  implements View.OnClickListener {
    private Context context;

    /**
     * Called without a null check by every forwarded click, so the constructor must receive a
     * non-null listener before any row is clicked.
     */
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    /**
     * This is the caller's list itself, not a copy, so refresh and the edit watchers change the
     * caller's list in place. Entry i is shown at adapter position i + 5.
     */
    private ArrayList<BusinessreportPhoto> PhotoList;


    public BusinessCreateRecordReportAdapter(Context context, ArrayList<BusinessreportPhoto> list, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        PhotoList = list;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Needed whenever the shared list or the static form fields were changed outside the adapter,
     * since nothing else tells the RecyclerView to redraw.
     */
    public void updateReceiptsList() {
        BusinessCreateRecordReportAdapter.this.notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place instead of swapping the reference, so the list from the
     * constructor stays the backing store. Because clear runs first, passing the backing list
     * itself as newList leaves it empty.
     */
    public void refresh(ArrayList<BusinessreportPhoto> newList) {
        this.PhotoList.clear();
        this.PhotoList.addAll(newList);
        BusinessCreateRecordReportAdapter.this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView. ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 rows use the form-field layout. Type 1 rows use the attachment layout, and each
        // new holder gets its own pair of watchers. The null return is unreachable, because
        // getItemType yields only 0 or 1.
        if (viewType == Item_TYPE.ITEM_Part1.ordinal()){
            View View = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcbusinessreport_item, parent, false);
            ViewHolderitem1 ViewHolder = new ViewHolderitem1(View);
            // This placeholder listener is replaced in onBindViewHolder, which sets a forwarding
            // listener on the same itemView before the row is shown.
            View.setOnClickListener(this);
            return ViewHolder;
        }else if (viewType == Item_TYPE.ITEM_Part2.ordinal()){
            View View= LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcbusinessreport_item2, parent, false);
            ViewHolderitem2 ViewHolder = new ViewHolderitem2(View,new SubjectEditTextListener(),
                    new NoteEditTextListener());
            View.setOnClickListener(this);
            return ViewHolder;
        }

        return null;
    }








    @Override
    public int getItemViewType(int position) {
        return getItemType( position);
    }

    /**
     * Only the ordinals are used, as RecyclerView view types: ITEM_Part1 is 0 and ITEM_Part2 is 1.
     */
    public enum Item_TYPE {
        ITEM_Part1,
        ITEM_Part2
    }

    // Rows 0-4 are the fixed form fields; attachment rows follow them.
    public int getItemType(int position) {
        // Example: with three attachments, positions 0 to 4 get type 0 and positions 5 to 7 get
        // type 1.
        if(position >= 0&&position<=4) {
            return Item_TYPE.ITEM_Part1.ordinal();
        }else if(position > 4){
            return Item_TYPE.ITEM_Part2.ordinal();
        }
        // Negative positions also end here and get 0, the ITEM_Part1 ordinal.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Five fixed rows plus one per attachment, so an empty list still shows the five form
        // rows.
        return PhotoList.size()+5;
    }

    @Override
    public void onBindViewHolder(RecyclerView. ViewHolder holder, final int position) {
        // The same callbacks serve every row, so the position tag is what the external listeners
        // read to know which row was touched.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        if (holder instanceof ViewHolderitem1) {

            ViewHolderitem1 viewHolderitem1 = (ViewHolderitem1) holder;
            // Each child also gets the position tag, because the listeners below pass the child
            // view itself to onClickListener, not the itemView.
            viewHolderitem1.tvTitle.setTag(position);
            viewHolderitem1.tvCategoryContent.setTag(position);
            viewHolderitem1.tvDateContent.setTag(position);
            viewHolderitem1.imCategoryContent.setTag(position);
            viewHolderitem1.imDateContent.setTag(position);
            viewHolderitem1.etTitleContent.setTag(position);
            viewHolderitem1.etContent.setTag(position);
            viewHolderitem1.etHumanContent.setTag(position);

            viewHolderitem1.tvCategoryLayout.setTag(position);
            viewHolderitem1.tvDateLayout.setTag(position);
            viewHolderitem1.etTitleLayout.setTag(position);
            viewHolderitem1.etContentLayout.setTag(position);
            viewHolderitem1.etHumanLayout.setTag(position);

            viewHolderitem1.tvDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem1.tvDateContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem1.imDateContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem1.tvCategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem1.tvCategoryContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem1.imCategoryContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    onClickListener.onClick(v);
                }
            });

            // One holder type serves all five fixed rows, so each branch shows exactly one input
            // layout and hides the other four. Without this, a recycled holder would keep the
            // previous row's visibility. Position 0 shows the title field, 1 the category, 2 the
            // human field, 3 the date and 4 the content.
            if(position==0){
                viewHolderitem1.tvCategoryLayout.setVisibility(View.GONE);
                viewHolderitem1.tvDateLayout.setVisibility(View.GONE);
                viewHolderitem1.etTitleLayout.setVisibility(View.VISIBLE);
                viewHolderitem1.etContentLayout.setVisibility(View.GONE);
                viewHolderitem1.etHumanLayout.setVisibility(View.GONE);
                viewHolderitem1.tvTitle.setText("主題");

            }else if(position==1){
                viewHolderitem1.tvCategoryLayout.setVisibility(View.VISIBLE);
                viewHolderitem1.tvDateLayout.setVisibility(View.GONE);
                viewHolderitem1.etTitleLayout.setVisibility(View.GONE);
                viewHolderitem1.etContentLayout.setVisibility(View.GONE);
                viewHolderitem1.etHumanLayout.setVisibility(View.GONE);
                viewHolderitem1.tvTitle.setText("分類");

            }else if(position==2){
                viewHolderitem1.tvCategoryLayout.setVisibility(View.GONE);
                viewHolderitem1.tvDateLayout.setVisibility(View.GONE);
                viewHolderitem1.etTitleLayout.setVisibility(View.GONE);
                viewHolderitem1.etContentLayout.setVisibility(View.GONE);
                viewHolderitem1.etHumanLayout.setVisibility(View.VISIBLE);
                viewHolderitem1.tvTitle.setText("人員");

            }else if(position==3){
                viewHolderitem1.tvCategoryLayout.setVisibility(View.GONE);
                viewHolderitem1.tvDateLayout.setVisibility(View.VISIBLE);
                viewHolderitem1.etTitleLayout.setVisibility(View.GONE);
                viewHolderitem1.etContentLayout.setVisibility(View.GONE);
                viewHolderitem1.etHumanLayout.setVisibility(View.GONE);
                viewHolderitem1.tvTitle.setText("日期");

            }else if(position==4){
                viewHolderitem1.tvCategoryLayout.setVisibility(View.GONE);
                viewHolderitem1.tvDateLayout.setVisibility(View.GONE);
                viewHolderitem1.etTitleLayout.setVisibility(View.GONE);
                viewHolderitem1.etContentLayout.setVisibility(View.VISIBLE);
                viewHolderitem1.etHumanLayout.setVisibility(View.GONE);
                viewHolderitem1.tvTitle.setText("內容");
            }
            // A fresh watcher is created on each bind and writes straight to the static field, so
            // typed text survives the row scrolling off screen and being bound again.
            final TextWatcher Title = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The static field is shared by every holder, so whichever row's watcher fires
                    // last sets the value.
                    FPCCreateBusinessreport.Title=s.toString();
                }
            };
            final TextWatcher Content = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    FPCCreateBusinessreport.Content=s.toString();
                }
            };
            final TextWatcher Human = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    FPCCreateBusinessreport.Human=s.toString();
                }
            };
            // The previous watcher is removed first, or a recycled holder would gain one more
            // watcher on every bind. The new watcher is attached before setText, so setText fires
            // it and writes the same shared value back, leaving the field unchanged.
            viewHolderitem1.etTitleContent.removeTextChangedListener(viewHolderitem1.titleWatcher);
            viewHolderitem1.etTitleContent.addTextChangedListener(Title);
            viewHolderitem1.titleWatcher = Title;
            viewHolderitem1.etTitleContent.setText(FPCCreateBusinessreport.Title);
            viewHolderitem1.etContent.removeTextChangedListener(viewHolderitem1.contentWatcher);
            viewHolderitem1.etContent.addTextChangedListener(Content);
            viewHolderitem1.contentWatcher = Content;
            viewHolderitem1.etContent.setText(FPCCreateBusinessreport.Content);
            viewHolderitem1.etHumanContent.removeTextChangedListener(viewHolderitem1.humanWatcher);
            viewHolderitem1.etHumanContent.addTextChangedListener(Human);
            viewHolderitem1.humanWatcher = Human;
            viewHolderitem1.etHumanContent.setText(FPCCreateBusinessreport.Human);
            // Date and category have no watcher. The adapter only displays them from the static
            // fields and never writes them itself.
            viewHolderitem1.tvDateContent.setText(FPCCreateBusinessreport.Date);
            viewHolderitem1.tvCategoryContent.setText(FPCCreateBusinessreport.Category);
        }
        if(holder instanceof ViewHolderitem2) {
            ViewHolderitem2 viewHolderitem2 = (ViewHolderitem2) holder;

            viewHolderitem2.tvFileName.setTag(position);
            viewHolderitem2.tvModieftime.setTag(position);
            viewHolderitem2.etNoteText.setTag(position);
            viewHolderitem2.etSubject.setTag(position);
            viewHolderitem2.imFilePhoto.setTag(position);
            viewHolderitem2.imDelete.setTag(position);
            viewHolderitem2.annotationlayout1.setTag(position);
            // The delete icon sends its clicks to the same listener, and its position tag lets the
            // receiver find PhotoList index position - 5.
            viewHolderitem2.imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Attachment rows exist only when the list is non-empty, so this guard skips no real
            // row. Position 5 maps to PhotoList index 0: with two attachments, positions 5 and 6
            // map to indexes 0 and 1.
            if(PhotoList.size()!=0) {
                if (PhotoList.get(position - 5).Type.equals("photo")) {
                    BitmapFactory.Options Options = new BitmapFactory.Options();
                    // BitmapFactory treats a sample size below 1 as 1, so the file is decoded at
                    // full resolution on every bind.
                    Options.inSampleSize = 0;
                    Bitmap bm = BitmapFactory.decodeFile(String.valueOf(PhotoList.get(position-5).Url), Options);
                    viewHolderitem2.imFilePhoto.setVisibility(View.VISIBLE);
                    viewHolderitem2.imFilePhoto.setImageBitmap(bm);
                } else if (PhotoList.get(position-5).Type.equals("file")) {
                    viewHolderitem2.imFilePhoto.setVisibility(View.GONE);
                }

                // The position must be updated before setText, because setText fires the holder's
                // watcher. If the old position were still set, the recycled watcher would copy
                // this entry's subject into the previously bound entry. After the update, the
                // write that setText triggers stores the same value back into the correct entry.
                viewHolderitem2.subEditTextListener.updatePosition(holder.getAdapterPosition());
                viewHolderitem2.etSubject.setText(PhotoList.get(holder.getAdapterPosition() - 5).Subject);
                viewHolderitem2.noteEditTextListener.updatePosition(holder.getAdapterPosition());
                viewHolderitem2.etNoteText.setText(PhotoList.get(holder.getAdapterPosition() - 5).NoteText);

                viewHolderitem2.tvFileName.setText(PhotoList.get(position-5).FileName);
                viewHolderitem2.tvModieftime.setText(PhotoList.get(position-5).Modieftime);
            }

        }

    }

    /**
     * Empty handler, present only because each new itemView is first given this adapter as its
     * click listener.
     */
    @Override
    public void onClick(View view) {

    }
    /**
     * Holds the controls for all five fixed rows, and the bound position decides which one is
     * visible. The three watcher fields remember the last attached TextWatchers so the next bind
     * can remove them.
     */
    class ViewHolderitem1 extends RecyclerView. ViewHolder {
        TextView tvTitle,tvCategoryContent,tvDateContent;
        ImageView imCategoryContent,imDateContent;
        EditText etTitleContent,etContent,etHumanContent;
        LinearLayout tvCategoryLayout,tvDateLayout,etTitleLayout,etContentLayout,etHumanLayout;
        TextWatcher titleWatcher,contentWatcher,humanWatcher;
        public ViewHolderitem1(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvCategoryContent = view.findViewById(R.id.tvCategoryContent);
            tvDateContent = view.findViewById(R.id.tvDateContent);
            imCategoryContent = view.findViewById(R.id.imCategoryContent);
            imDateContent = view.findViewById(R.id.imDateContent);
            etTitleContent = view.findViewById(R.id.etTitleContent);
            etContent = view.findViewById(R.id.etContent);
            etHumanContent = view.findViewById(R.id.etHumanContent);

            tvCategoryLayout = view.findViewById(R.id.tvCategoryLayout);
            tvDateLayout = view.findViewById(R.id.tvDateLayout);
            etTitleLayout = view.findViewById(R.id.etTitleLayout);
            etContentLayout = view.findViewById(R.id.etContentLayout);
            etHumanLayout = view.findViewById(R.id.etHumanLayout);

        }

    }

    /**
     * Holder for an attachment row. Its two position-tracking watchers stay attached for the
     * holder's whole life.
     */
    class ViewHolderitem2 extends RecyclerView. ViewHolder {
        TextView tvFileName,tvModieftime;
        ImageView imDelete,imFilePhoto;
        EditText etNoteText,etSubject;
        LinearLayout annotationlayout1;

        public SubjectEditTextListener subEditTextListener ;
        public NoteEditTextListener noteEditTextListener ;


        public ViewHolderitem2(View view, SubjectEditTextListener subEditTextListener, NoteEditTextListener noteEditTextListener) {
            super(view);

            tvFileName = view.findViewById(R.id.tvFileName);
            tvModieftime = view.findViewById(R.id.tvModieftime);
            imFilePhoto = view.findViewById(R.id.imFilePhoto);
            imDelete = view.findViewById(R.id.imDelete);
            etNoteText = view.findViewById(R.id.etNoteText);
            etSubject = view.findViewById(R.id.etSubject);
            annotationlayout1 = view.findViewById(R.id.annotationlayout1);

            this.subEditTextListener = subEditTextListener;
            this.noteEditTextListener = noteEditTextListener;

            // Each holder gets its watchers once, here, and they are only repointed through
            // updatePosition on bind. This is why the Part2 rows don't pile up watchers.
            etSubject.addTextChangedListener(subEditTextListener);

            etNoteText.addTextChangedListener(noteEditTextListener);

        }

    }
    /**
     * One instance exists per attachment holder. Its position is an adapter position, so index
     * position - 5 addresses PhotoList.
     */
    private class SubjectEditTextListener implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Writes on every keystroke rather than in afterTextChanged, so PhotoList always holds
            // the current text. The index is valid only if updatePosition was called with 5 or
            // more before any text change.
            PhotoList.get(position - 5).Subject = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Works the same way as SubjectEditTextListener but writes the note text instead of the
     * subject; it needs the same updatePosition call before setText on bind.
     */
    private class NoteEditTextListener implements TextWatcher{

        private int position;

        public void updatePosition(int position){
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PhotoList.get(position - 5).NoteText = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
