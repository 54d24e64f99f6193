/*
 * Lists the salespeople of one product as RecyclerView rows, taken from the saleslist of the data
 * entry at a fixed index inside the first element of a search result list. A row shows a circular
 * photo loaded from a remote URL when the entry has an image name. Otherwise it shows a circle
 * built from the first character of the person's name. Name, sales type, phone, email and area
 * follow. Rows and child views are tagged with their position, and taps and long presses go to
 * caller-supplied listeners. updateReceiptsList replaces the list contents in place and redraws
 * every row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.CircleImageTransformation;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.FPCSearchProductsListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class FPCProductHumanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Index into the first menu element's data list; it stays fixed for the adapter's lifetime, so
     * every row comes from one product's saleslist.
     */
    private int itemposition = 0;
    private Context context;
    /**
     * The same list object the caller passed in, so updateReceiptsList also changes the caller's
     * list.
     */
    private List<FPCSearchProductsListMainMenu> HumanMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;


    public FPCProductHumanListAdapter(Context context, int itemposition, List<FPCSearchProductsListMainMenu> persionMenus, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.itemposition = itemposition;
        this.HumanMainMenus = persionMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Clears and refills the held list instead of swapping the reference, then
     * notifyDataSetChanged makes the RecyclerView recount and rebind visible rows. itemposition is
     * unchanged, so it must still be a valid index into the new data.
     */
    public void updateReceiptsList(ArrayList<FPCSearchProductsListMainMenu> persionMenus) {
        HumanMainMenus.clear();
        HumanMainMenus.addAll(persionMenus);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpctraveler_position_item, parent, false);
            ViewHolderitem VHitem = new ViewHolderitem(layoutView);
            // Replaced in onBindViewHolder by a listener that forwards to the caller's
            // onClickListener.
            layoutView.setOnClickListener(this);

        return VHitem;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The position tag lets the caller's listeners find which saleslist entry was touched; it
        // is reset on each bind because row views are recycled.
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
                // True is returned whatever the caller's listener returns, so the long press is
                // consumed.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });

        // Every field comes from saleslist.get(position) of the selected data entry. tvName joins
        // name and englishName with a space, and tvDepart prefixes "sales " to salesType. tvDate
        // shows phone, tvCountry email and tvPosition area. The three icons and the text sizes
        // read from GlobalData are reapplied on each bind.
        if (holder instanceof ViewHolderitem) {


                ((ViewHolderitem) holder).layout1.setTag(position);
                ((ViewHolderitem) holder).personalNameText.setTag(position);
                ((ViewHolderitem) holder).tvName.setTag(position);
                ((ViewHolderitem) holder).tvDepart.setTag(position);
                ((ViewHolderitem) holder).tvDate.setTag(position);
                ((ViewHolderitem) holder).tvPosition.setTag(position);
                ((ViewHolderitem) holder).tvCountry.setTag(position);
                ((ViewHolderitem) holder).personalNameImage.setTag(position);
                ((ViewHolderitem) holder).imInstallNoPicture.setTag(position);
                ((ViewHolderitem) holder).imInstallPicture.setTag(position);
                ((ViewHolderitem) holder).im1.setTag(position);
                ((ViewHolderitem) holder).im2.setTag(position);
                ((ViewHolderitem) holder).im3.setTag(position);
                ((ViewHolderitem) holder).picture.setTag(position);
                ((ViewHolderitem) holder).no_picture.setTag(position);

                ((ViewHolderitem) holder).personalNameText.setTextSize(GlobalData.GD.worsize_20_get());
                ((ViewHolderitem) holder).tvName.setTextSize(GlobalData.GD.worsize_20_get());
                ((ViewHolderitem) holder).tvDepart.setTextSize(GlobalData.GD.worsize_20_get());

                ((ViewHolderitem) holder).layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(v);
                    }
                });
                ((ViewHolderitem) holder).im1.setImageResource(R.mipmap.icon_telephone_call_receiver_blue);
                ((ViewHolderitem) holder).im2.setImageResource(R.mipmap.icon_closed_envelope_email_pink);
                ((ViewHolderitem) holder).im3.setImageResource(R.mipmap.icon_pirate_treasure_map_blue);

                // A photo is used only when personalimage is neither null nor empty. Its URL is
                // personalPhotoUrl plus the image name plus ".jpg", so "abc" loads
                // personalPhotoUrl + "abc.jpg".
                if (HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).personalimage != null
                        && !HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).personalimage.equals("")) {
                    ((ViewHolderitem) holder).picture.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).no_picture.setVisibility(View.GONE);
                    // Picasso loads asynchronously, crops to fill the view's measured size and
                    // applies the circular transformation before setting the image on the view
                    // looked up by the logo id.
                    Picasso.with(context)
                            .load(API.personalPhotoUrl + HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).personalimage + ".jpg")
                            .centerCrop()
                            .fit()
                            .transform(new CircleImageTransformation())
                            .into(((ViewHolderitem) holder).personalNameImage);
                    ((ViewHolderitem) holder).imInstallPicture.setVisibility(View.GONE);
                } else {
                    ((ViewHolderitem) holder).picture.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).no_picture.setVisibility(View.VISIBLE);
                    // Without a photo, the name's first character is both the text and the input
                    // to getCircleDrawable for the background. A non-null name must be non-empty,
                    // because substring(0, 1) throws on an empty string.
                    if(HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).name != null) {
                        getCircleDrawable getCircleDrawable = new getCircleDrawable();
                        ((ViewHolderitem) holder).personalNameText.setBackground(getCircleDrawable.getCircleDrawable(HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).name.substring(0, 1)));
                        ((ViewHolderitem) holder).personalNameText.setText(HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).name.substring(0, 1));
                    }else{
                        ((ViewHolderitem) holder).personalNameText.setText("");
                    }
                    ((ViewHolderitem) holder).imInstallNoPicture.setVisibility(View.GONE);
                }

                ((ViewHolderitem) holder).tvName.setText(HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).name + " " + HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).englishName);
                ((ViewHolderitem) holder).tvDepart.setText("sales " + HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).salesType);
                ((ViewHolderitem) holder).tvDate.setText(HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).phone);
                ((ViewHolderitem) holder).tvCountry.setText(HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).email);
                ((ViewHolderitem) holder).tvPosition.setText(HumanMainMenus.get(0).data.get(itemposition).saleslist.get(position).area);
        }
    }

    @Override
    public int getItemCount() {
        // Covers an empty result list, where get(0) would otherwise throw.
        if(HumanMainMenus.size() == 0){
            return 0;
        }
        // With 3 salespeople in the selected entry there are 3 rows; an itemposition outside data
        // throws here.
        return HumanMainMenus.get(0).data.get(itemposition).saleslist.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * personalNameImage is bound to the view with id logo, where the photo is drawn. picture and
     * no_picture are the containers switched between the photo case and the initial case.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {

        TextView personalNameText, tvName, tvDepart, tvDate, tvPosition, tvCountry;
        ImageView personalNameImage, imInstallNoPicture, imInstallPicture, im1, im2, im3;
        LinearLayout layout1;
        RelativeLayout picture, no_picture;

        public ViewHolderitem(@NonNull View itemView) {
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
