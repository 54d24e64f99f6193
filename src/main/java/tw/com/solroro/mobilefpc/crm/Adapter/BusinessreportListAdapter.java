/*
 * Binds business report rows into a RecyclerView, where every row comes from the data list of the
 * first BusinessreportListMainMenu held, and getItemCount reads the size of that same list.
 * onBindViewHolder tags the row and its child views with the row position and forwards taps and
 * long presses to listeners supplied by the caller, so the caller decides what each tapped part
 * does. Each row shows either a circular photo loaded with Picasso or a circle holding the owner's
 * first character, along with name, time, unit, read count and title, and the read icons are sized
 * from the user's word size setting. refreshList and updateReceiptsList change the held list and
 * then redraw every row.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.CircleImageTransformation;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class BusinessreportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Receives taps on the row and on the tapped child views; every wrapper calls it directly, so
     * it must be non-null once rows are bound.
     */
    private View.OnClickListener onClickListener;
    /**
     * Receives long presses on the whole row and is called directly, so it must be non-null when a
     * row is long-pressed.
     */
    private View.OnLongClickListener onLongClickListener;
    private Context context;
    /**
     * Stored by reference, not copied, so refreshList and updateReceiptsList also change the
     * caller's list; only the data of its element 0 is ever shown.
     */
    private ArrayList<BusinessreportListMainMenu> businessreportListMainMenus;
    GlobalData globalData;


    public BusinessreportListAdapter(Context context, ArrayList<BusinessreportListMainMenu> businessreportListMainMenus,
                                     View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        super();
        this.context = context;
        this.businessreportListMainMenus = businessreportListMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Redraws every row without touching the data, for callers that edited the shared list
     * themselves.
     */
    public void notifyDataChange(){
        notifyDataSetChanged();
    }
    /**
     * Appends after the existing menus, but rows are read only from element 0, so this shows new
     * rows only when the list was empty before the call.
     */
    public void updateReceiptsList(ArrayList<BusinessreportListMainMenu> newlist) {
        businessreportListMainMenus.addAll(newlist);
        this.notifyDataSetChanged();

    }

    /**
     * Clears before copying, so the first menu of newlist becomes the source of every row.
     */
    public void refreshList(ArrayList<BusinessreportListMainMenu> newlist) {
        businessreportListMainMenus.clear();
        businessreportListMainMenus.addAll( newlist);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_list_item, parent, false);
        ViewHolderitem vh = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // The position tag lets the shared listener work out which row the tapped view belongs to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }

        });
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);

                return true;
            }
        });

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolder = (ViewHolderitem) holder;

            // Every child view carries the same position, so whichever one reaches a listener, its
            // tag gives the row index into element 0's data.
            viewHolder.layout1.setTag(position);
            viewHolder.readListlayout.setTag(position);
            viewHolder.likeListLayout.setTag(position);
            viewHolder.tvName.setTag(position);
            viewHolder.tvTime.setTag(position);
            viewHolder.tvDepart.setTag(position);
            viewHolder.imIsRead.setTag(position);
            viewHolder.imReading.setTag(position);
            viewHolder.tvReadingCount.setTag(position);
            viewHolder.tvtitle.setTag(position);
            viewHolder.tvLikeCount.setTag(position);

            viewHolder.personalNameImage.setTag(position);
            viewHolder.personalNameText.setTag(position);
            viewHolder.picture.setTag(position);
            viewHolder.no_picture.setTag(position);

            // The title size comes from GlobalData, while the branches below size only the two
            // read icons.
            viewHolder.tvtitle.setTextSize(GlobalData.GD.worsize_20_get());
            // Only the word sizes 0.8, 1, 1.3 and 1.5 change the icons, for example 1.3 sets both
            // to 60 by 60 pixels; any other value leaves the size from the layout, or from the row
            // this recycled holder showed before.
            if (User.getwordSize() == 1 || User.getwordSize() == 0.8f) {
                ViewGroup.LayoutParams layoutParams = viewHolder.imIsRead.getLayoutParams();
                layoutParams.width = 50;
                layoutParams.height = 50;
                viewHolder.imIsRead.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = viewHolder.imReading.getLayoutParams();
                layoutParams2.width = 50;
                layoutParams2.height = 50;
                viewHolder.imReading.setLayoutParams(layoutParams2);
            } else if (User.getwordSize() == 1.3f) {
                ViewGroup.LayoutParams layoutParams = viewHolder.imIsRead.getLayoutParams();
                layoutParams.width = 60;
                layoutParams.height = 60;
                viewHolder.imIsRead.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = viewHolder.imReading.getLayoutParams();
                layoutParams2.width = 60;
                layoutParams2.height = 60;
                viewHolder.imReading.setLayoutParams(layoutParams2);
            } else if (User.getwordSize() == 1.5f) {
                ViewGroup.LayoutParams layoutParams = viewHolder.imIsRead.getLayoutParams();
                layoutParams.width = 70;
                layoutParams.height = 70;
                viewHolder.imIsRead.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = viewHolder.imReading.getLayoutParams();
                layoutParams2.width = 70;
                layoutParams2.height = 70;
                viewHolder.imReading.setLayoutParams(layoutParams2);
            }


            // The row body, read list, like list and both avatar areas all forward to the one
            // listener, and the view passed in tells it which part was tapped.
            viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolder.readListlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolder.likeListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolder.no_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });


            // GONE rather than INVISIBLE, so an unread item's marker takes no space in the row.
            if (businessreportListMainMenus.get(0).data.get(position).isReader) {
                viewHolder.imIsRead.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imIsRead.setVisibility(View.GONE);
            }
            // A non-empty personalimage selects the photo layout, and the image address is built
            // from API.personalPhotoUrl, that value and ".jpg", then cropped to fit and made
            // circular.
            if (!businessreportListMainMenus.get(0).data.get(position).personalimage.equals("")) {

                viewHolder.picture.setVisibility(View.VISIBLE);
                viewHolder.no_picture.setVisibility(View.GONE);

                Picasso.with(context)
                        .load(API.personalPhotoUrl + businessreportListMainMenus.get(0).data.get(position).personalimage + ".jpg")
                        .centerCrop().fit().transform(new CircleImageTransformation())
                        .into(viewHolder.personalNameImage);
                viewHolder.tvName.setText(businessreportListMainMenus.get(0).data.get(position).owner);

                // Longer times keep only their first ten characters, for example a 19-character
                // value shows characters 0 to 9, while a 7-character value is shown whole.
                if (businessreportListMainMenus.get(0).data.get(position).motifyTime.length() >= 10) {
                    viewHolder.tvTime.setText(businessreportListMainMenus.get(0).data.get(position).motifyTime.substring(0, 10));
                } else {
                    viewHolder.tvTime.setText(businessreportListMainMenus.get(0).data.get(position).motifyTime);
                }

                viewHolder.tvDepart.setText(businessreportListMainMenus.get(0).data.get(position).businessunit);
                viewHolder.tvReadingCount.setText(businessreportListMainMenus.get(0).data.get(position).readCount);

                viewHolder.tvtitle.setText(businessreportListMainMenus.get(0).data.get(position).title);

            } else {
                //顯示無大頭貼 以文字顯示姓名
                viewHolder.picture.setVisibility(View.GONE);
                viewHolder.no_picture.setVisibility(View.VISIBLE);
                // An empty owner gives blank circle text, while any other owner supplies its first
                // character as both the circle text and the input to its background drawable.
                if (businessreportListMainMenus.get(0).data.get(position).owner.equals("")) {
                    viewHolder.personalNameText.setText("");
                } else {
                    getCircleDrawable circleDrawable = new getCircleDrawable();
                    viewHolder.personalNameText.setBackground(circleDrawable.getCircleDrawable(businessreportListMainMenus.get(0).data.get(position).owner.substring(0, 1)));
                    viewHolder.personalNameText.setText(businessreportListMainMenus.get(0).data.get(position).owner.substring(0, 1));

                }
                viewHolder.tvName.setText(businessreportListMainMenus.get(0).data.get(position).owner);


                if (businessreportListMainMenus.get(0).data.get(position).motifyTime.length() >= 10) {
                    viewHolder.tvTime.setText(businessreportListMainMenus.get(0).data.get(position).motifyTime.substring(0, 10));
                } else {
                    viewHolder.tvTime.setText(businessreportListMainMenus.get(0).data.get(position).motifyTime);
                }
                viewHolder.tvDepart.setText(businessreportListMainMenus.get(0).data.get(position).businessunit);
                viewHolder.tvReadingCount.setText(businessreportListMainMenus.get(0).data.get(position).readCount);
                viewHolder.tvtitle.setText(businessreportListMainMenus.get(0).data.get(position).title);

            }
        }
    }

    @Override

    public int getItemCount() {

        // Zero rows when no menu is held, otherwise one row per entry of element 0's data, which
        // is the list onBindViewHolder indexes by position.
        if (businessreportListMainMenus.size() == 0) {

            return 0;

        } else {

            return businessreportListMainMenus.get(0).data.size();

        }

    }

    /**
     * Left empty; click handling for bound rows is attached in onBindViewHolder instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again; the photo ImageView comes from R.id.logo.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {


        TextView tvName;
        TextView personalNameText;
        TextView tvTime;
        TextView tvDepart;
        TextView tvLikeCount;
        TextView tvReadingCount;
        TextView tvtitle;
        ImageView personalNameImage;
        ImageView imIsRead;
        ImageView imReading;

        LinearLayout readListlayout;
        LinearLayout likeListLayout;
        LinearLayout layout1;
        ImageView imLike;
        RelativeLayout picture;
        RelativeLayout no_picture;

        public ViewHolderitem(View itemView) {
            super(itemView);

            personalNameText = (TextView) itemView.findViewById(R.id.personalNameText);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDepart = (TextView) itemView.findViewById(R.id.tvDepart);
            tvReadingCount = (TextView) itemView.findViewById(R.id.tvReadingCount);
            tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tvLikeCount);
            personalNameImage = (ImageView) itemView.findViewById(R.id.logo);
            imIsRead = (ImageView) itemView.findViewById(R.id.imIsRead);
            imReading = (ImageView) itemView.findViewById(R.id.imReading);

            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            readListlayout = (LinearLayout) itemView.findViewById(R.id.readListlayout);
            likeListLayout = (LinearLayout) itemView.findViewById(R.id.likeListLayout);

            picture = (RelativeLayout) itemView.findViewById(R.id.picture);
            no_picture = (RelativeLayout) itemView.findViewById(R.id.no_picture);


        }


    }


}
