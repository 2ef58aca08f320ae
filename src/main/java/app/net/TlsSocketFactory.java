/*
 * Wraps another SSLSocketFactory so that a socket from any of the six createSocket overloads
 * passes through enableTls before it is returned. This limits SSL sockets to the protocols in
 * tlsProtocols. The delegate does the actual socket creation and supplies the cipher-suite lists
 * unchanged; this class only adjusts enabled protocols afterward.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    public final SSLSocketFactory delegate;

    public static final String[] tlsProtocols = new String[]{"TLSv1.2"};

    @Override
    public final Socket createSocket() throws IOException {

        Socket socket = this.delegate.createSocket();
        enableTls(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(Socket baseSocket, String host, int port, boolean autoClose) throws IOException {

        Socket socket = this.delegate.createSocket(baseSocket, host, port, autoClose);
        enableTls(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        enableTls(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress address, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(host, port, address, localPort);
        enableTls(socket);
        return socket;
    }

    /**
     * Cipher suites are not narrowed; both lists come straight from the delegate.
     */
    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        Socket socket = this.delegate.createSocket(address, port);
        enableTls(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address1, int port1, InetAddress address2, int port2) throws IOException {
        Socket socket = this.delegate.createSocket(address1, port1, address2, port2);
        enableTls(socket);
        return socket;
    }

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Sockets that are not SSLSocket instances are returned as they are. For SSL sockets,
     * setEnabledProtocols replaces the enabled list with tlsProtocols and throws
     * IllegalArgumentException if the socket does not support a listed protocol.
     */
    public static void enableTls(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            String[] protocols = tlsProtocols;
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
    }
}
