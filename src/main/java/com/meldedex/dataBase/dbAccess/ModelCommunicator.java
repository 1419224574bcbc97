/*
 * Subclass of Model that declares send and get operations for the instance itself and for typed
 * lists.
 */
package com.meldedex.dataBase.dbAccess;

import java.util.ArrayList;

public class ModelCommunicator extends Model {

	 public void sendMyself()
	 {
		 
	 }
	 
	 public void getMySelf()
	 {
		 
	 }
	 
	 public <T> void sendList(ArrayList<T> list, Class<T> clazz)
	 {
		 
	 }
	 
	 public <T> void getList(ArrayList<T> list, Class<T> clazz)
	 {
		 
	 }
	
	
}
