/*
 * Maps a row of the sms table onto annotated public fields. Adds helpers that strip HTML from the
 * text and count how many SMS parts it needs, caching the count until setText is called.
 */
package com.meldedex.dataBase.dbAccess.objects;

import android.telephony.SmsManager;
import android.text.Html;

import com.meldedex.annotation.Column;
import com.meldedex.annotation.ID;
import com.meldedex.annotation.Table;
import com.meldedex.dataBase.dbAccess.DBUtil;
import com.meldedex.dataBase.dbAccess.Limit;
import com.meldedex.dataBase.dbAccess.Model;
import com.meldedex.dataBase.dbAccess.Sort;

import java.util.ArrayList;

@Table(name="sms", isNamesLikeDB = true)
public class Sms extends Model {

	
	/**
	 * Shared by every instance and obtained once, when the class initialises.
	 */
	public static SmsManager sm=SmsManager.getDefault();
	
	@ID
	@Column(name="_id")
	public int _id;
	
	
	@Column(name="text")
	public String text;
	
	
	
	@Column(name="categorys")
	public int categorys;
	
	@Column(name="length")
	public int length;
	
	@Column(name="readed")
	public int readed;

	@Column(name="liked")
	public int liked;

	@Column(name="sended")
	public int sended;

	@Column(name="deleted")
	public int deleted;

	@Column(name="rate")
	public int rate;
	

	@Column(name="shared")
	public int shared;
	
	
        public ArrayList<Sms> getAll(ArrayList<DBUtil.TblFields> fields,
        		ArrayList<Limit> limit, String params, ArrayList<Sort> sort) {
                return super.getAll(fields, limit, params, sort, Sms.class);
        }
        public String  getText()
	{
		return text;
	}


	/**
	 * Html.fromHtml drops the markup, so stored text like <b>hi</b> comes back as hi.
	 */
	public String getplainText()
	{

		return Html.fromHtml(text).toString();
	}
	

	/**
	 * Resetting slength makes the next getSmsLength call recount. Assigning the public text field
	 * directly does not reset it, so the old count stays.
	 */
	public void setText(String text) {
		this.text = text;
		slength = -1;
	}
	
	/**
	 * -1 means the part count has not been computed since the text last changed through setText.
	 */
	int slength=-1;
	/**
	 * The count is the number of parts SmsManager.divideMessage splits the HTML-stripped text
	 * into. Any exception caches 0, and that 0 is then returned until setText resets the cache.
	 */
	public int getSmsLength() {
		if(slength==-1)
		{
			try {

				slength=sm.divideMessage(""+Html.fromHtml( text)).size();
			} catch (Exception e) {
				slength=0;
			}
			
		}
		return slength;
	}

	

}
