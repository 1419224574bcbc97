/*
 * Builds an "about" dialog that shows the about_us layout, optionally replaces its main text, and
 * appends a product list produced by ProductItem into the layout's mainlayout container. The
 * constructor does all setup in order: it inflates the content, fills the text, builds the product
 * view, then wires the OK button. The dialog is its own click listener, and clicking OK closes it.
 */
package com.meldedex.statics.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.customDialog;
import com.meldedex.myproduct.ProductItem;
import com.meldedex.myproduct.productSetting;
import com.meldedex.statics.statics;

/**
 * Dialog class that registers itself as the OK button's click listener.
 */
public class AboutDialog extends customDialog implements View.OnClickListener {

	public AboutDialog(Context context) {
		// Passing null keeps whatever text the about_us layout already puts in textView1.
		this(context,null);
	}
	public AboutDialog(Context context,String Text) {
		super(context);
		// Must run before any findViewById call, because until the content view is set those
		// lookups have no views to find and would return null.
		setContentView(R.layout.about_us);
		
		// Only a non-null Text overrides textView1, so an empty string still replaces the layout's
		// text with nothing.
		if (Text!=null)
			((TextView)findViewById(R.id.textView1)).setText(Text);

		// Product names, package names, descriptions and icons are matched by index
		ProductItem pitem=new ProductItem(getContext(),

				new String[]{"بانک دانش",
								"بی نهایت اس ام اس+بی نهایت جوک",
								"مرجع کامل دارو و بیماری",
								"پاسخگوی خودکار",
								"اشاره هوشمند (ایده ای نو)",
								"تماس پیشرفته",
								"مرجع دارو و بیماری(کاملترین مرجع)",
								"بازی گردو",
								"آرا دیکشنری",
								"آرا کارت",
								"جادوی اعداد"
				},

				new String[]{
								"com.meldedex.fawiki",
								"com.meldedex.SMS",
								"com.meldedex.illdrugdic",
								"es.cesar.quitesleep",
								"com.meldedex.SmartGesture",
								"com.meldedex.AdvancedCall",
								"com.meldedex.illdrugdiclitle",
								"com.mozomo.AraWalnut",
								"com.example.aradic",
								"com.mozomo.ui.AraKart",
								"com.meldedex.mindreader1",
						},
				
				new String[]{
								"بهترین و برترین برنامه ی اطلاعات عمومی که برای هر کلمه ای که به ذهنتون می رسه یک مقاله دارد،دیگر هیچ چیزی نیست که درباره ی آن اطلاعات نداشته باشید.این برنامه را به هیچ وجه از دست ندهید.",
								"110000 اس ام اس فقط در برنامه ای با حجم 12 مگ،شامل 144 دسته بندی مختلف،همراه با ویجتی بسیار عالی و حرفه ای،آپدیت های مرتب و منظم.",
								"مرجعی کامل از اطلاعات دارویی و بیماری،این برنامه شامل 1392 داروی شیمیایی و گیاهی و همچنین 494 بیماری مختلف می باشد،برنامه قابلیت تشخیص بیماری را دارد و می توانید با این برنامه یک پزشک را همیشه همراه خود داشته باشید،برنامه دارای جستجوی بسیار قوی است که به کمک آن به راحتی می توانید دارو و بیماری مورد نظر خود را پیدا کنید.",
								"جلسه دارین؟می خواین برین سر كلاس؟می خواین بخوابین؟الان زمان ورزشه؟موقع مطالعه اس؟\nاما نمیدونید اونهایی كه باهاتون تماس می گیرن رو چیكار كنید؟\nمدیریت و پاسخگویی به تماس هایتان ورودی را به این برنامه بسپارید.",
								"تماس با مخاطب ها فقط با یک اشاره،پیام به مخاطب ها فقط با یک اشاره،کنترل تنظیمات گوشی فقط با یک اشاره،روشن ،کردن حالت بی صدا یا ویبره با یک اشاره،باز کردن برنامه ها با یک اشاره،باز کردن موسیقی، فیلم و عکس با اشاره ها،روشن کردن بلوتوث و وایرلس با یک اشاره،و کلا کنترل کامل گوشی ها و تبلت ها با اشاره ها،دارای ویجت فوق العاده کاربردی و سریع و ویجت با قابلیت نامرئی شدن",
								"اعلام نام تماس گیرنده ،اعلام نام مخاطب هنگام پیام دریافتی،اعلام نام های فارسی مخاطبین شما،نمایش مکان شماره تماس گیرنده،نمایش نوع اپراتور،نمایش مکان شماره پیامهای دریافتی،نمایش آخرین زمان تماس و پیام،گزارشگر هوشمند برای ارتباطات شما،گزارشگر هوشمند نموداری برای سرعت دریافت وضعیت ارتباط شما و ...",
								"اطلاعات 720 قلم دارو و 200 بیماری در این برنامه قرار داده شده،جستجوی بسیار قوی برای برنامه مهیا شده که کاربر به راحتی بیماری و یا داروی مورد نظر خود را بیابد.\nبرنامه شامل مجموعه ای کامل از اطلاعات بیماری ها،داروهای شیمیایی و گیاهی می باشد.",
								"این بازی قدرت مدیریت افراد را بالا می برد و به آنها کمک می کند که تصمیمات لحظه ای خود را تقویت کنند و در لحظه تصمیم درستی را بگیرند.",
								"انگلیسی به فارسی،فارسی به انگلیسی،برای جستجو نیازی به تغییر زبان ندارید و کافیست فارسی یا انگلیسی تایپ کنید،امکان پیش نمایش معنی لغات در هنگام جستجو،قابلیت تلفظ لغات،سرعت لود و نصب بالای برنامه،استفاده بهینه از حافظه داخلی و ram دستگاه.(مناسب برای دستگاههایی که با مشکل کمبود حافظه داخلی مواجه هستند)،مالتی اسکرین(برنامه بر روی تمام دستگاهها با سایز های صفحه نمایش مختلف قابل نمایش است)،قابلیت کپی متون نتیجه و استفاده از آن در سایر برنامه ها.",
								"بازی سرگرم کننده و جذاب،تمام کارت ها را با کمترین تعداد حرکت جفت کنید،و رکورد خود را بالا ببرید تا به مراحل دیگر برسید،هر چقدر تعداد حرکت کمتر باشد قدرت حافظه،و عکس العمل دیداری شما قوی تر می شود.",
								"با این برنامه می تونید گوشی خودتون رو به یه ذهن خوان تبدیل کنید.،اگه می خواید مو روی تن خودتون و دوستاتون سیخ بشه حتما دانلود کنید.:)،فقط کافیه کارایی که براتون نوشته شده رو انجام بدین تا ذهن پیچیده تون توسط گوشی خونده بشه."
				},

				new int[]{R.drawable.dr_know,R.drawable.sms, R.drawable.drug_dic, R.drawable.qsleep, R.drawable.smart_gesture, R.drawable.tamass, R.drawable.illdrugdiclitle, R.drawable.gerdo, R.drawable.aradic, R.drawable.ara_kart, R.drawable.magic}, new productSetting() {
					// Hook that ProductItem can call for each TextView it styles. The font is read
					// from Settings.getSelectedFont() on every call, not cached here.
					@Override
					public void setTypefaceanOther(TextView tv) {
						tv.setTypeface(Settings.getSelectedFont());
					}

					@Override
					public String getText(String str) {
						// Routes plain text through statics.gettext so product strings get the
						// same processing as the rest of the app.
						return statics.gettext(str);
					}

					@Override
					public String getHtml(String str) {
						// Like getText, but uses statics.getHtmltext for text meant to be shown as
						// HTML.
						return statics.getHtmltext(str);
					}

				});
		((ViewGroup)findViewById(R.id.mainlayout)).addView(pitem.getSc());

		// Wired after the product view is added. Only btn_ok is registered, so onClick only ever
		// receives this button from this dialog.
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View  v) {
		// Dispatches on view id; any id other than R.id.btn_ok falls through and does nothing.
		switch (v.getId()){
			case R.id.btn_ok:{
				// Closing is the only action. No result is returned to the caller.
				dismiss();
			}
		}
	}
}
