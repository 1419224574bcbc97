package com.meldedex.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.customDialog;

/**
 * Asks whether to leave the help. OK closes it and calls exit with the 'never show again' box;
 * cancel closes it only, back to the help.
 */
public abstract class ExitHelp extends customDialog implements View.OnClickListener {

	public ExitHelp(Context context) {
		super(context);
		setContentView(R.layout.exit_help);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public abstract void exit(boolean neversee);

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_ok)
			exit(((CheckBox) findViewById(R.id.chk_never)).isChecked());
	}
}
