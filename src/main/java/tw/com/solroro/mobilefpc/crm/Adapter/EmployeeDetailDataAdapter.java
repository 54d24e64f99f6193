/*
 * Shows one employee's contact details as a fixed list of seven rows: job title, department,
 * company phone, personal phone, a Notes row, company email and personal email. Every row except
 * Notes reads from the first person record, searchPersonalData.get(0).data.get(0), and
 * onBindViewHolder picks the row's icon, text, colour and prompt label by position. An empty phone
 * or email value hides that row's content but keeps the row, because the count stays at seven.
 * Taps and long presses go to the listeners given to the constructor, and each view carries its
 * row position as a tag that those listeners can read with getTag().
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.SearchContactsMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class EmployeeDetailDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference, not copied, so updateReceiptsList also changes the caller's list; binding
     * only reads element 0 and its first data entry.
     */
    private ArrayList<SearchContactsMainMenu>searchPersonalData;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public EmployeeDetailDataAdapter(Context context,ArrayList<SearchContactsMainMenu> searchPersonalData,View.OnClickListener onClickListener,View.OnLongClickListener onLongClickListener){
        this.context = context;
        this.searchPersonalData = searchPersonalData;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    //更新清單
    public void updateReceiptsList(ArrayList<SearchContactsMainMenu>searchPersonalData) {
        // Clears the held list, refills it from the argument, then redraws all seven rows. If the
        // argument is the held list itself, clear() empties it first and addAll then has nothing
        // to copy.
        this.searchPersonalData.clear();
        this.searchPersonalData.addAll(searchPersonalData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcemployee_detail_data_item, parent, false);
        ViewHolderitem holderitem  =  new ViewHolderitem(view);
        // The listener set here is replaced by the one set in onBindViewHolder each time the
        // holder is bound.
        view.setOnClickListener(this);
        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The row position is stored as the tag so the outer listeners can find out which row was
        // pressed.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tapped row view unchanged; the caller's listener reads the position
                // from its tag.
                onClickListener.onClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                // Returning true consumes the long press, so a normal click is not also delivered
                // for the same touch.
                return true;
            }
        });

        // Every branch below sets the visibility of both layouts, the icon, the text and the
        // colour, because a recycled holder keeps whatever an earlier position set on it.
        if (holder instanceof ViewHolderitem) {

            ((ViewHolderitem)holder).layout1.setTag(position);
            ((ViewHolderitem)holder).logo.setTag(position);
            ((ViewHolderitem)holder).tvDetail.setTag(position);
            ((ViewHolderitem)holder).tvPrompt.setTag(position);
            ((ViewHolderitem)holder).PromptLayout.setTag(position);

            // Positions 0 and 1 always show their content with no prompt label; #f0000000 is an
            // ARGB colour, a nearly opaque black.
            if (position==0){ //職稱

                ((ViewHolderitem) holder).PromptLayout.setVisibility(View.GONE);
                ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_messenger_user_avatar_block);
                ((ViewHolderitem) holder).tvDetail.setText(searchPersonalData.get(0).data.get(0).position);
                ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#f0000000"));
            }else if (position ==1){ //部門

                ((ViewHolderitem) holder).PromptLayout.setVisibility(View.GONE);
                ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_menu_grid_block);
                ((ViewHolderitem) holder).tvDetail.setText(searchPersonalData.get(0).data.get(0).departName);
                ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#f0000000"));
            }
            else if (position ==2){ //公司電話號碼

                // When both numbers are empty the row stays in the list, but its content and
                // prompt are hidden and the text is cleared so a recycled view shows nothing
                // stale.
                if ((searchPersonalData.get(0).data.get(0).externalPhone.equals("")) &&
                        (searchPersonalData.get(0).data.get(0).internalPhone.equals(""))){
                    ((ViewHolderitem) holder).layout1.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_telephone_call_receiver_blue);
                    ((ViewHolderitem) holder).tvDetail.setText("");
                    ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#4C97F7"));
                } else {
                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).tvPrompt.setText("公司電話號碼");

                    // With only the internal number present, it is shown as it is. Otherwise the
                    // text is the external number, then '#', then the internal number from index 4
                    // on; for example external "111" and internal "22223333" give "111#3333". That
                    // branch needs internalPhone to have at least 4 characters, or substring
                    // throws.
                    if (searchPersonalData.get(0).data.get(0).externalPhone.equals("")){

                        ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                        ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_telephone_call_receiver_blue);
                        ((ViewHolderitem) holder).tvDetail.setText(searchPersonalData.get(0).data.get(0).internalPhone);
                        ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#4C97F7"));
                    }else {

                        ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                        ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_telephone_call_receiver_blue);
                        ((ViewHolderitem) holder).tvDetail.setText(searchPersonalData.get(0).data.get(0).externalPhone +
                                "#" + searchPersonalData.get(0).data.get(0).internalPhone.substring(4, searchPersonalData.get(0).data.get(0).internalPhone.length()));
                        ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#4C97F7"));
                    }
                }
            }
            else if (position ==3){ //個人電話號碼

                // Same show-or-hide rule as the company phone, but with a single value and no
                // reformatting.
                if (searchPersonalData.get(0).data.get(0).personalPhone.equals("")){

                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).layout1.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_telephone_call_receiver_blue);
                    ((ViewHolderitem) holder).tvDetail.setText( searchPersonalData.get(0).data.get(0).personalPhone);
                    ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#4C97F7"));
                }else {

                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).tvPrompt.setText("個人電話號碼");
                    ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_telephone_call_receiver_blue);
                    ((ViewHolderitem) holder).tvDetail.setText( searchPersonalData.get(0).data.get(0).personalPhone);
                    ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#4C97F7"));
                }
            }
            else if (position ==4){ //Notes

                ((ViewHolderitem) holder).PromptLayout.setVisibility(View.GONE);
                ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_closed_envelope_email_pink);
                ((ViewHolderitem) holder).tvDetail.setText("Notes");
                ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#4C97F7"));
            }
            else if (position ==5){ //公司信箱

                // Email rows follow the same rule: an empty value hides the content and the
                // prompt, otherwise the prompt names the field. Unlike the phone rows, email text
                // is drawn in the dark #f0000000 colour.
                if (searchPersonalData.get(0).data.get(0).companyEMail.equals("")){

                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).layout1.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_closed_envelope_email_pink);
                    ((ViewHolderitem) holder).tvDetail.setText( searchPersonalData.get(0).data.get(0).companyEMail);
                    ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#f0000000"));
                }else {

                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).tvPrompt.setText("公司信箱");
                    ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_closed_envelope_email_pink);
                    ((ViewHolderitem) holder).tvDetail.setText( searchPersonalData.get(0).data.get(0).companyEMail);
                    ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#f0000000"));
                }
            }
            else if (position ==6){ //個人信箱

                // Personal email repeats the company email logic with its own field and prompt
                // text.
                if (searchPersonalData.get(0).data.get(0).personalEMail.equals("")){

                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).layout1.setVisibility(View.GONE);
                    ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_closed_envelope_email_pink);
                    ((ViewHolderitem) holder).tvDetail.setText( searchPersonalData.get(0).data.get(0).personalEMail);
                    ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#f0000000"));
                }else {

                    ((ViewHolderitem) holder).PromptLayout.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).tvPrompt.setText("個人信箱");
                    ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                    ((ViewHolderitem) holder).logo.setImageResource(R.mipmap.icon_closed_envelope_email_pink);
                    ((ViewHolderitem) holder).tvDetail.setText( searchPersonalData.get(0).data.get(0).personalEMail);
                    ((ViewHolderitem) holder).tvDetail.setTextColor(Color.parseColor("#f0000000"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        // Fixed at seven to match position branches 0 to 6. Binding any row needs
        // searchPersonalData to hold at least one element with at least one data entry, since
        // get(0) is called on both without a check.
        return 7;
    }

    /**
     * Finds the row's child views once at creation so that binding does not repeat the
     * findViewById lookups.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder{

        ImageView logo;
        TextView tvDetail,tvPrompt;
        LinearLayout layout1,PromptLayout;
        public ViewHolderitem(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            tvDetail = (TextView)itemView.findViewById(R.id.tvDetail);
            tvPrompt = (TextView)itemView.findViewById(R.id.tvPrompt);
            layout1 = (LinearLayout)itemView.findViewById(R.id.layout1);
            PromptLayout = (LinearLayout)itemView.findViewById(R.id.PromptLayout);
        }
    }

    /**
     * Required by the View.OnClickListener interface; row taps reach the constructor's listener
     * instead, through the listener set at bind.
     */
    @Override
    public void onClick(View v) {

    }
}
