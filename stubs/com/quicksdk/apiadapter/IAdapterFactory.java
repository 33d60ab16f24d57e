/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    IPayAdapter adtPay();
    IActivityAdapter adtActivity();
    ISdkAdapter adtSdk();
    IUserAdapter adtUser();
    IExtendAdapter adtExtend();
}
