/*
 * Shows a base grid adapter's items with a title header row before each section's first item,
 * mapping every position here to either a section or a base-adapter position. setSections works
 * out each header's position and stores it in a SparseArray keyed by that position.
 * getItemViewType, onCreateViewHolder and onBindViewHolder ask that array whether a position is a
 * header. If it is not, they translate the position with sectionedPositionToPosition and hand the
 * work to the base adapter. View types are shifted up by one so type 0 stays free for headers, and
 * any change the base adapter reports becomes a full refresh.
 */
package tw.com.solroro.mobilefpc.crm.UI;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

import tw.com.solroro.mobilefpc.crm.Interface.OnSectionListItemClickListener;

/**
 * Wraps a grid adapter and inserts a header row before each section's first item. Headers take
 * a full row of the RecyclerView's GridLayoutManager. Positions: with sections at 0 and 3, the
 * rows are header, items 0-2, header, items 3...
 */
public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Base view types are shifted by +1 in getItemViewType and by -1 in onCreateViewHolder, so a
     * base type of 0 becomes 1 and does not meet this value.
     */
    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    /**
     * Holds every item row; this adapter keeps no item data of its own, only the header positions
     * added on top.
     */
    private final RecyclerView.Adapter mBaseAdapter;
    private final OnSectionListItemClickListener mListener;
    /**
     * Keyed by the header's position in this adapter, in ascending order.
     */
    private final SparseArray<Section> mSections = new SparseArray<>();

    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                            RecyclerView recyclerView, RecyclerView.Adapter baseAdapter,
                                            OnSectionListItemClickListener listener) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mListener = listener;

        // Every base change, however narrow, is forwarded as a full refresh, because an insert or
        // removal moves the header positions worked out in setSections and a ranged notice would
        // point at the wrong rows; the stored header positions are not recomputed here.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });

        // The caller sets the layout manager before creating this adapter.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Read on each layout pass: with a span count of 3 a header takes all 3 cells and so
            // fills a row, pushing the next item to a new row; items take one cell.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public static class Section {
        /**
         * Index in the base adapter of the section's first item, given by the caller.
         */
        int firstPosition;
        /**
         * This header's position in this adapter, filled in by setSections and 0 until then.
         */
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    /**
     * Replaces all sections. Each header goes before the base item at its firstPosition, so it
     * sits at firstPosition plus the number of headers before it.
     */
    public void setSections(Section[] sections) {
        // Sorting a clone leaves the caller's array order as it was. Example: firstPositions 3 and
        // 0 sort to 0 and 3, offsets 0 and 1 give header positions 0 and 4, so the rows are
        // header, base 0-2, header, base 3 onward; two sections with the same firstPosition get
        // adjacent headers.
        mSections.clear();
        Section[] sorted = sections.clone();
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        int offset = 0;
        for (Section section : sorted) {
            section.sectionedPosition = section.firstPosition + offset;
            // append suits keys that arrive in ascending order, and that order is what indexOfKey
            // in onBindViewHolder and the early break in sectionedPositionToPosition rely on.
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        // A key lookup, so any position with no header, including one past the end, gives false.
        return mSections.get(position) != null;
    }

    /**
     * The base adapter's position for an item row: the row's position less the headers at or
     * before it.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        // Subtracts one for each header at or before sectionedPosition and stops at the first
        // later header. With headers at 0 and 4, position 5 loses 2 and maps to base 3, and
        // position 1 loses 1 and maps to base 0; a header position counts itself too, which is why
        // callers test isSectionHeaderPosition first.
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public int getItemCount() {
        // One row per base item plus one per header, e.g. 10 items and 2 sections give 12.
        return mBaseAdapter.getItemCount() + mSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) {
            return SECTION_TYPE;
        }
        return mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        // Undoes the +1 so the base adapter gets back the type it returned and builds its own
        // holder.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            final Section section = mSections.get(position);
            // The section's rank in position order (0 for the first header), not its adapter
            // position, is what the listener receives; the listener is set again on each bind
            // because a recycled holder may have shown another section.
            final int sectionIndex = mSections.indexOfKey(position);
            ((SectionViewHolder) holder).title.setText(section.title);
            // A tap on a header reports the section; itemIndex -1 means the header itself.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(v, String.valueOf(section.title), sectionIndex, -1);
                }
            });
        } else {
            // This holder came from the base adapter, since its view type was not 0, so the base
            // adapter binds it at the translated position.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }
}
