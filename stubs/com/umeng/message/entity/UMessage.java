// Stand-in for Umeng push: a delivered notification, with the extra key/values its sender put in.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
