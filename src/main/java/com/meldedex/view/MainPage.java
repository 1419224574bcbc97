/*
 * Lazily inflates the activity_main layout with the stored context on the first getContent call,
 * then reuses it; setContent replaces it, and setting null makes the next call inflate again.
 */
package com.meldedex.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meldedex.Greatspeech.R;

public class MainPage {

    private ViewGroup Content;

    public MainPage(Context context) {
        setContext(context);
        init();
    }

    private void init() {

    }

    public ViewGroup getContent() {
        if (Content == null) {
            // A null root means the inflated layout is attached to no parent.
            Content = (ViewGroup) View.inflate(getContext(), R.layout.activity_main, null);
        }
        return Content;
    }

    public void setContent(ViewGroup content) {
        Content = content;
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private View findViewById(int id) {
        return getContent().findViewById(id);
    }
}
