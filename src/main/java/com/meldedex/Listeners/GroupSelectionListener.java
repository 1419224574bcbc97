package com.meldedex.Listeners;

import com.meldedex.dataBase.dbAccess.objects.Group;

/**
 * a Listener interface for Group selection in different part
 * 
 * */
public interface GroupSelectionListener {
	/** Specify that it is from native Fragment Navigation **/
	public static final int SELECTOR_NAVIGATION = 0;
	/** Specify that it is from first page list of item **/
	public static final int SELECTOR_FIRST_PAGE_LIST = 1;
	/** Specify that it is from Search view **/
	public static final int SELECTOR_SEARCH_VIEW = 3;
	/** Specify that it is from search navigation **/
	public static final int SELECTOR_NAVIGATION_GROUPS = 4;

	/**
	 * Called when a Group is selected
	 * 
	 * @param grp
	 *            Selected {@link Group}
	 * @param selector
	 *            : Shows which part of app send the selection
	 * @param lastPageNumber
	 *            last page number
	 * */
	public void groupSelected(Group grp, int selector, int lastPageNumber);
}
