package com.meldedex.myproduct;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scrolling list of products: icon, title and description, matched by index in the four arrays.
 * A tap on a product opens its store page.
 */
public class ProductItem {
	private Context context;
	private String[] titles, packages, descriptions;
	private int[] icons;
	private productSetting setting;

	public ProductItem(Context context, String[] titles, String[] packages, String[] descriptions, int[] icons,
			productSetting setting) {
		this.context = context;
		this.titles = titles;
		this.packages = packages;
		this.descriptions = descriptions;
		this.icons = icons;
		this.setting = setting;
	}

	public View getSc() {
		ScrollView sc = new ScrollView(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		sc.addView(list);
		for (int i = 0; i < titles.length; i++) {
			final String pkg = packages[i];
			// Text first, then the icon, so the icon sits on the right of the Persian text.
			LinearLayout row = new LinearLayout(context);
			row.setPadding(10, 10, 10, 10);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			TextView title = new TextView(context);
			setting.setTypefaceanOther(title);
			title.setText(setting.getText(titles[i]));
			texts.addView(title);

			TextView desc = new TextView(context);
			setting.setTypefaceanOther(desc);
			desc.setText(Html.fromHtml(setting.getHtml(descriptions[i])));
			texts.addView(desc);

			ImageView icon = new ImageView(context);
			icon.setImageResource(icons[i]);
			row.addView(icon);

			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id="
							+ pkg)));
				}
			});
			list.addView(row);
		}
		return sc;
	}
}
