/*
 * Reports, as one boolean, whether an authorization or share attempt succeeded.
 */
package com.cyvolio.weibo;

public interface AuthCallback{
	public void onAuthResult(boolean isSuccess);
}
