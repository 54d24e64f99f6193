/*
 * Binds employee contact rows into a RecyclerView from the data list of the first element of the
 * given list. When an entry's personalImage is non-empty the row shows a photo loaded through
 * Picasso with CircleImageTransformation. Otherwise it shows a drawable from getCircleDrawable
 * with the name's first character as text. The picture and no_picture groups are switched so only
 * one is visible, and name, phone, account, position and department text are filled in both cases.
 * Each bind also retags views with the position and forwards row taps and long presses to the
 * caller's listeners, while updateReceiptsList swaps in a new list and redraws every row.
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
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.SearchContactsMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class EmployeeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Only element 0 is read; its data list holds one entry per row.
     */
    private ArrayList<SearchContactsMainMenu> searchContactsMainMenus;
    private Context context;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    /**
     * Ends up holding the caller's list by reference, so changes the caller makes to it later show
     * on the next notify.
     */
    public void updateReceiptsList(ArrayList<SearchContactsMainMenu> items) {
        searchContactsMainMenus = new ArrayList<>();
        searchContactsMainMenus =items;
        notifyDataSetChanged();
    }

    public EmployeeDataAdapter( Context context, ArrayList<SearchContactsMainMenu> searchContactsMainMenus, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener){
        this.context = context;
        this.searchContactsMainMenus = searchContactsMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcemployee_data_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolderitem(view);
        // The adapter's own empty onClick set here is replaced when onBindViewHolder sets a
        // listener on the same itemView.
        view.setOnClickListener(EmployeeDataAdapter.this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // Recycled holders change position, so every tag is rewritten on each bind; the tagged
        // view is what the caller's listener receives.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        // Returning true regardless consumes the long press, so no click fires after it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);
                return true;
            }
        });
        if(holder instanceof ViewHolderitem)
        {
            ViewHolderitem viewHolderitem=(ViewHolderitem)holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.personalNameText.setTag(position);
            viewHolderitem.tvName.setTag(position);
            viewHolderitem.tvInternalPhone.setTag(position);
            viewHolderitem.tvAccount.setTag(position);
            viewHolderitem.tvPosition.setTag(position);
            viewHolderitem.tvDepartName.setTag(position);
            viewHolderitem.personalNameImage.setTag(position);
            viewHolderitem.imInstallNoPicture.setTag(position);
            viewHolderitem.imInstallPicture.setTag(position);
            viewHolderitem.picture.setTag(position);
            viewHolderitem.no_picture.setTag(position);

            // Sizes are read from GlobalData on every bind, so rows bound after a change there use
            // the new values.
            viewHolderitem.personalNameText.setTextSize(GlobalData.GD.worsize_20_get());
            viewHolderitem.tvName.setTextSize(GlobalData.GD.worsize_20_get());
            viewHolderitem.tvDepartName.setTextSize(GlobalData.GD.worsize_16_get());
            viewHolderitem.tvInternalPhone.setTextSize(GlobalData.GD.worsize_16_get());

            // An empty personalImage selects the initial-letter branch; a null one throws here
            // because equals is called on it.
            if(!searchContactsMainMenus.get(0).data.get(position).personalImage.equals("")){
                // Both containers are set on every bind so a recycled row never keeps the other
                // branch's group visible.
                viewHolderitem.picture.setVisibility(View.VISIBLE);
                viewHolderitem.no_picture.setVisibility(View.GONE);
                // A random UUID as the query string makes the URL new on each bind, so Picasso
                // cannot reuse an entry cached under an earlier URL and loads the image again;
                // e.g. personalImage ab12 gives personalPhotoUrl + ab12.jpg? followed by the UUID.
                String id = UUID.randomUUID().toString();
                //WS - 有圖無圖的取得
                Picasso.with(context)
                        .load(API.personalPhotoUrl + searchContactsMainMenus.get(0).data.get(position).personalImage + ".jpg?" + id)
                        .centerCrop().fit().transform(new CircleImageTransformation())
                        .into(viewHolderitem.personalNameImage);

                // The text fields are filled identically in both branches; only the avatar and the
                // install icon differ.
                viewHolderitem.tvName.setText(searchContactsMainMenus.get(0).data.get(position).name);
                viewHolderitem.tvInternalPhone.setText(searchContactsMainMenus.get(0).data.get(position).internalPhone);
                viewHolderitem.tvAccount.setText(searchContactsMainMenus.get(0).data.get(position).account);
                viewHolderitem.tvPosition.setText(searchContactsMainMenus.get(0).data.get(position).position);
                viewHolderitem.tvDepartName.setText(searchContactsMainMenus.get(0).data.get(position).departName);
                // Only the photo branch's install icon is set here and the other branch sets
                // imInstallNoPicture instead, so each bind updates just the icon belonging to the
                // visible group.
                if(searchContactsMainMenus.get(0).data.get(position).isAppInstalled==true)
                    viewHolderitem.imInstallPicture.setVisibility(View.VISIBLE);
                else
                    viewHolderitem.imInstallPicture.setVisibility(View.GONE);
            } else {
                // The drawable and the text both use the name's first character, so the name must
                // be non-empty or substring throws; e.g. a name starting with W gives W on the
                // circle.
                getCircleDrawable getCD=new getCircleDrawable();
                viewHolderitem.personalNameText.setBackground(getCD.getCircleDrawable(searchContactsMainMenus.get(0).data.get(position).name.substring(0, 1)));
                viewHolderitem.picture.setVisibility(View.GONE);
                viewHolderitem.no_picture.setVisibility(View.VISIBLE);

                viewHolderitem.personalNameText.setText(searchContactsMainMenus.get(0).data.get(position).name.substring(0, 1));
                viewHolderitem.tvName.setText(searchContactsMainMenus.get(0).data.get(position).name);
                viewHolderitem.tvInternalPhone.setText(searchContactsMainMenus.get(0).data.get(position).internalPhone);
                viewHolderitem.tvAccount.setText(searchContactsMainMenus.get(0).data.get(position).account);
                viewHolderitem.tvPosition.setText(searchContactsMainMenus.get(0).data.get(position).position);
                viewHolderitem.tvDepartName.setText(searchContactsMainMenus.get(0).data.get(position).departName);
                if(searchContactsMainMenus.get(0).data.get(position).isAppInstalled==true)
                    viewHolderitem.imInstallNoPicture.setVisibility(View.VISIBLE);
                else
                    viewHolderitem.imInstallNoPicture.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 0 for an empty outer list, which keeps get(0) from throwing; otherwise the row count
     * is the size of the first element's data list.
     */
    @Override
    public int getItemCount() {
        if(searchContactsMainMenus.size()==0)
            return 0;
        return searchContactsMainMenus.get(0).data.size();
    }

    /**
     * Row taps are handled by the listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Finds each row's views once so binds reuse them; personalNameImage is taken from the view
     * with id logo, and the casts assume fpcemployee_data_item declares these ids with these
     * types.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {

        TextView personalNameText;
        TextView tvName;
        TextView tvInternalPhone;
        TextView tvAccount;
        TextView tvPosition;
        TextView tvDepartName;
        ImageView personalNameImage;
        ImageView imInstallNoPicture;
        ImageView imInstallPicture;
        LinearLayout layout1;
        RelativeLayout picture;
        RelativeLayout no_picture;

        public ViewHolderitem(View itemView) {
            super(itemView);
            personalNameText=(TextView)itemView.findViewById(R.id.personalNameText);
            tvName=(TextView)itemView.findViewById(R.id.tvName);
            tvInternalPhone=(TextView)itemView.findViewById(R.id.tvInternalPhone);
            tvAccount=(TextView)itemView.findViewById(R.id.tvAccount);
            tvPosition=(TextView)itemView.findViewById(R.id.tvPosition);
            tvDepartName=(TextView)itemView.findViewById(R.id.tvDepartName);
            personalNameImage=(ImageView) itemView.findViewById(R.id.logo);
            imInstallNoPicture=(ImageView)itemView.findViewById(R.id.imInstallNoPicture);
            imInstallPicture=(ImageView)itemView.findViewById(R.id.imInstallPicture);
            layout1=(LinearLayout) itemView.findViewById(R.id.layout1);
            picture=(RelativeLayout)itemView.findViewById(R.id.picture);
            no_picture=(RelativeLayout)itemView.findViewById(R.id.no_picture);
        }
    }
}
