package com.dalritra.sdk.upay_inland.base.core;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * <基于TLS上下文创建连接的SocketFactory>描述功能.
 */
public final class TrustAllSocketFactory extends SSLSocketFactory
{
	private SSLContext sslContext;
	public TrustAllSocketFactory(KeyStore truststore)
		throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
	{  
		// The truststore only configures the superclass. Both createSocket overrides below build
		// sockets from sslContext, so those sockets never consult it.
		super(truststore);
		this.sslContext = SSLContext.getInstance("TLS");  
		// 使用系统默认的证书校验
		this.sslContext.init(null, null, null);
	}

	/** 
	 * 重写的方法
	 */
	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException
	{
		// Layers TLS over an existing socket. autoClose decides whether closing the TLS socket
		// also closes the wrapped one. The certificate must name the host, as in the base factory.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket,host,port,autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
	/** 
	 * 重写的方法
	 */
	@Override 
	public final Socket createSocket() throws IOException
	{
		return sslContext.getSocketFactory().createSocket();
	}	
}
