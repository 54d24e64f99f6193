/*
 * Lists the employees saved as favourites, one row per entry in favoriteList.get(0).data, showing
 * a photo or an initial badge, name, phone, account, duty and department. onBindViewHolder reads
 * the static FPCEmployeeFavoriteList.Management flag to show or hide the delete checkbox column,
 * and each entry's Delete flag to pick the checked or unchecked image. Taps on the whole row, on
 * layout1 and on DeleteLayout all go to the single click listener passed in, and each view is
 * tagged with its position. These flags are read only at bind time, so a change to them shows only
 * after notifyDataChanged() or one of the list-replacing methods redraws the rows.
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
import java.util.UUID;

import tw.com.solroro.mobilefpc.crm.CircleImageTransformation;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.FPCEmployeeFavoriteList;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.FavoriteListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class EmployeeFavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference; only element 0 is used, and its data list supplies the rows.
     */
    private ArrayList<FavoriteListMainMenu>favoriteList;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public EmployeeFavoriteListAdapter(Context context,ArrayList<FavoriteListMainMenu>favoriteList,
                                       View.OnClickListener onClickListener,View.OnLongClickListener onLongClickListener){
        this.context = context;
        this.favoriteList = favoriteList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }


    //更新清單
    public void updateReceiptsList(ArrayList<FavoriteListMainMenu>favoriteList) {

        // Clear-then-add refill, the same as refreshList; the held list is the caller's object, so
        // that list changes too.
        this.favoriteList.clear();
        this.favoriteList.addAll(favoriteList);
        notifyDataSetChanged();
    }

    public void refreshList(ArrayList<FavoriteListMainMenu>favoriteList){

        this.favoriteList.clear();
        this.favoriteList.addAll(favoriteList);
        notifyDataSetChanged();
    }

    /**
     * Redraws without replacing data. This is needed after Delete flags or the Management mode
     * change in place, since the adapter reads them only at bind.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcemployee_data_item, parent, false);
        ViewHolderitem holderitem  =  new ViewHolderitem(view);
        // Overridden in onBindViewHolder, which sets a new row listener at every bind.
        view.setOnClickListener(this);
        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position tag lets the shared listener find the row for the tapped view.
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
                // true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        // Every child gets the same position tag, so whichever view reaches the listener
        // identifies its row.
        if (holder instanceof ViewHolderitem) {

            ((ViewHolderitem)holder).layout1.setTag(position);
            ((ViewHolderitem)holder).DeleteLayout.setTag(position);
            ((ViewHolderitem)holder).personalNameText.setTag(position);
            ((ViewHolderitem)holder).tvName.setTag(position);
            ((ViewHolderitem)holder).tvInternalPhone.setTag(position);
            ((ViewHolderitem)holder).tvAccount.setTag(position);
            ((ViewHolderitem)holder).tvPosition.setTag(position);
            ((ViewHolderitem)holder).tvDepartName.setTag(position);
            ((ViewHolderitem)holder).personalNameImage.setTag(position);
            ((ViewHolderitem)holder).imInstallNoPicture.setTag(position);
            ((ViewHolderitem)holder).imInstallPicture.setTag(position);
            ((ViewHolderitem)holder).imDelete.setTag(position);
            ((ViewHolderitem)holder).picture.setTag(position);
            ((ViewHolderitem)holder).no_picture.setTag(position);

            ((ViewHolderitem)holder).personalNameText.setTextSize(GlobalData.GD.worsize_20_get());
            ((ViewHolderitem)holder).tvName.setTextSize(GlobalData.GD.worsize_20_get());
            ((ViewHolderitem)holder).tvDepartName.setTextSize(GlobalData.GD.worsize_16_get());
            ((ViewHolderitem)holder).tvInternalPhone.setTextSize(GlobalData.GD.worsize_16_get());

            ((ViewHolderitem)holder).layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives layout1 itself rather than the row view, still tagged
                    // with the position.
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolderitem)holder).DeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the delete area reach the same listener with DeleteLayout as the
                    // view, so the two areas differ only by which view object is passed.
                    onClickListener.onClick(v);
                }
            });

            // The static mode flag is shared through FPCEmployeeFavoriteList; while it is set,
            // every bound row shows the delete column.
            if (FPCEmployeeFavoriteList.Management){

                ((ViewHolderitem)holder).DeleteLayout.setVisibility(View.VISIBLE);

            }else {

                ((ViewHolderitem)holder).DeleteLayout.setVisibility(View.GONE);
            }

            // The per-entry Delete flag is drawn as the check or nocheck image, so a toggled flag
            // appears only after the row is rebound.
            if (favoriteList.get(0).data.get(position).Delete){

                ((ViewHolderitem)holder).imDelete.setImageResource(R.drawable.check);
            }else {

                ((ViewHolderitem)holder).imDelete.setImageResource(R.drawable.nocheck);
            }

            // Both branches set the same five text fields; they differ only in whether the photo
            // area or the initial badge is shown.
            if (!favoriteList.get(0).data.get(position).personalimage.equals("")){ //判斷照片有無

                ((ViewHolderitem)holder).picture.setVisibility(View.VISIBLE);
                ((ViewHolderitem)holder).no_picture.setVisibility(View.GONE);

                //隨機字串 避免圖片快取
                String randomString = UUID.randomUUID().toString();
                // The URL is personalPhotoUrl + personalimage + ".jpg?" + a new UUID; for example
                // an id "a1" gives the base followed by "a1.jpg?" and the UUID. The query changes
                // on every bind, so the photo is fetched again each time the row is rebound. fit()
                // sizes the image to the view so centerCrop has a target, and the transform makes
                // it circular.
                Picasso.with(context).load(API.personalPhotoUrl + favoriteList.get(0).data.get(position).personalimage + ".jpg" + "?" + randomString).
                        centerCrop().fit().transform(new CircleImageTransformation()).into(((ViewHolderitem)holder).personalNameImage);

                ((ViewHolderitem)holder).tvName.setText(favoriteList.get(0).data.get(position).name);
                ((ViewHolderitem)holder).tvInternalPhone.setText(favoriteList.get(0).data.get(position).phone);
                ((ViewHolderitem)holder).tvAccount.setText(favoriteList.get(0).data.get(position).noteID);
                ((ViewHolderitem)holder).tvPosition.setText(favoriteList.get(0).data.get(position).dutyName);
                ((ViewHolderitem)holder).tvDepartName.setText(favoriteList.get(0).data.get(position).departName);
            }
            else{

                ((ViewHolderitem)holder).picture.setVisibility(View.GONE);
                ((ViewHolderitem)holder).no_picture.setVisibility(View.VISIBLE);

                // The badge background and its text both use the first character of name, so name
                // must be non-empty here or substring(0,1) throws.
                getCircleDrawable getCircleDrawable = new getCircleDrawable();
                ((ViewHolderitem)holder).personalNameText.setBackground(getCircleDrawable.getCircleDrawable(favoriteList.get(0).data.get(position).name.substring(0,1)));

                ((ViewHolderitem)holder).personalNameText.setText(favoriteList.get(0).data.get(position).name.substring(0,1));
                ((ViewHolderitem)holder).tvName.setText(favoriteList.get(0).data.get(position).name);
                ((ViewHolderitem)holder).tvInternalPhone.setText(favoriteList.get(0).data.get(position).phone);
                ((ViewHolderitem)holder).tvAccount.setText(favoriteList.get(0).data.get(position).noteID);
                ((ViewHolderitem)holder).tvPosition.setText(favoriteList.get(0).data.get(position).dutyName);
                ((ViewHolderitem)holder).tvDepartName.setText(favoriteList.get(0).data.get(position).departName);
            }

            // The install icons are hidden only when neither app flag is set; either flag on its
            // own shows both icons.
            if (!favoriteList.get(0).data.get(position).hasFPCApp && !favoriteList.get(0).data.get(position).hasFPCCRMApp){
                ((ViewHolderitem)holder).imInstallPicture.setVisibility(View.GONE);
                ((ViewHolderitem)holder).imInstallNoPicture.setVisibility(View.GONE);
            }else {

                ((ViewHolderitem)holder).imInstallPicture.setVisibility(View.VISIBLE);
                ((ViewHolderitem)holder).imInstallNoPicture.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {

        // An empty outer list gives zero rows; otherwise the count is the size of element 0's data
        // list, the same list that binding indexes by position.
        if (favoriteList.size() == 0){

            return 0;
        }else {

            return favoriteList.get(0).data.size();
        }
    }

    /**
     * Holds the row's child views, found once when the row is created.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder{

        TextView personalNameText,tvName,tvInternalPhone,tvAccount,tvPosition,tvDepartName;
        ImageView personalNameImage,imInstallNoPicture,imInstallPicture,imDelete;
        LinearLayout layout1,DeleteLayout;
        RelativeLayout picture,no_picture;
        public ViewHolderitem(View itemView) {
            super(itemView);
            personalNameText = (TextView) itemView.findViewById(R.id.personalNameText);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvInternalPhone = (TextView) itemView.findViewById(R.id.tvInternalPhone);
            tvAccount = (TextView) itemView.findViewById(R.id.tvAccount);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvDepartName = (TextView) itemView.findViewById(R.id.tvDepartName);
            // personalNameImage is the R.id.logo view, which Picasso loads the photo into.
            personalNameImage = (ImageView) itemView.findViewById(R.id.logo);
            imInstallNoPicture = (ImageView) itemView.findViewById(R.id.imInstallNoPicture);
            imInstallPicture = (ImageView) itemView.findViewById(R.id.imInstallPicture);
            imDelete = (ImageView) itemView.findViewById(R.id.imDelete);
            layout1=(LinearLayout)itemView.findViewById(R.id.layout1);
            DeleteLayout=(LinearLayout)itemView.findViewById(R.id.DeleteLayout);
            picture=(RelativeLayout)itemView.findViewById(R.id.picture);
            no_picture=(RelativeLayout)itemView.findViewById(R.id.no_picture);
        }
    }

    /**
     * Required by the View.OnClickListener interface; the real handling happens in the listener
     * passed to the constructor.
     */
    @Override
    public void onClick(View v) {

    }
}
