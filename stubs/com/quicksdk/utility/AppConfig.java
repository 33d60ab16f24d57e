/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

/** The host's configuration of the channel, filled by the host through the setters. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final Map<String, String> values = new HashMap<>();
    private int channelType;
    private String productCode;

    public static AppConfig getInstance() { return INSTANCE; }

    public String getConfigValue(String key) { return values.get(key); }
    public void setConfigValue(String key, String value) { values.put(key, value); }
    public int getChannelType() { return channelType; }
    public void setChannelType(int channelType) { this.channelType = channelType; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
}
