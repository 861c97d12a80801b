/*
 * Lazily created singleton holding the current TemplateEditor session and a list of url strings.
 * The list is created on the first addUrl and set back to null by clearUrls, so getUrls returns
 * null before any add or after a clear.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.TemplateEditor;

import java.util.ArrayList;

public class SessionManager {

	private static SessionManager instance;

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	private SessionManager() {
	}
	
	private TemplateEditor session;
	
	public void setSession(TemplateEditor session){
		this.session = session;
	}	
	private ArrayList<String> urls;
	
	public void addUrl(String url){
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		// The lock is the list object itself; after clearUrls nulls it, the next addUrl creates a
		// new list with a new lock.
		synchronized (urls) {
			urls.add(url);
		}
	}
	
	public ArrayList<String> getUrls(){
		return urls;
	}
	
	public boolean removeUrl(String url){
		if (urls == null) {
			return false;
		}else {
			synchronized (urls) {
				// Removes only the first equal entry.
				return urls.remove(url);
			}
		}
	}
	
	public void clearUrls(){
		if (urls != null) {
			synchronized (urls) {
				urls.clear();
				urls = null;
			}
		}
	}
	
	public TemplateEditor getSession(){
		return session;
	}
	
	public void clearSession(){
		if (session != null) {
			session = null;
		}
	}

}
