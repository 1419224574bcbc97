/*
 * Dialog for choosing a background, either from the built-in list in Settings.backgroundResource
 * or from an image file, together with a fullscreen toggle. Choices stay in selectedBg and
 * selectedpath until OK writes them to Settings with the fullscreen state, and cancel discards
 * them. The two choices exclude each other: tapping a list entry clears the path, and accepting a
 * file sets selectedBg to -1. The inner adapter draws each row from Settings.getBg.
 */
package com.meldedex.statics.setting;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.meldedex.Greatspeech.R;
import com.meldedex.components.fileChoicer;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.statics.imagefactory;
import com.meldedex.statics.statics;

public class BgSelectionDialog extends SettingDialog implements OnClickListener {
	/**
	 * Index into Settings.backgroundResource of the chosen built-in background; -1 means the file
	 * in selectedpath is used instead.
	 */
	int selectedBg=-1;
	private CheckBox checkBoxFullScreen;

	private ListView bgList;

	private BgListUdapter bgadapter;
	/**
	 * Path of an image file chosen as background, or null once a list entry is tapped.
	 */
	private String selectedpath;

	public BgSelectionDialog(Context context) {
		super(context);
		setContentView(R.layout.menu_bg_selection);
		checkBoxFullScreen = (CheckBox) findViewById(R.id.btn_fullscreen);
		checkBoxFullScreen.setChecked(Settings.isFulscreen());
		selectedBg = Settings.getSelectedBg();
		// A file chosen earlier stays chosen until another background is picked.
		selectedpath = MySharedPreferences.getStringValue(Settings.BG_FILE_ID);

		bgList = (ListView) findViewById(R.id.bgList);
		bgadapter = new BgListUdapter(getContext());
		bgList.setAdapter(bgadapter);
		bgList.setItemChecked(selectedBg, true);
		bgList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Choosing a built-in image drops any file choice, so OK saves only one of the
				// two.
				selectedBg = position;
				selectedpath=null;
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_select_file).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Nothing reaches Settings before OK; the path, the index and the fullscreen flag are
			// saved together from the pending fields.
			Settings.setBgFile(selectedpath);
			Settings.setSelectedBg(selectedBg);
			Settings.setFulscreen(checkBoxFullScreen.isChecked());
			this.showalert = true;
			this.dismiss();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		case R.id.btn_select_file:
			new fileChoicer().addfLiteners(new fileChoicer.filechoiceLitener() {
				
				@Override
				public void fileSeleced(String filePath) {
					try {
						// The file is accepted only if it decodes to a bitmap; a null result
						// leaves the earlier choice in place, and a thrown exception shows a toast
						// instead.
						if(
						imagefactory.decodeSampledBitmapFormsdcard(BgSelectionDialog.this
								.getContext(), filePath)!=null)
						{
							selectedBg = -1;
							selectedpath = filePath;
							
						}
					} catch (Exception e) {
						statics.toast("\u0644\u0637\u0641\u0627 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f");
					}
					
				}
			}
		).showFileChooser(
			// The MIME data type filter
			fileChoicer.TYPE_ALL,
			// The activity that will be used to start the
			// chooser.
			statics.getActivity());
			break;
		}
	}

	class BgListUdapter extends BaseAdapter {
		private Context context;

		public BgListUdapter(Context context) {
			setContext(context);
		}

		@Override
		public int getCount() {

			return Settings.backgroundResource.length;
		}

		@Override
		public Object getItem(int position) {
			// Inflates a fresh row on each call rather than reusing one, and returns only its
			// ImageView.
			ViewGroup v = (ViewGroup) View.inflate(getContext(), R.layout.image, null);
			ImageView img = (ImageView) v.findViewById(R.id.img);
			img.setImageResource(Settings.getBg(position));
			return img;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row only needs its image swapped; otherwise a new row is inflated from
			// R.layout.image.
			if (convertView != null) {
				ImageView img = (ImageView) convertView.findViewById(R.id.img);
				img.setImageResource(Settings.getBg(position));
			} else {
				
				ViewGroup v = (ViewGroup) View.inflate(getContext(), R.layout.image, null);
				ImageView img = (ImageView) v.findViewById(R.id.img);
				img.setImageResource(Settings.getBg(position));
				convertView = v;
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

}
