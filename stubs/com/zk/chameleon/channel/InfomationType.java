/* Stand-in for the channel SDK (a sign-in and billing service), which no registry serves: only what the adapter calls. */
package com.zk.chameleon.channel;

public enum InfomationType { ROLE_CREATE, ENTER_GAME_SERVER, ROLE_LEVEL_UP }
