/*
 * Shows downline members as rows of name, mobile number, id and balance, and turns a tap on a row
 * into a summary request for that member. Each bind stores today's date in the shared fromDate and
 * toDate fields and rebuilds the progress handler and dialog. The tap reads those fields along
 * with the tapped member's id. requestSummary registers the adapter as the requester's listener,
 * so the reply arrives in onSuccess, onError or onNotFound. Each of those needs initProgress to
 * have run and a holder to have set shimmerView.
 */
package com.lanbefen.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbefen.LoadingDialog;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model2.UserSummary;
import com.lanbefen.model.summary.SummaryListener;
import com.lanbefen.model.summary.SummaryRequester;

import in.co.elrovo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists downline users. Tapping a row sends an encrypted request for that user's data for today's
 * date, and the reply comes back through the SummaryListener methods.
 */
public class DownlineAdapter extends RecyclerView.Adapter implements SummaryListener {
    /**
     * Read by getItemCount and bindDownline, so it must be non-null. setDownlineList replaces it
     * with a new list.
     */
    private List<UserSummary> downlineList;
    Context context;
    RecyclerView recyclerView;
    /**
     * Set by each DownlineViewHolder constructor, so it holds the shimmer container of the holder
     * created last, not that of the tapped row.
     */
    ShimmerFrameLayout shimmerView;
    /**
     * Written by setTodayDates on every bind and read when a row is tapped, so a tap sends the
     * date of the most recent bind of any row.
     */
    String fromDate,toDate;
    private Handler handler;
    private Runnable dismissRunnable;
    private LoadingDialog progressDialog;
    /**
     * Only stores its arguments. The handler, progressDialog and shimmerView fields stay null
     * until the first bind and the first holder creation.
     */
    public DownlineAdapter(Context context, RecyclerView recyclerView, List<UserSummary> downlineList) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.downlineList = downlineList;

    }

    @Override
    public int getItemCount() {
        return downlineList.size();
    }

    public DownlineViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with its layout params from parent but not attached (false), because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_downline_list, parent, false);
        return new DownlineViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDownline((DownlineViewHolder) holder, position);
    }

    public void bindDownline(DownlineViewHolder holder, int position) {
        final UserSummary member = downlineList.get(position);

        holder.nameText.setText(member.getUserName());
        holder.mobileText.setText(member.getMobileNumber());
        holder.idText.setText(String.valueOf(member.getUserId()));
        // Runs on every bind, replacing the handler, dialog and runnable, so these fields always
        // belong to the latest bind.
        initProgress();
        setTodayDates();
        try {
            // String.valueOf lets either a numeric or a text balance reach parseFloat, and 1234.5
            // shows as "₹ 1234.50". A value that does not parse is only printed, and the balance
            // text is not set.
            float currentBalance = Float.parseFloat(String.valueOf
                    (member.getCurrentBalance()));
            holder.balanceText.setText("₹ " + String.format("%.02f", currentBalance));

        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each bind and captures the final member, so the tap
                // uses the member last bound to this row.
                requestSummary( String.valueOf(member.getUserId()),
                        fromDate,
                        toDate);
            }
        });
    }

    public class DownlineViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout backgroundLayout;
        public TextView nameText;
        public TextView mobileText;
        public TextView idText;
        public TextView balanceText;

        public DownlineViewHolder(View view) {
            super(view);
            backgroundLayout = (LinearLayout) view.findViewById(R.id.backDownline);
            nameText = (TextView) view.findViewById(R.id.txtName);
            mobileText = (TextView) view.findViewById(R.id.txtMobile);
            idText = (TextView) view.findViewById(R.id.txtId);
            balanceText = (TextView) view.findViewById(R.id.txtBalance);

            // Overwrites the adapter-wide field each time a holder is created.
            shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container1);
        }

    }
    /**
     * The body is JSON with UserID, FromDate and ToDate. It is encrypted with AesCipher and sent
     * with the session key from EncryptedKeyBuilder. Any failure while building or sending is only printed.
     */
    private void requestSummary(String userId,String fromDate, String toDate) {
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher aes = new AesCipher();
        JSONObject reqjson = new JSONObject();
        try {
            reqjson.put("UserID", userId);
            reqjson.put("FromDate", fromDate);
            reqjson.put("ToDate", toDate);

            String raw = reqjson.toString();
            String encRequest = aes.encrypt(raw);
            Log.i("encrypted String", encRequest);
            Log.i("Downline Request", raw);
            SummaryRequester request =
                    new SummaryRequester();
           // Set before fetchSummary so that the reply callbacks reach this adapter's onSuccess,
           // onError and onNotFound.
           request.listener = this;
           request.fetchSummary(encRequest,sessionKey);
            // Reached only if encryption and fetchSummary return without throwing. Otherwise the
            // shimmer is not started.
            shimmerView.startShimmer();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void setTodayDates(){
        Date date = new Date();
        // Pattern of two-digit day, two-digit month and four-digit year, separated by slashes, in
        // the default time zone. Both ends of the range get the same day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String presentDate = dateFormat.format(date);
        fromDate = presentDate;
        toDate = presentDate;
    }

    @Override
    public void onSuccess(String jsonText) {
        // The decrypted reply is only written to the log, and the list is not changed. A reply
        // that fails to decrypt is printed instead.
        hideProgress();
        shimmerView.stopShimmer();

        AesCipher aes = new AesCipher();
        try {
            Log.i("DecreptSR SaleS", aes.decrypt(jsonText));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String jsonText) {

        // Same steps as onSuccess, differing only in the log tag.
        hideProgress();
        shimmerView.stopShimmer();

        AesCipher aes = new AesCipher();
        try {
            Log.i("DecreptFR SaleS", aes.decrypt(jsonText));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNotFound() {
        hideProgress();
        shimmerView.stopShimmer();
        // The only callback that shows the user anything: a short toast with a fixed message.
        Toast.makeText(context,"Page not found..!",Toast.LENGTH_SHORT).show();

    }
    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void setDownlineList(List<UserSummary> downlineList){
        this.downlineList = downlineList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup,viewType);
    }
    /**
     * The no-argument Handler binds to the calling thread's Looper and throws where there is none.
     * Binds run on the main thread, which has one.
     */
    public void initProgress(){
        handler = new Handler();
        progressDialog = new LoadingDialog(context,
                R.drawable.progress);
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };

    }
    /**
     * Needs initProgress to have run, because before the first bind handler and progressDialog are
     * null and this throws. Any pending post of dismissRunnable is removed before the dialog is
     * closed.
     */
    public void hideProgress(){
        handler.removeCallbacks(dismissRunnable);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
