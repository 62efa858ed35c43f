/*
 * Carries the settings of one connection: credentials, target address and port, a secure flag,
 * connect and socket timeouts, and the client's address and scheme. All nine fields take part in
 * equals and hashCode, and the class has no setters, so instances built from the same values
 * compare equal and hash alike.
 */
package com.quavivex.rest.server.niagara;

import java.util.Objects;

public class ConnectionId {

  private String userName;
  String password;
  private int ipPort;
  private String ipAddress;
  private boolean isSecure;
  private int connectTimeout;
  private int socketTimeout;
  private String clientAddress;
  private String clientScheme;

  /**
   * Stores each argument as given with no checks; null strings are accepted and compare equal to
   * other nulls.
   */
  public ConnectionId(String userName,
                      String password,
                      int ipPort,
                      String ipAddress,
                      boolean isSecure,
                      int connectTimeout,
                      int socketTimeout,
                      String clientAddress,
                      String clientScheme) {

    this.userName = userName;
    this.password = password;
    this.ipPort = ipPort;
    this.ipAddress = ipAddress;
    this.isSecure = isSecure;
    this.connectTimeout = connectTimeout;
    this.socketTimeout = socketTimeout;
    this.clientAddress = clientAddress;
    this.clientScheme = clientScheme;
  }

  public String getUserName() {
    return userName;
  }
  public String getPassword() {
    return password;
  }

  public int getIpPort() {
    return ipPort;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public boolean isSecure() {
    return isSecure;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getSocketTimeout() {
    return socketTimeout;
  }

  public String getClientAddress() {
    return clientAddress;
  }

  public String getClientScheme() {
    return clientScheme;
  }

  /**
   * Boxes hashCode, so equal ids give equal Integer values.
   */
  public Integer getHashCode(){
    return new Integer(hashCode());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ConnectionId that = (ConnectionId) o;
    return ipPort == that.ipPort &&
        isSecure == that.isSecure &&
        connectTimeout == that.connectTimeout &&
        socketTimeout == that.socketTimeout &&
        Objects.equals(userName, that.userName) &&
        Objects.equals(password, that.password) &&
        Objects.equals(ipAddress, that.ipAddress) &&
        Objects.equals(clientAddress, that.clientAddress) &&
        Objects.equals(clientScheme, that.clientScheme);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userName, password, ipPort, ipAddress, isSecure, connectTimeout, socketTimeout,
        clientAddress, clientScheme);
  }
}
