/*
 * Binds a list of travellers to RecyclerView rows, each showing an avatar, name, business unit,
 * last report time, last reported address and location. The caller passes a list whose first
 * element's data list supplies the rows, and updateReceiptsList swaps its contents and redraws.
 * For each row, onBindViewHolder either loads a circular photo or builds a coloured initial badge,
 * and takes the newest GPS entry for the time and address. It greys rows that have no report, then
 * sizes the text and three icons from the user's word-size setting. Clicks and long clicks go to
 * listeners the caller supplies, with the row index stored as the view tag.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tw.com.solroro.mobilefpc.crm.CircleImageTransformation;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCTravelerPositionDataMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class TravelerPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private Context context;
    /**
     * The constructor stores the caller's reference rather than a copy, so the caller and this
     * adapter share one list. Only element 0 is ever read, and its data list holds one entry per
     * row.
     */
    private ArrayList<FPCTravelerPositionDataMainMenu> fpctraveler;
    /**
     * Read only for its GD member, which supplies the text sizes applied on each bind.
     */
    GlobalData globalData;

    public TravelerPositionAdapter(Context context, ArrayList<FPCTravelerPositionDataMainMenu> fpctraveler, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.fpctraveler = fpctraveler;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Replaces the rows in place by clearing the held list, copying in the new entries and
     * redrawing every row. Because clear runs first, passing the very list the adapter already
     * holds would leave it empty.
     */
    public void updateReceiptsList(ArrayList<FPCTravelerPositionDataMainMenu> fpctraveler) {
        this.fpctraveler.clear();
        this.fpctraveler.addAll(fpctraveler);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpctraveler_position_item, parent, false);
        ViewHolderitem viewHolderitem = new ViewHolderitem(view);
        // This adapter's own onClick does nothing. onBindViewHolder replaces this listener on each
        // bind, so clicks reach the caller's listener instead.
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The row index is stored as the tag so the caller's click and long-click listeners can
        // tell which row was touched by reading v.getTag().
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
                // Returning true consumes the long press, so no ordinary click is fired for the
                // same touch.
                return true;
            }
        });

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolder = (ViewHolderitem) holder;
            // The child views carry the same index tag, so a listener attached to any of them can
            // also recover the row.
            viewHolder.layout1.setTag(position);
            viewHolder.personalNameText.setTag(position);
            viewHolder.tvName.setTag(position);
            viewHolder.tvDepart.setTag(position);
            viewHolder.tvDate.setTag(position);
            viewHolder.tvPosition.setTag(position);
            viewHolder.tvCountry.setTag(position);
            viewHolder.personalNameImage.setTag(position);
            viewHolder.imInstallNoPicture.setTag(position);
            viewHolder.imInstallPicture.setTag(position);
            viewHolder.picture.setTag(position);
            viewHolder.no_picture.setTag(position);
            viewHolder.im1.setTag(position);
            viewHolder.im2.setTag(position);
            viewHolder.im3.setTag(position);
            // A non-null personalimage is used as a photo id: the URL is personalPhotoUrl + id +
            // ".jpg", and Picasso centre-crops it to the view and clips it to a circle. Both
            // branches set picture and no_picture visibility explicitly, because a recycled holder
            // keeps whatever the previous row left.
            if (fpctraveler.get(0).data.get(position).personalimage != null) {
                viewHolder.picture.setVisibility(View.VISIBLE);
                viewHolder.no_picture.setVisibility(View.GONE);
                Picasso.with(context).load(API.personalPhotoUrl + fpctraveler.get(0).data.get(position).personalimage + ".jpg").centerCrop().fit().transform(new CircleImageTransformation()).into(viewHolder.personalNameImage);
                viewHolder.imInstallPicture.setVisibility(View.GONE);
            } else {
                /**隨機顏色產生器*/
                getCircleDrawable taskDrawable = new getCircleDrawable();
                // The badge colour and its letter both come from the first character of the
                // owner's name. Name must therefore be non-empty, or substring(0, 1) throws
                // StringIndexOutOfBoundsException.
                viewHolder.personalNameText.setBackground(taskDrawable.getCircleDrawable(fpctraveler.get(0).data.get(position).ownerID.Name.substring(0, 1)));

                viewHolder.picture.setVisibility(View.GONE);
                viewHolder.no_picture.setVisibility(View.VISIBLE);
                viewHolder.personalNameText.setText(fpctraveler.get(0).data.get(position).ownerID.Name.substring(0, 1));
                viewHolder.imInstallNoPicture.setVisibility(View.GONE);
            }
            viewHolder.tvName.setText(fpctraveler.get(0).data.get(position).ownerID.Name);
            viewHolder.tvDepart.setText(fpctraveler.get(0).data.get(position).businessunit);

            if (fpctraveler.get(0).data.get(position).gpsCollection.size() == 0) {//如果經緯度資料沒有資料 顯示尚未回報位置
                viewHolder.tvDate.setText("尚未回報位置");
                viewHolder.layout1.setBackgroundColor(Color.parseColor("#DDDDDD"));
            } else {
                // A non-empty gpsCollection is read from its last element as the newest report.
                // Only the first row, and only when its owner name equals User.getName(), is
                // checked against today's date; every other row shows its last report time
                // whatever day it was.
                if (position == 0) {
                    if (fpctraveler.get(0).data.get(position).ownerID.Name.equals(User.getName())) {//判斷是否是自己的ID 是：判斷是否為當天時間 否 直接顯示
                        // The timestamp is epoch milliseconds, formatted through the boxed Long in
                        // the device's default time zone. Its yyyy-MM-dd day string is compared
                        // with today's. Equal strings show the yyyy-MM-dd HH:mm time on white;
                        // otherwise the row shows the "no report today" text on #DDDDDD grey.
                        long lastReportTime = fpctraveler.get(0).data.get(position).gpsCollection.get(fpctraveler.get(0).data.get(position).gpsCollection.size() - 1).timestamp;//取最後一筆的時間（time）
                        String Mili_to_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Long(lastReportTime));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String s = dateFormat.format((new Long(lastReportTime)));
                        Date date = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        formatter.setLenient(false);
                        String newDate = formatter.format(date);
                        if (newDate.equals(s)) {
                            viewHolder.tvDate.setText(Mili_to_time);
                            viewHolder.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                        } else {
                            viewHolder.tvDate.setText("今日尚未回報位置");
                            viewHolder.layout1.setBackgroundColor(Color.parseColor("#DDDDDD"));
                        }
                    } else {
                        long lastReportTime = fpctraveler.get(0).data.get(position).gpsCollection.get(fpctraveler.get(0).data.get(position).gpsCollection.size() - 1).timestamp;//取最後一筆的時間（time）
                        viewHolder.tvDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Long(lastReportTime)));
                        viewHolder.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                    }
                } else {
                    long lastReportTime = fpctraveler.get(0).data.get(position).gpsCollection.get(fpctraveler.get(0).data.get(position).gpsCollection.size() - 1).timestamp;//取最後一筆的時間（time）
                    viewHolder.tvDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Long(lastReportTime)));
                    viewHolder.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                }
            }

            viewHolder.tvCountry.setText(fpctraveler.get(0).data.get(position).location);
            // This block repeats the tests above under the same conditions, so it sets the same
            // background colour that the time block chose. It shows the newest entry's address
            // where the time block showed its time.
            if (fpctraveler.get(0).data.get(position).gpsCollection.size() == 0) {//如果經緯度資料沒有資料 顯示尚未回報位置
                viewHolder.tvPosition.setText("尚未回報位置");
                viewHolder.layout1.setBackgroundColor(Color.parseColor("#DDDDDD"));
            } else {
                if (position == 0) {
                    if (fpctraveler.get(0).data.get(position).ownerID.Name.equals(User.getName())) {//判斷是否是自己的ID 是：判斷是否為當天時間 否 直接顯示
                        long lastReportTime = fpctraveler.get(0).data.get(position).gpsCollection.get(fpctraveler.get(0).data.get(position).gpsCollection.size() - 1).timestamp;//取最後一筆的時間（time）
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String s = format.format(new Long(lastReportTime));
                        Date date = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        formatter.setLenient(false);
                        String newDate = formatter.format(date);
                        if (newDate.equals(s)) {
                            viewHolder.tvPosition.setText(fpctraveler.get(0).data.get(position).gpsCollection.get(fpctraveler.get(0).data.get(position).gpsCollection.size() - 1).address);
                            viewHolder.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                        } else {
                            viewHolder.tvPosition.setText("今日尚未回報位置");
                            viewHolder.layout1.setBackgroundColor(Color.parseColor("#DDDDDD"));
                        }
                    } else {
                        viewHolder.tvPosition.setText(fpctraveler.get(0).data.get(position).gpsCollection.get(fpctraveler.get(0).data.get(position).gpsCollection.size() - 1).address);
                        viewHolder.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                    }
                } else {
                    viewHolder.tvPosition.setText(fpctraveler.get(0).data.get(position).gpsCollection.get(fpctraveler.get(0).data.get(position).gpsCollection.size() - 1).address);
                    viewHolder.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                }
            }



            /****字體大小調整***/
            viewHolder.tvName.setTextSize(globalData.GD.worsize_20_get());
            // Each text view takes its size from a GD getter, reapplied on every bind so rebound
            // rows pick up the current setting.
            viewHolder.tvDepart.setTextSize(globalData.GD.worsize_18_get());
            viewHolder.tvDate.setTextSize(globalData.GD.worsize_16_get());
            viewHolder.tvCountry.setTextSize(globalData.GD.worsize_16_get());
            viewHolder.tvPosition.setTextSize(globalData.GD.worsize_16_get());
            viewHolder.personalNameText.setTextSize(globalData.GD.worsize_20_get());

            /******/
            if (User.getwordSize() == 1.0f || User.getwordSize() == 0.8f) {
                //小-中
                ViewGroup.LayoutParams param3 = viewHolder.im1.getLayoutParams();
                // The three icons are sized in pixels from the user's word-size factor: 0.8 or 1.0
                // gives 50 by 50, 1.2 gives 60 by 60 and 1.5 gives 70 by 70. The tests use exact
                // float equality, so any other factor leaves the sizes from the layout or from the
                // holder's previous bind.
                param3.width = 50;
                param3.height = 50;
                viewHolder.im1.setLayoutParams(param3);

                ViewGroup.LayoutParams param4 = viewHolder.im2.getLayoutParams();
                param4.width = 50;
                param4.height = 50;
                viewHolder.im2.setLayoutParams(param4);

                ViewGroup.LayoutParams param5 = viewHolder.im3.getLayoutParams();
                param5.width = 50;
                param5.height = 50;
                viewHolder.im3.setLayoutParams(param5);

            } else if (User.getwordSize() == 1.2f) {
                //中-大
                ViewGroup.LayoutParams param3 = viewHolder.im1.getLayoutParams();
                param3.width = 60;
                param3.height = 60;
                viewHolder.im1.setLayoutParams(param3);

                ViewGroup.LayoutParams param4 = viewHolder.im2.getLayoutParams();
                param4.width = 60;
                param4.height = 60;
                viewHolder.im2.setLayoutParams(param4);

                ViewGroup.LayoutParams param5 = viewHolder.im3.getLayoutParams();
                param5.width = 60;
                param5.height = 60;
                viewHolder.im3.setLayoutParams(param5);

            } else if (User.getwordSize() == 1.5f) {
                //大-特大
                ViewGroup.LayoutParams param3 = viewHolder.im1.getLayoutParams();
                param3.width = 70;
                param3.height = 70;
                viewHolder.im1.setLayoutParams(param3);

                ViewGroup.LayoutParams param4 = viewHolder.im2.getLayoutParams();
                param4.width = 70;
                param4.height = 70;
                viewHolder.im2.setLayoutParams(param4);

                ViewGroup.LayoutParams param5 = viewHolder.im3.getLayoutParams();
                param5.width = 70;
                param5.height = 70;
                viewHolder.im3.setLayoutParams(param5);
            }
            // The install-picture icon is hidden on every bind, whichever avatar branch ran above.
            viewHolder.imInstallPicture.setVisibility(View.GONE);

        }

    }


    @Override
    public int getItemCount() {
        // With no outer element there are no rows. Otherwise the count is the size of element 0's
        // data list, which matches the indexes onBindViewHolder reads.
        if (fpctraveler.size() == 0) {
            return 0;
        } else {
            return fpctraveler.get(0).data.size();
        }

    }

    /**
     * Empty; only set as the placeholder listener in onCreateViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row's views by id once per inflated layout, so binding does not repeat the
     * lookups. personalNameImage is found under R.id.logo.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvName, tvDepart, tvDate, tvPosition, tvCountry, personalNameText;
        ImageView imInstallNoPicture, imInstallPicture, personalNameImage;
        ImageView im1, im2, im3;
        LinearLayout layout1;
        RelativeLayout no_picture, picture;

        public ViewHolderitem(View itemView) {
            super(itemView);
            personalNameText = (TextView) itemView.findViewById(R.id.personalNameText);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDepart = (TextView) itemView.findViewById(R.id.tvDepart);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvCountry = (TextView) itemView.findViewById(R.id.tvCountry);
            personalNameImage = (ImageView) itemView.findViewById(R.id.logo);
            imInstallNoPicture = (ImageView) itemView.findViewById(R.id.imInstallNoPicture);
            imInstallPicture = (ImageView) itemView.findViewById(R.id.imInstallPicture);
            im1 = (ImageView) itemView.findViewById(R.id.im1);
            im2 = (ImageView) itemView.findViewById(R.id.im2);
            im3 = (ImageView) itemView.findViewById(R.id.im3);


            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            picture = (RelativeLayout) itemView.findViewById(R.id.picture);
            no_picture = (RelativeLayout) itemView.findViewById(R.id.no_picture);
        }
    }
}
