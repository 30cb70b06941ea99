/*
 * One shared instance parses the asset with Gson when load runs and keeps only its data section
 * for the getter.
 */
package com.dorverel.app.lib_base.util;

import android.content.Context;

import com.dorverel.app.lib_base.bean.DefaultConfigBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Holds the default config that ships as the asset default_config.json. */
public class DefaultConfigUtil {
    private static final DefaultConfigUtil instance = new DefaultConfigUtil();
    /**
     * Null before load and after a read error, so the getter returns null at those times.
     */
    private DefaultConfigBean.DataDTO data;

    public static DefaultConfigUtil getDefaultConfigUtil() {
        return instance;
    }

    /** Reads the asset; the Application calls this at start. */
    public void load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("default_config.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, DefaultConfigBean.class).getData();
        } catch (IOException e) {
            // A missing or unreadable asset also clears any data loaded earlier.
            data = null;
        }
    }

    public DefaultConfigBean.DataDTO getDefaultConfigBeanDataDTO() {
        return data;
    }
}
