/*
 * X509 trust manager whose client and server checks return without examining the chain, so no
 * certificate chain is rejected; getAcceptedIssuers returns null.
 */
package com.cyvolio.meika.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {  
	
	TrustAllManager(TrustAllSocketFactory factory){
		this.factory = factory;
	}
	
    final TrustAllSocketFactory factory;
	@Override  
	public void checkClientTrusted(X509Certificate[] chain, String authType) {  
		  
	}  
	  
	@Override  
	public void checkServerTrusted(X509Certificate[] chain, String authType) {  
	}  
	  
	@Override  
	public X509Certificate[] getAcceptedIssuers() {  
		return null;  
	}  
}
