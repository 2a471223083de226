package dialog.box.store;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

 public class ClassTreeStore
 {
	 public ClassTreeStore(){
		 new ConcurrentHashMap<>();
		}
	 
	 
	 public static class Node{

		 @NonNull
		 @Override
		 public final String toString()
		 {
			 // Always returns this fixed text, since Node holds no fields.
			 return "Node{name='null', path=null, level=0, isExpanded=false, isShowNodeIcon=false}";
		 }
		 
	 }
 }
