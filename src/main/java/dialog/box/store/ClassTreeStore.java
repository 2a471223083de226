/*
 * Holds a nested Node type whose toString returns one fixed literal string regardless of instance.
 */
package dialog.box.store;

import androidx.annotation.NonNull;

 public class ClassTreeStore
 {
	 public ClassTreeStore(){
		}
	 
	 
	 public static class Node{

		 @NonNull
		 @Override
		 public final String toString()
		 {
			 return "Node{name='null', path=null, level=0, isExpanded=false, isShowNodeIcon=false}";
		 }
		 
	 }
 }
