/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk.ex;

public enum ExNode { INIT, LOGIN, LOGOUT, PAY, EXIT }
