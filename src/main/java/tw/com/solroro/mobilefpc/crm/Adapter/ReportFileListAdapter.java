/*
 * Shows a list of file names in a RecyclerView, one row per entry in the data of the first
 * FileReportMainMenu in the list; later list entries are never read. The caller supplies the list
 * together with click and long-click listeners. Each row and its inner views are tagged with their
 * adapter position, and that tag is the only per-row value handed to those shared listeners.
 * updateReceiptsList appends and refreshList replaces contents, both on the same list object
 * passed to the constructor, and each ends with a full redraw.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_reportFile.Model.FileReportMainMenu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Implements View.OnClickListener so each inflated row can be given the adapter itself as its
 * first click listener; onBindViewHolder later sets the caller's listener on the same itemView,
 * which replaces it.
 */
public class ReportFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<FileReportMainMenu> filelist;
    private String Type;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

   /**
    * Looks up the row's views once per inflated fpcstore_list_item layout, so binding does not
    * search the view tree again.
    */
   class ViewHolderitem extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvDetail;
        ImageView imDownload;
        LinearLayout layout1;
        LinearLayout logoLayout;
        public ViewHolderitem(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            imDownload = itemView.findViewById(R.id.imDownload);
            layout1 = itemView.findViewById(R.id.layout1); 
            logoLayout = itemView.findViewById(R.id.logoLayout);
        }
    }
    public ReportFileListAdapter(Context context, ArrayList<FileReportMainMenu> filelist,
                                 String Type, View.OnClickListener onClickListener,
                                 View.OnLongClickListener onLongClickListener) {
        this.context = context;
        // The caller's list reference is kept, not copied, so changes made through either side are
        // seen by both.
        this.filelist = filelist;
        this.Type=Type;
        this.onClickListener=onClickListener;
        this.onLongClickListener=onLongClickListener;
    }
    public void notifyDataChange() {
        this.notifyDataSetChanged();
    }
    /**
     * Appends rather than replaces. Rows are counted only from element 0's data, so appended
     * elements after the first add no rows.
     */
    public void updateReceiptsList(ArrayList<FileReportMainMenu> filelist) {
        this.filelist.addAll(filelist);
        notifyDataSetChanged();
    }
    /**
     * Clears and refills the same list object instead of swapping the reference, so the caller's
     * list sees the new contents too.
     */
    public void refreshList(ArrayList<FileReportMainMenu> newList) {
        filelist.clear();
        filelist.addAll(newList);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcstore_list_item,parent,false);
        ReportFileListAdapter.ViewHolderitem holderitem=new ReportFileListAdapter.ViewHolderitem(view);
        view.setOnClickListener(this);
        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag lets the shared listeners tell which row was touched.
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
                // Returning true marks the long press as handled, so Android does not also fire an
                // ordinary click afterwards.
                return  true;
            }
        });
        if (holder instanceof ReportFileListAdapter.ViewHolderitem){
            ReportFileListAdapter.ViewHolderitem listViewHolder=(ReportFileListAdapter.ViewHolderitem)holder;
            listViewHolder.layout1.setTag(position);
            listViewHolder.logoLayout.setTag(position);
            listViewHolder.tvDetail.setTag(position);
            listViewHolder.tvName.setTag(position);
            listViewHolder.imDownload.setTag(position);
            listViewHolder.imDownload.setVisibility(View.VISIBLE);
            // Sizes are in sp and scaled by the user's word-size factor; for example, a factor of
            // 1.5 gives 27 for the name and 21 for the detail.
            listViewHolder.tvName.setTextSize(18* User.getwordSize().floatValue());
            listViewHolder.tvDetail.setTextSize(14* User.getwordSize().floatValue());
            listViewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // The name comes from element 0's data at this position. That is the same collection
            // getItemCount counts, so the index stays in range.
            listViewHolder.tvName.setText(filelist.get(0).data.get(position).filename);
            // Detail and logo are hidden on every bind, so a recycled row keeps the same look.
            listViewHolder.tvDetail.setVisibility(View.GONE);
            listViewHolder.logoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With an empty list there are no rows, and get(0) is never called.
        if (filelist.size()==0){
            return 0;
        }else {
            return filelist.get(0).data.size();
        }
    }
    @Override
    public void onClick(View v) {

    }
}
