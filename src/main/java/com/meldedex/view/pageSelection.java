/*
 * A dialog that asks for a page number from 1 to maxpage, prefilled with the current page and
 * fully selected so typing replaces it. OK parses and range-checks the input, then calls
 * pageSelected and closes. pageSelected does nothing here, so callers get the chosen page by
 * overriding it.
 */
package com.meldedex.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.customDialog;
import com.meldedex.statics.statics;

public class pageSelection extends customDialog implements View.OnClickListener {
    int maxpage;
    int curentpage;

    public pageSelection(Context context, int curentpage, int maxpage) {
        super(context);
        this.curentpage = curentpage;
        this.maxpage = maxpage;
        setContentView(R.layout.page_selection);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        ((EditText) findViewById(R.id.txt_pagenum)).setText(curentpage + "");
        ((TextView) findViewById(R.id.txt_title)).setText("صفحه ی مورد نظر خود را انتخاب کنید:" + "از 1 تا" + maxpage);
        ((EditText) findViewById(R.id.txt_pagenum)).selectAll();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                try {
                    // A parse failure (empty or non-digit input) and an out-of-range number both
                    // fall through to the toast and leave the dialog open; e.g. with maxpage 20,
                    // "25" shows the toast.
                    int pagenum = Integer.parseInt(((EditText) findViewById(R.id.txt_pagenum)).getText() + "");
                    // Only a number in range reaches pageSelected and closes the dialog.
                    if (pagenum > 0 && pagenum <= maxpage) {
                        pageSelected(pagenum);
                        dismiss();
                        break;
                    }
                } catch (Exception e) {
                }
                statics.toast("لطفا فقط عدد وارد کنید و اعداد وارد شده بین 1 تا " + maxpage + " باشند.");

                break;
        }

    }

    /**
     * Called before dismiss with a page already checked to lie in 1..maxpage.
     */
    public void pageSelected(int page) {

    }

}
