// Stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.CloudPushService (Aliyun push SDK,
// no registry serves it). No push server is reachable, so the service keeps the device registration,
// the bound account, the aliases and the tags of each target itself and answers each call through
// its CommonCallback. Targets: 1 the device, 2 the bound account, 3 an alias.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
    private String deviceId, account;
    private final Set<String> aliases = new LinkedHashSet<>();
    private final Map<String, Set<String>> tags = new HashMap<>();

    public void register(Context context, CommonCallback callback) {
        if (deviceId == null)
            deviceId = UUID.randomUUID().toString().replace("-", "");
        // The callback is answered at once, before register returns, whereas the real SDK answers
        // only after its network registration finishes.
        callback.onSuccess(deviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (!registered(callback))
            return;
        if (TextUtils.isEmpty(account)) {
            callback.onFailed("PARAMS_ERROR", "account is empty");
            return;
        }
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        if (!registered(callback))
            return;
        account = null;
        callback.onSuccess("");
    }

    public void addAlias(String alias, CommonCallback callback) {
        if (!registered(callback))
            return;
        if (TextUtils.isEmpty(alias)) {
            callback.onFailed("PARAMS_ERROR", "alias is empty");
            return;
        }
        aliases.add(alias);
        callback.onSuccess(alias);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        if (!registered(callback))
            return;
        aliases.remove(alias);
        tags.remove(key(3, alias));
        callback.onSuccess(alias);
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        String key = target(target, tags, alias, callback);
        if (key == null)
            return;
        Set<String> held = this.tags.get(key);
        if (held == null)
            this.tags.put(key, held = new LinkedHashSet<>());
        held.addAll(Arrays.asList(tags));
        callback.onSuccess(TextUtils.join(",", held));
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        String key = target(target, tags, alias, callback);
        if (key == null)
            return;
        Set<String> held = this.tags.get(key);
        if (held != null)
            held.removeAll(Arrays.asList(tags));
        callback.onSuccess(held == null ? "" : TextUtils.join(",", held));
    }

    public void listTags(int target, CommonCallback callback) {
        String key = target(target, new String[0], null, callback);
        if (key == null)
            return;
        Set<String> held = tags.get(key);
        callback.onSuccess(held == null ? "" : TextUtils.join(",", held));
    }

    /** The key of the tags of a target, or null after answering the callback with the failure. */
    private String target(int target, String[] tags, String alias, CommonCallback callback) {
        if (!registered(callback))
            return null;
        if (tags == null) {
            callback.onFailed("PARAMS_ERROR", "tags are empty");
            return null;
        }
        switch (target) {
            case 1:
                return key(1, deviceId);
            case 2:
                if (account != null)
                    return key(2, account);
                callback.onFailed("ACCOUNT_NOT_BOUND", "no account is bound");
                return null;
            case 3:
                if (alias != null && aliases.contains(alias))
                    return key(3, alias);
                callback.onFailed("ALIAS_NOT_FOUND", "alias " + alias + " is not added");
                return null;
            default:
                callback.onFailed("PARAMS_ERROR", "unknown target " + target);
                return null;
        }
    }

    private static String key(int target, String name) {
        return target + ":" + name;
    }

    private boolean registered(CommonCallback callback) {
        if (deviceId == null)
            callback.onFailed("NOT_REGISTERED", "the device is not registered");
        return deviceId != null;
    }
}
