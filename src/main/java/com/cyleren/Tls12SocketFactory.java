/*
 * Wraps the default TLS socket factory and limits every socket it creates to TLSv1.2. Each
 * createSocket overload forwards to the delegate and passes the result through enableTls12 before
 * returning it.
 */
package com.cyleren;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class Tls12SocketFactory extends SSLSocketFactory {
    
    public final SSLSocketFactory delegate;

    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext instance = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random make the context use the installed
        // providers' defaults.
        instance.init(null, null, null);
        this.delegate = instance.getSocketFactory();
    }

    /**
     * Cipher suites are not narrowed; both lists are the delegate's as they are.
     */
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    /**
     * Layering over an existing socket gets the same restriction; autoClose is passed through
     * unchanged.
     */
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket socket_ = this.delegate.createSocket(socket, host, port, autoClose);
        enableTls12(socket_);
        return socket_;
    }

    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        enableTls12(socket);
        return socket;
    }

    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(host, port, localAddress, localPort);
        enableTls12(socket);
        return socket;
    }

    public final Socket createSocket(InetAddress address, int port) throws IOException {
        Socket socket = this.delegate.createSocket(address, port);
        enableTls12(socket);
        return socket;
    }

    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        enableTls12(socket);
        return socket;
    }

    public final Socket createSocket() throws IOException {
        Socket socket = this.delegate.createSocket();
        enableTls12(socket);
        return socket;
    }

    /**
     * Plain sockets and null are returned untouched. For an SSLSocket this replaces the enabled
     * list rather than adding to it, and setEnabledProtocols throws IllegalArgumentException if
     * the provider lacks TLSv1.2.
     */
    public static void enableTls12(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
    }
}
