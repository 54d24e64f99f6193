// Stand-in for RecyclerTreeView's TreeViewAdapter: shows the top-level nodes and the children of
// expanded nodes as one flat list. Each row uses the layout its content names and the binder
// registered for that layout. Tapping a row asks the listener first; unless it returns true
// (handled), a node with children expands or collapses and the listener hears onToggle.
package tellh.com.recyclertreeview_lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        /** Returns true when the click is handled here and the node must not toggle. */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    private final List<TreeNode> displayNodes = new ArrayList<>();
    private final List<? extends TreeViewBinder> viewBinders;
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            displayNodes.addAll(visibleDescendants(node));
        }
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    // The descendants shown under node: its children when it is expanded, and theirs in turn.
    private List<TreeNode> visibleDescendants(TreeNode node) {
        List<TreeNode> shown = new ArrayList<>();
        if (node.isExpand()) {
            for (Object child : node.getChildList()) {
                shown.add((TreeNode) child);
                shown.addAll(visibleDescendants((TreeNode) child));
            }
        }
        return shown;
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == viewType) {
                return binder.provideViewHolder(itemView);
            }
        }
        throw new IllegalStateException("No TreeViewBinder for layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == node.getContent().getLayoutId()) {
                binder.bindView(holder, position, node);
                break;
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onRowClick(pos, holder);
                }
            }
        });
    }

    private void onRowClick(int pos, RecyclerView.ViewHolder holder) {
        TreeNode node = displayNodes.get(pos);
        if (onTreeNodeListener != null && onTreeNodeListener.onClick(node, holder)) {
            return;
        }
        if (node.isLeaf()) {
            return;
        }
        if (node.isExpand()) {
            int count = visibleDescendants(node).size();
            node.toggle();
            displayNodes.subList(pos + 1, pos + 1 + count).clear();
            notifyItemRangeRemoved(pos + 1, count);
        } else {
            node.toggle();
            List<TreeNode> shown = visibleDescendants(node);
            displayNodes.addAll(pos + 1, shown);
            notifyItemRangeInserted(pos + 1, shown.size());
        }
        if (onTreeNodeListener != null) {
            onTreeNodeListener.onToggle(node.isExpand(), holder);
        }
    }
}
