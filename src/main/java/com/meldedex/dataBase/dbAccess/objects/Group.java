/*
 * Maps a row of the groups table onto annotated public fields. Adds a special-cased load and two
 * listing helpers over Model.getAll; one of them forces an extra sort term.
 */
package com.meldedex.dataBase.dbAccess.objects;

import com.meldedex.annotation.Column;
import com.meldedex.annotation.ID;
import com.meldedex.annotation.Table;
import com.meldedex.dataBase.dbAccess.DBUtil;
import com.meldedex.dataBase.dbAccess.Limit;
import com.meldedex.dataBase.dbAccess.Model;
import com.meldedex.dataBase.dbAccess.Sort;

import java.util.ArrayList;

@Table(name="groups", isNamesLikeDB = true)
public class Group extends Model {
	@ID
	@Column(name="_id")
	public int _id;
	
	
	@Column(name="name")
	public String name;
	
	
	
	@Column(name="parents")
	public String parents;
	
	
	@Column(name="count")
	public int count;
	
	
	@Column(name="periority")
	public int periority;
	
		
	
	/**
	 * An _id of -2 is answered locally: it gets a fixed name and a parents value of -10, and
	 * returns true without calling Model.load. Every other id is loaded through Model.load.
	 */
	public boolean load() {
		
		if(_id ==-2)
		{
			name="همه ی گروه ها";
			parents="-10";
			return true;
		}
		else 
		return super.load();
	}
	
	
	public ArrayList<Group> getAll(ArrayList<DBUtil.TblFields> fields,
			ArrayList<Limit> limit, String params, ArrayList<Sort> sort) {
		return super.getAll(fields, limit, params, sort, Group.class);
	}
	
	/**
	 * Appends a descending periority term at the end of the sort list. A caller's non-null list is
	 * changed in place, so passing the same list twice adds the term twice. A null list becomes a
	 * new list holding only that term.
	 */
	public ArrayList<Group> getAllWithPerority(ArrayList<DBUtil.TblFields> fields,
			ArrayList<Limit> limit, String params, ArrayList<Sort> sort) {
		
		if(sort==null)
			sort=new ArrayList<Sort>();
		
		sort.add(new Sort(DBUtil.TblFields.periority,DBUtil.SortType.Desc));
		
		return super.getAll(fields, limit, params, sort, Group.class);
	}
	
	

}
