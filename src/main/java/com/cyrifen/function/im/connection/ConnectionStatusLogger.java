/*
 * Prints a Chinese label to standard output for each connection state that the RongIM client
 * reports through its ConnectionStatusListener interface. It keeps no state, only prints, and
 * returns nothing to the SDK.
 */
package com.cyrifen.function.im.connection;

import io.rong.imlib.RongIMClient;

public class ConnectionStatusLogger implements RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Seven states print a label; any other status goes to default and is ignored.
        switch (connectionStatus) {
            case CONNECTED: // 连接成功
                System.out.println("连接成功");
                break;
            case DISCONNECTED: // 断开连接。
                System.out.println("断开连接");
                break;
            case CONNECTING: // 连接中。
                System.out.println("连接中");
                break;
            case NETWORK_UNAVAILABLE: // 网络不可用。
                System.out.println("网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT: // 用户账户在其他设备登录，本机会被踢掉线
                System.out.println("账号在另一个设备中登录");
                break;
            case TOKEN_INCORRECT: // Token 不正确。
                System.out.println("Token不正确");
                break;
            case SERVER_INVALID:
                System.out.println("服务器异常或无法连接");
            default:
                break;
        }
    }
}
