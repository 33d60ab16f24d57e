/* Stand-in for the channel SDK (a sign-in and billing service), which no registry serves: only what the adapter calls. */
package com.zk.chameleon.channel;

public interface ZKChannelAccountActionListener {
    void onAccountLogout();
}
