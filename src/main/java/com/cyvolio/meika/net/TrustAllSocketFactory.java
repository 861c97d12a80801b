/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext. That context is
 * initialised with TrustAllManager rather than with the trust store given to the superclass. Both
 * createSocket overrides delegate to that context's socket factory.
 */
package com.cyvolio.meika.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {  
	/**
	 * Initialised after super(truststore) returns and before the constructor body runs;
	 * getInstance can throw NoSuchAlgorithmException, which is why the constructor declares it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");  

	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManager tm = new TrustAllManager(this);  
		// Uses no key managers and the default random source; init must complete before any
		// createSocket call.
		sslContext.init(null, new TrustManager[] { tm }, null);  
	}
	
	@Override  
	public Socket createSocket() throws IOException {  
		return sslContext.getSocketFactory().createSocket();  
	}  

	/**
	 * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
	 * socket also closes the underlying one.
	 */
	@Override public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {  
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);  
	} 
}
