/*
 * Shows exactly two fixed cards in a RecyclerView: row 0 is inflated as a mechanism card and row 1
 * as a company card. Binding does nothing, so both cards show their layouts as inflated. The
 * holders' view fields are only looked up and never written here.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;

public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;

    public HomeCardAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only 201 and 202, so the null return is not reached for this
        // adapter's own rows.
        switch (viewType) {
            case 201:
                return new MechanismHolder(inflater.inflate(R.layout.item_mechanism_layout, parent, false));
            case 202:
                return new CompanyHolder(inflater.inflate(R.layout.item_company_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the mechanism type 201 and every other position maps to the company
        // type 202; with two rows, that other position is row 1.
        if (position == 0) {
            return 201;
        } else {
            return 202;
        }
    }

    class MechanismHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvAmount, tvAmountDesc, tvNext;

        public MechanismHolder(View v) {
            super(v);
            ivIcon = v.findViewById(R.id.iv_icon);
            tvName = v.findViewById(R.id.tv_name);
            tvAmount = v.findViewById(R.id.tv_amount);
            tvAmountDesc = v.findViewById(R.id.tv_amount_desc);
            tvNext = v.findViewById(R.id.tv_next);
        }
    }

    class CompanyHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAmount, tvAmountDesc;

        public CompanyHolder(View v) {
            super(v);
            tvAmount = v.findViewById(R.id.tv_amount);
            tvAmountDesc = v.findViewById(R.id.tv_amount_desc);
            tvName = v.findViewById(R.id.tv_name);
        }
    }

}
