/*
 * Shows one Sms as a TextView with a row of five icon buttons (share, send, like, delete, read)
 * painted along its bottom right. setdata loads the message and sets its HTML text. onDraw
 * computes each button's hit rectangle once the view has a width, then draws the icons over the
 * text. onTouchEvent highlights the button under the finger and, on release, runs that button's
 * action, writing flag changes back through sms.update. All instances share static, lazily decoded
 * bitmaps and one Paint. The rectangles stay null until the first sized draw, so touches before
 * that raise an exception that onTouchEvent catches and ignores.
 */
package com.meldedex.view;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.meldedex.araSMS.MyClipboardManager;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.geometry.point;
import com.meldedex.geometry.rectangle;
import com.meldedex.myproduct.R;
import com.meldedex.statics.setting.AboutDialog4App;
import com.meldedex.statics.setting.Settings;
import com.meldedex.statics.statics;

public class MessageLayout extends TextView implements OnClickListener,
		OnLongClickListener {
	/**
	 * Values of state naming which button is pressed; each getRight* getter compares against these
	 * to choose the highlighted icon.
	 */
	public static final int STATE_NONE_SELECTED = -1;
	public static final int STATE_DELETE_SELECTED = 0;
	public static final int STATE_LIKE_SELECTED = 1;
	public static final int STATE_SMS_SELECTED = 2;
	public static final int STATE_SHARE_SELECTED = 3;
	private static final int STATE_READ_SELECTED = 4;
	/**
	 * Icon caches shared by every instance, each decoded on first use by its getter.
	 */
	private static Bitmap selecteddelete;
	private static Bitmap selectedlike;
	private static Bitmap selectedsendSms;
	private static Bitmap selectedshare;
	private static Bitmap selectedread;
	private static Bitmap read;
	/**
	 * Written by onTouchEvent and read during onDraw; reset to STATE_NONE_SELECTED on any action
	 * other than down or move.
	 */
	public int state = STATE_NONE_SELECTED;
	/**
	 * Extra size added to each icon to form its hit rectangle; icons are drawn half this margin
	 * inside their rectangle.
	 */
	public static float buttons_Margin =30;
	/**
	 * The share rectangle, the rightmost, ends twice this distance from the view's right edge.
	 */
	public static float space_from_wall =20;
	private Sms sms;
	private int pic;
	private static Bitmap share;
	private static Bitmap sendSms;
	private static Bitmap like;
	private static Bitmap delete;
	private rectangle deletRect;
	private rectangle likeRect;
	private rectangle sendSmsRect;
	private rectangle shareRect;
	private static Paint painter;
	/**
	 * True until onDraw has built the rectangles; setdata sets it again so they are rebuilt for
	 * the new content.
	 */
	boolean first = true;
	private Rect rectSmsLength;
	String smslength = "";
	private rectangle readRect;
	/**
	 * Position of the last ACTION_DOWN, compared on release to detect a rightward drag.
	 */
	point lastPoint = new point(0, 0);

	public void setdata(Sms sms, int pic, String txt) {
		this.sms = sms;
		this.pic = pic;
		// The Sms is loaded before its text is read. In the highlight below, Pattern.quote makes
		// the search text match literally and quoteReplacement keeps any $ or backslash in it
		// literal; the inserted text is txt as given, so searching "hello" in "Hello" shows red
		// "hello".
		sms.load();
		// highlight every case-insensitive occurrence of the searched text
		if (txt != null && sms.getText() != null)
			setText(Html.fromHtml(statics.getHtmltext(sms.getText()
					.replaceAll("(?i)" + Pattern.quote(txt),
							Matcher.quoteReplacement("<font color=\"red\">"
									+ txt + "</font>")))));
		else if (sms.getText() != null)
			setText(Html.fromHtml(statics.getHtmltext(sms.getText())));
		else
			setText(Html.fromHtml(statics.getHtmltext("no thing to display")));
		// Forces the button layout to be recomputed on the next draw, then reapplies the
		// configured font and size.
		first = true;
		setTypeface(Settings.getSelectedFont());
		setTextSize(Settings.getFontSize());
	}

	/**
	 * Every constructor applies the configured font through init.
	 */
	public MessageLayout(Context context) {
		super(context);
		init();
	}

	public MessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// lay out the button row once the view has a size
		if (first && getWidth() > 0) {
			// Each rectangle's x is the previous one's x minus its icon width minus the margin, so
			// the buttons step leftward. With width 480, 48-pixel icons, margin 30 and wall 20,
			// share is at x 392, send at 314, like at 236, delete at 158 and read at 80; each y is
			// height minus icon height minus margin.
			shareRect = new rectangle(getWidth() - getShare().getWidth() - 2
					* space_from_wall, getHeight() - getShare().getHeight()
					- buttons_Margin, getShare().getHeight() + buttons_Margin,
					getShare().getWidth() + buttons_Margin);
			sendSmsRect = new rectangle(shareRect.getX()
					- getSendSms().getWidth() - buttons_Margin, getHeight()
					- getSendSms().getHeight() - buttons_Margin, getSendSms()
					.getHeight() + buttons_Margin, getSendSms().getWidth()
					+ buttons_Margin);
			likeRect = new rectangle(sendSmsRect.getX() - getLike().getWidth()
					- buttons_Margin, getHeight() - getLike().getHeight()
					- buttons_Margin, getLike().getHeight() + buttons_Margin,
					getLike().getWidth() + buttons_Margin);
			deletRect = new rectangle(likeRect.getX() - getDelete().getWidth()
					- buttons_Margin, getHeight() - getDelete().getHeight()
					- buttons_Margin, getDelete().getHeight() + buttons_Margin,
					getDelete().getWidth() + buttons_Margin);
			readRect = new rectangle(deletRect.getX() - getRead().getWidth()
					- buttons_Margin, getHeight() - getRead().getHeight()
					- buttons_Margin, getRead().getHeight() + buttons_Margin,
					getRead().getWidth() + buttons_Margin);
			rectSmsLength = new Rect();
			// Measures a capital letter with the shared Paint so the message-count label below can
			// sit its baseline just under the top edge.
			getPainter().getTextBounds("S", 0, 1, rectSmsLength);
			first = !first;
		}
		// The text is drawn first so the icons land on top of it.
		super.onDraw(canvas);
		canvas.drawBitmap(getRightShare(), shareRect.getX() + buttons_Margin
				/ 2, shareRect.getY() + buttons_Margin / 2, getPainter());
		canvas.drawBitmap(getRightSendSms(), sendSmsRect.getX()
				+ buttons_Margin / 2, sendSmsRect.getY() + buttons_Margin / 2,
				getPainter());
		canvas.drawBitmap(getRightLike(), likeRect.getX() + buttons_Margin / 2,
				likeRect.getY() + buttons_Margin / 2, getPainter());
		canvas.drawBitmap(getRightDelete(), deletRect.getX() + buttons_Margin
				/ 2, deletRect.getY() + buttons_Margin / 2, getPainter());
		canvas.drawBitmap(getRightRead(), readRect.getX() + buttons_Margin / 2,
				readRect.getY() + buttons_Margin / 2, getPainter());
		// Label in the top-left corner: the message's SMS count, drawn at x 5 with its baseline 5
		// pixels below the measured letter height.
		canvas.drawText(sms.getSmsLength() + " SMS", 5,
				rectSmsLength.height() + 5, getPainter());
	}

	/**
	 * The highlighted icon is shown while this button is pressed or when the flag equals 1; 0 or
	 * -1 shows the normal icon. The other four getters follow the same rule with their own flag.
	 */
	private Bitmap getRightRead() {
		if (state != STATE_READ_SELECTED && sms.readed != 1)
			return getRead();
		else
			return getSelectedread();
	}

	private Bitmap getRightDelete() {
		if (state != STATE_DELETE_SELECTED && sms.deleted != 1)
			return getDelete();
		else
			return getSelecteddelete();
	}

	private Bitmap getRightLike() {
		if (state != STATE_LIKE_SELECTED && sms.liked != 1)
			return getLike();
		return getSelectedlike();
	}

	private Bitmap getRightSendSms() {
		if (state != STATE_SMS_SELECTED && sms.sended != 1)
			return getSendSms();
		return getSelectedsendSms();
	}

	private Bitmap getRightShare() {
		if (state != STATE_SHARE_SELECTED && sms.shared != 1)
			return getShare();
		return getSelectedshare();
	}

	private void init() {
		setTypeface(Settings.getSelectedFont());
		setTextSize(Settings.getFontSize());
	}

	/**
	 * Calling this(context) already runs init, so the font settings are applied again here and
	 * once more in setdata.
	 */
	public MessageLayout(Context context, Sms sms, int pic, String txt) {
		this(context);
		init();
		setdata(sms, pic, txt);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.abs__ab_solid_shadow_holo);
		// The bottom padding is the share icon's height plus the margin, reserving room for the
		// button row so the text stays above it.
		setPadding(20, 20, 20, getShare().getHeight() + (int) buttons_Margin);
		setFocusable(false);
		setOnClickListener(this);
		setOnLongClickListener(this);
		setTextSize(Settings.getFontSize());
	}

	public Sms getSms() {
		return sms;
	}

	public void setSms(Sms sms) {
		this.sms = sms;
	}

	public int getPic() {
		return pic;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			point p = new point(event.getX(), event.getY());
			// On release only the first rectangle hit acts, checked in the order share, send,
			// delete, like, read.
			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (shareRect.checkCollision(p, 1, 1)) {
					try {

						shareSms(getContext(), sms);
					} catch (Exception e) {
						statics.toast("متاسفانه برنامه ای برای به اشتراک گذاشتن متن یافت نشد.");
					}
				} else if (sendSmsRect.checkCollision(p, 1, 1)) {
					try {
						sendSms(getContext(), sms);
					} catch (Exception e) {
						statics.toast("متاسفانه برنامه ارسال اس ام اس یافت نشد،برای استفاده از این دکمه بایستی برنامه ای که اس ام اس ارسال می کند داشته باشید.");
					}
				} else if (deletRect.checkCollision(p, 1, 1)) {
					// Multiplying by -1 flips the flag's sign; the message shown afterwards is
					// chosen by whether the new value is positive.
					sms.deleted *= -1;
					sms.update(true);
					statics.toast((sms.deleted > 0 ? "اس ام اس حذف شد،در نمایش بعدی این اس ام اس در لیست حذف شده ها قرار دارد."
							: "اس ام اس بازیابی شد"));
				} else if (likeRect.checkCollision(p, 1, 1)) {
					sms.liked *= -1;
					sms.update(true);
					statics.toast((sms.liked > 0 ? "اس ام اس به لیست علاقه مندی ها افزوده شد"
							: "اس اس اس از لیست علاقه مند ها حذف شد"));
				} else if (readRect.checkCollision(p, 1, 1)) {
					sms.readed *= -1;
					sms.update(true);
					statics.toast((sms.readed > 0 ? "اس ام اس به لیست خوانده شده ها افزوده شد"
							: "اس اس اس از لیست خوانده شده ها حذف شد"));
				} else if (event.getX() > lastPoint.x + 50) {
					// dragged right outside the buttons: copy the text
					MyClipboardManager c = new MyClipboardManager();
					// Copies the plain text only when the release is over 50 pixels right of the
					// press and outside every button: a press at x 100 released at 160 copies,
					// released at 140 does nothing. A successful copy also opens the dialog.
					if (c.copyToClipboard(getContext(), sms.getplainText())) {
						statics.toast("کپی شد");
						new AboutDialog4App(getContext()).show();
					}
				}
			}
			// The press position is recorded after the release branch, since a down and an up
			// never arrive in the same event.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				lastPoint.x = event.getX();
				lastPoint.y = event.getY();
			}
			// While pressing or moving, state follows the button under the finger; any other
			// action clears it, so the highlight drops on release.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE)
				if (shareRect.checkCollision(p, 1, 1))
					state = STATE_SHARE_SELECTED;
				else if (sendSmsRect.checkCollision(p, 1, 1))
					state = STATE_SMS_SELECTED;
				else if (deletRect.checkCollision(p, 1, 1))
					state = STATE_DELETE_SELECTED;
				else if (likeRect.checkCollision(p, 1, 1))
					state = STATE_LIKE_SELECTED;
				else if (readRect.checkCollision(p, 1, 1))
					state = STATE_READ_SELECTED;
				else
					state = STATE_NONE_SELECTED;
			else
				state = STATE_NONE_SELECTED;
			// Redraws so the pressed or released icon appears at once.
			invalidate();
		} catch (Exception e) {
		}
		// Passing the event to the superclass keeps long-click detection working, which drives
		// onLongClick.
		return super.onTouchEvent(event);
	}

	/**
	 * The SMS composer opens only when the dialog is dismissed. sended is set to 1, not toggled,
	 * and saved only if startActivity does not throw; a failure there shows a message instead.
	 */
	public static void sendSms(final Context context, final Sms sms) {
		new AboutDialog4App(context) {
			@Override
			public void dismiss() {
				super.dismiss();
				try {
					Intent smsIntent = new Intent(Intent.ACTION_VIEW);
					// The intent is started from a plain Context, which requires starting it in a
					// new task.
					smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// This type with the sms_body extra opens the messaging app with the message
					// text already filled in.
					smsIntent.setType("vnd.android-dir/mms-sms");
					smsIntent.putExtra("sms_body", sms.getplainText());
					context.startActivity(smsIntent);
					sms.sended = 1;
					sms.update(true);
				} catch (Exception e) {
					statics.toast("متاسفانه برنامه ی ارسال اس ام اس یافت نشد.");
				}
			}

		}.show();
	}

	/**
	 * As with sendSms, the share chooser appears only after the dialog is dismissed, and shared is
	 * set to 1 and saved after the chooser is started.
	 */
	public static void shareSms(final Context context, final Sms sms) {
		new AboutDialog4App(context) {
			@Override
			public void dismiss() {
				super.dismiss();
				String shareBody = sms.getplainText();
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				context.startActivity(Intent.createChooser(sharingIntent,
						"برنامه ای را انتخاب کنید."));
				sms.shared = 1;
				sms.update(true);
			}

		}.show();
	}

	/**
	 * Clicks do nothing here; button actions come from onTouchEvent.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Decodes the icon through the global context on first call and caches it for all instances;
	 * the constructor also uses its height for the bottom padding.
	 */
	public static Bitmap getShare() {
		if (share == null) {
			share = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.share1);
		}
		return share;
	}

	/**
	 * Replaces the cached icon for every instance, which changes the layout on views built or
	 * redrawn later.
	 */
	public static void setShare(Bitmap share) {
		MessageLayout.share = share;
	}

	public static Bitmap getSendSms() {
		if (sendSms == null) {
			sendSms = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.sms1);
		}
		return sendSms;
	}

	public static void setSendSms(Bitmap sendSms) {
		MessageLayout.sendSms = sendSms;
	}

	public static Bitmap getLike() {
		if (like == null) {
			like = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.fav1);
		}
		return like;
	}

	public static void setLike(Bitmap like) {
		MessageLayout.like = like;
	}

	public static Bitmap getDelete() {
		if (delete == null) {
			delete = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.delete1);
		}
		return delete;
	}

	public static void setDelete(Bitmap delete) {
		MessageLayout.delete = delete;
	}

	public rectangle getDeletRect() {
		return deletRect;
	}

	public void setDeletRect(rectangle deletRect) {
		this.deletRect = deletRect;
	}

	public rectangle getLikeRect() {
		return likeRect;
	}

	public void setLikeRect(rectangle likeRect) {
		this.likeRect = likeRect;
	}

	public rectangle getSendSmsRect() {
		return sendSmsRect;
	}

	public void setSendSmsRect(rectangle sendSmsRect) {
		this.sendSmsRect = sendSmsRect;
	}

	public rectangle getShareRect() {
		return shareRect;
	}

	public void setShareRect(rectangle shareRect) {
		this.shareRect = shareRect;
	}

	/**
	 * One Paint shared by every instance for both the icons and the count label: black,
	 * anti-aliased, text size 15.
	 */
	public static Paint getPainter() {
		if (painter == null) {
			painter = new Paint();
			painter.setStyle(Style.FILL);
			painter.setAntiAlias(true);
			painter.setColor(Color.BLACK);
			painter.setTextSize(15);
		}
		return painter;
	}

	/**
	 * Setting another Paint changes the label size and the letter measurement for all views.
	 */
	public static void setPainter(Paint painter) {
		MessageLayout.painter = painter;
	}

	public static Bitmap getSelectedshare() {
		if (selectedshare == null) {
			selectedshare = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.share_selected);
		}
		return selectedshare;
	}

	public static void setSelectedshare(Bitmap selectedshare) {
		MessageLayout.selectedshare = selectedshare;
	}

	public static Bitmap getSelectedsendSms() {
		if (selectedsendSms == null) {
			selectedsendSms = BitmapFactory.decodeResource(statics
					.getContext().getResources(), com.meldedex.Greatspeech.R.drawable.sms_selected);
		}
		return selectedsendSms;
	}

	public static void setSelectedsendSms(Bitmap selectedsendSms) {
		MessageLayout.selectedsendSms = selectedsendSms;
	}

	public static Bitmap getSelectedlike() {
		if (selectedlike == null) {
			selectedlike = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.fav_selected);
		}
		return selectedlike;
	}

	public static void setSelectedlike(Bitmap selectedlike) {
		MessageLayout.selectedlike = selectedlike;
	}

	public static Bitmap getSelecteddelete() {
		if (selecteddelete == null) {
			selecteddelete = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.delete_selected);
		}
		return selecteddelete;
	}

	public static void setSelecteddelete(Bitmap selecteddelete) {
		MessageLayout.selecteddelete = selecteddelete;
	}

	public static Bitmap getSelectedread() {
		if (selectedread == null) {
			selectedread = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.saw_selected);
		}
		return selectedread;
	}

	public static void setSelectedread(Bitmap selectedread) {
		MessageLayout.selectedread = selectedread;
	}

	public static Bitmap getRead() {
		if (read == null) {
			read = BitmapFactory.decodeResource(statics.getContext()
					.getResources(), com.meldedex.Greatspeech.R.drawable.saw1);
		}
		return read;
	}

	public static void setRead(Bitmap read) {
		MessageLayout.read = read;
	}

	public rectangle getReadRect() {
		return readRect;
	}

	public void setReadRect(rectangle readRect) {
		this.readRect = readRect;
	}

	/**
	 * Long-pressing anywhere shares the message. Returning false leaves the event unconsumed, so a
	 * click may still follow on release, which onClick ignores.
	 */
	@Override
	public boolean onLongClick(View v) {
		try {
			shareSms(getContext(), sms);
		} catch (Exception e) {
			statics.toast("متاسفانه برنامه ای برای به اشتراک گذاشتن متن یافت نشد.");
		}
		return false;
	}

}
