/*
 * Shows a receipt for one money transfer, using values passed in the starting Intent's extras, and
 * lets the user save it. onCreate fills the fields from the extras. The save button hides itself,
 * captures the window as a JPEG in external storage, opens the file in an image viewer and then
 * shows itself again. The up arrow goes back with a slide animation.
 */
package com.lanbefen.moneyTransfer.report;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.lanbefen.message.MessageHelper;

import in.co.elrovo.R;
import in.co.elrovo.databinding.ActivityReportReceiptBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportReceiptActivity extends AppCompatActivity {

    Context context = this;
    MessageHelper alertHelper;
    public static int requestCode = 1;

    ActivityReportReceiptBinding binding;

    /**
     * Asks the system for any activity that can show images, and gives it the file as a file URI.
     */
    private void openFile(File saveFileName) {

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);

        intent.setDataAndType(
                Uri.fromFile(saveFileName),
                "image/*");
        startActivity(intent);
    }

    // Saves a screenshot of the whole window as a JPEG and opens it
    private void saveReceiptImage() {


        // The timestamp has one-second precision, so two saves in the same second use the same
        // name and the later one overwrites the file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            OutputStream fout;
            try {
                // The file is written straight into the root of external storage.
                String extr = Environment.getExternalStorageDirectory().toString() + "/Money Transfer Receipt(" +timeStamp+") .jpg";

                // The root of the decor view is captured, so the toolbar appears in the image
                // along with the receipt.
                View scrollView = getWindow().getDecorView().getRootView();
                scrollView.setDrawingCacheEnabled(true);
                // The cache bitmap is copied before the cache is disabled, because disabling the
                // cache can free that bitmap.
                Bitmap bm = Bitmap.createBitmap(scrollView.getDrawingCache());
                scrollView.setDrawingCacheEnabled(false);

                File file = new File(extr);
                fout = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();

                // The file is opened only after the stream is closed, so the viewer reads a
                // complete file. Any failure, such as missing storage permission, is printed and
                // nothing is opened.
                openFile(file);

            } catch (Throwable e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_report_receipt);

        alertHelper = new MessageHelper(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String title = "Receipt";
        getSupportActionBar().setTitle(title);
        SpannableString s = new SpannableString(title);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The activity must be started with extras. A missing key gives null, which setText shows
        // as empty text.
        Bundle extras = getIntent().getExtras();
        String transType = extras.getString("TransType");
        String txId = extras.getString("TxId");
        String accountNo = extras.getString("AccountNo");
        String amount = extras.getString("Amount");
        String benifName = extras.getString("BenifName");
        String benifBankName = extras.getString("BankName");
        String senderName = extras.getString("SenderName");
        String payDate = extras.getString("PayDate");

        // The transfer type and transaction id are placed into fixed English sentences with
        // String.format.
        binding.txtTransType.setText(String.format("Funds Transfer Through –: %s",transType));
        binding.txtMessage.setText(String.format("Your %s request has been initiated. To confirm transaction\nTransaction Ref No is %s",transType,txId));
        binding.txtAccountNo.setText(accountNo);
        binding.txtAmount.setText(amount);
        binding.txtBenifName.setText(benifName);
        binding.txtBankName.setText(benifBankName);
        binding.txtSenderName.setText(senderName);
        binding.txtPayDate.setText(payDate);


        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hide the button so it is not part of the screenshot
                binding.btnSave.setVisibility(View.GONE);
                saveReceiptImage();
                binding.btnSave.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The up arrow goes back with a slide animation, and the superclass call still runs
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                super.onBackPressed();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
