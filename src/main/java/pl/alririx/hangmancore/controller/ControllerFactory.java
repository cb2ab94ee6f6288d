/*
 * Holds one lazily created ContentController shared through static state. setContext must run
 * before the first getContentController call, since the controller keeps the context present at
 * that moment.
 */
package pl.alririx.hangmancore.controller;

import android.app.Activity;
import android.content.Context;

public class ControllerFactory {
	
	private static ContentController contentController;
	private static Context context;
	
	public static ContentController getContentController(){
		if(contentController == null){
			contentController = new ContentController(context);
		}
		return contentController;
	}
	
	public static void setContext(Activity activity){
		context = activity;
	}
}
