/*
 * Lets the user choose a typeface, either one of the bundled asset fonts or a font file from
 * storage, and a text size, previewing both on the dialog title before saving. The inner adapter
 * builds one Typeface per asset path plus a final slot that starts with the currently saved font;
 * tapping that last row opens a file chooser that replaces the slot. Row taps and the seek bar
 * change only the pending selectedFont and textSize and then call update() to redraw. Nothing
 * reaches Settings until OK is pressed.
 */
package com.meldedex.statics.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldedex.Greatspeech.R;
import com.meldedex.components.fileChoicer;
import com.meldedex.statics.statics;

public class FontSelectionDialog extends SettingDialog implements
		View.OnClickListener {
	private FontListUdapter fontadapter;
	private ListView fontList;

	private TextView txttile;
	int textSize = 17;// 17=normal size;
	/**
	 * Settings returns fontspath.length for a file font, which is the index of the adapter's last
	 * row, so the saved choice maps straight onto a row.
	 */
	int selectedFont = Settings.getSelectedFontindex();
	/**
	 * A font file picked in this dialog, saved only when OK is pressed.
	 */
	String fontFile;

	public FontSelectionDialog(Context context) {
		super(context);
		setContentView(R.layout.menu_font_selection);
		fontList = (ListView) findViewById(R.id.fontList);
		fontadapter = new FontListUdapter(getContext());

		fontList.setAdapter(fontadapter);

		// Highlighting works because each row is a FontTxtLayout, which implements Checkable.
		fontList.setItemChecked(selectedFont, true);
		textSize = Settings.getFontSize();
		update();
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// the last item lets the user pick a custom font file
				if (position == fontadapter.tf.length - 1) {

					new fileChoicer().addfLiteners(
							new fileChoicer.filechoiceLitener() {

								@Override
								public void fileSeleced(String filePath) {
									try {
										// If createFromFile throws for an unreadable file, neither
										// the slot, fontFile nor selectedFont changes; only the
										// toast below is shown.
										fontadapter.tf[fontadapter.tf.length-1] = Typeface.createFromFile(filePath);
										fontFile = filePath;
										selectedFont = position;
										update();
									} catch (Exception e) {
										statics.toast("لطفا فایل را به درستی انتخاب کنید");
									}

								}
							}).showFileChooser(fileChoicer.TYPE_ALL,
									statics.getActivity());

				} else {
					selectedFont = position;
					update();
				}

			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		SeekBar s = (SeekBar) findViewById(R.id.fontSize_seek);
		// The seek bar stores the size minus 5, so a saved size of 17 gives progress 12. The
		// listener is attached afterwards, so this does not trigger update().
		s.setProgress(textSize - 5);//textsize must minimum 5;
		s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This is the inverse of the mapping above: progress 0 gives size 5 and progress
				// 12 gives 17.
				textSize = progress+5;//textsize must minimum 5;
				update();
			}
		});
	}

	public void update() {
		// Rebinding the rows makes a newly loaded file typeface show in the last row.
		fontadapter.notifyDataSetChanged();
		// selectedFont ranges over 0..fontspath.length, which matches the indices of tf.
		getTxttile().setTypeface(fontadapter.tf[selectedFont]);
		getTxttile().setTextSize(textSize);

	}

	class FontListUdapter extends BaseAdapter {

		private Context context;
		int textSize = 17;

		public FontListUdapter(Context context2) {
			setContext(context2);
			textSize = Settings.getFontSize();
			// There is one slot per asset font plus one for the custom row.
			tf = new Typeface[Settings.fontspath.length + 1];
			for (int i = 0; i < Settings.fontspath.length; i++) {
				tf[i] = Typeface.createFromAsset(getContext().getAssets(),
						Settings.fontspath[i]);
			}
			// The last slot holds whatever font is saved now, even an asset font, until a file is
			// picked.
			tf[tf.length-1] = Settings.getSelectedFont();
		}

		Typeface[] tf;

		@Override
		public int getCount() {
			return Settings.fontspath.length + 1;
		}

		@Override
		public Object getItem(int position) {
			return new FontTxtLayout(getContext(), gettext(position),
					tf[position]);
		}

		private String gettext(int position) {
			// Asset rows show a sample caption, and the last row shows a prompt for choosing a
			// custom font.
			return position < tf.length - 1 ? "متن نمونه"
					: "انتخاب فونت دلخواه";

		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are assumed to be FontTxtLayout, since this adapter only ever creates
			// that type.
			if (convertView != null)
				((FontTxtLayout) convertView).setdata(gettext(position),
						tf[position]);
			else {
				convertView = new FontTxtLayout(getContext(),
						gettext(position), tf[position]);
			}
			return convertView;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The order matters here. setFontFile writes -1 as the font index, and setSelectedFont
			// then overwrites it with the chosen row and clears the cached Typeface. If a file was
			// picked but an asset row was chosen afterwards, the file path is stored but the asset
			// index wins.
			Settings.setFontSize(textSize);
			if (fontFile != null)
				Settings.setFontFile(fontFile);
			Settings.setSelectedFont(selectedFont);
			showalert = true;
			dismiss();
			break;
		case R.id.btn_cancel:
			// Cancel drops the pending choices and falls through to the empty default.
			dismiss();
		default:
			break;
		}
	}

	public TextView getTxttile() {
		// The title view is looked up once, on first use.
		if (txttile == null)
			txttile = (TextView) findViewById(R.id.txt_title);
		return txttile;
	}

	public void setTxttile(TextView txttile) {
		this.txttile = txttile;
	}
}
