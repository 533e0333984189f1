/*
 * Reads text configuration from the app's assets: whole files from a folder, filtered lines from
 * one file, and single values taken from SettingsFacade. Read failures are printed and give an
 * empty or partial list instead of an exception. Null or empty inputs return an empty list.
 */
package ad.manager.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.ads.host.launch.AdController;
import app.core.util.util.settings.SettingsFacade;

/**
 * 读取 assets 中的插件配置
 */
public final class ConfigFileReader {

    /**
     * 读取 assets 目录下每个配置文件的内容
     */
    public static List<String> readConfigs(Context context, String assetsDir) {
        // Any file that fails to open or read is skipped, so the list can be shorter than the
        // folder listing. The order follows the names returned by list.
        List<String> configs = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(assetsDir)) {
            return configs;
        }
        try {
            String[] names = context.getAssets().list(assetsDir);
            if (names == null) {
                return configs;
            }
            for (String name : names) {
                try (InputStream in = context.getAssets().open(assetsDir + "/" + name)) {
                    // All bytes are collected before decoding, so a multi-byte UTF-8 character
                    // split across two 4096-byte reads stays intact.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    configs.add(out.toString("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }

    /**
     * 读取配置文件中同时含有 key 与 name 的非空行（key、name 为空时不作筛选）
     */
    public static List<String> readList(String path, String key, String name) {
        List<String> lines = new ArrayList<>();
        // This uses the AdController context, so it returns an empty list until that context is
        // set.
        Context context = AdController.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                // For example, key "a" and name "b" keep the line "a=b" but drop "a=c". With both
                // empty, every non-empty trimmed line is kept.
                if ((TextUtils.isEmpty(key) || line.contains(key)) && (TextUtils.isEmpty(name) || line.contains(name))) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * The context argument is not used; the value comes from SettingsFacade.
     */
    public static String readConfig(Context context, String key) {
        return SettingsFacade.getInstance().getString(key);
    }
}
