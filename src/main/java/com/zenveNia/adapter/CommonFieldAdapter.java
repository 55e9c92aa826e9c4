/*
 * Binds a list of MenuModel entries to rows inflated from item_common_field, each row showing the
 * entry's icon resource and name. The adapter keeps the caller's list itself rather than a copy,
 * so later changes to it appear only after the caller notifies the adapter. A tap reports the
 * row's current position through RvClickListner, and the caller maps that position back to its own
 * list.
 */
package com.zenveNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenveNia.R;
import com.zenveNia.utils.RvClickListner;
import com.zenveNia.web_service.model.MenuModel;

import java.util.ArrayList;

/** Rows of icon and name; a tap hands the row's position to the listener. */
public class CommonFieldAdapter extends RecyclerView.Adapter<CommonFieldAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MenuModel> menus;
    private final RvClickListner listner;

    public CommonFieldAdapter(Context context, ArrayList<MenuModel> menus, RvClickListner listner) {
        this.context = context;
        this.menus = menus;
        this.listner = listner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so its layout params
        // come from the RecyclerView and the RecyclerView attaches it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_field, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivIcon.setImageResource(menus.get(position).getIcon());
        holder.tvName.setText(menus.get(position).getName());
        // Each bind sets a new listener, replacing the one left from the row's earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of using the bound position, so it
                // stays right after items move without a rebind. While the row is being removed it
                // can be NO_POSITION (-1).
                listner.clickPos(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * Looks up the two views once per row, so each bind does not search the tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
