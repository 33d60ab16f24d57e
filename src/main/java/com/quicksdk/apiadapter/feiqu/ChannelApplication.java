/*
 * Adds nothing of its own; all Application behaviour comes from ChannelProxyApplication.
 */
package com.quicksdk.apiadapter.feiqu;

import com.zk.chameleon.channel.ChannelProxyApplication;

public class ChannelApplication extends ChannelProxyApplication {

}
