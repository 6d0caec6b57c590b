/*
 * RecyclerView adapter showing each ParcelInfo of the given list as one text row:
 * onCreateViewHolder inflates parcel_info_layout into a MyViewHolder that finds its TextView once,
 * and onBindViewHolder writes the item's toString() into it.
 */
package pl.ixderia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pl.ixderia.app.R;
import pl.ixderia.app.data.ParcelInfo;

public class ParcelInfoAdapter extends RecyclerView.Adapter {

    private List<ParcelInfo> parcels;

    public ParcelInfoAdapter(List<ParcelInfo> parcels) {
        this.parcels = parcels;
    }

    @Override
    public int getItemCount() {
        return parcels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false lets the layout's params resolve against the
        // RecyclerView while leaving attachment to RecyclerView itself.
        View view = layoutInflater.inflate(R.layout.parcel_info_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParcelInfo parcelInfo = parcels.get(position);
        // The cast holds only because onCreateViewHolder always returns a MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.textView.setText(parcelInfo.toString());
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.parcel_info_text_view);

        }
    }

}
