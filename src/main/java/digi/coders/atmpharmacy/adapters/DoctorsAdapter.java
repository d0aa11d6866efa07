/*
 * Lists doctors as cards showing availability and fees, with buttons to book, call or open
 * details, and filters them by a search text. The adapter shows the caller's list directly and
 * keeps its own copy of the original entries, so filter can rebuild the shown list from that copy.
 * Each action passes the tapped PathologyModel to the next screen through a static field on that
 * screen's class before starting it.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.BookDoctorAppointment;
import digi.coders.atmpharmacy.activity.DoctorDetail;
import digi.coders.atmpharmacy.activity.DoctorList;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoctorsAdapter extends RecyclerView.Adapter<DoctorsAdapter.ViewHolder> {

    private List<PathologyModel> dataList;
    /**
     * Snapshot of every entry at construction. Later changes to the caller's list are not
     * reflected here, and filter always searches this copy.
     */
    private List<PathologyModel> fullList;
    Context ctx;

    public DoctorsAdapter(Context ctx, List<PathologyModel> dataList) {
        this.ctx = ctx;
        // This is the same list object the caller passed, so filter's clear and add calls change
        // the caller's list too.
        this.dataList = dataList;
        fullList = new ArrayList<>();
        fullList.addAll(dataList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doctors_list_cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Picasso.get().load("http://medshop.example/panel/assets/images/Doctor-Profile/"+dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.doctor_image);
        holder.doctor_name.setText(dataList.get(position).getName());
        holder.rating.setText(dataList.get(position).getRating()+" ("+dataList.get(position).getReview()+" Ratings)");
        // Only the exact status Available counts as open: it is shown in green with the closing
        // time, e.g. "Available, " then " Unavailable At 18:00". Any other status is shown in red
        // with the opening time.
        if(dataList.get(position).getStatus().equals("Available")){
            holder.status.setTextColor(ctx.getResources().getColor(R.color.Green));
            holder.status.setText(dataList.get(position).getStatus()+", ");
            holder.time.setText(" Unavailable At "+dataList.get(position).getClose_time());
        }else{
            holder.status.setTextColor(ctx.getResources().getColor(R.color.Red));
            holder.status.setText(dataList.get(position).getStatus()+", ");
            holder.time.setText(" Available At "+dataList.get(position).getOpen_time());
        }
        holder.address.setText(dataList.get(position).getAddress());
        holder.degree.setText(dataList.get(position).getDegree());
        holder.exp.setText(dataList.get(position).getExp()+" years");
        // Html.fromHtml turns the character reference into its symbol, which is placed before the
        // fee amount.
        holder.fees.setText(Html.fromHtml("&#8377") + " "+dataList.get(position).getFees()+" Consultation Fee");
        // Every row shows the same specialization text, read from DoctorList's static spec field.
        holder.spe.setText(DoctorList.spec);
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking screen receives the full model through its static field and also
                // gets the doctor's id and the type Doctor as extras.
                BookDoctorAppointment.pathologyModel = dataList.get(position);
                Intent i = new Intent(ctx, BookDoctorAppointment.class);
                i.putExtra("type_id",dataList.get(position).getId());
                i.putExtra("type","Doctor");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != RecyclerView.NO_POSITION) {
                    DoctorDetail.pathologyModel = dataList.get(position);
                    Intent i = new Intent(ctx, DoctorDetail.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog uses ctx as its context. Any exception while building or showing
                    // it is discarded, and the tap then has no effect.
                    AlertDialog callDialog = new AlertDialog.Builder(ctx).create();
                    View dialogView = LayoutInflater.from(ctx).inflate(R.layout.call_now_dialog, null);
                    TextView yes = dialogView.findViewById(R.id.yes);
                    TextView no = dialogView.findViewById(R.id.no);

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL only opens the dialer with the number filled in, and the
                            // user still places the call, so no call permission is needed.
                            Intent dialerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataList.get(position).getMobile()));
                            dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(dialerIntent);
                            callDialog.dismiss();
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.setView(dialogView);
                    callDialog.show();
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the views of one doctors_list_cardview row, found once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView doctor_image;
        TextView doctor_name, address, status, rating;
        TextView time, degree, exp, fees,spe;
        Button call, book;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            doctor_image = itemView.findViewById(R.id.image);
            doctor_name = itemView.findViewById(R.id.name);
            rating = itemView.findViewById(R.id.rating);
            status = itemView.findViewById(R.id.availability);
            time = itemView.findViewById(R.id.time);
            address = itemView.findViewById(R.id.address);
            degree = itemView.findViewById(R.id.degree);
            fees = itemView.findViewById(R.id.fees);
            spe = itemView.findViewById(R.id.specialization);
            exp = itemView.findViewById(R.id.exp);
            call = itemView.findViewById(R.id.call);
            book = itemView.findViewById(R.id.book);
        }
    }
    /**
     * Rebuilds the shown list from fullList. An empty query restores every entry; otherwise an
     * entry stays if its name, address or status contains the query, ignoring case in the default
     * locale. The else-if chain adds each entry at most once: e.g. "Ram" becomes "ram" and keeps a
     * doctor named "Dr. Ramesh" once, even if the address also contains it.
     */
    public void filter(String newText) {
        newText = newText.toLowerCase(Locale.getDefault());
        // Clearing first leaves the shown list empty until the loop refills it. A null query
        // throws, as does a null name, address or status when the checks reach it.
        dataList.clear();
        if (newText.length() == 0) {
            dataList.addAll(fullList);
        }else{
            for (PathologyModel model : fullList) {
                if (model.getName().toLowerCase(Locale.getDefault()).contains(newText)) {
                    dataList.add(model);
                } else if (model.getAddress().toLowerCase(Locale.getDefault()).contains(newText)) {
                    dataList.add(model);
                } else if (model.getStatus().toLowerCase(Locale.getDefault()).contains(newText)) {
                    dataList.add(model);
                }
            }
        }
        // Rebinds every row, since the whole content may have changed.
        notifyDataSetChanged();
    }
}
