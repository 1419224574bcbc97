package com.meldedex.dataBase.dbAccess;

import com.meldedex.dataBase.dbAccess.DBUtil.LimitTail;
import com.meldedex.dataBase.dbAccess.DBUtil.LimitType;
import com.meldedex.dataBase.dbAccess.DBUtil.TblFields;

/**
 * One WHERE condition: field, type and value, and the tail that joins it to the next one.
 */
public class Limit
{
	private final TblFields mField;
	private final String mValue;
	private final LimitType mType;
	private final LimitTail mTail;

	public Limit(TblFields field, String value, LimitType type, LimitTail tail)
	{
		mField = field;
		mValue = value;
		mType = type;
		mTail = tail;
	}

	public TblFields getField() {
		return mField;
	}

	public String getValue() {
		return mValue;
	}

	public LimitType getType() {
		return mType;
	}

	public LimitTail getTail() {
		return mTail;
	}
}
