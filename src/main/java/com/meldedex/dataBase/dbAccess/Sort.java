/*
 * Pairs a table field with a sort direction to describe one ordering term. Two such terms can be
 * compared, but only for whether both parts match.
 */
package com.meldedex.dataBase.dbAccess;

import com.meldedex.dataBase.dbAccess.DBUtil.SortType;
import com.meldedex.dataBase.dbAccess.DBUtil.TblFields;

public class Sort implements Comparable<Object>
{
	private TblFields mSortField;
	private SortType mSortType;
	
	public Sort() {
	}
	
	public Sort(TblFields field,SortType type)
	{
		setSortField(field);
		setSortType(type);
	}

	public TblFields getSortField() {
		return mSortField;
	}

	public void setSortField(TblFields mSortField) {
		this.mSortField = mSortField;
	}

	public SortType getSortType() {
		return mSortType;
	}

	public void setSortType(SortType mSortType) {
		this.mSortType = mSortType;
	}

	/**
	 * Returns 0 only when both the field and the type are the same references. Every other case,
	 * including null, returns 1, so this is a same-or-different test and not an ordering. A
	 * non-Sort argument throws ClassCastException at the cast.
	 */
	@Override
	public int compareTo(Object another) {
		int res=1;
		if(another!=null)
		{
			Sort d1=(Sort) another;
			if(getSortField()==d1.getSortField() && getSortType()==d1.getSortType())
			{
				res=0;
			}
		}
		
		return res;
	}

}
