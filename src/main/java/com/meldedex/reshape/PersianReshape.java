package com.meldedex.reshape;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.lang.UProperty;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Normalizer2;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns Persian and Arabic letters into their joined presentation forms, for devices that cannot
 * join them. The text stays in logical order. On a failure, or for null, the input comes back
 * unchanged.
 *
 * ICU's ArabicShaping does the work, but it leaves the letters that only Persian and its
 * neighbours use (pe, che, zhe, gaf, keheh, farsi yeh, ...) in their plain form. Those get their
 * forms in a second pass; both their forms and the joining are read from ICU's Unicode data.
 */
public class PersianReshape {
	private static final ArabicShaping shaper = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
	private static final Normalizer2 nfkc = Normalizer2.getNFKCInstance();
	private static final Pattern TAG = Pattern.compile("<[^>]*>");
	/** letter -> its isolated, final, initial and medial forms, for the letters ICU leaves plain */
	private static final HashMap<Character, char[]> forms = new HashMap<Character, char[]>();

	static {
		for (char c = 0xFB50; c <= 0xFEFC; c++) {
			String raw = nfkc.getRawDecomposition(c);
			int form = formOf(c);
			if (raw == null || raw.length() != 1 || form < 0)
				continue;
			try {
				if (!shaper.shape(raw).equals(raw))
					continue;
			} catch (ArabicShapingException e) {
				continue;
			}
			char[] f = forms.get(raw.charAt(0));
			if (f == null)
				forms.put(raw.charAt(0), f = new char[4]);
			if (f[form] == 0)
				f[form] = c;
		}
	}

	/** 0 isolated, 1 final, 2 initial, 3 medial, -1 no presentation form */
	private static int formOf(char c) {
		switch (UCharacter.getIntPropertyValue(c, UProperty.DECOMPOSITION_TYPE)) {
		case UCharacter.DecompositionType.ISOLATED:
			return 0;
		case UCharacter.DecompositionType.FINAL:
			return 1;
		case UCharacter.DecompositionType.INITIAL:
			return 2;
		case UCharacter.DecompositionType.MEDIAL:
			return 3;
		}
		return -1;
	}

	/** Which sides c joins: 1 the letter before, 2 the letter after; -1 a mark, which is skipped. */
	private static int links(char c) {
		String raw = nfkc.getRawDecomposition(c);
		char base = raw == null ? c : raw.charAt(raw.length() - 1);
		int type = UCharacter.getIntPropertyValue(base, UProperty.JOINING_TYPE);
		if (type == UCharacter.JoiningType.TRANSPARENT)
			return -1;
		int form = formOf(c);
		if (form >= 0)
			return form;
		if (type == UCharacter.JoiningType.DUAL_JOINING || type == UCharacter.JoiningType.JOIN_CAUSING)
			return 3;
		return type == UCharacter.JoiningType.RIGHT_JOINING ? 1 : type == UCharacter.JoiningType.LEFT_JOINING ? 2 : 0;
	}

	/** A presentation form back to its letters (a mark to the mark alone), so that shaped text can be shaped again. */
	private static String plain(char c) {
		String raw = formOf(c) < 0 ? null : nfkc.getRawDecomposition(c);
		if (raw == null || raw.length() > 2)
			return String.valueOf(c);
		return links(c) < 0 ? raw.substring(raw.length() - 1) : raw;
	}

	public static String reshape(String text) {
		try {
			StringBuilder in = new StringBuilder();
			for (int i = 0; i < text.length(); i++)
				in.append(plain(text.charAt(i)));
			String s = shaper.shape(in.toString());
			char[] out = s.toCharArray();
			for (int i = 0; i < out.length; i++) {
				char[] f = forms.get(out[i]);
				if (f == null)
					continue;
				int p = i - 1, n = i + 1;
				while (p >= 0 && links(s.charAt(p)) < 0)
					p--;
				while (n < s.length() && links(s.charAt(n)) < 0)
					n++;
				int own = links(out[i]);
				int form = (p >= 0 && (links(s.charAt(p)) & 2) != 0 ? own & 1 : 0)
						| (n < s.length() && (links(s.charAt(n)) & 1) != 0 ? own & 2 : 0);
				if (f[form] != 0)
					out[i] = f[form];
			}
			return new String(out);
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * HTML text: the tags stay as they are, only the text between them is shaped.
	 */
	public static String reshape_browser(String html) {
		if (html == null)
			return null;
		StringBuilder sb = new StringBuilder();
		Matcher m = TAG.matcher(html);
		int last = 0;
		while (m.find()) {
			sb.append(reshape(html.substring(last, m.start()))).append(m.group());
			last = m.end();
		}
		return sb.append(reshape(html.substring(last))).toString();
	}

	/**
	 * Text drawn on a Canvas: Canvas.drawText orders the letters of a line itself, so this is the
	 * shaped text in logical order, as reshape gives it.
	 */
	public static String reshapeBitmap(String text) {
		return reshape(text);
	}
}
