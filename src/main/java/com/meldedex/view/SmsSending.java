/*
 * A dialog for sending text that lets the user fill the recipient field from a contact's phone
 * number. It registers with statics as a result listener when built and unregisters on dismiss.
 * The contact button starts a picker on the Activity from statics.getContext, using getResultID as
 * the request code. onActivityResult reads the phone number from the returned URI into
 * txt_contacts.
 */
package com.meldedex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.ResultListener;
import com.meldedex.customViews.customDialog;
import com.meldedex.statics.statics;

public class SmsSending extends customDialog implements ResultListener, View.OnClickListener {

    public SmsSending(Context cntx, String txt) {
        super(cntx);
        setContentView(R.layout.sms_sender);
        // This registration is paired with the removal in dismiss.
        statics.addResultListener(this);
        findViewById(R.id.btn_selectContact).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_selectContact: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                ((Activity) statics.getContext()).startActivityForResult(intent, getResultID());
                break;
            }

        }

    }

    @Override
    public void dismiss() {
        // Unregisters before closing, so statics no longer holds this dialog as a listener.
        statics.removeResultListener(this);

        super.dismiss();
    }

    @Override
    public int getResultID() {

        // Request code passed to startActivityForResult when the picker starts.
        return 501;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // no data comes back when the contact picker is cancelled
        Uri returnUri = data != null ? data.getData() : null;
        if (returnUri != null) {
            Cursor c = null;
            try {
                // Only the NUMBER column is requested, so column 0 below is the phone number; the
                // finally block closes the cursor even if reading throws.
                c = getContext().getContentResolver().query(returnUri, new String[] {
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                }, null, null, null);
                // An empty or null cursor leaves the field unchanged; only the first row is used.
                if (c != null && c.moveToFirst()) {
                    String number = c.getString(0);

                    ((EditText) findViewById(R.id.txt_contacts)).setText(number);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

        }

    }
}
